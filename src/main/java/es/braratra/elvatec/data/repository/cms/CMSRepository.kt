/*
 * Supplies CMS content and catalog data through the app's use cases, turning category and product
 * responses into CMS business objects. CMS JSON, tab and store requests run asynchronously through
 * the use case handler, while category and product lookups block the caller and return empty
 * results on IOException. Three LiveData caches (categories, tabs, stores) hold state across
 * calls. When the session holds a deep-link CMS URL, requests are flagged as preview. Store,
 * catalog and language are overridden only after the store list has loaded, because the URL's
 * country code is looked up in that cached list.
 */
package es.braratra.elvatec.data.repository.cms

import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.LiveData

import es.braratra.android.project.repository.FileDownloadRepository
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.logic.CMSTabsProvider
import es.braratra.elvatec.data.logic.CmsCategoryActionsChecker
import es.braratra.elvatec.data.mapper.cms.CMSMapper
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO
import es.braratra.elvatec.inditexcms.repository.CMSBaseRepository
import es.braratra.elvatec.inditexcms.repository.RequestCmsDataListener
import es.braratra.elvatec.task.usecases.GetWsCategoryListUC
import es.braratra.elvatec.task.usecases.GetWsCategoryUC
import es.braratra.elvatec.task.usecases.GetWsProductDetailListFromIdsUC
import es.braratra.elvatec.task.usecases.GetWsProductListUC
import es.braratra.elvatec.task.usecases.GetWsStoreListUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import es.braratra.elvatec.task.usecases.cms.GetCMSDataUC
import es.braratra.elvatec.ui.category.CategoryRepository
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.BitmapUtils
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.QuaravoLiveData

import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

import javax.inject.Inject

/**
 * Members are injected in init, so every lateinit field is ready before any override or public
 * method runs.
 */
class CMSRepository : CMSBaseRepository() {

    @Inject lateinit var getCMSDataUC: GetCMSDataUC
    @Inject lateinit var getWsCategoryListUC: GetWsCategoryListUC
    @Inject lateinit var getWsCategoryUC: GetWsCategoryUC
    @Inject lateinit var getWsProductListUC: GetWsProductListUC
    @Inject lateinit var getWsProductDetailListFromIdsUC: GetWsProductDetailListFromIdsUC
    @Inject lateinit var getWsStoreListUC: GetWsStoreListUC
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var fileDownloadRepository: FileDownloadRepository
    @Inject lateinit var sessionData: SessionData
    @Inject lateinit var useCaseHandler: UseCaseHandler
    @Inject lateinit var cmsTabsProvider: CMSTabsProvider

    /**
     * Reused by getCategoryListSynchronous while its status is SUCCESS and its list is non-empty;
     * also written by refreshTabListFromGendersEnabled and resetData.
     */
    private val categoryList = QuaravoLiveData<Resource<List<CategoryBO>>>()
    /**
     * Observers get only SUCCESS values from this class; the LOADING check in getTabList matters
     * only if another writer sets that status.
     */
    private val tabList = QuaravoLiveData<Resource<List<es.braratra.elvatec.inditexcms.repository.CMSBaseRepository.CMSTabItem>>>()
    /**
     * Read by getStore and, through it, by fillForcedParametersToRequest; until it reaches SUCCESS
     * no forced store can be resolved.
     */
    private val storeList = QuaravoLiveData<Resource<List<StoreBO>>>()

