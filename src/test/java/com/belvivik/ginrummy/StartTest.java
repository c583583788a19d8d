/*
 * Starts the app through whatever activity the manifest marks as launcher, waits out the splash,
 * and builds the lobby from the intent the splash started. The other test classes use startLobby
 * as their entry point, so each of their tests gets a freshly created lobby. The single test here
 * prints the lobby labels and compares the chips and points labels with PreferenceManager.
 */
package com.belvivik.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.AppHelper;
import utils.PreferenceManager;

/** Starts the app as a phone would: the manifest's launcher activity, the splash, then the lobby. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches the manifest's launcher activity and follows the splash to the lobby. */
    @SuppressWarnings("unchecked")
    public static DashBoard_1 startLobby() throws Exception {
        // setPackage limits resolution to this app, so a launcher entry from another package
        // cannot be picked.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The class name comes from the manifest entry at run time, which is why the unchecked
        // cast is suppressed.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Three seconds of main-looper time must cover the splash's delay, because the next line
        // expects the lobby intent to have been started already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoard_1.class.getName(), next.getComponent().getClassName());
        // setup runs create through resume, so the lobby's labels are filled before callers read
        // them.
        return Robolectric.buildActivity(DashBoard_1.class, next).setup().get();
    }

    /**
     * Shared by the other tests for reading a label; the view must be a TextView or the cast
     * throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsLobby() throws Exception {
        DashBoard_1 lobby = startLobby();
        System.out.println("Lobby: chips " + text(lobby, R.id.chips_text) + ", level " + text(lobby, R.id.level_txt)
                + ", version " + text(lobby, R.id.version) + ", " + text(lobby, R.id.ginpoint) + ", "
                + text(lobby, R.id.straightpoint) + ", " + text(lobby, R.id.oklahomapoint));
        // The label must match formatChips applied to the stored balance, so formatting and
        // storage are checked together.
        assertEquals(AppHelper.getInstance().formatChips(PreferenceManager.getChips()), text(lobby, R.id.chips_text));
        assertEquals("Point : " + PreferenceManager.getPoints(0, 2), text(lobby, R.id.ginpoint));
    }
}
