package es.braratra.elvatec.ui.widget.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.widget.shortcutsPanelView.ShortcutsPanelView
import es.braratra.elvatec.ui.widget.shortcutsPanelView.data.Shortcut
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils

/**
 * The app's bottom bar: one tab per main section (home, menu, discover, search, wishlist, my
 * account), the tab of the current screen selected, and a badge on a tab (e.g. the wishlist's
 * count). A tap on a tab goes to the OnTabClickListener. Above the tabs, the shortcuts panel
 * (stores, gift card, country and language, ...) opens from its handle; a tap on a shortcut goes
 * to the OnShortcutClickListener. This bar stays in place while the content scrolls.
 */
open class BottomBarViewNoBehaviour @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Hears the shortcuts offered from the bar (stores, help, configuration, ...).
     */
    interface OnShortcutClickListener {
        fun onShortcutClick(shortcut: Shortcut)
    }

    private val tabs = mutableListOf<Tab>()
    private val tabViews = mutableListOf<View>()
    private val tabsRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var onTabClickListener: BottomBarView.OnTabClickListener? = null

    var onShortcutClickListener: OnShortcutClickListener? = null
        private set

    var tabSelected: BottomBarAction = BottomBarAction.NONE
        private set

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.bottom_bar_background)
        addView(ShortcutsPanelView(context).apply {
            ViewUtils.setVisible(false, shortcutsList)
            listener = object : ShortcutsPanelView.ShortcutsPanelViewListener {
                override fun onOpenViewClick() = ViewUtils.setVisible(shortcutsList.visibility != View.VISIBLE, shortcutsList)
            }
            setOnShortcutsPanelViewClickListener(object : ShortcutsPanelView.OnShortcutsPanelViewClickListener {
                override fun onShortcutClick(usedShortcut: Shortcut) {
                    onShortcutClickListener?.onShortcutClick(usedShortcut)
                }
            })
        })
        addView(tabsRow, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.cms_bottom_bar_height)))
        addTab(BottomBarAction.HOME, R.string.bottom_bar_home)
        addTab(BottomBarAction.MENU, R.string.bottom_bar_menu)
        addTab(BottomBarAction.DISCOVER, R.string.discover)
        addTab(BottomBarAction.SEARCH, R.string.bottom_bar_search)
        addTab(BottomBarAction.WISHLIST, R.string.bottom_bar_wishlist)
        addTab(BottomBarAction.MY_ACCOUNT, R.string.bottom_bar_my_account)
    }

    private fun addTab(action: BottomBarAction, titleRes: Int) {
        val tab = Tab().apply {
            this.action = action
            title = context.getString(titleRes)
        }
        val position = tabs.size
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_bar_tab, tabsRow, false)
        view.findViewById<TextView>(R.id.bottom_bar_tab__label__title).text = tab.title
        view.setOnClickListener { onTabClickListener?.onTabClick(position, tab) }
        tabs.add(tab)
        tabViews.add(view)
        tabsRow.addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    open fun setOnTabClickListener(listener: BottomBarView.OnTabClickListener?): BottomBarViewNoBehaviour {
        onTabClickListener = listener
        return this
    }

    fun setOnShortcutClickListener(listener: OnShortcutClickListener?) {
        onShortcutClickListener = listener
    }

    /**
     * Marks the tab of the action as the current screen's.
     */
    fun setTabSelected(action: BottomBarAction?): BottomBarViewNoBehaviour {
        tabSelected = action ?: BottomBarAction.NONE
        tabs.forEachIndexed { index, tab -> tabViews[index].isSelected = tab.action == tabSelected }
        return this
    }

    /**
     * The wishlist's tab shows only when the store has a wishlist.
     */
    fun setupButtonsVisibility() {
        ViewUtils.setVisible(StoreUtils.isWishlistEnabled(), getTabView(BottomBarAction.WISHLIST))
    }

    /**
     * Shows the badge of the action's tab with the text, or hides it.
     */
    fun setTabBadget(action: BottomBarAction, visible: Boolean, text: String?) {
        getTabView(action)?.findViewById<TextView>(R.id.bottom_bar_tab__label__badge)?.let { badge ->
            badge.text = text
            ViewUtils.setVisible(visible, badge)
        }
    }

    private fun getTabView(action: BottomBarAction): View? = tabs.indexOfFirst { it.action == action }.takeIf { it >= 0 }?.let { tabViews[it] }
}
