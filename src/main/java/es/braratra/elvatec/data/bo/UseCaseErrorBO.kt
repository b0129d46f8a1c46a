package es.braratra.elvatec.data.bo

/**
 * The error a use case or repository reports: a code (the backend's, or one of the constants
 * below for errors raised by the app), the backend's error key and a text to show.
 */
class UseCaseErrorBO() {

    var code: Int = UnknownError
    var key: String? = null
    var description: String? = null

    constructor(code: Int, description: String?) : this() {
        this.code = code
        this.description = description
    }

    constructor(code: Int, key: String?, description: String?) : this(code, description) {
        this.key = key
    }

    override fun toString(): String = "UseCaseErrorBO(code=$code, key=$key, description=$description)"

    companion object {
        const val UnknownError = -1
        const val MainAddressWithNoPhone = -1001
        const val InsufficientParametersRmaRequest = -1002
        const val NoRmaFoundForGivenReturnId = -1003
        const val EmptySodDetail = -1004
        const val SodMappingFailed = -1005
        const val RmaListItemNotInCache = -1006
        const val WeChatMissingPhoneError = -1007
        const val CartMaximumItemsExceeded = -1008
        const val WishlistMaximumItemsExceeded = -1009
    }
}
