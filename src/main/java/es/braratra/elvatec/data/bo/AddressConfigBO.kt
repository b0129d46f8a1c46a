/*
 * Immutable address configuration for one code, holding its document types, tax code and tax
 * regimes.
 */
package es.braratra.elvatec.data.bo

data class AddressConfigBO(
    val code: String,
    val name: String,
    val documentTypes: List<DocumentTypeBO>,
    val taxCode: TaxCodeBO,
    val taxRegimes: List<TaxRegimeBO>,
)
