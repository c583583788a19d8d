/*
 * Taps through the tutorial as a new user would, checking after each tap that only the matching
 * tutorial_fl frame is visible. It then follows the finished round into Round_Winner and its
 * result dialog. Each tap idles for a fixed time so that animations and delayed steps finish
 * before the next check. The lobby field, set by openTutorial, is what the walk-through tests
 * inspect for a started game. AppHelper.isTutorialRound is a shared flag that the tests expect to
 * be set when the round ends and cleared by either dialog button or by skip.
 */
package com.belvivik.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.AppHelper;

/** The tutorial (lobby how_to_play -> Real_HowPlay -> Round_Winner demo), tapped through as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Set by openTutorial; Play Now is expected to start the game from this lobby, not from the
     * result screen.
     */
    private DashBoard_1 lobby;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps what the step asks for, then lets its animations and delays run. */
    private static void tap(Activity a, int id, long ms) {
        a.findViewById(id).performClick();
        idle(ms);
    }

    /** Only the prompt of the given step is on screen. */
    private static void assertStep(Activity a, int step) {
        // The eleven frame ids are looked up by generated name, so every tutorial_fl1 to
        // tutorial_fl11 must exist or findViewById returns null and the visibility check throws.
        for (int i = 1; i <= 11; i++) {
            View frame = a.findViewById(a.getResources().getIdentifier("tutorial_fl" + i, "id", a.getPackageName()));
            // The message names the failing step, and each frame must be visible exactly when its
            // index equals step.
            assertEquals("step " + i, i == step, frame.getVisibility() == View.VISIBLE);
        }
    }

    /** Opens the tutorial from the lobby's how_to_play; the seats are measured 100 ms after it starts. */
    private Real_HowPlay openTutorial() throws Exception {
        lobby = StartTest.startLobby();
        lobby.findViewById(R.id.how_to_play).performClick();
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Real_HowPlay.class.getName(), intent.getComponent().getClassName());
        Real_HowPlay t = Robolectric.buildActivity(Real_HowPlay.class, intent).setup().get();
        // 200 ms is longer than the 100 ms measuring delay, so the first prompt can be checked.
        idle(200);
        assertStep(t, 1);
        tap(t, R.id.btn_tutorial1, 200);     // the intro's second page
        assertStep(t, 1);
        tap(t, R.id.btn_tutorial1, 5000);    // deal: 7 cards to each of three seats, one face up
        assertStep(t, 2);
        // The deal takes 7 cards for each of three seats, 21 in all, and turns one card face up,
        // leaving 52 - 21 - 1 = 30 in the stock.
        assertEquals("30", StartTest.text(t, R.id.tvCardCounter));
        return t;
    }

    /** Steps 2 to 11 and Gin, then the demo result until its dialog. */
    private Round_Winner playToCongratulation() throws Exception {
        Real_HowPlay t = openTutorial();
        tap(t, R.id.btn_tutorial2, 100);
        assertStep(t, 3);
        tap(t, R.id.ivCloseDeck, 1000);      // draws from the stock
        assertStep(t, 4);
        // One draw from the stock leaves 30 - 1 = 29.
        assertEquals("29", StartTest.text(t, R.id.tvCardCounter));
        tap(t, R.id.btn_tutorial4, 100);
        assertStep(t, 5);
        tap(t, R.id.btn_tutorial5, 100);
        assertStep(t, 6);
        // Auto sort is already on when step 6 begins.
        assertTrue(((ToggleButton) t.findViewById(R.id.tglAutoSortButton22)).isChecked());
        tap(t, R.id.btn_tutorial6, 100);     // auto sort, then the sort toggle
        tap(t, R.id.tglSortButton, 100);
        assertTrue(((ToggleButton) t.findViewById(R.id.tglSortButton)).isChecked());
        tap(t, R.id.btn_tutorial6, 100);
        assertStep(t, 7);
        tap(t, R.id.ivCard8, 100);           // sorted, the King is the last card
        assertStep(t, 8);
        tap(t, R.id.btnDiscard, 2000);
        assertStep(t, 9);
        tap(t, R.id.btn_tutorial9, 5000);    // Sara and Sharon draw and discard
        assertStep(t, 10);
        // The two computer seats each draw once, bringing 29 down to 27.
        assertEquals("27", StartTest.text(t, R.id.tvCardCounter));
        tap(t, R.id.btnDrawNew, 2000);
        assertStep(t, 11);
        // The hand must show zero deadwood before Gin is tapped.
        assertEquals("00 / 10", StartTest.text(t, R.id.tvdeadwoodScore2));
        tap(t, R.id.btnGin, 3000);
        assertTrue(t.isFinishing());
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(Round_Winner.class.getName(), next.getComponent().getClassName());
        // A second read returning null shows Round_Winner was started only once.
        assertNull(shadowOf(t).getNextStartedActivity());   // opened once
        assertTrue(AppHelper.getInstance().isTutorialRound);

        Round_Winner r = Robolectric.buildActivity(Round_Winner.class, next).setup().get();
        String[] names = {"Guest", "Sara", "Sharon"};
        // Totals are checked as suffixes of the total_point label.
        String[] totals = {"108", "00", "00"};
        for (int i = 0; i < 3; i++) {
            ViewGroup seat = r.findViewById(r.getResources().getIdentifier("user" + (i + 1), "id", r.getPackageName()));
            assertEquals(names[i], text(seat, R.id.winner_name));
            assertTrue(text(seat, R.id.total_point).endsWith(totals[i]));
            ViewGroup melds = seat.findViewById(R.id.correct_card);
            // Each seat's meld area needs at least one child with a background, so card images
            // were actually drawn.
            assertTrue(melds.getChildCount() > 0 && melds.getChildAt(0).getBackground() != null);
        }
        // No dialog shows right after setup; after 4.5 s exactly one has been shown.
        assertNull(ShadowDialog.getLatestDialog());
        idle(4500);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(d.isShowing());
        assertEquals("Congratulation!", text(d.findViewById(R.id.tvTitle).getRootView(), R.id.tvTitle));
        return r;
    }

    @Test
    public void walkThroughThenPlayNow() throws Exception {
        Round_Winner r = playToCongratulation();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();   // Play Now
        idle(100);
        assertTrue(r.isFinishing());
        assertFalse(AppHelper.getInstance().isTutorialRound);
        Intent game = shadowOf(lobby).getNextStartedActivity();
        assertEquals(PlayScreen2.class.getName(), game.getComponent().getClassName());
        // Play Now asks the lobby for PlayScreen2 with totalPlayer 2, although the tutorial seated
        // three players.
        assertEquals(2, game.getIntExtra("totalPlayer", 0));
    }

    @Test
    public void walkThroughThenExitToLobby() throws Exception {
        Round_Winner r = playToCongratulation();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();   // Exit to Lobby
        idle(100);
        assertTrue(r.isFinishing());
        assertFalse(AppHelper.getInstance().isTutorialRound);
        // Exit starts nothing from either activity and only finishes the result screen.
        assertNull(shadowOf(r).getNextStartedActivity());
        assertNull(shadowOf(lobby).getNextStartedActivity());
    }

    @Test
    public void skipClosesFromMiddleStep() throws Exception {
        Real_HowPlay t = openTutorial();
        tap(t, R.id.btn_tutorial2, 100);
        assertStep(t, 3);
        // Skip finishes the tutorial from a middle step without opening the result screen, and the
        // flag stays cleared.
        tap(t, R.id.btn_skip, 3000);
        assertTrue(t.isFinishing());
        assertFalse(AppHelper.getInstance().isTutorialRound);
        assertNull(shadowOf(t).getNextStartedActivity());
    }
}
