/*
 * Exposes app configuration settings as typed accessors backed by AppConfigChecker. Each accessor
 * asks DefaultConfigKeyFactory, taken from the DI app component, for the list of AppConfigKey
 * entries behind a setting, then hands that list to AppConfigChecker as a string, int, long, list
 * or enabled-flag read. Accessors for structured settings parse the returned string as JSON with
 * Gson and, where a mapper exists, turn the DTOs into BO objects; most of them log a failure
 * through AppUtils and return an empty list, empty map or null. Nothing is cached in this object,
 * so every call goes back to the checker, and the DI graph must be ready before the first call.
 */
package es.braratra.elvatec.data.repository.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AdvancedSalesInfoBO
import es.braratra.elvatec.data.bo.MeasureUnitByFamilyBO
import es.braratra.elvatec.data.bo.RelatedProductsByPlaceBO
import es.braratra.elvatec.data.bo.StoreStatusPropertiesBO
import es.braratra.elvatec.data.bo.WhatsappConfigurationBO
import es.braratra.elvatec.data.dto.`object`.AdvancedSalesInfoDTO
import es.braratra.elvatec.data.dto.`object`.MeasureUnitByFamilyDTO
import es.braratra.elvatec.data.dto.`object`.RelatedProductsByPlaceDTO
import es.braratra.elvatec.data.dto.`object`.StoreStatusPropertiesDTO
import es.braratra.elvatec.data.dto.`object`.spot.FamilyGuideSpotDTO
import es.braratra.elvatec.data.dto.response.GoogleAddressValidationCmsDTO
import es.braratra.elvatec.data.logic.AppConfigChecker
import es.braratra.elvatec.data.mapper.AdvanceSalesInfoMapper
import es.braratra.elvatec.data.mapper.MeasureUnitByFamilyMapper
import es.braratra.elvatec.data.mapper.RelatedProductsByPlaceMapper
import es.braratra.elvatec.data.mapper.StoreStatusPropertiesMapper
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

import kotlin.jvm.JvmStatic

@Suppress("KotlinConstantConditions")
object AppConfiguration {

    /**
     * Resolved through DIManager on every access instead of being held in a field.
     * DIManager.getAppComponent() therefore has to be available before the first accessor here runs.
     */
    private val keyFactory: DefaultConfigKeyFactory
        get() = DIManager.getAppComponent().defaultConfigKeyFactory

    /**
     * Bypasses the key factory: wraps the given raw key in one AppConfigKey tied to the Cms origin
     * and reads it as a string, so the list handed to the checker holds exactly that one key.
     */
    fun getCmsValue(key: String)= AppConfigChecker.getValue(listOf(AppConfigKey(ConfigOrigin.Cms(), key)))

    /**
     * The three list accessors here use getListValue, which returns a list rather than one string;
     * the element type and how the stored value is split belong to AppConfigChecker.
     */
    @JvmStatic
    fun getDiscoverMoreAttrValues() = AppConfigChecker.getListValue(keyFactory.discoverMoreAttrConfigKeys())

    @JvmStatic
    fun getNotLuhnPaymentsValues() = AppConfigChecker.getListValue(keyFactory.notLuhnPaymentsConfigKeys())

    @JvmStatic
    fun getCategoryLinkToCheckValues() = AppConfigChecker.getListValue(keyFactory.getLinkCategoryListToCheckConfigKeys())

    /**
     * Plain string accessors such as this one return whatever AppConfigChecker.getValue gives
     * back, unparsed; callers split, compare or convert the text themselves.
     */
    @JvmStatic
    fun getBaiduMapsKeyValue(): String = AppConfigChecker.getValue(keyFactory.baiduMapsKeyConfigKeys())

    @JvmStatic
    fun getQuantityIndependentBundleBuysetQualitiesValue(): String = AppConfigChecker.getValue(keyFactory.quantityIndependentBundleBuysetQualitiesConfigKeys())

    @JvmStatic
    fun getFreeShippingAmountValue(): String = AppConfigChecker.getValue(keyFactory.getFreeShippingAmountConfigKeys())

    @JvmStatic
    fun getProductReferencesExcludedFromFreeShippingValue(): String = AppConfigChecker.getValue(keyFactory.getProductReferencesExcludedFromFreeShippingConfigKeys())

    @JvmStatic
    fun getCustomizableProductTextLengthValue(): String = AppConfigChecker.getValue(keyFactory.customizableProductTextLengthConfigKeys())

    @JvmStatic
    fun getEnabledColbensonLanguagesValue(): String = AppConfigChecker.getValue(keyFactory.enabledColbensonLanguagesConfigKeys())

    @JvmStatic
    fun getColbensonUrlV1Value(): String = AppConfigChecker.getValue(keyFactory.colbensonUrlV1ConfigKeys())

    @JvmStatic
    fun getDropPointTypeValue(): String = AppConfigChecker.getValue(keyFactory.dropPointTypeConfigKeys())

    @JvmStatic
    fun getGoogleMapsApiKeyValue(): String = AppConfigChecker.getValue(keyFactory.googleMapsApiKeyConfigKeys())

    @JvmStatic
    fun getDropOffReturnPointsPageValue(): String = AppConfigChecker.getValue(keyFactory.dropOffReturnPointsPageConfigKeys())

    @JvmStatic
    fun getCodRestrictedShippingMethodsValue(): String = AppConfigChecker.getValue(keyFactory.codRestrictedShippingMethodsConfigKeys())

    @JvmStatic
    fun getBigSizesStyleIdValue(): String = AppConfigChecker.getValue(keyFactory.bigSizesStyleIdConfigKeys())

    @JvmStatic
    fun getBigSizesNamesValue(): String = AppConfigChecker.getValue(keyFactory.bigSizesNamesConfigKeys())

    @JvmStatic
    fun getGiftlistUserRestrictedValue(): String = AppConfigChecker.getValue(keyFactory.giftlistUserRestrictedConfigKeys())

    @JvmStatic
    fun getShowBookingStoresValue(): String = AppConfigChecker.getValue(keyFactory.showBookingStoresConfigKeys())

    @JvmStatic
    fun getSolrPublicUrlServerValue(): String = AppConfigChecker.getValue(keyFactory.solrPublicUrlServerConfigKeys())

    @JvmStatic
    fun getDefaultProductStyleValue(): String = AppConfigChecker.getValue(keyFactory.defaultProductStyleConfigKeys())

    @JvmStatic
    fun getLogoBlackValue(): String = AppConfigChecker.getValue(keyFactory.logoBlackConfigKeys())

    @JvmStatic
    fun getLogoWhiteValue(): String = AppConfigChecker.getValue(keyFactory.logoWhiteConfigKeys())

