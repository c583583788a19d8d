/*
 * Shows a three-column grid of other games parsed from the JSON that Login stored in AppHelper.
 * onCreate builds the image options, hides the title, list and banner, and parses and reveals the
 * list only when a network connection is reported. Each icon loads through Universal Image Loader,
 * with a progress bar hidden once loading ends, and tapping an icon opens that package's Play
 * Store page. The close button plays a click sound and finishes the activity.
 */
package com.belvivik.ginrummy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

import utils.AppHelper;

public class More_activity_new extends BaseActivity {
    DisplayImageOptions imageOptions;
    ScoreboardNavigator gameSoundManager;
    /**
     * Filled once by loadMoreGames and handed to the adapter as the same list, so it must be
     * complete before setAdapter.
     */
    ArrayList<MoreGameItem> apps = new ArrayList<>();

    ImageView bannerImage;
    ImageView closeButton;
    RecyclerView recyclerView;
    TextView titleView;
    AppHelper appHelper = AppHelper.getInstance();

    /**
     * Holds one parsed JSON entry; the adapter reads only the icon URL and the package name.
     */
    public class MoreGameItem {
        String icon;
        String packageName;
        String banner;
        String description;
        String name;

        void setName(String name) {
            this.name = name;
        }

        void setIcon(String icon) {
            this.icon = icon;
        }

        void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        void setBanner(String banner) {
            this.banner = banner;
        }

        void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getPackageName() {
            return this.packageName;
        }
    }

    /**
     * Expects {"game":{"moreGames":[...]}}, each entry with "n", "i", "pn", "d" and an optional
     * "banner". A missing "game" key, unparsable JSON or an entry lacking a required key throws
     * and is caught; when that happens the adapter is never set, so no list appears even if
     * earlier entries were added.
     */
    private void loadMoreGames() {
        try {
            JSONObject root = new JSONObject(this.appHelper.moreGamesJson);
            if (root.getJSONObject("game").has("moreGames")) {
                if (root.getJSONObject("game").getJSONArray("moreGames").length() > 0) {
                    // 0 is View.VISIBLE; the views hidden in bindViews appear only when the array
                    // has at least one entry.
                    this.recyclerView.setVisibility(0);
                    this.titleView.setVisibility(0);
                    this.closeButton.setVisibility(0);
                    for (int i = 0; i < root.getJSONObject("game").getJSONArray("moreGames").length(); i++) {
                        JSONObject entry = root.getJSONObject("game").getJSONArray("moreGames").getJSONObject(i);
                        MoreGameItem moreGameItem = new MoreGameItem();
                        moreGameItem.setName(entry.getString("n"));
                        moreGameItem.setIcon(entry.getString("i"));
                        moreGameItem.setPackageName(entry.getString("pn"));
                        if (entry.has("banner")) {
                            moreGameItem.setBanner(entry.getString("banner"));
                        }
                        moreGameItem.setDescription(entry.getString("d"));
                        this.apps.add(moreGameItem);
                    }
                    this.recyclerView.setHasFixedSize(true);
                    // Three icons per row.
                    this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    this.recyclerView.setAdapter(new MoreGamesAdapter(this.apps));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClicked(View view) {
        this.gameSoundManager.playClickSound();
        finish();
    }

    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.title);
        this.closeButton = (ImageView) findViewById(R.id.imgclose);
        this.bannerImage = (ImageView) findViewById(R.id.banner_Image);
        // The banner is hidden here and is not shown again anywhere in this class.
        this.bannerImage.setVisibility(View.GONE);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setVisibility(View.GONE);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels scaled from a base of 40
        // by AppHelper.scaleWidthPx.
        this.titleView.setTextSize(0, appHelper.scaleWidthPx(40));
        this.titleView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.titleView.setTypeface(this.appHelper.customTypeface);
        this.closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.more_activity_new);
        this.gameSoundManager = ScoreboardNavigator.getInstance(this);
        // The app icon stands in while loading and when the URL is empty; loaded bitmaps are
        // cached in memory and on disk.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.appicon).showImageForEmptyUri(R.drawable.appicon).cacheOnDisk(true).cacheInMemory(true).build();
        bindViews();
        // With no connection nothing is parsed, and the title and list stay hidden behind the
        // toast.
        if (AppHelper.isNetworkConnected(this)) {
            loadMoreGames();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    public class MoreGamesAdapter extends RecyclerView.Adapter<MoreGamesAdapter.GameViewHolder> {
        ArrayList<MoreGameItem> games;

        MoreGamesAdapter(ArrayList<MoreGameItem> games) {
            this.games = games;
        }

        private void openStorePage(@SuppressLint({"RecyclerView"}) int position, View view) {
            More_activity_new.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(("https://play.google.com/store/apps/details?id=" + this.games.get(position).getPackageName()))));
        }

        @Override
        public int getItemCount() {
            return this.games.size();
        }

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createGameViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(GameViewHolder gameViewHolder, @SuppressLint({"RecyclerView"}) int position) {
            bindGameView(gameViewHolder, position);
        }

        public void bindGameView(GameViewHolder gameViewHolder, @SuppressLint({"RecyclerView"}) int position) {
            // Casts to ConstraintLayout.LayoutParams, so the icon in more_app_adapter must sit
            // directly inside a ConstraintLayout; it is then sized to a square of
            // scaleWidthPx(200).
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) gameViewHolder.gameIcon.getLayoutParams();
            layoutParams.width = More_activity_new.this.appHelper.scaleWidthPx(200);
            layoutParams.height = More_activity_new.this.appHelper.scaleWidthPx(200);
            // The progress bar is hidden on both success and failure, so it disappears whether or
            // not the icon loads; start and cancel leave it as is.
            ImageLoader.getInstance().displayImage(this.games.get(position).getIcon(), gameViewHolder.gameIcon, More_activity_new.this.imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    gameViewHolder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    gameViewHolder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            // The listener captures the bind-time position, which is why the RecyclerView lint
            // check is suppressed; the list is not changed after setAdapter.
            gameViewHolder.gameIcon.setOnClickListener(v -> openStorePage(position, v));
        }

        public GameViewHolder createGameViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            return new GameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_app_adapter, viewGroup, false));
        }

        class GameViewHolder extends RecyclerView.ViewHolder {
            ImageView gameIcon;
            ProgressBar progressBar;

            GameViewHolder(View view) {
                super(view);
                this.gameIcon = (ImageView) view.findViewById(R.id.gameicn);
                this.progressBar = (ProgressBar) view.findViewById(R.id.pbar);
            }
        }
    }
}
