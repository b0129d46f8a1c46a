/*
 * Turns a textual error code into an IndomError by matching it against the key lists in IndomError
 * and looking up a localized message in the string resources. One variant maps codes without
 * conditions; the other also checks a cart item and returns NoError when the item does not show
 * the matching condition. Unknown or null codes give NoError in both.
 */
package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.util.ResourceUtil

class IndomErrorFactory {
    companion object {
        private const val STRING_RESOURCE_PART_NAME = "indom_error_"

        /**
         * Subdivision keys yield a NoStockError whose message is looked up with the code 115, not
         * with the subdivision key; e.g. "116" produces code 115 and the resource indom_error_115.
         */
        fun getIndomError(errorCode:String?):IndomError{
            return when{
                IndomError.NO_STOCK_ERROR_KEYS.contains(errorCode) ->{
                    IndomError.NoStockError(IndomError.NO_STOCK_ERROR,getErrorMessage(errorCode))
                }
                IndomError.GIFT_PACKING_ERROR_KEYS.contains(errorCode) ->{
                    IndomError.GiftPackingError(IndomError.GIFT_PACKING_ERROR, getErrorMessage(errorCode))
                }
                IndomError.REGION_ERROR_KEYS.contains(errorCode) ->{
                    IndomError.RegionError(IndomError.REGION_ERROR, getErrorMessage(errorCode))
                }
                IndomError.SUBDIVISION_ERROR_KEYS.contains(errorCode) ->{
                    IndomError.NoStockError(IndomError.NO_STOCK_ERROR, getErrorMessage(IndomError.NO_STOCK_ERROR.toString()))
                }
                else -> IndomError.NoError()
            }
        }
        /**
         * A null cart item fails every condition check below, so with a null item this variant
         * always yields NoError.
         */
        fun getIndomError(cartItem:CartItemBO?,strErrorCode:String?):IndomError{
            return when{
                IndomError.NO_STOCK_ERROR_KEYS.contains(strErrorCode) ->{
                    getNoStockErrorIfNeeded(IndomError.NO_STOCK_ERROR,strErrorCode,cartItem)
                }
                IndomError.GIFT_PACKING_ERROR_KEYS.contains(strErrorCode) ->{
                    getPackingErrorIfNeeded(IndomError.GIFT_PACKING_ERROR,strErrorCode,cartItem)
                }
                IndomError.REGION_ERROR_KEYS.contains(strErrorCode) ->{
                    getRegionErrorIfNeeded(IndomError.REGION_ERROR,strErrorCode,cartItem)
                }
                IndomError.SUBDIVISION_ERROR_KEYS.contains(strErrorCode) ->{
                    getNoStockErrorIfNeeded(IndomError.NO_STOCK_ERROR,IndomError.NO_STOCK_ERROR.toString(),cartItem)
                }
                else -> IndomError.NoError()
            }
        }

        private fun getNoStockErrorIfNeeded(indomErrorCode: Int, strErrorCode: String?, cartItem: CartItemBO?): IndomError{
            return if(cartItem?.isOutOfStock == true){
                IndomError.NoStockError(indomErrorCode, getErrorMessage(strErrorCode))
            }else{
                IndomError.NoError()
            }
        }

        private fun getSubdivisionOrderErrorIfNeeded(indomErrorCode: Int, strErrorCode: String): IndomError.OrderSubdivisionError{
            return IndomError.OrderSubdivisionError(indomErrorCode, getErrorMessage(strErrorCode))
        }
        private fun getPackingErrorIfNeeded(indomErrorCode: Int, strErrorCode: String?, cartItem: CartItemBO?): IndomError{
            // Gift packing only counts when the item has isDepartedFromPhysicalStore set, while
            // the region error below needs the item to be out of stock instead.
            return if(cartItem?.isDepartedFromPhysicalStore == true){
                IndomError.GiftPackingError(indomErrorCode, getErrorMessage(strErrorCode))
            }else{
                IndomError.NoError()
            }
        }
        private fun getRegionErrorIfNeeded(indomErrorCode: Int, strErrorCode: String?, cartItem: CartItemBO?): IndomError{
            return if(cartItem?.isOutOfStock == true){
                IndomError.RegionError(indomErrorCode, getErrorMessage(strErrorCode))
            }else{
                IndomError.NoError()
            }
        }


        /**
         * Builds the resource name by appending the code to indom_error_, e.g. "117" looks up
         * indom_error_117 and a null code gives indom_error_null. A resource id of 0 or less means
         * no such string exists, and an empty message is returned.
         */
        private fun getErrorMessage(strErrorCode: String?):String{
            val intErrorMessageKeyResId = ResourceUtil.getStringResourceByName(STRING_RESOURCE_PART_NAME+strErrorCode)
            return if(intErrorMessageKeyResId > 0)
                ResourceUtil.getString(intErrorMessageKeyResId) else ""
        }
    }
}
