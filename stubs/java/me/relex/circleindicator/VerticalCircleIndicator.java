/*
 * Stands in for circleindicator's VerticalCircleIndicator (not in the served 2.1.6): the dots of a
 * ViewPager's pages, laid out top to bottom.
 */
package me.relex.circleindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerticalCircleIndicator extends CircleIndicator {

    public VerticalCircleIndicator(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public VerticalCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public VerticalCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }
}
