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

/**
 * Shows one-word entries as a question paired with its answer, one DoseModel per row.
 */
public final class OneWordAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller; size and order here decide what RecyclerView draws.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // The parent is passed with attachToRoot false so the row layout params are kept.
        View inflate = LayoutInflater.from(context).inflate(R.layout.one_word_list_item_layout, viewGroup, false);
        return new OneWordViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OneWordViewHolder oneWordViewHolder = (OneWordViewHolder) viewHolder;
        DoseModel doseModel = this.items.get(i);
        // The one_word_que and one_word_ans ids must exist in the layout inflated above.
        TextView textView = (TextView) oneWordViewHolder.itemView.findViewById(ViewIds.one_word_que);
        textView.setText(doseModel.getOneWordQue());
        TextView textView2 = (TextView) oneWordViewHolder.itemView.findViewById(ViewIds.one_word_ans);
        textView2.setText(doseModel.getOneWordAns());
    }

    public final class OneWordViewHolder extends RecyclerView.ViewHolder {
        public OneWordViewHolder(View view) {
            super(view);
        }
    }
}
