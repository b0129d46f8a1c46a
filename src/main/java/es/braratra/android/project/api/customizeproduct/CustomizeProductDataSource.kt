/*
 * Fetches a store's product customization configuration by handing the store id to the
 * CustomizeProductsWs call and returning its result unchanged.
 */
package es.braratra.android.project.api.customizeproduct

import es.braratra.android.project.model.customizeproduct.CustomizableProductPropertiesDTO

class CustomizeProductDataSource(private val customizeProductsWs: CustomizeProductsWs) {
    suspend fun getCustomizeProductProperties(storeId: Long): CustomizableProductPropertiesDTO {
        return customizeProductsWs.getProductCustomizationConfig(storeId)
    }
}
