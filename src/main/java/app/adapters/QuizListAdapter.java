/*
 * Lists quizzes in a RecyclerView. Each row shows the quiz title with its 1-based number and three
 * stars for its completed count. Taps go through a QuizClickHandler built per bind to the
 * QuizClickListener passed in, which receives the row's position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;
import app.database.QuizEntity;

import com.dorvivia.dailyenglishdose.R;

import java.util.ArrayList;

public final class QuizListAdapter extends RecyclerView.Adapter {

    /**
     * Receives every row tap, via QuizClickHandler, as an adapter position.
     */
    public final QuizListAdapter.QuizClickListener clickListener;
    public final ArrayList<QuizEntity> quizItems;
    /**
     * Replaced on every bind, so it only holds the star views of the most recently bound row.
     */
    public ImageView[] starViews;

    public QuizListAdapter(Context context, ArrayList<QuizEntity> quizItems, QuizListAdapter.QuizClickListener quizClickListener) {
        this.quizItems = quizItems;
        this.clickListener = quizClickListener;
    }

    @Override
    public int getItemCount() {
        return this.quizItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_list_item_layout, parent, false);
        return new QuizViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QuizViewHolder quizViewHolder = (QuizViewHolder) viewHolder;
        QuizEntity quizEntity = this.quizItems.get(position);
        TextView titleView = (TextView) quizViewHolder.itemView.findViewById(ViewIds.quizTitle);
        // The 1-based number is appended after a space, so a title "Quiz" at position 0 shows as
        // "Quiz 1".
        titleView.setText(quizEntity.getTitle() + ' ' + (position + 1));
        this.starViews = new ImageView[]{(ImageView) quizViewHolder.itemView.findViewById(ViewIds.star1), (ImageView) quizViewHolder.itemView.findViewById(ViewIds.star2), (ImageView) quizViewHolder.itemView.findViewById(ViewIds.star3)};
        // Stars up to the completed count are gold, the rest gray
        int index = 0;
        // This loop runs exactly three times, for index 0 to 2. With completed = 2, stars 1 and 2
        // turn gold and star 3 gray. A count of 0 or less makes all three gray, and 3 or more
        // makes all three gold.
        do {
            int star = index + 1;
            if (star <= quizEntity.getCompleted()) {
                this.starViews[index].setImageResource(R.drawable.ic_gold_star);
                index = star;
            } else {
                this.starViews[index].setImageResource(R.drawable.ic_gray_star);
                index = star;
            }
        } while (index <= 2);
        // A new handler is set on each bind. It holds the holder, not the position, so a tap
        // reports where the row is now.
        quizViewHolder.itemView.setOnClickListener(new QuizClickHandler(this, quizViewHolder));
    }

    /**
     * Called with the adapter position of the tapped row.
     */
    public interface QuizClickListener {
        void onItemClick(int position);
    }

    public final class QuizViewHolder extends RecyclerView.ViewHolder {
        public QuizViewHolder(View view) {
            super(view);
        }
    }
}
