/*
 * Turns a view click into a MainActivity action chosen by an integer code fixed at construction.
 * MainActivity creates one instance per button and passes itself as the target. onClick casts the
 * target back to MainActivity and then does one of these: starts another screen, opens a quiz list
 * with a type from 1 to 4, opens the navigation drawer, shows the daily quote, shares the app or
 * opens its store page.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.activity.ViewIds;

public final class ClickAction implements View.OnClickListener {

    /**
     * Branch code from 0 to 15, set once in the constructor.
     */
    public final int action;
    /**
     * Held as Object but must be a MainActivity, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity.openQuizList((MainActivity) target, 4);
                break;
            }
            case 1: {
                GuessWordActivity.Launcher.start((MainActivity) target, null);
                break;
            }
            case 2: {
                // Opens the drawer only when it is not already open; a click never closes it,
                // unlike onBackPressed.
                if (!((DrawerLayout) ((MainActivity) target).findCachedView(ViewIds.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    ((DrawerLayout) ((MainActivity) target).findCachedView(ViewIds.drawer_layout)).openDrawer(GravityCompat.START);
                }
                break;
            }
            case 3: {
                MainActivity.displayDailyQuote((MainActivity) target);
                break;
            }
            case 4: {
                MainActivity activity = (MainActivity) target;
                MainActivity.shareApp(activity, activity);
                break;
            }
            case 5: {
                MainActivity activity = (MainActivity) target;
                MainActivity.rateApp(activity, activity);
                break;
            }
            // Has the same effect as code 5, so the feedback and update items both lead to the
            // store page.
            case 6: {
                MainActivity activity = (MainActivity) target;
                MainActivity.rateApp(activity, activity);
                break;
            }
            case 7:
                DailyDoseActivity.companion.start((MainActivity) target, null);
                break;
            case 8:
                EnglishWordActivity.launcher.start((MainActivity) target, null);
                break;
            case 9:
                OneWordActivity.companion.start((MainActivity) target, null);
                break;
            case 10:
                IdiomsListActivity.launcher.launch((MainActivity) target, null);
                break;
            case 11:
                ConfusedWordsActivity.Companion.start((MainActivity) target, null);
                break;
            case 12:
                PhrasalVerbActivity.companion.start((MainActivity) target, null);
                break;
            case 13: {
                MainActivity.openQuizList((MainActivity) target, 1);
                break;
            }
            case 14: {
                MainActivity.openQuizList((MainActivity) target, 2);
                break;
            }
            case 15:
                MainActivity.openQuizList((MainActivity) target, 3);
                break;
            // Any code outside 0 to 15 throws a NullPointerException when the view is clicked.
            default:
                throw null;
        }
    }

    /**
     * action selects the branch in onClick; target is cast to MainActivity when clicked.
     */
    public ClickAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

}
