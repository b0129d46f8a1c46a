/*
 * Holds a customization area with a non-null id and store id, while its other fields are optional.
 */
package es.braratra.android.project.model.customizeproduct

data class CustomizableProductAreaBO(
        val id: String,
        val storeId: Long,
        val name: String?,
        val customizationType: String?,
        val type: String?,
        val attribute: String?

)
