/*
 * Rewrites a deep link whose last path segment carries a category and product code, such as
 * "shirt-c12p34", into the internal product link "product?categoryId=12&productId=34", keeping the
 * original encoded query. The link getter checks the last segment against the combined pattern and
 * pulls out the numbers with the two single patterns. It then builds the product link and appends
 * the query. Any other URI is returned as its plain string.
 */
package es.braratra.android.project.features.deeplink.domain

import android.net.Uri
import java.util.regex.Pattern

class LinkTransformationHelper(private val uri: Uri) {

    companion object {
        const val CATEGORY_PRODUCT_PATTERN = ".*c[0-9]+p[0-9]+.*"
        const val CATEGORY_PATTERN = "c[0-9]+"
        const val PRODUCT_PATTERN = "p[0-9]+"

    }

    /**
     * Compiled on first use. This pattern must match the whole last segment, while the two
     * patterns below are searched for their first occurrence inside it.
     */
    private val categoryProductPattern: Pattern by lazy { Pattern.compile(CATEGORY_PRODUCT_PATTERN) }

    private val categoryPattern: Pattern by lazy { Pattern.compile(CATEGORY_PATTERN) }

    private val productPattern: Pattern by lazy { Pattern.compile(PRODUCT_PATTERN) }

    val link: String
        get() {
            val pathHomologate = getHomologatePath(uri)
            return if (pathHomologate == null) {
                uri.toString()
            } else {
                addQueryParams(pathHomologate, uri.encodedQuery)
            }
        }

    private fun getHomologatePath(uri: Uri): String? {
        return if (isProductLink(uri)) {
            processProductLink(uri)
        } else null
    }

    /**
     * The product link built here already holds '?', so the query is joined with '&', e.g.
     * "product?categoryId=12&productId=34&color=7"; a null or empty query leaves the URL
     * unchanged.
     */
    private fun addQueryParams(url: String, queryParams: String?): String {
        var url = url
        if (!queryParams.isNullOrEmpty()) {
            url += if (url.contains("?")) {
                "&$queryParams"
            } else {
                "?$queryParams"
            }
        }
        return url
    }

    private fun isProductLink(uri: Uri): Boolean {
        val lastPath = uri.lastPathSegment
        return lastPath != null && categoryProductPattern.matcher(lastPath).matches()
    }

    private fun processProductLink(uri: Uri): String {
        val lastPath = uri.lastPathSegment

        val productMatcher = productPattern.matcher(lastPath)
        return if (productMatcher.find()) {
            val productId =
                productMatcher.group(0)!!.substring(1).toLong()

            // Zero is only a default: isProductLink already checked the combined pattern, which
            // guarantees a c-number, so the find below succeeds.
            var categoryId: Long = 0
            val categoryMatcher = categoryPattern.matcher(lastPath)
            if (categoryMatcher.find()) {
                categoryId =
                    categoryMatcher.group(0)!!.substring(1).toLong()
            }

            buildProductLink(categoryId, productId, null)
        } else {
            uri.toString()
        }
    }

    private fun buildProductLink(categoryId: Long, productId: Long, colorId: String?): String {
        return if (colorId == null) {
            RedirectSection.PRODUCT.toString() + "?categoryId=" + categoryId + "&productId=" + productId
        } else RedirectSection.PRODUCT.toString() + "?categoryId=" + categoryId + "&productId=" + productId + "&color=" + colorId
    }

    private fun buildProductLink(productId: Long, colorId: String?): String {
        return if (colorId == null) {
            RedirectSection.PRODUCT.toString() + "?productId=" + productId
        } else RedirectSection.PRODUCT.toString() + "?productId=" + productId + "&color=" + colorId
    }
}
