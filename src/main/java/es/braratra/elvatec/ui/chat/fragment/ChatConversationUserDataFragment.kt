/*
 * Collects the chat user's name and e-mail before a conversation starts. During view setup it
 * creates a ChatViewModel and fills both inputs from SessionData. When the start button is
 * pressed, the view model validates both fields. Only if they pass and the policy box is checked
 * does it store the values back into SessionData and ask the host activity to show the
 * conversation fragment. Injection through the AppComponent must happen before initializeView,
 * since sessionData is read there.
 */
package es.braratra.elvatec.ui.chat.fragment

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.chat.activity.ChatConversationActivity
import es.braratra.elvatec.ui.chat.viewmodel.ChatViewModel

import javax.inject.Inject

class ChatConversationUserDataFragment : BaseFragment() {

    @Inject
    lateinit var sessionData: SessionData

    private lateinit var chatViewModel: ChatViewModel

    @BindView(R.id.chat_general__button__start_chat)
    lateinit var startChatButton: FrameLayout

    @BindView(R.id.chat_general__check__social_policy)
    lateinit var checkPolicy: CheckBox

    @BindView(R.id.chat_general__input__email)
    lateinit var emailInput: EditText

    @BindView(R.id.chat_general__input__name)
    lateinit var userNameInput: EditText

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        initializeViewModel()
        // The default is an empty string, so on a first visit both fields start blank.
        emailInput.setText(sessionData.getData("CHAT_USER_EMAIL_ENCRYPTED", String::class.java, ""))
        userNameInput.setText(sessionData.getData("CHAT_USER_NAME_ENCRYPTED", String::class.java, ""))
    }

    private fun initializeViewModel() {
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
    }

    @OnClick(R.id.chat_general__button__start_chat)
    fun onButtonStartChatClick() {
        val validated = chatViewModel.validateFields(userNameInput.text.toString(), emailInput.text.toString())

        // Both conditions are required; otherwise nothing is saved and the screen stays as it is.
        // The host must be a ChatConversationActivity, or the cast below throws.
        if (validated && checkPolicy.isChecked){
                // The values are saved under the same keys that initializeView reads, so the next
                // visit shows them again.
                sessionData.setData("CHAT_USER_EMAIL_ENCRYPTED", emailInput.text.toString())
                sessionData.setData("CHAT_USER_NAME_ENCRYPTED", userNameInput.text.toString())
                (activity as ChatConversationActivity).setChatConversationFragment()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_chat_user_data
    }

    companion object {

        /**
         * Attaches an empty arguments Bundle, so arguments is non-null even though no entries are
         * put in it.
         */
        @JvmStatic
        fun newInstance(): ChatConversationUserDataFragment {
            val fragment = ChatConversationUserDataFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
