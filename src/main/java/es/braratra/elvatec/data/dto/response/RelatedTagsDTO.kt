/*
 * Gson model pairing a tag with its query string, both read as non-null fields.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

data class RelatedTagsDTO(@SerializedName("tag")
                          val tag: String,
                          @SerializedName("query")
                          val query: String
)
