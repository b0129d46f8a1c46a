/*
 * Maps each app setting to an ordered list of lookups, each pairing an origin with the entry name
 * to read there. Every open method hands one entry name to the protected keys() helper, which
 * builds that list fresh on each call. The CMS entry comes first. An XConf entry follows only when
 * the name equals an XConfKey constant name. The store configuration comes last. The methods keep
 * no state and may be called in any order, and a subclass changes where one setting is read by
 * overriding that method alone while every other setting keeps the default list.
 */
package es.braratra.elvatec.data.repository.config

import es.braratra.elvatec.constants.enums.XConfKey

/**
 * Says where each setting of the app is read ([AppConfiguration]): for each one, the keys to try
 * in order, each with its origin. By default a setting is read from the CMS configuration, then
 * from the store's remote configuration (XConf, when the key is one of its keys), then from the
 * store's own configuration list. A brand overrides the settings it reads elsewhere
 * ([UterqueConfigKeyFactory]).
 */
open class DefaultConfigKeyFactory {

    /**
     * The CMS, XConf (only for XConf's keys) and store-configuration keys of one entry name.
     */
    protected fun keys(key: String): List<AppConfigKey> {
        // The CMS entry opens every list, so it is placed before the other origins for each
        // setting. The list is mutable only so that the later entries can be appended to it.
        val keys = mutableListOf(AppConfigKey(ConfigOrigin.Cms(), key))
        // The match is exact and case-sensitive against enum constant names, and it scans all
        // constants on every call. For example, "HIDE_PROVINCE_COMBO" matches
        // XConfKey.HIDE_PROVINCE_COMBO and yields three keys, while a name with no such constant
        // yields two (CMS and store configuration).
        if (XConfKey.values().any { it.name == key }) {
            // Added between the CMS and store-configuration entries, so XConf is tried second
            // whenever it is present.
            keys.add(AppConfigKey(ConfigOrigin.Xconf(), key))
        }
        // Appended without a condition, so the store configuration is always the last entry and
        // every list has two or three entries, all carrying the same entry name.
        keys.add(AppConfigKey(ConfigOrigin.StoreConfig(), key))
        // A new list is returned on each call and nothing is cached, so callers never share one
        // list or see each other's changes through it.
        return keys
    }

    /**
     * Each method below only chooses the entry name; the origins and their order come from keys().
     * A subclass that overrides one of these methods therefore changes the lookup of that single
     * setting and nothing else.
     */
    open fun additionalRmaTaxesEnabledConfigKeys(): List<AppConfigKey> = keys(ADDITIONAL_RMA_TAXES_ENABLED)

    /**
     * Reads ADDRESS_AUTOCOMPLETE_ENABLE, with no trailing D, so each origin must hold the setting
     * under exactly that name.
     */
    open fun addressAutocompleteConfigKeys(): List<AppConfigKey> = keys(ADDRESS_AUTOCOMPLETE_ENABLE)

    open fun addressGoogleStateTypeConfigKeys(): List<AppConfigKey> = keys(GOOGLE_ADDRESS_VALIDATION_STATE_TYPE)

    open fun addressGoogleValidationConfigKeys(): List<AppConfigKey> = keys(ADDRESS_GOOGLE_VALIDATION)

    open fun addressSpecialRegexValidationConfigKeys(): List<AppConfigKey> = keys(ADDRESS_SPECIAL_REGEX_VALIDATION)

    open fun advanceSalesCategoriesIdsConfigKeys(): List<AppConfigKey> = keys(ADVANCE_SALES_CATEGORIES_IDS)

    open fun alertStockFromPhysicalStoreEnabledConfigKeys(): List<AppConfigKey> = keys(ALERT_STOCK_FROM_PHYSICAL_STORE_ENABLED)

    open fun anonymousUserMaxProductsInCartConfigKeys(): List<AppConfigKey> = keys(ANONYMOUS_USER_MAX_PRODUCTS_IN_CART)

    open fun augmentedRealityEnabledConfigKeys(): List<AppConfigKey> = keys(AUGMENTED_REALITY_ENABLED)

    open fun baiduMapsKeyConfigKeys(): List<AppConfigKey> = keys(BAIDU_MAPS_KEY)

    open fun bankEntitySearchEnabledConfigKeys(): List<AppConfigKey> = keys(BANK_ENTITY_SEARCH_ENABLED)

    open fun bigSizesNamesConfigKeys(): List<AppConfigKey> = keys(BIG_SIZES_NAMES)

    open fun bigSizesStyleIdConfigKeys(): List<AppConfigKey> = keys(BIG_SIZES_STYLE_ID)

    open fun blackFridayRangeConfigKeys(): List<AppConfigKey> = keys(BLACK_FRIDAY_RANGE)

    open fun bookingRestrictedUsersConfigKeys(): List<AppConfigKey> = keys(BOOKING_RESTRICTED_USERS)

    open fun buildingNumberEnabledConfigKeys(): List<AppConfigKey> = keys(BUILDING_NUMBER_ENABLED)

    open fun buyByProductImageEnabledConfigKeys(): List<AppConfigKey> = keys(BUY_BY_PRODUCT_IMAGE_ENABLED)

