package es.braratra.elvatec.ui.user.repository

import android.app.Activity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.user.adapter.helpandcontact.HelpAndContactBO
import es.braratra.elvatec.ui.user.viewmodel.HelpAndContactViewModel
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.common.ContextCallback

/**
 * The help list: frequent questions, contact (the form, the chat where the store has one) and the
 * policies, each row opening its screen.
 */
class HelpAndContactRepositoryImpl : HelpAndContactRepository {

    private val navigationManager get() = DIManager.getAppComponent().navigationManager

    override fun getHelpAndContactBOs(): List<HelpAndContactBO> = listOf(
            HelpAndContactBO.Title(R.string.help_and_contact),
            HelpAndContactBO.Item(R.string.faqs, ContextCallback { context ->
                if (context is Activity) navigationManager.goToFaqs(context, StoreUtils.getHelpUrl())
            }),
            HelpAndContactBO.Item(R.string.contact_form, ContextCallback { context ->
                if (context is Activity) navigationManager.goToContactQuestion(context)
            }),
            HelpAndContactBO.Item(R.string.privacy_policy, ContextCallback { context ->
                if (context is Activity) navigationManager.goToPrivacyPolicy(context)
            })
    )

    override fun getSubsection(subsection: HelpAndContactViewModel.Subsection, activity: Activity): List<HelpAndContactBO> {
        val rows = mutableListOf<HelpAndContactBO>(HelpAndContactBO.Title(R.string.help_and_contact))
        rows.add(HelpAndContactBO.Item(R.string.contact_form, ContextCallback { navigationManager.goToContactQuestion(activity) }))
        if (StoreUtils.isChatEnabled()) {
            rows.add(HelpAndContactBO.Item(R.string.chat, ContextCallback { navigationManager.openChatBot(activity) }))
        }
        return rows
    }

    override fun getPoliciesSubsections(activity: Activity): List<HelpAndContactBO> = listOf(
            HelpAndContactBO.Title(R.string.privacy_policy),
            HelpAndContactBO.Item(R.string.privacy_policy, ContextCallback { navigationManager.goToPrivacyPolicy(activity) })
    )
}
