/*
 * Seek bar whose track shows a colour spectrum, from black through red, yellow, green, cyan,
 * blue and magenta to white, and whose thumb position picks the colour under it. Each move
 * reports that colour through OnColorSeekBarChangeListener, together with the usual start and
 * stop of a touch.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPickerSeekBar extends SeekBar {
    /**
     * Spectrum stops, spread evenly along the bar.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE
    };

    /**
     * Steps between two neighbouring stops.
     */
    private static final int STEPS_PER_SEGMENT = 255;

    private OnColorSeekBarChangeListener onColorSeekBarChangeListener;

    /**
     * Called with the colour picked at the thumb, and at the start and end of a touch.
     */
    public interface OnColorSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public ColorPickerSeekBar(Context context) {
        super(context);
        init();
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMax((COLORS.length - 1) * STEPS_PER_SEGMENT);
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
        track.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setProgressDrawable(track);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onColorSeekBarChangeListener != null) {
                    onColorSeekBarChangeListener.onColorChanged(seekBar, colorAt(progress), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onColorSeekBarChangeListener != null) {
                    onColorSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onColorSeekBarChangeListener != null) {
                    onColorSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener listener) {
        this.onColorSeekBarChangeListener = listener;
    }

    /**
     * Returns the colour for a position: the two stops around it blended by how far it lies
     * between them.
     */
    private int colorAt(int progress) {
        int max = getMax();
        if (max <= 0 || progress <= 0) {
            return COLORS[0];
        }
        if (progress >= max) {
            return COLORS[COLORS.length - 1];
        }
        float position = progress * (COLORS.length - 1) / (float) max;
        int index = (int) position;
        float fraction = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                blend(Color.red(from), Color.red(to), fraction),
                blend(Color.green(from), Color.green(to), fraction),
                blend(Color.blue(from), Color.blue(to), fraction));
    }

    private static int blend(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