    open fun buyLaterEnabledConfigKeys(): List<AppConfigKey> = keys(BUY_LATER_ENABLED)

    open fun buySetBoxAddedAutomaticallyEnabledConfigKeys(): List<AppConfigKey> = keys(BUY_SET_BOX_ADDED_AUTOMATICALLY_ENABLED)

    open fun buySetBoxEnabledConfigKeys(): List<AppConfigKey> = keys(BUY_SET_BOX_ENABLED)

    open fun chatServerUrlConfigKeys(): List<AppConfigKey> = keys(CHAT_SERVER_URL)

    open fun chatTypeConfigKeys(): List<AppConfigKey> = keys(CHAT_TYPE)

    open fun chatbotScheduleConfigKeys(): List<AppConfigKey> = keys(CHATBOT_SCHEDULE)

    open fun checkAddressEnabledConfigKeys(): List<AppConfigKey> = keys(CHECK_ADDRESS_ENABLED)

    /**
     * Reads CHECK_CARITAS, which has no ENABLED suffix, so a search for the entry by the method's
     * name will not find it.
     */
    open fun checkCaritasEnabledConfigKeys(): List<AppConfigKey> = keys(CHECK_CARITAS)

    open fun checkFamilySizeGuideEnabledConfigKeys(): List<AppConfigKey> = keys(CHECK_FAMILY_SIZE_GUIDE_ENABLED)

    open fun clubFeelRegisterEnabledConfigKeys(): List<AppConfigKey> = keys(CLUB_FEEL_REGISTER_ENABLED)

    open fun cmsMenuLinkConfigKeys(): List<AppConfigKey> = keys(CMS_MENU_LINK)

    open fun codAllowedUsersConfigKeys(): List<AppConfigKey> = keys(COD_ALLOWED_USERS)

    open fun codRestrictedPlacesConfigKeys(): List<AppConfigKey> = keys(COD_RESTRICTED_PLACES)

    open fun codRestrictedShippingMethodsConfigKeys(): List<AppConfigKey> = keys(COD_RESTRICTED_SHIPPING_METHODS)

    open fun colbensonEnabledConfigKeys(): List<AppConfigKey> = keys(COLBENSON_ENABLED)

    open fun colbensonUrlOldConfigKeys(): List<AppConfigKey> = keys(COLBENSON_URL_OLD)

    open fun colbensonUrlTaggingConfigKeys(): List<AppConfigKey> = keys(COLBENSON_URL_TAGGING)

    open fun comingSoonBackSoonSubscriptionEnabledConfigKeys(): List<AppConfigKey> = keys(COMING_SOON_BACK_SOON_SUBSCRIPTION_ENABLED)

    open fun commercialPercentageEnabledConfigKeys(): List<AppConfigKey> = keys(COMMERCIAL_PERCENTAGE_ENABLED)

    /**
     * The entry read is IS_COUNTRY_FEEL, not a name built from the method's name.
     */
    open fun countryFeelEnableConfigKeys(): List<AppConfigKey> = keys(IS_COUNTRY_FEEL)

    open fun currentPoliciesVersionConfigKeys(): List<AppConfigKey> = keys(CURRENT_POLICIES_VERSION)

    open fun currentRgpdVersionConfigKeys(): List<AppConfigKey> = keys(CURRENT_RGPD_VERSION)

    open fun customizableHiddenShippingMethodsConfigKeys(): List<AppConfigKey> = keys(CUSTOMIZABLE_HIDDEN_SHIPPING_METHODS)

    open fun customizableProductPropertiesConfigKeys(): List<AppConfigKey> = keys(CUSTOMIZABLE_PRODUCT_PROPERTIES)

    open fun customizableProductTextLengthConfigKeys(): List<AppConfigKey> = keys(CUSTOMIZABLE_PRODUCT_TEXT_LENGTH)

    open fun customizationProductsEnabledConfigKeys(): List<AppConfigKey> = keys(CUSTOMIZATION_PRODUCTS_ENABLED)

    open fun daysAfterDeliveryToApplyTaxesConfigKeys(): List<AppConfigKey> = keys(DAYS_AFTER_DELIVERY_TO_APPLY_TAXES)

    open fun defaultProductStyleConfigKeys(): List<AppConfigKey> = keys(DEFAULT_PRODUCT_STYLE)

    open fun defineReturnDayEnabledConfigKeys(): List<AppConfigKey> = keys(DEFINE_RETURN_DAY_ENABLED)

    open fun deliveryDateCronosEnabledConfigKeys(): List<AppConfigKey> = keys(DELIVERY_DATE_CRONOS_ENABLED)

    open fun deliveryTimeConfigKeys(): List<AppConfigKey> = keys(DELIVERY_TIME)

    open fun discountCameraDisabledConfigKeys(): List<AppConfigKey> = keys(DISCOUNT_CAMERA_DISABLED)

    /**
     * Reads DISCOVER_BOYS_GIRLS, while discoverMenConfigKeys reads DISCOVER_MEN, so the two
     * methods share no entry even though both names mention men.
     */
    open fun discoverBoysGirlsMenConfigKeys(): List<AppConfigKey> = keys(DISCOVER_BOYS_GIRLS)

