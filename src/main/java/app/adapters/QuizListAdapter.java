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

/**
 * Lists quizzes with a numbered title and three stars, and forwards row taps to the click
 * listener.
 */
public final class QuizListAdapter extends RecyclerView.Adapter {

    public final QuizListAdapter.QuizClickListener clickListener;
    public final ArrayList<QuizEntity> quizItems;
    /**
     * Overwritten on every bind, so it holds only the stars of the row bound most recently.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.quiz_list_item_layout, viewGroup, false);
        return new QuizViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        QuizViewHolder quizViewHolder = (QuizViewHolder) viewHolder;
        QuizEntity quizEntity = this.quizItems.get(i);
        TextView textView = (TextView) quizViewHolder.itemView.findViewById(ViewIds.quizTitle);
        StringBuilder sb = new StringBuilder();
        sb.append(quizEntity.getTitle());
        sb.append(' ');
        // The title is numbered from one by adapter position, e.g. position 0 shows "Title 1".
        sb.append(i + 1);
        textView.setText(sb.toString());
        this.starViews = new ImageView[]{(ImageView) quizViewHolder.itemView.findViewById(ViewIds.star1), (ImageView) quizViewHolder.itemView.findViewById(ViewIds.star2), (ImageView) quizViewHolder.itemView.findViewById(ViewIds.star3)};
        // Stars up to the completed count are gold, the rest gray
        int i2 = 0;
        // Exactly three passes, for stars at index 0 to 2; a completed count of 2 gives gold,
        // gold, gray, 0 or less gives all gray, and 3 or more gives all gold.
        do {
            int i3 = i2 + 1;
            if (i3 <= quizEntity.getCompleted()) {
                ImageView[] imageViewArr = this.starViews;
                imageViewArr[i2].setImageResource(R.drawable.ic_gold_star);
                i2 = i3;
            } else {
                ImageView[] imageViewArr2 = this.starViews;
                imageViewArr2[i2].setImageResource(R.drawable.ic_gray_star);
                i2 = i3;
            }
        } while (i2 <= 2);
        // A new handler is set on each bind so the click reads the holder position at click time,
        // not a stale one.
        quizViewHolder.itemView.setOnClickListener(new QuizClickHandler(this, quizViewHolder));
    }

    public interface QuizClickListener {
        void onItemClick(int position);
    }

    public final class QuizViewHolder extends RecyclerView.ViewHolder {
        public QuizViewHolder(View view) {
            super(view);
        }
    }
}
