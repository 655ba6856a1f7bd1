/*
 * Round score indicator: a light grey ring with a coloured arc drawn over it from the top,
 * clockwise, for the set progress in degrees (0 to 360), and a short text, one or more lines
 * split at "\n", centred inside the ring. Ring width and text size follow the view's size.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    /**
     * Size used for wrap_content, in dp.
     */
    private static final int DEFAULT_SIZE_DP = 100;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    private int progress = 0;
    private String[] textLines = new String[0];

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.BUTT);
        barPaint.setColor(Color.rgb(0x33, 0x99, 0xDD));

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the arc length in degrees; values outside 0 to 360 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    /**
     * Sets the centred text; "\n" starts a new line and null clears it.
     */
    public void setText(String text) {
        textLines = text == null ? new String[0] : text.split("\n");
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(contentWidth, contentHeight);
        if (diameter <= 0) {
            return;
        }
        float strokeWidth = diameter / 12f;
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        float radius = (diameter - strokeWidth) / 2f;
        circleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        rimPaint.setStrokeWidth(strokeWidth);
        barPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        if (progress > 0) {
            canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        }

        if (textLines.length > 0) {
            textPaint.setTextSize(diameter / 7f);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent;
            // The block of lines is centred as a whole; each line's baseline sits ascent below
            // its top.
            float top = centerY - lineHeight * textLines.length / 2f;
            for (int i = 0; i < textLines.length; i++) {
                float baseline = top + i * lineHeight - metrics.ascent;
                canvas.drawText(textLines[i], centerX, baseline, textPaint);
            }
        }
    }
}
