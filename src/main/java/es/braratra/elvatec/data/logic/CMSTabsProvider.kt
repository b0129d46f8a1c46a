package es.braratra.elvatec.data.logic

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexcms.repository.CMSBaseRepository.CMSTabItem
import javax.inject.Inject

/**
 * The brand's own tabs of the CMS home, before those of the genders the store enables: the
 * resource lists cms_home_tab_ids (the page of each tab) and cms_home_tab_titles (its title).
 */
class CMSTabsProvider @Inject constructor() {

    fun getCmsTabList(): List<CMSTabItem> {
        val resources = QuaravoApplication.get().resources
        val ids = resources.getStringArray(R.array.cms_home_tab_ids)
        val titles = resources.getStringArray(R.array.cms_home_tab_titles)
        return ids.mapIndexed { index, id -> CMSTabItem(id, titles.getOrNull(index)) }
    }
}
