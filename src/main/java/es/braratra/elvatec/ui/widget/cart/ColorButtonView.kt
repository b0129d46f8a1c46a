/*
 * Compact color picker that shows up to three color thumbnails with the selected color first, or
 * the color name when there is a single color, and passes taps to a listener. setColorData stores
 * the list and product reference, moves the selected color to the front, paints the thumbnails and
 * sets up the toggle icon and outline. onColorChange later reorders and repaints.
 * onColorListVisible swaps and starts the toggle's animated icon, whose family depends on
 * showingPlus, so updateColorSelectorControls must run first.
 */
package es.braratra.elvatec.ui.widget.cart

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.inditexextensions.view.isNotEmpty

import elvatec.sdos.es.imageloader.extensions.loadImage

class ColorButtonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.widget_color_button__btn__more_colors)
    lateinit var colorSelectorButton: ImageButton
    @BindView(R.id.widget_color_button__img__color_img_1)
    lateinit var colorView1: ImageView
    @BindView(R.id.widget_color_button__img__color_img_2)
    lateinit var colorView2: ImageView
    @BindView(R.id.widget_color_button__img__color_img_3)
    lateinit var colorView3: ImageView
    @BindView(R.id.widget_color_button__label__color_name)
    lateinit var colorNameView: TextView

    /**
     * True when there are at least LIMIT_SHOW_PLUS colors; it selects the plus/less morph icons
     * instead of the arrow icons.
     */
    private var showingPlus: Boolean = false
    private var moreColorsClickListener: (() -> Unit)? = null

    private var colors: MutableList<ColorBO> = ArrayList()

    private var productReference: String? = null

    init {
        val root = View.inflate(context, R.layout.widget_color_button, this)
        ButterKnife.bind(root)

    }

    /**
     * With fewer than two colors, taps are ignored, since there is nothing to choose between.
     */
    @OnClick(R.id.widget_color_button__btn__more_colors) fun onClickMoreColors() {
        if (colors.hasAtLeast(2)) {
            moreColorsClickListener?.invoke()
        }
    }

    /**
     * A tap on the button container reaches the same listener as a tap on the button itself.
     */
    @OnClick(R.id.widget_color_button__layout__buttons) fun fixButtonClickMoreColors() {
        onClickMoreColors()
    }

    fun setMoreColorsOnClickListener(listener: () -> Unit) {
        moreColorsClickListener = listener
    }

    /**
     * Moves the entry with the same id to the front and keeps the others in order: [A, B, C] with
     * C selected becomes [C, A, B]. If no entry shares its id, the color is still placed first and
     * the list grows by one.
     */
    fun onColorChange(color: ColorBO) {
        val restOfColors = colors.filter { it.id != color.id }.toList()
        colors = mutableListOf(color).apply {
            addAll(restOfColors)
        }

        paintImages(colors)
    }

    private fun setImage(color: ColorBO, colorView: ImageView) {
        // A color without an image leaves the view's previous image and content description in
        // place.
        if (color.image != null) {
            val imageUrl = DIManager.getAppComponent().multimediaManager.getClothesColorMiniImageUrl(color.image, productReference)

            colorView.contentDescription = color.name

            colorView.loadImage(Uri.parse(imageUrl))
        }
    }

    /**
     * Copying into a new list keeps later reordering from changing the caller's list.
     * productReference is set first because setImage builds the image URL from it.
     */
    fun setColorData(colors: List<ColorBO>, productReference: String, selectedColor: ColorBO) {
        this.productReference = productReference
        this.colors = ArrayList(colors)
        onColorChange(selectedColor)
        paintImages(this.colors)
        updateColorSelectorControls()
    }

    private fun paintImages(colors: List<ColorBO>) {
        // Slot 1 always gets the first color. Slots 2 and 3 are toggled by whether the list has a
        // second and a third entry.
        if (colors.isNotEmpty()) {
            setImage(colors[0], colorView1)
            colorView2.setVisible(colors.hasAtLeast(2)) {
                setImage(colors[1], colorView2)
            }
            colorView3.setVisible(colors.hasAtLeast(3)) {
                setImage(colors[2], colorView3)
            }
        }
    }

    private fun showSelectedOutline(show: Boolean) {
        // Resource 0 removes the background, which clears the outline.
        val resource = if (show)
            R.drawable.bg_border_black_thin
        else
            0
        colorView1.setBackgroundResource(resource)
    }

    private fun updateColorSelectorControls() {
        val hasAtLeast2Colors = colors.hasAtLeast(2)

        //Multiple colors
        colorSelectorButton.setVisible(hasAtLeast2Colors)

        if (hasAtLeast2Colors) {
            // For example, 3 colors give the arrow icons and 5 give the plus/less morph, and
            // getOpenIcon picks the icon accordingly.
            showingPlus = shouldShowPlus()
            colorSelectorButton.setImageResource(getOpenIcon())
        }

        showSelectedOutline(hasAtLeast2Colors)

        //One color
        val colorNameVisibility = !hasAtLeast2Colors
        colorNameView.setVisible(colorNameVisibility)

        // In the single-color case the whole view becomes non-clickable. With zero colors the name
        // view is shown but its text is left unchanged.
        if (colorNameVisibility && colors.isNotEmpty()) {
            val colorName = colors[0].name
            colorNameView.text = colorName
            colorNameView.contentDescription = resources.getString(R.string.color) + " " + colorName
            isClickable = false
        }
    }

    private fun getCollapseIcon(): Int {
        return if (showingPlus)
            R.drawable.ic_morph_less_to_plus
        else
            R.drawable.ic_arrow_up_to_down
    }

    private fun getOpenIcon(): Int {
        return if (showingPlus)
            R.drawable.ic_morph_plus_to_less
        else
            R.drawable.ic_arrow_down_to_up
    }

    private fun shouldShowPlus(): Boolean {
        return colors.hasAtLeast(LIMIT_SHOW_PLUS)
    }

    /**
     * The drawable is swapped first so start() animates the new icon; a drawable that is not
     * Animatable is simply shown without animation.
     */
    private fun animateIcon(isOpening: Boolean) {
        changeDrawableFromState(isOpening)

        val drawable = colorSelectorButton.drawable
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        }
    }

    private fun changeDrawableFromState(isOpening: Boolean) {
        val animIcon = if (isOpening)
            getOpenIcon()
        else
            getCollapseIcon()
        colorSelectorButton.setImageResource(animIcon)
    }

    fun onColorListVisible(isVisible: Boolean) {
        animateIcon(isVisible)
    }

    companion object {
        private const val LIMIT_SHOW_CONTROLS = 2
        private const val LIMIT_SHOW_PLUS = 4
    }
}
