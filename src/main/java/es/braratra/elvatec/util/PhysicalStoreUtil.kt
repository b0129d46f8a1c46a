/*
 * Finds the configured store status entry whose store id list contains the given physical store's
 * id; returns null when none matches or none are configured.
 */
@file:JvmName("PhysicalStoreUtil")

package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.StoreStatusPropertiesBO
import es.braratra.elvatec.data.repository.config.AppConfiguration

fun getStatusForPhysicalStoreById(physicalStoreBO: PhysicalStoreBO): StoreStatusPropertiesBO? =
    AppConfiguration.getStoreStatusPropertiesValue()?.find {status ->
        status.storeIds.any { it == physicalStoreBO.id}
    }
