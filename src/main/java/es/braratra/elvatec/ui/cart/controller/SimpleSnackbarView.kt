/*
 * Supplies the content view for a custom snackbar: it inflates its own child layout, exposes the
 * message label and action-button text as properties, and forwards button clicks to a replaceable
 * listener.
 */
package es.braratra.elvatec.ui.cart.controller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.google.android.material.snackbar.ContentViewCallback

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R

class SimpleSnackbarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ContentViewCallback {


  private val labelMessage by lazy {
    findViewById<IndiTextView>(R.id.snackbar__label__message)
  }


  private val btnAction by lazy {
    findViewById<Button>(R.id.snackbar__btn__action)
  }


  var actionClickedListener: () -> Unit = {}

  var text: CharSequence
    get() = labelMessage.text
    set(value) {
      labelMessage.text = value
    }

  var buttonText: CharSequence
    get() = btnAction.text
    set(value) {
      btnAction.text = value
    }


  init {
    // Must run before btnAction is read below, because the lazy lookups search these inflated
    // children.
    View.inflate(context, R.layout.snackbar_undo_layout, this)

    // The lambda reads actionClickedListener at click time, so assigning a new listener later
    // still takes effect.
    btnAction.setOnClickListener {
      actionClickedListener.invoke()
    }
  }


  /**
   * Left empty, so the content never animates on its own.
   */
  override fun animateContentIn(delay: Int, duration: Int) {
  }

  override fun animateContentOut(delay: Int, duration: Int) {
  }

}
