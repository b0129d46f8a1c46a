package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType

/**
 * Each Trackeable callback here builds a screen name from store, brandId, a page title, a section
 * and the page type "acceso", then sends one analytics event or screen view.
 */
open class FirebaseClient : Trackeable {

    /**
     * Read by every getScreenName call below, together with store.
     */
    private val brandId: String?
    private var store: StoreBO? = null

    override fun onSocialLoginSuccess(
            user: UserBO?, gender: Gender?,
            address: AddressBO?, isInCheckout: Boolean?,
            isWorldWide: Boolean?,
            loginType: LoginType?,
            isSubscribedNewsletter : Boolean?
    ) {
        // The method name is passed as a label, so keep it in step with the method if the method
        // is renamed.
        nullParamsCheck(
                "onSocialLoginSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isWorldWide" to isWorldWide,
                        "loginType" to loginType
                )
        )

        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val userClientType = getClientType(address)

        // Runs before the event below is sent. Keep this order if the event should follow the
        // property update.
        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val bundle = Bundle()
        bundle.putString("im_user_type", "registrado")
        bundle.putString("im_user_quick_buy", userQuickBuy)
        bundle.putString("im_user_client_type", userClientType)
        // If user or userId is null, toString() gives the text "null", so this key is always
        // present.
        bundle.putString("im_user_id", user?.userId.toString())
        bundle.putString("im_user_age", userAge)
        bundle.putString("im_user_gender", userGender)
        // Only the social login success bundle carries a login type from loginType. The social
        // register bundle below has none.
        bundle.putString("im_user_login_type", getCD136(loginType))

