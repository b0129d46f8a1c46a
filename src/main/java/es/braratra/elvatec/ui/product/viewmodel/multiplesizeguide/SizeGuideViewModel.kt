/*
 * Builds one shared SizeGuideVO for a product from remote spot values: an image URL from the app
 * configuration spot, and a title and blocks from the size guide spot plus a translations spot.
 * initialize reads the family and section from the Bundle and requests the spots, and
 * onValueReceived sends each reply to its parser. parseImg and parseSizeGuide each fill part of
 * sizeGuideVO, set their own flag and post the object when the other flag is set. A failed spot
 * call posts null.
 */
package es.braratra.elvatec.ui.product.viewmodel.multiplesizeguide

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.dto.response.ESpot_REST_APPCFGv2
import es.braratra.elvatec.data.dto.response.ESpot_REST_SizeGuide_JSON
import es.braratra.elvatec.data.dto.response.SizeGuideBlockDTO
import es.braratra.elvatec.data.vo.SizeGuideVO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isANumber
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.mspots.MSpotsManager
import es.braratra.elvatec.util.mspots.MSpotsManager.MSpotValueListener
import java.util.Locale
import javax.inject.Inject

private const val KEY_PRODUCT_TITLE = "title"

private const val MEN_SECTION = " men"
private const val WOMEN_SECTION = " women"
private const val KIDS_SECTION = " kids"
private const val spotSizeGuideTranslations = "UT3_ESpot_REST_SizeGuide_Translation"
private const val URL_GENERAL_IMAGE_FEMALE = "/apps/img/sizeguide/sizeguide_%s_%s.jpg"

class SizeGuideViewModel : ViewModel(), MSpotValueListener {

    /**
     * Gson builds the translations as a list of these, one per section, each mapping a text key to
     * its per-language texts. put stores a value only when the key has no non-null value yet, so
     * the first value wins and a later put returns null and leaves the entry unchanged.
     */
    class MapPlusIgnoreDuplicateKeys : HashMap<String, MapIgnoreDuplicateKeys>() {
        override fun put(key: String, value: MapIgnoreDuplicateKeys): MapIgnoreDuplicateKeys? {
            return if (super.get(key) == null) {
                super.put(key, value)
            } else {
                null
            }
        }

        override fun containsKey(key: String): Boolean {
            return super.containsKey(key)
        }

        override fun containsValue(value: MapIgnoreDuplicateKeys): Boolean {
            return super.containsValue(value)
        }

        override fun remove(key: String): MapIgnoreDuplicateKeys? {
            return super.remove(key)
        }

        override fun remove(key: String, value: MapIgnoreDuplicateKeys): Boolean {
            return super.remove(key, value)
        }
    }

    /**
     * Maps a language code to a text with the same first-value-wins put.
     */
    class MapIgnoreDuplicateKeys : HashMap<String, String>() {
        override fun put(key: String, value: String): String? {
            return if (super.get(key) == null) {
                super.put(key, value)
            } else {
                null
            }
        }

        override fun containsKey(key: String): Boolean {
            return super.containsKey(key)
        }

        override fun containsValue(value: String): Boolean {
            return super.containsValue(value)
        }

        override fun remove(key: String): String? {
            return super.remove(key)
        }

        override fun remove(key: String, value: String): Boolean {
            return super.remove(key, value)
        }
    }

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var spotsManager: MSpotsManager

    companion object {
        const val KEY_PRODUCT_FAMILY = "KEY_PRODUCT_FAMILY"
        const val KEY_SPOT_KEY = "KEY_SPOT_KEY"
        const val KEY_PRODUCT_SECTION = "KEY_PRODUCT_SECTION"
        const val NO_FAMILY = "undefined"
    }

    /**
     * Set in parseSizeGuide to the list element chosen by section, then read by getTextTranslated.
     */
    private var dataTranslations: MapPlusIgnoreDuplicateKeys? = null

