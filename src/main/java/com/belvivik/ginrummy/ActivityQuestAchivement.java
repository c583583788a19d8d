/*
 * Shows the daily quest list and the lifetime achievement list in one grid, switched by tapping a
 * tab bar. onCreate creates both managers, binds the views, installs the close handler and wires
 * the tab toggle. It then fills the grid with daily quests, so the daily tab is the starting
 * state. Each tab switch copies every task's fields out of the chosen manager into parallel arrays
 * and puts a fresh adapter on the grid. The close button and a message sent to the static handler
 * both end the screen.
 */
package com.belvivik.ginrummy;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import adapters.QuestListAdapter;
import utils.AppHelper;
import utils.DailyQuestManager;
import utils.LifetimeQuestManager;
import utils.MagicTextView;

@SuppressLint("CutPasteId")
public class ActivityQuestAchivement extends BaseActivity implements View.OnClickListener {

    AppHelper              appConfig;
    DailyQuestManager      dailyQuestManager;
    LifetimeQuestManager   lifetimeQuestManager;
    MagicTextView          quest;
    MagicTextView          achivement;
    GridView               questdata;
    ImageView              tapselect;
    Button                 close;
    MagicTextView          tvTitle1;
    ScoreboardNavigator    gameSoundManager;
    /**
     * Static so other code can post a message to this screen without holding a reference to it;
     * initHandler replaces it on each onCreate, so it points at the most recently created
     * instance.
     */
    public static Handler  handler;
    QuestListAdapter       questAdapter;
    int                    minBet;
    int                    maxBet;
    ConstraintLayout       mainbutton;
    /**
     * Time of the last accepted click on the elapsedRealtime clock, used by onClick to drop taps
     * that come within one second of it.
     */
    long                   previousClickTime = 0L;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questdiadlog1);
        appConfig = AppHelper.getInstance();
        dailyQuestManager = new DailyQuestManager(this);
        lifetimeQuestManager = new LifetimeQuestManager(this);
        maxBet = appConfig.screenHeight;
        minBet = appConfig.screenWidth;
        initView();
        initHandler();
        initToggle();
        bindQuestList();
        gameSoundManager = ScoreboardNavigator.getInstance(this);
        // The daily tab starts selected, so the achievement label gets the dimmed colour here;
        // from then on the toggle recolours both labels.
        achivement.setTextColor(Color.parseColor("#92ffffff"));
    }

    private void initHandler(){
        // Message 10024 finishes the activity; returning false lets the Handler also run its own
        // handleMessage, which is empty in the base Handler class.
        handler = new Handler(msg -> {
            // request to close this screen
            if (msg.what == 10024) {
                finish();
            }
            return false;
        });
    }


    /**
     * True while the daily quest tab is shown; each tap on the tab bar flips it before deciding
     * which list to bind.
     */
    boolean questselectdata = true;
    private void initToggle() {
        mainbutton = findViewById(R.id.mainbtnquest);
        // The appearing and disappearing animators are switched off and only CHANGING is enabled,
        // so moving the indicator by changing its layout params becomes a 200 ms decelerating
        // slide rather than a jump.
        LayoutTransition lt = new LayoutTransition();
        lt.setDuration(200);
        lt.setAnimator(LayoutTransition.APPEARING, null);
        lt.setAnimator(LayoutTransition.DISAPPEARING, null);
        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator());
        mainbutton.setLayoutTransition(lt);
        mainbutton.setOnClickListener(new View.OnClickListener() {
            // Shared by both branches, but fetched from the indicator each time, so it always
            // holds the indicator's current params.
            ConstraintLayout.LayoutParams params;
            @Override
            public void onClick(View v) {
                // Flipped first, so false here means the user has just chosen the achievements
                // tab.
                questselectdata =!questselectdata;
                // move the selection indicator to the chosen tab
                if(!questselectdata){
                    params = (ConstraintLayout.LayoutParams) tapselect.getLayoutParams();
                    // Bias 0.99 pushes the indicator to the right end of its constraints; 0.01 in
                    // the other branch puts it at the left end.
                    params.horizontalBias = 0.99f;
                    tapselect.setLayoutParams(params);
                    quest.setTextColor(Color.parseColor("#92ffffff"));
                    achivement.setTextColor(Color.parseColor("#FFFFFF"));
                    bindAchievementList();
                }else{
                    params = (ConstraintLayout.LayoutParams) tapselect.getLayoutParams();
                    params.horizontalBias = 0.01f;
                    tapselect.setLayoutParams(params);
                    achivement.setTextColor(Color.parseColor("#92ffffff"));
                    quest.setTextColor(Color.parseColor("#FFFFFF"));
                    bindQuestList();
                }
            }
        });
    }

    private void initView() {
        questdata = findViewById(R.id.questdata);
        quest= findViewById(R.id.quest);
        quest.setTypeface(appConfig.customTypeface, Typeface.BOLD);
        achivement= findViewById(R.id.achivement);
        achivement.setTypeface(appConfig.customTypeface, Typeface.BOLD);
        tvTitle1 = this.findViewById(R.id.tvTitle1);
        tvTitle1.setTypeface(appConfig.customTypeface, Typeface.BOLD);
        tapselect = findViewById(R.id.tapselect);
        close = findViewById(R.id.close);
        // Only the close button routes through this activity's onClick; the tab bar has its own
        // listener.
        close.setOnClickListener(this);
    }

    /**
     * Builds eight parallel arrays indexed by task position, so element i of every array describes
     * the same daily task, and id[i] is simply i. With three tasks, for example, every array has
     * length 3 and id is {0, 1, 2}; with no tasks the grid gets an empty adapter.
     */
    private void bindQuestList() {
        long[] rewards = new long[dailyQuestManager.tasks.length()];
        String[] names = new String[dailyQuestManager.tasks.length()];
        String[] text = new String[dailyQuestManager.tasks.length()];
        int[] id = new int[dailyQuestManager.tasks.length()];
        int[] cappedProgress = new int[dailyQuestManager.tasks.length()];
        int[] target = new int[dailyQuestManager.tasks.length()];
        boolean[] complete = new boolean[dailyQuestManager.tasks.length()];
        boolean[] finish = new boolean[dailyQuestManager.tasks.length()];

        for (int i = 0; i < dailyQuestManager.tasks.length(); i++) {
            rewards[i] = dailyQuestManager.getReward(i);
            names[i] = dailyQuestManager.getTaskName(i);
            text[i]  = dailyQuestManager.getTaskCompleteText(i);
            id[i] = i;
            cappedProgress[i] = dailyQuestManager.getCappedProgress(i);
            target[i] = dailyQuestManager.getTarget(i);
            complete[i] = dailyQuestManager.isFullyProgressed(i);
            finish[i] = dailyQuestManager.isFinished(i);
        }
        // The true flag marks this adapter as the daily list; bindAchievementList passes false and
        // otherwise the same arguments.
        questAdapter = new QuestListAdapter(rewards, names, id, cappedProgress, target, complete, this, true, finish, text);
        questAdapter.notifyDataSetChanged();
        questdata.setNumColumns(1);
        // Setting a new adapter replaces the previous tab's rows entirely, and questAdapter always
        // refers to whichever list is showing.
        questdata.setAdapter(questAdapter);
    }

    /**
     * Mirrors bindQuestList but reads every array from the lifetime manager.
     */
    private void bindAchievementList() {
        long[] rewards = new long[lifetimeQuestManager.tasks.length()];
        String[] names = new String[lifetimeQuestManager.tasks.length()];
        String[] text = new String[lifetimeQuestManager.tasks.length()];
        int[] id = new int[lifetimeQuestManager.tasks.length()];
        int[] cappedProgress = new int[lifetimeQuestManager.tasks.length()];
        int[] target = new int[lifetimeQuestManager.tasks.length()];
        boolean[] complete = new boolean[lifetimeQuestManager.tasks.length()];
        boolean[] finish = new boolean[lifetimeQuestManager.tasks.length()];

        for (int i = 0; i < lifetimeQuestManager.tasks.length(); i++) {
            rewards[i] = lifetimeQuestManager.getReward(i);
            names[i] = lifetimeQuestManager.getTaskName(i);
            text[i]  = lifetimeQuestManager.getTaskCompleteText(i);
            id[i] = i;
            cappedProgress[i] = lifetimeQuestManager.getCappedProgress(i);
            target[i] = lifetimeQuestManager.getTarget(i);
            complete[i] = lifetimeQuestManager.isFullyProgressed(i);
            finish[i] = lifetimeQuestManager.isFinished(i);
        }
        questAdapter = new QuestListAdapter(rewards, names, id, cappedProgress, target, complete, this, false, finish, text);
        questAdapter.notifyDataSetChanged();
        questdata.setNumColumns(1);
        questdata.setAdapter(questAdapter);
    }


    @Override
    public void onClick(View view) {
        // Drops any click less than 1000 ms after the last accepted one; elapsedRealtime keeps
        // counting through sleep and ignores wall-clock changes. With previousClickTime at 5000, a
        // tap at 5600 is ignored and a tap at 6000 goes through.
        if(SystemClock.elapsedRealtime() < previousClickTime + 1000) {
            return;
        }
        // Recorded before checking which view was clicked, so any accepted click starts a new
        // one-second window.
        previousClickTime = SystemClock.elapsedRealtime();
        if (view == close) {
            gameSoundManager.playClickSound();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

}
