/*
 * Shows a views-carousel widget: a list of views driven by the carousel base holder, plus an
 * optional Draft.js title above it. The base class gets its data through the overrides dataList,
 * recyclerView, getAdapter and viewToAddPagerIndicator. bindWidget stores the widget first, then
 * calls the base bindWidget, then draws the title. Taps on title entities come back through
 * onDraftJsClick and are forwarded along with the current widget's type.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.androiddraftjsrender.entities.DJSEntityData
import es.androiddraftjsrender.views.DraftjsView
import es.androiddraftjsrender.views.RenderHelper
import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSViewBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetViewsCarouselBO
import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.elvatec.inditexcms.ui.adapter.CMSViewCarouselAdapter
import es.braratra.elvatec.inditexcms.util.getWidgetType
import es.braratra.elvatec.inditexcms.util.processDJSClick
import es.braratra.elvatec.inditexcms.util.ViewUtils

/**
 * Holder for CMSWidgetViewsCarouselBO
 */
internal class CMSViewsCarouselHolder(val parent: ViewGroup, listener: CMSBaseHolderListener, recyclerWidth: Int, recyclerHeight: Int)
    : CMSCarouselBaseHolder(R.layout.row_cms_widget_view_carousel, parent, recyclerWidth, recyclerHeight, listener), RenderHelper.DraftJsListener {

    @BindView(R.id.recycler_view)
    lateinit var recycler: RecyclerView
    @BindView(R.id.main_layout)
    lateinit var mainContainer: ViewGroup
    @BindView(R.id.title_view)
    lateinit var titleView: DraftjsView
    @BindView(R.id.indicator_container)
    lateinit var indicatorContainer: ViewGroup
    /**
     * This is read by dataList and getAdapter. While it is null, both yield nothing: an empty list
     * and a null adapter.
     */
    var widget: CMSWidgetViewsCarouselBO? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    override val dataList get() = widget?.views ?: emptyList<CMSViewBO>()

    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        if (widget is CMSWidgetViewsCarouselBO) {
            this.widget = widget
            // The widget must be stored before this call, because the base binding reads dataList
            // and getAdapter, and both depend on this.widget.
            super.bindWidget(widget, context, adapter)
            drawTitle(widget.callToActionText)
        }
    }

    /**
     * A null callToActionText leaves the title view's text and visibility exactly as they were.
     */
    private fun drawTitle(data: CMSDraftJsDataBO?) {
        data?.let {
            // Null data counts as empty, so the title is hidden without setting any JSON.
            val visible = data.data?.isNotEmpty() ?: false
            if (visible) {
                titleView.setJsonData(data.data, this, CMS.baseFontsUri)
            }
            ViewUtils.setVisible(visible, titleView)
        }
    }

    /**
     * This receives taps on entities inside titleView, because setJsonData registered this holder
     * as the listener.
     */
    override fun onDraftJsClick(entity: DJSEntityData?) {
        processDJSClick(entity, listener, getWidgetType(currentWidget))
    }

    override val recyclerView get() = recycler

    /**
     * finalData is ignored. The adapter always receives the widget's full views list, together
     * with the column size and the view-all category id.
     */
    override fun getAdapter(finalData: List<*>, columnSize: Int, viewAllCategoryId: String?): RecyclerView.Adapter<*>? {
        return widget?.let {
            CMSViewCarouselAdapter(it.views, listener, columnSize, viewAllCategoryId)
        }
    }

    override fun getViewToApplyMarginsWidget() = mainContainer

    override fun getViewToApplyPaddingWidget() = mainContainer

    override fun getViewToApplyBackgroundWidget() = mainContainer

    /**
     * The base class places the carousel's pager indicator inside this container.
     */
    override val viewToAddPagerIndicator get() = indicatorContainer
}
