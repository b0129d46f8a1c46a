/*
 * Implements GetProductCustomizationProperties on top of
 * GetProductCustomizationPropertiesFromCMSUseCase, forwarding all three arguments in the same
 * order and returning its LiveData unchanged.
 */
package es.braratra.android.project.features.customizeproduct.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

class GetProductCustomizationPropertiesFromCMS(
	val getProductCustomizationPropertiesUseCase: GetProductCustomizationPropertiesFromCMSUseCase,
)  : GetProductCustomizationProperties {

	/**
	 * Swapping this class for GetProductCustomizationPropertiesDefault changes only which use case
	 * serves the call, since the signature and result type are identical.
	 */
	override suspend fun getProductCustomizationProperties(
		product: ProductBundleBO, 
		colorId: String, 
		storeBO: StoreBO,
	): LiveData<AsyncResult<ProductCustomizationConfigVO>> = 
		getProductCustomizationPropertiesUseCase(product, colorId, storeBO)

}
