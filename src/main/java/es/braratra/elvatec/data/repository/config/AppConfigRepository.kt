/*
 * Loads CMS configuration, caches it in cachedConfig and session data, and optionally refreshes
 * translations; it then either starts or stops a periodic VIP-status check. The check runs on a
 * dedicated HandlerThread, where checkUserCallback reloads configuration synchronously and then
 * calls synchronizeUserWithServer. That call compares the user's VIP status before and after a
 * private-sales request. When the status changed, it fetches a server time string, picks an
 * ActionType, clears CMS, category and product caches, and posts a StatusApp event to
 * statusAppLiveData. Each run reschedules itself through startTimerDelayed, which first removes
 * any pending callback so this handler queues at most one.
 */
package es.braratra.elvatec.data.repository.config

import android.os.Handler
import android.os.HandlerThread
import es.braratra.android.project.common.android.util.Event
import es.braratra.android.project.model.appconfig.ActionType
import es.braratra.android.project.model.appconfig.StatusApp
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.configuration.AppConfigurationBO
import es.braratra.elvatec.data.logic.SpecialSalesChecker
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.CallWsShowPrivateSalesUC
import es.braratra.elvatec.task.usecases.GetAkamaiTimeUC
import es.braratra.elvatec.task.usecases.GetWsCmsConfigUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.ui.category.CategoryRepository
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.currentUserIsVipUser
import es.braratra.elvatec.util.common.QuaravoLiveData
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AppConfigRepository {

    companion object {
        private const val THREAD_NAME = "app_config_thread"
    }

    @Inject lateinit var getWsCmsConfigUC: GetWsCmsConfigUC
    @Inject lateinit var translationsRepository: TranslationsRepository
    @Inject lateinit var specialSalesChecker: SpecialSalesChecker
    @Inject lateinit var updateShowPrivateSales: CallWsShowPrivateSalesUC
    @Inject lateinit var getAkamaiTimeUC: GetAkamaiTimeUC
    @Inject lateinit var productRepository: ProductRepository
    @Inject lateinit var cmsRepository: CMSRepository
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var useCaseHandler: UseCaseHandler

    /**
     * Observers receive each StatusApp wrapped in Event; both checkVipStatus and notifyStatus post
     * here.
     */
    val statusAppLiveData : QuaravoLiveData<Event<StatusApp>> = QuaravoLiveData()

    /**
     * Owns the looper that runs checkUserCallback, so the timer's synchronous network calls stay
     * off the thread that started synchronization.
     */
    private val handlerThread = HandlerThread(THREAD_NAME)
    private lateinit var checkUserHandler: Handler
    /**
     * Seeded from session data so CmsConfigDataSource can answer before the first fetch completes;
     * every successful fetch replaces it.
     */
    var cachedConfig: List<AppConfigurationBO>? = DIManager.getAppComponent().sessionData.cmsConfigurations
    /**
     * The Handler is built only after start() because HandlerThread provides a looper only once it
     * is running.
     */
    init {
        DIManager.getAppComponent().inject(this)
        handlerThread.start()
        checkUserHandler = Handler(handlerThread.looper)
    }

    fun fillConfigurations() {
        fillConfigurations(null)
    }

    /**
     * The callback sees loading first, then success or error; a null response on success stores
     * null in cachedConfig and session data.
     */
    fun fillConfigurations(callback: RepositoryCallback<Void>? = null) {
        callback?.onChange(Resource.loading())
        useCaseHandler.execute(getWsCmsConfigUC, GetWsCmsConfigUC.RequestValues(), object : UseCase.UseCaseCallback<GetWsCmsConfigUC.ResponseValue> {
            override fun onSuccess(response: GetWsCmsConfigUC.ResponseValue?) {
                cachedConfig = response?.bunchOfCmsConfig
                DIManager.getAppComponent().sessionData.saveCmsConfigurations(cachedConfig)
                if (ResourceUtil.getBoolean(R.bool.cms_translations_enabled)) {
                    translationsRepository.fillTranslationsSyncMode()
                }
                // The VIP check and timer start only when the checker allows it; false is passed
                // on as StatusApp's fromTimer flag.
                if (specialSalesChecker.shouldActivateSyncProcess()) {
                    synchronizeUserWithServer(false)
                } else {
                    stopSynchronizingProcess()
                }

                callback?.onChange(Resource.success())
            }

            override fun onError(error: UseCaseErrorBO?) {
                AppUtils.log(error)
                callback?.onChange(Resource.error(error))
            }
        })
    }

    /**
     * Runs the VIP check at once on the calling thread, then schedules the next check on the
     * handler thread.
     */
    fun synchronizeUserWithServer(showAdviseIfUserChanges : Boolean = true) {
        checkVipStatus(showAdviseIfUserChanges)
        startTimerDelayed()
    }

    fun stopSynchronizingProcess() {
        checkUserHandler.removeCallbacks(checkUserCallback)
    }

    fun startSynchronizingConfigProcess() {
        fillConfigurations()
    }

    fun notifyStatus(status: StatusApp) {
        statusAppLiveData.postValue(Event(status))
    }

    /**
     * Nothing is posted and no cache is cleared unless the VIP status actually flipped during the
     * private-sales request.
     */
    private fun checkVipStatus(fromTimer : Boolean = true) {
        if (userHasChangedHisVipStatus()) {
            val userIsVip = currentUserIsVipUser()
            val akamaiTime = requestAkamaiTimeSynchronously()
            val actionToDoWhenUserIsVip = getActionToDoWhenUserIsVip(userIsVip, akamaiTime)
            clearNecessaryCacheWhenVipStatusHasChanged()

            val status = StatusApp(actionToDoWhenUserIsVip, fromTimer)
            statusAppLiveData.postValue(Event(status))
        }
    }

    /**
     * Returns true only when currentUserIsVipUser gives a different answer after the private-sales
     * request than before it; a failing request is logged and not rethrown.
     */
    private fun userHasChangedHisVipStatus(): Boolean {
        val oldUserStatus = currentUserIsVipUser()
        requestPrivateSalesUpdateSynchronously()
        val newUserStatus = currentUserIsVipUser()
        return oldUserStatus != newUserStatus
    }

    /**
     * VIP inside the Black Friday period gives the Black Friday reload, VIP outside it gives the
     * VIP reload, and a non-VIP user gives the sales-ended reload; akamaiTime is null when the
     * time request failed.
     */
    private fun getActionToDoWhenUserIsVip(userIsVipUser: Boolean, akamaiTime: String?): ActionType {
        val actionType : ActionType

        if (userIsVipUser) {
            actionType = if(specialSalesChecker.isInBlackFridayPeriod(akamaiTime)) {
                ActionType.RELOAD_CAUSE_OF_BLACK_FRIDAY_PERIOD_HAS_STARTED
            } else {
                ActionType.RELOAD_CAUSE_OF_VIP_PERIOD_HAS_STARTED
            }
        } else {
            actionType = ActionType.RELOAD_CAUSE_OF_SALES_PERIOD_HAS_ENDED
        }

        return actionType
    }

    /**
     * With minutesToReloadBlackFridayConfig of 5, the callback runs after 300000 ms; zero or a
     * negative value leaves nothing scheduled, which ends the loop.
     */
    private fun startTimerDelayed() {
        stopSynchronizingProcess()

        val reloadBlackFridayDelayInMinutes = specialSalesChecker.minutesToReloadBlackFridayConfig
        if(reloadBlackFridayDelayInMinutes > 0) {
            val delayMilliseconds = TimeUnit.MINUTES.toMillis(reloadBlackFridayDelayInMinutes.toLong())
            checkUserHandler.postDelayed(checkUserCallback, delayMilliseconds)
        }
    }

    /**
     * Unlike the asynchronous path, a missing response is cached as an empty list rather than
     * null.
     */
    private fun fillConfigurationsSyncMode() {
        val callback = getWsCmsConfigUC.executeSynchronous(GetWsCmsConfigUC.RequestValues())
        val responseValues = callback.response
        cachedConfig = responseValues?.bunchOfCmsConfig ?: emptyList()
        DIManager.getAppComponent().sessionData.saveCmsConfigurations(cachedConfig)
    }

    private fun requestPrivateSalesUpdateSynchronously() {
        try {
            val requestValues = CallWsShowPrivateSalesUC.RequestValues()
            updateShowPrivateSales.executeSynchronous(requestValues)
        } catch (throwable: Throwable) {
            AppUtils.log(throwable)
        }
    }

    /**
     * Returns null when the request throws or carries no date string.
     */
    private fun requestAkamaiTimeSynchronously(): String? {
        try {
            val callback = getAkamaiTimeUC.executeSynchronous(GetAkamaiTimeUC.RequestValues())
            return callback?.response?.dateString
        } catch (throwable: Throwable) {
            AppUtils.log(throwable)
        }

        return null
    }

    /**
     * Reloads configuration, then calls synchronizeUserWithServer with its default true flag,
     * which schedules this same runnable again.
     */
    private val checkUserCallback = object : Runnable { override fun run() {
        requestCmsConfigSynchronousMode()
        synchronizeUserWithServer()
    }}

    private fun requestCmsConfigSynchronousMode() {
        fillConfigurationsSyncMode()

        if (ResourceUtil.getBoolean(R.bool.cms_translations_enabled)) {
            translationsRepository.fillTranslationsSyncMode()
        }
    }

    /**
     * Clears CMS, category and product caches after a VIP change so their data is fetched again.
     */
    private fun clearNecessaryCacheWhenVipStatusHasChanged() {
        cmsRepository.clearCachedData()
        categoryRepository.clear()
        productRepository.clear()
    }
}
