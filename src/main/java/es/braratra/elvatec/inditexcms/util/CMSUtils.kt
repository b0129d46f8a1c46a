/*
 * Shared helpers: one checks that a video URL is non-empty and contains neither YouTube nor Vimeo
 * (ignoring case), and one returns the app's CMS HTTP client or a new default one.
 */
package es.braratra.elvatec.inditexcms.util

import es.braratra.elvatec.inditexcms.initializer.CMS
import okhttp3.OkHttpClient
import java.util.Locale

fun isSupportedVideo(url: String): Boolean =
        url.isNotEmpty() && (!url.lowercase(Locale.getDefault()).contains(VIDEO_VIMEO) && !url.lowercase(Locale.getDefault()).contains(VIDEO_YOUTUBE))

fun getOkHttpClient(): OkHttpClient = CMS.okHttpClientAppInstance ?: OkHttpClient()

const val VIDEO_YOUTUBE = "youtube"
const val VIDEO_VIMEO = "vimeo"
const val EMPTY_STRING = ""
