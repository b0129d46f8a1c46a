/*
 * Choose a RecyclerView layout manager from a boolean flag. In both functions, true gives a
 * horizontal, non-reversed LinearLayoutManager, while false gives a FlexboxLayoutManager or a
 * GridLayoutManager with the given span count. JvmName exposes these functions to Java as static
 * methods of LayoutManagerUtils.
 */
@file:JvmName("LayoutManagerUtils")

package es.braratra.elvatec.util

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

fun switchLayoutManagerWhenUsingFlexboxLayout(context: Context, isFlexBoxLayoutManager : Boolean): RecyclerView.LayoutManager = when(isFlexBoxLayoutManager){
    true -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    false -> FlexboxLayoutManager(context)
}

fun switchLayoutManagerWhenUsingGridLayout(context: Context, isGridLayoutManager: Boolean, spanCount : Int): RecyclerView.LayoutManager = when (isGridLayoutManager) {
    true -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    false -> GridLayoutManager(context, spanCount)
}
