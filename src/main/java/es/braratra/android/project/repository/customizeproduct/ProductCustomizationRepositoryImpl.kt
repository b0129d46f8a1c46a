/*
 * Serves a store's product customization config through NetworkBoundResource, with the cache data
 * source as the local store and the web-service data source as the remote one. The anonymous
 * subclass closes over storeId, so the cache read, the remote call and the cache write all use the
 * same store key. Remote DTOs are mapped by CustomizeProductPropertiesMapper, so saveCallResults
 * receives a business object rather than the DTO. A new resource is built on each call and exposed
 * as LiveData.
 */
package es.braratra.android.project.repository.customizeproduct

import androidx.lifecycle.LiveData
import es.braratra.android.project.api.customizeproduct.CustomizeProductDataSource
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.local.customizeproduct.CustomizeProductCacheDataSource
import es.braratra.android.project.model.customizeproduct.CustomizableProductPropertiesDTO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationPropertiesBO
import es.braratra.android.project.repository.customizeproduct.mapper.CustomizeProductPropertiesMapper
import es.braratra.android.project.repository.util.NetworkBoundResource

class ProductCustomizationRepositoryImpl(
    private val wsDatasource: CustomizeProductDataSource,
    private val cacheDataSource: CustomizeProductCacheDataSource
) : ProductCustomizationRepository {

    override suspend fun getCustomizeProductConfig(storeId: Long): LiveData<AsyncResult<ProductCustomizationPropertiesBO>> {
        val customizeProductConfig =
            object : NetworkBoundResource<ProductCustomizationPropertiesBO, CustomizableProductPropertiesDTO>() {
                override suspend fun saveCallResults(item: ProductCustomizationPropertiesBO) {
                    cacheDataSource.saveCustomizeProductConfig(storeId, item)
                }

                // Reports true only when the cache returned null, so any cached config counts as
                // current and no expiry is checked here.
                override fun shouldFetch(data: ProductCustomizationPropertiesBO?): Boolean = data == null

                override suspend fun loadFromDb() = cacheDataSource.getCustomizeProductConfig(storeId)

                override suspend fun requestCallAsync() = wsDatasource.getCustomizeProductProperties(storeId)

                override fun processResponse(response: CustomizableProductPropertiesDTO) = CustomizeProductPropertiesMapper.dtoToBO(response)
            }.build()
        return customizeProductConfig.asLiveData()
    }
}
