/*
 * Drives the app from its launcher into the confused words and phrasal verbs screens, adds
 * documents to the confused_words and phrasal_verbs Firestore collections between visits, and
 * reads the lists straight from the screens' adapters. Each test starts from the seed data with no
 * database open, since AppDriver.launch resets both, but a revisit within one test keeps the
 * stored rows. Together the tests check where new entries go, that stored entries are not added
 * twice, that unreadable documents are skipped and that an offline start offers a working retry.
 */
package com.dorvivia.dailyenglishdose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dorvivia.dailyenglishdose.DailyDoseListsTest.onlyTheMainThreadAddsTo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConfusedWordAdapter;
import app.adapters.IdiomVerbAdapter;
import app.database.ConfusedWord;
import app.database.PhrasalVerb;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity;
import com.dorvivia.dailyenglishdose.activities.MainActivity;
import com.dorvivia.dailyenglishdose.activities.PhrasalVerbActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Confused words and phrasal verbs screens (issue 6), run from the launcher on the seed. */
@RunWith(RobolectricTestRunner.class)
public class ConfusedPhrasalTest {

    /**
     * Writes a document named by the string form of id, with an "id" field and one payload field;
     * setting an existing id replaces that document.
     */
    private static void addDoc(String collection, int id, String field, String value) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", id);
        doc.put(field, value);
        FirebaseFirestore.getInstance().collection(collection).document(String.valueOf(id)).set(doc);
    }

    /**
     * For example pair("Lose", "Loose") gives a JSON object with fWord Lose, fWordAns "Lose
     * means", sWord Loose and sWordAns "Loose means".
     */
    private static String pair(String f, String s) {
        return "{\"fWord\":\"" + f + "\",\"fWordAns\":\"" + f + " means\",\"sWord\":\"" + s + "\",\"sWordAns\":\"" + s + " means\"}";
    }

    /** A JSON array of n verbs named prefix1..prefixN. */
    private static String verbs(String prefix, int n) {
        // For example verbs("Four", 2) gives
        // [{"verb":"Four1","meaning":"m"},{"verb":"Four2","meaning":"m"}].
        StringBuilder out = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            out.append(i > 1 ? "," : "").append("{\"verb\":\"").append(prefix).append(i).append("\",\"meaning\":\"m\"}");
        }
        return out.append("]").toString();
    }

    private static List<String> confused(AppDriver app) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's items rather than the shown rows, so entries off screen count too;
        // each becomes "id:first/second".
        for (ConfusedWord w : ((ConfusedWordAdapter) app.<RecyclerView>view("list_view").getAdapter()).items) {
            out.add(w.id + ":" + w.fWord + "/" + w.sWord);
        }
        return out;
    }

    private static List<String> phrasal(AppDriver app) {
        List<String> out = new ArrayList<>();
        for (PhrasalVerb v : ((IdiomVerbAdapter) app.<RecyclerView>view("list_view").getAdapter()).items) {
            out.add(v.id + ":" + v.verb);
        }
        return out;
    }

    /** Goes back home and taps the tile again; the database stays. */
    private static AppDriver revisit(AppDriver app, String tile) {
        // Back finishes the screen and AppDriver restarts MainActivity below it; launch is not
        // called again, so the stored rows stay.
        app.tap("back");
        assertEquals(MainActivity.class, app.current().getClass());
        return app.tap(tile).settleLong();
    }

    @Test
    public void confusedWordsFetchSaveShowBothWordsAndNoRepeatsOnLaterVisit() throws InterruptedException {
        AppDriver app = AppDriver.launch().settleLong().tap("confusedWordBtn").settleLong();
        assertEquals(ConfusedWordsActivity.class, app.current().getClass());
        // The three seed pairs, the highest id first.
        assertEquals(List.of("3:Advice/Advise", "2:Accept/Except", "1:Affect/Effect"), confused(app));
        String screen = app.screen();
        // The screen dump lists the word view and right after it the answer view, each line led by
        // its id name; the word text ends with two spaces and an arrow.
        assertTrue(screen, screen.contains("[fWordView] Advice  ➤\n[fWordAnsView] (noun) an opinion"));
        assertTrue(screen, screen.contains("[sWordView] Advise  ➤\n[sWordAnsView] (verb) to tell someone"));

        addDoc("confused_words", 4, "word", pair("Lose", "Loose"));
        revisit(app, "confusedWordBtn");
        assertEquals(List.of("4:Lose/Loose", "3:Advice/Advise", "2:Accept/Except", "1:Affect/Effect"), confused(app));
        revisit(app, "confusedWordBtn");
        // A visit with nothing newer leaves the count at 4, so stored pairs are not added again.
        assertEquals(4, confused(app).size());
        addDoc("confused_words", 5, "word", pair("Then", "Than"));
        // Document 5 is waiting, so the helper expects the count to go from 4 to 5 only once the
        // main thread runs.
        onlyTheMainThreadAddsTo(app, ((ConfusedWordsActivity) app.current())::loadConfusedWords);
    }

    @Test
    public void phrasalVerbsFetchSaveOnTopAndNoRepeatsOnLaterVisit() throws InterruptedException {
        AppDriver app = AppDriver.launch().settleLong().tap("phrasalVerbBtn").settleLong();
        assertEquals(PhrasalVerbActivity.class, app.current().getClass());
        List<String> first = phrasal(app);
        assertEquals(12, first.size());
        // Document N, index k gives id (N-1)*10+k; each batch is put on top in reverse.
        assertEquals(List.of("24:Bring up", "23:Set up", "22:Turn down", "21:Take off", "14:Run out of"), first.subList(0, 5));
        assertTrue(app.screen().contains("[idiom_que] Bring up\n[idiom_ans] To raise a child"));

        addDoc("phrasal_verbs", 4, "verb", verbs("Four", 2));
        revisit(app, "phrasalVerbBtn");
        List<String> second = phrasal(app);
        // Document 4 holds two verbs, ids (4-1)*10+1 = 31 and 32, put on top in reverse as 32, 31,
        // then the old top 24; 12 + 2 = 14 in all.
        assertEquals(List.of("32:Four2", "31:Four1", "24:Bring up"), second.subList(0, 3));
        assertEquals(14, second.size());
        revisit(app, "phrasalVerbBtn");
        addDoc("phrasal_verbs", 5, "verb", verbs("Five", 1));
        // Document 5's one verb, id 41, must reach the adapter only through the main thread.
        onlyTheMainThreadAddsTo(app, ((PhrasalVerbActivity) app.current())::getPhrasalVerbFromNetwork);
    }

    /** The last document read is taken from the newest stored id, also for a full document of ten. */
    @Test
    public void phrasalVerbLastDocumentRuleHoldsForFullDocument() {
        // Document 4 with ten verbs fills ids 31 to 40; 40 is (4-1)*10+10, the last slot of
        // document 4, so the later visit must read document 5 alone: 12 + 10 + 1 = 23 entries, and
        // a HashSet of the same size shows none is repeated.
        AppDriver app = AppDriver.launch().settleLong();
        addDoc("phrasal_verbs", 4, "verb", verbs("Four", 10));
        app.tap("phrasalVerbBtn").settleLong();
        assertEquals("40:Four10", phrasal(app).get(0));
        addDoc("phrasal_verbs", 5, "verb", verbs("Five", 1));
        revisit(app, "phrasalVerbBtn");
        List<String> list = phrasal(app);
        assertEquals("41:Five1", list.get(0));
        assertEquals(23, list.size());
        assertEquals(23, new java.util.HashSet<>(list).size());
    }

    @Test
    public void badDocumentIsSkippedOthersLoad() {
        AppDriver app = AppDriver.launch().settleLong();
        // Document 4 is not JSON and document 5 lacks the second word and both answers; only
        // document 6 may appear, on top of the seed, and the update bar must still hide.
        addDoc("confused_words", 4, "word", "not json");
        addDoc("confused_words", 5, "word", "{\"fWord\":\"Then\"}");
        addDoc("confused_words", 6, "word", pair("Their", "There"));
        addDoc("phrasal_verbs", 4, "verb", "[{\"verb\":\"No meaning\"}]");
        addDoc("phrasal_verbs", 5, "verb", verbs("Five", 1));
        app.tap("confusedWordBtn").settleLong();
        assertEquals(List.of("6:Their/There", "3:Advice/Advise", "2:Accept/Except", "1:Affect/Effect"), confused(app));
        assertEquals(View.GONE, app.view("update_progress_bar").getVisibility());
        app.tap("back").tap("phrasalVerbBtn").settleLong();
        List<String> verbs = phrasal(app);
        // A verb without a meaning is left out, so document 4 adds nothing and document 5 gives id
        // 41; 12 + 1 = 13.
        assertEquals(List.of("41:Five1", "24:Bring up"), verbs.subList(0, 2));
        assertEquals(13, verbs.size());
    }

    @Test
    public void offlineShowsRetryThatLoadsOnceBackOnline() throws InterruptedException {
        AppDriver app = AppDriver.launch().settleLong();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the screen cannot fetch and shows a snackbar with a retry action.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.view("confusedWordBtn").performClick();
        // The snackbar lasts under 3 s of looper time, which one settle() would pass: start the
        // screen the tap asked for and look for the snackbar in short steps.
        Intent next = shadowOf(app.current()).getNextStartedActivity();
        // Built outside the driver's stack; it shares the main looper, so app.settleLong below
        // still runs its work.
        ConfusedWordsActivity screen = Robolectric.buildActivity(ConfusedWordsActivity.class, next).setup().get();
        View decor = screen.getWindow().getDecorView();
        TextView retry = null;
        // Steps the looper 20 ms at a time, for up to 20 s of real time, until the RETRY button
        // shows.
        for (long end = System.currentTimeMillis() + 20000; retry == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            retry = findText(decor, "RETRY");
        }
        assertNotNull(findText(decor, "Please check your Internet connection"));
        assertTrue(screen.modelsList.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, retry fetches the three seed pairs into the same screen's list.
        retry.performClick();
        app.settleLong();
        assertEquals(3, screen.modelsList.size());
        assertNotNull(findText(decor, "Advice  ➤"));
    }

    /**
     * Unlike AppDriver's search this also looks inside hidden views, and contentEquals compares
     * the characters of whatever CharSequence the view holds.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
