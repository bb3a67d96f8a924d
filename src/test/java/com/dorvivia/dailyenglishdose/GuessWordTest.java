/*
 * Robolectric tests drive the word-guess screen from the home screen through AppDriver, finding
 * views by their id names and clicking the on-screen letter keys. open can seed the easy_level
 * position in user preferences before tapping the home tile, so each test knows which word comes
 * up: position 0 is APPLE, 1 HOUSE, 2 WATER, 3 TIGER and 9 PENCIL. keys, key and press turn a
 * string of letters into key clicks. The tests cover revealed letters, chances, the win and loss
 * views, the hint dialog and how the stored position moves on and wraps.
 */
package com.dorvivia.dailyenglishdose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.dailyenglishdose.activities.GuessWordActivity;
import com.dorvivia.dailyenglishdose.activities.MainActivity;
import com.dorvivia.dailyenglishdose.helper.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The word guess game (issue 8), started from the home screen's tile. */
@RunWith(RobolectricTestRunner.class)
public class GuessWordTest {
    /**
     * The textForm shows this mark in place of each hidden letter, so a five-letter word starts as
     * five of them.
     */
    private static final String H = "\u2012";

    /** Opens the game from home; the stored position of easy_level is set first when pos >= 0. */
    private static AppDriver open(int pos) {
        AppDriver app = AppDriver.launch().settleLong();
        if (pos >= 0) {
            // The position is written after the app is up and before the tile is tapped, so the
            // game reads it as it starts.
            MyApplication.instance.getUserPreferences().getEditor().putInt("easy_level", pos).commit();
        }
        return app.tap("guessWordBtn").settle();
    }

