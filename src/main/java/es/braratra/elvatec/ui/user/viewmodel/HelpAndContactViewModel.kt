package es.braratra.elvatec.ui.user.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.ui.user.adapter.helpandcontact.HelpAndContactBO
import es.braratra.elvatec.ui.user.repository.HelpAndContactRepository
import es.braratra.elvatec.ui.user.repository.HelpAndContactRepositoryImpl

/**
 * The rows of the help list: the main ones, or those of a subsection the user opened.
 */
class HelpAndContactViewModel @JvmOverloads constructor(
        private val repository: HelpAndContactRepository = HelpAndContactRepositoryImpl()
) : ViewModel() {

    /**
     * The parts of help that open a list of their own.
     */
    enum class Subsection {
        CONTACT,
        POLICIES
    }

    private val rows = MutableLiveData<List<HelpAndContactBO>>()

    val helpAndContactRows: LiveData<List<HelpAndContactBO>>
        get() = rows

    fun loadHelpAndContact() {
        rows.value = repository.getHelpAndContactBOs()
    }

    fun openSubsection(subsection: Subsection, activity: Activity) {
        rows.value = when (subsection) {
            Subsection.POLICIES -> repository.getPoliciesSubsections(activity)
            else -> repository.getSubsection(subsection, activity)
        }
    }
}