    /**
     * Both lateinit fields are set only by initialize with a non-null Bundle, and the parsers read
     * them, so that call must come before any spot value arrives.
     */
    private lateinit var selectedProductSection: String

    private lateinit var selectedProductFamily: String

    private val sizeGuideLiveData = QuaravoLiveData<SizeGuideVO>()

    private val sizeGuideVO = SizeGuideVO()

    /**
     * flagImage starts true, so the size guide path can post before parseImg has run.
     */
    private var flagImage = true
    private var flagInfo = false

    val usedTitles: ArrayList<String> = ArrayList()

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getDataTranslations(): MapPlusIgnoreDuplicateKeys? {
        return dataTranslations
    }

    fun setDataTranslations(dataTranslations: MapPlusIgnoreDuplicateKeys?) {
        this.dataTranslations = dataTranslations
    }

    /**
     * A null Bundle requests nothing. A missing family becomes "", and a missing section becomes
     * "1".
     */
    fun initialize(arguments: Bundle?) {
        arguments?.let {
            selectedProductFamily = arguments.getString(KEY_PRODUCT_FAMILY) ?: ""
            selectedProductSection = arguments.getString(KEY_PRODUCT_SECTION) ?: "1"
            if (arguments.containsKey(KEY_SPOT_KEY)) {
                spotsManager.getMSpotValue(arguments.getString(KEY_SPOT_KEY), true, this)
            } else {
                spotsManager.getMSpotValue("UT3_ESpot_REST_APPCFGv2", true, this)
                spotsManager.getMSpotValue("UT3_ESpot_REST_SizeGuide_JSON", true, this)
            }
        }
    }

    /**
     * Returns the text itself when there are no translations or no entry for it. With an entry it
     * returns the text for the store's current language, which is null if that language is absent.
     */
    fun getTextTranslated(text: String): String? {
        var textTranslated: String? = text
        if (dataTranslations != null) {
            val mapLanguages = dataTranslations?.get(text)
            if (mapLanguages != null) {
                val store = sessionData.store
                textTranslated = mapLanguages[store.selectedLanguage.code]
            }
        }
        return textTranslated
    }

    fun getSizeGuideBlockLiveData(): LiveData<SizeGuideVO> {
        return sizeGuideLiveData
    }

    override fun onValueReceived(key: String, value: String) {
        when (key) {
            "UT3_ESpot_REST_APPCFGv2" -> parseImg(value)
            "UT3_ESpot_REST_SizeGuide_JSON" -> parseSizeGuide(value)
            else -> {
            }
        }
    }

    /**
     * Posting null tells observers the size guide could not be loaded.
     */
    override fun onCallFailed(spotKey: String?) {
        sizeGuideLiveData.value = null
    }

    /**
     * Family lists are matched with commas around both sides: family "12,34" and selected "34"
     * give ",12,34," containing ",34,", while "3" does not match. A non-numeric section or the
     * undefined family skips this lookup.
     */
    private fun parseImg(value: String) {
        val obj = spotsManager.parseValue(value, ESpot_REST_APPCFGv2::class.java)
        var imgUrl: String? = null
        val section = selectedProductSection
        val sizeguides = obj?.appcfg?.sizeguide
        if (sizeguides.isNotEmpty() && section.isANumber()) {
            val sectionNumber = Integer.parseInt(section)
            if (selectedProductFamily != NO_FAMILY) {
                val imageDTO = sizeguides?.firstOrNull {
                    it.section == sectionNumber && ",${it.family},".contains(",$selectedProductFamily,")
                }
                imgUrl = imageDTO?.img
            }
        }

        // Fallback when nothing matched. For example, section "1" and language "es" give staticUrl
        // + "/apps/img/sizeguide/sizeguide_1_es.jpg".
        if (imgUrl == null && !section.isBlank()) {
            val url = String.format(URL_GENERAL_IMAGE_FEMALE, section, sessionData.store.selectedLanguage.code)
            imgUrl = sessionData.store.staticUrl + url

        }

        sizeGuideVO.image = imgUrl

        flagImage = true
        if (flagInfo) {
            sizeGuideLiveData.value = sizeGuideVO
        }
    }

