package es.braratra.elvatec.manager

import es.braratra.elvatec.data.bo.StockManagerBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The product whose stock in the physical stores the user is looking at (none until one is set).
 */
@Singleton
class StockManager @Inject constructor() {

    var stockManagerBO: StockManagerBO? = null
}
