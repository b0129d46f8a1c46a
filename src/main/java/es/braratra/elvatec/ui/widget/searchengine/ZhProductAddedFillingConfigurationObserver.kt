package es.braratra.elvatec.ui.widget.searchengine

import android.widget.Toast
import androidx.lifecycle.Observer
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status

/**
 * Hears the fillings picked in the checkout panel being added to the cart: the loading shows while
 * they go and hides once the cart answers; an error is told with the server's text.
 */
class ZhProductAddedFillingConfigurationObserver(private val controller: ProductActionController) : Observer<Resource<ShopCartBO>> {

    override fun onChanged(resource: Resource<ShopCartBO>?) {
        when (resource?.status) {
            Status.LOADING -> controller.setLoading(true, false)
            Status.SUCCESS -> {
                controller.onProductAdded()
                controller.setLoading(false, false)
            }
            Status.ERROR -> {
                controller.setLoading(false, false)
                resource.error?.description?.takeIf { it.isNotBlank() }?.let { message ->
                    Toast.makeText(controller.panelSizeSelectorComponent.context, message, Toast.LENGTH_LONG).show()
                }
            }
            null -> Unit
        }
    }
}
