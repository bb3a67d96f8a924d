/*
 * Checks the daily dose and synonyms screens, and the loading rules shared by the four tiles that
 * read the daily_dose collection, by adding documents to that collection between visits and
 * reading each list back through its adapter. A first visit shows the fetched doses oldest first;
 * a later visit puts new doses on top and then the stored ones, newest first. Paging, unreadable
 * documents, the offline retry and failing queries are covered too, and onlyTheMainThreadAddsTo is
 * shared with the confused words and phrasal verbs tests.
 */
package com.dorvivia.dailyenglishdose;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;
import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;
import com.dorvivia.dailyenglishdose.activities.MainActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4: the daily dose and synonyms/antonyms lists, and the loading rules all four dose lists share. */
@RunWith(RobolectricTestRunner.class)
public class DailyDoseListsTest {
    /**
     * The five seed doses in the order a first visit shows them; doses added by tests start at id
     * 6.
     */
    static final List<String> SEED = asList("Abate", "Benevolent", "Candid", "Diligent", "Eloquent");

    @Test
    public void dailyDoseFirstVisitThenLaterVisits() throws InterruptedException {
        AppDriver app = AppDriver.launch().settleLong().tap("dailyEnglishDoseBtn").settleLong();
        assertEquals(DailyDoseActivity.class, app.current().getClass());
        assertEquals(SEED, words(app));
        // A row's texts joined by "|": the word before its parentheses, the part in parentheses,
        // synonyms, antonyms, then the one-word and the idiom question and answer.
        assertEquals("Abate|(to become less strong or intense)|Subside, Diminish, Lessen|Intensify, Increase, Grow"
                + "|A person who cannot pay his debts|Insolvent|A blessing in disguise|Something good that at first seemed bad",
                rows(app).get(0));
        assertEquals(View.GONE, app.view("progress_view").getVisibility());

        app.tap("back");
        assertEquals(MainActivity.class, app.current().getClass());
        // The word field "Fervent (passionate)" shows as "Fervent" in the first text of its row.
        addDose(6, "{\"word\": \"Fervent (passionate)\", \"syn\": \"s\", \"ant\": \"a\", \"one_word_que\": \"q\","
                + " \"one_word_ans\": \"o\", \"idiom_que\": \"i\", \"idiom_ans\": \"m\"}");
        app.tap("dailyEnglishDoseBtn").settleLong();
        assertEquals(asList("Fervent", "Eloquent", "Diligent", "Candid", "Benevolent", "Abate"), words(app));
        assertEquals(View.GONE, app.view("update_progress_bar").getVisibility());

        // Nothing newer: the stored six, the newest first, and the bar hides.
        app.tap("back").tap("dailyEnglishDoseBtn").settleLong();
        assertEquals(asList("Fervent", "Eloquent", "Diligent", "Candid", "Benevolent", "Abate"), words(app));
        assertEquals(View.GONE, app.view("update_progress_bar").getVisibility());
        addDose(7, dose(7));
        // Dose 7 waits, so the helper expects one more row, added only from the main thread.
        onlyTheMainThreadAddsTo(app, ((DailyDoseActivity) app.current())::getDailyDoseFromNetwork);
    }

    @Test
    public void englishWordFirstVisitThenLaterVisit() throws InterruptedException {
        AppDriver app = AppDriver.launch().settleLong().tap("synonymBtn").settleLong();
        assertEquals(EnglishWordActivity.class, app.current().getClass());
        assertEquals(SEED, words(app));
        // The header title, then the first row's word, meaning, synonyms and antonyms, with no
        // one-word or idiom texts.
        assertEquals("Synonyms and Antonyms|Abate|(to become less strong or intense)|Subside, Diminish, Lessen|Intensify, Increase, Grow",
                ((TextView) app.view("headerTitle")).getText() + "|" + rows(app).get(0));

        app.tap("back");
        addDose(6, dose(6));
        app.tap("synonymBtn").settleLong();
        assertEquals(asList("W6", "Eloquent", "Diligent", "Candid", "Benevolent", "Abate"), words(app));
        assertEquals(View.GONE, app.view("update_progress_bar").getVisibility());
        app.tap("back").tap("synonymBtn").settleLong();
        addDose(7, dose(7));
        onlyTheMainThreadAddsTo(app, ((EnglishWordActivity) app.current())::updateDailyDose);
    }

