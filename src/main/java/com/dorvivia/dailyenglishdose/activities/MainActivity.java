package com.dorvivia.dailyenglishdose.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * Home screen that wires the menu tiles, drawer items, banner and full-screen ads, the daily quote
 * dialog and an update check reached through the "app_data" reference.
 */
public final class MainActivity extends AppCompatActivity {
    public HashMap viewCache;
    public static final Companion Companion = new Companion(null);
    public InterstitialAd interstitialAd;
    public String dailyQuote;
    public boolean adLoaded = false;

    @Override
    public void onBackPressed() {
        // Back first closes an open start drawer; only when it is already closed does back fall
        // through to the ad and the exit path.
        if (((DrawerLayout) findViewCached(ViewIds.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findViewCached(ViewIds.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            // The full-screen ad is shown only if it reports loaded; otherwise back proceeds
            // without it.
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

        // The action bar may be absent depending on the theme, so it is null-checked before use.
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        TextView appVersion = (TextView) findViewCached(ViewIds.appVersion);
        Intrinsics.checkExpressionValueIsNotNull((Object) appVersion, "appVersion");
        // This version text is hard-coded and is not read from the package, so it must be edited
        // by hand on each release.
        appVersion.setText("Version 1.0.6");

        ((ImageView) findViewCached(ViewIds.backBtn)).setImageResource(R.drawable.ic_menu_icon);

        ((LinearLayout) findViewCached(ViewIds.dailyEnglishDoseBtn)).setOnClickListener(new ClickAction(7, this));

        ((LinearLayout) findViewCached(ViewIds.synonymBtn)).setOnClickListener(new ClickAction(8, this));

        ((LinearLayout) findViewCached(ViewIds.oneWordBtn)).setOnClickListener(new ClickAction(9, this));

        ((LinearLayout) findViewCached(ViewIds.idiomBtn)).setOnClickListener(new ClickAction(10, this));

        ((LinearLayout) findViewCached(ViewIds.confusedWordBtn)).setOnClickListener(new ClickAction(11, this));

        ((LinearLayout) findViewCached(ViewIds.phrasalVerbBtn)).setOnClickListener(new ClickAction(12, this));

        ((LinearLayout) findViewCached(ViewIds.synonymQuizBtn)).setOnClickListener(new ClickAction(13, this));

        ((LinearLayout) findViewCached(ViewIds.antonymQuizBtn)).setOnClickListener(new ClickAction(14, this));

        ((LinearLayout) findViewCached(ViewIds.oneWordQuizBtn)).setOnClickListener(new ClickAction(15, this));

        ((LinearLayout) findViewCached(ViewIds.idiomQuizBtn)).setOnClickListener(new ClickAction(0, this));

        ((LinearLayout) findViewCached(ViewIds.guessWordBtn)).setOnClickListener(new ClickAction(1, this));

        // Each category label is looked up twice, but both lookups return the same cached view, so
        // the flags are read and written on one TextView.
        TextView categoryText1 = (TextView) findViewCached(ViewIds.categoryText1);
        Intrinsics.checkExpressionValueIsNotNull((Object) categoryText1, "categoryText1");
        TextView categoryText1Copy = (TextView) findViewCached(ViewIds.categoryText1);
        Intrinsics.checkExpressionValueIsNotNull((Object) categoryText1Copy, "categoryText1");
        // Paint flag 8 is the underline flag; OR-ing it in keeps any flags already set on the
        // text.
        categoryText1.setPaintFlags(categoryText1Copy.getPaintFlags() | 8);

        TextView categoryText2 = (TextView) findViewCached(ViewIds.categoryText2);
        Intrinsics.checkExpressionValueIsNotNull((Object) categoryText2, "categoryText2");
        TextView categoryText2Copy = (TextView) findViewCached(ViewIds.categoryText2);
        Intrinsics.checkExpressionValueIsNotNull((Object) categoryText2Copy, "categoryText2");
        categoryText2.setPaintFlags(categoryText2Copy.getPaintFlags() | 8);

        TextView categoryText3 = (TextView) findViewCached(ViewIds.categoryText3);
        Intrinsics.checkExpressionValueIsNotNull((Object) categoryText3, "categoryText3");
        TextView categoryText3Copy = (TextView) findViewCached(ViewIds.categoryText3);
        Intrinsics.checkExpressionValueIsNotNull((Object) categoryText3Copy, "categoryText3");
        categoryText3.setPaintFlags(categoryText3Copy.getPaintFlags() | 8);

        // The ads SDK is initialised with the app id before any ad request is built below.
        String admobAppID = getString(R.string.admob_app_id);
        MobileAds.initialize(this, admobAppID);

        // The unit id and listener are set before the first load request, so the listener sees
        // that load's result.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_screen_ad_unit_id));
        interstitialAd.setAdListener(new AdListener());
        AdRequest fullScreenAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(fullScreenAdRequest);

        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewCached(ViewIds.mAdView)).loadAd(adRequest);
        AdView mAdView = (AdView) findViewCached(ViewIds.mAdView);
        Intrinsics.checkExpressionValueIsNotNull((Object) mAdView, "mAdView");
        mAdView.setAdListener(new MainAdListener(this));

        ((ImageView) findViewCached(ViewIds.backBtn)).setOnClickListener(new ClickAction(2, this));

        ((ImageView) findViewCached(ViewIds.quotesIcon)).setOnClickListener(new ClickAction(3, this));

        ((LinearLayout) findViewCached(ViewIds.itemShareApp)).setOnClickListener(new ClickAction(4, this));
        ((LinearLayout) findViewCached(ViewIds.itemFeedback)).setOnClickListener(new ClickAction(5, this));
        ((LinearLayout) findViewCached(ViewIds.itemUpdate)).setOnClickListener(new ClickAction(6, this));

        // The remote update check runs only while a network is reported, so offline launches skip
        // it.
        if (MyApplication.Companion.getInstance().isNetworkAvailable()) {
            VersionCheckListener updatesFromFireBaseListener = new VersionCheckListener(this);
            FirebaseFirestore.getInstance().collection("app_data").get().addOnCompleteListener(updatesFromFireBaseListener);
        }

        AsyncKt.doAsync(this, null, AppIdLogger.INSTANCE);
    }

    /**
     * Builds and shows a bottom-animated quote dialog on every call; each call makes a new Dialog.
     */
    public final void showDailyQuote() {
        Log.e("LOG_00", "displayDailyQuote called");
        ContextDialogHolder contextDialogHolder = new ContextDialogHolder(this);
        String content = this.dailyQuote;
        // dailyQuote must have been set before this runs, or this throws instead of showing an
        // empty dialog.
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dailyQuote");
            throw null;
        }
        if (content == null) {
            Intrinsics.throwNpe("content");
            throw null;
        }
        // The holder's dialog is replaced on each call, so a dismiss listener bound to the holder
        // always acts on the newest dialog.
        contextDialogHolder.dialog = new Dialog(contextDialogHolder.context);
        Dialog dialog = contextDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The title feature must be requested before setContentView further down, or the framework
        // rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog dialog2 = contextDialogHolder.dialog;
        if (dialog2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Window window = dialog2.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Dialog dialog3 = contextDialogHolder.dialog;
        if (dialog3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Window window2 = dialog3.getWindow();
        if (window2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Dialog dialog4 = contextDialogHolder.dialog;
        if (dialog4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog4.setContentView(R.layout.quote_dailog_layout);
        // Current window attributes are copied first so that only width and dim change when they
        // are written back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Dialog dialog5 = contextDialogHolder.dialog;
        if (dialog5 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Window window3 = dialog5.getWindow();
        if (window3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) window3, "dialog!!.window!!");
        lp.copyFrom(window3.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Object systemService = contextDialogHolder.context.getSystemService("window");
        if (systemService == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ((WindowManager) systemService).getDefaultDisplay().getMetrics(displayMetrics);
        // Factor 1.0 gives full screen width, for example 1080 px on a 1080 px wide display.
        lp.width = (int) (displayMetrics.widthPixels * 1.0);
        // Dims the content behind the dialog to half.
        lp.dimAmount = 0.5f;
        Dialog dialog6 = contextDialogHolder.dialog;
        if (dialog6 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Window window4 = dialog6.getWindow();
        if (window4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) window4, "dialog!!.window!!");
        window4.setAttributes(lp);
        Dialog dialog7 = contextDialogHolder.dialog;
        if (dialog7 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog7.setCanceledOnTouchOutside(true);
        Dialog dialog8 = contextDialogHolder.dialog;
        if (dialog8 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog8.setCancelable(true);
        Dialog dialog9 = contextDialogHolder.dialog;
        if (dialog9 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Window window5 = dialog9.getWindow();
        if (window5 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) window5, "dialog!!.window!!");
        // The animation style is set on the live attributes before show(), which is when it is
        // applied.
        window5.getAttributes().windowAnimations = R.style.DialogAnimationFromBottom;

        Dialog dialog10 = contextDialogHolder.dialog;
        if (dialog10 == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        ((RelativeLayout) dialog10.findViewById(ViewIds.parentView)).setOnClickListener(new ContextDismissClickListener(contextDialogHolder, true));

        Dialog dialog11 = contextDialogHolder.dialog;
        if (dialog11 == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        ((LinearLayout) dialog11.findViewById(ViewIds.childView)).setOnClickListener(SilentClickListener.instance);

        Dialog dialog12 = contextDialogHolder.dialog;
        if (dialog12 == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        TextView v_content = (TextView) dialog12.findViewById(ViewIds.v_content);
        Intrinsics.checkExpressionValueIsNotNull((Object) v_content, "dialog!!.v_content");
        v_content.setText(content);
        Dialog dialog13 = contextDialogHolder.dialog;
        if (dialog13 == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Window window6 = dialog13.getWindow();
        if (window6 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Resize mode shrinks the window instead of covering it if a keyboard appears.
        window6.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Dialog dialog14 = contextDialogHolder.dialog;
        if (dialog14 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog14.show();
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
     * quiz_type is read by QuizListActivity; ClickAction passes values 1 to 4.
     */
    public final void openQuizListWithType(int quizType) {
        Bundle bundle = new Bundle();
        bundle.putInt("quiz_type", quizType);
        QuizListActivity.navigator.start(this, bundle);
    }

    /**
     * Opens a plain-text share sheet carrying a store link built from the running package name.
     */
    public final void shareAppText(Context mContext) {
        try {
            Intent share = new Intent();
            share.setAction("android.intent.action.SEND");
            share.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            String shareMessage = "Check out the App\n https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
            share.putExtra("android.intent.extra.TEXT", shareMessage);
            share.setType("text/plain");
            // Launch failures, such as no app handling SEND, are only logged.
            mContext.startActivity(share);
        } catch (Exception e) {
            Log.e("SHARE_APP", "ERROR : " + e.getMessage());
        }
    }

    /**
     * Memoises findViewById per id; a null lookup is not cached, so it is repeated on each call.
     */
    public View findViewCached(int id) {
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

    public final void rateAppOnPlayStore(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Opens the store web page for this package; a failure to launch is only logged.
            intent.setData(Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString()));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("LOG", new StringBuilder().append("Error : ").append(e.getMessage()).toString());
        }
    }

    public static final class Companion {
        /**
         * Starts MainActivity and finishes the caller, so context must be an Activity or the casts
         * below throw.
         */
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
                // A null context throws instead of starting anything.
                Intrinsics.throwNpe("context");
                throw null;
            }
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
