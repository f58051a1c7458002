/*
 * A TextView that turns each "[img src=KEY/]" marker in its text into an inline image. The image
 * is read from emo_KEY.PNG in an emo folder on external storage and scaled to a square of the
 * bitmapWidth dimension. Text passed to setText(CharSequence, BufferType) is copied into a new
 * Spannable and scanned by addEmoticonSpans. Markers whose file is missing or cannot be decoded
 * stay as plain text.
 */
package com.galtania.mig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithImages extends TextView {
    private static final Spannable.Factory factory = Spannable.Factory.getInstance();

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The requested buffer type is replaced with SPANNABLE so the image spans stay attached to
        // the stored text.
        super.setText(toSpannable(getContext(), text), BufferType.SPANNABLE);
    }

    private static boolean addEmoticonSpans(Context cxt, Spannable spannable) {
        // KEY is letters, digits and underscores, and \Q...\E quotes the brackets and slash; for
        // example, "[img src=3A29/]" gives group 1 "3A29".
        Pattern p = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        Matcher m = p.matcher(spannable);
        boolean hasMatch = false;
        while (m.find()) {
            boolean hasExisting = false;
            // Image spans lying wholly inside the match are removed so they can be replaced. A
            // span that reaches outside the match sets hasExisting, and the match is then left
            // alone.
            ImageSpan[] oldSpans = spannable.getSpans(m.start(), m.end(), ImageSpan.class);
            for (ImageSpan oldSpan : oldSpans) {
                if (spannable.getSpanStart(oldSpan) >= m.start() && spannable.getSpanEnd(oldSpan) <= m.end()) {
                    spannable.removeSpan(oldSpan);
                } else {
                    hasExisting = true;
                    break;
                }
            }
            String key = spannable.subSequence(m.start(1), m.end(1)).toString().trim();

            if (!hasExisting) {



                if (new File(Environment.getExternalStorageDirectory() + "/migMessenger/emo/emo_" + key + ".PNG").exists()) {



                    File imgFile = new File(Environment.getExternalStorageDirectory() + "/migMessenger/emo/emo_" + key + ".PNG");


                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    Bitmap bitmap = null;
                    // The stream is closed automatically. A read failure is printed and a file
                    // that cannot be decoded yields null; either way no span is set.
                    try (FileInputStream stream = new FileInputStream(imgFile)) {
                        bitmap = BitmapFactory.decodeStream(stream,null,bitmapOptions);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    int size = (int) cxt.getResources().getDimension(R.dimen.bitmapWidth);

                    if (bitmap != null) {
                        bitmap = scaleBitmap(bitmap, size, size);
                        spannable.setSpan(new ImageSpan(cxt,bitmap), m.start(), m.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }



                }
                // This is set for any match not blocked by an overlapping span, even when no image
                // file exists; toSpannable ignores the result.
                hasMatch = true;
            }
        }
        return hasMatch;
    }

    private static Spannable toSpannable(Context cxt, CharSequence text) {
        Spannable s = factory.newSpannable(text);
        addEmoticonSpans(cxt, s);
        return s;
    }

    /**
     * Width and height are scaled separately, so a 40x20 bitmap sized to 32x32 gets factors 0.8
     * and 1.6 and is stretched.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }
}
