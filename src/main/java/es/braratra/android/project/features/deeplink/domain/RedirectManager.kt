/*
 * Turns a deep-link string into in-app navigation. redirect first normalises the string through
 * LinkTransformationHelper and wraps the result in RedirectDirectionBO to read its section and
 * query parameters. It then either asks the category repository for the category or opens product
 * detail; a null string goes home. The activity is held only weakly, so every navigation call
 * passes whatever activity.get() returns at that moment, which may be null once the activity is
 * gone.
 */
package es.braratra.android.project.features.deeplink.domain

import android.app.Activity
import android.net.Uri
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import java.lang.ref.WeakReference

class RedirectManager(inputActivity: Activity) {

    companion object {

        private const val CATEGORY_ID = "categoryId"
        private const val PRODUCT_ID = "productId"
        private const val COLOR = "color"
    }

    /**
     * Weak so that this manager, which may wait on an asynchronous category request, does not keep
     * a finished activity alive.
     */
    private val activity = WeakReference(inputActivity)

    /***navigationManager instance*/
    private val navigationManager: NavigationManager by lazy { DIManager.getAppComponent().navigationManager }

    /**
     * Example: "shirt-c12p34?color=7" becomes "product?categoryId=12&productId=34&color=7", whose
     * path resolves to PRODUCT. Missing numeric parameters read as 0, and sections other than
     * CATEGORY and PRODUCT are ignored.
     */
    fun redirect(uri: String?) {
        if (uri == null) {
            navigateToHome()
        } else {
            val auxUri = Uri.parse(uri)
            val link = LinkTransformationHelper(auxUri).link
            val redirect = RedirectDirectionBO(link)

            when (redirect.type) {
                RedirectSection.CATEGORY -> navigateToCategory(redirect.getLongParam(CATEGORY_ID))
                RedirectSection.PRODUCT -> navigateToProduct(
                    redirect.getLongParam(CATEGORY_ID),
                    redirect.getLongParam(PRODUCT_ID),
                    redirect.getParam(COLOR)
                )
                else -> Unit
            }
        }
    }

    private fun navigateToCategory(categoryId: Long) {
        // The request answers through a callback. Navigation happens only when the resource both
        // carries data and reports SUCCESS, so other statuses or a null resource do nothing.
        DIManager.getAppComponent().categoryRepository.requestCategory(categoryId, object : RepositoryCallback<CategoryBO> {
            override fun onChange(resource: Resource<CategoryBO>?) {
                resource?.data?.let { category ->
                    if (resource.status == Status.SUCCESS) {
                        if (category.isLookbookDeeplink(true)) {
                            navigationManager.goToLookBook(activity.get(), category, false)
                        } else {
                            navigationManager.goToCategory(activity.get(), category)
                        }
                    }
                }
            }
        })

    }

    private fun navigateToHome() {
        navigationManager.goToHome(activity.get())
    }

    private fun navigateToProduct(categoryId: Long, productId: Long, colorId: String?) {
        ProductDetailActivity.startInSingleProductMode(
            ProductDetailActivity.ProductDetailActivityStarter(
                AndroidArguments.StartActivity(activity.get()),
                ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(
                    productId = productId,
                    colorId = colorId,
                    procedence = ProcedenceAnalyticList.UNKNOWN,
                )
            )
        )
    }
}
