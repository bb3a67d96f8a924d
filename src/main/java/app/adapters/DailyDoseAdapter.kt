/*
 * Binds each DoseModel in the list to one inflated daily-dose row. The word field is split into a
 * headword and a bracketed meaning, and the synonym, antonym, one-word and idiom question and
 * answer fields are copied into their TextViews unchanged. RecyclerView calls onCreateViewHolder
 * to inflate rows, onBindViewHolder to fill one for a position, and getItemCount for the list
 * size.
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

class DailyDoseAdapter(context: Context, private val itemsList: ArrayList<DoseModel>) : RecyclerView.Adapter<DailyDoseAdapter.DailyDoseViewHolder>() {

    class DailyDoseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: DailyDoseViewHolder, position: Int) {
        val item = itemsList[position]
        /**
         * The word must contain " (" or indexOf returns -1 and substring throws. For "brisk
         * (quick)" the headword is "brisk", and the next line gives the meaning "(quick)", keeping
         * the bracket.
         */
        holder.itemView.findViewById<TextView>(ViewIds.word_text).text = item.word.substring(0,item.word.indexOf(" ("))
        holder.itemView.findViewById<TextView>(ViewIds.word_meaning).text = item.word.substring(item.word.indexOf("("))
        holder.itemView.findViewById<TextView>(ViewIds.word_syn).text = item.synonyms
        holder.itemView.findViewById<TextView>(ViewIds.word_ant).text = item.antonyms
        holder.itemView.findViewById<TextView>(ViewIds.one_word_que).text = item.oneWordQue
        holder.itemView.findViewById<TextView>(ViewIds.one_word_ans).text = item.oneWordAns
        holder.itemView.findViewById<TextView>(ViewIds.idiom_que).text = item.idiomQue
        holder.itemView.findViewById<TextView>(ViewIds.idiom_ans).text = item.idiomAns
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyDoseViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.daily_dose_list_item_layout, parent, false)
        return DailyDoseViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }


}
