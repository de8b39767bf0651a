/*
 * Supplies images for HTML rendered into a TextView. Each image source gets an empty placeholder
 * drawable at once, while the shared ImageLoader fetches the bitmap in the background. When
 * loading completes, the listener puts the bitmap and its size into that placeholder and re-sets
 * the TextView's text so the view lays out again.
 */
package com.lanlerex.cathouse.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class URLImageParser implements Html.ImageGetter {

    TextView mTextView;

    public URLImageParser(TextView textView) {
        this.mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Drawable bounds start empty, so the placeholder takes no space in the text until the
        // bitmap arrives.
        URLDrawable urlDrawable = new URLDrawable();
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                urlDrawable.bitmap=bitmap;
                // Bounds take the bitmap's own pixel size, unscaled; a 200x100 bitmap gets bounds
                // (0, 0, 200, 100).
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // re-set the text so the TextView re-lays out with the loaded image size
                mTextView.invalidate();
                mTextView.setText(mTextView.getText());
            }
        });
        // Returned before loading finishes; Html keeps this same instance, which is why filling it
        // in later changes what is shown.
        return urlDrawable;
    }

    /**
     * The placeholder handed to Html; its bitmap field stays null until the loader's callback sets
     * it.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Until loading completes nothing is drawn; afterwards the bitmap is drawn unscaled at
            // the canvas origin.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0,0, getPaint());
            }
        }

    }



}
