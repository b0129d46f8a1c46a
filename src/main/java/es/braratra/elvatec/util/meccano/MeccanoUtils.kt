/*
 * Provides static helpers around Meccano data. These cover a per-user id kept in SessionData,
 * checks that flag related products by relation type or subfamily, a language tag built from the
 * store, and a list of color part numbers taken from related products.
 */
package es.braratra.elvatec.util.meccano

import com.google.android.exoplayer2.util.Util
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.util.CriptographyUtils
import es.braratra.elvatec.util.ProductUtils
import java.util.Calendar

class MeccanoUtils {

    /**
     * LOOK and PRODUCT_DETAIL share numberCode 3 and differ only in isRelated. isLook is its
     * negation, so LOOK is the only look type.
     */
    enum class MeccanoType constructor(val numberCode: Int, val isRelated: Boolean = true) {
        MECCANO_RELATED_REC_TYPE(1),
        MECCANO_LOOK_REC_TYPE(3, isRelated = false),
        MECCANO_PRODUCT_DETAIL_REC_TYPE(3),
        MECCANO_CART_REC_TYPE(2);

        val isLook: Boolean
            get() = !isRelated

    }

    companion object {

        @JvmStatic
        fun getMeccanoCID(sessionData: SessionData): String {
            // A stored id is returned as it is, and a new one is generated only when none is
            // stored yet.
            if (sessionData.getString("MECCANO_USER_CID") != null) {
                val cid = sessionData.getString("MECCANO_USER_CID")
                if (cid != null) {
                    return cid
                }
            }

            val userAgent = Util.getUserAgent(QuaravoApplication.get().applicationContext, null)
            val seed = (Math.random() * 1000000000).toString()

            val cal = Calendar.getInstance()
            val time = cal.timeInMillis

            // The random seed, the current millis and the player library's user agent are joined
            // and hashed, then saved with setDataPersist before being returned.
            val cid = CriptographyUtils.generateHashWithHmac256(seed + time.toString() + userAgent)

            sessionData.setDataPersist("MECCANO_USER_CID", cid)

            return cid
        }

        /**
         * The value is split on commas, so a single entry with no comma is one subfamily; an empty
         * value never matches, and a null subfamily never matches.
         */
        @JvmStatic
        fun doesProductBelongsToAnyMeccanoAvailableSubfamily(productSubfamily: String?): Boolean =
                AppConfiguration.getMeccanoSubfamiliesTypeValue()
                        .takeIf { it.isNotEmpty() }
                        ?.split(",")
                        ?.firstOrNull { it == productSubfamily } != null

        @JvmStatic
        fun atLeast1ProductIsComingFromMeccano(relatedProducts: List<ProductBundleBO>?): Boolean = relatedProducts?.let {
            if (relatedProducts.isNotEmpty()) {
                for (p in relatedProducts) {
                    val isMeccano = isMeccanoProduct(p)
                    if (isMeccano) {
                        return true
                    }
                }
            }
            false
        } ?: false

        /**
         * Null parts are printed as text, so language code es and country ES give es_ES, while a
         * null store gives null_null.
         */
        @JvmStatic
        fun getMeccanoLanguage(store: StoreBO?): String = "${store?.selectedLanguage?.code}_${store?.countryCode}"

        @JvmStatic
        fun isMeccanoProduct(item: ProductBundleBO): Boolean = "MECCANO_RELATED".equals(other = item.relationType, ignoreCase = true) || "MECCANO_LOOK".equals(other = item.relationType, ignoreCase = true)

        @JvmStatic
        fun getMocacocaListFromProductRelateds(relatedProducts: List<ProductBundleBO>?): List<String>? = relatedProducts?.let {
            // Each product yields the part number for its first color. Products without detail or
            // colors map to null and are dropped, and a null input list returns null.
            it.map {
                val productDetail = it.productDetail
                productDetail?.let {
                    if (it.colors.isNotEmpty()) {
                        ProductUtils.getPartNumberColorWithoutSize(it.reference, it.colors[0].id)
                    } else null
                }
            }.filterNotNull()
        }

    }
}
