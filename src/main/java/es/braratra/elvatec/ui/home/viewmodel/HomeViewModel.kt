package es.braratra.elvatec.ui.home.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of a screen that hosts the home's menu (HorizontalMenuActivity): it is scoped to
 * the activity and holds no state of its own.
 */
class HomeViewModel : ViewModel()
