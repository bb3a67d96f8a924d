/*
 * Shows confused word pairs in a RecyclerView. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills the row's four text views from the ConfusedWord at that position. The row
 * count follows the size of the items list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;
import app.database.ConfusedWord;

import com.dorvivia.dailyenglishdose.R;

import java.util.ArrayList;

public final class ConfusedWordAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed in, not copied, so the caller's list and this adapter share the same
     * entries.
     */
    public final ArrayList<ConfusedWord> items;

    public ConfusedWordAdapter(Context context, ArrayList<ConfusedWord> itemsList) {
        this.items = itemsList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.confused_word_list_item_layout, parent, false);
        return new ConfusedWordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder in this adapter only returns
        // ConfusedWordViewHolder.
        ConfusedWordViewHolder confusedWordViewHolder = (ConfusedWordViewHolder) viewHolder;
        ConfusedWord confusedWord = this.items.get(position);
        // The views are looked up again on every bind rather than kept in the holder.
        TextView fWordView = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.fWordView);
        // Each word gets two spaces and an arrow appended, so "affect" shows as "affect  ➤", while
        // the answers are shown as stored.
        fWordView.setText(confusedWord.fWord + "  ➤");
        TextView fWordAnsView = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.fWordAnsView);
        fWordAnsView.setText(confusedWord.fWordAns);
        TextView sWordView = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.sWordView);
        sWordView.setText(confusedWord.sWord + "  ➤");
        TextView sWordAnsView = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.sWordAnsView);
        sWordAnsView.setText(confusedWord.sWordAns);
    }

    public final class ConfusedWordViewHolder extends RecyclerView.ViewHolder {
        public ConfusedWordViewHolder(View view) {
            super(view);
        }
    }
}