    @Test
    public void pagesOf100UntilAShortPageThenAtMost20Newer() {
        AppDriver app = AppDriver.launch().settleLong();
        for (int id = 6; id <= 205; id++) {
            addDose(id, dose(id));
        }
        app.tap("dailyEnglishDoseBtn").settleLong();
        assertEquals(205, ((RecyclerView) app.view("list_view")).getAdapter().getItemCount());
        // A first visit reads pages of 100 until a short page: the first 100 doses, the next 100,
        // then 5; positions 0, 5, 99, 100 and 204 hold Abate, W6, W100, W101 and W205.
        assertEquals(asList("Abate", "W6", "W100", "W101", "W205"), words(app, 0, 5, 99, 100, 204));

        app.tap("back");
        for (int id = 206; id <= 230; id++) {
            addDose(id, dose(id));
        }
        app.tap("dailyEnglishDoseBtn").settleLong();
        assertEquals(225, ((RecyclerView) app.view("list_view")).getAdapter().getItemCount());
        // Of the 25 newer doses a later visit takes 20, W206 to W225: 205 + 20 = 225 rows, W225 on
        // top, W206 at position 19, the stored W205 right after it, and 226 to 230 unread.
        assertEquals(asList("W225", "W206", "W205", "Abate"), words(app, 0, 19, 20, 224));
    }

    @Test
    public void aDoseThatIsNotJsonIsSkipped() {
        AppDriver app = AppDriver.launch().settleLong();
        // Dose 6 is not JSON and is left out; the rest still load: the five seed doses and W7.
        addDose(6, "{not json");
        addDose(7, dose(7));
        app.tap("dailyEnglishDoseBtn").settleLong();
        assertEquals(asList("Abate", "Benevolent", "Candid", "Diligent", "Eloquent", "W7"), words(app));

        app.tap("back");
        addDose(8, dose(8));
        addDose(9, "not json");
        addDose(10, dose(10));
        app.tap("dailyEnglishDoseBtn").settleLong();
        // Later visit: 10 and 8 on top, newest first, the unreadable 9 left out, then the stored
        // six; the bar still hides.
        assertEquals(asList("W10", "W8", "W7", "Eloquent", "Diligent", "Candid", "Benevolent", "Abate"), words(app));
        assertEquals(View.GONE, app.view("update_progress_bar").getVisibility());
    }

    @Test
    public void offlineOffersRetryWhichLoadsOnceTheNetworkIsBack() {
        AppDriver app = AppDriver.launch().settleLong();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.tap("dailyEnglishDoseBtn").settleLong();
        assertEquals(app.current().getString(R.string.internet_error), ((TextView) app.view("snackbar_text")).getText().toString());
        assertEquals(asList(), words(app));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back before the snackbar's action is tapped, which loads the seed.
        app.tap("snackbar_action").settleLong();
        assertEquals(SEED, words(app));
    }

