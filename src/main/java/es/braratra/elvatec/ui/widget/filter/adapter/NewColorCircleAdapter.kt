/*
 * Shows attribute filters as colour circles, each with a checkbox tick, and lets the user toggle
 * them. Selection state lives in ModularFilterManager rather than in the adapter. A tap flips the
 * tick, updates the manager and then calls throwSelectedFilterEvent. onBind reads the state back
 * from the manager each time a row is bound. Accessibility actions mirror the checked state and go
 * through performClick, so they take the same toggle path as a tap.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.util.ImageUtils
import es.braratra.elvatec.util.ResourceUtil
import org.jsoup.helper.StringUtil

class NewColorCircleAdapter(private val data: List<AttributeBO>) : BaseWidgetContentFilterAdapter<AttributeBO, NewColorCircleAdapter.NewColorCircleViewHolder>() {

    /**
     * Created on first use, either by the first bind or by the first click. Every holder of this
     * adapter reads and writes selection through this single instance.
     */
    private val filterManager: ModularFilterManager by lazy {
        ModularFilterManager()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewColorCircleAdapter.NewColorCircleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_color_no_label, parent, false)
        // The listener is attached once per holder, not on every bind. It therefore looks up the
        // item by the holder's position at click time, not at creation time.
        return NewColorCircleViewHolder(view).also(::setOnItemClickListener)
    }

    private fun setOnItemClickListener(holder: NewColorCircleViewHolder) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is NO_POSITION while the holder is being removed or a layout is
                // pending. Such clicks are ignored, so data is never indexed with it.
                holder.adapterPosition.takeIf { position ->
                    position != RecyclerView.NO_POSITION
                }?.apply {
                    val selectedFilterBo = data[this]
                    val isSelected = filterManager.isFilterSelected(selectedFilterBo)

                    // isSelected is the state before the toggle, so the tick is set to its
                    // opposite. The manager is then updated to match.
                    holder.setTextSelected(!isSelected)
                    if (isSelected) filterManager.removeSelectedFilter(selectedFilterBo)
                    else filterManager.addSelectedFilter(selectedFilterBo)

                    throwSelectedFilterEvent()
                }
            }
        })
    }

    override fun onBindViewHolder(itemHolder: NewColorCircleViewHolder, position: Int) {
        data[position].apply {
            itemHolder.onBind(this)
            // Screen readers announce the attribute's value for this checkbox.
            itemHolder.tickView.contentDescription = this.value
        }
    }

    override fun getItemCount(): Int = data.count()

    inner class NewColorCircleViewHolder(itemView: View) : BaseWidgetContentFilterAdapter.BaseFilterViewHolder<AttributeBO>(itemView) {

        @BindView(R.id.product_filter_check)
        lateinit var tickView: CheckBox

        val view: ViewGroup = itemView as ViewGroup

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun onBind(item: AttributeBO) {
            // With the checkbox not clickable, taps fall through to itemView's listener. Without
            // this, a tap could flip the tick without updating the manager.
            tickView.isClickable = false
            if (ResourceUtil.getBoolean(R.bool.should_show_colors_in_filter)) {
                // Tinting happens only when the boolean resource is on and the item's group id
                // equals this exact literal. All other rows keep their current checkbox look.
                if (item.groupFilter.id == "APP_COLORGROUPEDFILTER") {
                    tintCheckboxBackground(item.id)
                }
            }

            // Rebound rows take their tick state from the manager, so a recycled holder never
            // keeps a previous item's tick.
            setTextSelected(filterManager.isFilterSelected(item))
        }

        private fun tintCheckboxBackground(id: String) {
            // Non-numeric ids leave the button drawable and background unchanged.
            if (StringUtil.isNumeric(id)) {
                val tintList = ResourceUtil.getIntegerArray(R.array.filter_colors)
                val colorNumber = if (StringUtil.isNumeric(id)) id.toInt() else -1
                var drawable: Drawable
                // 15 is the id of the "other" colour group, shown with the palette drawable
                if (colorNumber != -1 && colorNumber <= tintList.size && colorNumber < 15.toString().toInt()) {
                    // Ids count from 1 while the colour array counts from 0. For example, id "3"
                    // gives colorNumber 3 and uses the tint at index 2.
                    val currentColor: Int = colorNumber - 1
                    // On a dark fill, the white tick variant is used so the tick stays visible.
                    if (tintList.size >= currentColor && ImageUtils.isDarkColor(tintList[currentColor])) {
                        tickView.setButtonDrawable(R.drawable.checkbox_rounded_toggle_no_background_white)
                    } else {
                        tickView.setButtonDrawable(R.drawable.checkbox_rounded_toggle_no_background)
                    }
                    drawable = ResourceUtil.getDrawable(R.drawable.shape_circle_checkbox_background)
                    drawable.setTint(tintList[currentColor])
                } else {
                    // Numeric ids outside the tinted range get the palette drawable with a white
                    // tick.
                    tickView.setButtonDrawable(R.drawable.checkbox_rounded_toggle_no_background_white)
                    drawable = ResourceUtil.getDrawable(R.drawable.color_palette)
                }
                tickView.background = drawable
            }
        }

        fun setTextSelected(selected: Boolean) {
            tickView.isChecked = selected
            itemView.also { view ->
                setupAccessibility(view, selected)
            }
        }

        private fun setupAccessibility(itemView: View, selected: Boolean) {
            // The delegate captures selected at call time and is replaced on every
            // setTextSelected. This keeps the offered action in step with the current tick state.
            ViewCompat.setAccessibilityDelegate(itemView, object: AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (selected) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(R.id.action__unselect__row, ResourceUtil.getString(R.string.action_unselect)))
                    } else {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(R.id.action__select__row, ResourceUtil.getString(R.string.action_select)))
                    }
                }

                override fun performAccessibilityAction(host: View, action: Int, args: Bundle): Boolean {
                    when(action) {
                        R.id.action__select__row -> {
                            // performClick runs itemView's listener, so the manager and the event
                            // are updated exactly as for a tap.
                            if (!selected) host.performClick()
                        }
                        R.id.action__unselect__row -> {
                            if (selected) host.performClick()
                        }
                    }
                    return super.performAccessibilityAction(host, action, args)
                }

            })
        }

    }
}
