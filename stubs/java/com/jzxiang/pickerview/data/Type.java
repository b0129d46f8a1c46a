/*
 * Stands in for com.jzxiang pickerview's Type (the date/time picker library is not served): the
 * fields a date picker shows. TextInputView.enableDateDialog opens the platform's date picker for
 * the types with a day.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN,
    HOURS_MINS
}
