/*
 * Opens the customer-service chat screen. On a fresh start it checks the name and e-mail kept in
 * session data and shows either the form that asks for them or a web view of the chat server. The
 * web view's URL is the server address from session data with the kept name and e-mail added as
 * query parameters, so both must be stored before setChatConversationFragment runs. On recreation
 * the fragment manager restores whichever fragment was showing, so nothing is set again.
 */
package es.braratra.elvatec.ui.chat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.chat.fragment.ChatConversationUserDataFragment

/**
 * The chat with customer service: first the user's name and e-mail (ChatConversationUserDataFragment,
 * skipped once they are kept), then the conversation, the chat server's page for that user.
 */
class ChatConversationActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.chat)
        if (savedInstanceState == null) {
            // getData falls back to an empty string, so the form is skipped only when both values
            // are non-empty.
            if (keptUserName().isNullOrEmpty() || keptUserEmail().isNullOrEmpty()) {
                setFragment(ChatConversationUserDataFragment.newInstance())
            } else {
                setChatConversationFragment()
            }
        }
    }

    /**
     * The conversation, for the user's kept name and e-mail.
     */
    fun setChatConversationFragment() {
        setFragment(ChatWebFragment())
    }

    /**
     * The chat server's page for the user.
     */
    class ChatWebFragment : Fragment() {

        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View {
            val webView = WebView(inflater.context)
            webView.id = R.id.chat_conversation__web__chat
            // Setting a WebViewClient makes links followed inside the chat page load in this same
            // web view instead of being handed to a browser app.
            webView.webViewClient = WebViewClient()
            val sessionData = DIManager.getAppComponent().sessionData
            val server = sessionData.chatUrlServer
            // With no server address kept, the web view stays blank and no error is shown.
            if (!server.isNullOrEmpty()) {
                webView.loadUrl(Uri.parse(server).buildUpon()
                        .appendQueryParameter("name", keptUserName())
                        .appendQueryParameter("email", keptUserEmail())
                        .build().toString())
            }
            return webView
        }
    }

    companion object {
        /** The name and e-mail that ChatConversationUserDataFragment keeps on a start. */
        private fun keptUserName(): String? =
                DIManager.getAppComponent().sessionData.getData("CHAT_USER_NAME_ENCRYPTED", String::class.java, "")

        private fun keptUserEmail(): String? =
                DIManager.getAppComponent().sessionData.getData("CHAT_USER_EMAIL_ENCRYPTED", String::class.java, "")

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, ChatConversationActivity::class.java)
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK or Android refuses the start.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
