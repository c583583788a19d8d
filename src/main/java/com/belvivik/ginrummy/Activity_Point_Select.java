/*
 * Lets the player pick a point value from a six-item grid. Tapping an item stores that value
 * through PreferenceManager together with appHelper.gameVariant, plays the click sound and closes
 * the screen. The close button closes without storing anything, and the back key does nothing.
 */
package com.belvivik.ginrummy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import adapters.PointAdapter;
import utils.AppHelper;
import utils.MagicTextView;
import utils.PreferenceManager;

public class Activity_Point_Select extends BaseActivity implements AdapterView.OnItemClickListener {

    MagicTextView titleText;
    Button closeButton;
    GridView pointGrid;
    ScoreboardNavigator gameSoundManager;
    PointAdapter pointAdapter;
    AppHelper appHelper = AppHelper.getInstance();
    /**
     * The grid position indexes straight into this array, so position 2 stores 100; the adapter is
     * given the same array, so the order shown matches the order stored.
     */
    int[] pointValues = {10, 50, 100, 150, 200, 250};
    String pointType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_select);
        initView();
        gameSoundManager = ScoreboardNavigator.getInstance(Activity_Point_Select.this);
        pointType = getIntent().getStringExtra("type");
    }

    private void initView() {
        titleText = findViewById(R.id.tv_tittle);
        titleText.setTypeface(appHelper.customTypeface, Typeface.BOLD);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(view -> onCloseClick(view));
        pointGrid = findViewById(R.id.grid_point);
        pointGrid.setOnItemClickListener(this);
        pointGrid.setHorizontalSpacing(appHelper.scaleWidthPx(15));
        pointGrid.setVerticalSpacing(appHelper.scaleHeight(40));
        pointAdapter = new PointAdapter(pointValues, this);
        pointGrid.setAdapter(pointAdapter);
    }

    private void onCloseClick(View view) {
        gameSoundManager.playClickSound();
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        PreferenceManager.setPointValue(pointValues[pos], appHelper.gameVariant, 2);
        gameSoundManager.playClickSound();
        finish();
    }
}
