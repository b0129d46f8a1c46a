/*
 * Keeps the on/off state of the big sizes style on product detail and exposes it both as a plain
 * value and as LiveData. Questions about which colors have a big sizes style are passed to a
 * BigSizesController.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.ui.product.controller.BigSizesController
import es.braratra.elvatec.util.common.QuaravoLiveData

class ProductDetailExtraLogicViewModel : ViewModel() {

    private var showBigSizesStyle: Boolean = false
    private val bigSizesController = BigSizesController()

    /**
     * Starts with the field's initial value of false, so observers see the style as off before any
     * toggle.
     */
    private var showBigSizesStyleLiveData = QuaravoLiveData<Boolean>(showBigSizesStyle)

    fun isBigSizesEnabled(): Boolean {
        return bigSizesController.isBigSizesEnabled
    }

    fun getBigSizesStyleId(color: ColorBO): String? {
        return bigSizesController.getBigSizesStyleId(color)
    }

    fun colorHasBigSizeStyle(color: ColorBO): Boolean {
        return bigSizesController.colorHasBigSizeStyle(color)
    }

    fun getShowBigSizeStyleLiveData(): LiveData<Boolean> {
        return showBigSizesStyleLiveData
    }

    fun getShowBigSizeStyle(): Boolean {
        return showBigSizesStyle
    }

    fun toggleBigSizeMode() {
        showBigSizesStyle = !showBigSizesStyle
        // The field changes at once but postValue reaches observers later, so getShowBigSizeStyle
        // can be ahead of the LiveData for a moment.
        showBigSizesStyleLiveData.postValue(showBigSizesStyle)
    }
}
