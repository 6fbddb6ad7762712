/*
 * A single shared instance keeps the text style. show finds the screen's content frame, removes
 * any overlay it added before, and adds a full-size View whose background is a drawable that tiles
 * the text at an angle. The drawable takes the style when show builds it, so later setter calls
 * affect only later shows.
 */
package cn.brimetec.chat.app.customview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws the given text, tilted and repeated, over the whole content of a screen. The overlay takes
 * no touches.
 */
public class Watermark {
    private static final String TAG_OVERLAY = "watermark_overlay";
    /**
     * Created on the first getInstance call and held in a static field, so a style set once
     * applies to every screen.
     */
    private static Watermark sInstance;

    private int mTextColor = Color.parseColor("#1A000000");
    /**
     * In sp; show multiplies it by scaledDensity, so where that is 3.0, 14 becomes 42 pixels.
     */
    private float mTextSize = 14f;
    /**
     * Degrees passed to Canvas.rotate; a negative value turns the text counter-clockwise.
     */
    private float mRotation = -25f;

    public static Watermark getInstance() {
        if (sInstance == null) {
            sInstance = new Watermark();
        }
        return sInstance;
    }

    private Watermark() {
    }

    public Watermark setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public void show(Activity activity, String text) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        // The tag keeps at most one overlay per screen; calling show again replaces it.
        View old = root.findViewWithTag(TAG_OVERLAY);
        if (old != null) {
            root.removeView(old);
        }
        View overlay = new View(activity);
        overlay.setTag(TAG_OVERLAY);
        overlay.setClickable(false);
        overlay.setFocusable(false);
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        overlay.setBackground(new WatermarkDrawable(text, mTextColor, mTextSize * density, mRotation));
        // Added last, so it draws over the frame's other children.
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;
        private final float mRotation;

        WatermarkDrawable(String text, int color, float textSize, float rotation) {
            mText = text == null ? "" : text;
            mRotation = rotation;
            mPaint.setColor(color);
            mPaint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            if (width == 0 || height == 0 || mText.isEmpty()) {
                return;
            }
            float textWidth = mPaint.measureText(mText);
            // Example: text 200 wide at size 42 gives a step of 326 across and 252 down.
            float stepX = textWidth + mPaint.getTextSize() * 3;
            float stepY = mPaint.getTextSize() * 6;
            // The grid reaches half the diagonal past every edge, so the corners stay covered
            // after rotation.
            int diagonal = (int) Math.sqrt(width * width + height * height);
            canvas.save();
            canvas.rotate(mRotation, width / 2f, height / 2f);
            int row = 0;
            for (float y = -diagonal / 2f; y < height + diagonal / 2f; y += stepY) {
                // Odd rows start half a step further left, which staggers the text between rows.
                float offset = (row++ % 2) * stepX / 2;
                for (float x = -diagonal / 2f - offset; x < width + diagonal / 2f; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, since only the text pixels are drawn and the rest shows through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
