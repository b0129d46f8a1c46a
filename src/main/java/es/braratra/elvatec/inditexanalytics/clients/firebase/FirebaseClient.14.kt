package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

open class FirebaseClient(private val brandId: String) : Trackeable {

    /**
     * Passed unchanged to every getScreenName call in this class, including while it is still
     * null.
     */
    private var store: StoreBO? = null

    override fun onBundleSetProcessOrderClicked(product: ProductBundleBO?) {
        // A null product sends no event.
        if (product != null) {
            // Example: product reference "123" gives the page reference
            // "123/compra_look/lista_articulos".
            val pageReference = "${product.reference}/compra_look/lista_articulos"
            val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageReference, "catalogo", "ficha_bundle")
            onGenericAnalyticsEvent("checkout", "ficha_bundle", "catalogo", "ficha_bundle", pageTitle, "tramitar_pedido", null, null, "onBundleSetProcessOrderClicked")
        }
    }

    override fun onBundleSetSizeSelected(product: ProductBundleBO?, selectedSize: SizeBO?, bundleReference: String?) {
        // Both the product and the size are required, or nothing is tracked. bundleReference may
        // still be null.
        if (product != null && selectedSize != null) {
            val cf = "checkout"
            val section = "catalogo"
            val pageType = "ficha_bundle"
            // Unlike onBundleSetProcessOrderClicked, the page reference comes from bundleReference
            // through onBundleSetPageTitleParamsExceptionsBrands, not from the product.
            val pageReference = onBundleSetPageTitleParamsExceptionsBrands(bundleReference)
            val action: String = "seleccionar_talla"
            // Example: bundleReference "B1" gives "B1-<mocacoca>-talla_<converted size>". A null
            // bundleReference puts the text "null" before the first dash.
            val label = bundleReference + "-" + PartNumberUtils.getMocacoca(product) + "-talla_" + SizeUtils.convertSizesToNumber(selectedSize.name)
            val bundle = Bundle()
            // The cast relies on the bundle product also being a ProductBO, and it throws if it is
            // not. The label above uses getMocacoca, but this parameter uses getMocaca.
            bundle.putString("im_product_reference", PartNumberUtils.getMocaca(product as ProductBO))
            bundle.putSafeString("im_product_size", SizeUtils.convertSizesToNumber(selectedSize.name))
            bundle.putSafeString("im_bundle_reference", bundleReference)
            val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageReference, section, pageType)
            onGenericAnalyticsEvent(cf, "ficha_bundle", section, pageType, pageTitle, action, label, bundle, "onBundleSetSizeSelected")
        }
    }

    override fun onLoginScreenShown(procedence: ProcedenceAnalyticsOnLoginSection?, storeId: Long?) {
        // A null procedence sends no screen event.
        if (procedence != null) {
            val screenId = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login",
                procedence.section, "acceso")
            onGenericAnalyticsScreenShow(procedence.section, "acceso", screenId, null, "onLoginScreenShown")
        }
    }

    override fun onLoginHomeScreenShown(isInCheckout: Boolean?) {
        // isInCheckout is nullable and is passed straight to getAccessSection and getAccessCF.
        val section = this.getAccessSection(isInCheckout)
        val category = "acceso"
        // A null page reference is used here, while the acceso_login events below pass "login".
        val screenId = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")
        onGenericAnalyticsScreenShow(section, category, screenId, null, "onLoginHomeScreenShown")
    }

    override fun onMyAccountLoginClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val section = this.getAccessSection(isInCheckout)
        // The three My Account access events use category "acceso" and a null page reference. The
        // onLogin* events use "acceso_login" and the "login" reference.
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")

        onGenericAnalyticsEvent(cf, "acceso", section, "acceso", pageTitle, "login", null, null, "onMyAccountLoginClicked")
    }

    override fun onMyAccountLoginFacebookClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")

        onGenericAnalyticsEvent(cf, "acceso", section, "acceso", pageTitle, "login_facebook", null, null, "onMyAccountLoginFacebookClicked")
    }
    override fun onMyAccountRegisterClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, null, section, "acceso")

        onGenericAnalyticsEvent(cf, "acceso", section, "acceso", pageTitle, "registrarse", null, null, "onMyAccountRegisterClicked")
    }
    override fun onLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val label = errorField?.fieldName
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "error_login", label, null, "onLoginFieldError")
    }
    override fun onLoginServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        // Kotlin string concatenation turns a null into the text "null". So a missing serverError
        // gives "cod_null-desc_null". With code 500 and key X, the label is "cod_500-desc_X".
        val label = "cod_" + serverError?.code + "-desc_" + serverError?.key
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "error_servidor_login", label, null, "onLoginServerError")
    }
    override fun onLoginRecoverPasswordClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "recuperar_contrasena", null, null, "onLoginRecoverPasswordClicked")
    }

    override fun onLoginCreateAccountClicked(isInCheckout: Boolean?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "registrarse", null, null, "onLoginCreateAccountClicked")
    }

    override fun onSocialLoginTypeClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val cf = this.getAccessCF(isInCheckout)
        val category = "acceso_login"
        val section = this.getAccessSection(isInCheckout)
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "login", section, "acceso")

        // This sends the same action as onMyAccountLoginFacebookClicked, but under category
        // acceso_login and page reference "login".
        onGenericAnalyticsEvent(cf, category, section, "acceso", pageTitle, "login_facebook", null, null, "onSocialLoginTypeClicked")
    }

    /**
     * These My Account hooks differ only in the two strings passed to trackMyAccountClicked.
     */
    override fun onMyAccountPurchasesClicked() {
        this.trackMyAccountClicked("perfil_comprador", "ver_pedidos")
    }

    override fun onMyAccountReturnsClicked() {
        this.trackMyAccountClicked("perfil_comprador", "ver_devolucion")
    }

    override fun onMyAccountContactClicked() {
        this.trackMyAccountClicked("ayuda", "ver_contacto")
    }

    override fun onMyAccountPaymentClicked() {
        this.trackMyAccountClicked("perfil_comprador", "ver_compra_rapida")
    }

    override fun onMyAccountRateAppClicked() {
        this.trackMyAccountClicked("corporativo", "puntuar_app")
    }

    override fun onMyAccountShareAppClicked() {
        this.trackMyAccountClicked("social", "recomendar_app")
    }

    override fun onMyAccountLogout() {
        this.trackMyAccountClicked("perfil_usuario", "desconectar")
    }

    override fun onMyAccountConfiguration() {
        this.trackMyAccountClicked("configuracion", "ver_configuracion")
    }

    override fun onMyAccountWallet() {
        this.trackMyAccountClicked("perfil_comprador", "ver_wallet")
    }

    override fun onMyAccountNewsletter() {
        this.trackMyAccountClicked("perfil_usuario", "ver_newsletter")
    }

    override fun onScreenModifyPasswordShown() {
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsScreenShow(section, category, pageTitle, null, "onScreenModifyPasswordShown")
    }

    override fun onModifyPasswordSuccess() {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "modificar_contrasena_ok", null, null, "onModifyPasswordSuccess")
    }

    override fun onModifyPasswordError(errorField: ErrorField?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val label = errorField?.fieldName
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_modificar_contrasena", label, null, "onModifyPasswordError")
    }

    override fun onModifyPasswordServerError(code: String?, desc: String?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        // Nulls become empty text here, unlike onLoginServerError. With code "E1" and a null desc,
        // the label is "cod_E1-desc_".
        val label = "cod_" + (code ?: "") + "-desc_" + (desc ?: "")
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_contrasena", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_servidor_modificar_contrasena", label, null, "onModifyPasswordServerError")
    }

    override fun onScreenModifyMailShown() {
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsScreenShow(section, category, pageTitle, null, "onScreenModifyMailShown")
    }

    override fun onModifyMailSuccess() {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "modificar_email_ok", null, null, "onModifyMailSuccess")
    }

    override fun onModifyMailError(errorField: ErrorField?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val label = errorField?.fieldName
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_modificar_email", label, null, "onModifyMailError")
    }

    override fun onModifyMailServerError(code: String?, desc: String?) {
        val cf = "perfil_usuario"
        val section = "perfil_usuario"
        val category = "datos_acceso"
        val label = "cod_" + (code ?: "") + "-desc_" + (desc ?: "")
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "modificar_email", section, category)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, "error_servidor_modificar_email", label, null, "onModifyMailServerError")
    }

    override fun onSummaryCodeAddedSuccess(code: String?, discountType: String?) {
        val cf = "checkout"
        val section = "checkout"
        val category = "resumen_compra"
        val pageTitle: String = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, "datos_pedido", section, category)
        val action = "validar_codigo_ok"
        val label = code
        val params = Bundle()
        // A null discountType is stored as a null value under im_discount_type. The label may also
        // be null.
        params.putString("im_discount_type", discountType)
        onGenericAnalyticsEvent(cf, category, section, category, pageTitle, action, label, params, "onSummaryCodeAddedSuccess")
    }

    override fun onEditAddressScreenShown(address: AddressBO?, gender: Gender?, isFromCheckout: Boolean?, isFullAddressMask: Boolean?) {
        nullParamsCheck(
                "onEditAddressScreenShown", mapOf(
            "address" to address, "gender" to gender,
            "isFromCheckout" to isFromCheckout, "isFullAddressMask" to isFullAddressMask
        )
        )

        // Each of these is assigned exactly once in every branch below, and the compiler enforces
        // that before getScreenName uses them.
        val pageTypeSuffix: String
        val pageTypeBase: String
        val section: String

        var extraParams: Bundle? = null

        // A null isFromCheckout takes the profile path.
        if (isFromCheckout == true) {
            // A null isFullAddressMask counts as a full mask. "modificar" is chosen only when an
            // address exists and the mask is not explicitly false.
            pageTypeSuffix = if (address != null && isFullAddressMask != false) "direccion/modificar" else "direccion/anadir"
            pageTypeBase = "envio"
            section = "checkout"
        } else {
            pageTypeBase = this.onEditAddressScreenShownPageType()
            if (address != null && isFullAddressMask != false) {
                pageTypeSuffix = "modificar"
            } else {
                // Extra screen parameters are built only when adding an address from the profile.
                // Every other path sends null.
                extraParams = Bundle()
                this.onEditAddressScreenShownParamsExceptionsBrands(extraParams, address, gender)
                pageTypeSuffix = "anadir_direccion"
            }
            section = "perfil_usuario"
        }

        // pageTypeSuffix is passed as the page reference and pageTypeBase as the page type.
        val pageTitle = AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, pageTypeSuffix, section, pageTypeBase)
        onGenericAnalyticsScreenShow(section, pageTypeBase, pageTitle, extraParams, "onEditAddressScreenShown")
    }

    override fun onEditAddressSuccess(address: AddressBO?, gender: Gender?, isNewAddress: Boolean?, isFromCheckout: Boolean?) {
        // Null flags are coerced to false before the procedence is chosen.
        val addressData = AnalyticsUtils.getAddressProcedence(isFromCheckout == true, false, isNewAddress == true)
        var label: String? = null
        val bundle: Bundle
        val action: String
        // The new-address branch is checked first, so a new address added during checkout reports
        // anadir_direccion_ok, not modificar_direccion_ok.
        if (isNewAddress == true) {
            label = address?.zipCode
            bundle = Bundle()
            bundle.putString("im_store_zip_code", address?.zipCode ?: label)
            action = "anadir_direccion_ok"
        } else if (isFromCheckout == true) {
            // Both the new-address and checkout paths send the zip code as the label and as
            // im_store_zip_code.
            label = address?.zipCode ?: label
            bundle = Bundle()
            bundle.putString("im_store_zip_code", address?.zipCode)
            action = "modificar_direccion_ok"
        } else {
            // The profile edit sends no label. It sends client type, age and gender instead.
            bundle = Bundle()
            bundle.putString("im_user_client_type", this.getClientType(address))
            bundle.putString("im_user_age", AnalyticsUtils.getUserAge(address))
            bundle.putString("im_user_gender", this.getUserGender(gender))
            action = "modificar_datos_personales_ok"
        }
        onGenericAnalyticsEvent(
                addressData.cf, addressData.category, addressData.section,
                addressData.pageType, AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, addressData.pageTitle, addressData.section, addressData.pageType), action, label, bundle, "onEditAddressSuccess")
    }

    override fun onEditAddressFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) {
        // A null procedence sends nothing. Enum values not listed below still send the event, with
        // an empty action.
        addressProcedence?.let { procedence ->
            val action: String = when (procedence) {
                AddressOpenedFrom.MODIFY_ADDRESS    -> "error_modificar_direccion_usuario"
                AddressOpenedFrom.ADD_ADDRESS       -> "error_anadir_direccion_usuario"
                AddressOpenedFrom.CHECKOUT_MODIFY_ADDRESS -> "error_modificar_direccion_envio"
                AddressOpenedFrom.CHECKOUT_ADD_ADDRESS -> "error_anadir_direccion_envio"
                else                                -> ""
            }

            // The page title and event fields all come from the enum entry itself.
            onGenericAnalyticsEvent(
                    procedence.cf, procedence.category, procedence.section,
                    procedence.pageType, AnalyticsConstants.PageTitleConstants.getScreenName(store, brandId, procedence.pageTitle, procedence.section, procedence.pageType), action, errorField?.fieldName, null, "onEditAddressFieldError")
        }
    }

}
