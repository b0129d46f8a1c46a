/*
 * Downloads each typography's font file from the store's static URL into the app cache directory,
 * one after another. It records the local path on each typography before that typography's
 * download starts.
 */
package es.braratra.android.project.features.customizeproduct.domain

import android.net.Uri
import es.braratra.android.project.features.fileDownload.domain.FileDownloadUseCase
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.bo.StoreBO
import javax.inject.Inject

class DownloadStaticFontsUseCase @Inject constructor(
	private val fileDownloadUseCase: FileDownloadUseCase
) {

	companion object {
		private const val FONTS_URL: String = "%s/itxwebstandard/fuentes/custom/%s"
		private const val FONT_TTF_EXTENSION: String = ".ttf"
	}

	suspend operator fun invoke(typographies: List<CustomizableProductTypographyBO>, store: StoreBO) {
		for (typography in typographies) {
			val typographyUri = createFontUri(typography)
			val fontUrl = getFontUrl(store, typography)
			// This is set before the download, so if fileDownloadUseCase throws, this typography
			// already holds the path and the later ones are not processed.
			typography.fontUriString = typographyUri.toString()
			fileDownloadUseCase(fontUrl, typographyUri, false)
		}
	}

	private fun createFontUri(typography: CustomizableProductTypographyBO): Uri =
		Uri.parse("${QuaravoApplication.get().cacheDir}/${getTypographyNameWithExtensions(typography)}")

	/**
	 * Adds .ttf unless the name already ends with it in any case: "Arial" gives "Arial.ttf", while
	 * "Arial.TTF" stays as is.
	 */
	private fun getTypographyNameWithExtensions(typography: CustomizableProductTypographyBO): String =
		if (!typography.font.endsWith(FONT_TTF_EXTENSION, ignoreCase = true)) {
			"${typography.font}$FONT_TTF_EXTENSION"
		} else {
			typography.font
		}

	private fun getFontUrl(store: StoreBO, typography: CustomizableProductTypographyBO): String {
		val typographyNameWithExtensions = getTypographyNameWithExtensions(typography)
		// Fills the two placeholders with store.staticUrl and the file name, so for "Arial" the
		// URL ends in /custom/Arial.ttf.
		return String.format(FONTS_URL, store.staticUrl, typographyNameWithExtensions)
	}

}
