package es.braratra.elvatec

class BrandApplication : QuaravoApplication() {

    /**
     * The ids keep this listed order, and a new array is built on every call.
     */
    override fun getAnalyticsClientsIds(): IntArray {
        return listOf(
            1002,
            1000,
            1004,
            1007
        ).toIntArray()
    }
}
