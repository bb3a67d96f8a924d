/*
 * Shows each DoseModel as a row holding only the word, its meaning, synonyms and antonyms.
 * RecyclerView inflates rows through onCreateViewHolder and fills them by position in
 * onBindViewHolder, taking the count from the backing list.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.activity.ViewIds
import app.database.DoseModel

import com.dorvivia.dailyenglishdose.R

class EnglishWordAdapter(context: Context, private val itemsList: ArrayList<DoseModel>) : RecyclerView.Adapter<EnglishWordAdapter.EnglishWordViewHolder>() {

    class EnglishWordViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: EnglishWordViewHolder, position: Int) {
        val item = itemsList[position]
        /**
         * Splits the word at the first " (": the text before it is the headword and everything
         * from the "(" on is the meaning, so "calm (peaceful)" gives "calm" and "(peaceful)". A
         * word lacking " (" makes indexOf return -1 and substring throw.
         */
        holder.itemView.findViewById<TextView>(ViewIds.word_text).text = item.word.substring(0,item.word.indexOf(" ("))
        holder.itemView.findViewById<TextView>(ViewIds.word_meaning).text = item.word.substring(item.word.indexOf("("))
        holder.itemView.findViewById<TextView>(ViewIds.word_syn).text = item.synonyms
        holder.itemView.findViewById<TextView>(ViewIds.word_ant).text = item.antonyms
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnglishWordViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.english_word_list_item_layout, parent, false)
        return EnglishWordViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }


}
