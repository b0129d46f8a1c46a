/*
 * Turns a list of Shortcut values into clickable text rows in a RecyclerView. The base adapter
 * calls onCreateViewHolder to inflate a row_shortcuts view and calls bindViewHolder for each item.
 * bindViewHolder hands the item to the holder's bindData. bindData sets the label text, forwards
 * clicks to the listener given to the constructor, and applies or resets the optional colour
 * overrides.
 */
package es.braratra.elvatec.ui.widget.shortcutsPanelView

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.widget.shortcutsPanelView.data.Shortcut
import es.braratra.elvatec.util.ResourceUtil

/**
 * Adapter which manages shortcuts
 */
class ShortcutsAdapter(val data: List<Shortcut>, val listener: (Shortcut) -> Unit) : RecyclerBaseAdapter<Shortcut, ShortcutsAdapter.ShortcutsViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ShortcutsViewHolder {
        val view = layoutInflater.inflate(R.layout.row_shortcuts, parent, false)
        return ShortcutsViewHolder(view)
    }

    override fun bindViewHolder(holder: ShortcutsViewHolder, item: Shortcut, position: Int) {
        holder.bindData(item, position)
    }

    inner class ShortcutsViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<Shortcut>(itemView) {

        @BindView(R.id.row_shortcuts__label__shortcut)
        lateinit var label: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * These are captured right after the init block has bound label. Declaring them above the
         * init block would read label before binding and throw. The defaults are kept so that a
         * recycled row can drop colours set for an earlier item, and the saved constant state
         * gives each bind its own new drawable.
         */
        private val defaultBackground: Drawable.ConstantState? = label.background?.constantState
        private val defaultTextColors: ColorStateList = label.textColors

        fun bindData(item: Shortcut, position: Int) {
            label.text = ResourceUtil.getString(item.resId)
            // A new listener is set on every bind, so a recycled row reports its current item and
            // not the one it showed before.
            label.setOnClickListener { listener.invoke(item) }
            // A resource id of 0 means no override, so the colour from row_shortcuts is
            // restored.
            if (item.backgroundColorResId != 0) label.setBackgroundColor(ContextCompat.getColor(itemView.context, item.backgroundColorResId))
            else label.background = defaultBackground?.newDrawable()
            if (item.textColorResId != 0) label.setTextColor(ContextCompat.getColor(itemView.context, item.textColorResId))
            else label.setTextColor(defaultTextColors)
        }
    }
}
