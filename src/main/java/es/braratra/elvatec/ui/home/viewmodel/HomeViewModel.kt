package es.braratra.elvatec.ui.home.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of a home screen, kept by the activities that host a home (the horizontal menu).
 */
class HomeViewModel : ViewModel()
