/*
 * Renders one player's round summary. The constructor inflates the round layout into the given
 * container, binds its views and sizes the card strip from the screen width. showRound then builds
 * card images with point badges for the two card lists and writes the deadwood, gin or undercut,
 * previous and total point labels. Card names arrive in the "suit letter-rank" form, and the dash
 * is stripped to get a drawable name. Every size is derived from config.screenWidth as read during
 * each call.
 */
package com.belvivik.winner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvivik.ginrummy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import utils.AppHelper;
import utils.MagicTextView;

public class UserHandView {
    private AppHelper config= AppHelper.getInstance();
    private ImageView avatar;
    private ImageView crown;
    private MagicTextView winnerName;
    private ImageView winMode;
    private ImageView lineNine;
    private ImageView lineTwo;
    private ImageView lineThree;
    private ImageView lineFour;
    private ImageView lineFive;
    private FrameLayout correctCard;
    private FrameLayout incorrectCard;
    private MagicTextView gin;
    private MagicTextView deadwood;
    private MagicTextView previous;
    private MagicTextView totalPoint;

    private DisplayImageOptions displayOptions;

    public UserHandView(Activity activity, ViewGroup viewGroup) {
        // These are the same uncached options with a 1000 ms fade-in as the seat view uses, here
        // applied to the avatar.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing the container as parent with attachToRoot false lets the root's layout
        // attributes be resolved against it; the root is attached explicitly at the end.
        View root = inflater.inflate(R.layout.round_winner__screen1, viewGroup, false);
        avatar = root.findViewById(R.id.userimg);
        crown = root.findViewById(R.id.crown);
        winnerName = root.findViewById(R.id.winner_name);
        winMode = root.findViewById(R.id.win_mode);
        lineNine = root.findViewById(R.id.line9);
        lineTwo = root.findViewById(R.id.line2);
        lineThree = root.findViewById(R.id.line3);
        lineFour = root.findViewById(R.id.line4);
        lineFive = root.findViewById(R.id.line5);
        correctCard = root.findViewById(R.id.correct_card);
        incorrectCard = root.findViewById(R.id.incorrect_card);
        deadwood = root.findViewById(R.id.deadwood);
        gin = root.findViewById(R.id.Gin);
        previous = root.findViewById(R.id.previous);
        totalPoint = root.findViewById(R.id.total_point);
        ConstraintLayout constraintLayout = (ConstraintLayout) root.findViewById(R.id.card);
        // The card strip fills the width and is 46/300 of the screen width tall, e.g. a 720 px
        // screen gives 110 px after integer division; it is pinned below line9 and to both sides
        // of main_round_winner.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (config.screenWidth * 46) / 300);
        lp.topToBottom = R.id.line9;
        lp.rightToRight = R.id.main_round_winner;
        lp.leftToLeft = R.id.main_round_winner;
        constraintLayout.setLayoutParams(lp);
        viewGroup.addView(root);
    }

