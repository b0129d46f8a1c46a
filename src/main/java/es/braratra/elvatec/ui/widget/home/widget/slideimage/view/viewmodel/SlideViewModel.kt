package es.braratra.elvatec.ui.widget.home.widget.slideimage.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.repository.Resource

/**
 * Shared by the widgets of a horizontal slider: the page shown, whether videos must pause (while
 * the user swipes) and whether they play by themselves once one was started.
 */
class SlideViewModel : ViewModel() {

    private val position = MutableLiveData<Resource<Int>>()
    private val pause = MutableLiveData<Resource<Boolean>>()
    private val autoPlayData = MutableLiveData<Resource<Boolean>>()

    val positionLiveData: LiveData<Resource<Int>> get() = position
    val pauseVideo: LiveData<Resource<Boolean>> get() = pause
    val autoPlay: LiveData<Resource<Boolean>> get() = autoPlayData

    /**
     * Once the user starts one video of the slider, the others play by themselves too.
     */
    fun forceAutoPlay() {
        autoPlayData.value = Resource.success(true)
    }

    /**
     * The slider shows the page at [page]: its video plays when it may.
     */
    fun onPageSelected(page: Int) {
        position.value = Resource.success(page)
    }

    /**
     * The user swipes the slider ([paused] true) or has let it go (false): videos pause or go on.
     */
    fun pauseVideos(paused: Boolean) {
        pause.value = Resource.success(paused)
    }
}
