/*
 * Shows quiz questions as ViewPager pages, each with four selectable options. instantiateItem
 * builds a page from a QuizQuestion, and tapping an option goes through selectOption, which
 * updates that page's icons and writes the choice into the question's selected field. Setting
 * dirty and then calling refresh rebuilds every page with its solution shown.
 */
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

public final class RatingPagerAdapter extends PagerAdapter {

    public final Context context;
    /**
     * Only pages built after it turns true show the solution, which is why refresh rebuilds them
     * all.
     */
    public boolean dirty;
    public final LayoutInflater inflater;
    public final ArrayList<QuizQuestion> questions;
    public ImageView[] optionIcons;

    public RatingPagerAdapter(Context context, LayoutInflater layoutInflater, ArrayList<QuizQuestion> questions) {
        this.context = context;
        this.inflater = layoutInflater;
        this.questions = questions;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page object returned by instantiateItem is the RelativeLayout view itself, so the
        // match is the same view.
        return view.equals((RelativeLayout) obj);
    }

    // Every page is recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.questions.size();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object page) {
        // Removes the view that instantiateItem added for this page.
        viewGroup.removeView((RelativeLayout) page);
    }

    /**
     * The page: the question, then the four options, each a check icon and its text, whose taps go
     * through selectOption with this page's icons; once dirty, also the solution.
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        QuizQuestion question = this.questions.get(position);
        // Index i holds option i + 1, matching the 1-based numbers stored in selected and answer.
        String[] options = {question.option1, question.option2, question.option3, question.option4};
        RelativeLayout page = (RelativeLayout) this.inflater.inflate(R.layout.quiz_page_layout, viewGroup, false);
        ((TextView) page.findViewById(ViewIds.questionText)).setText(question.question);
        View[] rows = {page.findViewById(ViewIds.option1), page.findViewById(ViewIds.option2), page.findViewById(ViewIds.option3), page.findViewById(ViewIds.option4)};
        // Overwritten for every page built, so each tap keeps its own page's icons.
        this.optionIcons = new ImageView[4];
        final ImageView[] icons = this.optionIcons;
        for (int i = 0; i <= 3; i++) {
            final int option = i + 1;
            icons[i] = (ImageView) rows[i].findViewById(ViewIds.optionIcon);
            // selected is 1-based, and 0 means no choice, so no icon starts checked in that case.
            icons[i].setImageResource(option == question.selected ? R.drawable.ic_checked_icon : R.drawable.ic_unchecked_icon);
            ((TextView) rows[i].findViewById(ViewIds.optionText)).setText(options[i]);
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position and icons are captured for each page, so a tap updates the question
                    // and icons of the page it came from.
                    selectOption(RatingPagerAdapter.this, option, position, icons);
                }
            });
        }
        if (this.dirty) {
            TextView solutionText = (TextView) page.findViewById(ViewIds.solutionText);
            // answer must be from 1 to 4. For example, answer 3 shows options[2], the third
            // option's text.
            solutionText.setText("Answer: " + options[question.answer - 1]);
            solutionText.setVisibility(View.VISIBLE);
        }
        // The container must hold the page, and the returned page is the key later passed to
        // isViewFromObject and destroyItem.
        viewGroup.addView(page);
        return page;
    }

    // Rebuilds every page, since getItemPosition gives POSITION_NONE.
    public final void refresh() {
        notifyDataSetChanged();
    }

    // Picking the already chosen option clears it; otherwise only the picked option is checked
    public static final void selectOption(RatingPagerAdapter adapter, int option, int position, ImageView[] icons) {
        // For example, with selected 2, tapping option 3 checks only icon 3 and stores 3. Tapping
        // option 3 again stores 0.
        if (option != adapter.questions.get(position).selected) {
            for (int i = 0; i <= 3; i++) {
                if (i == option - 1) {
                    icons[i].setImageResource(R.drawable.ic_checked_icon);
                } else {
                    icons[i].setImageResource(R.drawable.ic_unchecked_icon);
                }
            }
            adapter.questions.get(position).setSelected(option);
            return;
        }
        adapter.questions.get(position).setSelected(0);
        // At most one option was checked, so clearing only the tapped icon leaves all four
        // unchecked.
        icons[option - 1].setImageResource(R.drawable.ic_unchecked_icon);
    }
}