    init {
        // Must run at construction, before any lateinit member is read.
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Runs the CMS data use case without blocking. Success hands the raw JSON and gender to the
     * listener. Failure reports the forced URL and gender, plus the error code (-1 when absent)
     * and description.
     */
    override fun requestCMSData(forceCMSUrl: String?, forceLanguage: String?, gender: String, requestCmsDataListener: RequestCmsDataListener) {
        val requestValues = prepareRequestValuesToGetCmsData(forceCMSUrl, forceLanguage, gender)
        useCaseHandler.execute(getCMSDataUC, requestValues, object : UseCase.UseCaseCallback<GetCMSDataUC.ResponseValue> {

            override fun onSuccess(response: GetCMSDataUC.ResponseValue) {
                requestCmsDataListener?.onGetCmsData(response.jsonResponse, gender)
            }

            override fun onError(error: UseCaseErrorBO) {
                requestCmsDataListener?.onErrorGettingCmsData(forceCMSUrl, gender, error.code ?: -1, error.description)
            }
        })
    }

    /**
     * Serves the cached categories when possible; otherwise it blocks on the web service. Only
     * IOException is caught and turned into an empty list, so other exceptions reach the caller.
     */
    override fun getCategoryListSynchronous(): MutableList<CMSCategoryBO> {
        return if (categoryList.value?.status != Status.SUCCESS || categoryList.value?.data.isNullOrEmpty()) {
            try {
                val requestValues = GetWsCategoryListUC.RequestValues()

                // Add params to request
                this.fillForcedParametersToRequest(requestValues)
                requestValues.fromCMSPreview = this.isForcedCMSUrl()

                val responseValue: GetWsCategoryListUC.ResponseValue = getWsCategoryListUC.executeSynchronous(requestValues).response

                // Send the categories to navigation
                val categories = responseValue.categories
                // Navigation receives the fresh categories before the cache or the caller does.
                categoryRepository.updateCategoryListSynchronous(categories)

                // Update category list
                if ((categoryList.value == null) || (categoryList.value?.status != Status.LOADING)) {
                    categoryList.postValue(Resource.success(categories.toMutableList()))
                }

                // Return CMS list
                CMSMapper.getCmsCategoryFromCategoryBo(categories) ?: mutableListOf()
            } catch (e: IOException) {
                AppUtils.log(e)
                mutableListOf()
            }
        } else {
            CMSMapper.getCmsCategoryFromCategoryBo(categoryList.value?.data) ?: mutableListOf()
        }
    }

    /**
     * Fetches one category with forced store parameters and the preview flag; returns null when
     * mapping yields null or an IOException occurs.
     */
    override fun getCategory(categoryId: Long): CMSCategoryBO? {
        return try {
            val requestValues = GetWsCategoryUC.RequestValues(categoryId, CmsCategoryActionsChecker.shouldProcessCmsExtraActionsOverCategories())
            this.fillForcedParametersToRequest(requestValues)
            requestValues.fromCMSPreview = isForcedCMSUrl()
            val responseValue = getWsCategoryUC.executeSynchronous(requestValues).response
            CMSMapper.getCmsCategoryFromCategoryBo(responseValue.category)
        } catch (e: IOException) {
            AppUtils.log(e)
            null
        }
    }

    /**
     * Unlike the category calls, only the preview flag is set here; no forced store, catalog or
     * language is applied.
     */
    override fun getProductListFromCategory(categoryId: Long): MutableList<CMSProductBO> {
        return try {
            val requestValues = GetWsProductListUC.RequestValues(categoryId, false)
            requestValues.fromCMSPreview = isForcedCMSUrl()
            val responseValue = getWsProductListUC.executeSynchronous(requestValues).response
            CMSMapper.getCmsProductFromProductBundle(responseValue.products)
        } catch (e: IOException) {
            AppUtils.log(e)
            mutableListOf()
        }
    }

    /**
     * Delegates to getProductDetails and skips mapping when it returns nothing, so the result is
     * never null.
     */
    override fun getProductListFromProductList(products: MutableList<String>?): MutableList<CMSProductBO> {
        val productDetails = getProductDetails(products)
        val cmsProducts = if (productDetails.isNotEmpty()) CMSMapper.getCmsProductFromProductBundle(productDetails) else null
        return cmsProducts ?: mutableListOf()
    }

    /**
     * Treats the bundle id as a single product id and returns the mapped bundles of the first
     * product returned; any Throwable is logged and yields an empty list.
     */
    override fun getProductListFromBundle(bundleId: String?): MutableList<CMSProductBO> {
        var cmsProductBundleBOList: MutableList<CMSProductBO>? = null
        try {
            if (!bundleId.isNullOrEmpty()) {
                val bundleIds = mutableListOf(bundleId)
                val productList = getProductDetails(bundleIds)
                if (productList.isNotEmpty()) {
                    val productBundleBO = productList[0]
                    if (productBundleBO.productBundles?.isNotEmpty() == true) {
                        cmsProductBundleBOList = CMSMapper.getCmsProductFromProductBundle(productBundleBO.productBundles)
                    }
                }
            }
        } catch (throwable: Throwable) {
            AppUtils.log(throwable)
        }
        return cmsProductBundleBOList ?: mutableListOf()
    }

    /**
     * Both this and getCountryCode read the session store and return null when no store is
     * selected.
     */
    override fun getLanguageCode(): String? {
        val store = sessionData.store
        return store?.selectedLanguage?.getCode()
    }

    override fun getCountryCode(): String? {
        val store = sessionData.store
        return store?.countryCode
    }

    /**
     * Read from the application's display metrics on every call.
     */
    override fun getScreenDensity(): Float {
        return QuaravoApplication.get().getResources().getDisplayMetrics().density
    }

    /**
     * Downloads fonts one after another, in list order, and suspends while each download runs.
     */
    override suspend fun requestFontsSynchronous(fontsName: List<String>) {
        // Get static URL
        val staticUrl = Session.store()?.staticUrl

        // Request each font
        for (fontName in fontsName) {
            // Generate fontUrl and fontUri
            val fontUrl = createFontUrl(fontName)
            val fontUri = createFontUri(fontName)

            // Request font
            fileDownloadRepository.downloadFile(fontUrl, fontUri, false)
        }
    }

    //Own methods
    fun resetData() {
        // A null cache is left null; an existing one is replaced with an argument-less success
        // resource before the base cache is cleared.
        if (categoryList.value != null) {
            categoryList.value = Resource.success()
        }
        clearCachedData()
    }

    /**
     * Because && binds tighter than ||, a rebuild happens when there is no value, when the status
     * is neither LOADING nor SUCCESS, or when the session gender has changed. The LiveData is
     * returned at once, and the results arrive later.
     */
    fun getTabList(): LiveData<Resource<List<es.braratra.elvatec.inditexcms.repository.CMSBaseRepository.CMSTabItem>>> {
        if (tabList.value == null || tabList.value?.status != Status.LOADING && tabList.value?.status != Status.SUCCESS ||
                this.shouldRefreshAfterChangeGender()) {
            // if we have a CMSUrlForced, don't show tab list
            if (TextUtils.isEmpty(sessionData.getData<String>("CMS_URL_FROM_DEEP_LINK", null))) {
                refreshTabListFromGendersEnabled()
            } else {
                // With a forced URL, gender tabs are skipped: only the provider's tabs, or the
                // default tab, are published.
                calculateAndNotifyTabList(null, null)
            }
        }
        return tabList
    }

    /**
     * A request is made only when nothing is cached or the last result was an error, so repeated
     * calls do not refetch.
     */
    fun getStoreList(): LiveData<Resource<List<StoreBO>>> {
        // Check the store list is already requested
        if (storeList.value == null || (storeList.value?.status != Status.LOADING && storeList.value?.status != Status.SUCCESS)) {
            requestStoreList()
        }
        return storeList
    }

    /**
     * Rewrites a forced URL for another country and language. For example, "base/cms/ES-es.json"
     * with "FR" and "fr" loses the part after its last slash and becomes "base/cms/FR-fr.json". A
     * URL with no ".json" after index 0 only gets the suffix appended. Any blank argument gives
     * null.
     */
    fun getFinalUrlForced(cmsUrlForced: String?, countryCode: String?, languageCode: String?): String? {
        return if (cmsUrlForced.isNullOrEmpty() || countryCode.isNullOrEmpty() || languageCode.isNullOrEmpty()) {
            null
        } else {
            val newCmsUrlForced = when {
                cmsUrlForced.indexOf(JSON_TEXT) > 0 -> { // remove the "countryCode-languageCode.json" from the url
                    cmsUrlForced.substring(0, cmsUrlForced.lastIndexOf("/"))
                }
                else -> cmsUrlForced
            }
            String.format("%s/%s-%s.json", newCmsUrlForced, countryCode, languageCode)
        }
    }

    /**
     * The code is compared with each store's countryCode, and the loop stops at the first match.
     * The result is null when the code is blank or the cached list is not SUCCESS or is empty.
     */
    fun getStore(storeCode: String?): StoreBO? {
        var store: StoreBO? = null

        // Retrieve the store list
        val requestedStoreList = storeList.value?.data

        if (!storeCode.isNullOrEmpty() && storeList.value != null && (storeList.value?.status == Status.SUCCESS && !requestedStoreList.isNullOrEmpty())) {
            // Create the local list of stores and try to find the store
            val localStoreList = requestedStoreList.toMutableList()
            for (i in localStoreList.indices) {
                if (store != null) break

                val obtainedStoreCode = localStoreList[i].countryCode
                if (storeCode == obtainedStoreCode) {
                    store = localStoreList[i]
                }
            }
        }
        return store
    }

    //Private Methods
    private fun prepareRequestValuesToGetCmsData(forceCMSUrl: String?, forceLanguage: String?, gender: String?): GetCMSDataUC.RequestValues =
            GetCMSDataUC.RequestValues(gender).apply {
                // A page without its own URL (a home tab's) takes the one the CMS preview forced
                this.forceCMSUrl = forceCMSUrl ?: sessionData.getData("CMS_URL_FROM_DEEP_LINK", String::class.java)
                if (!forceLanguage.isNullOrEmpty()) {
                    this.forceLanguage = forceLanguage
                }
            }

    /**
     * Acts only when a forced URL exists and parses into exactly two parts. For "…/ES-es.json",
     * the store whose countryCode is "ES" supplies storeId and catalogId. The languageId comes
     * from that store's supported language with code "es", and the last match wins. If no store
     * matches, the request is left untouched.
     */
    private fun fillForcedParametersToRequest(requestValues: UseCase.RequestValues) {
        val cmsUrlForced = sessionData.getData("CMS_URL_FROM_DEEP_LINK", String::class.java)

        if(!TextUtils.isEmpty(cmsUrlForced)) {
            val countryLanguage = getCountryLanguage(cmsUrlForced)
            if (countryLanguage?.size == 2) {
                //We have a valid countryLanguage tuple, try to find the store
                getStore(countryLanguage[0])?.let { store ->
                    requestValues.storeId = store.getId()
                    requestValues.catalogId = store.androidCatalog
                    store.supportedLanguages?.forEach { language ->
                        if (countryLanguage[1] == language.code) {
                            requestValues.languageId = language.getId()
                        }
                    }
                }
            }
        }
    }

    /**
     * Every request built in this class that sets fromCMSPreview uses this value.
     */
    private fun isForcedCMSUrl(): Boolean = !TextUtils.isEmpty(sessionData.getData("CMS_URL_FROM_DEEP_LINK", String::class.java))

    /**
     * Ids that fail to parse are logged and skipped, so ["12", "ab", "34"] requests [12, 34]. Null
     * or empty input, no valid ids, a null response or an IOException all give an empty list.
     */
    private fun getProductDetails(products: MutableList<String>?): MutableList<ProductBundleBO> {
        var productDetails: MutableList<ProductBundleBO>? = null

        if (products?.isNotEmpty() == true) {
            val productList = mutableListOf<Long>()

            for (product in products) {
                try {
                    productList.add(java.lang.Long.parseLong(product))
                } catch (throwable: Throwable) {
                    AppUtils.log(throwable)
                }
            }

            if (productList.isNotEmpty()) {
                val requestValue = GetWsProductDetailListFromIdsUC.RequestValues(productList)
                try {
                    val responseValue: GetWsProductDetailListFromIdsUC.ResponseValue? = getWsProductDetailListFromIdsUC.executeSynchronous(requestValue).response
                    if (responseValue != null) {
                        productDetails = responseValue.products
                    }
                } catch (e: IOException) {
                    AppUtils.log(e)
                }
            }
        }
        return productDetails ?: mutableListOf()
    }

    /**
     * Asynchronously reloads categories and derives gender tabs from them. On either error path
     * only categoryList is set to an error, and tabList gets no new value.
     */
    private fun refreshTabListFromGendersEnabled() {
        val requestValues = GetWsCategoryListUC.RequestValues()

        // Add params to request
        this.fillForcedParametersToRequest(requestValues)
        requestValues.fromCMSPreview = isForcedCMSUrl()

        useCaseHandler.execute(getWsCategoryListUC, requestValues, object : UseCase.UseCaseCallback<GetWsCategoryListUC.ResponseValue> {
            override fun onSuccess(response: GetWsCategoryListUC.ResponseValue?) {

                val categories = response?.categories

                if ((response == null) || (categories == null)) {
                    val useCaseErrorBO = UseCaseErrorBO()
                    // A null response or null category list is reported as code 1 with the default
                    // error text.
                    useCaseErrorBO.code = 1
                    useCaseErrorBO.description = ResourceUtil.getString(R.string.default_error)
                    categoryList.setValue(Resource.error(useCaseErrorBO))
                } else {
                    //Update main categoryList
                    categoryList.setValue(Resource.success(categories))

                    categoryRepository.updateCategoryListSynchronous(categories)

                    // Tabs are built from the session's enabled genders, matched against the
                    // categories just loaded.
                    calculateAndNotifyTabList(categories, sessionData.gendersEnabled)
                }
            }

            override fun onError(error: UseCaseErrorBO) {
                categoryList.setValue(Resource.error(error))
            }
        })
    }

    /**
     * Calculates the tab list using the [categoryList] and the [tabs] from gendersEnabled
     */
    private fun calculateAndNotifyTabList(categoryList: List<CategoryBO>?, tabs: Array<String>?) {
        //Timestamp for cms images cache
        val timeStamp = BitmapUtils.buildTimestamp(null)

        //Create the list of tabs to display
        val tabListToNotify = cmsTabsProvider.getCmsTabList().toMutableList()

        //Complete the list of TabListToDisplay with the tabs from GendersEnable
        if(tabs != null && categoryList != null) {
            // Works on a copy, so the loop below reads a list that cannot change under it.
            val categoryListCopy = categoryList.toMutableList()
            tabs.forEach { tab ->
                val item = CMSTabItem()

                if(!TextUtils.isEmpty(tab)) {
                    //Search for title, and save into CMSTabItem
                    var titleFound = false
                    // The loop runs to the end, but titleFound keeps the first category whose
                    // English name equals the tab.
                    for (category in categoryListCopy) {
                        if (!titleFound && tab == category.getNameEn()) {
                            item.title = category.getName()
                            titleFound = true
                        }
                    }

                    val tabLowerCased = getTabLowerCased(tab)
                    // The lowercased tab is URI-encoded, so "boys & girls" becomes
                    // "boys%20%26%20girls" in the image name; the timestamp is appended straight
                    // after ".jpg".
                    val urlTab = String.format("https://static.shop.example/3/cms/assets/worldwide/%s_landscape.jpg%s", Uri.encode(tabLowerCased), timeStamp)
                    item.imageCover = urlTab

                    setTabId(item, tabLowerCased)

                    // Tabs with no matching category are dropped, even though their id and image
                    // were already set.
                    if(titleFound) {
                        tabListToNotify.add(item)
                    }
                }
            }
        }

        // If tabList contains no one item the default one will be added to continue the flow
        if (tabListToNotify.isEmpty()) {
            val item = CMSTabItem()
            val id = if (ResourceUtil.getBoolean(R.bool.use_session_gender_into_cms)) {
                if (sessionData.userGender == Gender.FEMALE) {
                    GENDER_WOMAN
                } else {
                    GENDER_MAN
                }
            } else {
                ""
            }
            item.id = id
            item.title = ""
            tabListToNotify.add(item)
        }

        tabList.setValue(Resource.success(tabListToNotify))
    }

    /**
     * True only when the gender flag is on, tabs exist, and the first tab's id is non-null and
     * differs from the session gender's letter.
     */
    private fun shouldRefreshAfterChangeGender() =
            ResourceUtil.getBoolean(R.bool.use_session_gender_into_cms) && !tabList.value?.data.isNullOrEmpty() &&
                (tabList.value?.data?.get(0)?.id != null && tabList.value?.data?.get(0)?.id != sessionData.userGender?.letter)

    private fun requestStoreList() {
        // Set loading status
        storeList.setValue(Resource.loading())

        // Get store list from the use case
        useCaseHandler.execute(getWsStoreListUC, GetWsStoreListUC.RequestValues(null, false),
                object : UseCaseUiCallback<GetWsStoreListUC.ResponseValue>() {

                    override fun onUiSuccess(responseValue: GetWsStoreListUC.ResponseValue) {
                        val requestedStoreList = responseValue.allStores
                        // A null store list is reported as an error with code -1.
                        if (requestedStoreList != null) {
                            storeList.setValue(Resource.success(requestedStoreList))
                        } else {
                            val useCaseErrorBO = UseCaseErrorBO()
                            useCaseErrorBO.code = -1
                            useCaseErrorBO.description = "No Stores found"
                            storeList.setValue(Resource.error(useCaseErrorBO))
                        }
                    }

                    override fun onUiError(useCaseErrorBO: UseCaseErrorBO) {
                        storeList.setValue(Resource.error(useCaseErrorBO))
                    }
                })
    }

    /**
     * Only the three known ids are assigned, matched without regard to case; any other tab keeps
     * CMSTabItem's default id.
     */
    private fun setTabId(item: CMSTabItem, tabLowerCased: String) {
        val lowercaseWithDefaultLocale = tabLowerCased.lowercase(Locale.getDefault())

        when {
            TEMP_WOMAN_ID.equals(lowercaseWithDefaultLocale, ignoreCase = true) -> item.id = TEMP_WOMAN_ID
            tabLowerCased.lowercase(Locale.getDefault()).equals(TEMP_MAN_ID, ignoreCase = true) -> item.id = TEMP_MAN_ID
            tabLowerCased.lowercase(Locale.getDefault()).equals(TEMP_KIDS_ID, ignoreCase = true) -> item.id = TEMP_KIDS_ID
        }
    }

    /**
     * For Turkey the store's locale is used, because Turkish lowercasing maps "I" to a dotless "ı"
     * and would change tab names and image paths.
     */
    private fun getTabLowerCased(tab: String): String =
            if (CountryUtils.isTurkey()) {
                tab.lowercase(Locale.forLanguageTag(getLocalCode()))
            } else {
                tab.lowercase(Locale.getDefault())
            }

    /**
     * Prefers the selected language, then the default language, then an empty code, joined to the
     * store's country code, e.g. "tr" and "TR" give "tr-TR".
     */
    private fun getLocalCode(): String? {
        val langDef = ""
        val store = sessionData.store
        val language = (if (store?.selectedLanguage != null) {
            store?.selectedLanguage
        } else {
            if (store?.defaultLanguage != null) {
                store?.defaultLanguage
            } else {
                null
            }
        })?.code ?: langDef

        return language + "-" + store?.countryCode
    }

    companion object {

        /**
         * These three ids are the lowercased English category names that setTabId recognises as
         * gender tabs.
         */
        const val TEMP_MAN_ID = "men"
        const val TEMP_WOMAN_ID = "women"
        const val TEMP_KIDS_ID = "boys & girls"

        const val GENDER_WOMAN = "woman"
        const val GENDER_MAN = "man"

        private const val JSON_TEXT = ".json"
        /**
         * Matches two uppercase letters, a hyphen, two lowercase letters and ".json", as in
         * "ES-es.json".
         */
        private const val PATTERN_EXTRACT_STORE_LANGUAGE = "([A-Z]{2,2})-([a-z]{2,2})\\.json"

        private val CMS_URL_PATTERN = Pattern.compile(PATTERN_EXTRACT_STORE_LANGUAGE)

        /**
         * Uses the first match in the URL: "base/cms/ES-es.json" loses its ".json" and splits on
         * the hyphen into ["ES", "es"]. A null, empty or non-matching URL gives null.
         */
        fun getCountryLanguage(cmsUrl: String?): Array<String>? {
            return if (cmsUrl.isNullOrEmpty()) {
                null
            } else {
                val matcher = CMS_URL_PATTERN.matcher(cmsUrl)
                if (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    return cmsUrl.substring(start, end).replace(JSON_TEXT, "").split(Regex("-")).toTypedArray()
                } else {
                    null
                }
            }
        }

        /**
         * The font URL comes from the store's CMS configuration URL; the store's static URL is not
         * part of it.
         */
        private fun createFontUrl(fontName: String): String = StoreUtils.getCMSConfigurationUrl() + "/fonts/" + fontName + ".ttf"

        private fun createFontUri(fontName: String): Uri = Uri.parse(QuaravoApplication.cmsBaseFontUri.toString() + "/" + fontName + ".ttf")

    }
}
