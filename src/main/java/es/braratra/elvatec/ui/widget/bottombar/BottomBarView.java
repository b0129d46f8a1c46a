package es.braratra.elvatec.ui.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * The bottom bar of the screens whose content scrolls under it: it hides while the content
 * scrolls down and comes back when it scrolls up.
 */
public class BottomBarView extends BottomBarViewNoBehaviour implements CoordinatorLayout.AttachedBehavior {

    /**
     * Hears the taps on the bar's tabs: the tab's position and the tab.
     */
    public interface OnTabClickListener {
        void onTabClick(int id, Tab tab);
    }

    public BottomBarView(Context context) {
        super(context);
    }

    public BottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BottomBarView setOnTabClickListener(@Nullable OnTabClickListener listener) {
        super.setOnTabClickListener(listener);
        return this;
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<BottomBarView> getBehavior() {
        return new HideBottomViewOnScrollBehavior<>();
    }
}
