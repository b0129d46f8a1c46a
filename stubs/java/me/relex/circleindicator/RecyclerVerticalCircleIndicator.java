/*
 * Stands in for circleindicator's RecyclerVerticalCircleIndicator (not in the served 2.1.6): the
 * dots of a RecyclerView's pages, laid out top to bottom; internalPageChangeListener moves the
 * selected dot when the caller reports a new page.
 */
package me.relex.circleindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class RecyclerVerticalCircleIndicator extends CircleIndicator2 {

    public final ViewPager.OnPageChangeListener internalPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (getChildCount() > 0) {
                animatePageSelected(position);
            }
        }
    };

    public RecyclerVerticalCircleIndicator(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public RecyclerVerticalCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public RecyclerVerticalCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ViewPager.OnPageChangeListener getInternalPageChangeListener() {
        return internalPageChangeListener;
    }
}
