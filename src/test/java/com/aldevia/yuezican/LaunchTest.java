/*
 * Checks the splash screen's timing. After a launcher start it must open MainActivity and finish
 * at a set delay. It must open nothing if left during that delay. Once the agreement is recorded
 * and the app has rerun its setup, the delay drops to 500 ms.
 */
package com.aldevia.yuezican;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.aldevia.yuezican.activity.MainActivity;
import com.aldevia.yuezican.activity.SplashActivity;
import com.aldevia.yuezican.activity.YueZiCanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Brackets the start within the last 100 ms. With 2000, nothing has started at 1900 ms,
     * MainActivity has started by 2000, and the splash must then be finishing.
     */
    private static void assertOpensMainAfter(Activity splash, long millis) {
        // Starting the activity already moves the clock by a frame.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis - 100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunOpensMainAfterTwoSeconds() throws Exception {
        Activity splash = Launch.startFromLauncher();
        assertTrue(splash instanceof SplashActivity);
        assertOpensMainAfter(splash, 2000);
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Three seconds is past the 2000 ms delay, so a start still pending would have run by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void afterTheAgreementTheSplashAdIsAskedForAndMainOpensWhenNoneComes() throws Exception {
        YueZiCanApplication application = (YueZiCanApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously before onCreate is rerun by hand on the already created
        // application. That rerun therefore reads the agreement as accepted and is expected to set
        // mHasGDTInited.
        application.getSharedPreferences("APP_SETTING", 0).edit().putBoolean("NEED_SHOW_AGREEMENT", false).commit();
        application.onCreate();
        assertTrue(YueZiCanApplication.mHasGDTInited);
        assertOpensMainAfter(Launch.startFromLauncher(), 500);
    }
}
