/*
 * Stands in for crystalrangeseekbar's single-thumb listener: hears the value of the thumb.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
