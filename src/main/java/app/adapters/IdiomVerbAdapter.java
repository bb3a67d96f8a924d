/*
 * Shows phrasal verbs and their meanings in a RecyclerView. It reuses the idiom row layout and its
 * two text views, putting the verb where an idiom question goes and the meaning where its answer
 * goes.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;
import app.database.PhrasalVerb;

import com.dorvivia.dailyenglishdose.R;

import java.util.ArrayList;

public final class IdiomVerbAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference to the caller's list, and its size sets the row count.
     */
    public final ArrayList<PhrasalVerb> items;

    public IdiomVerbAdapter(Context context, ArrayList<PhrasalVerb> itemsList) {
        this.items = itemsList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Uses the same layout as IdiomAdapter, so both lists look alike.
        View itemView = LayoutInflater.from(context).inflate(R.layout.idioms_list_item_layout, parent, false);
        return new IdiomVerbViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on onCreateViewHolder here only returning IdiomVerbViewHolder.
        IdiomVerbViewHolder idiomVerbViewHolder = (IdiomVerbViewHolder) viewHolder;
        PhrasalVerb phrasalVerb = this.items.get(position);
        // The verb fills the question slot and the meaning fills the answer slot, both shown as
        // stored.
        TextView verbView = (TextView) idiomVerbViewHolder.itemView.findViewById(ViewIds.idiom_que);
        verbView.setText(phrasalVerb.verb);
        TextView meaningView = (TextView) idiomVerbViewHolder.itemView.findViewById(ViewIds.idiom_ans);
        meaningView.setText(phrasalVerb.meaning);
    }

    public final class IdiomVerbViewHolder extends RecyclerView.ViewHolder {
        public IdiomVerbViewHolder(View view) {
            super(view);
        }
    }
}
