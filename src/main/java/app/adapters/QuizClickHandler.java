/*
 * Passes a row tap to the quiz adapter's click listener as the row's current adapter position.
 */
package app.adapters;

import android.view.View;

import com.dorvivia.dailyenglishdose.activities.QuizListActivity;

public final class QuizClickHandler implements View.OnClickListener {
    public final QuizListAdapter adapter;
    public final QuizListAdapter.QuizViewHolder holder;

    public QuizClickHandler(QuizListAdapter quizListAdapter, QuizListAdapter.QuizViewHolder quizViewHolder) {
        this.adapter = quizListAdapter;
        this.holder = quizViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read when the tap happens, not when the row was bound, so it stays right
        // after items move. RecyclerView gives NO_POSITION (-1) while the holder has no position.
        this.adapter.clickListener.onItemClick(this.holder.getAdapterPosition());
    }
}
