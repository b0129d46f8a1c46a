/*
 * Shows a dismissable footer pop-up that cycles through spot messages. A raw spot value is parsed
 * into a container DTO, the layout is inflated and bound, and the messages are handed to the
 * auto-switching view switcher through a SpotProvider, with the paging interval taken from the
 * container. The close button hides the view and writes a session flag. While that flag is set,
 * the view stays hidden and ignores outside visibility changes. Each SpotViewHolder draws one
 * message: an optional background colour and HTML title and description, hiding any label whose
 * text ends up empty.
 */
package es.braratra.elvatec.util.mspots

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.`object`.MSpotHomeFooterPopUpContainerDTO
import es.braratra.elvatec.data.dto.`object`.MSpotHomeFooterPopUpDTO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.ifNotEmpty
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.widget.viewswitcher.ListDataProvider
import es.braratra.elvatec.ui.widget.viewswitcher.SelfSupplyingAutoViewSwitcher
import es.braratra.elvatec.util.CompatWrapper

import java.util.concurrent.TimeUnit

class MspotHomeFooterAutoScrollablePopUpView : MspotHomeFooterPopUpView {

    /**
     * Assigned by ButterKnife in inflateView, so it can only be used after a value has been
     * received and the layout inflated.
     */
    @BindView(R.id.home_popup_spot__container__spot_switcher)
    internal lateinit var spotSwitcher: SelfSupplyingAutoViewSwitcher<MSpotHomeFooterPopUpDTO, SpotProvider, SpotProvider.SpotViewHolder>

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout resource is only stored here and read by onValueReceived, so inflation must
        // finish before a value arrives for this layout to be used.
        mLayoutRes = R.layout.spots_home_footer_autoscrollable_pop_up_view
    }

    override fun onValueReceived(key: String, value: String) {
        // The key is ignored; parseValue can yield null, which initView treats as nothing to show.
        initView(mLayoutRes, mSpotsManager.parseValue(value, MSpotHomeFooterPopUpContainerDTO::class.java))
    }

    private fun initView(layoutRes: Int, spotContainer: MSpotHomeFooterPopUpContainerDTO?) {
        // Inflation and binding happen before the flag check, so the close button and switcher are
        // bound even when the view is then hidden.
        inflateView(layoutRes)

        if (!isEnabledByUser) {
            // Calls the parent directly because the override below drops every visibility change
            // once the flag is set.
            super.setVisibility(View.GONE)
        } else if (spotContainer != null) {
            spotContainer.let {
                spotContainer.messages?.let {
                    it.ifNotEmpty {
                        spotSwitcher.provider = SpotProvider(context, it)
                        // Converts seconds to milliseconds, e.g. autoPagingInSeconds 5 gives 5000
                        // ms; with null or empty messages the switcher is left without a provider.
                        spotSwitcher.autoSwitchInterval = TimeUnit.SECONDS.toMillis(spotContainer.autoPagingInSeconds.toLong())
                    }
                }
            }
        }
    }

    private fun inflateView(layoutRes: Int) {
        View.inflate(context, layoutRes, this)
        ButterKnife.bind(this)
    }

    @OnClick(R.id.home_popup_spot__button__close)
    fun onCloseClick() {
        // The view is hidden before the flag is written; once the flag is set, setVisibility below
        // drops further calls.
        setVisible(false)
        DIManager.getAppComponent().sessionData.setData("DISABLE_MENU_TICKER", true)
    }

    /**
     * After the user closes the pop-up, any later outside visibility change is ignored for the
     * rest of the session.
     */
    override fun setVisibility(visibility: Int) {
        if (isEnabledByUser) {
            super.setVisibility(visibility)
        }
    }

    // Once closed by the user, the ticker stays hidden for the rest of the session
    private val isEnabledByUser: Boolean
        get() = !DIManager.getAppComponent().sessionData.getBoolean("DISABLE_MENU_TICKER")

    /**
     * Wraps the parsed message list; the switcher obtains holders through onCreateViewHolder and
     * fills them with drawItem.
     */
    inner class SpotProvider(context: Context, data: List<MSpotHomeFooterPopUpDTO>) : ListDataProvider<MSpotHomeFooterPopUpDTO, SpotProvider.SpotViewHolder>(context, data) {

        override fun onCreateViewHolder(): SpotViewHolder = SpotViewHolder(context)

        inner class SpotViewHolder(context: Context) : ListDataProvider.ViewHolder<MSpotHomeFooterPopUpDTO>(context) {

            @JvmField
            @BindView(R.id.home_popup_spot__label__title)
            var spotTitle: TextView? = null
            @JvmField
            @BindView(R.id.home_popup_spot__label__description)
            var spotDescription: TextView? = null

            override fun getLayout(): Int = R.layout.row__home_spot_footer

            override fun onViewCreated() {
                ButterKnife.bind(this)
            }

            override fun drawItem(item: MSpotHomeFooterPopUpDTO) {
                if (item.backgroundColor.isNotEmpty()) {
                    // Only parsed when non-empty; Color.parseColor throws IllegalArgumentException
                    // on an unrecognised colour string.
                    setBackgroundColor(Color.parseColor(item.backgroundColor))
                }
                // Trimming after HTML conversion means whitespace-only text becomes empty, which
                // hides that label below.
                val titleText = CompatWrapper.fromHtml(item.title).trim()
                val descriptionText = CompatWrapper.fromHtml(item.description).trim()
                spotTitle?.text = titleText
                spotDescription?.text = descriptionText

                spotTitle.setVisible(titleText.isNotEmpty())
                spotDescription.setVisible(descriptionText.isNotEmpty())
            }

        }

    }
}
