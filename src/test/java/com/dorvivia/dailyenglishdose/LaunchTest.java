/*
 * Smoke test that starts the app, checks it reaches home with a signed-in user and prints the
 * screen text, with no assertion on that text.
 */
package com.dorvivia.dailyenglishdose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorvivia.dailyenglishdose.activities.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashSignsInAndOpensHome() {
        AppDriver app = AppDriver.launch().settleLong();
        assertEquals(MainActivity.class, app.current().getClass());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        System.out.println(app.screen());
    }
}
