/*
 * Robolectric tests of the daily bonus and profile screens, reached the way a user reaches them
 * from the lobby that StartTest.startLobby opens. Values put into PreferenceManager beforehand
 * decide what the lobby opens, and the tests then read PreferenceManager and AppHelper to see what
 * each click saved. statisticsAfterGame plays a whole straight game with GameTableTest's helpers
 * between two visits to the profile and checks the counts it shows.
 */
package com.belvivik.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.AppHelper;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class BonusProfileTest {

    /** The lobby on a new day (not the first launch) opens the daily bonus. */
    private DailyBonus3 openBonus(int lastOpenDay) throws Exception {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // These are set before startLobby, so the lobby sees a repeat launch on a day other than
        // the saved one.
        PreferenceManager.setFirstLaunch(false);
        PreferenceManager.setLastOpenDay(lastOpenDay);
        DashBoard_1 lobby = StartTest.startLobby();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(DailyBonus3.class.getName(), next.getComponent().getClassName());
        // The popped intent is passed to buildActivity, so the bonus screen starts with whatever
        // that intent carries.
        return Robolectric.buildActivity(DailyBonus3.class, next).setup().get();
    }

    private void collect(int id, long expected, int lastOpenDay) throws Exception {
        DailyBonus3 bonus = openBonus(lastOpenDay);
        // -7 is a marker value; the assertion after the click shows that collecting leaves
        // chipsLost unchanged.
        AppHelper.getInstance().chipsLost = -7;
        long chips = PreferenceManager.getChips();
        bonus.findViewById(id).performClick();
        // Runs what the click posted on the main thread before the screen and the chips are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bonus.isFinishing());
        assertEquals(chips + expected, PreferenceManager.getChips());
        assertEquals(-7, AppHelper.getInstance().chipsLost);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        // The expected text goes through the app's own formatChips, so the digit grouping matches
        // whatever that method produces.
        assertEquals("You Have Collected " + AppHelper.getInstance().formatChips(expected)
                + " Chips.\nCome Back Tomorrow for More..!", message.getText().toString());
    }

    @Test
    public void collect() throws Exception {
        // Uses yesterday's day of the month, so the saved day differs from today.
        collect(R.id.collectbg, DailyBonus3.DAILY_BONUS, Calendar.getInstance().get(Calendar.DATE) - 1);
    }

    @Test
    public void collectWithVideo() throws Exception {
        // last opened late in the month before: a day number above today's
        collect(R.id.collectbg_video, 2 * DailyBonus3.DAILY_BONUS, Calendar.getInstance().get(Calendar.DATE) + 1);
    }

    /** The lobby's avatar opens the profile. */
    private Profile_class openProfile(DashBoard_1 lobby) {
        lobby.findViewById(R.id.pic).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Profile_class.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Profile_class.class, next).setup().get();
    }

    @Test
    public void rename() throws Exception {
        Profile_class profile = openProfile(StartTest.startLobby());
        // A new name is saved and shown in the profile's label at once.
        profile.et_activity_profile_username.setText("Robin");
        profile.profile_changename.performClick();
        assertEquals("Robin", PreferenceManager.getUserName());
        assertEquals("Robin", profile.activity_profile_username.getText().toString());

        // A name of only spaces is refused: the saved name and the label both keep the previous
        // name, and a toast asks for a name.
        profile.et_activity_profile_username.setText("  ");
        profile.profile_changename.performClick();
        assertEquals("Robin", PreferenceManager.getUserName());
        assertEquals("Robin", profile.activity_profile_username.getText().toString());
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarChangeShowsInLobby() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        Profile_class profile = openProfile(lobby);
        int[] avatars = AppHelper.getInstance().avatarDrawables;
        // A fresh profile starts on the first entry of avatarDrawables, and one tap of change
        // moves it to the second.
        assertEquals(avatars[0], PreferenceManager.getAvatar());
        profile.activity_profile_changeavatar.performClick();
        assertEquals(avatars[1], PreferenceManager.getAvatar());
        profile.findViewById(R.id.close).performClick();
        assertTrue(profile.isFinishing());

        // back in the lobby
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(lobby);
        String uri = ImageLoader.getInstance().getLoadingUriForView(lobby.pic);
        // Only the prefix is checked, which is the drawable's resource id followed by an
        // underscore. The full URI is passed as the failure message.
        assertTrue(uri, uri.startsWith("drawable://" + avatars[1] + "_"));
    }

    @Test
    public void statisticsAfterGame() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        Profile_class profile = openProfile(lobby);
        profile.et_activity_profile_username.setText("Robin");
        profile.profile_changename.performClick();
        profile.findViewById(R.id.close).performClick();
        // Lets the profile screen finish before the table opens.
        GameTableTest.idle();

        PreferenceManager.setPointValue(10, 1, 2);
        PlayScreen2 table = GameTableTest.startTable(lobby, R.id.straight_2player);
        int hands = 0;
        Round_Winner result;
        // Rounds continue until Next on a round result starts another activity, which marks the
        // game's end; hands counts every round shown.
        do {
            result = GameTableTest.playRound(table);
            // the new name in the round results
            TextView name = result.findViewById(R.id.user1).findViewById(R.id.winner_name);
            assertEquals("Robin", name.getText().toString());
            hands++;
            result.findViewById(R.id.btn_next).performClick();
        } while (shadowOf(result).peekNextStartedActivity() == null);
        // A "w" key in player 0's entry of the last result is taken to mean the game was won.
        boolean won = GameTableTest.lastPlayers().getJSONObject(0).has("w");

        profile = openProfile(lobby);
        // The tab shown first counts no games; the game just played appears only after the
        // straight tab is selected.
        assertEquals("Total Games : 0", profile.total_game_txt.getText().toString());
        profile.straight.performClick();
        assertEquals("Hands Played : " + hands, profile.activity_profile_handsplayed.getText().toString());
        assertEquals("Games Won : " + (won ? 1 : 0), profile.game_won_txt.getText().toString());
        assertEquals("Games Lost : " + (won ? 0 : 1), profile.game_lost_txt.getText().toString());
        assertEquals("Total Games : 1", profile.total_game_txt.getText().toString());
    }
}
