/*
 * Supplies one grid cell per entry of the given int array, each cell showing that number as text;
 * the adapter itself attaches no click handling.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvivik.ginrummy.R;

/* Cells of the point target grid; the activity handles the clicks */
public class PointAdapter extends BaseAdapter {

    private int[] values;
    private LayoutInflater inflater;

    public PointAdapter(int[] values, Context context) {
        this.values = values;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids stay meaningful only while the same values
        // array backs the grid.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only a new cell is inflated, unattached, so the grid
        // can add it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.point_item, parent, false);
        }
        TextView pointText = convertView.findViewById(R.id.tv_point);
        pointText.setText(String.valueOf(values[position]));
        return convertView;
    }
}
