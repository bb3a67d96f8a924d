/*
 * Robolectric tests of the quiz list for four types and of the play screen: paging, option
 * toggling, countdown, submitting, scoring, stars, solutions and timeout. play opens the synonym
 * list and clicks a row; page finds a pager child by its "Q.-n)" label, as the pager's children
 * need not follow question order; gold counts stars drawn from ic_gold_star; stored reads one
 * type's quiz rows from AppDatabase on another thread and waits for them. QUESTION, with answer 1,
 * is reused to build quizzes.
 */
package com.dorvivia.dailyenglishdose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.database.QuizEntity;
import app.quiz.QuizQuestion;
import com.dorvivia.dailyenglishdose.activities.QuizListActivity;
import com.dorvivia.dailyenglishdose.activities.QuizPlayActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 7: the quiz list of each type, quiz play, submit, solutions, timeout and back. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private static final String QUESTION = "{\"que\": \"Q\", \"option_1\": \"A\", \"option_2\": \"B\", \"option_3\": \"C\", \"option_4\": \"D\", \"ans\": 1}";

    @Test
    public void listShowsStoredAndFetchedQuizzesOfEachType() throws Exception {
        AppDriver app = AppDriver.launch().settleLong();
        String[][] types = {{"synonymQuizBtn", "Synonym"}, {"antonymQuizBtn", "Antonym"}, {"oneWordQuizBtn", "One Word"}, {"idiomQuizBtn", "Idioms"}};
        // Type 1 to 4 picks types[type - 1]; each list holds two seeded quizzes, the second titled
        // "<type> Test 2", the first with no gold star, and both stored.
        for (int type = 1; type <= 4; type++) {
            app.tap(types[type - 1][0]).settleLong();
            assertEquals(2, list(app).getAdapter().getItemCount());
            assertEquals(types[type - 1][1] + " Test 2", text(row(app, 1), R.id.quizTitle));
            assertEquals(0, gold(row(app, 0)));
            assertEquals(2, stored(type).size());
            app.tap("back");
        }
        // Document 3 titled "Extra Test" shows as "Extra Test 3", so the id is appended, and it is
        // stored as a third idioms quiz.
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", 3);
        doc.put("quiz", "{\"test_name\": \"Extra Test\", \"time\": 1, \"questions\": [" + QUESTION + "]}");
        FirebaseFirestore.getInstance().collection("idioms_quiz").document("3").set(doc);
        app.tap("idiomQuizBtn").settleLong();
        assertEquals(3, list(app).getAdapter().getItemCount());
        assertEquals("Extra Test 3", text(row(app, 2), R.id.quizTitle));
        assertEquals(3, stored(4).size());
        app.tap("back").tap("idiomQuizBtn").settleLong();
        doc.put("id", 4);
        FirebaseFirestore.getInstance().collection("idioms_quiz").document("4").set(doc);
        // After document 4 is added, the list's fetch is handed to onlyTheMainThreadAddsTo.
        DailyDoseListsTest.onlyTheMainThreadAddsTo(app, ((QuizListActivity) app.current())::fetchQuizzes);
    }

    @Test
    public void playShowsPagesTogglesOptionsAndCountsDown() {
        AppDriver app = play(AppDriver.launch().settleLong(), 0);
        assertEquals("Synonym Test", text(app.current().getWindow().getDecorView(), R.id.titleText));
        int left = seconds(app);
        // The timer starts just under two minutes, so between 100 and 120 seconds are left once
        // the screen settles.
        assertTrue(left < 120 && left > 100);
        View page = page(app, 0);
        assertEquals("Q.-1)  Choose the synonym of ABUNDANT", text(page, R.id.questionText));
        assertEquals("Plentiful", text(option(page, 2), R.id.optionText));
        assertEquals(View.GONE, page.findViewById(R.id.solutionText).getVisibility());
        option(page, 2).performClick();
        assertEquals(R.drawable.ic_checked_icon, icon(page, 2));
        // A second click on the same option unchecks it and sets selected back to 0.
        option(page, 2).performClick();
        assertEquals(R.drawable.ic_unchecked_icon, icon(page, 2));
        assertEquals(0, ((QuizPlayActivity) app.current()).questions.get(0).selected);
        assertEquals(1, app.tap("nextBtn").<ViewPager>view("viewPager").getCurrentItem());
        assertEquals(0, app.tap("previousBtn").<ViewPager>view("viewPager").getCurrentItem());
        // With four questions, three nexts reach the last page, where nextBtn reads SUBMIT.
        app.tap("nextBtn").tap("nextBtn").tap("nextBtn");
        assertEquals(3, app.<ViewPager>view("viewPager").getCurrentItem());
        assertEquals("SUBMIT", app.<TextView>view("nextBtn").getText().toString());
        assertTrue(seconds(app) < left);
    }

    @Test
    public void submitScoresSavesStarsAndBackReturnsThemToTheList() throws Exception {
        AppDriver app = play(AppDriver.launch().settleLong(), 0);
        // Three questions get options 2, 1 and 3 and the fourth is skipped.
        option(page(app, 0), 2).performClick();
        app.tap("nextBtn");
        option(page(app, 1), 1).performClick();
        app.tap("nextBtn");
        option(page(app, 2), 3).performClick();
        app.tap("back");
        assertEquals("Are you sure want to submit?", app.<TextView>view("v_content").getText().toString());
        // Cancel closes the dialog and the timer keeps counting.
        int left = seconds(app.tap("dialogCancelBtn"));
        assertNull(app.dialog());
        assertTrue(seconds(app.settle()) < left);
        app.tap("submitBtn").tap("dialogConfirmBtn");
        assertEquals(View.VISIBLE, app.view("resultView").getVisibility());
        // Three right, none wrong and one skipped of four give (3 - 0/4) / 4 = 75.00%, which earns
        // two stars.
        assertEquals("75.00%", app.<TextView>view("resultText").getText().toString());
        assertEquals("3 / 4 0 / 4 1 / 4", app.<TextView>view("correctQue").getText() + " " + app.<TextView>view("wrongQue").getText() + " " + app.<TextView>view("skippedQue").getText());
        assertEquals(2, gold(app.current().getWindow().getDecorView()));
        assertEquals(View.VISIBLE, app.view("bottomView").getVisibility());
        // The stars are stored on the quiz row, so the list shows them both on return and after
        // reopening.
        assertEquals(2, stored(1).get(0).completed);
        app.tap("back");
        assertEquals(QuizListActivity.class, app.current().getClass());
        assertEquals(2, gold(row(app, 0)));
        app.tap("back").tap("synonymQuizBtn").settleLong();
        assertEquals(2, gold(row(app, 0)));
        assertEquals(0, gold(row(app, 1)));
    }

    @Test
    public void solutionsMarkAnswersAndButtonsThenReadResult() {
        AppDriver app = play(AppDriver.launch().settleLong(), 1);
        assertEquals("SUBMIT", app.<TextView>view("submitBtn").getText().toString());
        // After submit, solutionBtn shows the pages again with each answer, and the buttons read
        // RESULT.
        app.tap("submitBtn").tap("dialogConfirmBtn").tap("solutionBtn");
        assertEquals(View.VISIBLE, app.view("mainView").getVisibility());
        assertEquals("RESULT", app.<TextView>view("submitBtn").getText().toString());
        assertEquals("Answer: Fluent", text(page(app, 0), R.id.solutionText));
        app.tap("nextBtn").tap("nextBtn").tap("nextBtn");
        assertEquals("RESULT", app.<TextView>view("nextBtn").getText().toString());
        // From the solutions, both RESULT buttons go straight to the result view with no dialog.
        app.tap("nextBtn");
        assertNull(app.dialog());
        assertEquals(View.VISIBLE, app.view("resultView").getVisibility());
        app.tap("solutionBtn").tap("submitBtn");
        assertNull(app.dialog());
        assertEquals(View.VISIBLE, app.view("resultView").getVisibility());
    }

    @Test
    public void timeoutShowsAPromptThatCannotBeCancelled() {
        AppDriver app = play(AppDriver.launch().settleLong(), 0);
        // Two minutes of clock time run the timer out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        app.settle();
        assertEquals("Please submit quiz and get result.", app.<TextView>view("v_content").getText().toString());
        assertEquals(View.GONE, app.view("dialogCancelBtn").getVisibility());
        app.tap("back");
        assertNotNull(app.dialog());
        app.tap("dialogConfirmBtn");
        // Confirming the timeout prompt submits with all four questions skipped.
        assertEquals("4 / 4", app.<TextView>view("skippedQue").getText().toString());
    }

    /** Percent = (right - wrong / 4) / questions; stars at 50, 75 and 90 percent. */
    @Test
    public void scoreTakesAQuarterPerWrongAnswerAndStarsFollowThePercent() {
        // Each case is right, wrong and stars over ten questions: 9/10 = 90% gives 3; (9 -
        // 0.25)/10 = 87.5% and (8 - 0.5)/10 = 75% give 2; (6 - 1)/10 = 50% gives 1; (5 - 0.25)/10
        // = 47.5% gives 0.
        int[][] cases = {{9, 0, 3}, {9, 1, 2}, {8, 2, 2}, {6, 4, 1}, {5, 1, 0}};
        String[] percents = {"90.00%", "87.50%", "75.00%", "50.00%", "47.50%"};
        StringBuilder quiz = new StringBuilder("[" + QUESTION);
        for (int i = 1; i < 10; i++) {
            quiz.append(", ").append(QUESTION);
        }
        for (int c = 0; c < cases.length; c++) {
            AppDriver.reset();
            // The play screen is started straight from an intent holding the title, the question
            // array and the time, after a reset for each case.
            AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), QuizPlayActivity.class)
                    .putExtra("quiz_title_", "T").putExtra("quiz_", quiz + "]").putExtra("quiz_time", 5));
            List<QuizQuestion> questions = ((QuizPlayActivity) app.current()).questions;
            for (int i = 0; i < cases[c][0] + cases[c][1]; i++) {
                // The first right-count questions pick option 1 (right), the next wrong-count pick
                // 2 (wrong), and the rest stay unselected.
                questions.get(i).selected = i < cases[c][0] ? 1 : 2;
            }
            app.tap("submitBtn").tap("dialogConfirmBtn");
            assertEquals(percents[c], app.<TextView>view("resultText").getText().toString());
            assertEquals(percents[c], cases[c][2], gold(app.current().getWindow().getDecorView()));
            assertEquals(cases[c][2], ((QuizPlayActivity) app.current()).user_stars);
        }
    }

    @Test
    public void pickingAnotherOptionMovesTheCheckAndThePickOutlivesThePage() {
        AppDriver app = play(AppDriver.launch().settleLong(), 0);
        View page = page(app, 0);
        option(page, 2).performClick();
        // Picking option 3 moves the check off option 2 and sets selected to 3.
        option(page, 3).performClick();
        assertEquals(R.drawable.ic_unchecked_icon, icon(page, 2));
        assertEquals(R.drawable.ic_checked_icon, icon(page, 3));
        assertEquals(3, ((QuizPlayActivity) app.current()).questions.get(0).selected);
        app.tap("nextBtn").tap("nextBtn").tap("previousBtn").tap("previousBtn");
        // Paging two away and back leaves the pager with a new view for question 1, yet it still
        // shows option 3, so the pick is kept in questions and not in the view.
        assertTrue(page(app, 0) != page);
        assertEquals(R.drawable.ic_checked_icon, icon(page(app, 0), 3));
        assertEquals(R.drawable.ic_unchecked_icon, icon(page(app, 0), 1));
    }

    private static AppDriver play(AppDriver app, int position) {
        app.tap("synonymQuizBtn").settleLong();
        row(app, position).performClick();
        app.settle();
        assertEquals(QuizPlayActivity.class, app.current().getClass());
        return app;
    }

    private static RecyclerView list(AppDriver app) {
        return app.view("list_view");
    }

    private static View row(AppDriver app, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // bound rows can be read.
        return list(app).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int gold(View parent) {
        int gold = 0;
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3}) {
            ImageView star = parent.findViewById(id);
            // getCreatedFromResId gives the resource a drawable was loaded from, so a star counts
            // only when it came from ic_gold_star.
            gold += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_gold_star ? 1 : 0;
        }
        return gold;
    }

    private static int seconds(AppDriver app) {
        String[] time = app.<TextView>view("timer").getText().toString().split(":");
        // A timer text of "1:55" gives 60 + 55 = 115 seconds.
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /** The page that shows question k. */
    private static View page(AppDriver app, int k) {
        ViewPager pager = app.view("viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.questionText).startsWith("Q.-" + (k + 1) + ")")) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + k);
    }

    /** The row of option 1 to 4. */
    private static View option(View page, int option) {
        // Options 1 to 4 map to array indexes 0 to 3; any other number throws.
        return page.findViewById(new int[] {R.id.option1, R.id.option2, R.id.option3, R.id.option4}[option - 1]);
    }

    private static int icon(View page, int option) {
        ImageView icon = option(page, option).findViewById(R.id.optionIcon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static List<QuizEntity> stored(int type) throws Exception {
        // A new single-thread executor runs the query, and get() blocks until it returns.
        return Executors.newSingleThreadExecutor().submit(() -> AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).quizDao().getByType(type)).get();
    }
}
