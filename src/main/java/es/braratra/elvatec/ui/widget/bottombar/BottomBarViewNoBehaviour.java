package es.braratra.elvatec.ui.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.shortcutsPanelView.data.Shortcut;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom bar: one tab per main section (home, menu, search, wishlist, my account), the
 * tab of the current screen selected, and a badge on a tab (e.g. the wishlist's count). A tap on a
 * tab goes to the OnTabClickListener. This bar stays in place while the content scrolls.
 */
public class BottomBarViewNoBehaviour extends LinearLayout {

    /**
     * Hears the shortcuts offered from the bar (stores, help, configuration, ...).
     */
    public interface OnShortcutClickListener {
        void onShortcutClick(Shortcut shortcut);
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    @Nullable
    private BottomBarView.OnTabClickListener onTabClickListener;
    @Nullable
    private OnShortcutClickListener onShortcutClickListener;
    private BottomBarAction selectedAction = BottomBarAction.NONE;

    public BottomBarViewNoBehaviour(Context context) {
        this(context, null);
    }

    public BottomBarViewNoBehaviour(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.bottom_bar_background);
        addTab(BottomBarAction.HOME, R.string.bottom_bar_home);
        addTab(BottomBarAction.MENU, R.string.bottom_bar_menu);
        addTab(BottomBarAction.SEARCH, R.string.bottom_bar_search);
        addTab(BottomBarAction.WISHLIST, R.string.bottom_bar_wishlist);
        addTab(BottomBarAction.MY_ACCOUNT, R.string.bottom_bar_my_account);
    }

    private void addTab(BottomBarAction action, int titleRes) {
        final Tab tab = new Tab();
        tab.setAction(action);
        tab.setTitle(getContext().getString(titleRes));
        final int position = tabs.size();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar_tab, this, false);
        ((TextView) view.findViewById(R.id.bottom_bar_tab__label__title)).setText(tab.getTitle());
        view.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(position, tab);
            }
        });
        tabs.add(tab);
        tabViews.add(view);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public BottomBarViewNoBehaviour setOnTabClickListener(@Nullable BottomBarView.OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    public void setOnShortcutClickListener(@Nullable OnShortcutClickListener listener) {
        onShortcutClickListener = listener;
    }

    @Nullable
    public OnShortcutClickListener getOnShortcutClickListener() {
        return onShortcutClickListener;
    }

    /**
     * Marks the tab of the action as the current screen's.
     */
    public BottomBarViewNoBehaviour setTabSelected(BottomBarAction action) {
        selectedAction = action != null ? action : BottomBarAction.NONE;
        for (int i = 0; i < tabs.size(); i++) {
            tabViews.get(i).setSelected(tabs.get(i).getAction() == selectedAction);
        }
        return this;
    }

    public BottomBarAction getTabSelected() {
        return selectedAction;
    }

    /**
     * The wishlist's tab shows only when the store has a wishlist.
     */
    public void setupButtonsVisibility() {
        ViewUtils.setVisible(StoreUtils.isWishlistEnabled(), getTabView(BottomBarAction.WISHLIST));
    }

    /**
     * Shows the badge of the action's tab with the text, or hides it.
     */
    public void setTabBadget(BottomBarAction action, boolean visible, @Nullable String text) {
        View tabView = getTabView(action);
        if (tabView != null) {
            TextView badge = tabView.findViewById(R.id.bottom_bar_tab__label__badge);
            badge.setText(text);
            ViewUtils.setVisible(visible, badge);
        }
    }

    @Nullable
    private View getTabView(BottomBarAction action) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getAction() == action) {
                return tabViews.get(i);
            }
        }
        return null;
    }
}
