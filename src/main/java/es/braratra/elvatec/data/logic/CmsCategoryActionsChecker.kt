/*
 * Applies CMS-defined actions to a category tree before it is shown. The actions come from a JSON
 * config value and are parsed into attachment objects on every lookup. Each category is matched to
 * the actions listing its id. Some actions are kept or converted by user email and akamaiTime,
 * then used to drop the category or rename it. The same process then runs over its subcategories.
 */
package es.braratra.elvatec.data.logic

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.CategoryAttachmentBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.dto.`object`.CategoryAction
import es.braratra.elvatec.data.dto.`object`.CategoryAttachmentDTO
import es.braratra.elvatec.data.mapper.CategoryAttachmentMapper
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.util.AppUtils
import kotlin.jvm.JvmStatic

object CmsCategoryActionsChecker {

    /**
     * True only when the config JSON parses into at least one attachment; a missing or unparseable
     * value gives false.
     */
    @JvmStatic
    fun shouldProcessCmsExtraActionsOverCategories(): Boolean = getCategoryAttachments().isNotEmpty()

    /**
     * Get the categories to show after applying CMS extra actions over categories
     */
    @JvmStatic
    fun executeActions(categories: List<CategoryBO>, akamaiTime: String?): List<CategoryBO> = applyActionsOverCategories(categories.toMutableList(), akamaiTime)

    /**
     * Get CMS category values list from global variable from CMS
     *
     * @return get list of category attachment objects
     */
    private fun getCategoryAttachments(): List<CategoryAttachmentBO> {
        // Gson needs the full generic type token to build a List of CategoryAttachmentDTO rather
        // than raw maps.
        val type = object : TypeToken<List<CategoryAttachmentDTO>>() {}.type
        val jsonList = AppConfiguration.getCategoryAttachmentsValue()
        val categoryAttachmentBOList = mutableListOf<CategoryAttachmentBO>()
        if (!jsonList.isNullOrEmpty()) {
            // Any parse or mapping failure is logged and swallowed, leaving the list empty so that
            // no actions apply.
            try {
                val gson = Gson()
                val bunchOfCategoryAttachmentDTO: List<CategoryAttachmentDTO> = gson.fromJson(jsonList, type)
                categoryAttachmentBOList.addAll(CategoryAttachmentMapper.dtoListToBoList(bunchOfCategoryAttachmentDTO))
            } catch (exception: Throwable) {
                AppUtils.log(exception)
            }
        }
        return categoryAttachmentBOList
    }

    /**
     * The cast of subcategories to MutableList is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private fun applyActionsOverCategories(categories: MutableList<CategoryBO>, akamaiTime: String?): MutableList<CategoryBO> =
        categories.map { category -> category to getActionsForCategory(category.id, Session.user(), akamaiTime) }
            .filterNot { categoryAndCmsConfigs -> categoryAndCmsConfigs.second.any { action -> action.action == CategoryAction.HIDE } }
            .map { categoryAndCmsConfigs ->
                val category: CategoryBO = categoryAndCmsConfigs.first
                // The passed-in CategoryBO objects are changed in place, both name and
                // subcategories, so callers see the changes on their own instances.
                renameIfNecessary(categoryAndCmsConfigs.second, category)
                // Subcategories of a hidden category are never visited, because the whole subtree
                // is dropped with its parent.
                category.subcategories = applyActionsOverCategories(
                    category.subcategories as MutableList<CategoryBO>,
                    akamaiTime
                )
                category
            }
            .toMutableList()

    /**
     * Replaces the category name with a custom one specified on CMS.
     *
     * @param actions: is a list of items fetched from the CMS.
     */
    private fun renameIfNecessary(actions: List<CategoryAttachmentBO>, cat: CategoryBO) {
        // Only the first RENAME with a non-empty value counts; later RENAME entries for the same
        // category are ignored.
        actions.firstOrNull { action -> action.action == CategoryAction.RENAME && action.value.isNullOrEmpty().not() }?.value?.let {
            cat.name = it
        }
    }

    /**
     * The JSON is parsed again for every category and subcategory, since getCategoryAttachments
     * keeps no cache.
     */
    private fun getActionsForCategory(categoryId: Long?, user: UserBO?, akamaiTime: String?): MutableList<CategoryAttachmentBO> =
        getCategoryAttachments()
            .filter { it.ids.contains(categoryId) }
            .let {
                val allowedActions: MutableList<CategoryAttachmentBO> = mutableListOf()
                for (action in it) {
                    // An action that does not apply and is not SHOW is simply dropped, so that
                    // category stays visible and unchanged.
                    if (action.shouldApplyAction(user?.email, akamaiTime)) {
                        val applyingAction: CategoryAttachmentBO = action
                        allowedActions.add(applyingAction)
                    } else if (action.action == CategoryAction.SHOW) {
                        // A SHOW action that does not apply becomes HIDE (otherwise the category is always shown)
                        allowedActions.add(action.copy(
                            action = CategoryAction.HIDE
                        ))
                    }
                }
                allowedActions
            }
}
