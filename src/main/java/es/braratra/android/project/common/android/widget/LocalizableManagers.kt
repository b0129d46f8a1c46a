package es.braratra.android.project.common.android.widget

import android.content.Context
import es.braratra.android.project.common.android.localizable.LocalizableManager

/**
 * The texts of a view: from the server when the app says so, else from the resources.
 */
fun createLocalizableManager(context: Context): LocalizableManager = LocalizableManager(context)
