/*
 * Opens ImageZoomActivity for the fixed url when the view is clicked, starting it from the
 * activity that owns the clicked view.
 */
package es.braratra.elvatec.ui.product.controller

import android.view.View

import es.braratra.elvatec.inditexextensions.view.getActivity

import es.braratra.elvatec.ui.base.ImageZoomActivity

class ImageZoomOnClickListener(val url: String) : View.OnClickListener {

    override fun onClick(view: View?) {
        ImageZoomActivity.start(view.getActivity(), url)
    }
}
