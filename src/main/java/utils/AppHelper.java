/*
 * Holds app-wide state and helpers for a card game in one lazily created instance that callers get
 * from getInstance. The helpers cover screen-size scaling, chip-count formatting, analytics events
 * sent through the Answers library, and two reusable dialogs. initScreenSize should run first,
 * because scaleWidth, scaleHeight and scaleWidthPx otherwise fall back to a 1280 by 720 reference
 * size. The loading dialog and the action dialog each live in one private field, so opening a new
 * one dismisses the one before it. Action-dialog buttons play a click sound through
 * ScoreboardNavigator, then may log, start another activity or finish the current one, depending
 * on an action code.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivik.ginrummy.Buy_Chips;
import com.belvivik.ginrummy.DashBoard_1;
import com.belvivik.ginrummy.Real_HowPlay;
import com.belvivik.ginrummy.ScoreboardNavigator;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Most state is kept in public instance fields on the single shared instance, and callers read and
 * write them directly rather than through accessors.
 */
public class AppHelper {

    /**
     * Singleton slot that stays null until the first getInstance call fills it.
     */
    private static AppHelper helper = null;
    /**
     * These are static, so they can be reached without getInstance; no code in this class reads or
     * writes them, or defaultLimit below.
     */
    public static String roundResultJson, firstOpponentAvatar, secondOpponentAvatar;
    public static int defaultLimit = 50;
    public Typeface customTypeface;
    public boolean isSoundEnabled;
    public int currentBet = 0;
    public int selectedIndex;
    public boolean isGameResultPending = false, isTutorialRound = false;

