/*
 * Opens a full-screen zoom view of a product customization, with the toolbar turned off. The
 * static startActivity turns the customizable image-with-text-area object into a JSON string and
 * stores it in intent extras together with the chosen text, color and font. onCreate reads those
 * four strings back and passes them unchanged to CustomizeZoomFragment. The screen enters by
 * sliding up from the bottom.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.model.customizeproduct.CustomizableImageWithTextAreaBO
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.CustomizeZoomFragment
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.json.toJson

class CustomizeZoomActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder = builder.enableToolbar(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is built straight from the launching intent, so this activity keeps no
        // state of its own.
        setFragment()
    }

    private fun setFragment() {
        // Each extra comes back as a nullable String, and an intent without it yields null, which
        // is passed on as is. The customization object is still JSON text at this point.
        val customizationObj = intent.getStringExtra(CUSTOMIZATION_OBJECT)
        val customizationText = intent.getStringExtra(CUSTOMIZATION_TEXT)
        val customizationColor = intent.getStringExtra(CUSTOMIZATION_COLOR)
        val customizationFont = intent.getStringExtra(CUSTOMIZATION_FONT)
        setFragment(CustomizeZoomFragment.newInstance(customizationObj, customizationText, customizationColor, customizationFont))
    }

    companion object {
        private const val CUSTOMIZATION_OBJECT: String = "CUSTOMIZATION_OBJECT"
        private const val CUSTOMIZATION_TEXT: String = "CUSTOMIZATION_TEXT"
        private const val CUSTOMIZATION_COLOR: String = "CUSTOMIZATION_COLOR"
        private const val CUSTOMIZATION_FONT: String = "CUSTOMIZATION_FONT"

        @JvmStatic
        fun startActivity(activity: Activity?, customizationObj: CustomizableImageWithTextAreaBO, text: String, color: String, font: String) {
            // Nothing is launched when ViewUtils.canUse rejects the activity. The safe calls below
            // still guard against a null activity.
            if (ViewUtils.canUse(activity)) {
                activity?.startActivity(Intent(activity, CustomizeZoomActivity::class.java).apply {
                    putExtra(CUSTOMIZATION_OBJECT, toJson(customizationObj))
                    putExtra(CUSTOMIZATION_TEXT, text)
                    putExtra(CUSTOMIZATION_COLOR, color)
                    putExtra(CUSTOMIZATION_FONT, font)
                })
                activity?.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}
