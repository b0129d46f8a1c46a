package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The help list's view model: here only the subsections that HelpAndContactRepository builds.
 */
class HelpAndContactViewModel : ViewModel() {

    /**
     * The parts of help that open a list of their own.
     */
    enum class Subsection {
        CONTACT,
        POLICIES
    }
}
