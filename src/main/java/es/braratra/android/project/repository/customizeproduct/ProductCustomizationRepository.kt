/*
 * Declares one suspend entry point that yields a store's customization config as LiveData wrapped
 * in AsyncResult.
 */
package es.braratra.android.project.repository.customizeproduct

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.customizeproduct.ProductCustomizationPropertiesBO

interface ProductCustomizationRepository {
    suspend fun getCustomizeProductConfig(storeId: Long): LiveData<AsyncResult<ProductCustomizationPropertiesBO>>
}
