/*
 * A CMS-driven home screen built on CMSFragment: it prunes the CMS widget tree by category before
 * display, sends clicks on the top and footer pager spots into the shared CMS link handling, and
 * forwards carousel events to the home analytics view model. Category pruning depends on two
 * sources: the configured category list, and the category ids that categoryIdListObserver fills in
 * once they load. When the fragment's arguments contain "KEY_FORCE_URL_CMS", the store list is
 * observed after onActivityCreated. That list fills the store and language selectors. Picking a
 * language rebuilds the forced URL, clears repository data and opens home again.
 */
package es.braratra.elvatec.ui.home.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AdvanceSpotLinkBO
import es.braratra.elvatec.data.bo.LanguageBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.dto.`object`.InputSelectorItem
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.ui.cms.CMSFragment
import es.braratra.elvatec.ui.menu.viewModel.CategoryViewModel
import es.braratra.elvatec.ui.user.fragment.SelectionDialogFragment
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.mspots.advanced_spot.MSpotPagerView
import es.braratra.elvatec.util.mspots.advanced_spot.mapToCmsLink
import es.braratra.elvatec.util.mspots.advanced_spot.SpotListener

class CMSHomeFragment : CMSFragment() {

    @JvmField
    @BindView(R.id.cms_selector__label__store)
    var storeSelector: TextInputView? = null

    @JvmField
    @BindView(R.id.cms_selector__label__language)
    var languageSelector: TextInputView? = null

    @JvmField
    @BindView(R.id.cms_selector__container__cms_test)
    var cmsTestSelector: View? = null

    @JvmField
    @BindView(R.id.footer_home_pager_spot)
    var footerHomeSpot: MSpotPagerView? = null


    @JvmField
    @BindView(R.id.top_home_pager_spot)
    var topHomeSpot: MSpotPagerView? = null

    /**
     * Stays null until a successful, non-empty category id list arrives. While null,
     * isValidWidgetCategoryId checks only the configured list.
     */
    private var categoryIdList: List<String>? = null

    /**
     * Both pager spots share this listener, so a click on either spot's link becomes a CMS link
     * and goes through the same handling.
     */
    private val spotsListener = object : SpotListener {
        override fun onLinkClicked(spotLink: AdvanceSpotLinkBO) {
            actionOnCmsItemClicked(spotLink.mapToCmsLink())
        }

    }

