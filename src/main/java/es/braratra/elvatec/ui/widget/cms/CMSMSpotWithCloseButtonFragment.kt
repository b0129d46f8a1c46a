/*
 * Extends the mspot fragment with a close button that appears only once some widgets have loaded.
 * Tapping it hides the whole root container.
 */
package es.braratra.elvatec.ui.widget.cms

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO

class CMSMSpotWithCloseButtonFragment : CMSMSpotFragment() {

    @BindView(R.id.cms_mspot__btn__close)
    @JvmField
    var closeImageButton: ImageButton? = null

    @BindView(R.id.cms_mspot__container__root)
    lateinit var container: ConstraintLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this, view)
    }

    override fun onDataReceived(data: List<CMSWidgetBO>?) {
        super.onDataReceived(data)

        // Hidden when data is null or empty, so there is no close button over an empty spot.
        closeImageButton.setVisible(data.isNullOrEmpty().not())
    }

    @Optional
    @OnClick(R.id.cms_mspot__btn__close)
    fun onMSpotCloseClicked() {
        // Hides the whole root container, but the fragment itself stays attached.
        container.setVisible(false)
    }

    override fun getLayoutResource(): Int = R.layout.cms_mspot_with_close_button_fragment
}
