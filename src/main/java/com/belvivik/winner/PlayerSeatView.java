package com.belvivik.winner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvivik.ginrummy.R;
import com.belvivik.ginrummy.TextViewWithImages;
import com.c.a.b.c.b_2;
import com.c.a.b.c_2;
import com.c.a.b.d_2;

import utils.AppHelper;
import utils.MagicTextView;

public class PlayerSeatView {
    private ImageView winImage;
    private ImageView avatar;
    private ImageView crown;
    private MagicTextView winnerName;
    private ImageView winMode;
    private TextViewWithImages winChips;
    private c_2 displayOptions;
    AppHelper config = AppHelper.getInstance();

    public PlayerSeatView(Activity activity, ViewGroup viewGroup) {
        this.displayOptions = new c_2.a_2()
                .b(false)
                .c(false)
                .a(new b_2(1000))
                .a();
        LayoutInflater inflater = LayoutInflater.from(activity);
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
        if (!showCrown) {
            winImage.setVisibility(View.INVISIBLE);
            crown.setVisibility(View.INVISIBLE);
            this.winMode.setVisibility(View.INVISIBLE);
        }

        d_2.a().a(url, avatar, displayOptions);
        winChips.setText(winChips.getContext().getResources().getString(R.string.img_winner).replace("###", " " + config.formatChips(chips)));
        winnerName.setText(name);

        this.winMode.setBackgroundResource(winMode);
    }
}