        // Runs after the shared keys are written. Any key it writes with one of those names
        // replaces the value set above, because a Bundle keeps one value per key.
        onSocialLoginSuccessParamsExceptionsBrands(bundle, user)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        // When loginType is null, the event category is null.
        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "iniciar_sesion_ok",
                bundle = bundle, methodName = "onSocialLoginSuccess"
        )
    }

    override fun onSocialLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_login",
                errorField?.fieldName, methodName = "onSocialLoginFieldError"
        )
    }

    override fun onSocialLoginServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)
        // The server error becomes the event label, in the slot that field-error events use for
        // the field name.
        val errorLabel = AnalyticsUtils.getServerErrorLabel(serverError)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_servidor_login",
                errorLabel, methodName = "onSocialLoginServerError"
        )
    }

    override fun onSocialLoginPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection, "acceso"
        )

        // The event uses the fixed "legal" value in the first slot instead of accessCF, so
        // isInCheckout only affects the section here.
        onGenericAnalyticsEvent(
                "legal", loginType?.category, accessSection, "acceso",
                screenName,
                "ver_politica_privacidad",
                methodName = "onSocialLoginPrivacyPolicyClicked"
        )
    }

    override fun onSocialLoginSubscribeNewsletter(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleWhenIsSocialLogin(loginType),
                accessSection,
                "acceso"
        )

        // The social login newsletter action is "alta_fidelizacion_ok". The social register one
        // below is "alta_newsletter_ok".
        onGenericAnalyticsEvent(
                "newsletter",
                loginType?.category,
                accessSection,
                "acceso",
                screenName,
                "alta_fidelizacion_ok",
                methodName = "onSocialLoginSubscribeNewsletter"
        )
    }

    override fun onSocialLoginAccountBindingClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                getPageTitleWhenIsSocialLogin(loginType), accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "vincular_cuentas",
                methodName = "onSocialLoginAccountBindingClicked"
        )
    }

    override fun onScreenSocialLoginRegisterShown(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)

        // Register page titles depend on isInCheckout as well as loginType. Login page titles
        // depend only on loginType.
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        // Records a screen view, not an event, so no action or label is passed.
        onGenericAnalyticsScreenShow(accessSection, "acceso", screenName,
                methodName = "onScreenSocialLoginRegisterShown"
        )
    }

    override fun onSocialLoginRegisterSuccess(
            user: UserBO?,
            gender: Gender?,
            address: AddressBO?,
            isInCheckout: Boolean?,
            isWorldWide: Boolean?,
            loginType: LoginType?,
            isSubscribedNewsletter: Boolean?
    ) {
        nullParamsCheck(
                "onSocialLoginRegisterSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isWorldWide" to isWorldWide,
                        "loginType" to loginType,
                        "isSubscribedNewsletter" to isSubscribedNewsletter
                )
        )

        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val userClientType = getClientType(address)

        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val bundle = Bundle()
        bundle.putString("im_user_type", "registrado")
        bundle.putString("im_user_quick_buy", userQuickBuy)
        bundle.putString("im_user_client_type", userClientType)
        bundle.putString("im_user_id", user?.userId.toString())
        bundle.putString("im_user_age", userAge)
        bundle.putString("im_user_gender", userGender)

        // Unlike the login hook, this brand hook also receives loginType.
        onSocialLoginRegisterSuccessParamsExceptionsBrands(bundle, user, loginType)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "registrarse_ok",
                bundle = bundle, methodName = "onSocialLoginRegisterSuccess"
        )
        // Sent only for an explicit true; false and null send nothing. It goes out after
        // "registrarse_ok", so the newsletter event always follows the register event.
        if (isSubscribedNewsletter == true) {
            onSocialLoginRegisterSubscribeNewsletter(isInCheckout, loginType)
        }
    }

    override fun onSocialLoginRegisterFieldError(isInCheckout: Boolean?, errorField: ErrorField?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_registro",
                errorField?.fieldName,
                methodName = "onSocialLoginRegisterFieldError"
        )
    }

    override fun onSocialLoginRegisterServerError(isInCheckout: Boolean?, serverError: ServerError?, loginType: LoginType?) {
        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)
        val errorLabel = AnalyticsUtils.getServerErrorLabel(serverError)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, loginType?.category, accessSection, "acceso",
                screenName,
                "error_servidor_registro",
                errorLabel, methodName = "onSocialLoginRegisterServerError"
        )
    }

    override fun onSocialLoginRegisterPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                "legal", loginType?.category, accessSection, "acceso",
                screenName,
                "ver_politica_privacidad",
                methodName = "onSocialLoginRegisterPrivacyPolicyClicked"
        )
    }

    override fun onSocialLoginRegisterSubscribeNewsletter(isInCheckout: Boolean?, loginType: LoginType?) {
        val accessSection = getAccessSection(isInCheckout)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                getPageTitleRegisterWhenIsSocialLogin(loginType, isInCheckout),
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                "newsletter",
                loginType?.category,
                accessSection,
                "acceso",
                screenName,
                "alta_newsletter_ok",
                methodName = "onSocialLoginRegisterSubscribeNewsletter"
        )
    }

    override fun onLoginSuccess(
            user: UserBO?,
            gender: Gender?,
            address: AddressBO?,
            isInCheckout: Boolean?,
            isWorldWide: Boolean?,
            loginType: LoginType?
    ) {
        nullParamsCheck(
                "onLoginSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isWorldWide" to isWorldWide,
                        "loginType" to loginType
                )
        )

        // Only DEFAULT takes the standard path. Every other value, and null (the comparison is
        // then false), is handled as a social login.
        if (LoginType.DEFAULT == loginType) {
            val userStatus = getUserStatus(user)
            val userQuickBuy = getUserQuickBuy(user)
            val userGender = getUserGender(gender)
            val userAge = AnalyticsUtils.getUserAge(address)
            val userClientType = getClientType(address)

            updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

            val accessCF = getAccessCF(isInCheckout)
            val accessSection = getAccessSection(isInCheckout)

            val bundle = Bundle()
            bundle.putString("im_user_type", "registrado")
            bundle.putString("im_user_quick_buy", userQuickBuy)
            bundle.putString("im_user_client_type", userClientType)
            // im_user_status is sent only by the standard login and register events. The social
            // bundles leave it out.
            bundle.putString("im_user_status", userStatus)
            bundle.putSafeString("im_user_id", user?.userId.toString())
            bundle.putSafeString("im_user_age", userAge)
            bundle.putSafeString("im_user_gender", userGender)
            // Fixed value, since this branch only runs for LoginType.DEFAULT.
            bundle.putString("im_user_login_type", "login_estandar")

            onLoginSuccessParamsExceptionsBrands(bundle)

            val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                    store, brandId, "login", accessSection, "acceso"
            )

            onGenericAnalyticsEvent(
                    accessCF, "acceso_login",
                    accessSection, "acceso", screenName,
                    "iniciar_sesion_ok",
                    bundle = bundle, methodName = "onLoginSuccess"
            )

        } else {
            // The last argument takes its default from Trackeable. The event then uses
            // loginType?.category and the social page title, not "acceso_login".
            onSocialLoginSuccess(user, gender, address, isInCheckout, isWorldWide, loginType)
        }
    }

    override fun onRegisterSuccess(
            user: UserBO?,
            gender: Gender?,
            address: AddressBO?,
            isInCheckout: Boolean?,
            isNewsLetterChecked: Boolean?,
            isWalletSetUp: Boolean?,
            isWorldWide: Boolean?
    ) {
        nullParamsCheck(
                "onRegisterSuccess",
                mapOf(
                        "user" to user,
                        "address" to address,
                        "isInCheckout" to isInCheckout,
                        "isNewsLetterChecked" to isNewsLetterChecked,
                        "isWorldWide" to isWorldWide
                )
        )

        val userStatus = getUserStatus(user)
        val userQuickBuy = getUserQuickBuy(user)
        val userGender = getUserGender(gender)
        val userAge = AnalyticsUtils.getUserAge(address)
        val userClientType = getClientType(address)

        updateUserProperties(user, userStatus, userQuickBuy, userGender, userAge, isWorldWide, address)

        val accessCF = getAccessCF(isInCheckout)
        val accessSection = getAccessSection(isInCheckout)

        val bundle = Bundle()
        bundle.putString("im_user_type", "registrado")
        bundle.putString("im_user_quick_buy", userQuickBuy)
        bundle.putString("im_user_client_type", userClientType)
        bundle.putString("im_user_status", userStatus)
        bundle.putSafeString("im_user_id", user?.userId.toString())
        bundle.putSafeString("im_user_age", userAge)
        bundle.putSafeString("im_user_gender", userGender)
        bundle.putString("im_user_login_type", "login_estandar")

        // The brand hook gets isInCheckout, unlike the login hook, which gets only the bundle.
        onRegisterSuccessParamsExceptionsBrands(bundle, isInCheckout)

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, "registro", accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                accessCF, "acceso_registro",
                accessSection, "acceso",
                screenName,
                "registrarse_ok",
                bundle = bundle, methodName = "onRegisterSuccess"
        )

        // Same rule as the social register flow: only true sends it, after "registrarse_ok".
        if (isNewsLetterChecked == true) {
            onRegisterNewsletterSubscription(isInCheckout)
        }
    }

    override fun onRegisterNewsletterSubscription(isInCheckout: Boolean?) {
        val accessSection = getAccessSection(isInCheckout)
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, "registro", accessSection, "acceso"
        )

        onGenericAnalyticsEvent(
                "newsletter",
                "acceso_registro",
                accessSection,
                "acceso",
                screenName,
                "alta_newsletter_ok",
                methodName = "onRegisterNewsletterSubscription"
        )
    }

    override fun onRegisterFieldError(addressProcedence: AddressOpenedFrom?, errorField: ErrorField?) {
        // A null origin is treated as REGISTER. The page title, section, page type, first event
        // value and category all come from that one enum entry.
        val openedFrom = addressProcedence ?: AddressOpenedFrom.REGISTER

        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store, brandId, openedFrom.pageTitle, openedFrom.section, openedFrom.pageType
        )

        onGenericAnalyticsEvent(
                openedFrom.cf, openedFrom.category, openedFrom.section, openedFrom.pageType,
                screenName,
                "error_registro",
                errorField?.fieldName,
                methodName = "onRegisterFieldError"
        )
    }

    override fun onRegisterPolicyClicked(isInCheckout: Boolean?) {
        // Any value other than true, including null, gives "perfil_usuario".
        val accessSection = if (isInCheckout == true) "checkout" else "perfil_usuario"
        val screenName = AnalyticsConstants.PageTitleConstants.getScreenName(
                store,
                brandId,
                "registro",
                accessSection,
                "acceso"
        )

        onGenericAnalyticsEvent(
                "legal",
                "acceso_registro",
                accessSection, "acceso",
                screenName, "ver_politica_privacidad",
                methodName = "onRegisterPolicyClicked"
        )
    }
}
