package es.braratra.elvatec.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.enums.LanguageCodeEnum

object ColbensonUtils {
    @JvmStatic
    fun checkLanguage(lang: String): String {
        // Any code other than the generic Spanish or English one is returned unchanged.
        var mLang = lang
        // Maps the generic Spanish and English codes to the regional ones for Mexico and USA
        if (CountryUtils.isMexico() && LanguageCodeEnum.SPANISH.codeValue == lang) {
            mLang = LanguageCodeEnum.SPANISH_MEX.codeValue
        } else if (CountryUtils.isUSA() && LanguageCodeEnum.ENGLISH.codeValue == lang) {
            mLang = LanguageCodeEnum.ENGLISH_USA.codeValue
        }
        return mLang
    }

    @JvmStatic
    fun getLanguageForColbenson(lang: String?): String? {
        var mLang = lang
        // Mapping only happens when the colbenson_languages_bug resource flag is true. Otherwise
        // lang passes through as given.
        if (ResourceUtil.getBoolean(R.bool.colbenson_languages_bug)) {
            lang?.let { // If lang is null, we will return null as mLang value.
                mLang = checkLanguage(it)
            }
        }
        return mLang
    }


}
