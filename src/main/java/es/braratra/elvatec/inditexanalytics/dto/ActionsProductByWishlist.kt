/*
 * Pairs an optional cart item with its ProcedenceAnalyticClick value, so both travel as one
 * immutable argument.
 */
package es.braratra.elvatec.inditexanalytics.dto

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick

class ActionsProductByWishlist(val cartItemBO: CartItemBO?,
                               val procedenceAnalyticClick: ProcedenceAnalyticClick)
