/*
 * Builds the category tree from the server's DTOs. Each category is copied field by field, and its
 * subcategories are mapped recursively with a link back to it. The list overload maps top-level
 * categories, which get no parent.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.dto.`object`.CategoryDTO

object CategoryMapper {

    /**
     * Maps the whole tree; each subcategory knows its parent category.
     */
    @JvmStatic
    @JvmOverloads
    fun dtoToBO(dto: CategoryDTO, parent: CategoryBO? = null): CategoryBO {
        val category = CategoryBO()
        category.id = dto.id
        category.key = dto.key
        category.identifier = dto.identifier
        category.name = dto.name
        category.nameEn = dto.nameEn
        category.description = dto.description
        category.type = dto.type
        category.contentHtml = dto.contentHtml
        category.viewCategoryId = dto.viewCategoryId
        category.attachments = AttachmentMapper.dtoToBO(dto.attachments)
        // A missing size filter becomes an empty mutable list.
        category.filteringSizes = dto.filteringSizes.orEmpty().toMutableList()
        category.parentCategory = parent
        // Passing the category itself makes each child's parentCategory point to this object. The
        // recursion goes as deep as the tree does.
        category.subcategories = dto.subcategories.orEmpty().map { dtoToBO(it, category) }.toMutableList()
        return category
    }

    /**
     * A null list gives an empty one.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<CategoryDTO>?): MutableList<CategoryBO> = dtos.orEmpty().map { dtoToBO(it) }.toMutableList()
}
