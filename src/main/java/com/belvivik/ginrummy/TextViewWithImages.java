/*
 * Text view that turns inline image tags in its text into drawable images sized to one line of
 * text. Every setText call goes through createImageSpannable, which copies the text into a
 * Spannable and lets replaceImageTags put an ImageSpan over each tag.
 */
package com.belvivik.ginrummy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Replaces "[img src=name/]" tags in the text with the drawable of that name.
public class TextViewWithImages extends TextView {
    private static final Spannable.Factory defaultFactory = Spannable.Factory.getInstance();
public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
}

@Override
public void setText(CharSequence text, BufferType type) {
        // Images are square, with the current line height as their side; for example, a 48 px line
        // height gives 48×48 images.
        Spannable spannable = createImageSpannable(getContext(), text,(float) this.getLineHeight());
        super.setText(spannable, BufferType.SPANNABLE);
        }

private static Spannable createImageSpannable(Context ctx, CharSequence text, float imgSize) {
        Spannable spannable = defaultFactory.newSpannable(text);
        replaceImageTags(ctx, spannable, imgSize);
        return spannable;
        }

private static boolean replaceImageTags(Context ctx, Spannable text, float imgSize) {
        boolean found = false;
        // \Q...\E quote the brackets, equals sign and slash literally; the name may contain only
        // letters, digits and underscores.
        Pattern pattern = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
        // remove existing spans
        ImageSpan[] spans = text.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
        boolean remove = true;
        for (ImageSpan span : spans) {
        // A tag partly covered by an older image span keeps that span and gets no new one.
        if (text.getSpanStart(span) < matcher.start() || text.getSpanEnd(span) > matcher.end()) {
        remove = false;
        break;
        }
        text.removeSpan(span);
        }

    String src = text.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
// The name is looked up as a drawable resource in this app's package.
int id = ctx.getResources().getIdentifier(src, "drawable", ctx.getPackageName());
    Drawable d = ctx.getResources().getDrawable(id);
    d.setBounds(0,0, (int) imgSize, (int) imgSize);

if (remove) {
        text.setSpan(new ImageSpan(d), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        found = true;
        }
        }
        // True when at least one tag received an image.
        return found;
        }
}
