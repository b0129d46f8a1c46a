/*
 * Shows a category title with an optional tag label beside it, both taken from an inflated layout.
 * setKey reads markers inside a key string to pick the tag text and whether it blinks, then
 * applies bold style and title color in that order. An explicit color string wins over a color
 * embedded in the key. The styled attributes read at construction (whether blinking is allowed,
 * whether expanded items are bold) apply to every later setKey call.
 */
package es.braratra.elvatec.inditexcms.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import es.braratra.elvatec.inditexcms.R
import es.braratra.elvatec.inditexcms.util.CMSCompatWrapper

/**
 * Looked up on every access; the !! throws if the inflated layout lacks these ids.
 */
private val CMSCategoryTextView.categoryTextLabelTitle: TextView get() = findViewById<TextView>(R.id.categoryTextLabelTitle)!!
private val CMSCategoryTextView.categoryTextLabelMarkup: TextView get() = findViewById<TextView>(R.id.categoryTextLabelMarkup)!!

class CMSCategoryTextView : LinearLayout {

    /**
     * These defaults stay unless XML attributes override them in initialize.
     */
    private var isBlinkEnabled: Boolean = true
    var useBoldWithExpanded : Boolean = false
    /**
     * Set by setKey before setupBold reads it, so bolding reflects the current call.
     */
    var expanded = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor ends here, so the layout is inflated once per instance.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context?, attrs: AttributeSet?) {
        inflate(context, R.layout.cms_category_text_view, this)
        // With a null context or no attributes the field defaults are kept.
        context?.let { ctx ->
            attrs?.let {
                val typedArray: TypedArray = ctx.obtainStyledAttributes(it, R.styleable.CMSCategoryTextView)
                isBlinkEnabled = typedArray.getBoolean(R.styleable.CMSCategoryTextView_cmsBlinkTagsCategoryItem, true)
                useBoldWithExpanded = typedArray.getBoolean(R.styleable.CMSCategoryTextView_cmsUseBoldWithExpandedCategories, false)
                typedArray.recycle()
            }
        }
    }

    /**
     * A null key skips tag and bold handling but still sets the color. Example: "X_COLLECTION"
     * with no newTagList match shows the collection text without blinking; "X_ISWOW" shows the wow
     * text blinking.
     */
    fun setKey(key: String?, htmlColorText: String?, expandedCategory : Boolean) {
        expanded = expandedCategory
        if (key != null) {
            // Collection keys never blink; a newTagList match only switches to the new-collection
            // text.
            if (key.contains("_COLLECTION") && newTagList.any { suffix -> key.contains(suffix) })
                setupKey(resources.getString(R.string.cms_category_collection_new_text), false)
            else if (!key.contains("_COLLECTION")) {
                // ISWOW takes priority over a newTagList match, so a key with both shows the wow
                // text.
                if (newTagList.any { suffix -> key.contains(suffix) } && !key.contains("ISWOW"))
                    setupKey(resources.getString(R.string.cms_category_new_text), true)
                else if (key.contains("ISWOW"))
                    setupKey(resources.getString(R.string.cms_category_wow_text), true)
                else {
                    categoryTextLabelMarkup.text = ""
                    categoryTextLabelMarkup.visibility = View.GONE
                }
            } else setupKey(resources.getString(R.string.cms_category_collection_text), false)

            setupBold(key)
        }
        setupColor(key, htmlColorText)
    }

    private fun setupKey(tagText: String, shouldBlink: Boolean) {
        categoryTextLabelMarkup.visibility = View.VISIBLE
        categoryTextLabelMarkup.text = tagText
        if (isBlinkEnabled && shouldBlink) addBlinkAnimation(categoryTextLabelMarkup)
        else categoryTextLabelMarkup.clearAnimation()
    }

    private fun setupColor(key: String?, htmlColorText: String?) {
        // An explicit color string wins; if it does not parse, the default menu color is used
        // rather than red.
        if (!TextUtils.isEmpty(htmlColorText))
            try {
                categoryTextLabelTitle.setTextColor(Color.parseColor(htmlColorText))
            } catch (e: Exception) {
                setDefaultTextColor()
            }
        else if (key != null && key.contains("ON_COLOR")) {
            // Keeps the last underscore-separated part containing COLOR, minus that word, as a hex
            // code: "A_ON_COLORFF0000" gives "#FF0000", while a bare trailing "ON_COLOR" gives
            // "#", which fails to parse and ends red.
            var colorCode: String? = null
            key.split("_").forEach {
                if (it.contains("COLOR")) colorCode = "#" + it.replace("COLOR", "")
            }

            if (!TextUtils.isEmpty(colorCode))
                try {
                    categoryTextLabelTitle.setTextColor(Color.parseColor(colorCode))
                } catch (e: Exception) {
                    categoryTextLabelTitle.setTextColor(ContextCompat.getColor(context, R.color.cms_color_red))
                }
            else categoryTextLabelTitle.setTextColor(ContextCompat.getColor(context, R.color.cms_color_red))
        } else setDefaultTextColor()
    }

    private fun setDefaultTextColor() {
        categoryTextLabelTitle.setTextColor(ContextCompat.getColor(context, R.color.cms_menu__category_text))
    }

    /**
     * ISBOLD in the key forces bold; otherwise bold applies only when this item is expanded and
     * the attribute allows it.
     */
    private fun setupBold(key: String) {
        setBold(key.contains("ISBOLD") || (expanded && useBoldWithExpanded))
    }

    private fun setBold(shouldBold: Boolean) {
        CMSCompatWrapper.setTextAppearance(context, if (shouldBold) R.style.CMSCategoryListSmallTextBold else R.style.CMSCategoryListSmallText, categoryTextLabelTitle)
    }

    private fun addBlinkAnimation(view: View) {
        // Fades the tag from transparent to opaque over 1200 ms and back, repeating until setupKey
        // clears the animation.
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 1200
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }

    fun getTextView() : TextView = categoryTextLabelTitle

    fun setText(text : String?) {
        categoryTextLabelTitle.text = text
    }
}
