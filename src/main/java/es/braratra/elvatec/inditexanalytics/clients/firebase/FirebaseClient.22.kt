package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.content.Context
import android.os.Bundle
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import es.braratra.elvatec.util.PartNumberUtils

/**
 * Every event and screen name built here passes brandId and store to getScreenName. store starts
 * as null, so getScreenName has to cope with a null store.
 */
open class FirebaseClient(context: Context) : Trackeable {
    private val brandId: String
    private var store: StoreBO? = null

    /**
     * The screen path is plain string concatenation with no encoding. "camisa" gives
     * "resultados/lista?q=camisa", and a null term gives the literal "resultados/lista?q=null".
     */
    override fun onSearchedScrollEndOfPage(searchTerm: String?, ) {
        onGenericAnalyticsEvent(
            "navegacion",
            "buscador",
            "catalogo",
            "buscador",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "resultados/lista?q=" + searchTerm,
                "catalogo",
                "buscador"
            ),
            "final_pagina",
            null, null,
            "onSearchedScrollEndOfPage"
        )
    }

    /**
     * This is identical to onMapSelectedStore. Whether the event counts as a store or a drop-point
     * selection depends only on what getShippingScreen returns for this procedence.
     */
    override fun onMapSelectedDropPoint(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
    ) {
        onMapSelectedStoreDropPoint(procedence, getShippingScreen(procedence, null, true), id, partNumber)
    }

    override fun onMapSelectedStore(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
    ) {
        onMapSelectedStoreDropPoint(procedence, getShippingScreen(procedence, null, true), id, partNumber)
    }

    override fun onMapSelectedStoreDropPoint(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        id: String?,
        partNumber: String?,
    ) {
        // nullParamsCheck runs before the sentinel check, so it also sees calls that are then
        // dropped as NOT_SPECIFIED_BY_DEVELOPER.
        val nullParams = mapOf("shippingScreen" to shippingScreen, "procedence" to procedence)
        nullParamsCheck("onMapSelectedStoreDropPoint", nullParams)
        // If either value is the NOT_SPECIFIED_BY_DEVELOPER sentinel, no event is sent, only the
        // log. A null procedence is not the sentinel and still reaches the event, with null
        // cf/category and "" section/pageType in the screen name.
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapSelectedStoreDropPoint")
        } else {
            val eventActionCategoryName: String
            // The page title uses getReference(partNumber), while the STOCK bundle below uses
            // getMocaca(partNumber). These are two different derivations of the same part number.
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, PartNumberUtils.getReference(partNumber))
            var mParamsBundle: Bundle? = null
            var eventLabel: String? = id
            // STOCK builds its own bundle with product reference and store id. Every other
            // procedence takes whatever getParamsMap returns for the shipping screen.
            if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) {
                mParamsBundle = Bundle().apply {
                    putString("im_product_reference", PartNumberUtils.getMocaca(partNumber))
                    putString("im_physical_store_id", id)
                }
            } else mParamsBundle = getParamsMap(shippingScreen, id)
            // The STOCK test must come before the plain STORE_MAP test, or "reservar" could never
            // be chosen. Any screen other than STORE_MAP, including null, ends up as
            // "seleccionar_droppoint".
            eventActionCategoryName =
                if (ShippingScreen.STORE_MAP == shippingScreen && ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) {
                    "reservar"
                } else if (ShippingScreen.STORE_MAP == shippingScreen) {
                    "seleccionar_tienda"
                } else {
                    "seleccionar_droppoint"
                }
            // For STOCK the label becomes the full partNumber rather than the store id. The store
            // id still travels in the bundle as im_physical_store_id.
            if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) eventLabel = partNumber
            onGenericAnalyticsEvent(
                procedence?.cf,
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                eventActionCategoryName, eventLabel, mParamsBundle, "onMapSelectedStoreDropPoint"
            )
        }
    }

    /**
     * This path always passes a null id, partNumber, stockManager and categoryFullPath, so the
     * "id" entry in onScreenMapShown's null check is null on every call from here.
     */
    override fun onScreenDropPointMapDetail(procedence: ProcedenceAnalyticsLocateStoreDropPoint?) {
        onScreenMapShown(procedence, getShippingScreen(procedence, null, true), null, null, null, null)
    }

    override fun onScreenMapShown(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        shippingScreen: ShippingScreen?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
    ) {
        // id is checked on every call. The product fields are checked only in the STOCK branch,
        // where they are used.
        nullParamsCheck("onScreenMapShown", mapOf("procedence" to procedence, "shippingScreen" to shippingScreen, "id" to id))

        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onScreenMapShown")
        } else {

            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, PartNumberUtils.getReference(partNumber))

            var params: Bundle? = null

            // There are three parameter shapes. STOCK sends the full product bundle,
            // SHIPPING_STORE and SEARCHER send only the store id, and any other procedence sends
            // null params.
            if (ProcedenceAnalyticsLocateStoreDropPoint.STOCK == procedence) {
                nullParamsCheck("onScreenMapShown", mapOf("partNumber" to partNumber, "stockManager" to stockManager, "categoryFullPath" to categoryFullPath))
                params = Bundle()
                putSafeString(params, "im_physical_store_id", id)
                putSafeString(params, "im_category_season", stockManager?.season)
                putCategories(params, categoryFullPath)
                // Reference, type and product dimensions come from stockManager, while size comes
                // from partNumber. Both inputs must describe the same item for the bundle to be
                // consistent.
                putSafeString(params, "im_product_reference", PartNumberUtils.getMocaca(stockManager?.reference))
                putSafeString(params, "im_product_color", stockManager?.color)
                putSafeString(params, "im_product_section", getCD108(stockManager, categoryFullPath))
                putSafeString(params, "im_product_family", getCD110(stockManager, categoryFullPath))
                putSafeString(params, "im_product_subfamily", getCD112(stockManager, categoryFullPath))
                putSafeString(params, "im_product_size", PartNumberUtils.getSizeReference(partNumber))
                // This is hard-coded to true and does not depend on stockManager.
                putSafeString(params, "im_product_stock", toConfirmationConstant(true))
                // A null stockManager or flag is reported as false.
                putSafeString(params, "im_product_online_only", toConfirmationConstant(stockManager?.isOnlyOnline ?: false))
                putSafeString(params, "im_product_type", PartNumberUtils.getTypeReference(stockManager?.reference))
                putSafeString(params, "im_product_gender", AnalyticsUtils.getGenderDimension(stockManager?.section))
                putSafeString(params, "im_product_status", AnalyticsUtils.getProductState(stockManager?.isOnSpecial))
                // This runs after all common keys are put, so any key it puts with the same name
                // replaces the common value.
                onScreenMapShownForStockParamsBundleExceptionBrands(params)
            } else if (ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE == procedence || ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER == procedence) {
                params = Bundle()
                putSafeString(params, "im_physical_store_id", id)
            }

            onGenericAnalyticsScreenShow(
                procedence?.section,
                procedence?.pageType, AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ), params, "onScreenMapShown"
            )
        }

    }

    override fun onScreenStoreMapDetail(
        procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
        id: String?,
        partNumber: String?,
        stockManager: StockManagerBO?,
        categoryFullPath: String?,
    ) {
        onScreenMapShown(procedence, getShippingScreen(procedence, null, true), id, partNumber, stockManager, categoryFullPath)
    }

    override fun onMapOpenMapClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        // The shipping screen is derived from procedence alone, before the null check.
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapOpenMapClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapOpenMapClicked")
        } else {
            // Unlike the other map actions, the page title here gets no product reference, even
            // though partNumber is passed in.
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, null)
            // Open-map and how-to-go use getParamsMap. Favourite and call actions build a bundle
            // with only im_physical_store_id.
            val paramPair = getParamsMap(shippingScreen, storeId)
            onGenericAnalyticsEvent(
                procedence?.cf, procedence?.category, procedence?.section, procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "desplegar_mapa", storeId, paramPair, "onMapOpenMapClicked"
            )
        }
    }

    /**
     * Favourite events use the fixed "perfil_comprador" in place of procedence.cf. Category,
     * section and page type still come from procedence.
     */
    override fun onMapAddFavouriteClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapAddFavouriteClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapAddFavouriteClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = Bundle()
            putSafeString(paramPair, "im_physical_store_id", storeId)
            onGenericAnalyticsEvent(
                "perfil_comprador",
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "anadir_tienda_favorita", storeId, paramPair, "onMapAddFavouriteClicked"
            )
        }
    }

    /**
     * This mirrors onMapAddFavouriteClicked. Only the action "eliminar_tienda_favorita" differs.
     */
    override fun onMapDropFavouriteClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapDropFavouriteClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapDropFavouriteClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = Bundle()
            putSafeString(paramPair, "im_physical_store_id", storeId)
            onGenericAnalyticsEvent(
                "perfil_comprador",
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "eliminar_tienda_favorita", storeId, paramPair, "onMapDropFavouriteClicked"
            )
        }
    }

    /**
     * Unlike the favourite actions, this one keeps procedence.cf, but it uses the same single-key
     * store bundle.
     */
    override fun onMapCallToStoreClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("procedence" to procedence, "storeId" to storeId, "partNumber" to partNumber)
        nullParamsCheck("onMapCallToStoreClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapCallToStoreClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = Bundle()
            putSafeString(paramPair, "im_physical_store_id", storeId)
            onGenericAnalyticsEvent(
                procedence?.cf,
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ),
                "llamar_tienda", storeId, paramPair, "onMapCallToStoreClicked"
            )
        }
    }

    /**
     * This is built like onMapOpenMapClicked, except the page title includes the product
     * reference.
     */
    override fun onMapHowToGoClicked(storeId: String?, procedence: ProcedenceAnalyticsLocateStoreDropPoint?, partNumber: String?) {
        val shippingScreen = getShippingScreen(procedence, null, true)
        val nullParams = mapOf("storeId" to storeId, "procedence" to procedence, "partNumber" to partNumber)
        nullParamsCheck("onMapHowToGoClicked", nullParams)
        if (ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER == procedence || ShippingScreen.NOT_SPECIFIED_BY_DEVELOPER == shippingScreen) {
            logErrorMessageShipping(procedence, shippingScreen, "onMapHowToGoClicked")
        } else {
            val productReference = PartNumberUtils.getReference(partNumber)
            val pageTitleAux = getPageTitleStoreDropPoint(procedence, shippingScreen, productReference)
            val paramPair = getParamsMap(shippingScreen, storeId)
            onGenericAnalyticsEvent(
                procedence?.cf,
                procedence?.category,
                procedence?.section,
                procedence?.pageType,
                AnalyticsConstants.PageTitleConstants.getScreenName(
                    store,
                    brandId,
                    pageTitleAux,
                    procedence?.section ?: "",
                    procedence?.pageType ?: ""
                ), "ver_ruta", storeId, paramPair, "onMapHowToGoClicked"
            )
        }
    }

    /**
     * The three wallet events share a fixed category, section and page type, and an empty page
     * title for getScreenName. Only the action and label differ. A null error gives a null label.
     */
    override fun onActivateCardErrorForm(error: ErrorField?) {
        val nullParams = mapOf("error" to error)
        nullParamsCheck("onActivateCardErrorForm", nullParams)
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "perfil_usuario",
                "wallet"
            ),
            "error_tarjeta_credito",
            error?.fieldName,
            null,
            "onActivateCardErrorForm"
        )
    }

    /**
     * The label is whatever getServerErrorLabel produces for serverError, including when it is
     * null.
     */
    override fun onActivateCardServerError(serverError: ServerError?) {
        val nullParams = mapOf("serverError" to serverError)
        nullParamsCheck("onActivateCardServerError", nullParams)
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "perfil_usuario",
                "wallet"
            ),
            "error_servidor_tarjeta_credito",
            AnalyticsUtils.getServerErrorLabel(serverError),
            null,
            "onActivateCardServerError"
        )
    }

    /**
     * cardType is sent unchanged as the label, so a null type is sent as a null label.
     */
    override fun onActivateCardSuccess(cardType: String?) {
        val nullParams = mapOf("cardType" to cardType)
        nullParamsCheck("onActivateCardSuccess", nullParams)
        onGenericAnalyticsEvent(
            "perfil_comprador",
            "wallet",
            "perfil_usuario",
            "wallet",
            AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "",
                "perfil_usuario",
                "wallet"
            ),
            "tarjeta_anadida_ok",
            cardType,
            null,
            "onActivateCardSuccess"
        )
    }

}
