/*
 * Maps a shipping kind and an express flag to a drawable resource id. Every method is open, so a
 * subclass can change the icon for one kind without touching the mapping.
 */
package es.braratra.elvatec.manager

import es.braratra.elvatec.R

open class ShippingKindIconManager {
    open fun getNormalShippingIcon(): Int {
        return R.drawable.info_shipping_normal
    }

    open fun getExpressShippingIcon(): Int {
        return R.drawable.info_shipping_expres
    }

    open fun getDefaultDrawable(): Int {
        return getNormalShippingIcon();
    }

    /**
     * Kinds are matched exactly and with case. The flag matters only for "delivery", so ("pickup",
     * true) gives the pick-up icon. Unknown kinds fall back to getDefaultDrawable.
     */
    open fun getDrawableForSkippingKind(shippingKind: String, isExpress: Boolean): Int {
        return when (shippingKind) {
            "delivery" -> if (isExpress) getExpressShippingIcon() else getNormalShippingIcon()
            "droppoint" -> getDropPointIcon()
            "pickup" -> getPickUpIcon()
            "dropbox" -> getDropBoxIcon()

            else -> {
                getDefaultDrawable()
            }
        }
    }

    /**
     * Here this returns the same drawable as getDropPointIcon.
     */
    open fun getDropBoxIcon(): Int {
        return R.drawable.info_shipping_droppoin
    }

    open fun getPickUpIcon(): Int {
        return R.drawable.info_shipping_shop
    }

    open fun getDropPointIcon(): Int {
        return R.drawable.info_shipping_droppoin
    }
}
