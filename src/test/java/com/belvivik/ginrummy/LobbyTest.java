/*
 * Robolectric tests of the screens and jobs the lobby starts: settings, help, point select,
 * private table, share, rate, more games, free chips, the exit dialog and the daily reminder.
 * setUp opens a fresh lobby before each test. Each test then taps buttons, opens the started
 * activity from the popped intent, and checks the intents, dialogs and shadow state that result,
 * along with values in PreferenceManager and AppHelper. Robolectric shadows supply the network,
 * installed packages, alarms and notifications, and offline() drops the network to reach the
 * no-internet dialogs.
 */
package com.belvivik.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import utils.AppHelper;
import utils.PreferenceManager;

/** The lobby's screens and jobs, run through the activities as the lobby opens them. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
    /**
     * The lobby opened for the current test; freeChipsByVideo replaces it with a second one.
     */
    DashBoard_1 lobby;

    @Before
    public void setUp() throws Exception {
        lobby = StartTest.startLobby();
    }

    @After
    public void leaveNoPrivateTable() { // AppHelper's fields outlive a test
        AppHelper.getInstance().isPrivateTable = false;
        // 50 is the limit restored after the private table test picks 150 and then 500.
        AppHelper.defaultLimit = 50;
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs everything due by then; 0 runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps after the screens' 300 ms double-tap guard and runs what the tap posts. */
    static void tap(Activity a, int id) {
        // Waiting 400 ms clears the 300 ms guard since the previous tap.
        idle(400);
        a.findViewById(id).performClick();
        idle(0);
    }

    static Intent next(Activity from) {
        // Pops the intent, so a second call sees the next one or null.
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Activity from, Class<T> c) {
        Intent i = next(from);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static Dialog dialog() { // the dialog on screen
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails if the newest dialog has already been dismissed, so an old dialog cannot pass for
        // the current one.
        assertTrue(d.isShowing());
        return d;
    }

    static String dialogTitle() {
        return text(dialog().findViewById(R.id.tvTitle));
    }

    void offline() {
        ConnectivityManager cm = (ConnectivityManager) lobby.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both calls are made so the device reads as offline whether the app asks for all networks
        // or only the active one.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    void backToLobby() {
        // Resuming the lobby stands for coming back to it, so it shows values changed on other
        // screens.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(lobby);
    }

    Setting_Screen settings() {
        tap(lobby, R.id.setting_btn);
        // Each call builds a new Settings screen, which reads its toggles again.
        return open(lobby, Setting_Screen.class);
    }

    @Test
    public void lobbyOpensEachScreen() {
        int[] ids = {R.id.setting_btn, R.id.ginpoint, R.id.private_table, R.id.chips_text, R.id.btn_quest_icn,
                R.id.more_game, R.id.how_to_play, R.id.level_txt};
        Class<?>[] screens = {Setting_Screen.class, Activity_Point_Select.class, Private_Table.class, Buy_Chips.class,
                ActivityQuestAchivement.class, More_activity_new.class, Real_HowPlay.class, Profile_class.class};
        // ids and screens pair up by index, so both arrays must keep the same length and order.
        // Each open pops the lobby's latest intent.
        for (int k = 0; k < ids.length; k++) {
            tap(lobby, ids[k]);
            Activity screen = open(lobby, screens[k].asSubclass(Activity.class));
            if (k == 0) { // Help opens from Settings
                tap(screen, R.id.how_to_play);
                open(screen, Activity_Help.class);
            }
        }
        PreferenceManager.setLastOpenDay(0); // a new day: the lobby opens the daily bonus
        // A second lobby, built after the saved day is reset, starts the bonus screen.
        open(Robolectric.buildActivity(DashBoard_1.class).setup().get(), DailyBonus3.class);
    }

    @Test
    @SuppressWarnings("removal")
    public void exitDialogNoClosesItYesEndsTheProcess() {
        lobby.onBackPressed();
        Dialog exit = dialog();
        assertEquals(lobby.getString(R.string.exittolobby), dialogTitle());
        // button2 is the no answer: the dialog closes and the lobby stays open.
        exit.findViewById(R.id.button2).performClick();
        assertFalse(exit.isShowing() || lobby.isFinishing());
        lobby.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        // A one-element array lets the anonymous class record the exit status.
        int[] exitStatus = {-1};
        // Java 17 still lets a test veto System.exit this way: the veto comes back as a SecurityException
        System.setSecurityManager(new SecurityManager() {
            // The empty override also lets setSecurityManager in the finally block pass.
            @Override
            public void checkPermission(Permission perm) { // everything else stays allowed
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // button1, the yes answer, ends in System.exit, which the manager vetoes.
            dialog().findViewById(R.id.button1).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restoring the previous manager lets later tests and the runner exit normally.
            System.setSecurityManager(before);
        }
        assertTrue(lobby.isFinishing());
        // Yes also kills the app's own process and exits with status 0.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void pointTargetIsSavedAndShown() {
        tap(lobby, R.id.straightpoint);
        Activity_Point_Select select = open(lobby, Activity_Point_Select.class);
        GridView grid = select.findViewById(R.id.grid_point);
        // Grid position 4 shows 200; clicking it saves that value and closes the screen.
        assertEquals("200", text(grid.getAdapter().getView(4, null, grid)));
        grid.performItemClick(null, 4, 4);
        assertTrue(select.isFinishing());
        backToLobby();
        // After the lobby resumes, the straight label shows the saved value.
        assertEquals("Point : 200", text(lobby.findViewById(R.id.straightpoint)));
        tap(lobby, R.id.ginpoint);
        select = open(lobby, Activity_Point_Select.class);
        // Close leaves the screen without a choice.
        tap(select, R.id.btn_close);
        assertTrue(select.isFinishing());
    }

    @Test
    public void privateTableStartsAGameOrSaysOutOfChips() {
        // Gives enough chips for the bet picked below.
        PreferenceManager.setChips(500000);
        backToLobby();
        tap(lobby, R.id.private_table);
        ActivityController<Private_Table> c = Robolectric.buildActivity(Private_Table.class, next(lobby)).setup();
        Private_Table table = c.get();
        // Picks Oklahoma, three players and 150 points, and then the seekbar at 10 sets a bet
        // shown as 25,000.
        for (int id : new int[]{R.id.oklahomacheck, R.id._3player, R.id._150point}) table.findViewById(id).performClick();
        ((SeekBar) table.findViewById(R.id.seekbar)).setProgress(10);
        assertEquals("25,000", text(table.findViewById(R.id.chipsvalue)));
        tap(table, R.id.create);
        Intent game = next(table);
        assertEquals(PlayScreen2.class.getName(), game.getComponent().getClassName());
        // One string joins the intent's player count, the variant, the limit and the bet, so a
        // failure shows all four.
        assertEquals("3 players, variant 3, to 150, bet 25000", game.getIntExtra("totalPlayer", 0) + " players, variant "
                + AppHelper.getInstance().gameVariant + ", to " + AppHelper.defaultLimit + ", bet " + PreferenceManager.getCurrentBet());
        // the private game plays to its own limit; a lobby game after it plays to the lobby's target
        PreferenceManager.setPointValue(10, 0, 2);
        // The private game's target of 150 comes from defaultLimit, while the lobby game after it
        // takes 10 from setPointValue.
        PlayScreen2 privateGame = Robolectric.buildActivity(PlayScreen2.class, game).setup().get();
        assertEquals(150, privateGame.target);
        privateGame.onBackPressed();
        tap(lobby, R.id.gin_2player);
        PlayScreen2 lobbyGame = open(lobby, PlayScreen2.class);
        assertEquals(10, lobbyGame.target);
        lobbyGame.onBackPressed();
        // 100 chips cannot cover the bet. Choosing 500 points sets defaultLimit at once, create
        // shows Out Of Chips, and the dialog's button1 opens Buy_Chips.
        PreferenceManager.setChips(100);
        backToLobby();
        tap(lobby, R.id.private_table);
        table = open(lobby, Private_Table.class);
        table.findViewById(R.id._500point).performClick();
        assertEquals(500, AppHelper.defaultLimit);
        tap(table, R.id.create);
        assertEquals("Out Of Chips", dialogTitle());
        dialog().findViewById(R.id.button1).performClick();
        assertEquals(Buy_Chips.class.getName(), next(table).getComponent().getClassName());
    }

    static String knobs(Activity a) { // each toggle's knob: bias 1 = on, 0 = off
        String k = "";
        // Reads each toggle's state from its knob's horizontal bias in the ConstraintLayout, with
        // each value followed by a space.
        for (int id : new int[]{R.id.sound, R.id.vibrate, R.id.music, R.id.notification})
            k += ((ConstraintLayout.LayoutParams) a.findViewById(id).getLayoutParams()).horizontalBias + " ";
        return k;
    }

    @Test
    public void settingsTogglesSharesAndFeedback() {
        AlarmManager alarms = (AlarmManager) lobby.getSystemService(Context.ALARM_SERVICE);
        Setting_Screen s = settings();
        // After these two taps, sound and vibrate read off while music and notification read on.
        for (int id : new int[]{R.id.mainbtnsound, R.id.mainbtnvibrate}) s.findViewById(id).performClick();
        assertEquals("0.0 0.0 1.0 1.0 ", knobs(s));
        // Turning notifications off removes the reminder alarm.
        s.findViewById(R.id.mainbtnnoti).performClick();
        idle(0);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("0.0 0.0 1.0 0.0 ", knobs(s));
        s = settings(); // the next visit reads the same from PreferenceManager
        assertEquals("0.0 0.0 1.0 0.0 ", knobs(s));
        // Turning them back on schedules exactly one alarm.
        s.findViewById(R.id.mainbtnnoti).performClick();
        idle(0);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // With neither app installed, the messaging share shows a not-installed dialog and the
        // tweet share opens a web intent.
        tap(s, R.id.whatsapp);
        assertEquals("whatsapp have not been installed.", text(dialog().findViewById(R.id.tvMessage)));
        tap(s, R.id.twitter);
        assertTrue(next(s).getDataString().startsWith("https://twitter.com/intent/tweet?text=Join+me"));
        // Once both packages are installed in the shadow package manager, each share targets its
        // app directly.
        for (String app : new String[]{"com.whatsapp", "com.twitter.android"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = app;
            shadowOf(s.getPackageManager()).installPackage(p);
        }
        tap(s, R.id.whatsapp);
        assertEquals("com.whatsapp", next(s).getPackage());
        tap(s, R.id.twitter);
        assertEquals("com.twitter.android", next(s).getPackage());
        tap(s, R.id.feedback);
        // Feedback wraps the mail intent in a chooser, so it is read from EXTRA_INTENT before its
        // address is checked.
        Intent mail = next(s).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@studio.example", mail.getData().getSchemeSpecificPart());
        // When offline, feedback shows the no-internet dialog instead.
        offline();
        tap(s, R.id.feedback);
        assertEquals("No Internet Available", dialogTitle());
    }

    @Test
    public void helpPagesArrowsAndDots() {
        Setting_Screen s = settings();
        tap(s, R.id.how_to_play);
        Activity_Help help = open(s, Activity_Help.class);
        ViewPager pager = help.findViewById(R.id.activity_help_pager);
        // There are four pages, and the back arrow is hidden on the first.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, help.findViewById(R.id.prevarrow).getVisibility());
        // Three taps reach page 3, where the forward arrow hides, and one back tap returns to page
        // 2.
        for (int k = 1; k < 4; k++) tap(help, R.id.nextarrow);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, help.findViewById(R.id.nextarrow).getVisibility());
        tap(help, R.id.prevarrow);
        assertEquals(2, pager.getCurrentItem());
        int[] dots = {R.id.help_dot_1, R.id.help_dot_2, R.id.help_dot_3, R.id.help_dot_4};
        // Only the dot of the current page, index 2, uses the black drawable.
        for (int k = 0; k < 4; k++) {
            assertEquals(k == 2 ? R.drawable.help_dot_black : R.drawable.helpdot77,
                    shadowOf(help.findViewById(dots[k]).getBackground()).getCreatedFromResId());
        }
        tap(help, R.id.activity_help_closebtn);
        assertTrue(help.isFinishing());
    }

    @Test
    public void shareListsOnlyKnownAppsAndCounts() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two apps answer a plain-text send, but the chooser lists only the one the app knows;
        // that row's label comes from nonLocalizedLabel.
        for (String[] app : new String[][]{{"com.whatsapp", "WhatsApp"}, {"com.example.notes", "Notes"}}) {
            ResolveInfo r = new ResolveInfo();
            r.nonLocalizedLabel = app[1];
            r.activityInfo = new ActivityInfo();
            r.activityInfo.packageName = app[0];
            r.activityInfo.name = app[0] + ".Share";
            shadowOf(lobby.getPackageManager()).addResolveInfoForIntent(send, r);
        }
        int shares = PreferenceManager.getFourthQuestProgress();
        tap(lobby, R.id.share_bg);
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = chooser.getListView();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("WhatsApp", text(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_share_label)));
        // Choosing the row sends ACTION_SEND to that package and counts one share toward the
        // fourth quest.
        shadowOf(chooser).clickOnItem(0);
        Intent sent = next(lobby);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(shares + 1, PreferenceManager.getFourthQuestProgress());
    }

    @Test
    public void rateOpensStoreAndRateUsComesOnItsTurn() {
        tap(lobby, R.id.rate_bg);
        // Rate opens the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.belvivik.ginrummy", next(lobby).getDataString());
        // the fourth finished game: closing its result dialog brings the rate-us dialog
        PreferenceManager.setRateCounter(3);
        AppHelper.getInstance().chipsLost = -300;
        AppHelper.getInstance().isGameResultPending = true;
        // With the counter at 3 and a pending result of -300 chips, message 1006 makes the lobby
        // show the game result dialog.
        DashBoard_1.handler.sendEmptyMessage(1006);
        idle(0);
        AppHelper.getInstance().chipsLost = 0;
        dialog().findViewById(R.id.close_img).performClick();
        // OK on the rate-us dialog opens the store page, after which shouldShowRateUs returns
        // false.
        dialog().findViewById(R.id.okk).performClick();
        assertFalse(PreferenceManager.shouldShowRateUs());
        assertTrue(next(lobby).getDataString().endsWith("id=com.belvivik.ginrummy"));
        offline();
        tap(lobby, R.id.rate_bg);
        assertEquals("No Internet Available", dialogTitle());
    }

    @Test
    public void moreGamesFromShippedList() {
        tap(lobby, R.id.more_game);
        More_activity_new more = open(lobby, More_activity_new.class);
        RecyclerView grid = more.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Laying the list out gives it a size, so view holders exist for
        // findViewHolderForAdapterPosition.
        grid.layout(0, 0, 1280, 720);
        // The second entry's icon opens that game's own store page.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gameicn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.belvivik.solitaire", next(more).getDataString());
        offline();
        // When offline, the more games button shows the no-internet dialog.
        tap(lobby, R.id.more_game);
        assertEquals("No Internet Available", dialogTitle());
    }

    @Test
    public void freeChipsByVideo() throws Exception {
        long chips = PreferenceManager.getChips();
        int videos = PreferenceManager.getThirdQuestProgress();
        tap(lobby, R.id.iv_spin);
        // Waiting 1300 ms lets the reward arrive: 150 chips, the Reward Bonus dialog and one more
        // video counted toward the third quest.
        idle(1300);
        assertEquals(chips + 150, PreferenceManager.getChips());
        assertEquals("Reward Bonus", dialogTitle());
        assertEquals(videos + 1, PreferenceManager.getThirdQuestProgress());
        offline(); // and no video loaded yet
        // A fresh lobby is started after going offline, so the free chips button shows the
        // no-internet dialog.
        lobby = StartTest.startLobby();
        tap(lobby, R.id.iv_spin);
        assertEquals("No Internet Available", dialogTitle());
    }

    @Test
    public void reminderPostsOnlyWhenNotificationsAreOn() {
        AlarmManager alarms = (AlarmManager) lobby.getSystemService(Context.ALARM_SERVICE);
        NotificationManager nm = (NotificationManager) lobby.getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceManager.setNotificationEnabled(false);
        // Fires the alarm that is already scheduled while notifications are off, and nothing is
        // posted.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle(0);
        assertEquals(0, shadowOf(nm).size());
        // Settings turns them on: the lobby schedules the alarm, which posts the reminder
        settings().findViewById(R.id.mainbtnnoti).performClick();
        idle(0);
        Calendar tomorrow = Calendar.getInstance(); // the reminder is for tomorrow, not now
        tomorrow.add(Calendar.DATE, 1);
        // The trigger time must fall within a minute of this time tomorrow.
        assertEquals(tomorrow.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs(), 60000);
        // With notifications on, firing the alarm posts one reminder.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle(0);
        assertEquals(1, shadowOf(nm).size());
    }
}