    open fun discoverMenConfigKeys(): List<AppConfigKey> = keys(DISCOVER_MEN)

    open fun discoverMoreAttrConfigKeys(): List<AppConfigKey> = keys(DISCOVER_MORE_ATTR)

    open fun discoverWomenConfigKeys(): List<AppConfigKey> = keys(DISCOVER_WOMEN)

    open fun dropOffReturnPointsPageConfigKeys(): List<AppConfigKey> = keys(DROPOFFRETURN_POINTS_PAGE)

    open fun dropPointEnabledConfigKeys(): List<AppConfigKey> = keys(DROPPOINT_ENABLED)

    open fun dropPointModesConfigKeys(): List<AppConfigKey> = keys(DROP_POINT_MODES)

    /**
     * Reads DROP_POINT_PROVIDERS_THAT_MUST_ADD_DESCRIPTION_IN_ICON_URL; the method name and the
     * entry name differ entirely.
     */
    open fun dropPointProvidersWithIconByNetworkTypeConfigKeys(): List<AppConfigKey> = keys(DROP_POINT_PROVIDERS_THAT_MUST_ADD_DESCRIPTION_IN_ICON_URL)

    open fun dropPointSendTypeConfigKeys(): List<AppConfigKey> = keys(DROP_POINT_SEND_TYPE)

    open fun dropPointTypeConfigKeys(): List<AppConfigKey> = keys(DROP_POINT_TYPE)

    /**
     * Reads EDITED_TEXT_VALIDATION rather than an entry named after the method.
     */
    open fun editTextValidationConfigKeys(): List<AppConfigKey> = keys(EDITED_TEXT_VALIDATION)

    open fun enabledColbensonLanguagesConfigKeys(): List<AppConfigKey> = keys(ENABLED_COLBENSON_LANGUAGES)

    open fun facebookAppIdConfigKeys(): List<AppConfigKey> = keys(FACEBOOK_APP_ID)

    open fun facebookLoginEnabledConfigKeys(): List<AppConfigKey> = keys(FACEBOOK_LOGIN_ENABLED)

    open fun familiesWithSizeGuideConfigKeys(): List<AppConfigKey> = keys(FAMILIES_WITH_SIZEGUIDE)

    open fun filterConfigurationPriceRangeConfigKeys(): List<AppConfigKey> = keys(FILTER_CONFIGURATION_PRICE_RANGE)

    open fun filterNamesTranslatedEnabledConfigKeys(): List<AppConfigKey> = keys(FILTER_NAMES_TRANSLATED_ENABLED)

    open fun filterPaymentCodByZipcodeEnabledConfigKeys(): List<AppConfigKey> = keys(FILTER_PAYMENT_COD_BY_ZIPCODE_ENABLED)

    open fun filterShippingModeByZipcodeEnabledConfigKeys(): List<AppConfigKey> = keys(FILTER_SHIPPINGMODE_BY_ZIPCODE_ENABLED)

    open fun fitAnalyticsEnabledConfigKeys(): List<AppConfigKey> = keys(FIT_ANALYTICS_ENABLED)

    open fun fromDateCronosEnabledConfigKeys(): List<AppConfigKey> = keys(FROM_DATE_CRONOS_ENABLED)

    open fun fullAddressMaskConfigKeys(): List<AppConfigKey> = keys(FULL_ADDRESS_MASK)

    open fun genderSectionsConfigKeys(): List<AppConfigKey> = keys(GENDER_SECTIONS_ENABLE)

    open fun germanVatMessageEnabledConfigKeys(): List<AppConfigKey> = keys(GERMAN_VAT_MESSAGE_ENABLED)

    open fun getAppCommercialWithCapacityConfigKeys(): List<AppConfigKey> = keys(APP_COMMERCIAL_WITH_CAPACITY)

    open fun getBrandLogoPathConfigKeys(): List<AppConfigKey> = keys(LOGO_PATH)

    /**
     * Unlike most methods here, the name has no ConfigKeys suffix, yet it returns the same two- or
     * three-entry lookup list, built from CMS_URL_MAN. The woman counterpart below works the same
     * way with CMS_URL_WOMAN.
     */
    open fun getCMSManUrl(): List<AppConfigKey> = keys(CMS_URL_MAN)

    open fun getCMSWomanUrl(): List<AppConfigKey> = keys(CMS_URL_WOMAN)

    open fun getCategoryAttachmentConfigKeys(): List<AppConfigKey> = keys(CATEGORY_ATTACHMENT)

    /**
     * The singular name still returns the whole list from keys(), not one key; the shop-identity
     * method below is alike.
     */
    open fun getCrmCancelSubscriptionConfigKey(): List<AppConfigKey> = keys(CRM_CANCEL_SUBSCRIPTION)

    open fun getCrmShopIdentityConfigKey(): List<AppConfigKey> = keys(CRM_SHOP_IDENTITY)

    open fun getDisableEditPhonePrefixConfigKeys(): List<AppConfigKey> = keys(DISABLE_EDIT_PHONE_PREFIX)

