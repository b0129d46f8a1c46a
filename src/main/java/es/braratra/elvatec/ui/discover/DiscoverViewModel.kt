package es.braratra.elvatec.ui.discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.repository.Resource

/**
 * The discover screen's sections, from the store's configuration for the selected gender.
 */
class DiscoverViewModel : ViewModel() {

    val tabList: LiveData<Resource<List<DiscoverTab>>> by lazy {
        MutableLiveData<Resource<List<DiscoverTab>>>(Resource.success(generateDiscoverTabs()))
    }
}