    /**
     * The translations spot is requested here and the size guide JSON is carried in the closure,
     * so blocks are built only after the translations arrive.
     */
    private fun parseSizeGuide(valueSizeGuides: String) {
        spotsManager.getMSpotValue(spotSizeGuideTranslations, true, object : MSpotValueListener {
            override fun onValueReceived(key: String, valueTranslations: String) {
                val gson = DIManager.getAppComponent().getGson()
                val pos: Int
                val type = object : TypeToken<List<MapPlusIgnoreDuplicateKeys>>() {}.type

                var list: List<MapPlusIgnoreDuplicateKeys>? = null
                // pos is the section number, so section "3" selects list[2]. If the section isn't
                // numeric, pos falls back to 1 with the parsed list kept. If Gson throws, list
                // stays null.
                pos = try {
                    list = gson.fromJson(valueTranslations, type)
                    selectedProductSection.toInt()
                } catch (e: Throwable) {
                    1
                }

                // With no list, nothing is built and flagInfo stays false, but the object can
                // still be posted below.
                if (list != null) {
                    setDataTranslations(list[pos - 1])
                    setupSizeGuideValue(valueSizeGuides)
                    flagInfo = true
                }

                if (flagImage) {
                    sizeGuideLiveData.value = sizeGuideVO
                }
            }

            override fun onCallFailed(spotKey: String) {
                sizeGuideLiveData.value = null
            }
        })
    }

    /**
     * Only the first guide group is read. Section "1" maps to women, "3" to kids and anything else
     * to men.
     */
    private fun setupSizeGuideValue(valueSizeGuides: String) {
        val json = spotsManager.parseValue(valueSizeGuides, ESpot_REST_SizeGuide_JSON::class.java)
        val guides = json?.guides

        if (guides != null && guides.isNotEmpty()) {
            val singleGuide = guides.first()

            val section = selectedProductSection

            val sectionName = when {
                section == "1" -> WOMEN_SECTION
                selectedProductSection == "3" -> KIDS_SECTION
                else -> MEN_SECTION
            }

            usedTitles.clear()
            for (sizeGuide in singleGuide) {
                // Titles are lowercased with the store language's locale before matching. The
                // leading space in the section strings keeps " men" from matching inside a title
                // such as "sizes women".
                val title = sizeGuide.title.toLowerCase(Locale.forLanguageTag(sessionData.store.selectedLanguageCode))

                // Each matching guide with blocks overwrites the title and blocks, so the last
                // match in the list wins.
                if (title.contains(sectionName)) {
                    sizeGuide.blocks?.let {
                        if (it.isNotEmpty()) {
                            sizeGuideVO.title = getTextTranslated(KEY_PRODUCT_TITLE)
                            buildBlockSizeGuides(sizeGuide.blocks)
                        }
                    }
                }
            }
        }
    }

    /**
     * With a known family, only the first block whose comma-separated families contain it is kept.
     * If no block matches, or the family is undefined, all blocks are used.
     */
    private fun buildBlockSizeGuides(sizeGuides: List<SizeGuideBlockDTO>) {
        if (selectedProductFamily != NO_FAMILY) {
            val sizeGuideFiltered = sizeGuides.firstOrNull { ",${it.families},".contains(",$selectedProductFamily,") }
            if (sizeGuideFiltered != null) {
                sizeGuideVO.sizeGuideBlocks = listOf(sizeGuideFiltered)
            } else {
                sizeGuideVO.sizeGuideBlocks = sizeGuides
            }
        } else {
            sizeGuideVO.sizeGuideBlocks = sizeGuides
        }
    }
}
