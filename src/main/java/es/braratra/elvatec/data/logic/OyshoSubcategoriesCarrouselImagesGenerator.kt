/*
 * Builds a category's carrousel image URL from the static base URL, the path of its first
 * CATEGORY_IMAGE attachment and a t query parameter. Without such an attachment it returns an
 * empty string.
 */
package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.bo.CategoryBO
import java.util.Calendar

/**
 * Builds the subcategory carrousel image url from the category image attachment.
 */
class OyshoSubcategoriesCarrouselImagesGenerator : SubcategoriesCarrouselImagesGenerator() {
    override fun getImagePath(category: CategoryBO): String {
        val categoryImagePath = getCategoryImagePath(category)
        val timestamp = getTimestamp()
        return if (categoryImagePath.isNotEmpty()) {
            "${getStaticUrl()}$categoryImagePath?t=${timestamp.timeInMillis}"
        } else {
            ""
        }
    }

    private fun getTimestamp(): Calendar {
        val calendar = Calendar.getInstance()
        // Calendar.HOUR is the 12-hour field, so the result is today's 00:01:01.001 or
        // 12:01:01.001 depending on AM or PM, and t changes only twice a day.
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 1)
        calendar.set(Calendar.SECOND, 1)
        calendar.set(Calendar.MILLISECOND, 1)
        return calendar
    }

    private fun getCategoryImagePath(category: CategoryBO): String {
        val path =
            category.attachments.firstOrNull { it.type == "CATEGORY_IMAGE" }?.path
        return path ?: ""
    }
}
