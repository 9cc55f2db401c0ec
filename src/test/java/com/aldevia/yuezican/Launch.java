/*
 * Runs the app's start as a launcher would. startFromLauncher resolves this package's
 * MAIN/LAUNCHER activity and builds it. start then builds whatever activity the splash asked for
 * after two seconds of looper time. The test prints that screen's tabs, any showing dialog's two
 * lines and the latest toast, and asserts nothing. LaunchTest and MainActivityTest reuse the two
 * static helpers.
 */
package com.aldevia.yuezican;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's start in Robolectric, run by `mvn test -Dtest=Launch` (the plain test run skips it):
 * starts the launcher activity, follows the Intent it starts and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static Activity startFromLauncher() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Setting the resolved class makes the intent explicit, which start needs.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(intent);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component: its class is loaded by reflection, and asSubclass
        // throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity splash = startFromLauncher();
        // Advancing the looper clock two seconds runs the splash's delayed start of the next
        // screen, which LaunchTest pins at 2000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        // getLatestDialog may be null or already dismissed, so both are checked before the
        // agreement lines are read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.tv_agreement_dlg_content1)).getText());
            System.out.println("        " + ((TextView) dialog.findViewById(R.id.tv_agreement_dlg_content2)).getText());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
