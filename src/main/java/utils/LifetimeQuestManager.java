/*
 * Lifetime quests: the constructor loads quest_lifetime.json from assets, and each task_id's
 * array_time and array_reward lists form tiers indexed by a lifetime count kept through
 * PreferenceManager. Progress is the raw total from the same getXQuestProgress counters the daily
 * quests read, with nothing subtracted, so it keeps growing across tiers. recordProgress is the
 * only writer here: it raises the lifetime count by one, moving getTarget and getReward to the
 * next tier. The task number doubles as JSON task_id and counter slot 0 to 4.
 */
package utils;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifetimeQuestManager {
    public Context context;
    /**
     * Parsed quest entries; left null when reading or parsing the asset fails, since the
     * constructor only logs the exception.
     */
    public JSONArray tasks;

    public LifetimeQuestManager(Context context) {
        this.context = context;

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
            // Buffer sized from available() and decoded as UTF-8; any exception is logged and null
            // returned.
            InputStream is = context.getAssets().open("quest_lifetime.json");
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

    // get lifetime count (count of how many times completed)
    private int getLifetimeCount(int type) {
        // Tier index for the slot; types outside 0 to 4 read as 0.
        int count = 0;

        if (type == 0) {
            count = PreferenceManager.getFirstQuestLifetimeCount();
        } else if (type == 1) {
            count = PreferenceManager.getSecondQuestLifetimeCount();
        } else if (type == 2) {
            count = PreferenceManager.getThirdQuestLifetimeCount();
        } else if (type == 3) {
            count = PreferenceManager.getFourthQuestLifetimeCount();
        } else if (type == 4) {
            count = PreferenceManager.getFifthQuestLifetimeCount();
        }

        return count;
    }

    // get lifetime progress
    private int getLifetimeProgress(int type) {
        // Same raw counters the daily quests read, but without subtracting claimed progress; types
        // outside 0 to 4 give 0.
        int progress = 0;

        if (type == 0) {
            progress = PreferenceManager.getFirstQuestProgress();
        } else if (type == 1) {
            progress = PreferenceManager.getSecondQuestProgress();
        } else if (type == 2) {
            progress = PreferenceManager.getThirdQuestProgress();
        } else if (type == 3) {
            progress = PreferenceManager.getFourthQuestProgress();
        } else if (type == 4) {
            progress = PreferenceManager.getFifthQuestProgress();
        }

        return progress;
    }

    // get task name
    public String getTaskName(int task_number) {
        String task_name = "";

        try {
            JSONObject taskData = new JSONObject();

            // First matching task_id wins; with no match taskData stays empty, getString throws,
            // and the empty string is returned.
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

    // Get quest complete text
    public String getTaskCompleteText(int task_number) {
        String task_complete = "";

        // Same lookup, reading task_complete; an unmatched id returns the empty string.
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
        // The lifetime count selects the reward tier; past the end of array_time the last
        // array_reward entry is returned, and a thrown JSONException, such as from an unmatched
        // id, gives 0.
        int progress = getLifetimeCount(task_number);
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
        int progress = getLifetimeCount(task_number);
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

            // Example: with array_time [10,50,100], count 0 gives 10, count 1 gives 50, and count
            // 3 or more stays at 100.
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
        // Total progress capped at the current target. Example: progress 30 against a target of 50
        // gives 30; progress 70 against 50 gives 50.
        int progress = getLifetimeProgress(task_number);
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
            int count = getLifetimeCount(task_number);

            // Only task numbers up to 5 can finish, and larger ones always return false; otherwise
            // finished means the count has passed every array_time entry.
            if (task_number <= 5) {
                if (count >= arrayTime.length()) {
                    isFinished = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  isFinished;
    }

    // check if the current target is reached
    public boolean isFullyProgressed(int task_number) {
        // No finished check here: once every tier is used the target stays at the last entry, so
        // this stays true whenever total progress is at least that entry.
        boolean isFullyProgressed = false;

        if (getCappedProgress(task_number) == getTarget(task_number)) {
            isFullyProgressed = true;
        }

        return isFullyProgressed;
    }

    // increment lifetime count
    public void recordProgress(int type) {
        // Advances one tier without touching progress. Because progress is cumulative, progress 70
        // with tiers [10,50,100] is fully progressed at counts 0 and 1, and after two calls it
        // shows 70 of 100. Types outside 0 to 4 do nothing.
        if (type == 0) {
            PreferenceManager.setFirstQuestLifetimeCount(PreferenceManager.getFirstQuestLifetimeCount() + 1);
        } else if (type == 1) {
            PreferenceManager.setSecondQuestLifetimeCount(PreferenceManager.getSecondQuestLifetimeCount() + 1);
        } else if (type == 2) {
            PreferenceManager.setThirdQuestLifetimeCount(PreferenceManager.getThirdQuestLifetimeCount() + 1);
        } else if (type == 3) {
            PreferenceManager.setFourthQuestLifetimeCount(PreferenceManager.getFourthQuestLifetimeCount() + 1);
        } else if (type == 4) {
            PreferenceManager.setFifthQuestLifetimeCount(PreferenceManager.getFifthQuestLifetimeCount() + 1);
        }
    }
}
