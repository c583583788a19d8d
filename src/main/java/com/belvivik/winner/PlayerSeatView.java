/*
 * Builds one winner seat: the constructor inflates the seat layout, binds its views and appends
 * the root to the given container, and showWinner later fills those bound views with one player's
 * avatar, name, chips and win mode.
 */
package com.belvivik.winner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvivik.ginrummy.R;
import com.belvivik.ginrummy.TextViewWithImages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import utils.AppHelper;
import utils.MagicTextView;

public class PlayerSeatView {
    private ImageView winImage;
    private ImageView avatar;
    private ImageView crown;
    private MagicTextView winnerName;
    private ImageView winMode;
    private TextViewWithImages winChips;
    private DisplayImageOptions displayOptions;
    AppHelper config = AppHelper.getInstance();

    public PlayerSeatView(Activity activity, ViewGroup viewGroup) {
        // Avatars are loaded with neither memory nor disk caching and fade in over 1000 ms, so
        // each showWinner call fetches the image again.
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a null parent the layout's root layout attributes are not applied; addView below
        // gives the root the container's default layout params instead.
        View root = inflater.inflate(R.layout.activity_winner__screen_adapter, null, false);

        winImage = root.findViewById(R.id.winimg);
        avatar = root.findViewById(R.id.userimg);
        crown = root.findViewById(R.id.crown);
        winnerName = root.findViewById(R.id.winner_name);
        winMode = root.findViewById(R.id.win_mode);
        winChips = root.findViewById(R.id.winchips);
        winChips.setTypeface(config.customTypeface);

        viewGroup.addView(root);
    }

    public void showWinner(String url, int chips, String name, boolean showCrown, int winMode) {
        // Only a non-winning seat hides the win image, crown and mode icon; nothing here makes
        // them visible again.
        if (!showCrown) {
            winImage.setVisibility(View.INVISIBLE);
            crown.setVisibility(View.INVISIBLE);
            this.winMode.setVisibility(View.INVISIBLE);
        }

        ImageLoader.getInstance().displayImage(url, avatar, displayOptions);
        // The "###" placeholder in the string resource is replaced by a space plus the chip count
        // as formatted by the shared helper.
        winChips.setText(winChips.getContext().getResources().getString(R.string.img_winner).replace("###", " " + config.formatChips(chips)));
        winnerName.setText(name);

        // winMode is a drawable resource ID, applied even when the icon was hidden above.
        this.winMode.setBackgroundResource(winMode);
    }
}
