/*
 * Result screen that shows each player's name, chips and hand type after a round. onCreate parses
 * the JSON passed in the windata extra and sizes one seat layout per player. It fills each seat
 * through a PlayerSeatView, choosing a knock, gin or big gin image from the player's last status
 * entry. OnClick_Winner either returns to the dashboard or asks the play screen for a new game
 * through its static handler, then closes this screen.
 */
package com.belvivik.ginrummy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belvivik.winner.PlayerSeatView;
import utils.AppHelper;
import utils.JsonKeys;
import utils.PreferenceManager;

public class Winner_Screen extends BaseActivity {

    /**
     * One seat container per player, found by the ids user1, user2 and so on.
     */
    LinearLayout[] seatLayouts;
    String avatarUrl;
    LinearLayout.LayoutParams seatParams ;
    JSONObject   winData;
    JSONArray  playersArray;
    boolean hasWinFlag;
    ScoreboardNavigator gameSoundManager;
    int knockImageRes;

    @BindView(R.id.winnerdata)
    LinearLayout winnerdata;
    @BindView(R.id.divide3)
    ImageView divide3;
    PlayerSeatView seat0Player ;
    PlayerSeatView  seat1Player;
    PlayerSeatView  seat2Player;


    String playerName ="";
    int chips=0;
    AppHelper appState = AppHelper.getInstance();
    long lastClickTime=0;
    
    /**
     * Only the exit and new-game buttons finish the screen; any other id returns early, after the
     * click sound has played.
     */
    public void OnClick_Winner(View v) {
        // ignore taps that come within 300 ms of the previous one
        if(SystemClock.elapsedRealtime()<lastClickTime+300)
            return;
        lastClickTime = SystemClock.elapsedRealtime();
        int id = v.getId();
        gameSoundManager.playClickSound();
        switch (id) {
            case R.id.exit:
                if (DashBoard_1.handler != null) {
                    Message msg = new Message();
                    // Before leaving, the screen sends the dashboard handler message code 1006 and
                    // updates the shared flags; CLEAR_TOP removes any activities above an existing
                    // dashboard instance.
                    msg.what = 1006;
                    DashBoard_1.handler.sendMessage(msg);
                }

                appState.isGameResultPending  =true;
                appState.isLoadingShown = false;
                Intent i = new Intent(getApplicationContext(), DashBoard_1.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                break;
            case R.id.newgame:
                if (PlayScreen2.handler != null) {
                    Message msg = new Message();
                    // A new game is requested from the play screen with code 1001 and the string
                    // "5" as payload. When that handler is null only a toast appears, but the
                    // screen still finishes.
                    msg.what = 1001;
                    msg.obj = "5";
                    PlayScreen2.handler.sendMessage(msg);
                } else {
                    Toast.makeText(this, "Exit", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return;
        }
        finish();
    }

	@Override
	public void finish() {
		super.finish();

	}

    // back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner__screen1);
       	ButterKnife.bind(this);
        gameSoundManager = ScoreboardNavigator.getInstance(getApplicationContext());

        if(PreferenceManager.getProfilePicPath().length()>0)
            avatarUrl = "file://"+PreferenceManager.getProfilePicPath();
        else
            avatarUrl = "drawable://"+PreferenceManager.getAvatar();

        String windata = getIntent().getStringExtra("windata");
        try
        {
            winData = new JSONObject(windata);
           playersArray =    winData.getJSONObject(JsonKeys.dataKey).getJSONArray(JsonKeys.piKey);
        }
        catch(JSONException e ){e.printStackTrace();}
        seatLayouts = new LinearLayout[playersArray.length()];

        for (int i = 0; i < playersArray.length(); i++) {
            seatLayouts[i] = ((LinearLayout) findViewById(this.getResources().getIdentifier("user" + (i + 1),
                            "id", this.getPackageName())));
            // Width splits the screen evenly and height is width/2.7, with layout weight 49; for
            // example, screenWidth 1080 with 3 players gives (int)(360 - 0.7) = 359 wide and 400
            // high.
            seatParams = new LinearLayout.LayoutParams((int) ((appState.screenWidth/playersArray.length())-.7),
                    (int) (appState.screenWidth/2.7), 49.0F);

            seatLayouts[i].setLayoutParams(seatParams);


            try {
                // The name comes from a nested ui object when one is present, otherwise straight
                // from the player object.
                playerName =playersArray.getJSONObject(i).has("ui")?playersArray.getJSONObject(i).getJSONObject("ui").getString(JsonKeys.unKey):playersArray.getJSONObject(i).getString(JsonKeys.unKey);
                chips = Integer.parseInt(playersArray.getJSONObject(i).getString("wchips"));
                hasWinFlag = playersArray.getJSONObject(i).has("w");
               knockImageRes = R.drawable.txt_knock;
                // the last status entry decides between knock, gin and big gin
                JSONObject status = playersArray.getJSONObject(i).getJSONArray("st").getJSONObject(playersArray.getJSONObject(i).getJSONArray("st").length()-1);
                // Example: GP 30 gives big gin, GP 12 gives gin, and a missing or zero GP keeps
                // the knock image.
                if(status.has("GP") && status.getInt("GP")>0) {
                    if (status.getInt("GP") > 25) {
                        knockImageRes = R.drawable.txt_big_gin;
                    } else {
                        knockImageRes = R.drawable.txt_gin;
                    }
                }
            }
            catch (JSONException e){e.printStackTrace();}

            // The divider is hidden for every seat and shown again only when the third seat is
            // drawn, so it appears only in three-player results.
            divide3.setVisibility(View.GONE);
            switch (i) {
                case 0:
                    // Seat 0 uses the avatar from this device's preferences; seats 1 and 2 use the
                    // opponent avatars held in AppHelper. Seats past index 2 are sized but not
                    // filled.
                    seat0Player = new PlayerSeatView(this, seatLayouts[i]);
                    seat0Player.showWinner(avatarUrl,chips,playerName,hasWinFlag,knockImageRes);
                    break;

                case 1:
                    seat1Player = new PlayerSeatView(this, seatLayouts[i]);
                    seat1Player.showWinner(AppHelper.firstOpponentAvatar,chips,playerName,hasWinFlag,knockImageRes);
                    break;
                case 2:
                    divide3.setVisibility(View.VISIBLE);
                    seat2Player = new PlayerSeatView(this, seatLayouts[i]);
                    seat2Player.showWinner(AppHelper.secondOpponentAvatar,chips,playerName,hasWinFlag,knockImageRes);
                    break;

                default:
                    break;
            }
        }


    }
    
    @Override
	protected void onResume() {
		super.onResume();	 
    	// Each resume sends message code 10014 to the dashboard handler, if that handler exists.
    	if (DashBoard_1.handler != null) {
    		  Message msg = new Message();
    		  msg.what = 10014;
    		  DashBoard_1.handler.sendMessage(msg);
    		}
        
	}
}
