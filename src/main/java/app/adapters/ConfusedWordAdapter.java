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

/**
 * Shows each confused-word pair as two rows: a word followed by "  ➤" and then its explanation.
 */
public final class ConfusedWordAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept without copying, so later changes to it only show up after the
     * adapter is notified.
     */
    public final ArrayList<ConfusedWord> items;

    public ConfusedWordAdapter(Context context, ArrayList<ConfusedWord> itemsList) {
        this.items = itemsList;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View inflate = LayoutInflater.from(context).inflate(R.layout.confused_word_list_item_layout, viewGroup, false);
        return new ConfusedWordViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConfusedWordViewHolder confusedWordViewHolder = (ConfusedWordViewHolder) viewHolder;
        ConfusedWord confusedWord = this.items.get(i);
        // Views are looked up on every bind because the holder caches none of them.
        TextView textView = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.fWordView);
        StringBuilder sb = new StringBuilder();
        String str = confusedWord.fWord;
        sb.append(str);
        // The arrow is appended after the first word; a null word shows as the text "null".
        sb.append("  ➤");
        textView.setText(sb.toString());
        TextView textView2 = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.fWordAnsView);
        String str2 = confusedWord.fWordAns;
        textView2.setText(str2);
        TextView textView3 = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.sWordView);
        StringBuilder sb2 = new StringBuilder();
        String str3 = confusedWord.sWord;
        sb2.append(str3);
        // The second word gets the same arrow, so both rows line up the same way.
        sb2.append("  ➤");
        textView3.setText(sb2.toString());
        TextView textView4 = (TextView) confusedWordViewHolder.itemView.findViewById(ViewIds.sWordAnsView);
        String str4 = confusedWord.sWordAns;
        textView4.setText(str4);
    }

    public final class ConfusedWordViewHolder extends RecyclerView.ViewHolder {
        public ConfusedWordViewHolder(View view) {
            super(view);
        }
    }
}
