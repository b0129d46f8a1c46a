package es.braratra.elvatec.data.bo

/**
 * The tax identification codes a country accepts, for companies and for private customers.
 */
data class TaxCodeBO(
    val company: List<TaxCodeValueBO>,
    val particular: List<TaxCodeValueBO>,
)
