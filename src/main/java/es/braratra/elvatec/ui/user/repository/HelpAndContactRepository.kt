/*
 * Declares the source of help-and-contact items: the top-level list, the items of a chosen
 * subsection and the policy subsections, the last two built with an Activity.
 */
package es.braratra.elvatec.ui.user.repository

import android.app.Activity

import es.braratra.elvatec.ui.user.adapter.helpandcontact.HelpAndContactBO
import es.braratra.elvatec.ui.user.viewmodel.HelpAndContactViewModel

interface HelpAndContactRepository {

    fun getHelpAndContactBOs(): List<HelpAndContactBO>

    fun getSubsection(subsection: HelpAndContactViewModel.Subsection, activity: Activity): List<HelpAndContactBO>

    fun getPoliciesSubsections(activity: Activity): List<HelpAndContactBO>
}
