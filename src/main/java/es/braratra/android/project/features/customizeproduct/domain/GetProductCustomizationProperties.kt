/*
 * Contract for loading a product's customization config for a colour and store, returned as
 * LiveData carrying an AsyncResult of ProductCustomizationConfigVO.
 */
package es.braratra.android.project.features.customizeproduct.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

interface GetProductCustomizationProperties {

	suspend fun getProductCustomizationProperties(
		product: ProductBundleBO,
		colorId: String,
		storeBO: StoreBO,
	): LiveData<AsyncResult<ProductCustomizationConfigVO>>

}
