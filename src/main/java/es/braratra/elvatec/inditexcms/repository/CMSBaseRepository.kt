/*
 * Keeps one widget-list LiveData per gender key for a CMS home page. It asks for data through the
 * abstract requestCMSData and gets the answer back through the RequestCmsDataListener callbacks
 * implemented here. getActiveWidgetList makes a fresh loading entry when none is cached or the
 * cached one has expired, then starts a request. On success, parseJson works on the IO dispatcher:
 * it fetches the fonts named in the JSON, deserializes with Gson, builds the widgets, fills
 * carousel products and replaces category-tree widgets with per-category slices. The outcome is
 * posted to whatever entry is cached under that gender at that moment, so clearing the cache first
 * drops the result.
 */
package es.braratra.elvatec.inditexcms.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryArtworkBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSDataBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSSliceBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryItemBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryTreeBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetSliceBO
import es.braratra.elvatec.inditexcms.entities.dto.CMSDataDTO
import es.braratra.elvatec.inditexcms.entities.dto.CMSDraftJsDataDTO
import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.inditexcms.util.CollectionUtils
import es.braratra.elvatec.inditexcms.util.LogUtils
import es.braratra.elvatec.inditexcms.util.live_data.CMSCacheLiveData
import es.braratra.elvatec.inditexcms.util.serializer.CMSDraftJsDataDeserializer
import es.braratra.elvatec.inditexcms.util.serializer.CMSInteger
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class CMSBaseRepository: RequestCmsDataListener {

    /**
     * Keyed by gender. The coroutine in parseJson reads it while callers of getActiveWidgetList
     * and clearCachedData may change it, hence the concurrent map.
     */
    private val activeWidgetList: MutableMap<String, CMSCacheLiveData<CMSResource<List<CMSWidgetBO>>>> = ConcurrentHashMap()
    /**
     * Counts 404 retries per gender. It is reset to 0 on any successful response, so the cap of
     * two retries applies again after each success.
     */
    private val error404Counter: MutableMap<String, Int> = mutableMapOf()

    companion object{
        private const val FONT_FAMILY = "FONT-FAMILY-"
        // Matches the prefix followed by any run of non-quote characters, so inside a JSON string
        // it stops at the closing quote: "FONT-FAMILY-Roboto" yields FONT-FAMILY-Roboto.
        private const val FONT_FAMILY_PATTERN = "$FONT_FAMILY[^\"]*"

        // Five minutes in nanoseconds, passed to CMSCacheLiveData.isExpired to decide when a
        // cached entry must be replaced.
        private val CACHE_EXPIRATION_TIME = TimeUnit.MINUTES.toNanos(5)
    }

    class CMSTabItem {
        var imageCover: String? = null
        var id: String? = null
        var title: String? = null

        constructor(){

        }

        constructor(id: String, title: String?){
            this.id = id
            this.title = title
        }
    }

    // region Abstract Methods

    protected abstract fun requestCMSData(forceCMSUrl: String?, forceLanguage: String?, gender: String, requestCmsDataListener: RequestCmsDataListener)
    abstract fun getProductListFromCategory (categoryId: Long): List<CMSProductBO>?
    abstract fun getProductListFromProductList (products: MutableList<String>?): List<CMSProductBO>?
    abstract fun getProductListFromBundle(bundleId: String?): List<CMSProductBO>?
    abstract suspend fun requestFontsSynchronous(fontsName: List<String>)
    abstract fun getCategory (categoryId: Long): CMSCategoryBO?
    abstract fun getCategoryListSynchronous (): List<CMSCategoryBO>
    abstract fun getScreenDensity(): Float
    abstract fun getLanguageCode(): String?
    abstract fun getCountryCode(): String?

    // endregion

    private val gsonBuilder: GsonBuilder
        get() = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .registerTypeAdapter(CMSDraftJsDataDTO::class.java, CMSDraftJsDataDeserializer())
                .registerTypeAdapter(Int::class.java, CMSInteger())
                .setLenient()

    /**
     * Returns the cached LiveData at once. Data arrives later through the listener callbacks as
     * loading, then success or error.
     */
    fun getActiveWidgetList(forceCMSUrl: String?, gender: String): LiveData<CMSResource<List<CMSWidgetBO>>> {
        if (!CMS.hasBeenInitialized()) {
            throw RuntimeException("The CMS has not been initialized!. It should be initialized in Application class")
        }

        // The gender is the cache key, so different genders load and expire independently.
        var widgetLiveData = activeWidgetList[gender]

        val widgetListIsExpiredByTime = null != widgetLiveData && widgetLiveData.isExpired(CACHE_EXPIRATION_TIME)
        if (null == widgetLiveData || widgetListIsExpiredByTime) {
            // A new instance replaces the expired one rather than resetting it. Observers still
            // holding the old LiveData keep its last value and never see the refresh.
            widgetLiveData = CMSCacheLiveData()
            activeWidgetList[gender] = widgetLiveData

            // value is set synchronously, which LiveData allows only on the main thread, so this
            // method must be called from there. Background results use postValue instead.
            widgetLiveData.value = CMSResource.loading()
            // The first attempt passes a null language. onErrorGettingCmsData retries with "en" on
            // 404.
            requestCMSData(forceCMSUrl, null, gender, this)
        }

        return widgetLiveData
    }

    fun clearCachedData() {
        activeWidgetList.clear()
    }

    /**
     * Removes the entry for one key, the same gender key used by getActiveWidgetList. A null
     * argument does nothing.
     */
    fun clearCachedData(cmsId: String?){
        cmsId?.let {
            activeWidgetList.remove(it)
        }
    }

    /**
     * Runs fully off the calling thread. Both phases post an error on any Throwable, so the entry
     * always leaves the loading state if it still exists.
     */
    private fun parseJson(json: String, gender: String) {

        GlobalScope.launch(Dispatchers.IO) {

            try {

                // If the font step fails, the whole parse is abandoned and an error is posted,
                // even though the JSON itself might be valid.
                val fontsToDownload = getFontsToDownload(json)
                requestFontsSynchronous(fontsToDownload)

            } catch (e: Throwable) {
                notifyErrorOnGettingWidgetProcess(gender)
                return@launch
            }

            try {

                val gson = gsonBuilder.create()

                val cmsDataDTO: CMSDataDTO? = gson.fromJson(json, CMSDataDTO::class.java)
                // Gson returns null for empty input, so an empty document yields a CMSDataBO with
                // no segments instead of a failure.
                val cmsDataBO: CMSDataBO = cmsDataDTO?.convertToObjectBO(getScreenDensity()) ?: CMSDataBO().apply {
                    segments = ArrayList()
                }

                val mutableWidgetList = WidgetMaker().fillActivateWidgets(cmsDataBO, getLanguageCode(), getCountryCode())
                fillProductListToCarousel(mutableWidgetList)

                val categoryList = getCategoryListSynchronous()
                // A null parent with position -1 marks the top level, where category-tree widgets
                // are replaced in place.
                fillOlderCategoryList(mutableWidgetList, categoryList, null, -1)

                notifyGettingWidgetProcessHasFinishedSuccessfully(mutableWidgetList, gender)

            } catch (e: Throwable) {
                notifyErrorOnGettingWidgetProcess(gender)
            }

        }

    }

    /**
     * Returns the font names in order of appearance with the prefix stripped. Duplicates are kept,
     * so a font named twice in the JSON appears twice in the list.
     */
    private fun getFontsToDownload(json: String): List<String> {
        return mutableListOf<String>().apply {
            val pattern = Pattern.compile(FONT_FAMILY_PATTERN)
            val matcher = pattern.matcher(json)
            while (matcher.find()) {
                val font = matcher.group()
                add(font.replace(FONT_FAMILY, ""))
            }
        }
    }

    private fun notifyGettingWidgetProcessHasFinishedSuccessfully(widgetList: List<CMSWidgetBO>, gender: String) {
        activeWidgetList[gender]?.postValue(CMSResource.success(widgetList))
    }

    private fun notifyErrorOnGettingWidgetProcess(gender: String) {
        activeWidgetList[gender]?.postValue(CMSResource.error("There was an error retrieving home"))
    }

    /**
     * Recurses into container widgets so carousels at any depth are filled. The lookups are
     * synchronous, which is why this runs only inside the IO coroutine.
     */
    private fun fillProductListToCarousel(data: List<CMSWidgetBO>) {
        for (i in data.indices) {
            val widgetBO = data[i]
            if (widgetBO is CMSWidgetProductCarouselBO) {
                val sourceId = widgetBO.sourceId
                if (!TextUtils.isEmpty(sourceId)) {
                    try {
                        if (widgetBO.isCarouselTypeCategory) {
                            // A non-numeric sourceId throws here. The catch below logs it and
                            // leaves that carousel without products while the loop continues.
                            val categoryId = java.lang.Long.valueOf(sourceId)

                            widgetBO.productList = getProductListFromCategory(categoryId)

                            // Title and description come from the category only when it is found;
                            // otherwise the carousel keeps its own.
                            val category = getCategory(categoryId)
                            if (category != null) {
                                widgetBO.title = category.name
                                widgetBO.description = category.description
                            }

                        } else if (widgetBO.isCarouselTypeProductList) {
                            // Splits on commas with optional surrounding whitespace: "12, 34 ,56"
                            // gives ["12", "34", "56"].
                            val productList = sourceId.split("\\s*,\\s*".toRegex()).toTypedArray()
                            widgetBO.productList = getProductListFromProductList(Arrays.asList(*productList))

                        } else if (widgetBO.isCarouselTypeBundle) {
                            widgetBO.productList = getProductListFromBundle(sourceId)
                        }
                    }catch (t: Throwable){
                        LogUtils.log(t)
                    }
                }

            } else if (widgetBO.isContainerWidget) {

                val widgetList = widgetBO.childrenWidgets
                if (CollectionUtils.isNotEmpty(widgetList)) {
                    fillProductListToCarousel(widgetList)
                }

            }
        }
    }

    /**
     * Replaces every CMSWidgetCategoryTreeBO with the slice widgets from createArtWorkWidgets.
     * Iterating backwards means items removed or inserted at index i or later are never
     * re-scanned, and indices of earlier items stay valid. Inside a container, the new widgets go
     * into the parent list at the container's position instead of into the container.
     */
    private fun fillOlderCategoryList(
        widgetList: MutableList<CMSWidgetBO>,
        categoryList: List<CMSCategoryBO>,
        parentWidgetList: MutableList<CMSWidgetBO>?,
        parentCurrentPosition: Int
    ) {
        for (i in widgetList.indices.reversed()) {
            val widget = widgetList[i]
            if (widget.isContainerWidget && CollectionUtils.isNotEmpty(widget.childrenWidgets)) {
                val currentWidgetList = widget.childrenWidgets
                fillOlderCategoryList(currentWidgetList, categoryList, widgetList, i)

            } else if (widget is CMSWidgetCategoryTreeBO) {
                // The tree widget is always removed. If no artwork widgets are produced, nothing
                // takes its place.
                val categoryTreeBO = widgetList.removeAt(i) as CMSWidgetCategoryTreeBO

                val artWorkWidgetList = createArtWorkWidgets(categoryTreeBO, categoryList)

                if (!artWorkWidgetList.isEmpty()) {
                    if (null != parentWidgetList && parentCurrentPosition >= 0) {
                        // The identity check confirms that the parent slot still holds the
                        // container being scanned. For example, a container at parent index 3
                        // whose only child is a tree that yields [a, b] ends with a and b at
                        // parent indices 3 and 4, and the container is gone.
                        if (parentWidgetList[parentCurrentPosition].childrenWidgets === widgetList) {
                            parentWidgetList.removeAt(parentCurrentPosition)
                        }
                        parentWidgetList.addAll(parentCurrentPosition, artWorkWidgetList)
                    } else {
                        widgetList.addAll(i, artWorkWidgetList)
                    }
                }

            }
        }
    }

    /**
     * Builds one slice widget per category that has a non-null id. It uses either the single
     * category named by overrideRootWithCategory, found at any depth, or every top-level category,
     * ordered by getCategoriesReordered. A null argument gives an empty list.
     */
    private fun createArtWorkWidgets(
        widget: CMSWidgetCategoryTreeBO?,
        categoryList: List<CMSCategoryBO>?
    ): List<CMSWidgetBO> {
        val mutableArtWorkWidgets = mutableListOf<CMSWidgetBO>()
        var filteredCategories: List<CMSCategoryBO>?
        if (categoryList != null && widget != null) {
            filteredCategories = mutableListOf<CMSCategoryBO>()
            if (!TextUtils.isEmpty(widget.overrideRootWithCategory)) {
                try {
                    // A non-numeric override id is caught below and leaves filteredCategories
                    // empty, so the tree produces no widgets.
                    val categoryId = java.lang.Long.valueOf(widget.overrideRootWithCategory)
                    val category = findCategory(categoryList, categoryId)
                    if (category != null) {
                        filteredCategories.add(category)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            } else {
                filteredCategories.addAll(categoryList)
            }

            filteredCategories = getCategoriesReordered(filteredCategories, widget)

            var i = 0
            val length = filteredCategories.size
            while (i < length) {
                val category = filteredCategories[i].mutate()
                if (category.id != null) {
                    // The result is checked with a type test. Anything other than a
                    // CMSWidgetSliceBO is skipped, and that category produces nothing.
                    val widgetBO = CMSWidgetBO.createWidgetBO("slice", null)
                    if (widgetBO is CMSWidgetSliceBO) {
                        // Detaches the category from its own parent, then cuts the parent links of
                        // its descendants at this category, so each slice's tree stops at its
                        // root.
                        category.removeParentCategory()
                        clearUnnecessaryParentCategories(category, category.id)

                        val categoryItem = CMSWidgetCategoryItemBO(category, true)
                        categoryItem.artWork = getArtWork(widget.categoryArtworks, category.id)
                        categoryItem.styles = widget.styles

                        val categoryItemList = mutableListOf<CMSWidgetBO>()
                        categoryItemList.add(categoryItem)
                        widgetBO.widgets = categoryItemList

                        val sliceBO = CMSSliceBO().apply {
                            id = CMSWidgetBO.getSafeId(null)
                            type = "full-width"
                            // The slice has a single full-width child slot, key 1, pointing at the
                            // category item's id.
                            children = mutableMapOf<Int, String?>().apply {
                                put(1, categoryItem.id)
                            }
                        }
                        widgetBO.slice = sliceBO

                        mutableArtWorkWidgets.add(widgetBO)
                    }
                }

                ++i
            }

        }

        return mutableArtWorkWidgets
    }

    /**
     * Puts the categories named in categoryOrder first, in that order, then the rest in their
     * original order. For [A(1), B(2), C(3)] with order ["3", "x", "1"], the result is [C, A, B],
     * and "x" is skipped. Null categories give an empty list.
     */
    private fun getCategoriesReordered(
        categories: List<CMSCategoryBO>?,
        widget: CMSWidgetCategoryTreeBO?
    ): List<CMSCategoryBO> {
        var arrayList: MutableList<CMSCategoryBO>
        var mutableCategories: MutableList<CMSCategoryBO>
        if (categories == null || (widget == null || widget.categoryOrder == null) || widget.categoryOrder.size <= 0) {
            if (categories != null) {
                arrayList = ArrayList(categories)
            } else {
                arrayList = ArrayList()
            }
        } else {
            arrayList = ArrayList()
            mutableCategories = categories.toMutableList()

            for (catId in widget.categoryOrder) {
                try {
                    val categoryId = java.lang.Long.valueOf(catId)

                    // Matching relies on CMSCategoryBO equality against an instance built from the
                    // id alone. An id listed twice matches only once, because the first match is
                    // removed.
                    val index = mutableCategories.indexOf(CMSCategoryBO(categoryId))
                    if (index >= 0) {
                        arrayList.add(mutableCategories.removeAt(index))
                    }
                } catch (t: Throwable) {
                    // ids that can't be resolved are skipped
                }
            }

            arrayList.addAll(mutableCategories)

        }
        return arrayList
    }

    /**
     * Walks the whole subtree. For each subcategory, it follows the parent chain up to the
     * ancestor whose id is topParentId and cuts that ancestor's parent link.
     */
    private fun clearUnnecessaryParentCategories(category: CMSCategoryBO?, topParentId: Long?) {
        if (category != null && topParentId != null) {
            val subCategories = category.subcategories
            if (CollectionUtils.isNotEmpty(subCategories)) {
                for (i in subCategories.indices) {
                    val subCategory = subCategories[i]

                    val parentCategory = subCategory?.parentCategory
                    if (parentCategory != null) {
                        removeTopByParentCategory(parentCategory, topParentId)
                    }

                    if (CollectionUtils.isNotEmpty(subCategory.subcategories)) {
                        clearUnnecessaryParentCategories(subCategory, topParentId)
                    }

                }
            }
        }
    }

    /**
     * Recursively climbs parent links. If no ancestor has topParentId, nothing is changed.
     */
    private fun removeTopByParentCategory(category: CMSCategoryBO, topParentId: Long) {
        val categoryId = category.id
        if (categoryId != null && topParentId == categoryId) {
            category.removeParentCategory()
        } else {
            val parentCategory = category.parentCategory
            if (parentCategory != null) {
                removeTopByParentCategory(parentCategory, topParentId)
            }
        }
    }

    /**
     * Returns the first artwork whose categoryId string equals the id's decimal text. Id 42
     * matches "42" but not "042"; null inputs give null.
     */
    private fun getArtWork(artWorkList: List<CMSCategoryArtworkBO>?, id: Long?): CMSCategoryArtworkBO? {
        var selectedArtWork: CMSCategoryArtworkBO? = null
        if (artWorkList != null && id != null) {
            var i = 0
            val length = artWorkList.size
            while (i < length && selectedArtWork == null) {
                try {
                    val artWork = artWorkList[i]

                    val categoryId = artWork.categoryId
                    if (!TextUtils.isEmpty(categoryId) && categoryId == id.toString()) {
                        selectedArtWork = artWork
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

                ++i
            }

        }

        return selectedArtWork
    }

    //region RequestCmsDataListener

    override fun onGetCmsData(
        jsonCmsData: String,
        gender: String
    ) {
        // Resetting before parsing means a later 404 for this gender gets its two retries again.
        error404Counter[gender] = 0
        parseJson(jsonCmsData, gender)
    }

    override fun onErrorGettingCmsData(
        forceCMSUrl: String?,
        gender: String,
        httpCode: Int,
        errorMessage: String
    ) {
        // Retries only on 404 and at most twice per gender. Counter 0 leads to a retry and becomes
        // 1; 1 leads to a retry and becomes 2; at 2, the error is posted. Other HTTP codes post
        // the error at once and leave the counter as it is.
        val currentCounter = error404Counter[gender] ?: 0
        if (httpCode == 404
            && currentCounter < 2)
        {
            error404Counter[gender] = currentCounter + 1
            // Retry the request forcing the 'en' language
            requestCMSData(forceCMSUrl, "en", gender, this)
        }else{
            // No cached entry for the gender leaves nothing to update. An empty message is
            // posted too, so the page leaves its loading state.
            if(null != activeWidgetList[gender]){
                activeWidgetList[gender]?.postValue(CMSResource.error(errorMessage))
            }
        }
    }

    //endregion

    private fun findCategory(categoryList: List<CMSCategoryBO>?, categoryId: Long): CMSCategoryBO? {
        // Depth-first search. Each non-matching category's subcategories are searched before its
        // later siblings, and the first match found is returned. A null list or no match gives
        // null.
        var selectedCategory: CMSCategoryBO? = null
        if (categoryList != null) {
            var i = 0
            val length = categoryList.size
            while (i < length && selectedCategory == null) {
                val category = categoryList[i]
                val subCatId = category.id
                if (subCatId != null && categoryId == subCatId) {
                    selectedCategory = category
                } else if (CollectionUtils.isNotEmpty(category.subcategories)) {
                    selectedCategory = findCategory(category.subcategories, categoryId)
                }

                ++i
            }

        }
        return selectedCategory
    }

}
