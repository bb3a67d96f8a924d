package com.dorvivia.dailyenglishdose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as Android would under Robolectric: starts an activity from an intent, lets the
 * main looper and the background tasks run, follows the activities that get started, taps views
 * by id name and presses back.
 */
public final class AppDriver {
    /**
     * The top of the stack is the current screen: start pushes, and a finishing activity is
     * popped.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** A fresh process: the seed data in the Firestore stand-in and no database opened yet. */
    public static void reset() {
        com.google.firebase.firestore.FirebaseFirestore.resetToSeed();
        try {
            // Clears the private singleton by reflection, so the next getInstance opens a new
            // database instead of returning one from an earlier launch.
            java.lang.reflect.Field instance = com.dorvivia.dailyenglishdose.databases.AppDatabase.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity and lets it run until the next screen settles. */
    public static AppDriver launch() {
        // A throwaway activity, used only to reach the package manager and the package name.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        Intent intent = any.getPackageManager().getLaunchIntentForPackage(any.getPackageName());
        // Reset after reading the launch intent and before anything in the app runs.
        reset();
        AppDriver driver = new AppDriver();
        driver.start(intent);
        return driver;
    }

    /** Starts the activity that the intent names, on top of the current one. */
    @SuppressWarnings("unchecked")
    public AppDriver start(Intent intent) {
        try {
            // The intent must name an explicit component, or getComponent() is null here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    public Activity current() {
        return stack.peek().get();
    }

    /** Lets the looper, its delayed posts and the background threads run, following new screens. */
    public AppDriver settle() {
        // At most 40 rounds, each of 100 ms of looper time and about 15 ms of real time: about 4 s
        // of looper time. It returns early once a new screen starts.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // A finishing activity that started another is dropped without handing on a
                // result.
                if (current().isFinishing()) {
                    stack.pop().pause().stop().destroy();
                }
                start(next);
                return this;
            }
            // The last remaining activity is never popped, so current() always has a screen.
            if (current().isFinishing() && stack.size() > 1) {
                returnResult();
                stack.pop().pause().stop().destroy();
                // The activity below comes back to the front through restart, start and resume.
                stack.peek().restart().start().resume();
            }
            try {
                // Idling the looper does not run background threads; this real pause gives them
                // time to post back.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** Hands the result a finishing activity set (setResult) to the one below it, as Android does. */
    private void returnResult() {
        org.robolectric.shadows.ShadowActivity done = shadowOf(current());
        // A result code of 0 (RESULT_CANCELED) with no data is treated as no result, and nothing
        // is passed on.
        if (done.getResultCode() != 0 || done.getResultIntent() != null) {
            java.util.Iterator<ActivityController<? extends Activity>> below = stack.iterator();
            // The iterator runs from the top: first the finishing activity, then the one below it.
            below.next();
            shadowOf(below.next().get()).receiveResult(current().getIntent(), done.getResultCode(), done.getResultIntent());
        }
    }

    /** Waits up to a few seconds of real time for background work to finish, then settles. */
    public AppDriver settleLong() {
        // Five settles give about 3 s of real time and up to 20 s of looper time.
        for (int i = 0; i < 5; i++) {
            settle();
        }
        return this;
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as no dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public <T extends View> T view(String idName) {
        // An unknown name gives id 0, which finds nothing, so the exception below is thrown.
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        Dialog dialog = dialog();
        // A shown dialog is searched first, because it lies above the activity.
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        @SuppressWarnings("unchecked")
        T found = (T) view;
        return found;
    }

    /** Taps the view with this id name, the view showing "text:..." (or its clickable parent), or back. */
    public AppDriver tap(String idName) {
        if (idName.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                current().onBackPressed();
            }
        } else if (idName.startsWith("text:")) {
            Dialog dialog = dialog();
            View view = withText((dialog != null ? dialog.getWindow() : current().getWindow()).getDecorView(), idName.substring(5));
            // Climbs to the nearest clickable ancestor, because a label inside a clickable row is
            // not itself clickable.
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view == null) {
                throw new IllegalArgumentException("nothing to tap shows " + idName);
            }
            view.performClick();
        } else {
            view(idName).performClick();
        }
        return settle();
    }

    private static View withText(View view, String text) {
        // Only VISIBLE views count, so INVISIBLE and GONE subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text match; the first one in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's title and the texts of its shown views, a line each. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        texts(current().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("== dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without a positive id are printed with no bracketed name.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append(name.isEmpty() ? "" : "[" + name + "] ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
