/*
 * Converts the store configuration between the server's StoreDTO and the app's StoreBO in both
 * directions, with private helpers for the locale, the languages and the image-media settings.
 * dtoToBO normalises: missing lists become empty ones, several missing flags become false,
 * catalogs shrink to their ids, and the currency and the date and time formats are folded into one
 * LocaleBO. boToDto rebuilds the DTO from those pieces, so the round trip is not exact. Catalogs
 * come back with ids only, a currency comes back even when the server sent none, and missing size
 * numbers come back as zero.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.ConfigurationBO
import es.braratra.elvatec.data.bo.CountryBO
import es.braratra.elvatec.data.bo.CountryGroupBO
import es.braratra.elvatec.data.bo.LanguageBO
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.ReturnChargeBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.XMediaConfigBO
import es.braratra.elvatec.data.bo.XMediaFormatBO
import es.braratra.elvatec.data.bo.XMediaSetBO
import es.braratra.elvatec.data.bo.XMediaSizeBO
import es.braratra.elvatec.data.bo.XSizeBO
import es.braratra.elvatec.data.bo.XSizeItemBO
import es.braratra.elvatec.data.dto.`object`.CatalogDTO
import es.braratra.elvatec.data.dto.`object`.ConfigurationDTO
import es.braratra.elvatec.data.dto.`object`.CountryGroupDTO
import es.braratra.elvatec.data.dto.`object`.CurrencyDTO
import es.braratra.elvatec.data.dto.`object`.LanguageDTO
import es.braratra.elvatec.data.dto.`object`.StoreDTO
import es.braratra.elvatec.data.dto.`object`.XMediaConfigDTO
import es.braratra.elvatec.data.dto.`object`.XMediaFormatDTO
import es.braratra.elvatec.data.dto.`object`.XMediaSetDTO
import es.braratra.elvatec.data.dto.`object`.XMediaSizeDTO
import es.braratra.elvatec.data.dto.`object`.XSizeDTO
import es.braratra.elvatec.data.dto.`object`.XSizeItemDTO
import es.braratra.elvatec.data.dto.response.CountryDTO

object StoreMapper {

    /**
     * Null for a null DTO. The main currency and the date and time formats make the store's
     * locale; the catalogs are kept by id. The selected language is not the server's: it stays
     * unset.
     */
    @JvmStatic
    fun dtoToBO(dto: StoreDTO?): StoreBO? {
        if (dto == null) return null
        val store = StoreBO()
        store.id = dto.id
        store.countryCode = dto.countryCode
        store.countryName = dto.countryName
        store.hostName = dto.hostName
        store.staticUrl = dto.staticUrl
        store.imageBaseUrl = dto.imageBaseUrl
        store.timeStamp = dto.timeStamp
        store.phoneCountryCode = dto.phoneCountryCode
        store.supportPhone = dto.supportPhone
        store.salesNewCollection = dto.salesNewCollection
        store.center = dto.center
        store.androidCatalog = dto.androidCatalog
        // Only the catalog ids are kept, and catalogs without an id are dropped. For example, ids
        // 10, null and 12 give [10, 12].
        store.catalogs = dto.catalogs.orEmpty().mapNotNull { it.id }.toMutableList()
        store.defaultLanguage = LanguageMapper.dtoToBO(dto.defaultLanguage)
        // Whenever LanguageMapper gives null for the list, the store gets an empty mutable list
        // instead.
        store.supportedLanguages = LanguageMapper.dtoToBO(dto.supportedLanguages) ?: mutableListOf()
        // A locale is always built, even with no currency or formats; its fields are then all
        // null.
        store.locale = localeDtoToBO(dto.mainCurrency, dto.dateFormat, dto.timeFormat)
        // Media settings are mapped only when present; otherwise xMedia is null.
        store.xMedia = dto.xmedia?.let { xMediaDtoToBO(it) }
        // Season booking becomes a mutable copy, empty when missing.
        store.seasonBooking = dto.seasonBooking.orEmpty().toMutableList()
        store.isEnableSfi = dto.enableSfi ?: false
        // The allowed return types are stored as one comma-joined string; for example, ["A", "B"]
        // becomes "A,B". boToDto splits it back on commas.
        store.returnTypesAllowed = dto.returnTypesAllowed?.joinToString(",")
        // Each detail's name and value become a configuration's parametro and valor.
        store.configurations = dto.details.orEmpty().map {
            ConfigurationBO().apply {
                parametro = it.name
                valor = it.value
            }
        }.toMutableList()
        // A return charge is wrapped in a ReturnChargeBO only when the server sends one.
        store.returnCharge = dto.returnCharge?.let { ReturnChargeBO().apply { charge = it } }
        store.openForSale = dto.openForSale
        store.countryISORedirect = dto.countryISORedirect
        store.redirectToWorldWide = dto.redirectToWorldWide
        // Groups are appended to the list the new StoreBO already holds, instead of replacing it.
        store.bunchOfCountryGroup.addAll(dto.bunchOfCountryGroup.orEmpty().map { group ->
            CountryGroupBO().apply {
                name = group.name
                // Each country keeps its code, name and store id; a group with no countries gets
                // an empty list.
                countries = group.countries.orEmpty().map { CountryBO().apply { code = it.code; name = it.name; storeId = it.storeId } }
            }
        })
        store.enableDistrict = dto.enableDistrict
        store.packingGiftPrice = dto.packingGiftPrice
        // Here and below, a null flag from the server counts as false.
        store.isWalletEnabled = dto.walletEnabled == true
        store.isNifCompanyRequired = dto.isNifCompanyRequired == true
        store.isStoreAvailabilityEnabled = dto.isStoreAvailabilityEnabled == true
        store.isPdfLegalDocumentsEnabled = dto.isPdfLegalDocumentsEnabled == true
        store.isDoubleImageActive = dto.isDoubleImageActive == true
        store.paperLessEnabled = dto.paperLessEnabled == true
        return store
    }

    /**
     * The reverse of [dtoToBO], for pages that read the store as JSON. Null for a null store.
     */
    @JvmStatic
    fun boToDto(store: StoreBO?): StoreDTO? = store?.let { bo ->
        StoreDTO(
            id = bo.id,
            countryCode = bo.countryCode,
            countryName = bo.countryName,
            hostName = bo.hostName,
            staticUrl = bo.staticUrl,
            imageBaseUrl = bo.imageBaseUrl,
            timeStamp = bo.timeStamp,
            phoneCountryCode = bo.phoneCountryCode,
            supportPhone = bo.supportPhone,
            salesNewCollection = bo.salesNewCollection,
            center = bo.center,
            androidCatalog = bo.androidCatalog,
            catalogs = bo.catalogs?.map { CatalogDTO(id = it) },
            defaultLanguage = languageBoToDto(bo.defaultLanguage),
            supportedLanguages = bo.supportedLanguages?.mapNotNull { languageBoToDto(it) },
            mainCurrency = bo.locale?.let {
                // Built whenever a locale exists. dtoToBO always sets one, so a store it built
                // without a currency comes back with a CurrencyDTO of nulls. The arguments are
                // positional and must follow CurrencyDTO's parameter order.
                CurrencyDTO(it.currencyCode, it.currencySymbol, it.currencyFormat, it.currencyDecimals, it.decimalSeparator, it.groupingSeparator)
            },
            dateFormat = bo.locale?.dateFormat,
            timeFormat = bo.locale?.timeFormat,
            seasonBooking = bo.seasonBooking,
            returnTypesAllowed = bo.returnTypesAllowed?.split(","),
            details = bo.configurations?.map { ConfigurationDTO(it.parametro, it.valor) },
            returnCharge = bo.returnCharge?.charge,
            openForSale = bo.openForSale,
            countryISORedirect = bo.countryISORedirect,
            redirectToWorldWide = bo.redirectToWorldWide,
            bunchOfCountryGroup = bo.bunchOfCountryGroup?.map { group ->
                CountryGroupDTO(group.name, group.countries?.map { CountryDTO(it.code, it.name, it.storeId) })
            },
            enableDistrict = bo.enableDistrict,
            packingGiftPrice = bo.packingGiftPrice,
            walletEnabled = bo.isWalletEnabled,
            isNifCompanyRequired = bo.isNifCompanyRequired,
            isStoreAvailabilityEnabled = bo.isStoreAvailabilityEnabled,
            isPdfLegalDocumentsEnabled = bo.isPdfLegalDocumentsEnabled,
            isDoubleImageActive = bo.isDoubleImageActive,
            xmedia = bo.xMedia?.let { xMediaBoToDto(it) },
            enableSfi = bo.isEnableSfi,
            paperLessEnabled = bo.paperLessEnabled
        )
    }

    /**
     * Mirrors xMediaDtoToBO, except that null lists stay null here instead of becoming empty.
     */
    private fun xMediaBoToDto(bo: XMediaConfigBO): XMediaConfigDTO = XMediaConfigDTO(
        defaultStoreSet = bo.defaultStoreSet,
        xmediaSets = bo.xmediaSets?.map { XMediaSetDTO(set = it.set, baseUri = it.baseUri, folder = it.folder) },
        xmediaFormats = bo.getxMediaFormats()?.map { XMediaFormatDTO(format = it.format, extension = it.extension) },
        xmediaSizes = bo.xmediaSizes?.map { size ->
            XMediaSizeDTO(set = size.set, sizeItems = size.sizeItems?.map { item ->
                XSizeItemDTO(clazz = item.clazz, format = item.format, sizes = item.sizes?.map {
                    // Sizes are copied field by field.
                    XSizeDTO(code = it.code, idSize = it.idSize, width = it.width, height = it.height)
                })
            })
        }
    )

    /**
     * With a null currency, every currency field is null. The DTO's thousandsSeparator is stored
     * as groupingSeparator, and boToDto passes it back in that slot.
     */
    private fun localeDtoToBO(currency: CurrencyDTO?, dateFormat: String?, timeFormat: String?): LocaleBO = LocaleBO().apply {
        currencyCode = currency?.code
        currencySymbol = currency?.symbol
        currencyDecimals = currency?.decimals
        currencyFormat = currency?.format
        decimalSeparator = currency?.decimalSeparator
        groupingSeparator = currency?.thousandsSeparator
        this.dateFormat = dateFormat
        this.timeFormat = timeFormat
    }

    /**
     * Null in, null out. The seven fields go positionally into LanguageDTO, so their order must
     * match its constructor.
     */
    private fun languageBoToDto(language: LanguageBO?): LanguageDTO? = language?.let {
        LanguageDTO(it.id, it.code, it.name, it.countryName, it.localCode, it.localeName, it.isRTL)
    }

    /**
     * Every nested list, down to the sizes of each size item, becomes an empty mutable list when
     * the server sends none.
     */
    private fun xMediaDtoToBO(dto: XMediaConfigDTO): XMediaConfigBO = XMediaConfigBO().apply {
        defaultStoreSet = dto.defaultStoreSet
        xmediaSets = dto.xmediaSets.orEmpty().map { set ->
            XMediaSetBO().apply {
                this.set = set.set
                baseUri = set.baseUri
                folder = set.folder
            }
        }.toMutableList()
        // Formats go through setXMediaFormats, and boToDto reads them back through
        // getxMediaFormats.
        setXMediaFormats(dto.xmediaFormats.orEmpty().map { format ->
            XMediaFormatBO().apply {
                this.format = format.format
                extension = format.extension
            }
        }.toMutableList())
        xmediaSizes = dto.xmediaSizes.orEmpty().map { size ->
            XMediaSizeBO().apply {
                set = size.set
                sizeItems = size.sizeItems.orEmpty().map { item ->
                    XSizeItemBO().apply {
                        clazz = item.clazz
                        format = item.format
                        sizes = item.sizes.orEmpty().map { xSize ->
                            XSizeBO().apply {
                                code = xSize.code
                                // Missing size numbers become 0. For example, a size with no width
                                // gets width 0, which boToDto later sends as 0 rather than null.
                                idSize = xSize.idSize ?: 0
                                width = xSize.width ?: 0
                                height = xSize.height ?: 0
                            }
                        }.toMutableList()
                    }
                }.toMutableList()
            }
        }.toMutableList()
    }
}