    public int maxStars = 5;
    public int stepCounter = 0;
    public long lastEventTime;
    public String[] shareAppNames = { //share app name
            "Messaging", "Gmail", "WhatsApp", "Hangouts", "Messenger", "Snapchat", "Instagram", "hike messenger", "Facebook"
    };
    public boolean isBonusClaimed = false, isPrivateTable = false, isRewardPending;
    public long lastClickTime;
    public int betTier, retryCount;
    public String[] prices;
    //user avatars
    public int[] avatarDrawables = {
              com.belvivik.ginrummy.R.drawable.u1, com.belvivik.ginrummy.R.drawable.u2, com.belvivik.ginrummy.R.drawable.u3,
            com.belvivik.ginrummy.R.drawable.u4, com.belvivik.ginrummy.R.drawable.u5, com.belvivik.ginrummy.R.drawable.u6,
            com.belvivik.ginrummy.R.drawable.u7, com.belvivik.ginrummy.R.drawable.u8,
            com.belvivik.ginrummy.R.drawable.u9, com.belvivik.ginrummy.R.drawable.u10,
            com.belvivik.ginrummy.R.drawable.u11, com.belvivik.ginrummy.R.drawable.u12,
            com.belvivik.ginrummy.R.drawable.u13, com.belvivik.ginrummy.R.drawable.u14, com.belvivik.ginrummy.R.drawable.u15,
            com.belvivik.ginrummy.R.drawable.u16, com.belvivik.ginrummy.R.drawable.u17,
            com.belvivik.ginrummy.R.drawable.u18, com.belvivik.ginrummy.R.drawable.u19, com.belvivik.ginrummy.R.drawable.u20,
            com.belvivik.ginrummy.R.drawable.u21,
            com.belvivik.ginrummy.R.drawable.u22, com.belvivik.ginrummy.R.drawable.u23, com.belvivik.ginrummy.R.drawable.u24,
            com.belvivik.ginrummy.R.drawable.u25,
            com.belvivik.ginrummy.R.drawable.u26, com.belvivik.ginrummy.R.drawable.u27, com.belvivik.ginrummy.R.drawable.u28,
            com.belvivik.ginrummy.R.drawable.u29, com.belvivik.ginrummy.R.drawable.u30,
            com.belvivik.ginrummy.R.drawable.u31, com.belvivik.ginrummy.R.drawable.u32,
           com.belvivik.ginrummy.R.drawable.u33, com.belvivik.ginrummy.R.drawable.u34, com.belvivik.ginrummy.R.drawable.u35,
            com.belvivik.ginrummy.R.drawable.u36, com.belvivik.ginrummy.R.drawable.u37,
            com.belvivik.ginrummy.R.drawable.u38, com.belvivik.ginrummy.R.drawable.u39, com.belvivik.ginrummy.R.drawable.u40,
            com.belvivik.ginrummy.R.drawable.u41,
            com.belvivik.ginrummy.R.drawable.u42, com.belvivik.ginrummy.R.drawable.u43, com.belvivik.ginrummy.R.drawable.u44,
            com.belvivik.ginrummy.R.drawable.u45, com.belvivik.ginrummy.R.drawable.u46,
            com.belvivik.ginrummy.R.drawable.u47, com.belvivik.ginrummy.R.drawable.u48,
            com.belvivik.ginrummy.R.drawable.u49, com.belvivik.ginrummy.R.drawable.u50, com.belvivik.ginrummy.R.drawable.u51,
            com.belvivik.ginrummy.R.drawable.u52,
            com.belvivik.ginrummy.R.drawable.u53, com.belvivik.ginrummy.R.drawable.u54, com.belvivik.ginrummy.R.drawable.u55,
            com.belvivik.ginrummy.R.drawable.u56, com.belvivik.ginrummy.R.drawable.u57,
            com.belvivik.ginrummy.R.drawable.u58, com.belvivik.ginrummy.R.drawable.u59,
            com.belvivik.ginrummy.R.drawable.u60, com.belvivik.ginrummy.R.drawable.u61, com.belvivik.ginrummy.R.drawable.u62,
            com.belvivik.ginrummy.R.drawable.u63,
            com.belvivik.ginrummy.R.drawable.u64, com.belvivik.ginrummy.R.drawable.u65, com.belvivik.ginrummy.R.drawable.u66,
            com.belvivik.ginrummy.R.drawable.u67, com.belvivik.ginrummy.R.drawable.u68,
            com.belvivik.ginrummy.R.drawable.u69, com.belvivik.ginrummy.R.drawable.u70,
            com.belvivik.ginrummy.R.drawable.u71, com.belvivik.ginrummy.R.drawable.u72, com.belvivik.ginrummy.R.drawable.u73,
            com.belvivik.ginrummy.R.drawable.u74,
            com.belvivik.ginrummy.R.drawable.u75, com.belvivik.ginrummy.R.drawable.u76, com.belvivik.ginrummy.R.drawable.u77,
            com.belvivik.ginrummy.R.drawable.u78,
            com.belvivik.ginrummy.R.drawable.u79, com.belvivik.ginrummy.R.drawable.u80,
            com.belvivik.ginrummy.R.drawable.u81, com.belvivik.ginrummy.R.drawable.u82, com.belvivik.ginrummy.R.drawable.u83,
            com.belvivik.ginrummy.R.drawable.u84,
            com.belvivik.ginrummy.R.drawable.u85, com.belvivik.ginrummy.R.drawable.u86, com.belvivik.ginrummy.R.drawable.u87,
            com.belvivik.ginrummy.R.drawable.u88,
            com.belvivik.ginrummy.R.drawable.u89, com.belvivik.ginrummy.R.drawable.u90,
            com.belvivik.ginrummy.R.drawable.u91, com.belvivik.ginrummy.R.drawable.u92, com.belvivik.ginrummy.R.drawable.u93,
            com.belvivik.ginrummy.R.drawable.u94,
            com.belvivik.ginrummy.R.drawable.u95, com.belvivik.ginrummy.R.drawable.u96, com.belvivik.ginrummy.R.drawable.u97,
            com.belvivik.ginrummy.R.drawable.u98,
            com.belvivik.ginrummy.R.drawable.u99, com.belvivik.ginrummy.R.drawable.u100,
            com.belvivik.ginrummy.R.drawable.u101, com.belvivik.ginrummy.R.drawable.u102, com.belvivik.ginrummy.R.drawable.u103,
            com.belvivik.ginrummy.R.drawable.u104,
            com.belvivik.ginrummy.R.drawable.u105, com.belvivik.ginrummy.R.drawable.u106, com.belvivik.ginrummy.R.drawable.u107,
            com.belvivik.ginrummy.R.drawable.u108,
            com.belvivik.ginrummy.R.drawable.u109, com.belvivik.ginrummy.R.drawable.u110,
            com.belvivik.ginrummy.R.drawable.u111, com.belvivik.ginrummy.R.drawable.u112, com.belvivik.ginrummy.R.drawable.u113,
            com.belvivik.ginrummy.R.drawable.u114,
            com.belvivik.ginrummy.R.drawable.u115, com.belvivik.ginrummy.R.drawable.u116, com.belvivik.ginrummy.R.drawable.u117,
            com.belvivik.ginrummy.R.drawable.u118,
            com.belvivik.ginrummy.R.drawable.u119
    };
    public String[] avatarNames = {
            "Olivia", "Gloria", "Marie", "Teresa", "Sara", "Janice", "Shirley", "Laura",
            "Rebecca", "Sharon", "Cynthia", "Kathleen", "Angela",
            "Brenda", "Pamela", "Nicole", "Debra", "Janet", "Rachel",
            "Carolyn", "Emma", "Maria", "Heather", "Diane",
            "Julie", "Joyce", "Evelyn", "Frances", "Kelly", "Victoria",
            "Lauren", "Martha", "Judith", "Cheryl", "Megan",
            "Andrea", "Jean", "Doris", "Jacqueline", "Kathryn", "Alexis",
            "Julia", "Grace", "Judy", "Theresa", "Rose", "Beverly",
            "Lillian", "Jennifer", "Ella", "Ronald", "Paul",
            "Steven", "Andrew", "Arthur", "Gerald", "Kevin", "Harold",
            "Kyle", "Carl", "Nathan", "Walter", "Jason",
            "Jeffrey", "Ryan", "Gary", "Jacob", "Nicholas", "Eric",
            "Stephen", "Terry", "Tyler", "Aaron", "Henry",
            "Peter", "Adam", "Joe", "Sean", "Logan", "mohammed", "Bryan",
            "amin", "Muammer", "NANI", "Adriana", "Nelson",
            "Nikki", "Marco Reis", "Alonso", "Pervin", "Selvan Raj",
            "suradji", "Rhona", "Richard", "Glen Hollis",
            "rini", "RUSDIANTO", "Sarah", "Scott", "Sigfrieda",
            "calm robin", "Donovan", "Sudeshna", "Mayden",
            "Thunrus", "Thuraaung", "Tiffany", "Jon Avery",
            "Ned Park", "Anton Breck", "Della Marsh", "Liwen Zhou",
            "Zakaria", "Soni", "Ravi Dutt", "Laila", "audrey", "Majnu", "ana maria"
    };
    public boolean isMuted = false;
    public int maxLevel = 50;
    public boolean isLoggedIn = false;
    public boolean isTutorialDone = false;
    public int currentMode = -1;
    public String versionName = "";
    public String moreGamesJson = "";
    public int gameVariant = 0;
    public int startLevel = 1;
    public int coinsOffset = 0;
    public long lastChipCount = 0L;
    public int chipsLost = 0;
    public String deviceId = "";
    /**
     * The pattern has only grouping and no decimal point, so output gets a separator every three
     * digits and no fraction, using the default locale's symbols; for example 999999 becomes
     * "999,999" under US symbols.
     */
    public NumberFormat nf = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
    public boolean isRewardClaimed = false;
    /* Lobby priorities */
    public int modeLobby = 0;
    /**
     * These are the values priorityFromCode returns: code "f" gives 3, "c" gives 2, "l" gives
     * modeLobby (0 unless reassigned), and any other code gives 1.
     */
    public int priorityNormal = 1, priorityCash = 2, priorityFast = 3;
    /**
     * Holds the loading dialog from showLoading until hideLoading or cancelLoading clears it; only
     * one exists at a time because showLoading dismisses and replaces any earlier one.
     */
    private Dialog loader;
    /**
     * Holds the single action dialog; the button handlers dismiss it through this field, so it
     * must stay non-null while its buttons can be clicked.
     */
    private Dialog action_dialog = null;
    public boolean isActionShown = false;
    /**
     * hideLoading resets this to false; nothing in this class sets it to true.
     */
    public boolean isLoadingDismissed = false;
    public boolean isLoadingShown;

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private AppHelper() {
    }