    /**
     * Reads FREE_SHIPPING_MIN_AMOUNT, which is a separate entry from the THRESHOLD_FREE_SHIPPING
     * that thresholdFreeShippingConfigKeys reads.
     */
    open fun getFreeShippingAmountConfigKeys(): List<AppConfigKey> = keys(FREE_SHIPPING_MIN_AMOUNT)

    open fun getLinkCategoryListToCheckConfigKeys(): List<AppConfigKey> = keys(LINK_CATEGORIES_TO_CHECK)

    /**
     * The entry name is a string literal passed straight to keys(). XConf is therefore included
     * only if some XConfKey constant is named exactly MAX_MONTHS_TO_REQUEST_MOVEMENTS.
     */
    open fun getMaxMonthsToRequestMovementsConfigKeys(): List<AppConfigKey> = keys("MAX_MONTHS_TO_REQUEST_MOVEMENTS")

    open fun getMeasureUnitByFamilyConfigKeys(): List<AppConfigKey> = keys(MEASURE_UNIT_BY_FAMILY)

    /**
     * Also a literal name: the lookup reads PRODUCT_REFERENCES_EXCLUDED_FROM_FREE_SHIPPING in each
     * origin, and the XConf entry appears only on an exact enum-name match.
     */
    open fun getProductReferencesExcludedFromFreeShippingConfigKeys(): List<AppConfigKey> = keys("PRODUCT_REFERENCES_EXCLUDED_FROM_FREE_SHIPPING")

    open fun getTemporalImageBaseUrlConfigKeys(): List<AppConfigKey> = keys(TEMPORAL_IMAGE_BASE_URL)

    open fun getVipSalesRangesConfigKeys(): List<AppConfigKey> = keys(VIP_SALES_RANGE)

    open fun getVisibleBookingsConfigKeys(): List<AppConfigKey> = keys(VISIBLE_BOOKINGS)

    open fun getWhatsappContactConfigurationConfigKeys(): List<AppConfigKey> = keys(WHATSAPP_CONTACT_CONFIGURATION)

    open fun giftPackingEnabledConfigKeys(): List<AppConfigKey> = keys(GIFT_PACKING_ENABLED)

    open fun giftcardActivationCaptchaEnabledConfigKeys(): List<AppConfigKey> = keys(GIFTCARD_ACTIVATION_CAPTCHA_ENABLED)

    open fun giftcardBalanceCaptchaEnabledConfigKeys(): List<AppConfigKey> = keys(GIFTCARD_BALANCE_CAPTCHA_ENABLED)

    open fun giftlistEnabledConfigKeys(): List<AppConfigKey> = keys(GIFTLIST_ENABLED)

    /**
     * Reads GIFTLIST_FORBIDDEN_PAYMENT_METHODS, which has no VALUES part, unlike the method name.
     */
    open fun giftlistForbiddenPaymentMethodsValuesConfigKeys(): List<AppConfigKey> = keys(GIFTLIST_FORBIDDEN_PAYMENT_METHODS)

    open fun giftlistFreeAmountValuesConfigKeys(): List<AppConfigKey> = keys(GIFTLIST_FREE_AMOUNT_VALUES)

    open fun giftlistUserRestrictedConfigKeys(): List<AppConfigKey> = keys(GIFTLIST_USERS_RESTRICTED)

    open fun googleAddressValidationEnabledConfigKeys(): List<AppConfigKey> = keys(GOOGLE_ADDRESS_VALIDATION_ENABLED)

    open fun googleLoginClientIdConfigKeys(): List<AppConfigKey> = keys(GOOGLE_LOGIN_CLIENT_ID)

    open fun googleLoginEnabledConfigKeys(): List<AppConfigKey> = keys(GOOGLE_LOGIN_ENABLED)

    open fun googleMapsApiKeyConfigKeys(): List<AppConfigKey> = keys(GOOGLE_MAPS_API_KEY)

    /**
     * Reads ALLOWED_CARDS_GOOGLEPAY, whose words come in a different order from the method name.
     */
    open fun googlePayAllowedCardsConfigKeys(): List<AppConfigKey> = keys(ALLOWED_CARDS_GOOGLEPAY)

    open fun googlePayGatewayKeyConfigKeys(): List<AppConfigKey> = keys(GOOGLEPAY_GATEWAY_KEY)

    open fun googlePayFastPayEnabledConfigKeys(): List<AppConfigKey> = keys(GOOGLEPAY_FAST_PAY_ENABLED)

    open fun heavyShippingMethodsConfigKeys(): List<AppConfigKey> = keys(HEAVY_SHIPPING_METHODS)

    /**
     * The name comes from XConfKey.HIDE_PROVINCE_COMBO itself, so the check in keys() always
     * matches and the list is always CMS, XConf and store configuration for "HIDE_PROVINCE_COMBO".
     * Renaming that enum constant changes the entry read in all three origins.
     */
    open fun hideProvinceComboConfigKeys(): List<AppConfigKey> = keys(XConfKey.HIDE_PROVINCE_COMBO.name)

