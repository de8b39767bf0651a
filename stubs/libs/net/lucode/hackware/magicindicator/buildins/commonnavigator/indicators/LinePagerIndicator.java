// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): a line under the
// selected tab title that slides to the next title as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width given by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Fixed at 3 dp here, whereas the library's indicator has setLineHeight, x and y offsets and a
     * corner radius, which this stub lacks, so the line is a square-ended bar on the bottom edge.
     */
    private final float lineHeight;
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private List<Integer> colors = new ArrayList<>();
    private LinearLayout titleContainer;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onTitlesProvided(LinearLayout titleContainer) {
        this.titleContainer = titleContainer;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The library's onPageSelected does nothing, whereas this stub moves the line to the
        // selected page whenever the last scroll offset was zero.
        if (positionOffset == 0) {
            this.position = position;
            invalidate();
        }
    }

    /** Returns {left, right} of the line under title index, in this view's coordinates. */
    private float[] lineBounds(int index) {
        View title = titleContainer.getChildAt(index);
        float left = titleContainer.getLeft() + title.getLeft();
        float right = titleContainer.getLeft() + title.getRight();
        float center = (left + right) / 2;
        if (mode == MODE_EXACTLY) {
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        if (mode == MODE_WRAP_CONTENT) {
            float contentWidth = title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
            if (title instanceof TextView) {
                TextView tv = (TextView) title;
                contentWidth = tv.getPaint().measureText(String.valueOf(tv.getText()));
            }
            return new float[]{center - contentWidth / 2, center + contentWidth / 2};
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleContainer == null || titleContainer.getChildCount() == 0 || colors.isEmpty()) {
            return;
        }
        int count = titleContainer.getChildCount();
        int current = Math.min(position, count - 1);
        int next = Math.min(current + 1, count - 1);
        float[] from = lineBounds(current);
        float[] to = lineBounds(next);
        float left = from[0] + (to[0] - from[0]) * positionOffset;
        float right = from[1] + (to[1] - from[1]) * positionOffset;
        int fromColor = colors.get(current % colors.size());
        int toColor = colors.get(next % colors.size());
        paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, fromColor, toColor));
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
