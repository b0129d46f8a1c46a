package es.braratra.elvatec.ui.base.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.BulletInputView

/**
 * A keyboard page of a scan screen: the code is typed in bulletInput and confirmed with the
 * keyboard's action (or the page's button, through onCodeTyped).
 */
abstract class KeyboardBaseFragment : BaseFragment() {

    var bulletInput: BulletInputView? = null
        protected set

    /**
     * The page's input, bound once the view exists.
     */
    protected abstract fun findBulletInput(): BulletInputView?

    override fun initializeView(savedInstanceState: Bundle?) {
        bulletInput = findBulletInput()
        bulletInput?.inputView?.let { input ->
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    this@KeyboardBaseFragment.afterTextChanged(s?.toString().orEmpty())
                }
            })
            input.imeOptions = EditorInfo.IME_ACTION_SEARCH
            input.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        confirm()
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * The text typed so far.
     */
    open fun afterTextChanged(text: String) {}

    /**
     * Confirms the typed code; an empty one is ignored.
     */
    fun confirm() {
        val code = bulletInput?.inputView?.text?.toString()?.trim().orEmpty()
        if (code.isNotEmpty()) {
            onCodeTyped(code)
        }
    }

    protected abstract fun onCodeTyped(code: String)
}
