package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.activity.ViewIds;
import app.quiz.QuizQuestion;

import com.dorvivia.dailyenglishdose.R;

import java.util.ArrayList;

/**
 * Pages through quiz questions; the answer the user picks for each question is stored on its
 * QuizQuestion.
 */
public final class RatingPagerAdapter extends PagerAdapter {

    public final Context context;
    public boolean dirty;
    public final LayoutInflater inflater;
    public final ArrayList<QuizQuestion> ratingModels;
    public ImageView[] starViews;

    public RatingPagerAdapter(Context context, LayoutInflater layoutInflater, ArrayList<QuizQuestion> modelsList) {
        this.context = context;
        this.inflater = layoutInflater;
        this.ratingModels = modelsList;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are RelativeLayout roots; any other object type throws a ClassCastException here.
        return view.equals((RelativeLayout) obj);
    }

    // -2 is POSITION_NONE, so every page is recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override
    public int getCount() {
        return this.ratingModels.size();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The object must be the RelativeLayout page created for this position.
        viewGroup.removeView((RelativeLayout) obj);
    }

    /**
     * The page: the question, then the four options, each a check icon and its text, whose taps go
     * through updateStars with this page's icons; once dirty, also the solution.
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        QuizQuestion model = this.ratingModels.get(position);
        String[] options = {model.option1, model.option2, model.option3, model.option4};
        RelativeLayout page = (RelativeLayout) this.inflater.inflate(R.layout.quiz_page_layout, viewGroup, false);
        ((TextView) page.findViewById(ViewIds.questionText)).setText(model.question);
        View[] rows = {page.findViewById(ViewIds.option1), page.findViewById(ViewIds.option2), page.findViewById(ViewIds.option3), page.findViewById(ViewIds.option4)};
        // Overwritten for every page built, so each tap keeps its own page's icons.
        this.starViews = new ImageView[4];
        final ImageView[] icons = this.starViews;
        for (int i = 0; i <= 3; i++) {
            final int option = i + 1;
            icons[i] = (ImageView) rows[i].findViewById(ViewIds.optionIcon);
            icons[i].setImageResource(option == model.selected ? R.drawable.ic_checked_icon : R.drawable.ic_unchecked_icon);
            ((TextView) rows[i].findViewById(ViewIds.optionText)).setText(options[i]);
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateStars(RatingPagerAdapter.this, option, position, icons);
                }
            });
        }
        if (this.dirty) {
            TextView solutionText = (TextView) page.findViewById(ViewIds.solutionText);
            solutionText.setText("Answer: " + options[model.answer - 1]);
            solutionText.setVisibility(View.VISIBLE);
        }
        viewGroup.addView(page);
        return page;
    }

    // Rebuilds every page, since getItemPosition gives POSITION_NONE.
    public final void refresh() {
        notifyDataSetChanged();
    }

    // Picking the already chosen option clears it; otherwise only the picked option is checked
    public static final void updateStars(RatingPagerAdapter ratingPagerAdapter, int stars, int position, ImageView[] icons) {
        // Option numbers run from 1 to 4 and map to icons 0 to 3; an answer of 0 means none
        // chosen.
        if (stars != ratingPagerAdapter.ratingModels.get(position).selected) {
            // Every icon is rewritten so that a previously checked option gets unchecked.
            for (int i = 0; i <= 3; i++) {
                if (i == stars - 1) {
                    icons[i].setImageResource(R.drawable.ic_checked_icon);
                } else {
                    icons[i].setImageResource(R.drawable.ic_unchecked_icon);
                }
            }
            ratingPagerAdapter.ratingModels.get(position).setSelected(stars);
            return;
        }
        // Only the one icon is reset, since it was the only checked one.
        ratingPagerAdapter.ratingModels.get(position).setSelected(0);
        icons[stars - 1].setImageResource(R.drawable.ic_unchecked_icon);
    }
}
