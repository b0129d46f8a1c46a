/*
 * Declares the Retrofit GET endpoint for a store's product customizations, with storeId filling
 * the {storeId} segment and the response body converted into the DTO.
 */
package es.braratra.android.project.api.customizeproduct

import es.braratra.android.project.model.customizeproduct.CustomizableProductPropertiesDTO

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface CustomizeProductsWs {
    @Headers("NO_INCLUDE_LANGUAGE_CATALOG: Use")
    @GET(value = "catalog/store/{storeId}/customizations")
    suspend fun getProductCustomizationConfig(@Path("storeId") storeId: Long): CustomizableProductPropertiesDTO
}
