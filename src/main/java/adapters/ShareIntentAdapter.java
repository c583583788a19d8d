/*
 * Renders each item of a share-target list as the app's icon and label, both loaded through the
 * activity's package manager; every item is cast to ResolveInfo.
 */
package adapters;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivik.ginrummy.R;

/* Rows of the "Share Via..." chooser: each target app's icon and label */
public class ShareIntentAdapter extends ArrayAdapter<Object> {

    private Activity activity;
    private int layoutId;

    public ShareIntentAdapter(Activity activity, int layoutId, Object[] items) {
        super(activity, layoutId, items);
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates the layout id given to the constructor, which must contain iv_share_icon
            // and tv_share_label.
            convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
        }
        // An item that is not a ResolveInfo makes this cast throw ClassCastException.
        ResolveInfo info = (ResolveInfo) getItem(position);
        PackageManager pm = activity.getPackageManager();
        ImageView icon = convertView.findViewById(R.id.iv_share_icon);
        TextView label = convertView.findViewById(R.id.tv_share_label);
        icon.setImageDrawable(info.loadIcon(pm));
        label.setText(info.loadLabel(pm));
        return convertView;
    }
}
