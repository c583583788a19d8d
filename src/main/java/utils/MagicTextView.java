/*
 * Draws text with an optional outline. When setStroke gives a width above 0, onDraw first draws
 * the text stroked in the outline colour, then draws it again filled in the view's own colours.
 * The colour swaps go through setTextColor, which requests a redraw, so invalidate is suppressed
 * while the outline pass runs.
 */
package utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/* TextView that can draw an outline (stroke) under its text */
public class MagicTextView extends TextView {

    private float strokeWidth = 0;
    private int strokeColor;
    private boolean drawingStroke = false;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // draw the outline first, then the fill over it
            drawingStroke = true;
            // Saved before the swap, so the fill pass gets back the original colour list,
            // including its per-state colours.
            ColorStateList textColors = getTextColors();
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // The style returns to fill before the second draw; otherwise the fill pass would also
            // draw only an outline.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    // the colour swaps in onDraw must not schedule another draw
    @Override
    public void invalidate() {
        if (!drawingStroke)
            super.invalidate();
    }
}
