package es.braratra.elvatec.ui.product.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the product detail's products; while locked (a page shows content that scrolls
 * sideways) a swipe does not change the product.
 */
class ProductDetailViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var isSwipeLocked: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !isSwipeLocked && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = !isSwipeLocked && super.onTouchEvent(ev)
}
