/*
 * Fetches products that are similar to a given product uid, or that "complete the look" with it,
 * and loads their full details. The store's lowercase country code and the uid are posted
 * synchronously to one of two service paths. Each returned uid is split into a product id and a
 * color id, the product details are fetched through GetWsProductListWithDetailUC, and each product
 * gets one of its returned colors as its default. The products go into similarProducts or
 * lookProducts depending on isRelated. When the request fails, the body is empty or no products
 * come back, onSuccess still receives an empty response value.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.wide_eyes.SimpleWideEyeProductDTO
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.di.modules.ApiModule
import es.braratra.elvatec.data.ws.WideEyesWs
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

/**
 * #Content
 *
 * This UC calls to the Wide Eyes service in order to get the related products of a given one.
 *
 * *Inputs*
 *
 * Recibe como parámetro los siguientes datos:
 *
 * Nombre Propiedad | Descripción
 * ---------------------------------------
 * isRelated | Indica si se quiere obtener productos relacionados o productos “complete the look”
 * uid | Uid del producto seleccionado
 *
 * *Outputs*
 *
 * Devuelve un listado de los productos del wide eyes mostrando los datos que se pasan en el Productbuble.
 */
class GetWideEyesRelatedProductsByPostUC @Inject constructor() : UseCase<GetWideEyesRelatedProductsByPostUC.RequestValues, GetWideEyesRelatedProductsUC.ResponseValue>() {

    // Use Cases
    @Inject
    lateinit var getWsProductDetailListFromIdsUC: GetWsProductListWithDetailUC

    // Webservices
    @Inject
    lateinit var productWs: ProductWs

    @Inject
    lateinit var wideEyesWs: WideEyesWs

    // ----------------------------------------------------------------------------------------------------------------------------- //
    // CONSTANTS
    // ----------------------------------------------------------------------------------------------------------------------------- //

    companion object {

        // The service's paths on the host of the ENDPOINT setting (as PlacesAutocompleteUC).
        private val END_POINT_LOOK get() = ApiModule.getHost() + "v2/RecommendById"
        /**
         * These are getters, so the host is read again on each execution rather than fixed when
         * the class loads.
         */
        private val END_POINT_RELATED get() = ApiModule.getHost() + "v4/SearchById"
    }

    // ----------------------------------------------------------------------------------------------------------------------------- //
    // EXECUTE USE CASE
    // ----------------------------------------------------------------------------------------------------------------------------- //

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<GetWideEyesRelatedProductsUC.ResponseValue>) {

        val responseValue: GetWideEyesRelatedProductsUC.ResponseValue = GetWideEyesRelatedProductsUC.ResponseValue()
        val simpleWideEyeProductDTO = SimpleWideEyeProductDTO()
        val store = StoreUtils.getStore()
        // A missing store leaves country null rather than failing.
        simpleWideEyeProductDTO.country = store?.countryCode?.toLowerCase()
        simpleWideEyeProductDTO.uid = requestValues.uid

        // isRelated true selects the SearchById path and false selects RecommendById; the same
        // flag later decides which response list is filled.
        val endPoint = if (requestValues.isRelated) END_POINT_RELATED else END_POINT_LOOK
        val call = wideEyesWs.getStaticWideEyeByPost("", endPoint, simpleWideEyeProductDTO)
        // execute() blocks the calling thread, and a network exception escapes before the callback
        // is reached.
        val response = call.execute()
        if (response.isSuccessful) {
            response.body()?.let {
                val similarDtolist = it.similars
                if (similarDtolist != null && similarDtolist.isNotEmpty()) {
                    val wideEyesResponse = response.body()
                    val colorsMap: HashMap<String, ArrayList<String>> = HashMap()
                    val idList = ArrayList<Long>()
                    // Each uid has the form "<productId>-<colorId>"
                    wideEyesResponse?.similars?.forEach {
                        // For example, "1234-56" yields id "1234" and color "56"; "1234" or
                        // "1-2-3" do not give exactly two parts and are skipped.
                        val list = it.uid.split("-")
                        if (list.size == 2) {
                            val id = list[0]
                            val color = list[1]
                            // A product id returned more than once collects its colors in response
                            // order and is also added to idList once per occurrence.
                            val colorList = colorsMap[id] ?: ArrayList()
                            colorList.add(color)
                            colorsMap[id] = colorList
                            // A non-numeric id part throws NumberFormatException here.
                            idList.add(id.toLong())
                        }
                    }
                    getProductDetail(idList, colorsMap, requestValues.isRelated, responseValue)
                }
            }
        }

        callback.onSuccess(responseValue)
    }

    private fun getProductDetail(idList: ArrayList<Long>, colors: HashMap<String, ArrayList<String>>, isRelated: Boolean, responseValue: GetWideEyesRelatedProductsUC.ResponseValue) {
        val responseUC = getWsProductDetailListFromIdsUC.executeSynchronous(GetWsProductListWithDetailUC.RequestValues(idList, true))
        responseUC.response?.products?.let { products ->
            if (products.isNotEmpty()) {
                // Colors must be applied before the list is stored, because the same product
                // objects are placed in the response.
                setIdColor(products, colors)
                if (isRelated) {
                    responseValue.similarProducts = products
                } else {
                    responseValue.lookProducts = products
                }
            }
        }
    }

    /**
     * Each product takes the first remaining color for its id and removes it, so the map is
     * consumed. With {"12": ["01","02"]}, the first product 12 gets "01" and the second gets "02".
     * A third product 12, or one with no entry, keeps its existing defaultColorId.
     */
    private fun setIdColor(products: List<ProductBundleBO>, colors: HashMap<String, ArrayList<String>>) {
        products.forEach { product ->
            val colorResponse = colors[product.id.toString()]
            if (colorResponse != null && colorResponse.isNotEmpty()) {
                val color = colorResponse[0]
                colorResponse.removeAt(0)
                product.defaultColorId = color
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------- //
    // REQUEST VALUES
    // ----------------------------------------------------------------------------------------------------------------------------- //

    class RequestValues(val uid: String, val isRelated: Boolean = true) : UseCase.RequestValues()
}
