/*
 * Tests whether a date lies in the current day, week or year by comparing Calendar fields with now
 * in the default time zone.
 */
package es.braratra.elvatec.inditexextensions.view.utils

import java.util.Calendar
import java.util.Date

private fun Date.sameAsNow(vararg fields: Int): Boolean {
    val now = Calendar.getInstance()
    val date = Calendar.getInstance().apply { time = this@sameAsNow }
    // Every listed field must match; without YEAR, day 14 of different years would count as today.
    return fields.all { now.get(it) == date.get(it) }
}

fun Date.isToday(): Boolean = sameAsNow(Calendar.YEAR, Calendar.DAY_OF_YEAR)

/**
 * Same week of the same week-based year as now, in the default locale's calendar.
 */
fun Date.isThisWeek(): Boolean {
    val now = Calendar.getInstance()
    val date = Calendar.getInstance().apply { time = this@isThisWeek }
    return now.weekYear == date.weekYear && now.get(Calendar.WEEK_OF_YEAR) == date.get(Calendar.WEEK_OF_YEAR)
}

fun Date.isThisYear(): Boolean = sameAsNow(Calendar.YEAR)
