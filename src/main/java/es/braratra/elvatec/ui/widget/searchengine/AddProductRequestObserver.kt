package es.braratra.elvatec.ui.widget.searchengine

import android.widget.Toast
import androidx.lifecycle.Observer
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status

/**
 * Hears a product the size panel adds to the cart (the answer is the cart) or to a wishlist: the
 * loading shows while it goes, the panel closes once it is added and, for the cart, the checkout
 * panel shows what was added; an error is told with the server's text.
 */
class AddProductRequestObserver(private val controller: ProductActionController) : Observer<Resource<*>> {

    override fun onChanged(resource: Resource<*>?) {
        when (resource?.status) {
            Status.LOADING -> controller.setLoading(true, true)
            Status.SUCCESS -> {
                controller.onProductAdded()
                if (resource.data is ShopCartBO) {
                    controller.showCartCheckoutTopPanel()
                } else {
                    controller.setLoading(false, false)
                }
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
