package com.dorvivia.dailyenglishdose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README): launches the launcher activity with the real Application, runs it
 * until the home screen shows and prints it, then taps each view id name given in -Dtaps (comma
 * separated, "back" for the back key), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() {
        AppDriver app = AppDriver.launch();
        // settleLong because the home screen may still be loading after launch.
        System.out.println(app.settleLong().screen());
        // An unset property splits into one blank entry, which is skipped; names are trimmed, so
        // "a, b" also works.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isBlank()) {
                System.out.println("-- tap " + tap.trim());
                System.out.println(app.tap(tap.trim()).settleLong().screen());
            }
        }
    }
}