    open fun ignoreShippingExclusionRulesConfigKeys(): List<AppConfigKey> = keys(IGNORE_SHIPPING_EXCLUSION_RULES)

    open fun instagramBannerEnabledConfigKeys(): List<AppConfigKey> = keys(INSTAGRAM_BANNER_ENABLED)

    open fun instagramLoginEnabledConfigKeys(): List<AppConfigKey> = keys(INSTAGRAM_LOGIN_ENABLED)

    open fun invoiceOptionDisabledConfigKeys(): List<AppConfigKey> = keys(INVOICE_OPTION_DISABLED)

    /**
     * Reads ENABLE_PAPERLESS, with ENABLE as a prefix; isShowSubordersEnabledConfigKeys below
     * reads ENABLE_SHOW_SUBORDERS the same way.
     */
    open fun isPaperlessEnabledConfigKeys(): List<AppConfigKey> = keys(ENABLE_PAPERLESS)

    open fun isShowSubordersEnabledConfigKeys(): List<AppConfigKey> = keys(ENABLE_SHOW_SUBORDERS)

    open fun isStoreLocatorMessageEnabledConfigKeys(): List<AppConfigKey> = keys(STORE_LOCATOR_MESSAGE_ENABLED)

    open fun joinLifeEnabledConfigKeys(): List<AppConfigKey> = keys(JOIN_LIFE_ENABLED)

    open fun kidsNewsletterEnabledConfigKeys(): List<AppConfigKey> = keys(KIDS_NEWSLETTER_ENABLED)

    open fun lastSizesSectionEnabledConfigKeys(): List<AppConfigKey> = keys(LAST_SIZES_SECTION_ENABLED)

    open fun liteWalletSectionEnabledConfigKeys(): List<AppConfigKey> = keys(LITE_WALLET_SECTION_ENABLED)

    open fun loggedUserMaxProductsInCartConfigKeys(): List<AppConfigKey> = keys(LOGGED_USER_MAX_PRODUCTS_IN_CART)

    open fun logoBlackConfigKeys(): List<AppConfigKey> = keys(HEAD_LOGO_BLACK_URL)

    open fun logoWebFileNameConfigKeys(): List<AppConfigKey> = keys(LOGO_WEB_FILE_NAME)

    open fun logoWhiteConfigKeys(): List<AppConfigKey> = keys(HEAD_LOGO_WHITE_URL)

    open fun maxAmountForOrderConfigKeys(): List<AppConfigKey> = keys(MAX_AMOUNT_FOR_ORDER)

    open fun maxProductsInWishlistConfigKeys(): List<AppConfigKey> = keys(MAX_PRODUCTS_IN_WISHLIST)

    open fun meccanoAnalyticsEnabledConfigKeys(): List<AppConfigKey> = keys(MECCANO_ANALYTICS_ENABLED)

    open fun meccanoApiKeyConfigKeys(): List<AppConfigKey> = keys(MECCANO_API_KEY)

    /**
     * Reads MECCANO_BASKET_RECOMM_TYPE, so the cart recommendation type is stored under a basket
     * entry name.
     */
    open fun meccanoCartRecommType(): List<AppConfigKey> = keys(MECCANO_BASKET_RECOMM_TYPE)

    /**
     * Uses MECCANO_PRODUCT_DETAL_RECOMM_TYPE as it stands, so the lookup matches that exact
     * spelling in each origin.
     */
    open fun meccanoProductDetailRecommType(): List<AppConfigKey> = keys(MECCANO_PRODUCT_DETAL_RECOMM_TYPE)

    open fun meccanoRecommendationsEnabledConfigKeys(): List<AppConfigKey> = keys(MECCANO_RECOMMENDATIONS_ENABLED)

    open fun meccanoRecommendationsNumConfigKeys(): List<AppConfigKey> = keys(MECCANO_RECOMMENDATIONS_NUM)

    open fun meccanoRecommendationsUrlConfigKeys(): List<AppConfigKey> = keys(MECCANO_RECOMMENDATIONS_URL)

    open fun meccanoSubfamiliesTypeConfigKeys(): List<AppConfigKey> = keys(MECCANO_SUBFAMILIES_TYPE)

    /**
     * Reads MIN_AMOUNT_RETURN, with words and order that differ from the method name.
     */
    open fun minAmountToReturnConfigKeys(): List<AppConfigKey> = keys(MIN_AMOUNT_RETURN)

    open fun minOrderPriceFiscalIdConfigKeys(): List<AppConfigKey> = keys(MIN_ORDER_PRICE_FISCAL_ID)

    /**
     * Reads MINUTES_TO_RELOAD_CONFIG_IN_BLACKFRIDAY and pairs with
     * reloadConfigInBlackFridayEnabledConfigKeys, which reads the separate flag entry.
     */
    open fun minutesForReloadConfigInBlackFridayConfigKeys(): List<AppConfigKey> = keys(MINUTES_TO_RELOAD_CONFIG_IN_BLACKFRIDAY)

    open fun mocacoUnitRestrictionEnabledConfigKeys(): List<AppConfigKey> = keys(MOCACO_UNIT_RESTRICTION_ENABLED)

