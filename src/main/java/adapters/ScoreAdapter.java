/*
 * Shows one scoreboard row per round from a JSON array of columns, where column 0 holds the round
 * serials and each later column one player. The constructor picks the stats columns when any
 * exist, otherwise the plain points. getCount takes the longest column, and getView fills a round
 * label and up to three player cells, reading each cell through getScore, which turns a missing
 * entry into an empty string.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belvivik.ginrummy.R;

/* Rows of the scoreboard: round number, then each player's points of that round.
 * Element 0 of the filled array holds the round serials, elements 1.. the players:
 * roundPoints holds numbers per round, roundStats holds {GP,KP,WP,DP} per round, shown as GP+KP+DP
 * (the round's points, as the round result view adds them up). */
public class ScoreAdapter extends BaseAdapter {

    private JSONArray data;
    private boolean isStats;
    private LayoutInflater inflater;

    public ScoreAdapter(JSONArray roundPoints, JSONArray roundStats, Context context) {
        // Any non-empty stats array wins, even when round points are also present.
        isStats = roundStats.length() > 0;
        data = isStats ? roundStats : roundPoints;
        inflater = LayoutInflater.from(context);
    }

    private int getPlayerCount() {
        // Column 0 is not a player; the max keeps an empty array at 0 players rather than -1.
        return Math.max(0, data.length() - 1);
    }

    @Override
    public int getCount() {
        // Uses the longest column so every round anyone has is listed; shorter columns show blanks
        // in the extra rows.
        int count = 0;
        for (int i = 0; i < data.length(); i++) {
            JSONArray column = data.optJSONArray(i);
            if (column != null)
                count = Math.max(count, column.length());
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String getScore(int player, int round) {
        JSONArray column = data.optJSONArray(player + 1);
        // A missing player column or a round past its end shows as an empty cell.
        if (column == null || round >= column.length())
            return "";
        if (isStats) {
            JSONObject stats = column.optJSONObject(round);
            if (stats == null)
                return "";
            // WP is left out of the sum. Missing keys count as 0, so {GP:25, DP:12} shows "37".
            return String.valueOf(stats.optInt("GP") + stats.optInt("KP") + stats.optInt("DP"));
        }
        return column.optString(round);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.score_item, parent, false);
        }
        TextView roundText = convertView.findViewById(R.id.tv_round);
        TextView[] scoreTexts = {
                convertView.findViewById(R.id.tv_score1),
                convertView.findViewById(R.id.tv_score2),
                convertView.findViewById(R.id.tv_score3)
        };

        JSONArray rounds = data.optJSONArray(0);
        // Without a serial for this row the label falls back to position + 1, so row 0 reads "1".
        if (rounds != null && position < rounds.length())
            roundText.setText(rounds.optString(position));
        else
            roundText.setText(String.valueOf(position + 1));

        // Only three score cells exist, so players beyond the third are not shown; cells with no
        // player are hidden because a recycled row may have shown them.
        for (int p = 0; p < scoreTexts.length; p++) {
            if (p < getPlayerCount()) {
                scoreTexts[p].setVisibility(View.VISIBLE);
                scoreTexts[p].setText(getScore(p, position));
            } else {
                scoreTexts[p].setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
