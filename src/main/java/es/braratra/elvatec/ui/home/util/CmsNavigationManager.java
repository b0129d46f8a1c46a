/*
 * Turns a CMS category id into a screen. It asks the category repository for the category and, on
 * success, either starts again with the parent category or picks a destination from the category's
 * kind. An optional callback receives the success result before navigation begins, and errors are
 * only logged. Both fields are filled by injection, so they must be set before navigateToCategory
 * is called.
 */
package es.braratra.elvatec.ui.home.util;

import android.app.Activity;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.repository.RepositoryCallback;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.category.CategoryRepository;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import javax.inject.Inject;

import kotlin.text.StringsKt;

public class CmsNavigationManager {

    @Inject NavigationManager mNavigationManager;
    @Inject CategoryRepository categoryRepository;

    @Inject
    public CmsNavigationManager() {
    }

    public void navigateToCategory(final long categoryId, final Activity activity) {
        navigateToCategory(categoryId, activity, null);
    }

    /**
     * Nothing happens when ViewUtils.canUse rejects the activity; in that case the callback is not
     * called either.
     */
    public void navigateToCategory(final long categoryId, final Activity activity, final RepositoryCallback<CategoryBO> callback) {
        if (ViewUtils.canUse(activity)) {
            categoryRepository.requestCategory(categoryId, categoryBOResource -> {
                // A null resource is ignored, and so is any status other than SUCCESS or ERROR.
                // The callback therefore fires once for each successful emission, and never on
                // error.
                if (categoryBOResource != null) {
                    if (categoryBOResource.status == Status.SUCCESS) {

                        CategoryBO categoryBO = categoryBOResource.data;

                        // The recursive call repeats the check on the parent, so a chain of "view
                        // all" categories climbs until it reaches one that does not qualify. Only
                        // that last category reaches the callback and the navigation.
                        if (categoryBO != null && mustRetrieveParentCategory(categoryBO)) {
                            // A "view all" category is replaced by its parent category
                            navigateToCategory(categoryBO.getParentCategory().getId(), activity, callback);
                        }
                        else {
                            // The success resource may carry null data, and it is reported before
                            // navigation starts.
                            if (callback != null) {
                                callback.onChange(Resource.success(categoryBO));
                            }
                            manageSuccessCaseWhenRequestCategory(activity, categoryBO);
                        }
                    }
                    else if (categoryBOResource.status == Status.ERROR) {
                        manageErrorCaseWhenRequestCategory(categoryBOResource.error);
                    }
                }
            });
        }
    }

    /**
     * Whether a "view all" category should be replaced by its parent category.
     */
    private boolean mustRetrieveParentCategory(CategoryBO categoryBO) {
        // All three conditions must hold. The resource flag is read first, so with the flag off
        // the category is used as is.
        return ResourceUtil.getBoolean(R.bool.uses_parent_category_when_category_is_view_all_from_cms) && CategoryUtils.isViewAll(categoryBO) &&
               categoryBO.getParentCategory() != null;
    }

    /**
     * The checks run in a fixed order and the first match wins. For example, a category of type
     * "2" whose key contains "GiftCard" opens the look book, not the gift card. A null category
     * navigates nowhere.
     */
    private void manageSuccessCaseWhenRequestCategory(Activity activity, CategoryBO categoryBO) {

        if (categoryBO != null) {
            if (CategoryUtils.isBuyByProductCategory(categoryBO)) { //buy by product scheme
                DIManager.getAppComponent().getNavigationManager().goToInspirationMenuCategoryActivity(activity, categoryBO, true);
            } else if ("2".equalsIgnoreCase(categoryBO.getType()) || categoryBO.isCategoryWithContentHtml()) {// categoryType must be "2" or contentHtml should exists
                // It's a look book category
                mNavigationManager.goToLookBook(activity, categoryBO, categoryBO.isLookbookDeeplink(
                        ResourceUtil.getBoolean(R.bool.ignore_checking_key_for_category_type_2)));
            } else if(categoryBO.getKey() != null && StringsKt.contains(categoryBO.getKey(), "GiftCard", true)){
                CategoryUtils.goToGiftCard(categoryBO,activity);
            }else{
                mNavigationManager.goToCategory(activity, categoryBO);
            }
        }
    }

    /**
     * The repository's error description is logged when there is one; otherwise a fixed message is
     * logged.
     */
    private void manageErrorCaseWhenRequestCategory(UseCaseErrorBO error) {
        if (error != null) {
            AppUtils.log(new Throwable(error.getDescription()));
        } else {
            AppUtils.log(new Throwable("There was an error retrieving category from CMS"));
        }
    }
}