    /**
     * Rounds by converting to text and back. It formats with at most two fraction digits and US
     * symbols, so the decimal mark is always '.', then parses the result. DecimalFormat's default
     * HALF_EVEN rounding applies: 1.234567 becomes "1.23" and then 1.23, and 1.999 becomes "2" and
     * then 2.0.
     */
    private double roundTwoDecimals(double d) {

        DecimalFormat twoDForm = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));

    }

    /** Get a single instance of Helper */
    public static AppHelper getInstance() {

        // The first call builds the instance, and every later call returns that same object.
        if (helper == null)
            helper = new AppHelper();
        return helper;

    }

    /*method to calculate screen other resolutions based on  device screen resolution*/
    public int screenWidth, screenHeight;

    /**
     * Scales a length from a 1280-wide reference to the real width. For example, with screenWidth
     * 1920, an input of 100 gives 1920 * 100 / 1280 = 150.0, with the fraction kept because the
     * arithmetic is float.
     */
    public float scaleWidth(float width) {
        // A zero width means initScreenSize has not run yet. The field is set to the reference
        // 1280, so the input comes back unchanged, and this fallback stays for later calls.
        if (screenWidth == 0) {
            screenWidth = 1280;
        }
        return (screenWidth * width) / 1280;
    }

    /**
     * Integer form of height scaling against a 720-high reference, and the division truncates.
     * With screenHeight 1080, 100 gives 150, while 5 gives 5400 / 720 = 7 rather than 7.5.
     */
    public int scaleHeight(int height) {
        if (screenHeight == 0) {
            screenHeight = 720;
        }
        return (screenHeight * height) / 720;
    }

     /**
      * Does nothing when no loader exists. Otherwise it closes the loader through
      * dismissDialogSafely, so a finishing or destroyed activity is not touched, and then drops
      * the reference so the next showLoading builds a fresh dialog.
      */
     public void hideLoading() {
         if (loader != null) {
             if (loader.isShowing()) {
                 dismissDialogSafely(loader);
             }
             isLoadingDismissed = false;
             loader = null;
         }
    }

    /**
     * Integer twin of scaleWidth that truncates the result; with screenWidth 1920, an input of 3
     * gives 5760 / 1280 = 4.
     */
    public int scaleWidthPx(int width) {
        if (screenWidth == 0) {
            screenWidth = 1280;
        }
        int result = screenWidth * width / 1280;
        return result;
    }

    /* Maps a lobby code to its priority value */
    public int priorityFromCode(String cause) {

        // The comparison is called on cause, so cause must not be null. Matching ignores case, so
        // "F" and "f" both give priorityFast.
        if (cause.equalsIgnoreCase("f")) {
            return priorityFast;
        } else if (cause.equalsIgnoreCase("l")) {
            return modeLobby;
        } else if (cause.equalsIgnoreCase("c")) {
            return priorityCash;
        } else {
            return priorityNormal;
        }

    }

    /** Formatting coins based upon the length */
    public String formatChips(long chips) {

        // Values below one million, negatives included, get full digit grouping through nf. Larger
        // values get a suffix form from formatCompactNumber, so 2500000 shows as "2.5M".
        String formattedString = "";
        if (chips < 1000000) {
            /* Seperators for values below 10 lac */
            formattedString = nf.format(chips);
        } else {
            formattedString = formatCompactNumber(chips);
        }
        return formattedString;

    }

    /**
     * Sends a purchase event with a fixed USD currency, a success flag of true and the stored
     * device id. Any Exception thrown while building or sending the event is printed and
     * swallowed, so the caller continues.
     */
    public void logPurchase(float price, String name, String id, String category) {

        try {
            Answers.getInstance().logPurchase(new PurchaseEvent()
                    .putItemPrice(BigDecimal.valueOf(price))
                    .putCurrency(java.util.Currency.getInstance("USD"))
                    .putItemName(id)
                    .putItemType(category)
                    .putItemId(name)
                    .putSuccess(true)
                    .putCustomAttribute("Device ID", PreferenceManager.getDeviceId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Log daily bonus */
    public void logDailyBonus(long bonus, int day) {

        // Chips is sent as a string while Day is sent as a number attribute, so the two values are
        // recorded with different attribute types.
        try {
            CustomEvent customEvent = new CustomEvent("Daily Bonus Collected");
            customEvent.putCustomAttribute("Chips", String.valueOf(bonus));
            customEvent.putCustomAttribute("Day", Integer.valueOf(day));
            customEvent.putCustomAttribute("Device ID", PreferenceManager.getDeviceId());
            Answers.getInstance().logCustom(customEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Log Quest */
    public void logQuest(long reward, String name) {

        // Same pattern as the other custom events: the reward goes out as a string, along with the
        // quest name and device id, and any Exception is printed and swallowed.
        try {
            CustomEvent customEvent = new CustomEvent("Quest");
            customEvent.putCustomAttribute("Chips", String.valueOf(reward));
            customEvent.putCustomAttribute("Name", name);
            customEvent.putCustomAttribute("Device ID", PreferenceManager.getDeviceId());
            Answers.getInstance().logCustom(customEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Log game exit popup */
    public void logGameExit(long spend, String name, String action) {

        // The spend amount, a win/lost label and the clicked action are each passed through
        // unchanged as attributes.
        try {
            CustomEvent customEvent = new CustomEvent("Game Exit Popup");
            customEvent.putCustomAttribute("Chips", String.valueOf(spend));
            customEvent.putCustomAttribute("Win/Lost", name);
            customEvent.putCustomAttribute("Clicked", action);
            customEvent.putCustomAttribute("Device ID", PreferenceManager.getDeviceId());
            Answers.getInstance().logCustom(customEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** Show video rewards loading dialog */
    public void showLoading(Activity con) {

        // Any earlier loader is dismissed directly and dropped here, so two loaders are never on
        // screen together.
        if (loader != null) {
            if (loader.isShowing()) {
                loader.dismiss();
            }
            loader = null;
        }
        // The dialog is not cancelable, so back presses do not close it; only the dialog_btn1
        // button (through cancelLoading) or hideLoading can close it.
        loader = new Dialog(con, com.belvivik.ginrummy.R.style.Theme_Transparent);
        loader.setContentView(com.belvivik.ginrummy.R.layout.dotted_dialog);
        loader.setCancelable(false);
        // The window check guards against a null window before the enter/exit animation is set.
        if (loader.getWindow() != null)
            loader.getWindow().getAttributes().windowAnimations = com.belvivik.ginrummy.R.style.DialogAnimation;

        final AVLoadingIndicatorView avi = (AVLoadingIndicatorView) loader
                .findViewById(com.belvivik.ginrummy.R.id.avi);
        // The pulse animation starts before the dialog is shown, so it is already running when the
        // dialog appears.
        avi.setIndicator("BallPulseIndicator");
        avi.show();

        TextView title = (TextView) loader.findViewById(com.belvivik.ginrummy.R.id.dialog_title);
        title.setTypeface(AppHelper.getInstance().customTypeface);
        title.setVisibility(View.VISIBLE);
        TextView message = (TextView) loader.findViewById(com.belvivik.ginrummy.R.id.dialog_message);
        message.setTypeface(AppHelper.getInstance().customTypeface);

        ImageView horizontalLine = (ImageView) loader.findViewById(com.belvivik.ginrummy.R.id.dialog_line);
        horizontalLine.setVisibility(View.VISIBLE);

        TextView loadVideo = (TextView) loader.findViewById(com.belvivik.ginrummy.R.id.dialog_btn1);
        // The title text comes from the video_rewards string resource and gets a fixed color each
        // time the loader is built.
        title.setText(con.getResources().getString(com.belvivik.ginrummy.R.string.video_rewards));
        title.setTextColor(Color.parseColor("#fecc0c"));
        loadVideo.setTypeface(AppHelper.getInstance().customTypeface);

        // The lambda captures avi so cancelLoading can stop the indicator even after the loader
        // reference has been cleared.
        loadVideo.setOnClickListener(
                v -> cancelLoading(avi, v));

        // Goes through showDialogSafely so the loader is skipped when the activity is finishing or
        // destroyed, and so the activity's system UI flags carry over to the dialog.
        showDialogSafely(con, loader);
    }

    /**
     * Acts only while the loader is showing, so a second click after dismissal does nothing.
     */
    private void cancelLoading(AVLoadingIndicatorView avi, View v) {
        if (loader != null) {
            if (loader.isShowing()) {
                // hideLoading sets loader to null, which is why the indicator is stopped through
                // the avi parameter rather than through the dialog.
                hideLoading();
                isActionShown = false;
                avi.hide();
            }
        }
    }

    /* Shows the dialog unfocused first so it keeps the activity's system UI visibility */
    public void showDialogSafely(Activity con, Dialog dialog) {
        try {
            // A dialog's context is normally a wrapper around the activity, and getBaseContext
            // reaches that activity. If the context is not a ContextWrapper, the cast throws and
            // the outer catch swallows it, so nothing is shown.
            Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (ctx instanceof Activity) {
                // Showing a dialog for a finishing or destroyed activity would attach a window to
                // a dead token, so in that case the dialog is silently skipped.
                if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
                    if (!dialog.isShowing()) {
                        try {
                            if (dialog.getWindow() != null) {
                                // The window is made non-focusable before show, so showing it does
                                // not take focus from the activity in a way that resets the
                                // activity's system UI flags.
                                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                dialog.show();
                                // Copies the activity's current system UI visibility, such as
                                // hidden navigation or status bars, onto the dialog's decor view,
                                // so the dialog keeps the same full-screen look.
                                dialog.getWindow().getDecorView()
                                        .setSystemUiVisibility(con.getWindow()
                                                .getDecorView()
                                                .getSystemUiVisibility());
                                // The flag is cleared after show so the dialog can take focus and
                                // receive touches and key input.
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // This is the fallback when the base context is not an activity: the same show
                // sequence runs without the lifecycle check.
                try {
                    if (!dialog.isShowing()) {
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            dialog.show();
                            dialog.getWindow().getDecorView()
                                    .setSystemUiVisibility(con.getWindow()
                                            .getDecorView()
                                            .getSystemUiVisibility());
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with up to three action buttons and an optional close button.
     */
    public void showActionDialog(final Activity con, String title, String desc, String positive_text,
                                 String negative_text, String skip_text, boolean positive, boolean negative, boolean skip, boolean b_close,
                                 int nextActionCode) {

        // The navigator is looked up once per dialog, and all four button handlers share it to
        // play the click sound.
        final ScoreboardNavigator snav = ScoreboardNavigator.getInstance(con);
        // Any previous action dialog is dismissed and replaced, so only the newest one's buttons
        // and action code are live.
        if (action_dialog != null) {
            if (action_dialog.isShowing())
                action_dialog.dismiss();
            action_dialog = null;
        }
        action_dialog = new Dialog(con, com.belvivik.ginrummy.R.style.Theme_Transparent);
        action_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        action_dialog.setContentView(com.belvivik.ginrummy.R.layout.dialog_constraint);
        action_dialog.setCancelable(false);

        MagicTextView tvTitle = (MagicTextView) action_dialog.findViewById(com.belvivik.ginrummy.R.id.tvTitle);
        tvTitle.setText(title);
        MagicTextView tvMessage = (MagicTextView) action_dialog.findViewById(com.belvivik.ginrummy.R.id.tvMessage);
        tvMessage.setText(desc);

        Button button1 = (Button) action_dialog.findViewById(com.belvivik.ginrummy.R.id.button1);
        button1.setTypeface(AppHelper.getInstance().customTypeface);
        button1.setText(positive_text);
        Button button2 = (Button) action_dialog.findViewById(com.belvivik.ginrummy.R.id.button2);
        button2.setTypeface(AppHelper.getInstance().customTypeface);
        button2.setText(negative_text);
        Button button3 = (Button) action_dialog.findViewById(com.belvivik.ginrummy.R.id.button3);
        button3.setTypeface(AppHelper.getInstance().customTypeface);
        button3.setText(skip_text);

        // The title is compared ignoring case; when it matches, the first two buttons get the
        // btn_no and btn_yes backgrounds swapped in.
        if (tvTitle.getText().toString().equalsIgnoreCase("Congratulation!")) {
            button1.setBackgroundResource(com.belvivik.ginrummy.R.drawable.btn_no);
            button2.setBackgroundResource(com.belvivik.ginrummy.R.drawable.btn_yes);
        }

        Button button4 = (Button) action_dialog.findViewById(com.belvivik.ginrummy.R.id.closebtn);

        // The close and skip buttons are set explicitly in both directions. The positive and
        // negative buttons are only hidden when their flag is false, and otherwise keep the
        // visibility the layout gives them.
        if (!b_close) {
            button4.setVisibility(View.GONE);
        } else {
            button4.setVisibility(View.VISIBLE);
        }

        if (!positive) {
            button1.setVisibility(View.GONE);
        }
        if (!negative) {
            button2.setVisibility(View.GONE);
        }
        if (!skip) {
            button3.setVisibility(View.GONE);
        } else {
            button3.setVisibility(View.VISIBLE);
        }

        // Every listener reads nextActionCode from this call, so the same dialog behaves
        // differently depending on the code it was opened with.
        button1.setOnClickListener(v -> handleDialogNavigation(snav, nextActionCode, con, v));

        button2.setOnClickListener(view -> handleDialogButton(snav, nextActionCode, con, view));

        button3.setOnClickListener(v -> handleDialogSkip(snav, v));

        button4.setOnClickListener(v -> handleDialogClose(snav, v));

        // The finishing check runs before showDialogSafely, which checks the dialog's own base
        // activity again.
        if (!con.isFinishing()) {
            showDialogSafely(con, action_dialog);

        }
    }

    /**
     * The close and skip handlers do the same thing: play the click sound and dismiss without
     * changing any state.
     */
    private void handleDialogClose(ScoreboardNavigator snav, View v) {
        snav.playClickSound();
        action_dialog.dismiss();
    }

    private void handleDialogSkip(ScoreboardNavigator snav, View v) {

        snav.playClickSound();
        action_dialog.dismiss();
    }

    /**
     * Positive-button handler. It always plays the sound, dismisses the dialog and clears
     * isTutorialRound, then branches on the action code: 1 logs an exit-to-lobby event and
     * finishes, 2 opens Buy_Chips and finishes, 3 opens Buy_Chips and keeps the current activity,
     * 4 opens Real_HowPlay and keeps the current activity, and any other code stops there.
     */
    private void handleDialogNavigation(ScoreboardNavigator snav, int nextActionCode, Activity con, View v) {
        Intent intent;
        snav.playClickSound();
        action_dialog.dismiss();
        isTutorialRound = false;
        if (nextActionCode == 1) {
            logHowToPlayEvent("How to play complite with", "Complite with", "Exit to lobby");
        } else if (nextActionCode == 2) {
            intent = new Intent(con, Buy_Chips.class);
            con.startActivity(intent);
        } else if (nextActionCode == 3) {
            intent = new Intent(con, Buy_Chips.class);
            con.startActivity(intent);
            return;
        } else if (nextActionCode == 4) {
            intent = new Intent(con, Real_HowPlay.class);
            con.startActivity(intent);
            return;
        } else {
            return;
        }
        // Only codes 1 and 2 reach this line; every other branch returns early, so the activity is
        // finished only for those two.
        con.finish();

    }

    /* action dailog button */
    public static void logHowToPlayEvent(String event, String attributeTitle, String attributeValue) {
        // The event is built and sent on a background thread through AsyncTask. Unlike the other
        // log methods, it returns before the event is sent, and it is static, so it can be called
        // without the instance.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    CustomEvent customEvent = new CustomEvent(event);
                    customEvent.putCustomAttribute(attributeTitle, attributeValue);
                    customEvent.putCustomAttribute("Device ID", PreferenceManager.getDeviceId());
                    Answers.getInstance().logCustom(customEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Negative-button handler. Like the positive handler, it plays the sound, dismisses the dialog
     * and clears isTutorialRound; only action code 1 does more, and every other code just closes
     * the dialog.
     */
    private void handleDialogButton(ScoreboardNavigator snav, int nextActionCode, Activity con, View view) {
        snav.playClickSound();
        action_dialog.dismiss();
        isTutorialRound = false;
        if (nextActionCode == 1) {
            logHowToPlayEvent("How to play complite with", "Complite with", "Play now");
            // The handler is static on DashBoard_1 and may be null when that screen is not active.
            // In that case only the event is logged before finishing, and message 10020 is not
            // sent.
            if (DashBoard_1.handler != null) {
                Message message = new Message();
                message.what = 10020;
                DashBoard_1.handler.sendMessage(message);
            }
            con.finish();
        }
    }

    /**
     * @purpose : This method is used to close the dialog safely.
     */
    public void dismissDialogSafely(Dialog dialog) {
        try {
            // Mirrors showDialogSafely: it looks up the dialog's base activity and dismisses only
            // while that activity is alive, and falls back to a plain dismiss when the base
            // context is not an activity.
            Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (ctx instanceof Activity) {
                if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
                    if (dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    if (dialog.isShowing())
                        dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** Checks whether any network is connected */
    public static boolean isNetworkConnected(Activity con) {

        boolean connection_status = false;
        // Returns false when the connectivity service is unavailable or reports no networks.
        ConnectivityManager conMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] net_info = conMgr.getAllNetworkInfo();
            if (net_info != null) {
                for (NetworkInfo info : net_info) {
                    // The loop stops at the first network in the CONNECTED state; a network that
                    // is still connecting does not count.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        connection_status = true;
                        break;

                    }
                }
            }
        }
        return connection_status;

    }

    /**
     * @purpose : use to get user device height and width, with the height fixed to 16:9 of the width
     */
    public void initScreenSize(Context act) {
        // act must be an Activity, because the cast below throws otherwise. The raw display size
        // is stored first and then overwritten with the normalized landscape size at the end.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) act).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        PreferenceManager.setScreenWidth(width);
        PreferenceManager.setScreenHeight(height);
        screenWidth = PreferenceManager.getScreenWidth();
        screenHeight = PreferenceManager.getScreenHeight();

        // If the size is reported in portrait, the two are swapped so that width is always the
        // longer side. For example, 1080 by 2340 becomes width 2340 and height 1080.
        if (screenHeight > screenWidth) {
            screenHeight = PreferenceManager.getScreenWidth();
            screenWidth = PreferenceManager.getScreenHeight();
        }
        // Height is then forced to 9/16 of the width, whatever the real height is. For example, a
        // width of 2340 gives (int) 1316.25 = 1316, so scaled layouts keep a 16:9 frame.
        screenHeight = (int) ((double) screenWidth * 0.5625);
        PreferenceManager.setScreenWidth(screenWidth);
        PreferenceManager.setScreenHeight(screenHeight);

    }

    /**
     * @param parentView
     * @purpose : Clears image and background resources of all child views
     */
    public void clearBackgrounds(ViewGroup parentView) {
        // Depth-first over the whole tree, children last to first. Nested ViewGroups are entered
        // recursively, but only non-group views have their image and background cleared; a
        // ViewGroup's own background is left as it is.
        if (parentView == null)
            return;
        final int ChildCount = parentView.getChildCount();
        for (int i = ChildCount - 1; i >= 0; i--) {
            final View childView = parentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                clearBackgrounds((ViewGroup) childView);
            } else if (childView != null) {
                try {
                    if (childView instanceof ImageView) {
                        try {
                            ((ImageView) childView).setImageResource(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A resource id of 0 removes the background, so the view stops holding its
                    // drawable.
                    childView.setBackgroundResource(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param chips
     * @purpose : Formats large chip counts with a T, B or M suffix
     */
    public String formatCompactNumber(long chips) {

        // Picks the largest suffix the value reaches: T at 10^12, B at 10^9, M at 10^6. Smaller
        // values get plain grouped digits, with a raw String.valueOf fallback if formatting
        // throws.
        Double chipsDecimal;
        String stringAppend = "";
        if (chips >= 1000000000000L) {
            chipsDecimal = (double) chips / (1000000000000L);
            stringAppend = "T";
        } else if (chips >= 1000000000) {
            chipsDecimal = (double) chips / (1000000000);
            stringAppend = "B";
        } else if (chips >= 1000000) {
            chipsDecimal = (double) chips / (1000000);
            stringAppend = "M";
        } else {
            try {
                return nf.format(chips);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return String.valueOf(chips);
        }

        try {
            Double scaled = chipsDecimal * 10;
            // This checks whether the first decimal digit is zero. For 3000000, the scaled value
            // is 30.0, so the result is 3.0 + "M" = "3.0M".
            if ((scaled % 10) == 0) {
                return scaled / 10 + stringAppend;
            } else {
                // Otherwise the value is rounded to two decimals. For example, 1234567 gives
                // 1.234567, which becomes "1.23M", and 2500000 gives "2.5M".
                return roundTwoDecimals(chipsDecimal) + stringAppend;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if the suffix formatting throws; the unformatted count is returned instead.
        return String.valueOf(chips);
    }

    /* log achievement */
    public void logAchievement(long reward, String name) {

        try {
            CustomEvent customEvent = new CustomEvent("Achievement");
            customEvent.putCustomAttribute("Chips", String.valueOf(reward));
            customEvent.putCustomAttribute("Name", name);
            customEvent.putCustomAttribute("Device ID", PreferenceManager.getDeviceId());
            Answers.getInstance().logCustom(customEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties only the direct children that are ViewGroups. Direct children that are plain views
     * stay, and con keeps all its own children.
     */
    public void removeChildViews(ViewGroup con) {
        if (con == null)
            return;
        final int ChildCount = con.getChildCount();
        for (int i = ChildCount - 1; i >= 0; i--) {
            final View childView = con.getChildAt(i);
            if (childView instanceof ViewGroup) {
                ((ViewGroup) childView).removeAllViews();
            }
        }
    }

    /* Track Event for how to play Next button */
    public void logHowToPlayStep() {
        // The counter is incremented before logging, so the first Next press reports "step:1"; the
        // counter lives on the shared instance and keeps counting across calls.
        ++stepCounter;
        try {
            CustomEvent customEvent = new CustomEvent("How to play");
            customEvent.putCustomAttribute("Step", "step:" + stepCounter);
            customEvent.putCustomAttribute("Device ID", PreferenceManager.getDeviceId());
            Answers.getInstance().logCustom(customEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Track Event for how to play Skip button */
    public void logHowToPlaySkip() {

        // The counter is read without changing it, so a skip reports the last step reached by
        // logHowToPlayStep, or "skip:0" if no step was logged.
        try {
            CustomEvent customEvent = new CustomEvent("How to play step with skip");
            customEvent.putCustomAttribute("Step skip", "skip:" + stepCounter);
            customEvent.putCustomAttribute("Device ID", PreferenceManager.getDeviceId());
            Answers.getInstance().logCustom(customEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