    /** The shown keys of the keyboard, in order. */
    private static List<View> keys(AppDriver app) {
        List<View> keys = new ArrayList<>();
        ViewGroup board = app.view("keyboardView");
        // Rows are walked in order and keys left to right, so the list follows the screen order
        // that the alphabet check relies on; keys that are not VISIBLE are left out.
        for (int r = 0; r < board.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) board.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (row.getChildAt(k).getVisibility() == View.VISIBLE) {
                    keys.add(row.getChildAt(k));
                }
            }
        }
        return keys;
    }

    private static View key(AppDriver app, char letter) {
        for (View key : keys(app)) {
            // A key matches when its btnAlphabet label equals the letter, so letters must be given
            // in capitals as the labels are A to Z.
            if (((TextView) key.findViewById(R.id.btnAlphabet)).getText().toString().equals("" + letter)) {
                return key;
            }
        }
        // Fails the test when no visible key carries the letter.
        throw new AssertionError("no key " + letter);
    }

    private static AppDriver press(AppDriver app, String letters) {
        // Each letter is clicked in turn with one settle at the end; a repeated letter such as
        // "ZZ" clicks the same key twice, which counts when a wrong key stays enabled.
        for (char c : letters.toCharArray()) {
            key(app, c).performClick();
        }
        return app.settle();
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private static boolean shown(AppDriver app, String id) {
        return app.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void roundShowsStoredWordHintChancesAndKeyboard() {
        // With easy_level left unset the round shows the first word (the fruit hint), and the
        // stored position is expected to have moved on to 1.
        AppDriver app = open(-1);
        assertEquals(GuessWordActivity.class, app.current().getClass());
        assertEquals(H + H + H + H + H, text(app, "textForm"));
        assertEquals("Hint : A round fruit with red or green skin", text(app, "hintText"));
        assertEquals("5", text(app, "chancesCount"));
        StringBuilder letters = new StringBuilder();
        for (View key : keys(app)) {
            assertTrue(key.isEnabled());
            letters.append(((TextView) key.findViewById(R.id.btnAlphabet)).getText());
        }
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", letters.toString());
        assertFalse(shown(app, "answer_view"));
        // getInt falls back to 0, so reading 1 proves the game stored the next position when the
        // round began.
        assertEquals(1, MyApplication.instance.getUserPreferences().getPreferences().getInt("easy_level", 0));
    }

    @Test
    public void rightLetterRevealsEveryPlaceAndDisablesKeyWrongOneCostsAChance() {
        // The press reveals index 1 and index 2 together and greys out the key, at no cost in
        // chances.
        AppDriver app = press(open(0), "P"); // APPLE: both places of P at once
        assertEquals(H + "PP" + H + H, text(app, "textForm"));
        assertFalse(key(app, 'P').isEnabled());
        assertEquals("5", text(app, "chancesCount"));
        // Z is not in APPLE: chances go from 5 to 4 and the key stays enabled.
        press(app, "Z");
        assertEquals("4", text(app, "chancesCount"));
        assertTrue(key(app, 'Z').isEnabled());
    }

    @Test
    public void allLettersFoundShowsRightAnswerView() {
        // A, P, L and E cover every letter of APPLE, since one P fills both of its places, so four
        // presses win.
        AppDriver app = press(open(0), "APLE");
        assertEquals("APPLE", text(app, "textForm"));
        assertTrue(shown(app, "right_answer_view"));
        assertFalse(shown(app, "keyboardView"));
        assertTrue(shown(app, "answer_view"));
        assertEquals("APPLE", text(app, "correctAnswer"));
        assertFalse(app.view("hintBtn").isEnabled());
    }

    @Test
    public void resultButtonGivesUpAndShowsAnswer() {
        // Position 1 is HOUSE; resultBtn gives up with no guess made.
        AppDriver app = open(1).tap("resultBtn");
        assertTrue(shown(app, "wrong_answer_view"));
        assertFalse(shown(app, "keyboardView"));
        assertFalse(shown(app, "chances_view"));
        assertTrue(shown(app, "answer_view"));
        assertEquals("HOUSE", text(app, "correctAnswer"));
    }

    @Test
    public void nextAndNewGameStartTheNextRoundWithAFreshKeyboard() {
        // Winning APPLE and tapping nextBtn1 starts position 1, HOUSE, with all 26 keys enabled
        // again.
        AppDriver app = press(open(0), "APLE").tap("nextBtn1");
        assertEquals("HOUSE", text(app, "correctAnswer"));
        assertEquals(H + H + H + H + H, text(app, "textForm"));
        assertTrue(shown(app, "keyboardView"));
        assertFalse(shown(app, "right_answer_view"));
        assertEquals(26, keys(app).size());
        assertTrue(key(app, 'E').isEnabled());
        // Five wrong Z presses take chances from 5 to 0 and lose the round; nextBtn2 on the loss
        // view starts WATER with 5 chances.
        press(app, "ZZZZZ").tap("nextBtn2");
        assertEquals("WATER", text(app, "correctAnswer"));
        assertEquals("5", text(app, "chancesCount"));
        assertFalse(shown(app, "wrong_answer_view"));
        // newGameBtn mid-round moves on to TIGER and resets the keyboard and hint button, so W,
        // pressed in the last round, is enabled again.
        press(app, "W").tap("newGameBtn");
        assertEquals("TIGER", text(app, "correctAnswer"));
        assertEquals(H + H + H + H + H, text(app, "textForm"));
        assertTrue(key(app, 'W').isEnabled());
        assertTrue(app.view("hintBtn").isEnabled());
    }

    @Test
    public void hintDialogGoesOnToTheRewardedVideoWhichRevealsTheFirstHiddenLetter() {
        // After A, the hint fills only the first still-hidden place, index 1, unlike pressing P,
        // which fills both; the second hint then fills index 2.
        AppDriver app = press(open(0), "A").tap("hintBtn");
        assertNotNull(app.dialog());
        app.tap("dialogConfirmBtn");
        assertNull(app.dialog());
        assertEquals("AP" + H + H + H, text(app, "textForm"));
        app.tap("hintBtn").tap("dialogConfirmBtn"); // reloaded after closing
        assertEquals("APP" + H + H, text(app, "textForm"));
    }

    @Test
    public void hintWithoutNetworkSaysSo() {
        AppDriver app = open(0);
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the hint check.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.tap("hintBtn").view("dialogConfirmBtn").performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the short snackbar is gone after a settle
        assertTrue(app.screen(), app.screen().contains("Please check your Internet connection"));
        // No letter is revealed when the hint fails.
        assertEquals(H + H + H + H + H, text(app, "textForm"));
    }

    @Test
    public void backClosesTheGameAndALoadedBannerShowsTheBottomView() {
        AppDriver app = open(0);
        assertTrue(shown(app, "bottomView"));
        // backBtn on the toolbar and the system back both return home.
        app.tap("backBtn");
        assertEquals(MainActivity.class, app.current().getClass());
        app.tap("guessWordBtn").tap("back");
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void roundIsLostAtZeroChancesAChanceAPerWrongLetter() {
        // Each wrong letter costs one chance: ZZ takes 5 to 3, XQ to 1, the right P costs none and
        // K takes it to 0, which loses the round.
        AppDriver app = press(open(0), "ZZ");
        assertEquals("3", text(app, "chancesCount"));
        press(app, "XQ");
        assertEquals("1", text(app, "chancesCount"));
        assertFalse(shown(app, "wrong_answer_view"));
        press(app, "P");
        assertEquals("1", text(app, "chancesCount"));
        press(app, "K");
        assertEquals("0", text(app, "chancesCount"));
        assertTrue(shown(app, "wrong_answer_view"));
        assertFalse(shown(app, "right_answer_view"));
        assertEquals("APPLE", text(app, "correctAnswer"));
    }

    @Test
    public void positionAdvancesAndWrapsAtTheEnd() {
        // Position 9 shows PENCIL and stores 10; the next game wraps position 10 to 0, APPLE, and
        // stores 1, so reopening shows HOUSE.
        AppDriver app = open(9);
        assertEquals("PENCIL", text(app, "correctAnswer"));
        assertEquals(10, MyApplication.instance.getUserPreferences().getPreferences().getInt("easy_level", 0));
        app.tap("newGameBtn");
        assertEquals("APPLE", text(app, "correctAnswer"));
        assertEquals(1, MyApplication.instance.getUserPreferences().getPreferences().getInt("easy_level", 0));
        app.tap("backBtn").tap("guessWordBtn");
        assertEquals("HOUSE", text(app, "correctAnswer"));
    }
}
