/*
 * Turns each Resource update from a LiveData into calls on overridable hooks chosen by its status,
 * while driving an optional loading view. onChanged dispatches to private methods that toggle
 * loading, show an error message and call success or onError. Only attachment through
 * observeForOneEvent lets the first SUCCESS or ERROR detach this observer; LOADING updates leave
 * it attached.
 */
package es.braratra.elvatec.util.common

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseContract

abstract class ResourceObserver<T> : Observer<Resource<T>> {

    /**
     * Set only by observeForOneEvent and cleared by removeOneEvent; while null, no update detaches
     * the observer.
     */
    private var mSourceLiveData: LiveData<Resource<T>>? = null

    private var mLoadingView: BaseContract.LoadingView? = null

    constructor() {}

    constructor(loadingView: BaseContract.LoadingView) {
        mLoadingView = loadingView
    }

    fun setLoadingView(loadingView: BaseContract.LoadingView) {
        mLoadingView = loadingView
    }

    /**
     * observeForever needs no lifecycle owner, so the observer stays attached until a SUCCESS or
     * ERROR update removes it, after any number of LOADING updates.
     */
    fun observeForOneEvent(liveData: LiveData<Resource<T>>) {
        mSourceLiveData = liveData
        liveData.observeForever(this)
    }


    /**
     * Called when the observed resource comes with Loading status
     */
    open fun onLoading() {

    }

    /**
     * Called with the resource error (or the default one) when an Error status
     * is received while a loading view is set
     */
    open fun onError(error: UseCaseErrorBO) {}

    /**
     * Called with the resource data when the observed resource comes with Error status
     */
    open fun onError(data: T?) {

    }

    /**
     * Called when the observed resource comes with Success status
     *
     * @param data data of the resource
     */
    abstract fun success(data: T?)

    /***************  Don't override this methods   */
    override fun onChanged(resource: Resource<T>?) {
        // A null resource is ignored, as is any status not matched below.
        resource?.let {
            when (it.status) {
                Status.ERROR -> processError(it)
                Status.LOADING -> processLoading()
                Status.SUCCESS -> processSuccess(it)
                else -> {
                }
            }
        }

    }

    private fun processLoading() {
        mLoadingView?.setLoading(true)
        onLoading()
    }

    private fun processSuccess(resource: Resource<T>) {
        removeOneEvent()
        success(resource.data)
        // The loading flag is cleared only after success returns.
        mLoadingView?.setLoading(false)
    }

    private fun processError(resource: Resource<T>) {
        // Without a loading view no message is shown and onError(UseCaseErrorBO) is never called;
        // only onError(data) below runs.
        if (mLoadingView != null) {
            mLoadingView?.setLoading(false)
            // A non-empty description from the resource wins; otherwise the default error's
            // description is used, and error stays null if that one is empty too.
            val error: String? =
                if (resource.error != null && !TextUtils.isEmpty(resource.error!!.description)) {
                    processValidError(resource)
                } else {
                    processDefaultError()
                }
            mLoadingView?.showErrorMessage(error)
        }
        removeOneEvent()
        onError(resource.data)
    }

    private fun <T> processValidError(resource: Resource<T>): String? {
        var error: String? = null
        if (resource.error != null && !TextUtils.isEmpty(resource.error!!.description)) {
            onError(resource.error!!)
            error = resource.error!!.description
        }
        return error
    }

    private fun processDefaultError(): String? {
        var error: String? = null
        val errorResource: Resource<Any> = Resource.Companion.defaultError<Any>()
        if (errorResource.error != null && !TextUtils.isEmpty(errorResource.error!!.description)) {
            onError(errorResource.error!!)
            error = errorResource.error!!.description
        }
        return error
    }

    private fun removeOneEvent() {
        mSourceLiveData?.removeObserver(this)
        mSourceLiveData = null
    }


}
