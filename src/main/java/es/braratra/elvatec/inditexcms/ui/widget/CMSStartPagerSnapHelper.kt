/*
 * Snaps the chosen item to the leading edge of the list instead of its center, keeping the fast
 * scroller of CMSPagerSnapHelper. On each axis the distance is the target's decorated start,
 * including decoration and margin, so a view 50 px in from the start scrolls 50 px.
 */
package es.braratra.elvatec.inditexcms.ui.widget

import android.view.View

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class CMSStartPagerSnapHelper : CMSPagerSnapHelper() {
	/**
	 * Index 0 is x and index 1 is y, the order in which onTargetFound reads them; an axis that
	 * cannot scroll contributes 0.
	 */
	override fun calculateDistanceToFinalSnap(layoutManager : RecyclerView.LayoutManager, targetView : View) = intArrayOf(getDistanceToStartForHorizontalScroll(layoutManager, targetView), getDistanceToStartForVerticalScroll(layoutManager, targetView))

	private fun getDistanceToStartForHorizontalScroll(layoutManager : RecyclerView.LayoutManager, targetView : View) = if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager).getDecoratedStart(targetView) else 0

	private fun getDistanceToStartForVerticalScroll(layoutManager : RecyclerView.LayoutManager, targetView : View) = if (layoutManager.canScrollVertically()) OrientationHelper.createVerticalHelper(layoutManager).getDecoratedStart(targetView) else 0
}
