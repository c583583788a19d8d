/*
 * Daily quests: the constructor loads quest definitions from the quest_daily.json asset. Each
 * query then finds a task by task_id and combines its array_time and array_reward lists with
 * counters read through PreferenceManager. The daily count is the tier index that picks the
 * current target and reward. Unclaimed progress is raw progress minus progress already claimed.
 * recordClaim advances both counters, so afterwards getTarget, getReward and getCappedProgress
 * answer for the next tier. The same int serves as JSON task_id and as counter slot 0 to 4.
 */
package utils;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyQuestManager {
    public Context context;
    /**
     * Parsed quest entries; stays null if the asset cannot be read or parsed, because the
     * constructor only logs the failure.
     */
    public JSONArray tasks;

    public DailyQuestManager(Context context) {
        this.context = context;

        // read daily json and store in array
        String jsonString = readAssetJson();

        try {
            tasks = new JSONArray(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // read json from asset folder
    private String readAssetJson() {
        String json = null;
        try {
            // The whole asset goes into one buffer sized by available() and is decoded as UTF-8;
            // on any exception the stack trace is printed and null is returned.
            InputStream is = context.getAssets().open("quest_daily.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    // progress gained since the last claimed daily target
    private int getUnclaimedProgress(int type) {
        // Any type outside 0 to 4 reports no unclaimed progress. Example: progress 27 with 15
        // already claimed gives 12.
        int progress = 0;

        if (type == 0) {
            progress = PreferenceManager.getFirstQuestProgress() - PreferenceManager.getFirstQuestClaimedProgress();
        } else if (type == 1) {
            progress = PreferenceManager.getSecondQuestProgress() - PreferenceManager.getSecondQuestClaimedProgress();
        } else if (type == 2) {
            progress = PreferenceManager.getThirdQuestProgress() - PreferenceManager.getThirdQuestClaimedProgress();
        } else if (type == 3) {
            progress = PreferenceManager.getFourthQuestProgress() - PreferenceManager.getFourthQuestClaimedProgress();
        } else if (type == 4) {
            progress = PreferenceManager.getFifthQuestProgress() - PreferenceManager.getFifthQuestClaimedProgress();
        }

        return progress;
    }

    /**
     * Number of claims made today for the slot, used as the index into array_time and
     * array_reward; any type outside 0 to 4 reads as 0.
     */
    private int getCompletedCount(int type) {
        int count = 0;

        if (type == 0) {
            count = PreferenceManager.getFirstQuestDailyCount();
        } else if (type == 1) {
            count = PreferenceManager.getSecondQuestDailyCount();
        } else if (type == 2) {
            count = PreferenceManager.getThirdQuestDailyCount();
        } else if (type == 3) {
            count = PreferenceManager.getFourthQuestDailyCount();
        } else if (type == 4) {
            count = PreferenceManager.getFifthQuestDailyCount();
        }

        return count;
    }

    // get task name
    public String getTaskName(int task_number) {
        // Scans tasks for the first entry whose task_id matches; if none matches, taskData stays
        // an empty object, getString throws, and the empty string is returned.
        String task_name = "";

        try {
            JSONObject taskData = new JSONObject();

            for (int i = 0; i < tasks.length(); i++) {
                if (task_number == tasks.getJSONObject(i).getInt("task_id")) {
                    taskData = tasks.getJSONObject(i);
                    break;
                }
            }

            task_name = taskData.getString("task_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return task_name;
    }

    // a claimed daily task: its target counts as claimed, and once more today
    public void recordClaim(int type, int gained) {
        // Adding gained to the claimed total lowers getUnclaimedProgress by the same amount, and
        // the daily count moves one tier up. Example: with 12 unclaimed and a target of 10,
        // claiming 10 leaves 2 unclaimed and count 1 becomes 2. Types outside 0 to 4 change
        // nothing.
        if (type == 0) {
            PreferenceManager.setFirstQuestClaimedProgress(PreferenceManager.getFirstQuestClaimedProgress() + gained);
            PreferenceManager.setFirstQuestDailyCount(PreferenceManager.getFirstQuestDailyCount() + 1);
        } else if (type == 1) {
            PreferenceManager.setSecondQuestClaimedProgress(PreferenceManager.getSecondQuestClaimedProgress() + gained);
            PreferenceManager.setSecondQuestDailyCount(PreferenceManager.getSecondQuestDailyCount() + 1);
        } else if (type == 2) {
            PreferenceManager.setThirdQuestClaimedProgress(PreferenceManager.getThirdQuestClaimedProgress() + gained);
            PreferenceManager.setThirdQuestDailyCount(PreferenceManager.getThirdQuestDailyCount() + 1);
        } else if (type == 3) {
            PreferenceManager.setFourthQuestClaimedProgress(PreferenceManager.getFourthQuestClaimedProgress() + gained);
            PreferenceManager.setFourthQuestDailyCount(PreferenceManager.getFourthQuestDailyCount() + 1);
        } else if (type == 4) {
            PreferenceManager.setFifthQuestClaimedProgress(PreferenceManager.getFifthQuestClaimedProgress() + gained);
            PreferenceManager.setFifthQuestDailyCount(PreferenceManager.getFifthQuestDailyCount() + 1);
        }
    }

    /**
     * Same lookup as getTaskName but reads task_complete; an unmatched id returns the empty
     * string.
     */
    public String getTaskCompleteText(int task_number) {
        String task_complete = "";

        try {
            JSONObject taskData = new JSONObject();

            for (int i = 0; i < tasks.length(); i++) {
                if (task_number == tasks.getJSONObject(i).getInt("task_id")) {
                    taskData = tasks.getJSONObject(i);
                    break;
                }
            }

            task_complete = taskData.getString("task_complete");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return task_complete;
    }

    // get current overall reward
    public int getReward(int task_number) {
        // The daily count is the tier index; a thrown JSONException, such as from an unmatched id,
        // leaves the reward at 0.
        int progress = getCompletedCount(task_number);
        int reward = 0;

        try {
            JSONObject taskData = new JSONObject();

            for (int i = 0; i < tasks.length(); i++) {
                if (task_number == tasks.getJSONObject(i).getInt("task_id")) {
                    taskData = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray arrayTime = taskData.getJSONArray("array_time");
            JSONArray arrayReward = taskData.getJSONArray("array_reward");

            // The bound comes from array_time's length while the fallback reads array_reward's
            // last entry, so both lists are expected to be the same length. Example: array_time
            // [5,10,20] and array_reward [10,20,40]: count 1 gives 20, count 3 or more gives 40.
            if (progress < arrayTime.length()) {
                reward = arrayReward.getInt(progress);
            } else {
                // keep giving last reward if target completed
                reward = arrayReward.getInt(arrayReward.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reward;
    }

    // get current overall target
    public int getTarget(int task_number) {
        // Tiers are chosen as in getReward: with array_time [5,10,20], count 1 gives 10 and any
        // count from 3 upward stays at 20.
        int progress = getCompletedCount(task_number);
        int target = 0;

        try {
            JSONObject taskData = new JSONObject();

            for (int i = 0; i < tasks.length(); i++) {
                if (task_number == tasks.getJSONObject(i).getInt("task_id")) {
                    taskData = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray arrayTime = taskData.getJSONArray("array_time");

            if (progress < arrayTime.length()) {
                target = arrayTime.getInt(progress);
            } else {
                target = arrayTime.getInt(arrayTime.length() - 1) ;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return target;
    }

    // get capped gained progress and target progress
    public int getCappedProgress(int task_number) {
        // Smaller of unclaimed progress and current target. Example: 12 unclaimed against a target
        // of 10 gives 10.
        int progress = getUnclaimedProgress(task_number);
        int target = getTarget(task_number);

        if (progress <= target) {
            return progress;
        }

        return target;
    }

    // checks if goal completed
    public boolean isFinished(int task_number) {
        boolean isFinished = false;

        try {
            JSONObject taskData = new JSONObject();

            for (int i = 0; i < tasks.length(); i++) {
                if (task_number == tasks.getJSONObject(i).getInt("task_id")) {
                    taskData = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray arrayTime = taskData.getJSONArray("array_time");
            int count = getCompletedCount(task_number);

            // True once the daily count reaches the number of tiers, for example count 3 with
            // three array_time entries; any exception leaves the result false.
            if (count >= arrayTime.length()) {
                isFinished = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  isFinished;
    }

    // check if the current target is reached
    public boolean isFullyProgressed(int task_number) {
        boolean isFullyProgressed = false;

        try {
            JSONObject taskData = new JSONObject();

            for (int i = 0; i < tasks.length(); i++) {
                if (task_number == tasks.getJSONObject(i).getInt("task_id")) {
                    taskData = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray arrayTime = taskData.getJSONArray("array_time");
            int count = getCompletedCount(task_number);

            // After every tier is claimed this returns false at once, even though getTarget would
            // still report the last entry.
            if (count >= arrayTime.length()) {
                isFullyProgressed = false;
                return isFullyProgressed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when tiers remain or the lookup threw; the target counts as reached once
        // unclaimed progress is at least the target, because capped progress then equals it.
        if (getCappedProgress(task_number) == getTarget(task_number)) {
            isFullyProgressed = true;
        }

        return  isFullyProgressed;
    }
}
