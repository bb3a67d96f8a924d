/*
 * Shows one-word questions and answers in a RecyclerView. Each row comes from the one-word layout
 * and is bound to the DoseModel at its position through getOneWordQue and getOneWordAns.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;
import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.R;

import java.util.ArrayList;

public final class OneWordAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference to the caller's list, and its size sets how many rows exist.
     */
    public final ArrayList<DoseModel> items;

    public OneWordAdapter(Context context, ArrayList<DoseModel> itemsList) {
        this.items = itemsList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.one_word_list_item_layout, parent, false);
        return new OneWordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast is valid since onCreateViewHolder here only returns OneWordViewHolder.
        OneWordViewHolder oneWordViewHolder = (OneWordViewHolder) viewHolder;
        DoseModel doseModel = this.items.get(position);
        // The one_word_que and one_word_ans views are found again on each bind instead of being
        // cached.
        TextView questionView = (TextView) oneWordViewHolder.itemView.findViewById(ViewIds.one_word_que);
        questionView.setText(doseModel.getOneWordQue());
        TextView answerView = (TextView) oneWordViewHolder.itemView.findViewById(ViewIds.one_word_ans);
        answerView.setText(doseModel.getOneWordAns());
    }

    public final class OneWordViewHolder extends RecyclerView.ViewHolder {
        public OneWordViewHolder(View view) {
            super(view);
        }
    }
}
