package es.braratra.elvatec.util

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import es.braratra.elvatec.R
import java.io.Serializable

/**
 * Basic class to provide a quick and easier implementation
 * for starting activities.
 */
class ActivityStarter {

    companion object {
        /**
         * Static method to start another [Activity] with the given transition animations
         * Optionally you could add extra parameters for new activity
         * @param activity base [Activity] that starts the new activity. Not valid if is a [Fragment] starting the new activity
         * @param targetActivityClass Target [Activity] class, the class that implements the new [Activity]
         * @param extraParams optional values added as extras to the launch intent
         */
        @JvmStatic
        fun startActivity(
            activity: Activity?,
            targetActivityClass: Class<out Activity>,
            extraParams: Map<String, Any>? = null,
            enterAnim: Int = R.anim.no_animation,
            exitAnim: Int = R.anim.no_animation
        ) {
            // If canUse rejects the activity, nothing is launched and no transition is applied.
            if (ViewUtils.canUse(activity)) {
                val i = Intent(activity, targetActivityClass)
                generateExtraParams(extraParams, i)
                activity?.startActivity(i)
                // The transition override applies to the activity just started, so it must follow
                // startActivity.
                activity?.overridePendingTransition(enterAnim, exitAnim)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(
            activity: Activity? = null,
            fragment: Fragment? = null,
            requestCode: Int,
            targetActivityClass: Class<out Activity>,
            extraParams: Map<String, Any>? = null,
            enterAnim: Int = R.anim.no_animation,
            exitAnim: Int = R.anim.no_animation
        ) {
            // A fragment takes precedence: its host activity becomes the context and transition
            // target, and the passed activity is ignored.
            val context = getActivityFromStarterContext(fragment, activity)
            if (ViewUtils.canUse(context)) {
                val i = Intent(context, targetActivityClass)
                generateExtraParams(extraParams, i)
                if ((fragment != null)) {
                    // Started through the fragment so the result is delivered to that fragment
                    // rather than only to its activity.
                    fragment.startActivityForResult(i, requestCode)
                } else {
                    context?.startActivityForResult(i, requestCode)
                }
                context?.overridePendingTransition(enterAnim, exitAnim)
            }
        }

        private fun getActivityFromStarterContext(fragment: Fragment?, activity: Activity?): Activity? =
            if (fragment != null) fragment.activity else activity

        private fun generateExtraParams(
            extraParams: Map<String, Any>?,
            i: Intent
        ) {
            extraParams?.forEach {
                // String, Boolean and Long are Serializable too, so they must be matched first to
                // reach their own putExtra overloads. Values of any other type are not added.
                when (val value = it.value) {
                    is String -> i.putExtra(it.key, value)
                    is Boolean -> i.putExtra(it.key, value)
                    is Long -> i.putExtra(it.key, value)
                    is Serializable -> i.putExtra(it.key, value)
                    is Parcelable -> i.putExtra(it.key, value)
                    //TODO: Implement data types
                }
            }
        }
    }
}
