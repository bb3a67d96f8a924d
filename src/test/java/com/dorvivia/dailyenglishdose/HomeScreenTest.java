/*
 * Robolectric tests cover launch from the splash screen, the home tiles, the navigation drawer,
 * the update check against app_data, the daily quote dialog, the drawer's share and store items,
 * the back-button interstitial and the settings screen. The FirebaseFirestore used here offers
 * failQueriesWith and a static collections map, and launchWithVersion writes app_data/app_version
 * before a launch to steer the update check. mainStarted advances the main looper clock and asks
 * whether the splash has started home, and slide steps the drawer's animation by hand.
 */
package com.dorvivia.dailyenglishdose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity;
import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;
import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;
import com.dorvivia.dailyenglishdose.activities.GuessWordActivity;
import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;
import com.dorvivia.dailyenglishdose.activities.MainActivity;
import com.dorvivia.dailyenglishdose.activities.OneWordActivity;
import com.dorvivia.dailyenglishdose.activities.PhrasalVerbActivity;
import com.dorvivia.dailyenglishdose.activities.QuizListActivity;
import com.dorvivia.dailyenglishdose.activities.SettingActivity;
import com.dorvivia.dailyenglishdose.activities.SplashActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Issue 3: the home screen, the launch and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Expected at the end of the share text and as the data of the feedback and update intents.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.dorvivia.dailyenglishdose";

    /** Starts the app from its launcher on the seed, with app_data's app_version changed first. */
    private static AppDriver launchWithVersion(long versionCode, Exception queryFailure) {
        AppDriver.reset();
        // The failure mode and the document are set after reset and before the start, so the
        // launch sees both; null lets queries succeed.
        FirebaseFirestore.failQueriesWith(queryFailure);
        Map<String, Object> doc = new HashMap<>();
        doc.put("version_code", versionCode);
        doc.put("update", true);
        // The quote carries the version, so a launch with version 9 is expected to hold "Q9".
        doc.put("daily_quote", "Q" + versionCode);
        FirebaseFirestore.getInstance().collection("app_data").document("app_version").set(doc);
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent starts the splash the way the app icon does.
        return new AppDriver().start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).settleLong();
    }

    private static boolean mainStarted(Activity splash, long millis) {
        // idleFor moves the main looper clock on by millis and runs posts due in that span;
        // getNextStartedActivity takes the intent off the shadow or gives null, so a false call
        // leaves nothing behind for the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /** Runs the drawer's slide: views are not drawn here, so its scroll is stepped by hand. */
    private static DrawerLayout slide(DrawerLayout drawer) {
        // Forty steps of 20 ms give 800 ms of animation time, with computeScroll moving the drawer
        // on after each step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer;
    }

    @Test
    public void launchWaitsOneSecondAfterSignInAndTwoWhenSignedIn() {
        // Signed out, the splash signs in and then waits one second: nothing has started at 900 ms
        // and home has started by 1100 ms.
        FirebaseAuth.getInstance().signOut();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(mainStarted(splash, 900));
        assertEquals(View.GONE, splash.findViewById(R.id.progress_view).getVisibility());
        assertTrue(mainStarted(splash, 200));
        assertTrue(splash.isFinishing());

        // The sign-in from the first splash persists, so the second one waits two seconds: not at
        // 1500 ms, yes by 2000 ms.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(mainStarted(splash, 1500));
        assertTrue(mainStarted(splash, 500));
    }

    @Test
    public void eachTileOpensItsScreen() {
        AppDriver app = AppDriver.launch().settleLong();
        // Each row holds the tile id, the screen it must start and the quiz_type extra it must
        // carry; 0 also stands for no extra, since getIntExtra falls back to 0.
        Object[][] tiles = {
            {"dailyEnglishDoseBtn", DailyDoseActivity.class, 0}, {"synonymBtn", EnglishWordActivity.class, 0},
            {"oneWordBtn", OneWordActivity.class, 0}, {"idiomBtn", IdiomsListActivity.class, 0},
            {"confusedWordBtn", ConfusedWordsActivity.class, 0}, {"phrasalVerbBtn", PhrasalVerbActivity.class, 0},
            {"guessWordBtn", GuessWordActivity.class, 0}, {"synonymQuizBtn", QuizListActivity.class, 1},
            {"antonymQuizBtn", QuizListActivity.class, 2}, {"oneWordQuizBtn", QuizListActivity.class, 3},
            {"idiomQuizBtn", QuizListActivity.class, 4}};
        for (Object[] tile : tiles) {
            Activity home = app.current();
            // performClick only records the intent on home's shadow, so home stays current for the
            // next tile; tap, by contrast, goes on to open the screen.
            app.view((String) tile[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals((String) tile[0], ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            assertEquals((String) tile[0], (int) tile[2], started.getIntExtra("quiz_type", 0));
        }
        // Tapping really opens the quiz list, whose own intent holds quiz_type 4.
        app.tap("idiomQuizBtn");
        assertEquals(QuizListActivity.class, app.current().getClass());
        assertEquals(4, app.current().getIntent().getIntExtra("quiz_type", 0));
    }

    @Test
    public void menuButtonOpensDrawerAndBackClosesIt() {
        AppDriver app = AppDriver.launch().settleLong();
        DrawerLayout drawer = app.view("drawer_layout");
        // On home, backBtn opens the drawer, and the system back then closes it without finishing
        // home.
        app.tap("backBtn");
        assertTrue(slide(drawer).isDrawerOpen(GravityCompat.START));
        app.tap("back");
        assertFalse(slide(drawer).isDrawerOpen(GravityCompat.START));
        assertFalse(app.current().isFinishing());
    }

    @Test
    public void updateCheckShowsQuoteIconAndHintAboveVersionEight() {
        AppDriver app = AppDriver.launch().settleLong();
        assertEquals(View.VISIBLE, app.view("quotesIcon").getVisibility());
        // With the default seed the quote icon shows and new_update_view stays gone; version_code
        // 9 makes both show.
        assertEquals(View.GONE, app.view("new_update_view").getVisibility());

        app = launchWithVersion(9, null);
        assertEquals(View.VISIBLE, app.view("quotesIcon").getVisibility());
        assertEquals(View.VISIBLE, app.view("new_update_view").getVisibility());
        assertEquals("Q9", ((MainActivity) app.current()).dailyQuote);
    }

    @Test
    public void updateCheckIsSkippedWithoutNetworkAndQuietOnFailure() throws ReflectiveOperationException {
        // A failing query is quiet: home still opens and the quote icon stays gone.
        AppDriver app = launchWithVersion(9, new IllegalStateException("unavailable"));
        // Clears the failure so the launches after it query normally.
        FirebaseFirestore.failQueriesWith(null);
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(View.GONE, app.view("quotesIcon").getVisibility());

        // No app_data document at all: quiet too.
        AppDriver.reset();
        // The get() runs first, then the app_data entry is removed from the static map read
        // through reflection, so the next launch finds no app_data at all.
        FirebaseFirestore.getInstance().collection("app_data").get();
        java.lang.reflect.Field store = FirebaseFirestore.class.getDeclaredField("collections");
        store.setAccessible(true);
        ((Map<?, ?>) store.get(null)).remove("app_data");
        Context context = RuntimeEnvironment.getApplication();
        app = new AppDriver().start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).settleLong();
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(View.GONE, app.view("quotesIcon").getVisibility());

        // Offline, the check is skipped even though version 9 is seeded.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app = launchWithVersion(9, null);
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(View.GONE, app.view("quotesIcon").getVisibility());
        assertEquals(View.GONE, app.view("new_update_view").getVisibility());
    }

    @Test
    public void dailyQuoteShowsTextAndClosesOnTapOutsideItsCard() {
        AppDriver app = AppDriver.launch().settleLong();
        app.tap("quotesIcon");
        assertNotNull(app.dialog());
        assertEquals("The limits of my language mean the limits of my world. - Ludwig Wittgenstein",
                app.<android.widget.TextView>view("v_content").getText().toString());
        // A tap on the card keeps the dialog, and a tap on parentView around it closes it.
        app.tap("childView");
        assertNotNull(app.dialog());
        app.tap("parentView");
        assertNull(app.dialog());
    }

    @Test
    public void drawerItemsShareAndOpenTheStorePage() {
        AppDriver app = AppDriver.launch().settleLong();
        Activity home = app.current();
        // Share sends plain text ending in the store link; feedback and update both open the store
        // page with ACTION_VIEW.
        app.view("itemShareApp").performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        for (String item : new String[] {"itemFeedback", "itemUpdate"}) {
            app.view(item).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(item, Intent.ACTION_VIEW, view.getAction());
            assertEquals(item, STORE, view.getDataString());
        }
    }

    @Test
    public void backWithDrawerClosedShowsLoadedAdAndCloses() {
        AppDriver app = AppDriver.launch().settleLong();
        MainActivity home = (MainActivity) app.current();
        // The ad is loaded after launch; back with the drawer closed shows it, so it is no longer
        // loaded, and home finishes.
        assertTrue(home.interstitialAd.isLoaded());
        app.tap("back");
        assertFalse(home.interstitialAd.isLoaded());
        assertTrue(home.isFinishing());
    }

    @Test
    public void loadedBannerShowsBottomView() {
        AppDriver app = AppDriver.launch().settleLong();
        assertEquals(View.VISIBLE, app.view("bottomView").getVisibility());
    }

    @Test
    public void settingsOpensFromItsIntentAndBackClosesIt() {
        AppDriver app = AppDriver.launch().settleLong();
        // Settings is started straight from its intent; back finishes it with the
        // slide_out_to_right exit animation and returns home.
        app.start(new Intent(app.current(), SettingActivity.class));
        Activity settings = app.current();
        assertEquals(SettingActivity.class, settings.getClass());
        assertTrue(app.screen().contains("Settings"));
        app.tap("back");
        assertTrue(settings.isFinishing());
        assertEquals(R.anim.slide_out_to_right, shadowOf(settings).getPendingTransitionExitAnimationResourceId());
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void homeLogsAppIdInTheBackground() {
        AppDriver.launch().settleLong();
        // The loop ORs over every LOG entry, so the test passes when any line matches.
        String expected = "APP_ID :: " + FirebaseInstanceId.getInstance().getId();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOG")) {
            logged |= item.msg.equals(expected);
        }
        assertTrue(logged);
    }
}
