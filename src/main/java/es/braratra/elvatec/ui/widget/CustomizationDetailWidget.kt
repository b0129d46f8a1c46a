/*
 * Shows one product customization as a panel. The constructor inflates the layout, binds its views
 * with ButterKnife and sets the edit link's visibility from an XML attribute. setData fills the
 * text, font, colour swatch, colour name and position labels from a CustomizationBO, but only
 * where the source value is present, so otherwise a label keeps its earlier or layout text. Clicks
 * on the see/hide row animate the extra-info container open or closed. Clicks on the edit label go
 * to the callback, which the host must assign for them to have any effect.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.isVisible

import es.braratra.android.project.common.android.util.ColorUtils
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CustomizationBO
import es.braratra.elvatec.data.repository.config.TranslationsRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * This widget is used to display information about a product customization.
 */

class CustomizationDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gets edit clicks; while it is null, editProduct does nothing.
     */
    var callback: CustomizeProductInterface? = null

    // View Elements
    @JvmField @BindView(R.id.customization_detail__label__see_hide_detail) var seeHideLabel: TextView? = null
    @JvmField @BindView(R.id.customization_detail__container__more_info) var moreInfoContainer: ViewGroup? = null
    /**
     * The two lateinit views are used without null checks, so any layout inflated here must
     * contain them. The nullable views are always reached with safe calls.
     */
    @BindView(R.id.customization_detail__img__color_selected) lateinit var selectedColorImage: View
    @BindView(R.id.customization_detail__label__text_selected) lateinit var selectedTextLabel: TextView
    @JvmField @BindView(R.id.customization_detail__label__customizations_position_text) var selectedPositionTextLabel: TextView? = null
    @JvmField @BindView(R.id.customization_detail__label__font_selected) var selectedFontLabel: TextView? = null
    @JvmField @BindView(R.id.customization_detail__label__color_name) var colorLabel: TextView? = null
    @JvmField @BindView(R.id.customization_detail__label__font) var fontLabel: TextView? = null
    @JvmField @BindView(R.id.customization_detail__label__edit) var editInfoLabel: View? = null

    /**
     * Resolved from the app component on first access, which is the first time an area or colour
     * name is translated.
     */
    private val translationRepository: TranslationsRepository by lazy { DIManager.getAppComponent().getTranslationsRepository() }

    init {
        // Inflating into this view makes its children available, and ButterKnife then fills the
        // annotated fields. This must run before any bound field is read.
        ButterKnife.bind(View.inflate(context, R.layout.widget__customization_detail, this))

        // Runs after binding, so editInfoLabel is already assigned when its visibility is set.
        editInfoLabel?.visibility = getEditOptionVisibility(attrs, context)
    }

    /**
     * Reads cdw_show_edit_option, which defaults to false. A widget built in code without
     * attributes gets GONE. The typed array is recycled right after the read.
     */
    private fun getEditOptionVisibility(attrs: AttributeSet?, context: Context): Int {
        val show = if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomizationDetailWidget)
            typedArray.getBoolean(R.styleable.CustomizationDetailWidget_cdw_show_edit_option, false)
                    .also { typedArray.recycle() }
        } else false

        return if (show) View.VISIBLE else View.GONE
    }

    @Optional
    @OnClick(R.id.customization_detail__container__see_hide_detail, R.id.customization_detail__label__see_hide_detail)
    fun showHideDetails() {
        // Must run before the visibility change, so the transition records the start state and
        // animates the container.
        TransitionManager.beginDelayedTransition(this, AutoTransition())
        // The new state is the inverse of the current one, so a hidden container becomes visible.
        val newVisibleState = !ViewUtils.isVisible(moreInfoContainer)
        ViewUtils.setVisible(newVisibleState, moreInfoContainer)
        // The icon is chosen after the toggle, so an open container shows the minus icon and a
        // closed one shows the plus icon.
        if (ResourceUtil.getBoolean(R.bool.customize_detail_widget_use_icon_for_info_option)) {
            val drawable = if (moreInfoContainer.isVisible()) minusIcon else plusIcon
            seeHideLabel?.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        }
    }

    /**
     * Both icon getters read the same flag, which picks the small info icons over the regular
     * ones.
     */
    private val plusIcon: Int
        private get() = if (ResourceUtil.getBoolean(R.bool.customize_detail_widget_use_small_icon_for_info_option)) R.drawable.ic_plus_info else R.drawable.ic_plus

    private val minusIcon: Int
        private get() = if (ResourceUtil.getBoolean(R.bool.customize_detail_widget_use_small_icon_for_info_option)) R.drawable.ic_minus_info else R.drawable.ic_minus

    @Optional
    @OnClick(R.id.customization_detail__label__edit)
    fun editProduct() {
        callback?.onEditClicked()
    }

    /**
     * Each binder writes different labels. Calling this again with empty values leaves the earlier
     * text in place.
     */
    fun setData(customizations: CustomizationBO) {
        bindText(customizations)
        bindTypography(customizations)
        bindColor(customizations)
        bindArea(customizations)
    }

    private fun bindArea(customizationBO: CustomizationBO) {
        // A null or empty area name leaves the position label unchanged. Otherwise the name is
        // passed as both arguments to getTranslations.
        customizationBO.area?.name?.let {
            if (it.isNotEmpty()) {
                selectedPositionTextLabel?.text = translationRepository.getTranslations(it, it)
            }
        }
    }

    private fun bindColor(customizationBO: CustomizationBO) {
        // The swatch is tinted only when a hex value is present. The value goes through
        // ColorUtils.safeParseColor and then Color.parseColor.
        if (customizationBO.color?.hex.isNotEmpty()) {
            selectedColorImage.backgroundTintList = ColorStateList.valueOf(Color.parseColor(ColorUtils.safeParseColor(customizationBO.color?.hex)))
        }

        // The colour name label is filled only for the "HOTSTAMPING" data type with a non-empty
        // name.
        if (customizationBO.dataType == "HOTSTAMPING" && customizationBO.color?.name.isNotEmpty()) {
            colorLabel?.text = translationRepository.getTranslations(customizationBO.color?.name.orEmpty(), customizationBO.color?.name.orEmpty())
        }
    }

    private fun bindTypography(customizationBO: CustomizationBO) {
        customizationBO.typography?.name?.let {
            if (it.isNotEmpty()) {
                // With the flag set, the label shows the font string followed by the typography id
                // plus one, so id 2 gives "<font> 3" and a null id gives 0. Without the flag it
                // shows the typography name.
                selectedFontLabel?.text = if (ResourceUtil.getBoolean(R.bool.should_show_font_literal_in_product_customization)) {
                    ResourceUtil.getString(R.string.font) + " " + (customizationBO.typography?.id ?: -1).plus(1)
                } else {
                    customizationBO.typography?.name
                }
                // The font caption is written only together with a non-empty font name.
                fontLabel?.text = ResourceUtil.getString(R.string.title_separated_two_dots, ResourceUtil.getString(R.string.font))
            }
        }
    }

    private fun bindText(customizationBO: CustomizationBO) {
        // Empty text leaves the label's previous text.
        if (customizationBO.text.isNotEmpty()) {
            selectedTextLabel.text = customizationBO.text
        }
    }

    /**
     * The host implements this and assigns it to callback.
     */
    interface CustomizeProductInterface {
        fun onEditClicked()
    }
}
