/*
 * Runs the quest screen end to end in Robolectric. Each test starts a fresh lobby through
 * StartTest, then either sets a quest counter in PreferenceManager or taps the lobby to earn a
 * video. It then opens the daily or lifetime list from the lobby's quest button and reads the rows
 * of its GridView. Claiming finishes the quest screen, so every later check reopens it with
 * openQuests from the same lobby, whose chips label must already show the new balance.
 */
package com.belvivik.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.DailyQuestManager;
import utils.LifetimeQuestManager;
import utils.PreferenceManager;

/** Quests and achievements, opened from the lobby's quest button. Rows: 0 wins, 1 gins, 2 videos, 3 shares, 4 knocks. */
@RunWith(RobolectricTestRunner.class)
public class QuestTest {

    /**
     * Lets one second of queued main-looper work run and then clicks the quest button. It checks
     * that the started intent targets ActivityQuestAchivement and builds that activity with setup,
     * so its list is filled. With lifetime true it also clicks mainbtnquest to switch lists, and
     * the final idle lets the grid rebuild its rows before the caller reads them.
     */
    static ActivityQuestAchivement openQuests(DashBoard_1 lobby, boolean lifetime) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lobby.findViewById(R.id.btn_quest_icn).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ActivityQuestAchivement.class.getName(), next.getComponent().getClassName());
        ActivityQuestAchivement quests = Robolectric.buildActivity(ActivityQuestAchivement.class, next).setup().get();
        if (lifetime)
            quests.findViewById(R.id.mainbtnquest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return quests;
    }

    /**
     * The task index is used as a grid child index, so this only works while every row is laid out
     * as a child in the order given in the class comment.
     */
    static View row(ActivityQuestAchivement quests, int task) {
        return ((GridView) quests.findViewById(R.id.questdata)).getChildAt(task);
    }

    static String progress(ActivityQuestAchivement quests, int task) {
        return ((TextView) row(quests, task).findViewById(R.id.tv_quest_progress)).getText().toString();
    }

    static String reward(ActivityQuestAchivement quests, int task) {
        return ((TextView) row(quests, task).findViewById(R.id.tv_quest_reward)).getText().toString();
    }

    static View claimButton(ActivityQuestAchivement quests, int task) {
        return row(quests, task).findViewById(R.id.btn_claim);
    }

    /** Claims the row and checks the chips, the lobby's dialog and that the quest screen closes. */
    static void claim(DashBoard_1 lobby, ActivityQuestAchivement quests, int task, long reward) {
        // The balance is read before the click so that the expected total is the old balance plus
        // the reward; for example 1,000 chips and a 300 reward expect 1,300.
        long chips = PreferenceManager.getChips();
        assertTrue(claimButton(quests, task).isEnabled());
        claimButton(quests, task).performClick();
        // Runs the posted work (the dialog and the label refresh) before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chips + reward, PreferenceManager.getChips());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Claimed", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // The %,d format groups thousands in the default locale, so a 5000 reward expects "5,000
        // Chips Added".
        assertEquals(String.format("%,d Chips Added", reward), ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The lobby still sits under the quest screen and must already show the new total.
        assertEquals(String.format("%,d", chips + reward), StartTest.text(lobby, R.id.chips_text));
        assertTrue(quests.isFinishing());
    }

    @Test
    public void claimDailyQuestAfterVideoReward() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        // One tap on iv_spin plus two seconds of idling is what this test relies on to finish a
        // video, since the video row then reads 1/1.
        lobby.findViewById(R.id.iv_spin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ActivityQuestAchivement quests = openQuests(lobby, false);
        assertEquals("1/1", progress(quests, 2));
        assertEquals("300", reward(quests, 2));
        claim(lobby, quests, 2, 300);

        // After the claim the row moves to the next daily target, 0/3 paying 600, and stays
        // unclaimable until three more videos.
        quests = openQuests(lobby, false);
        assertEquals("0/3", progress(quests, 2));
        assertEquals("600", reward(quests, 2));
        assertFalse(claimButton(quests, 2).isEnabled());

        // the managers find a task by its task_id, wherever the asset puts it
        DailyQuestManager daily = new DailyQuestManager(lobby);
        // Reversing the task array moves every entry, so getTaskName(1) can only still return the
        // gin task if lookups go by task_id and not by position.
        daily.tasks = reversed(daily.tasks);
        assertEquals("Make a Gin 500 All daily gins done!",
                daily.getTaskName(1) + " " + daily.getReward(1) + " " + daily.getTaskCompleteText(1));
        LifetimeQuestManager lifetime = new LifetimeQuestManager(lobby);
        lifetime.tasks = reversed(lifetime.tasks);
        assertEquals("Make Gins 5000", lifetime.getTaskName(1) + " " + lifetime.getReward(1));
    }

    /**
     * Builds a new array holding the elements in reverse order and leaves the input untouched; an
     * empty input gives an empty array.
     */
    static JSONArray reversed(JSONArray tasks) throws Exception {
        JSONArray reversed = new JSONArray();
        for (int k = tasks.length() - 1; k >= 0; k--)
            reversed.put(tasks.get(k));
        return reversed;
    }

    @Test
    public void claimLifetimeAchievement() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        // With 12 wins against a first lifetime target of 10, the row shows 10/10 rather than
        // 12/10.
        PreferenceManager.setFirstQuestProgress(12); // twelve games won, as the game counts them

        ActivityQuestAchivement quests = openQuests(lobby, true);
        assertEquals("10/10", progress(quests, 0));
        assertEquals("5,000", reward(quests, 0));
        claim(lobby, quests, 0, 5000);

        quests = openQuests(lobby, true);
        // The claim does not reset the counter: the same 12 wins are now measured against the next
        // target of 50.
        assertEquals("12/50", progress(quests, 0));
        assertEquals("20,000", reward(quests, 0));
        assertFalse(claimButton(quests, 0).isEnabled());
    }

    @Test
    public void claimRefusedBelowTarget() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        PreferenceManager.setFifthQuestProgress(5); // five knocks: daily target 1 reached, lifetime 10 not
        long chips = PreferenceManager.getChips();

        ActivityQuestAchivement quests = openQuests(lobby, true);
        assertEquals("5/10", progress(quests, 4));
        assertFalse(claimButton(quests, 4).isEnabled());
        // performClick calls the click listener even on a disabled view, so these clicks check
        // that the handler itself pays nothing below target; the unchanged chips and the
        // unfinished screen prove it.
        claimButton(quests, 4).performClick();
        assertFalse(claimButton(quests, 1).isEnabled()); // no gin yet
        claimButton(quests, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chips, PreferenceManager.getChips());
        assertFalse(quests.isFinishing());
    }

    @Test
    public void nextDayRestartsDailyQuestsButKeepsLifetime() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        PreferenceManager.setSecondQuestProgress(6); // six gins: the daily targets 1, 2 and 3 in a row
        // Each claim finishes the screen, so the loop reopens it for every tier; the rewards are
        // those of targets 1, 2 and 3.
        for (long reward : new long[]{500, 1000, 2000})
            claim(lobby, openQuests(lobby, false), 1, reward);
        ActivityQuestAchivement quests = openQuests(lobby, false);
        // Once the last tier is claimed, the progress text becomes the completion text and the
        // claim button is removed from layout, not just disabled.
        assertEquals("All daily gins done!", progress(quests, 1));
        assertEquals(View.GONE, claimButton(quests, 1).getVisibility());

        int today = Calendar.getInstance().get(Calendar.DATE);
        // Any day of month other than today counts as a new day, so this uses yesterday, or 2 on
        // the 1st because there is no day 0. Restarting the lobby then resets the daily row to
        // 0/1, while the lifetime row keeps 6/10.
        PreferenceManager.setLastOpenDay(today == 1 ? 2 : today - 1);
        lobby = StartTest.startLobby();
        quests = openQuests(lobby, false);
        assertEquals("0/1", progress(quests, 1));
        assertFalse(claimButton(quests, 1).isEnabled());
        quests = openQuests(lobby, true);
        assertEquals("6/10", progress(quests, 1));

        // A counter of 7 makes the daily row claimable, so daily progress counts from the value
        // the counter had when the day changed.
        PreferenceManager.setSecondQuestProgress(7); // one more gin today
        claim(lobby, openQuests(lobby, false), 1, 500);
    }
}
