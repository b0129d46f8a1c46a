/*
 * Watches a root view's layout passes and reports whether the soft keyboard is showing, by
 * comparing the view's height with the height of its window root. The view is held weakly so this
 * listener does not keep it alive. Registration happens in the constructor, and
 * removeKeyBoardStatesListener must be called to unregister and drop the listener.
 */
package es.braratra.elvatec.util

import android.view.ViewGroup
import android.view.ViewTreeObserver

import es.braratra.elvatec.inditexextensions.view.hideKeyboard

import java.lang.ref.WeakReference

class KeyBoardManager(viewRoot: ViewGroup?) : ViewTreeObserver.OnGlobalLayoutListener {

    private var viewReference : WeakReference<ViewGroup>? = null
    private var listener : KeyBoardVisualStateListener? = null

    init {
        if(viewRoot != null){
            viewReference = WeakReference(viewRoot)
            viewRoot.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    fun addKeyBoardStateListener(listener: KeyBoardVisualStateListener){
        this.listener = listener
    }

    fun removeKeyBoardStatesListener(){
        viewReference?.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        viewReference = null
        listener = null
    }

    fun hideKeyBoard(){
        viewReference?.get()?.hideKeyboard()
    }

    override fun onGlobalLayout() {
        viewReference?.get().let {
            // If the view has been collected, both heights count as 0, so heightDiff is 0 and the
            // state is reported as hidden.
            val heightDiff = (it?.rootView?.height ?: 0) - (it?.height ?: 0)
            listener?.onChangeKeyBoardVisualState(keyBoardIsShown(heightDiff))
        }
    }

    /**
     * Heights are in pixels: a root of 2000 and a view of 1200 give 800, which is reported as
     * shown.
     */
    private fun keyBoardIsShown(heightDiff: Int) = heightDiff > 100

    interface KeyBoardVisualStateListener{
        fun onChangeKeyBoardVisualState(visible : Boolean)
    }
}
