/*
 * Describes how an activity is launched: from any context, or for a result from an activity or a
 * fragment. The base class turns shared views into scene-transition pairs and holds optional enter
 * and exit animations. Each subclass starts the Intent with the transition bundle, then overrides
 * the pending transition right after, as the platform expects.
 */
package es.braratra.elvatec.ui.activitystarter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment

sealed class AndroidArguments private constructor(
        val context: Context?,
        sharedElements: List<View?> = emptyList(),
        private val enterAnim: Int? = null,
        private val exitAnim: Int? = null
) {

    /**
     * Null views and views whose transition name is null or blank are dropped, e.g. views named
     * hero, null and an empty name give one pair.
     */
    private val sharedViewPairs: List<Pair<View, String>> = sharedElements.filterNotNull()
            .mapNotNull { view ->
                view.transitionName?.takeIf { it.isNotBlank() }?.let { transitionName ->
                    Pair(view, transitionName)
                }
            }

    abstract fun startActivity(
        params: Intent,
        transitionOptionsEnabled: Boolean,
        transitionAnimationsEnabled: Boolean
    )

    fun hasSharedElements(): Boolean = sharedViewPairs.isNotEmpty()

    /**
     * Returns null when disabled or when no shared pairs exist, so the launch uses no options
     * bundle.
     */
    protected fun getTransitionOptions(areEnabled: Boolean): Bundle? =
            areEnabled.takeIf { it }
                    ?.let { getTransitionOptions() }

    // The context must be an Activity when there are shared elements
    private fun getTransitionOptions(): Bundle? =
            sharedViewPairs.takeIf { it.isNotEmpty() }
                    ?.let { pairs ->
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            context as Activity,
                            *pairs.toTypedArray()
                        ).toBundle()
                    }

    protected fun overridePendingTransition(activity: Activity?, areEnabled: Boolean) {
        if (areEnabled) overridePendingTransition(activity)
    }

    /**
     * Does nothing without an activity or when neither animation is set, which leaves the default
     * transition in place.
     */
    private fun overridePendingTransition(activity: Activity?) {
        activity?.let { activity ->
            val hasEnterAnim = enterAnim != null
            val hasExitAnim = exitAnim != null
            if (hasEnterAnim || hasExitAnim) {
                // An unset side falls back to 0, meaning no animation for it, e.g. enter set and
                // exit null passes the enter resource and 0.
                activity.overridePendingTransition(enterAnim ?: NO_ANIMATION, exitAnim ?: NO_ANIMATION)
            }

        }
    }

    class StartActivity @JvmOverloads constructor(
            context: Context?,
            sharedElements: List<View?> = emptyList(),
            enterAnim: Int? = null,
            exitAnim: Int? = null
    ) : AndroidArguments(context, sharedElements, enterAnim, exitAnim) {

        override fun startActivity(
            params: Intent,
            transitionOptionsEnabled: Boolean,
            transitionAnimationsEnabled: Boolean
        ) {
            val transitionOptions = getTransitionOptions(transitionOptionsEnabled)
            context?.startActivity(params, transitionOptions)
            // A non-Activity context, such as an application context, gives null here, so no
            // animation override happens.
            overridePendingTransition(context as? Activity, transitionAnimationsEnabled)
        }
    }

    /**
     * Results come back to the activity's onActivityResult with the given request code.
     */
    internal class StartForResultFromActivity @JvmOverloads constructor(
            private val activity: Activity?,
            private val requestCode: Int,
            sharedElements: List<View?> = emptyList(),
            enterAnim: Int? = null,
            exitAnim: Int? = null
    ) : AndroidArguments(activity, sharedElements, enterAnim, exitAnim) {

        override fun startActivity(
            params: Intent,
            transitionOptionsEnabled: Boolean,
            transitionAnimationsEnabled: Boolean
        ) {
            val transitionOptions = getTransitionOptions(transitionOptionsEnabled)
            activity?.startActivityForResult(params, requestCode, transitionOptions)
            overridePendingTransition(activity, transitionAnimationsEnabled)
        }
    }

    /**
     * The fragment's context serves as the base context, so a null or detached fragment gives a
     * null context and ActivityStarter never calls this.
     */
    internal class StartForResultFromFragment @JvmOverloads constructor(
            private val fragment: Fragment?,
            private val requestCode: Int,
            sharedElements: List<View?> = emptyList(),
            enterAnim: Int? = null,
            exitAnim: Int? = null
    ) : AndroidArguments(fragment?.context, sharedElements, enterAnim, exitAnim) {

        override fun startActivity(
            params: Intent,
            transitionOptionsEnabled: Boolean,
            transitionAnimationsEnabled: Boolean
        ) {
            val transitionOptions = getTransitionOptions(transitionOptionsEnabled)
            fragment?.startActivityForResult(params, requestCode, transitionOptions)
            // Animations are overridden on the hosting activity, which is null for a null or
            // detached fragment.
            overridePendingTransition(fragment?.activity, transitionAnimationsEnabled)
        }
    }

    companion object {
        private const val NO_ANIMATION = 0
    }
}
