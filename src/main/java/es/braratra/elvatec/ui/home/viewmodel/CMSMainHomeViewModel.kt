package es.braratra.elvatec.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexcms.repository.CMSBaseRepository.CMSTabItem

/**
 * The home's tabs: one per gender the store enables (or the default tab).
 */
class CMSMainHomeViewModel : ViewModel() {

    private val cmsRepository: CMSRepository = DIManager.getAppComponent().cmsRepository

    val tabList: LiveData<Resource<List<CMSTabItem>>>
        get() = cmsRepository.getTabList()
}
