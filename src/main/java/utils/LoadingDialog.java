/*
 * Shows a transparent, non-cancelable dialog with a spinning progress image and a bold message,
 * and later takes it down. Each show call builds a new dialog and stores it with its image view.
 * dismiss then uses both stored references: it stops the spin and closes the dialog through
 * AppHelper.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivik.ginrummy.R;

public class LoadingDialog
{
    /**
     * The context supplies the dialog theme and the animation resource, while the activity
     * supplies the inflater and the finishing check.
     */
    private Context context;
    private Dialog dialog;
    private AppHelper appHelper;
    private ImageView progressImage;
    private Activity activity;

    public LoadingDialog(Context context, Activity act) {
        this.context = context;
        appHelper = AppHelper.getInstance();
        activity=act;
    }

    /**
     * Does nothing before the first show or once the dialog is hidden, and only prints exceptions.
     * progressImage is non-null here because show sets it before the dialog can be showing.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {

                if (progressImage.getAnimation() != null) {
                    progressImage.clearAnimation();
                }
                AppHelper.getInstance().dismissDialogSafely(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the stored dialog and image on every call, so a later dismiss acts on the newest
     * dialog.
     */
    public void show(String title) {

        dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LayoutInflater layoutInflater = activity.getLayoutInflater();

        View rootView = layoutInflater.inflate(R.layout.progress_layout, null, false);
        progressImage = (ImageView) rootView.findViewById(R.id.progessimg);

        TextView message = (TextView) rootView.findViewById(R.id.tvLodingText);
        message.setText(title);

        // The size is given in raw pixels, scaled by AppHelper from a base width value of 30.
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, appHelper.scaleWidthPx(30));
        message.setTypeface(appHelper.customTypeface, Typeface.BOLD);

        Animation rotateAnim = AnimationUtils.loadAnimation(context,  R.anim.progress);
        rotateAnim.setInterpolator(new LinearInterpolator());

        progressImage.startAnimation(rotateAnim);

        dialog.setContentView(rootView);
        // With cancelling off, the back key and outside taps leave it open, so only dismiss closes
        // it.
        dialog.setCancelable(false);

        try {
            // A dialog is not shown over a finishing activity, because Android can refuse to add a
            // window for it and throw.
            if(!activity.isFinishing())
                AppHelper.getInstance().showDialogSafely(activity, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
