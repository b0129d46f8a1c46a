/*
 * Base RecyclerView row holder that looks up the content_row view through ButterKnife.
 */
package es.braratra.elvatec.ui.base.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R

open class ViewHolderSwipable(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.content_row)
    lateinit var contentView: View

    init {
        // Binding in init makes contentView ready before any subclass initializer body runs.
        ButterKnife.bind(this, view)
    }
}
