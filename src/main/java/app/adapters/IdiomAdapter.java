/*
 * Shows idiom questions and answers in a RecyclerView. Each row is inflated from the idiom list
 * layout and bound to the DoseModel at its position through getIdiomQue and getIdiomAns.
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

public final class IdiomAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference, and its size sets the row count.
     */
    public final ArrayList<DoseModel> items;

    public IdiomAdapter(Context context, ArrayList<DoseModel> itemsList) {
        this.items = itemsList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.idioms_list_item_layout, parent, false);
        return new IdiomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast is valid because onCreateViewHolder here only creates IdiomViewHolder.
        IdiomViewHolder idiomViewHolder = (IdiomViewHolder) viewHolder;
        DoseModel doseModel = this.items.get(position);
        // idiom_que and idiom_ans are looked up on each bind, and IdiomVerbAdapter uses the same
        // ids.
        TextView questionView = (TextView) idiomViewHolder.itemView.findViewById(ViewIds.idiom_que);
        questionView.setText(doseModel.getIdiomQue());
        TextView answerView = (TextView) idiomViewHolder.itemView.findViewById(ViewIds.idiom_ans);
        answerView.setText(doseModel.getIdiomAns());
    }

    public final class IdiomViewHolder extends RecyclerView.ViewHolder {
        public IdiomViewHolder(View view) {
            super(view);
        }
    }
}
