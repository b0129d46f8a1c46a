/*
 * Gson maps a store's configuration JSON onto these data classes, reading each property from the
 * key in its SerializedName. StoreDTO is the root: it nests the catalogs, languages, main
 * currency, name/value settings in details, country groups and the picture settings in
 * XMediaConfigDTO. The picture settings are split into flat lists joined by integer keys rather
 * than nested: sets and sizes share a set number, formats are matched by a format number, and
 * XSizeItemDTO lists the sizes for each media class and format within a set. Every property is a
 * nullable var defaulting to null, so each class also has a no-argument constructor and a key
 * missing from the JSON leaves null behind.
 */
package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.response.CountryDTO

/**
 * A store (the shop of one country): its hosts and urls, catalogs, languages, main currency,
 * picture (xmedia) settings and the features it has.
 */
data class StoreDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("countryName")
    var countryName: String? = null,
    @SerializedName("hostName")
    var hostName: String? = null,
    @SerializedName("staticUrl")
    var staticUrl: String? = null,
    @SerializedName("imageBaseUrl")
    var imageBaseUrl: String? = null,
    @SerializedName("timeStamp")
    var timeStamp: String? = null,
    @SerializedName("phoneCountryCode")
    var phoneCountryCode: String? = null,
    @SerializedName("supportPhone")
    var supportPhone: String? = null,
    @SerializedName("salesNewCollection")
    var salesNewCollection: String? = null,
    @SerializedName("center")
    var center: String? = null,
    @SerializedName("androidCatalog")
    var androidCatalog: Long? = null,
    @SerializedName("catalogs")
    var catalogs: List<CatalogDTO>? = null,
    @SerializedName("defaultLanguage")
    var defaultLanguage: LanguageDTO? = null,
    @SerializedName("supportedLanguages")
    var supportedLanguages: List<LanguageDTO>? = null,
    @SerializedName("mainCurrency")
    var mainCurrency: CurrencyDTO? = null,
    @SerializedName("dateFormat")
    var dateFormat: String? = null,
    @SerializedName("timeFormat")
    var timeFormat: String? = null,
    @SerializedName("xmedia")
    var xmedia: XMediaConfigDTO? = null,
    @SerializedName("seasonBooking")
    var seasonBooking: List<String>? = null,
    @SerializedName("enableSfi")
    var enableSfi: Boolean? = null,
    @SerializedName("returnTypesAllowed")
    var returnTypesAllowed: List<String>? = null,
    @SerializedName("details")
    var details: List<ConfigurationDTO>? = null,
    @SerializedName("returnCharge")
    var returnCharge: Float? = null,
    @SerializedName("openForSale")
    var openForSale: Boolean? = null,
    @SerializedName("countryISORedirect")
    var countryISORedirect: String? = null,
    @SerializedName("redirectToWorldWide")
    var redirectToWorldWide: Long? = null,
    @SerializedName("bunchOfCountryGroup")
    var bunchOfCountryGroup: List<CountryGroupDTO>? = null,
    @SerializedName("enableDistrict")
    var enableDistrict: Boolean? = null,
    @SerializedName("packingGiftPrice")
    var packingGiftPrice: String? = null,
    @SerializedName("walletEnabled")
    var walletEnabled: Boolean? = null,
    @SerializedName("isNifCompanyRequired")
    var isNifCompanyRequired: Boolean? = null,
    @SerializedName("isStoreAvailabilityEnabled")
    var isStoreAvailabilityEnabled: Boolean? = null,
    @SerializedName("isPdfLegalDocumentsEnabled")
    var isPdfLegalDocumentsEnabled: Boolean? = null,
    @SerializedName("isDoubleImageActive")
    var isDoubleImageActive: Boolean? = null,
    @SerializedName("paperLessEnabled")
    var paperLessEnabled: Boolean? = null
)

/**
 * A catalog of a store (Android, Web, ...).
 */
data class CatalogDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("name")
    var name: String? = null
)

/**
 * A currency: code, symbol, number format, decimals and separators.
 */
data class CurrencyDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("symbol")
    var symbol: String? = null,
    @SerializedName("format")
    var format: String? = null,
    @SerializedName("decimals")
    var decimals: Int? = null,
    @SerializedName("decimalSeparator")
    var decimalSeparator: String? = null,
    @SerializedName("thousandsSeparator")
    var thousandsSeparator: String? = null
)

/**
 * A setting of a store: its name and value.
 */
data class ConfigurationDTO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("value")
    var value: String? = null
)

/**
 * Where a store's pictures are served from: the default set, the base uri of each set, the file
 * extension of each format and the sizes of each set.
 */
data class XMediaConfigDTO(
    @SerializedName("defaultStoreSet")
    var defaultStoreSet: Int? = null,
    @SerializedName("xmediaSets")
    var xmediaSets: List<XMediaSetDTO>? = null,
    @SerializedName("xmediaFormats")
    var xmediaFormats: List<XMediaFormatDTO>? = null,
    @SerializedName("xmediaSizes")
    var xmediaSizes: List<XMediaSizeDTO>? = null
)

/**
 * One picture set: its set number is the key that defaultStoreSet and XMediaSizeDTO.set hold, and
 * baseUri with folder say where that set's pictures are served from.
 */
data class XMediaSetDTO(
    @SerializedName("set")
    var set: Int? = null,
    @SerializedName("baseUri")
    var baseUri: String? = null,
    @SerializedName("folder")
    var folder: String? = null
)

/**
 * Maps a format number to a file extension; for example, an XSizeItemDTO whose format is 2 takes
 * its extension from the entry in xmediaFormats whose format is also 2, and with no such entry
 * nothing here supplies one.
 */
data class XMediaFormatDTO(
    @SerializedName("format")
    var format: Int? = null,
    @SerializedName("extension")
    var extension: String? = null
)

/**
 * The size items of one set, matched to its XMediaSetDTO through the same set number rather than
 * nested inside it.
 */
data class XMediaSizeDTO(
    @SerializedName("set")
    var set: Int? = null,
    @SerializedName("sizeItems")
    var sizeItems: List<XSizeItemDTO>? = null
)

/**
 * The sizes offered for one pairing of media class (clazz) and format within a set; the format
 * number points into xmediaFormats.
 */
data class XSizeItemDTO(
    @SerializedName("clazz")
    var clazz: Int? = null,
    @SerializedName("format")
    var format: Int? = null,
    @SerializedName("sizes")
    var sizes: List<XSizeDTO>? = null
)

/**
 * One size a picture is offered in: its code and numeric id with its width and height, each
 * possibly null.
 */
data class XSizeDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("idSize")
    var idSize: Int? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null
)

/**
 * A group of countries that share a store ("WW": the countries that the worldwide store serves).
 */
data class CountryGroupDTO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("countries")
    var countries: List<CountryDTO>? = null
)
