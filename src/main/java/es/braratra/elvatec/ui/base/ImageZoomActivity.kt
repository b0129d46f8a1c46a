/*
 * Shows, full screen, the image whose URL comes in the EXTRA_URL extra, and lets the user scale it
 * with a two-finger pinch between MIN_SCALE and MAX_SCALE. start builds the intent only for a
 * non-null activity that ViewUtils.canUse accepts. onPostCreate reads the URL back, loads the
 * image and routes the image's touch events to a ScaleGestureDetector. Each pinch step multiplies
 * the one shared scale field and applies it to both axes, so the zoom stays even.
 */
package es.braratra.elvatec.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

import com.underlegendz.underactivity.UnderActivity

import elvatec.sdos.es.imageloader.extensions.loadImage

import es.braratra.elvatec.R
import es.braratra.elvatec.util.ViewUtils

/**
 * One image full screen, which the user zooms in and out with two fingers; the close button goes
 * back.
 */
class ImageZoomActivity : QuaravoActivity() {

    private var scale = 1f

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setContentLayout(R.layout.activity_image_zoom)

    @SuppressLint("ClickableViewAccessibility")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val imageView = findViewById<ImageView>(R.id.image_zoom__img__image)
        // A missing extra leaves the image view without a loaded image.
        intent.getStringExtra(EXTRA_URL)?.let { imageView.loadImage(it) }
        val scaleDetector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // The factor builds on the previous scale and is then clamped: 3.5 × 1.5 = 5.25
                // becomes 4, and 1 × 0.8 = 0.8 becomes 1, so the image never shrinks below its
                // laid-out size.
                scale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
                imageView.scaleX = scale
                imageView.scaleY = scale
                return true
            }
        })
        imageView.setOnTouchListener { _, event: MotionEvent -> scaleDetector.onTouchEvent(event) }
        findViewById<android.view.View>(R.id.image_zoom__btn__close)?.setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f

        @JvmStatic
        fun start(activity: Activity?, url: String) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ImageZoomActivity::class.java).putExtra(EXTRA_URL, url))
            }
        }
    }
}
