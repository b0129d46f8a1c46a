/*
 * Holds the string keys, event names and fixed values that the Firebase clients put into event
 * bundles and user properties, all as compile-time constants in a companion object. Most keys
 * carry an im_ prefix, while plain words such as si, no, abierta or logueado are values written
 * under those keys. Several custom dimension entries reuse a user key constant, so one string
 * serves as both a user property key and a dimension key.
 */
package es.braratra.elvatec.inditexanalytics.clients.firebase

/**
 * Members are reached through the companion, as UterqueFirebaseClient does by importing
 * FireBaseConstanst.Companion members; the class itself holds nothing to instantiate.
 */
class FireBaseConstanst {

    companion object {
        // Event names
        const val VIEW_ITEM_LIST = "view_item_list"
        /**
         * The two gender constants sit among the event names but are values, not events.
         * UterqueFirebaseClient uses the woman value as its fixed main category.
         */
        const val PRODUCT_GENDER__WOMAN = "woman"
        const val PRODUCT_GENDER__KIDS = "kids"
        /**
         * These names match the recommended event names of Firebase Analytics. The Uterque client
         * returns them for product clicks and for every checkout step.
         */
        const val SELECT_CONTENT = "select_content"
        const val VIEW_ITEM = "view_item"
        const val ADD_TO_CART = "add_to_cart"
        const val REMOVE_FROM_CART = "remove_from_cart"
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val PURCHASE = "purchase"

        // Step values
        const val STEP_1 = 1L
        /**
         * The step values are typed as Long constants, not Int.
         */
        const val STEP_2 = 2L
        const val STEP_3 = 3L

        // Base keys
        const val EVENT = "im_analytics_event"
        /**
         * KEY and ITEMS are bare names, without the im_ prefix that the other keys use.
         */
        const val KEY = "key"
        const val ITEMS = "items"

        const val USER__DEVICE = "im_device"
        const val USER__CODE_VERSION = "im_code_version"
        const val USER__LANGUAGE = "im_language"

        const val TIMESTAMP = "im_timestamp"

        // Action, label and category
        const val CATEGORY_EVENT = "im_event_data_category"
        const val ACTION_EVENT = "im_event_data_action"
        const val LABEL_EVENT = "im_event_data_label"
        const val CF_EVENT = "im_event_data_cf"

        // Condition response
        const val YES = "si"
        /**
         * YES and NO are confirmation values, not keys. UterqueFirebaseClient writes NO into the
         * status and quick buy user properties when it cleans user properties.
         */
        const val NO = "no"

        const val USER__CLIENT_ID = "im_user_client_id"
        /**
         * UterqueFirebaseClient removes LOCAL_STORE_ID from the common event params and sets
         * USER__CLIENT_ID to null when it updates user properties.
         */
        const val LOCAL_STORE_ID = "im_local_store_id"

        // Store constants
        const val STORE__ID = "im_store_id"
        const val STORE__STATUS = "im_store_status"
        /**
         * STORE_OPEN and STORE_CLOSE are the values written under STORE__STATUS.
         */
        const val STORE_OPEN = "abierta"
        const val STORE_CLOSE = "cerrada"

        // User constants
        const val USER__NOT_GUEST = "logueado"
        /**
         * The guest, person and business constants here are values, while the im_ prefixed ones
         * are user property keys.
         */
        const val USER__GUEST = "no_logueado"
        const val USER__ID = "im_user_id"
        const val USER__LOGGED = "im_user_logged"
        const val USER__AGE = "im_user_age"
        const val USER__GENDER = "im_user_gender"
        const val USER__PERSON = "particular"
        const val USER__BUSINESS = "empresa"
        const val USER__STATUS = "im_user_status"
        const val USER__FB_TOKEN = "im_user_fb_token"
        const val USER__TYPE = "im_user_type"
        const val USER__QUICK_BUY = "im_user_quick_buy"

        // Page constants
        const val PAGE_TYPE = "im_page_type"
        const val PAGE_SECTION = "im_page_section"

        // Screen Constants
        const val SCREEN_NAME = "im_screen_name"
        const val SCREEN_VIEW = "im_screen_view"

        // Analytics custom dimensions and metrics
        const val CD_10 = USER__TYPE
        const val CD_13 = "im_store_results_number"
        const val CD_15 = "im_category_season"
        const val CD_16 = "im_category_main"
        const val CD_17 = "im_category_subcategory"
        const val CD_19 = "im_category_view_type"
        const val CD_20 = "im_product_reference"
        const val CD_21 = "im_fitanalytics_activated"
        const val CD_22 = "im_has_video"
        const val CD_24 = "im_search_results_number"
        /**
         * Some dimensions hold a generic dimension-number string instead of an im_ key, and their
         * value is that literal name.
         */
        const val CD_29 = "dimension29"
        const val CD_31 = "im_cart_items_number"
        const val CD_32 = "im_cart_items_number_no_stock"
        const val CD_33 = "im_shipping_type"
        const val CD_34 = "im_delivery_weekday"
        const val CD_35 = "im_delivery_time"
        const val CD_36 = "im_payment_type"
        const val CD_37 = "im_payment_affinity_type"
        const val CD_38 = USER__QUICK_BUY
        const val CD_39 = "im_payment_saved_data"
        const val CD_41 = "im_discount_type"
        const val CD_45 = "im_order_id"
        const val CD_47 = "im_photo_type"
        const val CD_48 = "im_product_color"
        const val CD_49 = "im_search_term"
        const val CD_51 = "im_cart_items_first"
        const val CD_52 = "im_cart_items_second"
        const val CD_53 = "im_cart_items_third"
        const val CD_54 = "dimension54"
        const val CD_55 = "im_user_client_type"
        const val CD_56 = "im_order_state"
        const val CD_58 = "im_product_size"
        const val CD_59 = USER__STATUS
        const val CD_60 = "im_payment_gift_ticket"
        const val CD_62 = "dimension62"
        const val CD_64 = "im_category_items_number"
        const val CD_68 = USER__ID
        const val CD_69 = "dimension69"
        const val CD_70 = "im_product_status"
        const val CD_71 = "im_category_subsubcategory"
        const val CD_72 = "im_product_gender"
        const val CD_74 = "im_product_stock"
        const val CD_75 = "im_store_zip_code"
        const val CD_78 = "im_filter_type"
        const val CD_79 = "im_sort_by"
        const val CD_83 = "im_physical_store_id"
        const val CD_85 = "im_virtual_gift_card_amount"
        const val CD_86 = "im_physical_gift_card_amount"
        const val CD_88 = USER__AGE
        const val CD_89 = USER__GENDER
        const val CD_93 = "im_product_online_only"
        const val CD_96 = "dimension96"
        const val CD_97 = "dimension97"
        const val CD_99 = "im_photo_model"
        const val CD_98 = "im_product_type"
        const val CD_100 = "im_photo_light_type"
        const val CD_101 = "im_photo_background"
        const val CD_107 = "dimension107"
        const val CD_108 = "im_product_section"
        const val CD_109 = "dimension109"
        const val CD_110 = "im_product_family"
        const val CD_111 = "dimension111"
        const val CD_112 = "im_product_subfamily"
        const val CD_113 = "dimension113"
        const val CD_114 = "dimension114"
        const val CD_115 = "dimension115"
        const val CD_116 = "dimension116"
        const val CD_117 = "im_photo_frame"
        const val CD_118 = "dimension118"
        const val CD_121 = "dimension121"
        const val CD_123 = "dimension123"
        const val CD_128 = "im_error_payment_type"
        const val CD_129 = "im_error_delivery_type"
        const val CD_131 = "dimension131"
        const val CD_132 = "dimension132"
        const val CD_134 = "dimension134"
        const val CD_136 = "im_user_login_type"
        const val CD_139 = "im_category_cross_type"
        const val CD_142 = "dimension142"
        const val CD_144 = "dimension144"
        const val CD_145 = "dimension145"
        const val CD_146 = "dimension146"
        const val CD_147 = "dimension147"
        /**
         * The entries from here on are not in numeric order, but lookups go by constant name, so
         * the order has no effect.
         */
        const val CD_91 = "dimension91"
        const val CD_87 = "dimension87"
        const val CD_84 = "im_drop_point"
        const val CD_81 = "m_collection_reference"
        const val CD_66 = "im_lookbook_reference"
        const val CD_65 = "im_bundle_reference"
        const val CD_46 = "im_photo_link_type"
        const val CD_23 = "dimension23"
        const val CD_172 = "dimension172"
        const val CD_175 = "im_first_open_app"
        const val CD_178 = "im_search_type"
        const val CD_190 = "dimension190"
        const val CD_198 = "im_category_subsubsubcategory"

        //customs Metrics
        const val CM1 = "im_full_amount_discount"
        const val CM2 = "im_gift_card_amount_payment"
        const val CM3 = "im_net_amount_payment"
        const val CM4 = "metric4"
        const val CM5 = "metric5"

        //UTM constants
        const val UTM_SOURCE = "im_utm_source"
        const val UTM_MEDIUM = "im_utm_medium"
        const val UTM_TERM = "im_utm_term"
        const val UTM_CAMPAIGN = "im_utm_campaign"
        const val UTM_CONTENT = "im_utm_content"
        const val UTM_GCLID = "im_gclid"
    }

}