    open fun multipleGiftPackagingEnabledConfigKeys(): List<AppConfigKey> = keys(MULTIPLE_GIFT_PACKAGING_ENABLED)

    open fun naverAppIdConfigKeys(): List<AppConfigKey> = keys(NAVER_APP_ID)

    open fun naverLoginEnabledConfigKeys(): List<AppConfigKey> = keys(NAVER_LOGIN_ENABLED)

    open fun newCodEnabledConfigKeys(): List<AppConfigKey> = keys(NEW_COD_ENABLED)

    open fun newShippingMethodsConfigKeys(): List<AppConfigKey> = keys(NEW_SHIPPING_METHODS)

    open fun newsletterDisabledConfigKeys(): List<AppConfigKey> = keys(NEWSLETTER_DISABLED)

    open fun newsletterDiscountCodeEnabledConfigKeys(): List<AppConfigKey> = keys(NEWSLETTER_DISCOUNT_CODE_ENABLED)

    open fun newsletterDoubleOptInEnabledConfigKeys(): List<AppConfigKey> = keys(NEWSLETTER_DOUBLE_OPT_IN_ENABLED)

    open fun newsletterRegisterBirthdateFieldEnabledConfigKeys(): List<AppConfigKey> = keys(NEWSLETTER_REGISTER_BIRTHDATE_FIELD_ENABLED)

    open fun newsletterRegisterProvinceFieldEnabledConfigKeys(): List<AppConfigKey> = keys(NEWSLETTER_REGISTER_PROVINCE_FIELD_ENABLED)

    open fun nifInputRequiredForCompanyEnabledConfigKeys(): List<AppConfigKey> = keys(NIF_INPUT_REQUIRED_FOR_COMPANY_ENABLED)

    open fun nifInputRequiredForPersonalEnabledConfigKeys(): List<AppConfigKey> = keys(NIF_INPUT_REQUIRED_FOR_PERSONAL_ENABLED)

    open fun noReturnEnabledConfigKeys(): List<AppConfigKey> = keys(NO_RETURN_ENABLED)

    open fun notLuhnPaymentsConfigKeys(): List<AppConfigKey> = keys(NOT_LUHN_PAYMENTS)

    open fun olapicAccessTokenConfigKeys(): List<AppConfigKey> = keys(OLAPIC_ACCESS_TOKEN)

    open fun olapicGalleryStreamIdConfigKeys(): List<AppConfigKey> = keys(OLAPIC_GALLERY_STREAM_ID)

    open fun orderForRelatedSectionsConfigKeys(): List<AppConfigKey> = keys(ORDER_FOR_RELATED_SECTIONS)

    open fun pecAndReceiverCodeInputEnabledConfigKeys(): List<AppConfigKey> = keys(PEC_AND_RECEIVER_CODE_INPUT_ENABLED)

    open fun personalTailoringNewsletterEnabledConfigKeys(): List<AppConfigKey> = keys(PERSONAL_TAILORING_NEWSLETTER_ENABLED)

    open fun phoneRegisterAndLoginEnabledConfigKeys(): List<AppConfigKey> = keys(PHONE_REGISTER_AND_LOGIN_ENABLED)

    open fun phoneSmsValidationEnabledConfigKeys(): List<AppConfigKey> = keys(PHONE_SMS_VALIDATION_ENABLED)

    open fun physicalStoreStockRestUrlConfigKeys(): List<AppConfigKey> = keys(PHYSICAL_STORE_STOCK_REST_URL)

    open fun priceAdditionalRmaConfigKeys(): List<AppConfigKey> = keys(PRICE_ADDITIONAL_RMA)

    /**
     * Returns the same kind of list as the others despite the shorter Keys suffix; the entry is
     * PRICE_AFTER_DELIVERY.
     */
    open fun priceAfterDeliveryKeys(): List<AppConfigKey> = keys(PRICE_AFTER_DELIVERY)

    open fun productCaresIconStaticPathConfigKeys(): List<AppConfigKey> = keys(PRODUCT_CARES_ICON_STATIC_PATH)

    open fun pushNotificationsServiceUrlConfigKeys(): List<AppConfigKey> = keys(PUSHNOTIFICATIONS_SERVICE_URL)

    open fun quantityIndependentBundleBuysetQualitiesConfigKeys(): List<AppConfigKey> = keys(QUANTITY_INDEPENDENT_BUNDLE_BUYSET_QUALITIES)

    open fun rangeDaysWhenProductIsNewConfigKeys(): List<AppConfigKey> = keys(RANGE_DAYS_WHEN_PRODUCT_IS_NEW)

    open fun relatedAddToCartOrWishlistButtonEnabledConfigKeys(): List<AppConfigKey> = keys(RELATED_ADD_TO_CART_OR_WISHLIST_BUTTON_ENABLED)

    open fun relatedShowedByAppSectionConfigKeys(): List<AppConfigKey> = keys(RELATED_SHOWED_BY_APP_SECTION)

