/*
 * The one-word and idiom list screens are each opened twice: first they show the five seeded
 * items, then after addDose writes a sixth daily dose the next visit shows it. rows, words, dose,
 * addDose and onlyTheMainThreadAddsTo come from DailyDoseListsTest, where rows gives each row's
 * two texts joined by "|".
 */
package com.dorvivia.dailyenglishdose;

import static com.dorvivia.dailyenglishdose.DailyDoseListsTest.addDose;
import static com.dorvivia.dailyenglishdose.DailyDoseListsTest.dose;
import static com.dorvivia.dailyenglishdose.DailyDoseListsTest.onlyTheMainThreadAddsTo;
import static com.dorvivia.dailyenglishdose.DailyDoseListsTest.rows;
import static com.dorvivia.dailyenglishdose.DailyDoseListsTest.words;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;
import com.dorvivia.dailyenglishdose.activities.MainActivity;
import com.dorvivia.dailyenglishdose.activities.OneWordActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: the one-word and idioms lists (the loading rules they share are in DailyDoseListsTest). */
@RunWith(RobolectricTestRunner.class)
public class OneWordIdiomsTest {
    @Test
    public void oneWordFirstVisitThenLaterVisit() throws InterruptedException {
        AppDriver app = AppDriver.launch().settleLong().tap("oneWordBtn").settleLong();
        assertEquals(OneWordActivity.class, app.current().getClass());
        assertEquals("One Words", ((TextView) app.view("headerTitle")).getText().toString());
        List<String> rows = rows(app);
        // Rows 0 and 4 are the first and last of the five seeded ones.
        assertEquals(asList("A person who cannot pay his debts|Insolvent", "A word that is opposite in meaning to another|Antonym"),
                asList(rows.get(0), rows.get(4)));
        assertEquals(5, rows.size());
        assertEquals(View.GONE, app.view("progress_view").getVisibility());

        app.tap("back");
        assertEquals(MainActivity.class, app.current().getClass());
        addDose(6, dose(6));
        app.tap("oneWordBtn").settleLong();
        // On the later visit the order runs the other way from the first, new item on top: the row
        // that was last is now second and the one that was first is now last.
        assertEquals(asList("q6", "A word that is opposite in meaning to another", "A person who cannot pay his debts"),
                words(app, 0, 1, 5));
        assertEquals(6, rows(app).size());
        // The update bar is gone once loading has ended.
        assertEquals(View.GONE, app.view("update_progress_bar").getVisibility());
        app.tap("back").tap("oneWordBtn").settleLong();
        addDose(7, dose(7));
        // After dose 7 is added, the activity's network fetch is handed to
        // onlyTheMainThreadAddsTo.
        onlyTheMainThreadAddsTo(app, ((OneWordActivity) app.current())::getDailyDoseFromNetwork);
    }

    @Test
    public void idiomsFirstVisitThenLaterVisit() {
        AppDriver app = AppDriver.launch().settleLong().tap("idiomBtn").settleLong();
        assertEquals(IdiomsListActivity.class, app.current().getClass());
        assertEquals("Idioms and Phrases", ((TextView) app.view("headerTitle")).getText().toString());
        assertEquals(asList("A blessing in disguise", "To break the ice", "To beat around the bush", "Once in a blue moon",
                "To hit the nail on the head"), words(app));
        assertEquals("A blessing in disguise|Something good that at first seemed bad", rows(app).get(0));
        assertEquals(View.GONE, app.view("progress_view").getVisibility());

        app.tap("back");
        assertEquals(MainActivity.class, app.current().getClass());
        addDose(6, dose(6));
        app.tap("idiomBtn").settleLong();
        // The same reversal holds for idioms: the new i6 first, then the idiom that was last.
        assertEquals(asList("i6|m6", "To hit the nail on the head|To describe exactly what is causing a problem"),
                rows(app).subList(0, 2));
        assertEquals(6, rows(app).size());
        assertEquals(View.GONE, app.view("update_progress_bar").getVisibility());
    }
}
