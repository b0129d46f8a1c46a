/*
 * Stands in for crystalrangeseekbar's range listener: hears the drag start and end and the values
 * of the two thumbs.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void onStartedSeeking();

    void onStoppedSeeking();

    void onValueChanged(int minThumbValue, int maxThumbValue);
}