    /**
     * Reads RELATED_VIEW_ENABLE, with no trailing D, like the address autocomplete and gender
     * section entries.
     */
    open fun relatedViewConfigKeys(): List<AppConfigKey> = keys(RELATED_VIEW_ENABLE)

    open fun reloadConfigInBlackFridayEnabledConfigKeys(): List<AppConfigKey> = keys(RELOAD_CONFIG_IN_BLACKFRIDAY_ENABLED)

    open fun repeatEmailInputInNewsletterEnabledConfigKeys(): List<AppConfigKey> = keys(REPEAT_EMAIL_INPUT_IN_NEWSLETTER_ENABLED)

    open fun resetPasswordByCodeEnabledConfigKeys(): List<AppConfigKey> = keys(RESET_PASSWORD_BY_CODE_ENABLED)

    open fun resetPasswordBySmsEnabledConfigKeys(): List<AppConfigKey> = keys(RESET_PASSWORD_BY_SMS_ENABLED)

    open fun restrictedUsersCodEnabledConfigKeys(): List<AppConfigKey> = keys(RESTRICTED_USERS_COD_ENABLED)

    /**
     * Has no ConfigKeys suffix and reads RETURN_COD__VOUCHER_ENABLED as it stands, with both
     * underscores, so each origin must hold that exact name.
     */
    open fun returnCodVoucherEnabled(): List<AppConfigKey> = keys(RETURN_COD__VOUCHER_ENABLED)

    open fun returnCostConfigKeys(): List<AppConfigKey> = keys(RETURN_COST)

    open fun returnDeliveryMethodsAllowedConfigKeys(): List<AppConfigKey> = keys(RETURN_DELIVERY_METHODS_ALLOWED)

    open fun refundTypesAllowedConfigKeys(): List<AppConfigKey> = keys(REFUND_TYPES_ALLOWED)

    open fun rgpdTextEnabledConfigKeys(): List<AppConfigKey> = keys(RGPD_TEXT_ENABLED)

    open fun safeCartEnabledConfigKeys(): List<AppConfigKey> = keys(SAFE_CART_ENABLED)

    open fun salesLabelEnabledConfigKeys(): List<AppConfigKey> = keys(SALES_LABEL_ENABLED)

    open fun searchFacetsEnabledConfigKeys(): List<AppConfigKey> = keys(SEARCH_FACETS_ENABLED)

    open fun sfiUrlConfigKeys(): List<AppConfigKey> = keys(SFI_URL)

    open fun sharedWishlistsEnabledConfigKeys(): List<AppConfigKey> = keys(SHARED_WISHLISTS_ENABLED)

    open fun shippingAnnulableEnabledConfigKeys(): List<AppConfigKey> = keys(SHIPPING_ANNULABLE_ENABLED)

    open fun shippingKindAnnulableConfigKeys(): List<AppConfigKey> = keys(SHIPPING_KIND_ANNULABLE)

    open fun shippingMethodOrderConfigKeys(): List<AppConfigKey> = keys(SHIPPING_METHOD_ORDER)

    open fun shippingMethodsShowDescriptionConfigKeys(): List<AppConfigKey> = keys(SHIPPING_METHODS_SHOW_DESCRIPTION)

    open fun shippingStoreFreeEnabledConfigKeys(): List<AppConfigKey> = keys(SHIPPING_STORE_FREE_ENABLED)

    open fun showBookingStoresConfigKeys(): List<AppConfigKey> = keys(SHOW_BOOKING_STORES)

    open fun showInternationalSizesEnabledConfigKeys(): List<AppConfigKey> = keys(SHOW_INTERNATIONAL_SIZES_ENABLED)

    /**
     * Both this method and showPercentDiscountEnabledConfigKeys below read
     * SHOW_PERCENT_DISCOUNT_ENABLED, so they return lists with equal contents. Overriding only one
     * of them in a subclass leaves the other on the default lookup.
     */
    open fun showPercentDiscountConfigKeys(): List<AppConfigKey> = keys(SHOW_PERCENT_DISCOUNT_ENABLED)

    open fun showPercentDiscountEnabledConfigKeys(): List<AppConfigKey> = keys(SHOW_PERCENT_DISCOUNT_ENABLED)

    /**
     * Reads ADDRESS_VALIDATION_ZIPCODE_ENABLED; the optional zip code setting is stored under that
     * validation entry name.
     */
    open fun showZipCodeAddressOptionalConfigKeys(): List<AppConfigKey> = keys(ADDRESS_VALIDATION_ZIPCODE_ENABLED)

    open fun shutdownShippingMethodsByCpConfigKeys(): List<AppConfigKey> = keys(SHUTDOWN_SHIPPING_METHODS_BY_CP)

    open fun sizeGuideFamilySpotsByProductTypeConfigKeys(): List<AppConfigKey> = keys(SIZEGUIDE_FAMILY_SPOTS_BY_PRODUCT_TYPE)

    open fun sizeGuideFamilySpotsConfigKeys(): List<AppConfigKey> = keys(SIZEGUIDE_FAMILY_SPOTS)

    open fun solrPublicUrlServerConfigKeys(): List<AppConfigKey> = keys(SOLR_PUBLIC_URL_SERVER)

