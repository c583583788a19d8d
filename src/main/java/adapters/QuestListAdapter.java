/*
 * Binds a quest list from parallel arrays that share one index per row: names, rewards, ids,
 * progress, targets, completion flags, finished flags and completion texts. A finished row shows
 * its completion text with no button, and an unfinished row shows progress/target with a claim
 * button enabled only when complete. Claiming adds the reward to the stored chips, records the
 * claim with the daily or lifetime manager depending on isDaily, logs it, then posts the reward to
 * the lobby and quest screen handlers when they exist.
 */
package adapters;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belvivik.ginrummy.ActivityQuestAchivement;
import com.belvivik.ginrummy.DashBoard_1;
import com.belvivik.ginrummy.R;
import com.belvivik.ginrummy.ScoreboardNavigator;

import utils.AppHelper;
import utils.DailyQuestManager;
import utils.LifetimeQuestManager;
import utils.PreferenceManager;

/* Rows of the daily quest / lifetime achievement list, with the claim button */
public class QuestListAdapter extends BaseAdapter {

    private long[] rewards;
    private String[] names;
    private int[] ids;
    private int[] progress;
    private int[] target;
    private boolean[] complete;
    private Activity activity;
    /**
     * Chooses which manager records a claim and which log call is made.
     */
    private boolean isDaily;
    private boolean[] finished;
    private String[] completeText;

    public QuestListAdapter(long[] rewards, String[] names, int[] ids, int[] progress, int[] target,
                            boolean[] complete, Activity activity, boolean isDaily, boolean[] finished,
                            String[] completeText) {
        this.rewards = rewards;
        this.names = names;
        this.ids = ids;
        this.progress = progress;
        this.target = target;
        this.complete = complete;
        this.activity = activity;
        this.isDaily = isDaily;
        this.finished = finished;
        this.completeText = completeText;
    }

    @Override
    public int getCount() {
        // The row count comes from names alone, so every other array needs at least as many
        // entries or binding throws an index exception.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.quest_item, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.tv_quest_name);
        TextView progressText = convertView.findViewById(R.id.tv_quest_progress);
        TextView rewardText = convertView.findViewById(R.id.tv_quest_reward);
        Button claimButton = convertView.findViewById(R.id.btn_claim);

        nameText.setText(names[position]);
        rewardText.setText(AppHelper.getInstance().formatChips(rewards[position]));
        // Both branches set visibility and enabled state because a recycled row may still carry
        // the previous row's button state.
        if (finished[position]) {
            progressText.setText(completeText[position]);
            claimButton.setVisibility(View.GONE);
        } else {
            progressText.setText(progress[position] + "/" + target[position]);
            claimButton.setVisibility(View.VISIBLE);
            claimButton.setEnabled(complete[position]);
        }
        // The listener is replaced on every bind so a recycled button claims the row it now shows,
        // not the one it was created for.
        claimButton.setOnClickListener(v -> claim(position, v));
        return convertView;
    }

    private void claim(int position, View v) {
        // Repeats the button's enabled rule, so a click reaching here for an incomplete or already
        // finished row pays nothing.
        if (!complete[position] || finished[position])
            return;
        // Disabling the tapped button at once keeps a second tap on it from paying the reward
        // again, since claim leaves the complete and finished arrays as they were.
        v.setEnabled(false);
        ScoreboardNavigator.getInstance(activity).playClickSound();
        long reward = rewards[position];
        // Read, add, write on the stored balance; for example 12000 chips plus a 2500 reward
        // stores 14500.
        PreferenceManager.setChips(PreferenceManager.getChips() + reward);

        if (isDaily) {
            // The daily manager also gets the row's target, while the lifetime manager gets only
            // the id.
            new DailyQuestManager(activity).recordClaim(ids[position], target[position]);
            AppHelper.getInstance().logQuest(reward, names[position]);
        } else {
            new LifetimeQuestManager(activity).recordProgress(ids[position]);
            AppHelper.getInstance().logAchievement(reward, names[position]);
        }

        // lobby shows the "Claimed" dialog, the quest screen closes
        if (DashBoard_1.handler != null) {
            // Each handler gets its own Message, because Android rejects sending a Message that is
            // already queued.
            Message message = new Message();
            message.what = 10024;
            // The reward travels as text, for example 2500 becomes "2500".
            message.obj = String.valueOf(reward);
            DashBoard_1.handler.sendMessage(message);
        }
        if (ActivityQuestAchivement.handler != null) {
            Message message = new Message();
            message.what = 10024;
            message.obj = String.valueOf(reward);
            ActivityQuestAchivement.handler.sendMessage(message);
        }
    }
}