    @Test
    public void aFailedPageEndsTheLoadSoBackLeavesAndRetryLoads() {
        AppDriver app = AppDriver.launch().settleLong();
        // Every query fails until failQueriesWith(null); each tile must show the error, hide its
        // spinner and still let back reach MainActivity.
        FirebaseFirestore.failQueriesWith(new IllegalStateException("unavailable"));
        for (String tile : asList("synonymBtn", "oneWordBtn", "idiomBtn", "dailyEnglishDoseBtn")) {
            app.tap(tile).settleLong();
            assertEquals(tile, "Something went wrong!!", ((TextView) app.view("snackbar_text")).getText().toString());
            assertEquals(tile, View.GONE, app.view("progress_view").getVisibility());
            app.tap("back");
            assertEquals(tile, MainActivity.class, app.current().getClass());
        }

        app.tap("dailyEnglishDoseBtn");
        // Queries succeed again only after the tile is tapped, so the retry alone must bring the
        // seed.
        FirebaseFirestore.failQueriesWith(null);
        app.tap("snackbar_action").settleLong();
        assertEquals(SEED, words(app));
        assertEquals(View.GONE, app.view("progress_view").getVisibility());
        app.tap("back");
        assertEquals(MainActivity.class, app.current().getClass());
    }

    /** Runs an update fetch on the shown list with one newer entry waiting. The background save
     *  leaves the adapter's list alone: the entry reaches it when the main thread runs. */
    static void onlyTheMainThreadAddsTo(AppDriver app, Runnable update) throws InterruptedException {
        RecyclerView.Adapter<?> adapter = app.<RecyclerView>view("list_view").getAdapter();
        int before = adapter.getItemCount();
        // The save waits for the database (getInstance locks its class) until the main thread
        // has run the query's result, and then has time to finish.
        synchronized (AppDatabase.class) {
            update.run();
            // idle delivers the query result on the main looper; the save it starts then blocks on
            // the class lock held here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released the save gets half a second; the count must still be
        // unchanged, so the save itself did not add to the shown list.
        Thread.sleep(500);
        assertEquals(before, adapter.getItemCount());
        app.settleLong();
        // Only after the main looper runs again does the entry appear: one more row.
        assertEquals(before + 1, adapter.getItemCount());
    }

    /**
     * For example dose(7) has the word "W7 (m7)", shown as W7, with q7, o7, i7 and m7 as the
     * one-word and idiom texts.
     */
    static String dose(int id) {
        return "{\"word\": \"W" + id + " (m" + id + ")\", \"syn\": \"s\", \"ant\": \"a\", \"one_word_que\": \"q" + id
                + "\", \"one_word_ans\": \"o" + id + "\", \"idiom_que\": \"i" + id + "\", \"idiom_ans\": \"m" + id + "\"}";
    }

    /**
     * Writes a daily_dose document named by the id's string, carrying the id and the dose JSON as
     * text; the same id replaces the document.
     */
    static void addDose(int id, String dose) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("dose", dose);
        FirebaseFirestore.getInstance().collection("daily_dose").document(String.valueOf(id)).set(data);
    }

    /** The texts of each row (or of the rows at these positions) as the list's adapter binds
     *  them: "a|b|...". All rows: the first must also be the list's top row on screen. */
    static List<String> rows(AppDriver app, int... at) {
        RecyclerView list = app.view("list_view");
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int n = 0, i; n < (at.length > 0 ? at.length : adapter.getItemCount()); n++) {
            i = at.length > 0 ? at[n] : n;
            // A fresh holder bound at each position counts rows off screen too, such as position
            // 204 in a list of 205.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // substring(1) drops the leading "|" that texts puts before the first text.
            rows.add(texts(holder.itemView, new StringBuilder()).substring(1));
        }
        if (!rows.isEmpty() && at.length == 0) {
            // The first child on screen must show the same texts, so adapter position 0 is the top
            // row.
            assertEquals(rows.get(0), texts(list.getChildAt(0), new StringBuilder()).substring(1));
        }
        return rows;
    }

    /** The first bound text of each row, or of the rows at these positions. */
    static List<String> words(AppDriver app, int... at) {
        List<String> words = new ArrayList<>();
        for (String row : rows(app, at)) {
            // The pipe is escaped since split takes a regular expression; the first field is the
            // row's word.
            words.add(row.split("\\|")[0]);
        }
        return words;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Only TextViews with an id count, hidden ones included, and an empty text still adds "|",
        // so each field keeps its place in the row.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            out.append('|').append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
