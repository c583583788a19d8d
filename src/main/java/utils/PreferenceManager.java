/*
 * Wraps one private SharedPreferences file in static getters and setters, one key each, grouped as
 * profile, dates, game setup, per-variant statistics, ads, rating, settings, daily values and
 * quest counters. init must run before any other call, because every accessor goes through prefs.
 * A key that was never written returns a fixed default, such as 5000 chips, a bet of 500 or the
 * name "Guest". Setters store with apply. Some keys are built from arguments, so each variant, or
 * each variant and player count, has its own value.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/* Stored settings and counters of the app, one value per thing */
public class PreferenceManager {

    /**
     * Null until init runs; any getter or setter called before that throws NullPointerException.
     */
    private static SharedPreferences prefs;

    // hand over the context before the first use (BaseActivity, NotifyUser)
    public static void init(Context context) {
        // Using the application context keeps this static field from holding an activity. Calling
        // init again just reopens the same file.
        prefs = context.getApplicationContext().getSharedPreferences("ginrummy_prefs", Context.MODE_PRIVATE);
    }

    private static int getInt(String key, int def) {
        // Reading a key stored with another type throws ClassCastException, so each key must keep
        // a single type.
        return prefs.getInt(key, def);
    }

    private static void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value. Every setter commits its own separate edit.
        prefs.edit().putInt(key, value).apply();
    }

    private static long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    private static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    private static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /* Profile */
    public static int getAvatar() { return getInt("avatar", AppHelper.getInstance().avatarDrawables[0]); }
    /**
     * The avatar is stored as a drawable resource id; getAvatar falls back to the first of
     * AppHelper's avatars when none is stored.
     */
    public static void setAvatar(int id) { putInt("avatar", id); }
    /**
     * An empty path means no own photo. Profile_class then shows the avatar, and it clears the
     * path whenever an avatar is chosen.
     */
    public static String getProfilePicPath() { return getString("profile_pic_path", ""); }
    public static void setProfilePicPath(String path) { putString("profile_pic_path", path); }
    public static String getUserName() { return getString("user_name", "Guest"); }
    public static void setUserName(String name) { putString("user_name", name); }
    public static String getLevel() { return getString("level", "1"); }
    /**
     * Empty until setDeviceId runs. PlayScreen2 uses this value as the player's id in the round
     * JSON.
     */
    public static String getDeviceId() { return getString("device_id", ""); }
    public static void setDeviceId(String id) { putString("device_id", id); }
    /**
     * A fresh install starts with 5000 chips. The count is a long, and endRound adds signed chip
     * changes to it.
     */
    public static long getChips() { return getLong("chips", 5000L); }
    public static void setChips(long chips) { putLong("chips", chips); }

    /* Dates */
    public static Date getCurrentDate() { return new Date(); }

    /**
     * Returns null when no date was ever saved; contains tells that case apart from a stored time
     * of 0.
     */
    public static Date getSavedDate() {
        if (!prefs.contains("saved_date"))
            return null;
        return new Date(getLong("saved_date", 0L));
    }

    /**
     * Stored as milliseconds since the epoch and rebuilt as a Date by getSavedDate.
     */
    public static void saveDate(Date date) { putLong("saved_date", date.getTime()); }
    public static int getLastOpenDay() { return getInt("last_open_day", 0); }
    public static void setLastOpenDay(int day) { putInt("last_open_day", day); }
    /**
     * Reads true until setFirstLaunch(false) is stored.
     */
    public static boolean isFirstLaunch() { return getBoolean("first_launch", true); }
    public static void setFirstLaunch(boolean value) { putBoolean("first_launch", value); }

    /* Game setup */
    public static int getPoints(int variant, int players) { return getInt("points_" + variant + "_" + players, AppHelper.defaultLimit); }
    /**
     * Targets are keyed by variant and player count; for example, variant 1 with 2 players uses
     * "points_1_2". The value comes first in this setter's arguments, and an unset key reads as
     * AppHelper.defaultLimit.
     */
    public static void setPointValue(int value, int variant, int players) { putInt("points_" + variant + "_" + players, value); }
    public static int getTotalPlayers() { return getInt("total_players", 2); }
    public static void setTotalPlayers(int count) { putInt("total_players", count); }
    /**
     * Defaults to 500. PlayScreen2 reads it as the stake for a whole game.
     */
    public static long getCurrentBet() { return getLong("current_bet", 500L); }
    public static void setCurrentBet(long bet) { putLong("current_bet", bet); }
    public static void setInGame(boolean value) { putBoolean("in_game", value); }
    public static int getGamesPlayed() { return getInt("games_played", 0); }
    public static void setGamesPlayed(int count) { putInt("games_played", count); }

    /* Per-variant statistics (variant = AppHelper.gameVariant: 0, 1, 3) */
    public static int getHandsWon(int variant) { return getInt("hands_won_" + variant, 0); }
    /**
     * Per-variant counters use the variant number as the key suffix, as in "hands_won_3".
     * PlayScreen2 adds one hand for every scored round and one game when a total reaches the
     * target.
     */
    public static void setHandsWon(int variant, int count) { putInt("hands_won_" + variant, count); }
    public static int getHandsLost(int variant) { return getInt("hands_lost_" + variant, 0); }
    public static void setHandsLost(int variant, int count) { putInt("hands_lost_" + variant, count); }
    public static int getGamesWon(int variant) { return getInt("games_won_" + variant, 0); }
    public static void setGamesWon(int variant, int count) { putInt("games_won_" + variant, count); }
    public static int getGamesLost(int variant) { return getInt("games_lost_" + variant, 0); }
    public static void setGamesLost(int variant, int count) { putInt("games_lost_" + variant, count); }

    /* Ads */
    public static boolean isAdsEnabled() { return getBoolean("ads_enabled", true); }
    public static void setAdsEnabled(boolean value) { putBoolean("ads_enabled", value); }
    public static void setAdCounter(int count) { putInt("ad_counter", count); }
    public static void setAdsRemoved(int value) { putInt("ads_removed", value); }

    /* Rate us */
    public static int getRateCounter() { return getInt("rate_counter", 0); }
    public static void setRateCounter(int count) { putInt("rate_counter", count); }
    /**
     * The rating prompt is wanted until setRated(true) is stored.
     */
    public static boolean shouldShowRateUs() { return !getBoolean("rated", false); }
    public static void setRated(boolean value) { putBoolean("rated", value); }
    public static boolean isRateUsDue() { return getBoolean("rate_us_due", false); }
    public static void setRateUsDue(boolean value) { putBoolean("rate_us_due", value); }

    /* Settings */
    public static boolean isSoundEnabled() { return getBoolean("sound", true); }
    /**
     * Sound defaults to on; ScoreboardNavigator checks this setting on every play.
     */
    public static void setSoundEnabled(boolean value) { putBoolean("sound", value); }
    public static boolean isVibrateEnabled() { return getBoolean("vibrate", true); }
    public static void setVibrateEnabled(boolean value) { putBoolean("vibrate", value); }
    public static boolean isMusicEnabled() { return getBoolean("music", true); }
    public static void setMusicEnabled(boolean value) { putBoolean("music", value); }
    /**
     * Notifications default to on; NotifyUser checks this setting before posting.
     */
    public static boolean isNotificationEnabled() { return getBoolean("notification", true); }
    public static void setNotificationEnabled(boolean value) { putBoolean("notification", value); }
    /**
     * Screen width and height read 0 until they are stored.
     */
    public static int getScreenWidth() { return getInt("screen_width", 0); }
    public static void setScreenWidth(int width) { putInt("screen_width", width); }
    public static int getScreenHeight() { return getInt("screen_height", 0); }
    public static void setScreenHeight(int height) { putInt("screen_height", height); }

    /* Daily reset values */
    public static int getTodaySpins() { return getInt("today_spins", 0); }
    public static void setYesterdaySpins(int count) { putInt("yesterday_spins", count); }
    public static void setGamesQuestState(int state) { putInt("games_quest_state", state); }
    public static void setSpinQuestState(int state) { putInt("spin_quest_state", state); }
    public static void setBonusQuestState(int state) { putInt("bonus_quest_state", state); }

    /* Quests: 0 games won, 1 gins, 2 video rewards, 3 shares, 4 knocks */
    public static int getFirstQuestProgress() { return getInt("quest1_progress", 0); }
    /**
     * Each quest has its own group of progress, claimed, daily and lifetime keys, under quest1 to
     * quest5. PlayScreen2 raises the first quest's progress on a game win, the second's on a gin
     * by the player and the fifth's on the player's knock without gin.
     */
    public static void setFirstQuestProgress(int value) { putInt("quest1_progress", value); }
    public static int getSecondQuestProgress() { return getInt("quest2_progress", 0); }
    public static void setSecondQuestProgress(int value) { putInt("quest2_progress", value); }
    public static int getThirdQuestProgress() { return getInt("quest3_progress", 0); }
    public static void setThirdQuestProgress(int value) { putInt("quest3_progress", value); }
    public static int getFourthQuestProgress() { return getInt("quest4_progress", 0); }
    public static void setFourthQuestProgress(int value) { putInt("quest4_progress", value); }
    public static int getFifthQuestProgress() { return getInt("quest5_progress", 0); }
    public static void setFifthQuestProgress(int value) { putInt("quest5_progress", value); }

    /**
     * Claimed counts are stored apart from progress, under their own keys, and each defaults to 0.
     */
    public static int getFirstQuestClaimedProgress() { return getInt("quest1_claimed", 0); }
    public static void setFirstQuestClaimedProgress(int value) { putInt("quest1_claimed", value); }
    public static int getSecondQuestClaimedProgress() { return getInt("quest2_claimed", 0); }
    public static void setSecondQuestClaimedProgress(int value) { putInt("quest2_claimed", value); }
    public static int getThirdQuestClaimedProgress() { return getInt("quest3_claimed", 0); }
    public static void setThirdQuestClaimedProgress(int value) { putInt("quest3_claimed", value); }
    public static int getFourthQuestClaimedProgress() { return getInt("quest4_claimed", 0); }
    public static void setFourthQuestClaimedProgress(int value) { putInt("quest4_claimed", value); }
    public static int getFifthQuestClaimedProgress() { return getInt("quest5_claimed", 0); }
    public static void setFifthQuestClaimedProgress(int value) { putInt("quest5_claimed", value); }

    /**
     * Daily counts per quest, each defaulting to 0.
     */
    public static int getFirstQuestDailyCount() { return getInt("quest1_daily", 0); }
    public static void setFirstQuestDailyCount(int value) { putInt("quest1_daily", value); }
    public static int getSecondQuestDailyCount() { return getInt("quest2_daily", 0); }
    public static void setSecondQuestDailyCount(int value) { putInt("quest2_daily", value); }
    public static int getThirdQuestDailyCount() { return getInt("quest3_daily", 0); }
    public static void setThirdQuestDailyCount(int value) { putInt("quest3_daily", value); }
    public static int getFourthQuestDailyCount() { return getInt("quest4_daily", 0); }
    public static void setFourthQuestDailyCount(int value) { putInt("quest4_daily", value); }
    public static int getFifthQuestDailyCount() { return getInt("quest5_daily", 0); }
    public static void setFifthQuestDailyCount(int value) { putInt("quest5_daily", value); }

    /**
     * Lifetime counts per quest, each defaulting to 0.
     */
    public static int getFirstQuestLifetimeCount() { return getInt("quest1_lifetime", 0); }
    public static void setFirstQuestLifetimeCount(int value) { putInt("quest1_lifetime", value); }
    public static int getSecondQuestLifetimeCount() { return getInt("quest2_lifetime", 0); }
    public static void setSecondQuestLifetimeCount(int value) { putInt("quest2_lifetime", value); }
    public static int getThirdQuestLifetimeCount() { return getInt("quest3_lifetime", 0); }
    public static void setThirdQuestLifetimeCount(int value) { putInt("quest3_lifetime", value); }
    public static int getFourthQuestLifetimeCount() { return getInt("quest4_lifetime", 0); }
    public static void setFourthQuestLifetimeCount(int value) { putInt("quest4_lifetime", value); }
    public static int getFifthQuestLifetimeCount() { return getInt("quest5_lifetime", 0); }
    public static void setFifthQuestLifetimeCount(int value) { putInt("quest5_lifetime", value); }
}
