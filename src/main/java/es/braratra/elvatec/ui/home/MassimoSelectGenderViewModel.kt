/*
 * Backs the gender selection screen. It exposes the CMS tab list from an injected repository. When
 * a gender is picked, it stores the index in persisted session data, reports it to analytics and
 * navigates home.
 */
package es.braratra.elvatec.ui.home

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexcms.repository.CMSBaseRepository

import javax.inject.Inject

class MassimoSelectGenderViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: CMSRepository

    init {
        // Field injection in init fills mRepository before getTabList can use it.
        DIManager.getAppComponent().inject(this)
    }

    fun getTabList(): LiveData<Resource<List<CMSBaseRepository.CMSTabItem>>> {
        return mRepository.getTabList()
    }

    fun onGenderClick(genderIndex: Int, activity: Activity) {
        val appComponent = DIManager.getAppComponent()
        val sessionData = appComponent.sessionData
        val navigationManager = appComponent.navigationManager

        // The index is stored first because the analytics call reads the gender back through
        // getUserGender rather than using genderIndex.
        sessionData.setDataPersist("selectedGender", genderIndex)
        AnalyticsHelper.onSelectGenderClicked( sessionData.getUserGender() )
        navigationManager.goToHome(activity)
    }

    fun trackPageView(){
        AnalyticsHelper.onGenderSelectorScreenShow()
    }
}
