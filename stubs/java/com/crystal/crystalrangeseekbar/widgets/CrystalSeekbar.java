/*
 * Stands in for crystalrangeseekbar's CrystalSeekbar: one thumb between 0 and a maximum, moved in
 * steps; a drag (or setPosition) reports the thumb's value to the listener.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

/**
 * Draws nothing, unlike the library's seekbar; the value runs from a fixed 0 to maxValue, snapped
 * to multiples of steps, and setPosition, a touch or setting a listener reports it.
 */
public class CrystalSeekbar extends View {

    private float maxValue = 100f;
    private float steps = 1f;
    private float position;
    private OnSeekbarChangeListener listener;

    public CrystalSeekbar(Context context) {
        super(context);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CrystalSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        if (position > maxValue) {
            setPosition(maxValue);
        }
        return this;
    }

    public CrystalSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    public float getPosition() {
        return position;
    }

    /** Moves the thumb to the nearest step (within 0..max) and reports it. */
    public void setPosition(float value) {
        float clamped = Math.max(0f, Math.min(maxValue, value));
        position = steps > 0 ? Math.round(clamped / steps) * steps : clamped;
        if (listener != null) {
            listener.valueChanged(position);
        }
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.valueChanged(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setPosition(event.getX() / getWidth() * maxValue);
        }
        return true;
    }
}
