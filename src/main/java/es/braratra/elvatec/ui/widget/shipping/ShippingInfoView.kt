/*
 * A compound view that inflates the shipping layout, binds its four labels with ButterKnife and
 * fills them from a ShippingInfoPresentation. The shorter constructors delegate to the
 * three-argument one, so inflation and binding run whichever way the view is created. The whole
 * view is hidden when AppConfiguration reports the delivery-date feature as disabled.
 */
package es.braratra.elvatec.ui.widget.shipping

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.util.StringUtils
import es.braratra.elvatec.util.ViewUtils

class ShippingInfoView : ConstraintLayout {

    @BindView(R.id.shipping_info__label__shipping_title)
    lateinit var shippingTitleLabel: TextView

    @BindView(R.id.shipping_info__label__shipping_price_without_discount)
    lateinit var shippingOldPriceLabel: TextView

    @BindView(R.id.shipping_info__label__shipping_final_price)
    lateinit var shippingPriceLabel: TextView

    @BindView(R.id.shipping_info__label__shipping_description)
    lateinit var shippingDescriptionLabel: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    fun setupData(shippingInfo: ShippingInfoPresentation?) {
        // A null presentation leaves the labels untouched.
        shippingInfo?.let {
            shippingTitleLabel.text = shippingInfo.shippingTitle
            setupOldPriceView(it)
            shippingPriceLabel.text = shippingInfo.shippingPrice
            shippingDescriptionLabel.text = shippingInfo.shippingDescription
        }
    }

    private fun initialize(context: Context) {
        inflate(context, R.layout.layout_view_shipping_info, this)
        // Binding must follow inflation, because the bound ids exist only in the inflated layout.
        ButterKnife.bind(this)
        if (!AppConfiguration.isDeliveryDateCronosEnabled()) {
            visibility = View.GONE
        }
    }

    private fun setupOldPriceView(shippingInfo: ShippingInfoPresentation) {
        StringUtils.strikeText(shippingOldPriceLabel)
        // The old price is shown only when it is present and differs from the final price; if both
        // hold the same formatted amount, there is no discount, so the label stays hidden.
        ViewUtils.setVisible(shippingInfo.shippingOldPrice.isNotEmpty() && shippingInfo.shippingPrice != shippingInfo.shippingOldPrice,
                shippingOldPriceLabel)
        shippingOldPriceLabel.text = shippingInfo.shippingOldPrice
    }
}
