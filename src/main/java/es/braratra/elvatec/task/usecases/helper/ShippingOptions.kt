/*
 * Carries the parameters of a shipping-method query: an optional zip code or district, a search
 * type and fixed option values.
 */
package es.braratra.elvatec.task.usecases.helper

import es.braratra.elvatec.data.bo.XConfBO

data class ShippingOptions(val zipCode: String?,
                      val searchType: String?,
                      val excluded: Boolean,
                      val option: Long,
                      val xConfBO: XConfBO?,
                      val value: String)