    open fun sortByStockSequenceEnabledConfigKeys(): List<AppConfigKey> = keys(SORT_BY_STOCK_SEQUENCE_ENABLED)

    open fun specialListEnabledConfigKeys(): List<AppConfigKey> = keys(SPECIAL_LIST_ENABLED)

    open fun spotPrefixConfigKeys(): List<AppConfigKey> = keys(SPOT_PREFIX)

    /**
     * The entry read is DISABLE_STANDARD_FREE_SHIPPING_MESSAGE, so the value found is the
     * disabling flag, not an enabling one.
     */
    open fun standardFreeShippingMessageConfigKeys(): List<AppConfigKey> = keys(DISABLE_STANDARD_FREE_SHIPPING_MESSAGE)

    open fun startCheckoutAlwaysInShippingMethodsEnabledConfigKeys(): List<AppConfigKey> = keys(START_CHECKOUT_ALWAYS_IN_SHIPPING_METHODS_ENABLED)

    open fun storeStatusPropertiesConfigKeys(): List<AppConfigKey> = keys(STORE_STATUS_PROPERTIES)

    open fun storeZipcodeWorkaroundEnabledConfigKeys(): List<AppConfigKey> = keys(STORE_ZIPCODE_WORKAROUND_ENABLED)

    open fun subfamiliesWithSizeguideConfigKeys(): List<AppConfigKey> = keys(SUBFAMILIES_WITH_SIZEGUIDE)

    open fun supportFeelPhoneConfigKeys(): List<AppConfigKey> = keys(SUPPORT_FEEL_PHONE)

    open fun teenPayOrdersEnabledConfigKeys(): List<AppConfigKey> = keys(TEEN_PAY_ORDERS_ENABLED)

    open fun teenPayRestrictedUsersEnabledConfigKeys(): List<AppConfigKey> = keys(TEEN_PAY_RESTRICTED_USERS_ENABLED)

    open fun thresholdFreeShippingConfigKeys(): List<AppConfigKey> = keys(THRESHOLD_FREE_SHIPPING)

    open fun ticketInvoiceEnabledConfigKeys(): List<AppConfigKey> = keys(TICKET_INVOICE_ENABLED)

    /**
     * Reads TICKETLESS_ENABLED as one word, although the method name splits it into two.
     */
    open fun ticketLessEnabledConfigKeys(): List<AppConfigKey> = keys(TICKETLESS_ENABLED)

    open fun ticketlessOriginalFilesLanguageEnabledConfigKeys(): List<AppConfigKey> = keys(TICKETLESS_ORIGINAL_FILES_LANGUAGE_ENABLED)

    open fun trendingSearchCategoryIdConfigKeys(): List<AppConfigKey> = keys(TRENDING_SEARCH_CATEGORY_ID)

    open fun trueFitEnabledConfigKeys(): List<AppConfigKey> = keys(TRUE_FIT_ENABLED)

    open fun trustedPaymentEnabledConfigKeys(): List<AppConfigKey> = keys(TRUSTED_PAYMENT_ENABLED)

    open fun unboundPaymentsEnabledConfigKeys(): List<AppConfigKey> = keys(UNBOUND_PAYMENTS_ENABLED)

    open fun unitNumberEnabledConfigKeys(): List<AppConfigKey> = keys(UNIT_NUMBER_ENABLED)

    open fun walletCvvRequiredEnabledConfigKeys(): List<AppConfigKey> = keys(WALLET_CVV_REQUIRED_ENABLED)

    open fun walletSectionEnabledConfigKeys(): List<AppConfigKey> = keys(WALLET_SECTION_ENABLED)

    open fun wechatLoginEnabledConfigKeys(): List<AppConfigKey> = keys(WECHAT_LOGIN_ENABLED)

    open fun welcomeMessageEnabledConfigKeys(): List<AppConfigKey> = keys(WELCOME_MESSAGE_ENABLED)

    open fun xmediaDisabledConfigKeys(): List<AppConfigKey> = keys(XMEDIA_DISABLED)

    open fun zipcodeCodValidationEnabledConfigKeys(): List<AppConfigKey> = keys(ZIPCODE_COD_VALIDATION_ENABLED)

    open fun zipcodeRegexpValidationConfigKeys(): List<AppConfigKey> = keys(ZIPCODE_REGEXP_VALIDATION)

    open fun zoneNumberEnabledConfigKeys(): List<AppConfigKey> = keys(ZONE_NUMBER_ENABLED)

    /**
     * The entries from here on sit outside the alphabetical order of the rest. Their position has
     * no effect, because each method builds its own list independently.
     */
    open fun t2fServerConfigKeys(): List<AppConfigKey> = keys(T2F_SERVER)

    open fun colbensonUrlV1ConfigKeys(): List<AppConfigKey> = keys(COLBENSON_URL_V1)

    /**
     * Like every method here, it builds a new list through keys() on each call: two entries, or
     * three when DROPOFF_V2_ENABLED holds an XConfKey constant name.
     */
    open fun dropoffV2EnabledConfigKeys(): List<AppConfigKey> = keys(DROPOFF_V2_ENABLED)
}