    public void showRound(String url, int chips, String name, boolean isWinner, int winMode, ArrayList<String> correctCardList, ArrayList<String> incorrectCardList, int undercutPoint, int ginPoint, int dwPoint, int lineStyle) {
        if (!isWinner) {
            crown.setVisibility(View.INVISIBLE);
            this.winMode.setVisibility(View.INVISIBLE);
        }

        // The arrays are sized to the lists; an empty list just adds no views, but a null list
        // throws here.
        ImageView[] correctCardImageViews = new ImageView[correctCardList.size()];
        ImageView[] incorrectCardImageViews = new ImageView[incorrectCardList.size()];
        MagicTextView[] correctCardPoint = new MagicTextView[correctCardList.size()];
        MagicTextView[] incorrectCardPoint = new MagicTextView[incorrectCardList.size()];

        // Each melded card gets a card image plus a small point badge, both stacked in the
        // correctCard frame.
        for (int i = 0; i < correctCardList.size(); i++) {
            String value = correctCardList.get(i).replaceAll("-", "");
            correctCardImageViews[i] = new ImageView(correctCard.getContext());
            // At a 720 px screen width a card is 38 x 52 px and its badge 24 x 24 px, vertically
            // centred at the frame's start edge.
            FrameLayout.LayoutParams layparam = new FrameLayout.LayoutParams((config.screenWidth * 16) / 300, (config.screenWidth * 22) / 300);
            FrameLayout.LayoutParams layparam1 = new FrameLayout.LayoutParams((config.screenWidth * 10) / 300, (config.screenWidth * 10) / 300, Gravity.START | Gravity.CENTER_VERTICAL);

            // Cards overlap in a fan: card i is shifted by i times screenWidth*8/200 (28 px at 720
            // px, integer division), and each badge sits 10 px further right than its card.
            if (i != 0) {
                layparam.leftMargin = (config.screenWidth * 8 / 200) * i;
            }

            layparam1.leftMargin = (config.screenWidth * 8 / 200) * i + 10;

            correctCardImageViews[i].setLayoutParams(layparam);
            // Melded cards use the drawable name with an "_1" suffix, e.g. "c-1" becomes "c1_1";
            // getIdentifier returns 0 if no such drawable exists.
            int id = correctCard.getContext().getResources().getIdentifier(value + "_1", "drawable", correctCard.getContext().getPackageName());
            correctCardPoint[i] = new MagicTextView(correctCard.getContext());
            correctCardPoint[i].setLayoutParams(layparam1);
            correctCardPoint[i].setTypeface(config.customTypeface);
            correctCardPoint[i].setTextColor(Color.parseColor("#FFFFFF"));
            correctCardPoint[i].setTextSize(config.screenWidth * 7.0F / 720.0F);
            correctCardPoint[i].setGravity(Gravity.CENTER);
            correctCardPoint[i].setBackground(correctCard.getContext().getResources().getDrawable(R.drawable.remainpoints));
            // The rank follows the suit letter and is capped at 10, as in deadwood scoring: "c-12"
            // becomes "c12", then 12, shown as 10. A name whose tail is not a number throws
            // NumberFormatException.
            int num = Integer.parseInt(String.valueOf(value.substring(1)));
            num = num > 10 ? 10 : num;
            correctCardPoint[i].setText(String.valueOf(num));
            correctCardImageViews[i].setBackgroundResource(id);
            // Views are appended here; nothing in this method removes views added by an earlier
            // showRound call.
            correctCard.addView(correctCardImageViews[i]);
            correctCard.addView(correctCardPoint[i]);
        }

        // Unmelded cards use the same layout but go into incorrectCard and use the plain drawable
        // name without the suffix.
        for (int i = 0; i < incorrectCardList.size(); i++) {
            String value = incorrectCardList.get(i).replaceAll("-", "");
            incorrectCardImageViews[i] = new ImageView(correctCard.getContext());
            FrameLayout.LayoutParams layparam = new FrameLayout.LayoutParams((config.screenWidth * 16) / 300, (config.screenWidth * 22) / 300);
            FrameLayout.LayoutParams layparam1 = new FrameLayout.LayoutParams((config.screenWidth * 10) / 300, (config.screenWidth * 10) / 300, Gravity.START | Gravity.CENTER_VERTICAL);

            if (i != 0) {
                layparam.leftMargin = (config.screenWidth * 8 / 200) * i;
            }

            layparam1.leftMargin = (config.screenWidth * 8 / 200) * i + 10;

            incorrectCardImageViews[i].setLayoutParams(layparam);
            int id = correctCard.getContext().getResources().getIdentifier(value, "drawable", correctCard.getContext().getPackageName());

            incorrectCardPoint[i] = new MagicTextView(correctCard.getContext());
            incorrectCardPoint[i].setLayoutParams(layparam1);
            incorrectCardPoint[i].setTypeface(config.customTypeface);
            incorrectCardPoint[i].setTextColor(Color.parseColor("#FFFFFF"));
            incorrectCardPoint[i].setTextSize(config.screenWidth * 7.0F / 720.0F);
            incorrectCardPoint[i].setGravity(Gravity.CENTER);
            incorrectCardPoint[i].setBackground(correctCard.getContext().getResources().getDrawable(R.drawable.remainpoints));
            int num = Integer.parseInt(String.valueOf(value.substring(1)));
            num = num > 10 ? 10 : num;
            incorrectCardPoint[i].setText(String.valueOf(num));
            incorrectCardImageViews[i].setBackgroundResource(id);
            incorrectCard.addView(incorrectCardImageViews[i]);
            incorrectCard.addView(incorrectCardPoint[i]);
        }

        // Zero or negative deadwood is shown as "00" rather than as the number.
        if (dwPoint <= 0) {
            deadwood.setText(correctCard.getContext().getResources().getString(R.string.dead_wood_00).replace("###", "00"));
        } else {
            deadwood.setText(correctCard.getContext().getResources().getString(R.string.dead_wood_00).replace("###", "" + dwPoint));
        }

        // Only one bonus label is shown: any undercut takes precedence, then a gin value of 31 or
        // more is labelled big gin, exactly 25 is labelled gin, and any other value shows gin as
        // "00".
        if (undercutPoint > 0) {
            gin.setText(correctCard.getContext().getResources().getString(R.string.undercut_point_00).replace("###", "" + undercutPoint));
        } else if (ginPoint >= 31) {
            gin.setText(correctCard.getContext().getResources().getString(R.string.biggin_point_00).replace("###", "" + ginPoint));
        } else if (ginPoint == 25) {
            gin.setText(correctCard.getContext().getResources().getString(R.string.gin_00).replace("###", "" + ginPoint));
        } else {
            gin.setText(correctCard.getContext().getResources().getString(R.string.gin_00).replace("###", "00"));
        }

        // The previous score is what remains of the total after this round's points, e.g. chips
        // 80, deadwood 12, undercut 0 and gin 25 give 43; a result of zero or below is then
        // overwritten with "00".
        int previousPoint = chips - dwPoint - undercutPoint - ginPoint;
        previous.setText(correctCard.getContext().getResources().getString(R.string.previous_point_00).replace("###", "" + previousPoint));

        if (previousPoint <= 0) {
            previous.setText(correctCard.getContext().getResources().getString(R.string.previous_point_00).replace("###", "00"));
        }

        totalPoint.setText(correctCard.getContext().getResources().getString(R.string.total_point_00).replace("###", "" + chips));
        // A total of zero or less is also shown as "00".
        if (chips <= 0) {
            totalPoint.setText(correctCard.getContext().getResources().getString(R.string.total_point_00).replace("###", "00"));
        }

        ImageLoader.getInstance().displayImage(url, avatar, displayOptions);
        winnerName.setText(name);
        // winMode is a drawable resource ID and is set even when the icon was hidden for a
        // non-winner.
        this.winMode.setBackgroundResource(winMode);

        Drawable drawable;
        // lineStyle 1 and 2 pick their own dividers, and any other value falls back to the third
        // style; the single Drawable object is then set on all five line views.
        if (lineStyle == 1) {
            drawable = correctCard.getContext().getResources().getDrawable(R.drawable.linedivider1);
        } else if (lineStyle == 2) {
            drawable = correctCard.getContext().getResources().getDrawable(R.drawable.linedivider2);
        } else {
            drawable = correctCard.getContext().getResources().getDrawable(R.drawable.linedivider3);
        }

        lineNine.setBackground(drawable);
        lineTwo.setBackground(drawable);
        lineThree.setBackground(drawable);
        lineFour.setBackground(drawable);
        lineFive.setBackground(drawable);
    }
}
