package es.braratra.elvatec.ui.splash.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsStoreListUC
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import es.braratra.elvatec.ui.splash.activity.LaunchActivity

/**
 * The splash's state: for a deep link, the store list that the launch waits for (the link may
 * name the store), and the link or notification path kept for the screen that acts on it.
 */
class LaunchViewModel : ViewModel() {

    private val storeList = MutableLiveData<Resource<List<StoreBO>>>()

    fun getStoreList(): LiveData<Resource<List<StoreBO>>> = storeList

    /**
     * True when the intent carries a deep link: the link is kept and the store list requested,
     * and the launch waits for it. False (nothing asked) otherwise, and a link kept from an earlier
     * start (a CMS preview's) is let go.
     */
    fun checkDeepLinks(intent: Intent?): Boolean {
        val uri = intent?.data
        DIManager.getAppComponent().deepLinksHandler.deepLink = uri
        if (uri == null) return false
        requestStoreList()
        return true
    }

    /**
     * Keeps the CMS path of the notification the app was opened from, if any.
     */
    fun checkNotificationOrigin(intent: Intent?) {
        val cmsPath = intent?.getStringExtra(LaunchActivity.FROM_NOTIFICATION_KEY)
            ?: intent?.getStringExtra(LaunchActivity.CMS_NAME_PATH)
        if (!cmsPath.isNullOrEmpty()) {
            DIManager.getAppComponent().deepLinksHandler.cmsNamePath = cmsPath
        }
    }

    private fun requestStoreList() {
        storeList.value = Resource.loading()
        DIManager.getAppComponent().storeManager.requestStoreListData(null, object : UseCaseUiCallback<GetWsStoreListUC.ResponseValue>() {
            override fun onUiSuccess(response: GetWsStoreListUC.ResponseValue) {
                storeList.value = Resource.success(response.allStores)
            }

            override fun onUiError(error: UseCaseErrorBO) {
                storeList.value = Resource.error(error)
            }
        })
    }
}
