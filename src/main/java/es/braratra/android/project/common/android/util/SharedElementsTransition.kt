/*
 * Collects views keyed by transition name and applies them either to a FragmentTransaction or to
 * scene-transition ActivityOptions, stamping each view with its transition name first.
 */
package es.braratra.android.project.common.android.util

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentTransaction

class SharedElementsTransition {

	private val sharedElements: MutableMap<String, View> = mutableMapOf()

	fun isEmpty() = sharedElements.isEmpty()

	/**
	 * Adding the same name again replaces the earlier view.
	 */
	fun addSharedElement(transitionName: String, view: View) {
		sharedElements[transitionName] = view
	}

	fun fillFragmentTransactionWithSharedElements(fragmentTransaction: FragmentTransaction) {
		// The name is set on the view before addSharedElement, because that call takes the view's
		// own transition name as the source side.
		sharedElements.forEach { (transitionName, view) ->
			ViewCompat.setTransitionName(view, transitionName)
			fragmentTransaction.addSharedElement(view, transitionName)
		}
	}

	fun getActivityOptions(activity: Activity): ActivityOptionsCompat = sharedElements.mapTo(mutableListOf()) { (transitionName, view) ->
		ViewCompat.setTransitionName(view, transitionName)
		Pair.create(view, transitionName)
	}.let { pairs ->
		ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs.toTypedArray())
	}

}
