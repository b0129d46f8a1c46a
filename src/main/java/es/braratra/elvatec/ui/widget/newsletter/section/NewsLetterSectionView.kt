package es.braratra.elvatec.ui.widget.newsletter.section

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import es.braratra.elvatec.R

/**
 * The newsletter's sections the user subscribes to, one check each (names and codes from
 * R.array.newsletter_section_names and R.array.newsletter_section_codes, all checked at first).
 */
class NewsLetterSectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val checks = mutableListOf<Pair<String, CheckBox>>()

    init {
        orientation = VERTICAL
        val names = resources.getStringArray(R.array.newsletter_section_names)
        val codes = resources.getStringArray(R.array.newsletter_section_codes)
        names.forEachIndexed { index, name ->
            val check = CheckBox(context)
            check.text = name
            check.isChecked = true
            addView(check, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            checks.add(codes.getOrElse(index) { index.toString() } to check)
        }
    }

    /**
     * The codes of the checked sections, joined by commas ("" when none is checked).
     */
    val sections: String
        get() = checks.filter { it.second.isChecked }.joinToString(",") { it.first }

    /**
     * Checks the sections with the codes (comma-joined) and clears the others.
     */
    fun setSections(sections: String?) {
        val selected = sections?.split(",")?.map { it.trim() }?.toSet().orEmpty()
        checks.forEach { it.second.isChecked = it.first in selected }
    }
}
