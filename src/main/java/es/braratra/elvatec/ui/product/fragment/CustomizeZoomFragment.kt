/*
 * Shows a zoomed customizable product with the user's text drawn on it, built only from string
 * arguments. newInstance stores the JSON of the image object, the text, the font and the color in
 * the arguments bundle. initializeView reads them back, parses the object and, only when all four
 * are present, draws the image and applies the text, color and font.
 */
package es.braratra.elvatec.ui.product.fragment

import android.graphics.Typeface
import android.os.Bundle

import butterknife.BindView
import butterknife.OnClick

import es.braratra.android.project.model.customizeproduct.CustomizableImageWithTextAreaBO
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.CustomizableProductView
import es.braratra.elvatec.util.json.parseJson

class CustomizeZoomFragment : BaseFragment() {

    @BindView(R.id.customize_zoom__image__product)
    @JvmField
    var customizableProductImage: CustomizableProductView? = null

    /**
     * A missing argument becomes an empty string, which initializeView treats as absent.
     */
    private val customizationText by lazy { arguments?.getString(CUSTOMIZATION_TEXT) ?: "" }
    private val customizationFont by lazy { arguments?.getString(CUSTOMIZATION_FONT) ?: "" }
    private val customizationColor by lazy { arguments?.getString(CUSTOMIZATION_COLOR) ?: "" }

    override fun getLayoutResource() = R.layout.fragment_customize_zoom

    override fun initializeView(savedInstanceState: Bundle?) {

        val customizableImage = getCustomizationObject()

        // If parsing fails or any string is empty, nothing is drawn and the view keeps its layout
        // state.
        if (customizableImage != null && customizationText.isNotEmpty() &&
                customizationColor.isNotEmpty() && customizationFont.isNotEmpty()) {
            customizableProductImage?.apply {
                draw(customizableImage)
                text = customizationText
                setTextColor(customizationColor)
                // The font argument is used as a file path for the typeface.
                setTextFont(Typeface.createFromFile(customizationFont))
            }
        }
    }

    @OnClick(R.id.shared__button__back)
    fun onBackButtonClicked() {
        // Hands the back button to the host activity's own back handling.
        activity?.onBackPressed()
    }

    private fun getCustomizationObject(): CustomizableImageWithTextAreaBO? {
        val customizableObj = arguments?.getString(CUSTOMIZATION_OBJECT) ?: ""
        // The safe cast gives null when parseJson returns anything other than this type.
        return parseJson(CustomizableImageWithTextAreaBO::class.java, customizableObj) as? CustomizableImageWithTextAreaBO
    }

    companion object {
        const val CUSTOMIZATION_TEXT = "CUSTOMIZATION_TEXT"
        const val CUSTOMIZATION_FONT = "CUSTOMIZATION_FONT"
        const val CUSTOMIZATION_OBJECT = "CUSTOMIZATION_OBJECT"
        const val CUSTOMIZATION_COLOR = "CUSTOMIZATION_COLOR"

        /**
         * Color comes before font in the parameters, but each value is stored under its own key,
         * so the put order does not matter.
         */
        fun newInstance(customizableObj: String, customizableText: String, customizationColor: String, customizationFont: String): CustomizeZoomFragment {
            return CustomizeZoomFragment().apply {
                arguments = Bundle().apply {
                    putString(CUSTOMIZATION_OBJECT, customizableObj)
                    putString(CUSTOMIZATION_TEXT, customizableText)
                    putString(CUSTOMIZATION_FONT, customizationFont)
                    putString(CUSTOMIZATION_COLOR, customizationColor)
                }
            }
        }
    }
}