    /**
     * Parses the setting as a JSON array of strings, e.g. ["A","B"] gives a two-element list. The
     * anonymous TypeToken subclass keeps the generic List<String> type available at runtime, which
     * a plain class literal would lose to erasure. Any Exception from the read or the parse is
     * logged and becomes an empty list.
     */
    @JvmStatic
    fun getCustomizableHiddenShippingMethodsValue(): List<String> {
        return try {
            DIManager.getAppComponent().gson
                .fromJson<List<String>>(
                    AppConfigChecker.getValue(keyFactory.customizableHiddenShippingMethodsConfigKeys()),
                    object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            AppUtils.log(e)
            emptyList()
        }
    }

    /**
     * The subfamily, spot prefix and family spot settings are returned as raw strings; only the
     * by-product-type variant below is parsed as JSON.
     */
    @JvmStatic
    fun getSubfamiliesWithSizeGuideValue(): String = AppConfigChecker.getValue(keyFactory.subfamiliesWithSizeguideConfigKeys())

    @JvmStatic
    fun getSpotPrefixValues(): String = AppConfigChecker.getValue(keyFactory.spotPrefixConfigKeys())

    @JvmStatic
    fun getSizeguideFamilySpotValues(): String = AppConfigChecker.getValue(keyFactory.sizeGuideFamilySpotsConfigKeys())

    /**
     * Parses a JSON object whose keys are strings and whose values are arrays of
     * FamilyGuideSpotDTO, so {"k":[...]} yields a one-entry map. The DTOs are returned as they
     * are, with no mapper step; malformed JSON is logged and gives an empty map.
     */
    @JvmStatic
    fun getSizeGuideFamilySpotsByProductTypeValues(): Map<String, List<FamilyGuideSpotDTO>> {
        return try {
            DIManager.getAppComponent().gson
                .fromJson<Map<String, List<FamilyGuideSpotDTO>>>(
                    AppConfigChecker.getValue(keyFactory.sizeGuideFamilySpotsByProductTypeConfigKeys()),
                    object : TypeToken<Map<String, List<FamilyGuideSpotDTO>>>() {}.type)
        } catch (e: Exception) {
            AppUtils.log(e)
            emptyMap()
        }
    }

    /**
     * Reads a JSON array of integers. Gson's int handling rejects a fractional entry, so [1, 2.5]
     * raises a syntax exception that is caught here; one bad element therefore empties the whole
     * result rather than dropping only that entry.
     */
    @JvmStatic
    fun getShippingMethodsShowDescriptionValues(): List<Int> {
        return try {
            DIManager.getAppComponent().gson
                .fromJson<List<Int>>(
                    AppConfigChecker.getValue(keyFactory.shippingMethodsShowDescriptionConfigKeys()),
                    object : TypeToken<List<Int>>() {}.type)
        } catch (e: Exception) {
            AppUtils.log(e)
            emptyList()
        }
    }

    @JvmStatic
    fun getColbensonUrlTaggingValue(): String = AppConfigChecker.getValue(keyFactory.colbensonUrlTaggingConfigKeys())

    @JvmStatic
    fun getVisibleBookingsValue(): String = AppConfigChecker.getValue(keyFactory.getVisibleBookingsConfigKeys())

    /**
     * Returns the pattern text only; compiling it into a regex and handling a malformed pattern is
     * left to the caller.
     */
    @JvmStatic
    fun getZipcodeRegexpValidationValue(): String = AppConfigChecker.getValue(keyFactory.zipcodeRegexpValidationConfigKeys())

    @JvmStatic
    fun getFamiliesWithSizeGuideValue(): String = AppConfigChecker.getValue(keyFactory.familiesWithSizeGuideConfigKeys())

    @JvmStatic
    fun getFullAddressMaskValue(): String = AppConfigChecker.getValue(keyFactory.fullAddressMaskConfigKeys())

    @JvmStatic
    fun getGoogleLoginClientIdValue(): String = AppConfigChecker.getValue(keyFactory.googleLoginClientIdConfigKeys())

    @JvmStatic
    fun getColbensonUrlOldValue(): String = AppConfigChecker.getValue(keyFactory.colbensonUrlOldConfigKeys())

    @JvmStatic
    fun getMaxAmountForOrderValue(): String = AppConfigChecker.getValue(keyFactory.maxAmountForOrderConfigKeys())

    @JvmStatic
    fun getMinOrderPriceFiscalIdValue(): String = AppConfigChecker.getValue(keyFactory.minOrderPriceFiscalIdConfigKeys())

    /**
     * The cart and wishlist limits come back as Int? straight from getIntValue, so callers must
     * handle null themselves; no default is applied here, unlike
     * getMaxMonthsToRequestMovementsValue, which falls back to 0.
     */
    @JvmStatic
    fun getAnonymousUserMaxProductsInCartValue(): Int? = AppConfigChecker.getIntValue(keyFactory.anonymousUserMaxProductsInCartConfigKeys())

    @JvmStatic
    fun getLoggedUserMaxProductsInCartValue(): Int? = AppConfigChecker.getIntValue(keyFactory.loggedUserMaxProductsInCartConfigKeys())

    @JvmStatic
    fun getMaxProductsInWishlistValue(): Int? = AppConfigChecker.getIntValue(keyFactory.maxProductsInWishlistConfigKeys())

    @JvmStatic
    fun getOlapicAccessTokenValue(): String = AppConfigChecker.getValue(keyFactory.olapicAccessTokenConfigKeys())

    @JvmStatic
    fun getOrderForRelatedSectionsValue(): String = AppConfigChecker.getValue(keyFactory.orderForRelatedSectionsConfigKeys())

    @JvmStatic
    fun getPushNotificationsServiceUrlValue(): String = AppConfigChecker.getValue(keyFactory.pushNotificationsServiceUrlConfigKeys())

    @JvmStatic
    fun getPhysicalStoreStockRestUrlValue(): String = AppConfigChecker.getValue(keyFactory.physicalStoreStockRestUrlConfigKeys())

    @JvmStatic
    fun getCodRestrictedPlacesValue(): String = AppConfigChecker.getValue(keyFactory.codRestrictedPlacesConfigKeys())

    @JvmStatic
    fun getFacebookAppIdValue(): String = AppConfigChecker.getValue(keyFactory.facebookAppIdConfigKeys())

    @JvmStatic
    fun getBookingRestrictedUsersValue(): String = AppConfigChecker.getValue(keyFactory.bookingRestrictedUsersConfigKeys())

    @JvmStatic
    fun getCodAllowedUsersValue(): String = AppConfigChecker.getValue(keyFactory.codAllowedUsersConfigKeys())

    @JvmStatic
    fun getSfiUrlValue(): String = AppConfigChecker.getValue(keyFactory.sfiUrlConfigKeys())

    @JvmStatic
    fun getDropPointModesValue(): String = AppConfigChecker.getValue(keyFactory.dropPointModesConfigKeys())

    @JvmStatic
    fun getChatServerUrlValue(): String = AppConfigChecker.getValue(keyFactory.chatServerUrlConfigKeys())

    @JvmStatic
    fun getNewShippingMethodsValue(): String = AppConfigChecker.getValue(keyFactory.newShippingMethodsConfigKeys())

    @JvmStatic
    fun getDeliveryTimeValue(): String = AppConfigChecker.getValue(keyFactory.deliveryTimeConfigKeys())

    @JvmStatic
    fun getOlapicGalleryStreamIdValue(): String = AppConfigChecker.getValue(keyFactory.olapicGalleryStreamIdConfigKeys())

    @JvmStatic
    fun getProductCaresIconStaticPathValue(): String = AppConfigChecker.getValue(keyFactory.productCaresIconStaticPathConfigKeys())

    @JvmStatic
    fun getCurrentPoliciesVersionValue(): String = AppConfigChecker.getValue(keyFactory.currentPoliciesVersionConfigKeys())

    @JvmStatic
    fun getCurrentRgpdVersionValue(): String = AppConfigChecker.getValue(keyFactory.currentRgpdVersionConfigKeys())

    @JvmStatic
    fun getReturnDeliveryMethodsAllowedValue(): String = AppConfigChecker.getValue(keyFactory.returnDeliveryMethodsAllowedConfigKeys())

    @JvmStatic
    fun getAddressSpecialRegexValidationValue(): String = AppConfigChecker.getValue(keyFactory.addressSpecialRegexValidationConfigKeys())

    @JvmStatic
    fun getMeccanoApiKeyValue(): String = AppConfigChecker.getValue(keyFactory.meccanoApiKeyConfigKeys())

    @JvmStatic
    fun getMeccanoRecommendationsUrlValue(): String = AppConfigChecker.getValue(keyFactory.meccanoRecommendationsUrlConfigKeys())

    @JvmStatic
    fun getMeccanoSubfamiliesTypeValue(): String = AppConfigChecker.getValue(keyFactory.meccanoSubfamiliesTypeConfigKeys())

    @JvmStatic
    fun getMeccanoNumRecommendationsValue(): String = AppConfigChecker.getValue(keyFactory.meccanoRecommendationsNumConfigKeys())

    @JvmStatic
    fun getLogoWebFileNameValue(): String = AppConfigChecker.getValue(keyFactory.logoWebFileNameConfigKeys())

    @JvmStatic
    fun getT2fServerValue(): String = AppConfigChecker.getValue(keyFactory.t2fServerConfigKeys())

    @JvmStatic
    fun getFilterConfigurationPriceRangeValue(): String = AppConfigChecker.getValue(keyFactory.filterConfigurationPriceRangeConfigKeys())

    @JvmStatic
    fun getShippingMethodOrderValue(): String = AppConfigChecker.getValue(keyFactory.shippingMethodOrderConfigKeys())

    @JvmStatic
    fun getThresholdFreeShippingValue(): String = AppConfigChecker.getValue(keyFactory.thresholdFreeShippingConfigKeys())

    @JvmStatic
    fun getGiftlistFreeAmountValuesValue(): String = AppConfigChecker.getValue(keyFactory.giftlistFreeAmountValuesConfigKeys())

    @JvmStatic
    fun getGiftlistForbiddenPaymentMethodsValue(): String = AppConfigChecker.getValue(keyFactory.giftlistForbiddenPaymentMethodsValuesConfigKeys())

    @JvmStatic
    fun getGooglePayAllowedCardsValue(): String = AppConfigChecker.getValue(keyFactory.googlePayAllowedCardsConfigKeys())

    @JvmStatic
    fun getGooglePayGatewayKeyValue(): String = AppConfigChecker.getValue(keyFactory.googlePayGatewayKeyConfigKeys())

    @JvmStatic
    fun getDiscoverWomenValue(): String = AppConfigChecker.getValue(keyFactory.discoverWomenConfigKeys())

    @JvmStatic
    fun getDiscoverMenValue(): String = AppConfigChecker.getValue(keyFactory.discoverMenConfigKeys())

    @JvmStatic
    fun getDiscoverBoysGirlsValue(): String = AppConfigChecker.getValue(keyFactory.discoverBoysGirlsMenConfigKeys())

    @JvmStatic
    fun getChatTypeValue(): String = AppConfigChecker.getValue(keyFactory.chatTypeConfigKeys())

    @JvmStatic
    fun getChatbotScheduleValue(): String = AppConfigChecker.getValue(keyFactory.chatbotScheduleConfigKeys())

    /**
     * Only a blank value is mapped to 0: "" or "  " gives 0L and "150" gives 150L. Any other value
     * must be a whole number, because a non-blank string such as "1.5" reaches toLong and throws
     * NumberFormatException to the caller.
     */
    @JvmStatic
    fun getMinAmountToReturnValue(): Long = AppConfigChecker.getValue(keyFactory.minAmountToReturnConfigKeys())
        .takeIf { it.isNotBlank() }
        ?.toLong() ?: 0L

    /**
     * Unlike the minimum amount above, any value toLongOrNull cannot read, blank included, becomes
     * null rather than 0 or an exception, e.g. "abc" gives null and "25" gives 25L.
     */
    @JvmStatic
    fun getReturnCostValue(): Long? = AppConfigChecker.getValue(keyFactory.returnCostConfigKeys()).toLongOrNull()

    /**
     * Blank gives null; otherwise the raw value goes through FormatManager.getFormattedPrice and
     * leading and trailing whitespace is trimmed from the formatted text.
     */
    fun getPriceAfterDeliveryValue(): String? = AppConfigChecker.getValue(keyFactory.priceAfterDeliveryKeys())
        .takeIf { it.isNotBlank() }
        ?.let { FormatManager.getInstance().getFormattedPrice(it).trim() }

    /**
     * Same blank-to-null and formatting path as getPriceAfterDeliveryValue, read from a different
     * key.
     */
    fun getPriceAdditionalRmaValue(): String? = AppConfigChecker.getValue(keyFactory.priceAdditionalRmaConfigKeys())
        .takeIf { it.isNotBlank() }
        ?.let { FormatManager.getInstance().getFormattedPrice(it).trim() }

    /**
     * Blank gives null and "7" gives 7. Integer.parseInt accepts an optional sign, so "-3" parses
     * too, while "7 " or "7d" throws NumberFormatException to the caller because parseInt does not
     * trim.
     */
    fun getDaysAfterDeliveryToApplyTaxesValue(): Int? =
        AppConfigChecker.getValue(keyFactory.daysAfterDeliveryToApplyTaxesConfigKeys())
            .takeIf { it.isNotBlank() }
            ?.let { Integer.parseInt(it) }

    /**
     * Despite the get prefix, this returns the key's enabled flag, not its string value;
     * getCountryFeelValue below does the same.
     */
    @JvmStatic
    fun getDropPointSendTypeValue() = AppConfigChecker.isEnabled(keyFactory.dropPointSendTypeConfigKeys())

    fun getBrandLogoPath(): String = AppConfigChecker.getValue(keyFactory.getBrandLogoPathConfigKeys())

    @JvmStatic
    fun getCategoryAttachmentsValue(): String = AppConfigChecker.getValue(keyFactory.getCategoryAttachmentConfigKeys())

    fun getVipRangeDateValue(): String = AppConfigChecker.getValue(keyFactory.getVipSalesRangesConfigKeys())

    fun getBlackFridayRangeValue(): String = AppConfigChecker.getValue(keyFactory.blackFridayRangeConfigKeys())

    /**
     * Returns Int? with no default, so a null read reaches the caller unchanged.
     */
    fun getMinutesToReloadConfigInBlackFridayValue(): Int? = AppConfigChecker.getIntValue(keyFactory.minutesForReloadConfigInBlackFridayConfigKeys())

    /**
     * A null from getLongValue becomes 0L, so an unset id and an id of 0 look the same to callers.
     */
    @JvmStatic
    fun getTrendingSearchCategoryIdValue(): Long = AppConfigChecker.getLongValue(keyFactory.trendingSearchCategoryIdConfigKeys()) ?: 0L

    /**
     * Falls back to -1 instead of 0, so callers can tell a null read apart from a configured count
     * of zero days.
     */
    @JvmStatic
    fun getRangeDaysWhenProductIsNewValue(): Int = AppConfigChecker.getIntValue(keyFactory.rangeDaysWhenProductIsNewConfigKeys()) ?: -1

    @JvmStatic
    fun getTemporalImageBaseUrlValue(): String = AppConfigChecker.getValue(keyFactory.getTemporalImageBaseUrlConfigKeys())

    @JvmStatic
    fun getNaverAppIdValue(): String = AppConfigChecker.getValue(keyFactory.naverAppIdConfigKeys())

    @JvmStatic
    fun getSupportFeelPhoneValue(): String = AppConfigChecker.getValue(keyFactory.supportFeelPhoneConfigKeys())


    /**
     * Maps the JSON straight onto WhatsappConfigurationBO with no DTO or mapper step. There is no
     * try here, so a malformed value propagates as a Gson exception; an empty value makes Gson
     * return null, which the nullable return type carries through.
     */
    @JvmStatic
    fun getWhatsappContactValue(): WhatsappConfigurationBO? = DIManager.getAppComponent().gson
        .fromJson(AppConfigChecker
                .getValue(keyFactory.getWhatsappContactConfigurationConfigKeys()), WhatsappConfigurationBO::class.java)

    /**
     * Same shape as getCustomizableHiddenShippingMethodsValue, but catches Throwable, so Errors
     * raised during the read or parse are logged and swallowed as well, giving an empty list.
     */
    @JvmStatic
    fun getHeavyShippingMethodsValue(): List<String> {
        return try {
            DIManager.getAppComponent().gson
                .fromJson(AppConfigChecker.getValue(keyFactory.heavyShippingMethodsConfigKeys()),
                    object : TypeToken<List<String>>() {}.type)
        } catch (ex: Throwable) {
            AppUtils.log(ex)
            emptyList()
        }
    }

    fun getCustomizableProductPropertiesValue(): String =
            AppConfigChecker.getValue(keyFactory.customizableProductPropertiesConfigKeys())

    fun getShippingKindAnnulableValue(): String =
        AppConfigChecker.getValue(keyFactory.shippingKindAnnulableConfigKeys())

    /**
     * Reads a JSON array of strings; a parse Exception is logged and yields an empty list.
     */
    @JvmStatic
    fun getGenderSectionsValue(): List<String> {
        return try {
            DIManager.getAppComponent().gson
                .fromJson<List<String>>(
                    AppConfigChecker.getValue(keyFactory.genderSectionsConfigKeys()),
                    object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            AppUtils.log(e)
            emptyList()
        }
    }

    @JvmStatic
    fun getCountryFeelValue() = AppConfigChecker.isEnabled(keyFactory.countryFeelEnableConfigKeys())

    /**
     * Two steps share one try: Gson reads the JSON into AdvancedSalesInfoDTO, then
     * AdvanceSalesInfoMapper converts it to the BO. A failure in either step, the mapper included,
     * is caught as Throwable, logged and returned as null.
     */
    @JvmStatic
    fun getAdvancedSalesCategoriesIdsValue(): AdvancedSalesInfoBO? {

        return try {
            val dto = DIManager.getAppComponent().gson
                    .fromJson(AppConfigChecker.getValue(keyFactory.advanceSalesCategoriesIdsConfigKeys()),
                            AdvancedSalesInfoDTO::class.java)
            AdvanceSalesInfoMapper.dtoToBo(dto)
        } catch (e: Throwable) {
            AppUtils.log(e)
            null
        }
    }

    /**
     * Like the other pattern getters, this hands back the stored text for the caller to compile
     * and apply.
     */
    fun getEditTextValidationPatternValue(): String = AppConfigChecker.getValue(keyFactory.editTextValidationConfigKeys())

    /**
     * Splits on commas and trims each piece: "A, B ,C" gives [A, B, C]. split always returns at
     * least one element, so an empty setting gives a one-element list holding an empty string
     * rather than an empty list, and "A,,B" keeps an empty middle entry.
     */
    @JvmStatic
    fun getAppCommercialWithCapacityValue(): List<String> =
            AppConfigChecker
                    .getValue(keyFactory.getAppCommercialWithCapacityConfigKeys())
                    .split(",")
                    .map { it.trim() }

    /**
     * Builds the TypeToken first so Gson knows the element type is MeasureUnitByFamilyDTO, then
     * hands the parsed list to MeasureUnitByFamilyMapper. Any Throwable from the parse or the
     * mapping is logged and gives an empty list.
     */
    @JvmStatic
    fun getMeasureUnitByFamilyValue(): List<MeasureUnitByFamilyBO> {
        return try {
            val type = object : TypeToken<List<MeasureUnitByFamilyDTO>>() {}.type
            val data: List<MeasureUnitByFamilyDTO> =
                DIManager.getAppComponent().gson.fromJson(
                    AppConfigChecker.getValue(keyFactory.getMeasureUnitByFamilyConfigKeys()),
                    type)

            MeasureUnitByFamilyMapper.dtoToBo(data)
        } catch (e: Throwable) {
            AppUtils.log(e)
            emptyList()
        }
    }

    /**
     * A null from getIntValue becomes 0 months, so callers always receive a number.
     */
    @JvmStatic
    fun getMaxMonthsToRequestMovementsValue(): Int = AppConfigChecker.getIntValue(keyFactory.getMaxMonthsToRequestMovementsConfigKeys()) ?: 0

    @JvmStatic
    fun getCMSManUrl(): String = AppConfigChecker.getValue(keyFactory.getCMSManUrl())

    @JvmStatic
    fun getCMSWomanUrl(): String = AppConfigChecker.getValue(keyFactory.getCMSWomanUrl())

    /**
     * Parses a JSON array of StoreStatusPropertiesDTO and maps it to BOs. Failure is logged and
     * gives null, unlike the list accessors above that fall back to an empty list, so callers must
     * handle null here.
     */
    @JvmStatic
    fun getStoreStatusPropertiesValue(): List<StoreStatusPropertiesBO>? {
        return try {
            val type = object : TypeToken<List<StoreStatusPropertiesDTO>>() {}.type
            val data: List<StoreStatusPropertiesDTO> =
                DIManager.getAppComponent().gson.fromJson(
                    AppConfigChecker.getValue(keyFactory.storeStatusPropertiesConfigKeys()),
                    type)

            StoreStatusPropertiesMapper.dtoToBo(data)
        } catch (e: Throwable) {
            AppUtils.log(e)
            null
        }
    }

    /**
     * Expects a JSON array of whole numbers such as [10, 20]. A parse exception is logged and
     * becomes an empty list; an unset value (Gson reads "" as null) too.
     */
    @JvmStatic
    fun getShippingExclusionRulesValue(): List<Long> {
        return try {
            DIManager.getAppComponent().gson
                .fromJson<List<Long>>(
                    AppConfigChecker.getValue(keyFactory.ignoreShippingExclusionRulesConfigKeys()),
                    object : TypeToken<List<Long>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            AppUtils.log(e)
            emptyList()
        }
    }

    @JvmStatic
    fun getDropPointProvidersWithIconByNetworkTypeValue(): String = AppConfigChecker.getValue(keyFactory.dropPointProvidersWithIconByNetworkTypeConfigKeys())

    /**
     * Parses a JSON array of RelatedProductsByPlaceDTO and maps the whole list through
     * RelatedProductsByPlaceMapper; any Throwable from either step is logged and the result is
     * null.
     */
    @JvmStatic
    fun getRelatedsToShowGivenAnAppSectionValue(): List<RelatedProductsByPlaceBO>? {
        return try {
            val type = object : TypeToken<List<RelatedProductsByPlaceDTO>>() {}.type
            val data: List<RelatedProductsByPlaceDTO> =
                DIManager.getAppComponent().gson.fromJson(
                    AppConfigChecker.getValue(keyFactory.relatedShowedByAppSectionConfigKeys()),
                    type)
            RelatedProductsByPlaceMapper.dtoToBoRelatedProductsByPlaceList(data)
        } catch (e: Throwable) {
            AppUtils.log(e)
            null
        }
    }

    /**
     * Reads the raw JSON from getAddressGoogleStateTypeValue, parses it into
     * GoogleAddressValidationCmsDTO and returns its state code. It uses a new default Gson rather
     * than the DI-provided instance, so any settings registered on that instance do not apply to
     * this parse.
     */
    @JvmStatic
    fun getCMSStateType(): String? {
        val googleAddressStateJson = getAddressGoogleStateTypeValue()
        val type = object : TypeToken<GoogleAddressValidationCmsDTO>() {}.type
        return try {
            val cmsData: GoogleAddressValidationCmsDTO? = Gson().fromJson(googleAddressStateJson, type)
            // An empty setting makes Gson return null, and the safe call turns that into a null
            // result without reaching getStateCode.
            return cmsData?.getStateCode()
        } catch (e: Throwable) {
            // Catches Throwable, so errors thrown from getStateCode are logged and also become
            // null.
            AppUtils.log(e)
            return null
        }
    }

    /**
     * The feature flags from here on are plain isEnabled reads of one key list each; how a stored
     * value counts as enabled is decided by AppConfigChecker.
     */
    @JvmStatic
    fun isJoinLifeEnabled() = AppConfigChecker.isEnabled(keyFactory.joinLifeEnabledConfigKeys())

    @JvmStatic
    fun isTrueFitEnabled() = AppConfigChecker.isEnabled(keyFactory.trueFitEnabledConfigKeys())

    @JvmStatic
    fun isWechatLoginEnabled() = AppConfigChecker.isEnabled(keyFactory.wechatLoginEnabledConfigKeys())

    @JvmStatic
    fun isReloadConfigInBlackFridayEnabled() = AppConfigChecker.isEnabled(keyFactory.reloadConfigInBlackFridayEnabledConfigKeys())

    @JvmStatic
    fun isNewCodEnabled() = AppConfigChecker.isEnabled(keyFactory.newCodEnabledConfigKeys())

    @JvmStatic
    fun isGiftPackingEnabled() = AppConfigChecker.isEnabled(keyFactory.giftPackingEnabledConfigKeys())

    @JvmStatic
    fun isStartCheckoutAlwaysInShippingMethodsEnabled() = AppConfigChecker.isEnabled(keyFactory.startCheckoutAlwaysInShippingMethodsEnabledConfigKeys())

    @JvmStatic
    fun isInstagramBannerEnabled() = AppConfigChecker.isEnabled(keyFactory.instagramBannerEnabledConfigKeys())

    @JvmStatic
    fun isMocacoUnitRestrictionEnabled() = AppConfigChecker.isEnabled(keyFactory.mocacoUnitRestrictionEnabledConfigKeys())

    @JvmStatic
    fun isNewsletterDiscountCodeEnabled() = AppConfigChecker.isEnabled(keyFactory.newsletterDiscountCodeEnabledConfigKeys())

    @JvmStatic
    fun isStoreLocatorMessageEnabled() = AppConfigChecker.isEnabled(keyFactory.isStoreLocatorMessageEnabledConfigKeys())

    @JvmField
    val TRANSFER = "TRANSFER"
    /**
     * A boolean resource picks how the same key is read. With the resource true, the raw value is
     * compared against TRANSFER: "TRANSFER" gives false and any other value, blank included, gives
     * true, so "transfer" in lower case also gives true. With the resource false, the key is read
     * as an ordinary enabled flag.
     */
    @JvmStatic
    fun returnCodVoucherEnabled(): Boolean {
        return if (ResourceUtil.getBoolean(R.bool.should_use_refundTypesAllowed_variable)) {
            AppConfigChecker.getValue(keyFactory.returnCodVoucherEnabled()) != TRANSFER
        }else{
            AppConfigChecker.isEnabled(keyFactory.returnCodVoucherEnabled())
        }
    }

    @JvmStatic
    fun getRefundTypesAllowedValue() = AppConfigChecker.getValue(keyFactory.refundTypesAllowedConfigKeys())

    /**
     * The Disabled-named flags return isEnabled unchanged, not negated: true means the disabling
     * setting is on. isFreeShippingMessageDisabled, isXmediaDisabled, isDiscountCameraDisabled,
     * isInvoiceOptionDisabled and isProvinceComboDisabled follow the same rule.
     */
    @JvmStatic
    fun isNewsletterDisabled() = AppConfigChecker.isEnabled(keyFactory.newsletterDisabledConfigKeys())

    @JvmStatic
    fun isFreeShippingMessageDisabled() = AppConfigChecker.isEnabled(keyFactory.standardFreeShippingMessageConfigKeys())

    @JvmStatic
    fun isDropoffV2Enabled() = AppConfigChecker.isEnabled(keyFactory.dropoffV2EnabledConfigKeys())

    @JvmStatic
    fun isGoogleLoginEnabled() = AppConfigChecker.isEnabled(keyFactory.googleLoginEnabledConfigKeys())

    @JvmStatic
    fun isRgpdTextEnabled() = AppConfigChecker.isEnabled(keyFactory.rgpdTextEnabledConfigKeys())

    @JvmStatic
    fun isNifInputRequiredForCompanyEnabled() = AppConfigChecker.isEnabled(keyFactory.nifInputRequiredForCompanyEnabledConfigKeys())

    @JvmStatic
    fun isNifInputRequiredForPersonalEnabled() = AppConfigChecker.isEnabled(keyFactory.nifInputRequiredForPersonalEnabledConfigKeys())

    @JvmStatic
    fun isBuyByProductImageEnabled() = AppConfigChecker.isEnabled(keyFactory.buyByProductImageEnabledConfigKeys())

    @JvmStatic
    fun isBuyLaterEnabled() = AppConfigChecker.isEnabled(keyFactory.buyLaterEnabledConfigKeys())

    @JvmStatic
    fun isTicketInvoiceEnabled() = AppConfigChecker.isEnabled(keyFactory.ticketInvoiceEnabledConfigKeys())

    @JvmStatic
    fun isNewsletterRegisterBirthdateFieldEnabled() = AppConfigChecker.isEnabled(keyFactory.newsletterRegisterBirthdateFieldEnabledConfigKeys())

    @JvmStatic
    fun isNewsletterRegisterProvinceFieldEnabled() = AppConfigChecker.isEnabled(keyFactory.newsletterRegisterProvinceFieldEnabledConfigKeys())

    @JvmStatic
    fun isFacebookLoginEnabled() = AppConfigChecker.isEnabled(keyFactory.facebookLoginEnabledConfigKeys())

    @JvmStatic
    fun isDeliveryDateCronosEnabled() = AppConfigChecker.isEnabled(keyFactory.deliveryDateCronosEnabledConfigKeys())

    @JvmStatic
    fun isGiftlistEnabled() = AppConfigChecker.isEnabled(keyFactory.giftlistEnabledConfigKeys())

    @JvmStatic
    fun isShowPercentDiscountEnabled() = AppConfigChecker.isEnabled(keyFactory.showPercentDiscountEnabledConfigKeys())

    @JvmStatic
    fun isCommercialPercentageEnabled() = AppConfigChecker.isEnabled(keyFactory.commercialPercentageEnabledConfigKeys())

    @JvmStatic
    fun isArEnabled() = AppConfigChecker.isEnabled(keyFactory.augmentedRealityEnabledConfigKeys())

    @JvmStatic
    fun isNoReturnEnabled() = AppConfigChecker.isEnabled(keyFactory.noReturnEnabledConfigKeys())

    @JvmStatic
    fun isWalletSectionEnabled() = AppConfigChecker.isEnabled(keyFactory.walletSectionEnabledConfigKeys())

    @JvmStatic
    fun isXmediaDisabled() = AppConfigChecker.isEnabled(keyFactory.xmediaDisabledConfigKeys())

    @JvmStatic
    fun isCheckAddressEnabled() = AppConfigChecker.isEnabled(keyFactory.checkAddressEnabledConfigKeys())

    @JvmStatic
    fun isSharedWishlistsEnabled() = AppConfigChecker.isEnabled(keyFactory.sharedWishlistsEnabledConfigKeys())

    @JvmStatic
    fun isColbensonEnabled() = AppConfigChecker.isEnabled(keyFactory.colbensonEnabledConfigKeys())

    @JvmStatic
    fun isTeenPayOrderEnabled() = AppConfigChecker.isEnabled(keyFactory.teenPayOrdersEnabledConfigKeys())

    @JvmStatic
    fun isTrustedPaymentEnabled() = AppConfigChecker.isEnabled(keyFactory.trustedPaymentEnabledConfigKeys())

    @JvmStatic
    fun isInstagramLoginEnabled() = AppConfigChecker.isEnabled(keyFactory.instagramLoginEnabledConfigKeys())

    @JvmStatic
    fun isNaverLoginEnabled() = AppConfigChecker.isEnabled(keyFactory.naverLoginEnabledConfigKeys())

    @JvmStatic
    fun isSafeCartEnabled() = AppConfigChecker.isEnabled(keyFactory.safeCartEnabledConfigKeys())

    @JvmStatic
    fun isWalletCvvRequiredEnabled() = AppConfigChecker.isEnabled(keyFactory.walletCvvRequiredEnabledConfigKeys())

    @JvmStatic
    fun isTeenPayRestrictedUsersEnabled() = AppConfigChecker.isEnabled(keyFactory.teenPayRestrictedUsersEnabledConfigKeys())

    @JvmStatic
    fun isDiscountCameraDisabled() = AppConfigChecker.isEnabled(keyFactory.discountCameraDisabledConfigKeys())

    @JvmStatic
    fun isRepeatEmailInputInNewsletterEnabled() = AppConfigChecker.isEnabled(keyFactory.repeatEmailInputInNewsletterEnabledConfigKeys())

    @JvmStatic
    fun isGooglePayFastPayEnabled() = AppConfigChecker.isEnabled(keyFactory.googlePayFastPayEnabledConfigKeys())

    @JvmStatic
    fun isDropPointEnabled() = AppConfigChecker.isEnabled(keyFactory.dropPointEnabledConfigKeys())

    @JvmStatic
    fun isCheckToCaritasEnabled() = AppConfigChecker.isEnabled(keyFactory.checkCaritasEnabledConfigKeys())

    @JvmStatic
    fun isFilterNamesTranslatedEnabled() = AppConfigChecker.isEnabled(keyFactory.filterNamesTranslatedEnabledConfigKeys())

    @JvmStatic
    fun isSpecialListEnabled() = AppConfigChecker.isEnabled(keyFactory.specialListEnabledConfigKeys())

    @JvmStatic
    fun isFilterPaymentCodByZipcodeEnabled() = AppConfigChecker.isEnabled(keyFactory.filterPaymentCodByZipcodeEnabledConfigKeys())

    @JvmStatic
    fun isGermanVatMessageEnabled() = AppConfigChecker.isEnabled(keyFactory.germanVatMessageEnabledConfigKeys())

    /**
     * Reads one key two ways. If isEnabled reports true, that result is returned directly.
     * Otherwise the raw string is compared with "2", so a value of exactly "2" still yields true
     * while anything else on that path, such as "1" or blank, yields false; whether isEnabled
     * itself accepts "2" is up to AppConfigChecker.
     */
    @JvmStatic
    fun isFilterShippingModeByZipcodeEnabled(): Boolean {
        val hasNewOption = AppConfigChecker.isEnabled(keyFactory.filterShippingModeByZipcodeEnabledConfigKeys())
        return if (!hasNewOption) {
            "2" == AppConfigChecker.getValue(keyFactory.filterShippingModeByZipcodeEnabledConfigKeys())
        } else
            hasNewOption
    }

    @JvmStatic
    fun isMultipleGiftPackagingEnabled() = AppConfigChecker.isEnabled(keyFactory.multipleGiftPackagingEnabledConfigKeys())

    /**
     * Both the config flag and CountryUtils.isItaly() must hold; && short-circuits, so the country
     * check runs only when the flag is on.
     */
    @JvmStatic
    fun isPecAndReceiverCodeInputEnabled() = AppConfigChecker.isEnabled(keyFactory.pecAndReceiverCodeInputEnabledConfigKeys()) && CountryUtils.isItaly()

    @JvmStatic
    fun isPhoneSmsValidationEnabled() = AppConfigChecker.isEnabled(keyFactory.phoneSmsValidationEnabledConfigKeys())

    @JvmStatic
    fun isZipcodeCodValidationEnabled() = AppConfigChecker.isEnabled(keyFactory.zipcodeCodValidationEnabledConfigKeys())

    @JvmStatic
    fun isComingSoonBackSoonSubscriptionEnabled() = AppConfigChecker.isEnabled(keyFactory.comingSoonBackSoonSubscriptionEnabledConfigKeys())

    @JvmStatic
    fun isResetPasswordByCodeEnabled() = AppConfigChecker.isEnabled(keyFactory.resetPasswordByCodeEnabledConfigKeys())

    @JvmStatic
    fun isKidsNewsletterEnabled() = AppConfigChecker.isEnabled(keyFactory.kidsNewsletterEnabledConfigKeys())

    @JvmStatic
    fun isPersonalTailoringNewsletterEnabled() = AppConfigChecker.isEnabled(keyFactory.personalTailoringNewsletterEnabledConfigKeys())

    @JvmStatic
    fun isRestrictedUsersCodEnabled() = AppConfigChecker.isEnabled(keyFactory.restrictedUsersCodEnabledConfigKeys())

    @JvmStatic
    fun isResetPasswordBySmsEnabled() = AppConfigChecker.isEnabled(keyFactory.resetPasswordBySmsEnabledConfigKeys())

    @JvmStatic
    fun isUnboundPaymentsEnabled() = AppConfigChecker.isEnabled(keyFactory.unboundPaymentsEnabledConfigKeys())

    @JvmStatic
    fun isInvoiceOptionDisabled() = AppConfigChecker.isEnabled(keyFactory.invoiceOptionDisabledConfigKeys())

    @JvmStatic
    fun isDefineReturnDayEnabled() = AppConfigChecker.isEnabled(keyFactory.defineReturnDayEnabledConfigKeys())

    @JvmStatic
    fun isNewsletterDoubleOptInEnabled() = AppConfigChecker.isEnabled(keyFactory.newsletterDoubleOptInEnabledConfigKeys())

    @JvmStatic
    fun isGiftcardActivationCaptchaEnabled() = AppConfigChecker.isEnabled(keyFactory.giftcardActivationCaptchaEnabledConfigKeys())

    @JvmStatic
    fun isGiftcardBalanceCaptchaEnabled() = AppConfigChecker.isEnabled(keyFactory.giftcardBalanceCaptchaEnabledConfigKeys())

    @JvmStatic
    fun isSalesLabelEnabled() = AppConfigChecker.isEnabled(keyFactory.salesLabelEnabledConfigKeys())

    @JvmStatic
    fun isSortByStockSequenceEnabled() = AppConfigChecker.isEnabled(keyFactory.sortByStockSequenceEnabledConfigKeys())

    @JvmStatic
    fun isWelcomeMessageEnabled() = AppConfigChecker.isEnabled(keyFactory.welcomeMessageEnabledConfigKeys())

    @JvmStatic
    fun isShowInternationalSizesEnabled() = AppConfigChecker.isEnabled(keyFactory.showInternationalSizesEnabledConfigKeys())

    @JvmStatic
    fun isBuySetBoxEnabled() = AppConfigChecker.isEnabled(keyFactory.buySetBoxEnabledConfigKeys())

    @JvmStatic
    fun isBuySetBoxAddedAutomaticallyEnabled() = AppConfigChecker.isEnabled(keyFactory.buySetBoxAddedAutomaticallyEnabledConfigKeys())

    @JvmStatic
    fun isFitAnalyticsEnabled() = AppConfigChecker.isEnabled(keyFactory.fitAnalyticsEnabledConfigKeys())

    @JvmStatic
    fun isZipCodeAddressOptionalEnabled() = AppConfigChecker.isEnabled(keyFactory.showZipCodeAddressOptionalConfigKeys())

    @JvmStatic
    fun isProvinceComboDisabled() = AppConfigChecker.isEnabled(keyFactory.hideProvinceComboConfigKeys())

    @JvmStatic
    fun isSearchFacetsEnabled() = AppConfigChecker.isEnabled(keyFactory.searchFacetsEnabledConfigKeys())

    /**
     * These three members drop the is prefix but are plain enabled-flag reads like the rest.
     */
    @JvmStatic
    fun storeZipcodeWorkaroundEnabled() = AppConfigChecker.isEnabled(keyFactory.storeZipcodeWorkaroundEnabledConfigKeys())

    @JvmStatic
    fun bankEntitySearchEnabled() = AppConfigChecker.isEnabled(keyFactory.bankEntitySearchEnabledConfigKeys())

    @JvmStatic
    fun checkFamilySizeGuideEnabled() = AppConfigChecker.isEnabled(keyFactory.checkFamilySizeGuideEnabledConfigKeys())

    @JvmStatic
    fun isMeccanoRecommendationsEnabled() = AppConfigChecker.isEnabled(keyFactory.meccanoRecommendationsEnabledConfigKeys())

    @JvmStatic
    fun isMeccanoAnalyticsEnabled() = AppConfigChecker.isEnabled(keyFactory.meccanoAnalyticsEnabledConfigKeys())

    /**
     * The two recommendation-type reads return Int? with no default, so a missing or unparsed
     * value reaches callers as null.
     */
    @JvmStatic
    fun getMeccanoProductDetailRecommType() = AppConfigChecker.getIntValue(keyFactory.meccanoProductDetailRecommType())

    @JvmStatic
    fun getMeccanoCartRecommType() = AppConfigChecker.getIntValue(keyFactory.meccanoCartRecommType())

    @JvmStatic
    fun isLiteWalletSectionEnabled() = AppConfigChecker.isEnabled(keyFactory.liteWalletSectionEnabledConfigKeys())

    @JvmStatic
    fun isClubFeelRegisterEnabled() = AppConfigChecker.isEnabled(keyFactory.clubFeelRegisterEnabledConfigKeys())

    @JvmStatic
    fun isCrmShopIdentityEnabled() = AppConfigChecker.isEnabled(keyFactory.getCrmShopIdentityConfigKey())

    @JvmStatic
    fun isCrmCancelSubscriptionEnabled() = AppConfigChecker.isEnabled(keyFactory.getCrmCancelSubscriptionConfigKey())

    fun isAdditionalRmaTaxesEnabled() = AppConfigChecker.isEnabled(keyFactory.additionalRmaTaxesEnabledConfigKeys())

    fun isShippingStoreFreeEnabled() = AppConfigChecker.isEnabled(keyFactory.shippingStoreFreeEnabledConfigKeys())

    @JvmStatic
    fun isAlertStockFromPhysicalStoreEnabled() = AppConfigChecker.isEnabled(keyFactory.alertStockFromPhysicalStoreEnabledConfigKeys())

    @JvmStatic
    fun isDisableEditPhonePrefixEnabled() = AppConfigChecker.isEnabled(keyFactory.getDisableEditPhonePrefixConfigKeys())

    /**
     * Block-bodied but otherwise identical to the expression-bodied flags: a single isEnabled
     * read.
     */
    @JvmStatic
    fun isLastSizesSectionEnabled(): Boolean {
        return AppConfigChecker.isEnabled(keyFactory.lastSizesSectionEnabledConfigKeys())
    }

    @JvmStatic
    fun isCustomizationProductsEnabled() = AppConfigChecker.isEnabled(keyFactory.customizationProductsEnabledConfigKeys())

    @JvmStatic
    fun isPhoneRegistrationAndLoginEnabled() = AppConfigChecker.isEnabled(keyFactory.phoneRegisterAndLoginEnabledConfigKeys())

    @JvmStatic
    fun isShippingAnnullableEnabled() = AppConfigChecker.isEnabled(keyFactory.shippingAnnulableEnabledConfigKeys())

    @JvmStatic
    fun isRelatedViewEnabled() = AppConfigChecker.isEnabled(keyFactory.relatedViewConfigKeys())

    @JvmStatic
    fun isAddressAutocompleteEnabled() = AppConfigChecker.isEnabled(keyFactory.addressAutocompleteConfigKeys())

    @JvmStatic
    fun isGoogleAddressValidationEnabled() = AppConfigChecker.isEnabled(keyFactory.googleAddressValidationEnabledConfigKeys())

    @JvmStatic
    fun isFromDateCronosEnabled() = AppConfigChecker.isEnabled(keyFactory.fromDateCronosEnabledConfigKeys())

    @JvmStatic
    fun isRelatedAddToCartOrWishlistButtonEnabled() = AppConfigChecker.isEnabled(keyFactory.relatedAddToCartOrWishlistButtonEnabledConfigKeys())

    @JvmStatic
    fun isPaperlessEnabled() = AppConfigChecker.isEnabled(keyFactory.isPaperlessEnabledConfigKeys())

    @JvmStatic
    fun isShowSubordersEnabled() = AppConfigChecker.isEnabled(keyFactory.isShowSubordersEnabledConfigKeys())

    @JvmStatic
    fun isShowPercentDiscountLabelEnabled() = AppConfigChecker.isEnabled(keyFactory.showPercentDiscountConfigKeys())

    @JvmStatic
    fun isCmsCategoryMenuLinkEnabled() = AppConfigChecker.isEnabled(keyFactory.cmsMenuLinkConfigKeys())

    @JvmStatic
    fun isUnitNumberEnabled() = AppConfigChecker.isEnabled(keyFactory.unitNumberEnabledConfigKeys())

    @JvmStatic
    fun isZoneNumberEnabled() = AppConfigChecker.isEnabled(keyFactory.zoneNumberEnabledConfigKeys())

    @JvmStatic
    fun isBuildingNumberEnabled() = AppConfigChecker.isEnabled(keyFactory.buildingNumberEnabledConfigKeys())

    @JvmStatic
    fun isShutdownShippingMethodsByCpEnabled() = AppConfigChecker.isEnabled(keyFactory.shutdownShippingMethodsByCpConfigKeys())

    @JvmStatic
    fun isAddressGoogleValidationEnabled() = AppConfigChecker.isEnabled(keyFactory.addressGoogleValidationConfigKeys())

    /**
     * Returns the raw JSON that getCMSStateType parses; callers that need the state code can go
     * through that method instead of parsing this string again.
     */
    @JvmStatic
    fun getAddressGoogleStateTypeValue(): String = AppConfigChecker.getValue(keyFactory.addressGoogleStateTypeConfigKeys())

    /**
     * The two ticketless flags read separate keys, and neither method consults the other, so both
     * must be checked where both matter.
     */
    @JvmStatic
    fun isTicketLessEnabled() = AppConfigChecker.isEnabled(keyFactory.ticketLessEnabledConfigKeys())

    @JvmStatic
    fun isTicketlessOriginalFilesLanguageEnabled() = AppConfigChecker.isEnabled(keyFactory.ticketlessOriginalFilesLanguageEnabledConfigKeys())

}