    /**
     * Created lazily on first access in initializeView and scoped to this fragment.
     */
    private val categoryViewModel: CategoryViewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }

    /**
     * Does nothing unless both selectors are bound and the resource is a successful, non-empty
     * store list. It fills the store options, then preselects the store and language encoded in
     * the forced URL.
     */
    private val storeListObserver: Observer<Resource<List<StoreBO>>> = Observer<Resource<List<StoreBO>>> { storeListResource ->
        if (storeSelector != null && languageSelector != null && storeListResource != null && (storeListResource.status == Status.SUCCESS) && storeListResource.data != null && storeListResource.data.isNotEmpty()) {
            // The test selector container appears only in CMS debug mode; onActivityCreated hides
            // it until this point.
            ViewUtils.setVisible(isCmsDebugModeEnable, cmsTestSelector)

            storeSelector?.setSelectionItems(storeListResource.data, fragmentManager)

            arguments?.also {
                val cmsRepository = cmsRepository

                // The first element of the result is used as the store code and the second as the
                // language code.
                val storeAndLanguageCodes = CMSRepository.getCountryLanguage(it.getString("KEY_FORCE_URL_CMS", null))

                if (storeAndLanguageCodes != null && storeAndLanguageCodes.isNotEmpty()) {
                    // If no store matches the code, both selectors stay unselected and the
                    // language options are not filled.
                    val selectedStore = cmsRepository.getStore(storeAndLanguageCodes[0])

                    selectedStore?.also { store ->
                        storeSelector?.setItemSelectedByName(store.countryName)

                        languageSelector?.setSelectionItems(store.supportedLanguages, fragmentManager)

                        // getLanguage returns null for an empty code or an unknown code, which
                        // leaves the language unselected.
                        val selectedLanguage = getLanguage(storeAndLanguageCodes[1], store.supportedLanguages)
                        selectedLanguage?.also { languageSelector?.setItemSelectedByName(it.name) }
                    }
                }

            }

            // The selection listeners are attached only after a successful store list has arrived
            // and the preselection above has run.
            storeSelector?.setOnItemSelectedListener(selectStoreListener)
            languageSelector?.setOnItemSelectedListener(selectLanguageListener)
        }
    }

    /**
     * Results that fail or are empty are ignored, so the last non-empty list is kept.
     */
    private val categoryIdListObserver: Observer<Resource<List<String>>> = Observer<Resource<List<String>>> { resource ->
        if (resource.status === Status.SUCCESS) {
            resource.data?.also {
                if (it.isNotEmpty())
                    categoryIdList = resource.data
            }
        }
    }

    /**
     * A store pick replaces the language options with that store's languages and clears the
     * selection, so a language from the previous store is never left selected. Unknown store codes
     * change nothing.
     */
    private val selectStoreListener = object : SelectionDialogFragment.OnItemSelectedListener {
        override fun onItemSelected(selected: InputSelectorItem) {
            cmsRepository.getStore(selected.sendCode)?.also { store ->
                languageSelector?.also { view ->
                    view.setSelectionItems(store.supportedLanguages, fragmentManager)
                    view.clearSelection()
                }
            }
        }
    }

    /**
     * A language pick reloads home, but only when the fragment was opened with a forced CMS URL.
     * It reads the current selection of both selectors.
     */
    private val selectLanguageListener = object : SelectionDialogFragment.OnItemSelectedListener {
        override fun onItemSelected(selected: InputSelectorItem) {
            val arguments = this@CMSHomeFragment.arguments
            val storeSelector = storeSelector
            val languageSelector = languageSelector

            if (storeSelector != null && languageSelector != null && arguments != null && arguments.containsKey("KEY_FORCE_URL_CMS")) {

                val cmsUrl = arguments.getString("KEY_FORCE_URL_CMS")

                // Reload home with the CMS url forced to the selected store and language
                val finalUrl  = cmsRepository.getFinalUrlForced(cmsUrl, storeSelector.itemSelected.sendCode, languageSelector.itemSelected.sendCode)
                // Repository data is cleared before home opens again, so the new screen is built
                // from the rebuilt URL.
                cmsRepository.resetData()

                DIManager.getAppComponent().also {
                    // The rebuilt URL is passed to the new home screen through session data under
                    // the deep-link key.
                    it.sessionData.setData("CMS_URL_FROM_DEEP_LINK", finalUrl)
                    it.navigationManager.goToHome(activity)
                }
            }
        }
    }

    override fun initializeView(view: View?) {
        super.initializeView(view)

        cmsHomeAnalyticsViewModel?.initializeViewModel(gender)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        categoryViewModel.categoryIdListLiveData.observe(viewLifecycleOwner, categoryIdListObserver)

        footerHomeSpot?.setSpotListener(spotsListener)
        topHomeSpot?.setSpotListener(spotsListener)

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ViewUtils.setVisible(false, cmsTestSelector)

        arguments?.also {
            // The store list is requested only for the forced-URL flow; newInstance(gender) passes
            // no URL, so regular home never loads it.
            if (it.containsKey("KEY_FORCE_URL_CMS"))
                cmsRepository.getStoreList().observe(viewLifecycleOwner, storeListObserver)
        }

    }

    override fun onResume() {
        super.onResume()
        // Only the footer spot animates; it resumes here and is paused in onPause before super.
        footerHomeSpot?.resumeAnimation()
    }

    override fun onPause() {
        footerHomeSpot?.pauseAnimation()
        super.onPause()
    }


    override fun onCarouselChangeVisiblePositions(firstVisiblePosition: Int, lastVisiblePosition: Int, state: Int, dataList: List<*>?, id: String?) {
        super.onCarouselChangeVisiblePositions(firstVisiblePosition, lastVisiblePosition, state, dataList, id)
        // Analytics runs after the base class has handled the scroll.
        cmsHomeAnalyticsViewModel?.onProductListScrolled(firstVisiblePosition, lastVisiblePosition, state, dataList, id)
    }

    override fun onCarouselBound(dataList: List<*>?) {
        super.onCarouselBound(dataList)
        cmsHomeAnalyticsViewModel?.onProductListImpressionsShown(dataList)
    }

    /**
     * Every widget list the base class receives passes through the category filter.
     */
    override fun processWidgets(widgets: List<CMSWidgetBO>): List<CMSWidgetBO> {
        return filterValidWidgets(widgets)
    }

    /**
     * Header and item clicks are both decided by the same configuration flag, whatever the
     * category.
     */
    override fun onInterceptCategoryTreeHeaderClick(category: CMSCategoryBO): Boolean {
        return AppConfiguration.isCmsCategoryMenuLinkEnabled()
    }

    override fun onInterceptCategoryTreeItemClick(category: CMSCategoryBO): Boolean {
        return AppConfiguration.isCmsCategoryMenuLinkEnabled()
    }


    /**
     * Returns the input list itself when no categories are configured. Otherwise non-slider items
     * are always kept with their children filtered, and childrenWidgets is rewritten on the input
     * items. Example: configured ["A","B"] and loaded ids ["B"]; a slider with children linking to
     * A, to B and to no category keeps the B child and the non-category child.
     */
    private fun filterValidWidgets(list: List<CMSWidgetBO>, validCategoryList: List<String>? = AppConfiguration.getCategoryLinkToCheckValues()): List<CMSWidgetBO> {

        if (validCategoryList == null || validCategoryList.isEmpty())
            return list

        val filteredList = arrayListOf<CMSWidgetBO>()

        loop@ for (item: CMSWidgetBO in list) {
            if (item.type != "slider") {
                item.childrenWidgets?.also {
                    item.childrenWidgets = filterValidWidgets(it, validCategoryList)
                }
            } else {
                // Sliders keep only valid children and are dropped when none remain
                val children = item.childrenWidgets ?: continue@loop

                val widgetFiltered = arrayListOf<CMSWidgetBO>()

                for (child: CMSWidgetBO in children) {

                    val categoryId = getCategoryId(child)

                    if (categoryId == null || isValidWidgetCategoryId(validCategoryList, categoryId)) {
                        widgetFiltered.add(child)
                    }
                }

                // The kept children are filtered again, so nested sliders are pruned as well.
                val validChildren = filterValidWidgets(widgetFiltered, validCategoryList)

                if (validChildren.isNotEmpty()) {
                    item.childrenWidgets = validChildren
                } else {
                    continue@loop
                }
            }

            filteredList.add(item)
        }

        return filteredList
    }

    private fun isValidWidgetCategoryId(allowedCategories: List<String>, widgetCategoryId: String): Boolean {
        // An id must be in the configured list and, once ids have loaded, in the loaded list too.
        return allowedCategories.contains(widgetCategoryId) && (categoryIdList == null || categoryIdList!!.contains(widgetCategoryId))
    }

    /**
     * Only links of type "categoryLink" yield an id; every other widget counts as having no
     * category and passes the filter.
     */
    private fun getCategoryId(item: CMSWidgetBO): String? {
        val categoryId: String? = when {
            item.link?.type == "categoryLink" -> {
                item.link?.categoryId
            }
            else -> null
        }
        return categoryId
    }

    /**
     * Returns the first language whose code matches exactly.
     */
    private fun getLanguage(languageCode: String?, languageList: List<LanguageBO>): LanguageBO? {
        return if (languageCode != null && languageCode.isNotEmpty()) {
            languageList.firstOrNull { languageCode == it.code }
        } else {
            null
        }
    }

    @Optional
    @OnClick(R.id.search_bar__container)
    fun onSearchBarClick() {
        cmsHomeAnalyticsViewModel?.onSearchBarButtonClicked()
        DIManager.getAppComponent().navigationManager.goToSearchScreen(activity, false)
    }
    companion object {

        /**
         * No forced URL and no debug mode, so the store and language selectors stay hidden.
         */
        fun newInstance(gender: String): CMSHomeFragment {
            return CMSHomeFragment.newInstance(null, false, gender)
        }

        fun newInstance(forceCMSUrl: String?, isCmsDebugMode: Boolean, gender: String): CMSHomeFragment {
            val cmsHomeFragment = CMSHomeFragment()
            CMSFragment.setArguments(forceCMSUrl, isCmsDebugMode, gender, cmsHomeFragment)
            return cmsHomeFragment
        }
    }
    override fun getLayoutResource(): Int {
        return R.layout.fragment_cms_home
    }
}
