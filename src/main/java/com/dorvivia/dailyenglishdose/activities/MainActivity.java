/*
 * Builds the home screen, which has a navigation drawer, category buttons, a banner ad and a
 * full-screen ad that is preloaded for back navigation. Each button gets a ClickAction that
 * carries a code and this activity. Those handlers call the static entry points here to start
 * other screens, open quiz lists, share, rate or show the daily quote in a dialog. View lookups go
 * through findCachedView, which keeps each found view in viewCache. When a network is available,
 * onCreate also reads a Firestore collection for VersionCheckListener. It also logs the Firebase
 * instance ID off the main thread.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.activity.ViewIds;
import app.dialog.ContextDialogHolder;
import app.dialog.ContextDismissClickListener;
import app.dialog.SilentClickListener;
import app.activity.tasks.MainAdListener;
import app.activity.tasks.VersionCheckListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.firestore.FirebaseFirestore;

import com.dorvivia.dailyenglishdose.R;
import com.dorvivia.dailyenglishdose.helper.MyApplication;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.anko.AsyncKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {
    /**
     * Maps Integer view IDs to found views; it stays null until findCachedView first runs and
     * creates it.
     */
    public HashMap viewCache;
    /**
     * Holds start(), which other screens use to launch this activity.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created and set loading in onCreate; onBackPressed dereferences it, so it must be set before
     * any back press.
     */
    public InterstitialAd interstitialAd;
    /**
     * showDailyQuote throws if this is still null, so it must be set before the quote icon is
     * tapped.
     */
    public String dailyQuote;
    public boolean updateAvailable = false;

    @Override
    public void onBackPressed() {
        // When the drawer is open, a back press only closes it and the activity stays.
        if (((DrawerLayout) findCachedView(ViewIds.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            // The full-screen ad is shown only if it has finished loading; super.onBackPressed
            // still runs right after, without waiting for the ad.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // The action bar is hidden when present; the backBtn image, given a menu icon below,
        // serves as the drawer button instead.
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        TextView appVersion = (TextView) findCachedView(ViewIds.appVersion);
        Intrinsics.checkExpressionValueIsNotNull(appVersion, "appVersion");
        // The version label is a fixed string; it is not read from the installed package.
        appVersion.setText("Version 1.0.6");

        ((ImageView) findCachedView(ViewIds.backBtn)).setImageResource(R.drawable.ic_menu_icon);

        ((LinearLayout) findCachedView(ViewIds.dailyEnglishDoseBtn)).setOnClickListener(new ClickAction(7, this));

        ((LinearLayout) findCachedView(ViewIds.synonymBtn)).setOnClickListener(new ClickAction(8, this));

        ((LinearLayout) findCachedView(ViewIds.oneWordBtn)).setOnClickListener(new ClickAction(9, this));

        ((LinearLayout) findCachedView(ViewIds.idiomBtn)).setOnClickListener(new ClickAction(10, this));

        ((LinearLayout) findCachedView(ViewIds.confusedWordBtn)).setOnClickListener(new ClickAction(11, this));

        ((LinearLayout) findCachedView(ViewIds.phrasalVerbBtn)).setOnClickListener(new ClickAction(12, this));

        ((LinearLayout) findCachedView(ViewIds.synonymQuizBtn)).setOnClickListener(new ClickAction(13, this));

        ((LinearLayout) findCachedView(ViewIds.antonymQuizBtn)).setOnClickListener(new ClickAction(14, this));

        ((LinearLayout) findCachedView(ViewIds.oneWordQuizBtn)).setOnClickListener(new ClickAction(15, this));

        ((LinearLayout) findCachedView(ViewIds.idiomQuizBtn)).setOnClickListener(new ClickAction(0, this));

        ((LinearLayout) findCachedView(ViewIds.guessWordBtn)).setOnClickListener(new ClickAction(1, this));

        // In the wiring above, codes 7 to 12 start the content screens, codes 13, 14, 15 and 0
        // open quiz lists of types 1, 2, 3 and 4, and code 1 starts the word guessing screen.
        TextView categoryText1 = (TextView) findCachedView(ViewIds.categoryText1);
        Intrinsics.checkExpressionValueIsNotNull(categoryText1, "categoryText1");
        // OR-ing in the underline flag keeps any flags already set on the text.
        categoryText1.setPaintFlags(categoryText1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView categoryText2 = (TextView) findCachedView(ViewIds.categoryText2);
        Intrinsics.checkExpressionValueIsNotNull(categoryText2, "categoryText2");
        categoryText2.setPaintFlags(categoryText2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView categoryText3 = (TextView) findCachedView(ViewIds.categoryText3);
        Intrinsics.checkExpressionValueIsNotNull(categoryText3, "categoryText3");
        categoryText3.setPaintFlags(categoryText3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The AdMob SDK is initialised with the app ID before either ad is requested.
        String admobAppID = getString(R.string.admob_app_id);
        MobileAds.initialize(this, admobAppID);

        // The full-screen ad starts loading here so it may be ready by the time the user presses
        // back; AdListener only logs the outcome.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_screen_ad_unit_id));
        interstitialAd.setAdListener(new AdListener());
        AdRequest fullScreenAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(fullScreenAdRequest);

        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findCachedView(ViewIds.mAdView)).loadAd(adRequest);
        AdView mAdView = (AdView) findCachedView(ViewIds.mAdView);
        Intrinsics.checkExpressionValueIsNotNull(mAdView, "mAdView");
        // The banner's listener is given this activity so it can act on the banner's ad events.
        mAdView.setAdListener(new MainAdListener(this));

        ((ImageView) findCachedView(ViewIds.backBtn)).setOnClickListener(new ClickAction(2, this));

        ((ImageView) findCachedView(ViewIds.quotesIcon)).setOnClickListener(new ClickAction(3, this));

        ((LinearLayout) findCachedView(ViewIds.itemShareApp)).setOnClickListener(new ClickAction(4, this));
        ((LinearLayout) findCachedView(ViewIds.itemFeedback)).setOnClickListener(new ClickAction(5, this));
        ((LinearLayout) findCachedView(ViewIds.itemUpdate)).setOnClickListener(new ClickAction(6, this));

        // The version check runs only when a network is available; VersionCheckListener, given
        // this activity, receives the completed read of the app_data collection.
        if (MyApplication.Companion.getInstance().isNetworkAvailable()) {
            VersionCheckListener updatesFromFireBaseListener = new VersionCheckListener(this);
            FirebaseFirestore.getInstance().collection("app_data").get().addOnCompleteListener(updatesFromFireBaseListener);
        }

        // doAsync runs AppIdLogger on a background thread with this activity as the receiver; the
        // null argument means no exception handler.
        AsyncKt.doAsync(this, null, AppIdLogger.INSTANCE);
    }

    /**
     * Builds and shows a full-width dialog holding dailyQuote, with ContextDialogHolder owning the
     * Dialog. Each step rereads holder.dialog and throws NullPointerException if it or its window
     * is null.
     */
    public final void showDailyQuote() {
        Log.e("LOG_00", "displayDailyQuote called");
        ContextDialogHolder contextDialogHolder = new ContextDialogHolder(this);
        String content = this.dailyQuote;
        // A null dailyQuote throws UninitializedPropertyAccessException before any dialog is
        // built.
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dailyQuote");
            throw null;
        }
        if (content == null) {
            Intrinsics.throwNpe("content");
            throw null;
        }
        contextDialogHolder.dialog = new Dialog(contextDialogHolder.context);
        Dialog dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The no-title feature has to be requested before setContentView below, because Android
        // rejects feature requests once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A transparent window background replaces the default dialog background, so only the
        // layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog.setContentView(R.layout.quote_dailog_layout);
        // Copies the current window attributes so that writing them back changes only width and
        // dim.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(window, "dialog!!.window!!");
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Object systemService = contextDialogHolder.context.getSystemService(Context.WINDOW_SERVICE);
        if (systemService == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ((WindowManager) systemService).getDefaultDisplay().getMetrics(displayMetrics);
        // The 1.0 factor keeps the full screen width; a 1080-pixel-wide display gives lp.width
        // 1080.
        lp.width = (int) (displayMetrics.widthPixels * 1.0);
        // Dims the activity behind the dialog at half strength.
        lp.dimAmount = 0.5f;
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(window, "dialog!!.window!!");
        window.setAttributes(lp);
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Both a tap outside the window and the back key cancel the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog.setCancelable(true);
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(window, "dialog!!.window!!");
        // The slide-from-bottom animation style is written onto the window's current attributes
        // object.
        window.getAttributes().windowAnimations = R.style.DialogAnimationFromBottom;

        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        ((RelativeLayout) dialog.findViewById(ViewIds.parentView)).setOnClickListener(new ContextDismissClickListener(contextDialogHolder, true));

        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        ((LinearLayout) dialog.findViewById(ViewIds.childView)).setOnClickListener(SilentClickListener.instance);

        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        TextView v_content = (TextView) dialog.findViewById(ViewIds.v_content);
        Intrinsics.checkExpressionValueIsNotNull(v_content, "dialog!!.v_content");
        v_content.setText(content);
        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // ADJUST_RESIZE makes the window resize rather than pan when a soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog.show();
    }

    // Static entry points used by the click handlers.
    public static final void displayDailyQuote(MainActivity activity) {
        activity.showDailyQuote();
    }

    public static final void openQuizList(MainActivity activity, int quizType) {
        activity.openQuizListWithType(quizType);
    }

    public static final void rateApp(MainActivity activity, Context context) {
        activity.rateAppOnPlayStore(context);
    }

    public static final void shareApp(MainActivity activity, Context context) {
        activity.shareAppText(context);
    }

    /**
     * Passes the quiz type to QuizListActivity under the key quiz_type; ClickAction supplies
     * values from 1 to 4.
     */
    public final void openQuizListWithType(int quizType) {
        Bundle bundle = new Bundle();
        bundle.putInt("quiz_type", quizType);
        QuizListActivity.navigator.start(this, bundle);
    }

    /**
     * Sends a plain-text ACTION_SEND intent with the app name as subject and a store link built
     * from the package name. Any exception while starting it is logged under SHARE_APP and does
     * not crash the app.
     */
    public final void shareAppText(Context context) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = "Check out the App\n https://play.google.com/store/apps/details?id=" + context.getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            share.setType("text/plain");
            context.startActivity(share);
        } catch (Exception e) {
            Log.e("SHARE_APP", "ERROR : " + e.getMessage());
        }
    }

    /**
     * Returns the view for an ID and searches the layout only on a cache miss. A null result from
     * findViewById is stored too, but it reads back as a miss, so IDs absent from the layout are
     * searched again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(id);
        if (v == null) {
            v = findViewById(id);
            viewCache.put(id, v);
        }

        return v;
    }

    /**
     * Opens the store page for the given context's package through ACTION_VIEW, started from this
     * activity. If this fails, for example when no app can handle the link, the error is logged
     * under LOG and the app does not crash.
     */
    public final void rateAppOnPlayStore(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("LOG", "Error : " + e.getMessage());
        }
    }

    /**
     * start launches MainActivity with optional extras, plays a slide transition and finishes the
     * caller, which removes the calling screen from the back stack. A null context throws
     * NullPointerException. A non-Activity context throws ClassCastException after the new
     * activity has already been started.
     */
    public static final class Companion {
        public final void start(Context context, Bundle bundle) {
            if (context != null) {
                Intent intent = new Intent(context, MainActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                ((Activity) context).finish();
            } else {
                Intrinsics.throwNpe("context");
                throw null;
            }
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
