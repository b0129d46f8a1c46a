/*
 * Stands in for crystalrangeseekbar's CrystalRangeSeekbar: a range bar with two thumbs between 0 and
 * a maximum; the thumbs take the values that code sets, or are dragged (the nearer thumb follows the
 * finger, within 0..max and not past the other) and the bar reports the start and end of a drag and
 * the values of its two thumbs.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    private int max = 100;
    private int minThumbValue;
    private int maxThumbValue = 100;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        super(context);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSeekBarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMinThumbValue() {
        return minThumbValue;
    }

    public void setMinThumbValue(int value) {
        minThumbValue = value;
        notifyValues();
    }

    public int getMaxThumbValue() {
        return maxThumbValue;
    }

    public void setMaxThumbValue(int value) {
        maxThumbValue = value;
        notifyValues();
    }

    private void notifyValues() {
        if (listener != null) {
            listener.onValueChanged(minThumbValue, maxThumbValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int value = Math.round(event.getX() / getWidth() * max);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartedSeeking();
                }
                moveNearestThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveNearestThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStoppedSeeking();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveNearestThumb(int value) {
        value = Math.max(0, Math.min(value, max));
        if (Math.abs(value - minThumbValue) <= Math.abs(value - maxThumbValue)) {
            setMinThumbValue(Math.min(value, maxThumbValue));
        } else {
            setMaxThumbValue(Math.max(value, minThumbValue));
        }
    }
}
