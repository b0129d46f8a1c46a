/*
 * Adapts the XMedia use case to the GetProductCustomizationProperties interface. The call goes
 * straight through with the product and color, and the store argument is not passed on.
 */
package es.braratra.android.project.features.customizeproduct.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

class GetProductCustomizationPropertiesFromXMedia (val getProductCustomizationPropertiesUseCase: GetProductCustomizationPropertiesFromXMediaUseCase):
    GetProductCustomizationProperties {
    override suspend fun getProductCustomizationProperties(product: ProductBundleBO, colorId: String, storeBO: StoreBO): LiveData<AsyncResult<ProductCustomizationConfigVO>> {
        return getProductCustomizationPropertiesUseCase.invoke(product, colorId)
    }

}
