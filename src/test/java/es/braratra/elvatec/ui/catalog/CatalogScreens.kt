package es.braratra.elvatec.ui.catalog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * What the catalogue's tests read and tap on a screen: the texts shown (laid out on a phone-sized
 * window), the views to tap, the fragments.
 */
object CatalogScreens {

    /** True when each word is in a text shown (a product's name or its detail's). */
    fun shows(texts: List<String>, vararg words: String) = words.all { word -> texts.any { it.contains(word, ignoreCase = true) } }

    fun allFragments(activity: FragmentActivity): List<Fragment> {
        fun below(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { below(it) }
        return activity.supportFragmentManager.fragments.flatMap { below(it) }
    }

    fun waitForTexts(activity: Activity, until: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = texts(layOut(activity))
            if (until(texts)) return texts
            Thread.sleep(25)
        }
        return texts
    }

    /** The screen's views laid out on a phone-sized window (Robolectric draws no frames). */
    private fun layOut(activity: Activity): View {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun clickText(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var target = find(activity.window.decorView)
        assertTrue("no \"$text\" shown", target != null)
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the first shown view that [matches], once the screen shows it (~5 s at most). */
    fun click(activity: Activity, matches: (View) -> Boolean) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            matches(view) -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var target: View? = null
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            target = find(layOut(activity))
            if (target != null) break
            Thread.sleep(25)
        }
        assertTrue("no such view shown", target != null)
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
