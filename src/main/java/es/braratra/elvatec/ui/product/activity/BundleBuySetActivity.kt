/*
 * Hosts the set-buying screen. It reads the bundle, the analytics procedence and the category path
 * from the launching intent and titles the screen with the bundle's name. It hands the bundle to
 * the activity-scoped BundleBuySetViewModel and adds BundleBuySetFragment on first creation. It
 * then follows the fragment's cart loading through LoadingCartCallback, answering with an error
 * message or a pluralised toast. Callers go in through startActivity, since the extra keys are
 * private.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.callback.LoadingCartCallback
import es.braratra.elvatec.ui.product.fragment.BundleBuySetFragment
import es.braratra.elvatec.ui.product.viewmodel.BundleBuySetViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * Buys a set: the products of a bundle, each with its size (BundleBuySetFragment).
 */
class BundleBuySetActivity : QuaravoActivity(), LoadingCartCallback {

    /**
     * The toolbar's back arrow is swapped for a close icon, and the back action stays enabled.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val bundle: ProductBundleBO? = intent.getParcelableExtra(EXTRA_BUNDLE)
        title = bundle?.name ?: ResourceUtil.getString(R.string.buy_set__add_label)
        if (bundle != null) {
            // ViewModelProvider(this) scopes the view model to this activity. The bundle is set on
            // every creation, a restore included, whenever the intent carries one.
            ViewModelProvider(this).get(BundleBuySetViewModel::class.java).setProductBundle(bundle)
        }
        // On a restore no new fragment is made; only the loading callback is set again on the
        // fragment already there.
        if (savedInstanceState == null) {
            // A missing procedence, or one of another type, falls back to CATEGORY_PATH. Its name
            // is also passed as the fragment's first argument.
            val procedence = intent.getSerializableExtra(EXTRA_PROCEDENCE) as? ProcedenceAnalyticList ?: ProcedenceAnalyticList.CATEGORY_PATH
            setFragment(BundleBuySetFragment.newInstance(procedence.name, procedence, intent.getStringExtra(EXTRA_CATEGORY_PATH)).also {
                it.setLoadingCartInterface(this)
            })
        } else {
            (fragment as? BundleBuySetFragment)?.setLoadingCartInterface(this)
        }
    }

    override fun showAnimatedLoadingView() {
    }

    override fun hideLoadingAndShowError(error: UseCaseErrorBO?) {
        showErrorMessage(error?.description)
    }

    override fun hideLoadingAndShowSuccess(addedItems: Int) {
        if (ViewUtils.canUse(this)) {
            // addedItems is given twice: once to pick the plural form and once as the format
            // argument, so 3 fills the text with 3.
            Toast.makeText(this, resources.getQuantityString(R.plurals.products_added_to_cart, addedItems, addedItems), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
        private const val EXTRA_PROCEDENCE = "EXTRA_PROCEDENCE"
        private const val EXTRA_CATEGORY_PATH = "EXTRA_CATEGORY_PATH"

        @JvmStatic
        fun startActivity(activity: Activity?, bundle: ProductBundleBO, procedence: ProcedenceAnalyticList?, categoryPath: String?) {
            // A null or unusable caller starts nothing. A null procedence reaches onPostCreate as
            // CATEGORY_PATH, and a null category path is passed on as null.
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, BundleBuySetActivity::class.java)
                    .putExtra(EXTRA_BUNDLE, bundle)
                    .putExtra(EXTRA_PROCEDENCE, procedence)
                    .putExtra(EXTRA_CATEGORY_PATH, categoryPath))
            }
        }
    }
}
