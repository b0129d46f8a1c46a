package es.braratra.elvatec.ui.navigation.navigator;

import es.braratra.elvatec.data.bo.StoreBO;

/**
 * The two ways out of the store choice: to the language choice, or straight to the shop.
 */
public interface SelectStoreNavigatorContract {

    void storeSelectedAndNavigateToSelectLanguage(StoreBO store);

    void storeSelectedAndNavigateToCategoryList(StoreBO store);
}
