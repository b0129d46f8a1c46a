/*
 * Renders a stacked widget by creating one child holder per child widget and placing each child's
 * item view inside a single container. bindViewHolder decides whether anything needs rebuilding.
 * When it does, the base bindViewHolder runs, and per the comment below it styles the widget
 * before calling bindWidget here. Background, padding and margins are applied to that same inner
 * container rather than to itemView.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetStackedBO
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter

/**
 * Holder that inflates and binds the children of a CMSWidgetStackedBO into a single container.
 */
internal class CMSStackedHolder(
        parent: ViewGroup, private val listener: CMSBaseHolderListener, recyclerWidth: Int, recyclerHeight: Int
) : CMSBaseHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_stacked, parent, false), recyclerWidth, recyclerHeight) {

    /**
     * This container holds every child view, and it is also the styling target.
     */
    @BindView(R.id.main_layout)
    lateinit var mainContainer: ViewGroup

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * A null widget skips everything and leaves whatever children were drawn before.
     */
    override fun bindViewHolder(widget: CMSWidgetBO?, context: Context, adapter: CMSHomeDataAdapter?) {
        if (widget != null) {
            // Example: on the first bind childCount is 0, so the holder builds. A recycled holder
            // whose tag holds a different widget id rebuilds. A holder with the same id and no
            // reload flag keeps its current children.
            mainContainer.run {
                // Skip rebinding when this widget is already drawn and doesn't need a reload
                if (childCount == 0 || itemView.tag == null || itemView.tag != widget.id || widget.isNecessaryReloadWidget) {
                    super.bindViewHolder(widget, context, adapter)
                }
            }
        }
    }

    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        if (widget is CMSWidgetStackedBO) {
            // Clearing first stops children from an earlier bind from being appended again on a
            // rebuild.
            mainContainer.removeAllViews()
            widget.getChildren().forEach {
                // Each child gets a new holder from the adapter's static factory, chosen by view
                // type. These nested holders are not recycled. If the factory returns null or a
                // holder that is not a CMSBaseHolder, that child is silently left out.
                val viewType = CMSHomeDataAdapter.getItemViewType(it)
                CMSHomeDataAdapter.getViewHolder(mainContainer, viewType, listener, recyclerWidth, recyclerHeight)
                        ?.also { viewHolder ->
                            if (viewHolder is CMSBaseHolder) {
                                mainContainer.addView(viewHolder.itemView)
                                // Bound as the flex and slice holders bind theirs: bindViewHolder
                                // sets the child's widget and styles before its bindWidget.
                                viewHolder.bindViewHolder(it, context, adapter)
                            }
                        }
            }
        }
    }

    /**
     * All three styling targets point at mainContainer, so styles wrap the stacked children
     * together.
     */
    override fun getViewToApplyBackgroundWidget() = mainContainer

    override fun getViewToApplyPaddingWidget() = mainContainer

    override fun getViewToApplyMarginsWidget() = mainContainer

}
