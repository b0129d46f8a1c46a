package es.braratra.elvatec.inditexanalytics.clients.firebase

import android.os.Bundle
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.AnalyticsConstants.PageTitleConstants
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.SizeUtils

/**
 * brandId and store feed every screen name built in this class. store may be null and is passed on
 * unchanged.
 */
open class FirebaseClient(
	private val brandId: String,
	private var store: StoreBO?
) : Trackeable {
	
	/**
	 * ************* REGISTER *************
	 */
	override fun onRegisterServerError(isInCheckout: Boolean?, code: String?, desc: String?) {
		val cf = getAccessCF(isInCheckout)
		// The section and cf both depend on isInCheckout, which lets a registration error inside
		// checkout be told apart from one outside it.
		val section = getAccessSection(isInCheckout)
		// The label is built from the server code and description, so each distinct error reports
		// its own label.
		val label = AnalyticsUtils.getServerErrorLabel(code, desc)
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, "registro", section, "acceso"
		)
		onGenericAnalyticsEvent(
			cf,
			"acceso_registro",
			section,
			"acceso",
			pageTitle,
			"error_servidor_registro",
			label,
			methodName = "onRegisterServerError"
		)
	}
	
	/**
	 * ************* PRODUCT DETAIL *************
	 */
	override fun onEditSetClicked() {
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_bundle",
			"catalogo",
			"ficha_bundle",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				"catalogo",
				"ficha_bundle",
				"detalles_bundle"
			),
			"modificar_set",
			methodName = "onEditSetClicked"
		)
	}
	
	/**
	 * ************* WAITING ROOM *************
	 */
	override fun onScreenWaitingRoomShown() {
		onGenericAnalyticsScreenShow(
			"checkout",
			onWaitingRoomPageTypeExceptionBrands(),
			PageTitleConstants.getScreenName(
				store,
				brandId,
				onWaitingRoomPageTitleExceptionBrands(),
				"checkout",
				"waiting_room"
			),
			null,
			"onScreenWaitingRoomShown"
		)
	}
	
	override fun onWaitingRoomStarted() {
		val pageTitle = PageTitleConstants.getScreenName(
			store,
			brandId,
			"waiting_room",
			"checkout",
			"waiting_room"
		)
		onGenericAnalyticsEvent(
			"checkout",
			"checkout",
			"checkout",
			"waiting_room",
			pageTitle,
			"waiting_room",
			"start",
			methodName = "onWaitingRoomStarted"
		)
	}
	
	/**
	 * The close event builds its page title from the same hook as the screen shown. Start and
	 * finish use a fixed "waiting_room" title.
	 */
	override fun onWaitingRoomCloseClicked() {
		val pageTitle = PageTitleConstants.getScreenName(
			store,
			brandId,
			onWaitingRoomPageTitleExceptionBrands(),
			"checkout",
			"waiting_room"
		)
		onGenericAnalyticsEvent(
			"checkout",
			"checkout",
			"checkout",
			"waiting_room",
			pageTitle,
			"waiting_room",
			"close",
			methodName = "onWaitingRoomCloseClicked"
		)
	}
	
	override fun onWaitingRoomFinished() {
		val pageTitle = PageTitleConstants.getScreenName(
			store,
			brandId,
			"waiting_room",
			"checkout",
			"waiting_room"
		)
		onGenericAnalyticsEvent(
			"checkout",
			"checkout",
			"checkout",
			"waiting_room",
			pageTitle,
			"waiting_room",
			"finish",
			methodName = "onWaitingRoomFinished"
		)
	}
	
	/**
	 * ************* HOME *************
	 */
	override fun homeWomanClick() {
		onGenericAnalyticsEvent(
			"navegacion",
			"menu_principal",
			"entrada",
			"home",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				"pagina_inicio_man",
				"entrada",
				"home"
			),
			"click_enlace_home",
			"home_woman",
			methodName = "homeWomanClick"
		)
	}
	
	override fun homeManClick() {
		onGenericAnalyticsEvent(
			"navegacion",
			"menu_principal",
			"entrada",
			"home",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				"pagina_inicio_woman",
				"entrada",
				"home"
			),
			"click_enlace_home",
			"home_man",
			methodName = "homeManClick"
		)
	}
	
	/**
	 * ************* CART *************
	 */
	override fun onCartColorSelected(
		oldCartItem: CartItemBO?,
		cartItem: CartItemBO?,
		shopCart: ShopCartBO?,
		isFromSummary: Boolean?,
		checkoutStep: ProcedenceAnalyticsCheckoutStep?
	) {
		// checkoutStep is left out of this check, even though it is used below to pick the
		// constants.
		nullParamsCheck(
			"onCartColorSelected", mapOf(
				"oldCartItem" to oldCartItem,
				"cartItem" to cartItem,
				"shopCart" to shopCart,
				"isFromSummary" to isFromSummary
			)
		)
		
		// The removed item is built from oldCartItem, the line being replaced. cartItem appears
		// only in the null check above.
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForRemoveToCartEcommerce(
				oldCartItem,
				null,
				shopCart
			)
		)
		
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(oldCartItem)
		)
		// The colour sent is the old item's, matching the reference of the item being removed.
		optionalParams.putString("im_product_color", oldCartItem?.colorId)
		
		// The remove-from-cart ecommerce data goes into the same bundle as the product params. It
		// must be added before the bundle is handed to onGenericAnalyticsEvent.
		addEcommerceToRemoveFromCart(
			optionalParams, listItemsEcommerce
		)
		
		// isFromSummary == true treats a null flag as false, so a missing flag is tracked as
		// coming from the cart.
		val (cf: String, section: String, category: String) = getConstantsFromSummaryOrCart(
			isFromSummary == true, checkoutStep
		)
		
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, cf, "checkout", section
		)
		
		onGenericAnalyticsEvent(
			"checkout",
			category,
			"checkout",
			section,
			pageTitle,
			"seleccionar_color",
			PartNumberUtils.getMocacocaco(oldCartItem?.reference, oldCartItem?.colorId),
			optionalParams,
			"onCartColorSelected",
			"remove_from_cart"
		)
	}
	
	override fun onCartSizeSelected(
		oldCartItem: CartItemBO?,
		cartItem: CartItemBO?,
		shopCart: ShopCartBO?,
		isFromSummary: Boolean?,
		checkoutStep: ProcedenceAnalyticsCheckoutStep?
	) {
		nullParamsCheck(
			"onCartSizeSelected", mapOf(
				"oldCartItem" to oldCartItem,
				"cartItem" to cartItem,
				"shopCart" to shopCart,
				"isFromSummary" to isFromSummary
			)
		)
		
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForRemoveToCartEcommerce(
				oldCartItem, null, shopCart
			)
		)
		
		// One derived size value feeds both the size param and the label, so the two always agree.
		val oldSize = PartNumberUtils.getSizeReference(oldCartItem?.reference)
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(oldCartItem)
		)
		optionalParams.putString("im_product_size", oldSize)
		
		addEcommerceToRemoveFromCart(
			optionalParams, listItemsEcommerce
		)
		
		val (cf: String, section: String, category: String) = getConstantsFromSummaryOrCart(
			isFromSummary == true, checkoutStep
		)
		
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, cf, "checkout", section
		)
		
		val label =
			PartNumberUtils.getMocacocata(oldCartItem?.reference, oldCartItem?.colorId, oldSize)
		onGenericAnalyticsEvent(
			"checkout",
			category,
			"checkout",
			section,
			pageTitle,
			"seleccionar_talla",
			label,
			optionalParams,
			"onCartSizeSelected",
			"remove_from_cart"
		)
	}
	
	/**
	 * ************* PRODUCT DETAIL *************
	 */
	override fun onProductDetailSelectedColorChanged(product: ProductBundleBO?, color: ColorBO?) {
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product as ProductBO?)
		)
		optionalParams.putString(
			"im_product_color", color?.id
		)
		
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				getPageTitleForProductDetail(product),
				"catalogo",
				"ficha_producto"
			),
			"seleccionar_color",
			PartNumberUtils.getMocacocaco(product, color),
			optionalParams,
			"onProductDetailSelectedColorChanged"
		)
	}
	
	override fun onProductDetailSelectedSizeClicked(product: ProductBundleBO?, size: SizeBO?) {
		// When the product, its current colour or its size list is null, the count falls back to
		// 1, so no event is sent. A product with a single size sends nothing either.
		val amountSizes: Int = product?.currentColor?.sizes?.size ?: 1
		// sizeNumber is compared to the raw name below to tell whether a numeric form exists.
		val sizeNumber = SizeUtils.convertSizesToNumber(size?.name)
		// Only products offering more than one size produce a size-selection event.
		if (amountSizes > 1) {
			// A size name that has no numeric form is tracked by its master size id
			val correctSize: String? =
				if (sizeNumber == size?.name) {
					size?.mastersSizeId
				} else {
					sizeNumber
				}
			val optionalParams = Bundle()
			optionalParams.putString(
				"im_product_reference",
				PartNumberUtils.getMocaca(product as ProductBO?)
			)
			optionalParams.putString("im_product_size", correctSize)
			onGenericAnalyticsEvent(
				"catalogo",
				"ficha_producto",
				"catalogo",
				"ficha_producto",
				PageTitleConstants.getScreenName(
					store,
					brandId,
					getPageTitleForProductDetail(product),
					"catalogo",
					"ficha_producto"
				),
				"seleccionar_talla",
				PartNumberUtils.getMocacocata(product, size),
				optionalParams,
				"onProductDetailSelectedSizeClicked"
			)
		}
	}
	
	override fun onRelatedProductClicked(product: ProductBundleBO?, categoryCrossType: String?) {
		nullParamsCheck(
			"onRelatedProductClicked", mapOf(
				"product" to product,
				"categoryCrossType" to categoryCrossType
			)
		)
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForEcommerceClick(
				product, null,
				null
			)
		)
		
		val optionalParams = Bundle()
		optionalParams.putSafeString("im_category_season", product?.season)
		optionalParams.putSafeString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product as ProductBO?)
		)
		optionalParams.putSafeString("im_photo_link_type", "foto")
		optionalParams.putSafeString(
			"im_photo_type",
			AnalyticsUtils.getPhotoType(product)
		)
		optionalParams.putSafeString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		optionalParams.putSafeString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.productReference)
		)
		optionalParams.putSafeString("im_photo_model", null)
		optionalParams.putSafeString("im_photo_light_type", null)
		optionalParams.putSafeString("im_photo_background", null)
		optionalParams.putSafeString("im_photo_frame", null)
		optionalParams.putSafeString(
			"im_category_cross_type",
			categoryCrossType
		)
		// This runs after the common keys are written, so any key it puts into the bundle replaces
		// the common value for that key.
		onRelatedProductClickedParamsExceptionsBrands(optionalParams, product)
		// categoryCrossType is passed where the next and previous product events pass a list name.
		addEcommerceProductClickedParams(
			optionalParams, listItemsEcommerce, null,
			categoryCrossType
		)
		val cf = "catalogo"
		val pageTitle = PageTitleConstants.getScreenName(
			store, brandId, getRelatedPageTitleExceptionBrands(product),
			"catalogo", "ficha_producto"
		)
		val section = "catalogo"
		onGenericAnalyticsEvent(
			cf,
			"ficha_producto",
			section,
			"ficha_producto",
			pageTitle,
			"ver_producto_cross",
			PartNumberUtils.getMocacoca(product),
			optionalParams,
			"onRelatedProductClicked",
			getProductClickedEvent()
		)
	}
	
	/**
	 * Defaults to the product detail page title. Overriding it changes only the related-product
	 * click title.
	 */
	open fun getRelatedPageTitleExceptionBrands(product: ProductBundleBO?): String? {
		return getPageTitleForProductDetail(product)
	}
	
	override fun onProductDetailProductSlided(product: ProductBundleBO?) {
		nullParamsCheck("onProductDetailProductSlided", mapOf("product" to product))
		val optionalParams = Bundle()
		optionalParams.putString("im_category_season", product?.season)
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product as ProductBO?)
		)
		optionalParams.putString("im_photo_link_type", "foto")
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		optionalParams.putString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.productReference)
		)
		// Photo attributes this client cannot know are sent as notAvailableParamValue. The
		// related-product event passes null for the same keys.
		optionalParams.putString("im_photo_model", notAvailableParamValue)
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString("im_photo_frame", notAvailableParamValue)
		
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				getPageTitleForProductDetail(product),
				"catalogo",
				"ficha_producto"
			),
			"ver_producto",
			PartNumberUtils.getMocacoca(product),
			optionalParams,
			"onProductDetailProductSlided"
		)
	}
	
	override fun onProductDetailZoom(
		url: String?,
		product: ProductBundleBO?,
		verticalPosition: Int?
	) {
		val optionalParams = Bundle()
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product as ProductBO?))
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString("im_photo_frame", notAvailableParamValue)
		// Null or negative positions become an empty label, while 0 is kept. For example, 3 gives
		// "3" and -1 gives "".
		val label = if (verticalPosition != null && verticalPosition > -1)
			verticalPosition.toString()
		else ""
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store,
				brandId,
				getPageTitleForProductDetail(product),
				"catalogo",
				"ficha_producto"
			),
			"ver_zoom",
			label,
			optionalParams,
			"onProductDetailZoom"
		)
	}
	
	override fun onProductDetailNextImageShown(product: ProductBundleBO?, verticalPosition: Int?) {
		val optionalParams = Bundle()
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product as ProductBO?))
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString("im_photo_frame", notAvailableParamValue)
		// Unlike the zoom event, any non-null position is sent as is, so -1 gives "-1". Only null
		// becomes an empty label.
		val label = verticalPosition?.toString() ?: ""
		
		val mocaca: String? = PartNumberUtils.getMocacoca(product)
		// A null reference falls back to "undefined" here. The next and previous product events
		// pass a null reference straight through.
		val pageTitle = PageTitleConstants.getPageTitle(mocaca ?: "undefined", "detalles_producto")
		onGenericAnalyticsEvent(
			"catalogo",
			"ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store, brandId, pageTitle, "catalogo",
				"ficha_producto"
			),
			"ver_foto_auxiliar",
			label,
			optionalParams,
			"onProductDetailNextImageShown"
		)
	}
	
	override fun onProductDetailShowNextProduct(
		product: ProductBundleBO?,
		category: CategoryBO?,
		procedence: ProcedenceAnalyticList?
	) {
		nullParamsCheck(
			"onProductDetailShowNextProduct", mapOf(
				"product" to product,
				"category" to category,
				"procedenceAnalyticList" to procedence
			)
		)
		val categoryFullPath: String? =
			getCategoryFullPath(category?.productCategoryFullPath)
		val categoryFullPathBo = categoryFullPath
		// The list name is procedence?.listName when present, otherwise null.
		val listNameProcedence: String? = null
		
		val listItemsEcommerce: List<Bundle> = listOf(
			getBundleProductForEcommerceClick(
				product,
				categoryFullPath
			)
		)
		
		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product as ProductBO?)
		)
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		// The type reference comes from detailReference, while the related-product and slide
		// events use productReference.
		optionalParams.putString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.detailReference)
		)
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString(
			"im_photo_frame", notAvailableParamValue
		)
		// The season param is written through an overridable hook rather than put directly.
		getSeasonParamsExceptionBrands(optionalParams, product?.season)
		addEcommerceProductClickedParams(
			optionalParams, listItemsEcommerce, categoryFullPathBo,
			procedence?.listName ?: listNameProcedence
		)
		
		val mocaca = PartNumberUtils.getMocacoca(product)
		val pageTitle = PageTitleConstants.getPageTitle(mocaca, "detalles_producto")
		// The cf and the action come from hooks, so next and previous events can differ by brand
		// while sharing the "select_content" event.
		onGenericAnalyticsEvent(
			getCfForNextAndPreviousProductEventExceptionBrands(), "ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store, brandId, pageTitle, "catalogo",
				"ficha_producto"
			),
			getActionForNextProductEventExceptionBrands(),
			mocaca,
			optionalParams,
			"onProductDetailShowNextProduct",
			"select_content"
		)
	}
	
	override fun onProductDetailShowPreviousProduct(
		product: ProductBundleBO?,
		category: CategoryBO?,
		procedence: ProcedenceAnalyticList?
	) {
		nullParamsCheck(
			"onProductDetailShowPreviousProduct", mapOf(
				"product" to product,
				"category" to category,
				"procedenceAnalyticList" to procedence
			)
		)
		val listNameProcedence: String? = null
		val categoryFullPath: String? =
			getCategoryFullPath(category?.productCategoryFullPath)
		val categoryFullPathBo = categoryFullPath
		val listItemsEcommerce: List<Bundle> = listOf(
				getBundleProductForEcommerceClick(
					product,
					categoryFullPath
				)
			)

		val optionalParams = Bundle()
		optionalParams.putString(
			"im_product_reference",
			PartNumberUtils.getMocaca(product as ProductBO?)
		)
		optionalParams.putString("im_photo_type", AnalyticsUtils.getPhotoType(product))
		optionalParams.putString(
			"im_product_status",
			AnalyticsUtils.getProductState(product)
		)
		optionalParams.putString(
			"im_product_type",
			PartNumberUtils.getTypeReference(product?.detailReference)
		)
		optionalParams.putString("im_photo_light_type", notAvailableParamValue)
		optionalParams.putString("im_photo_background", notAvailableParamValue)
		optionalParams.putString(
			"im_photo_frame", notAvailableParamValue
		)
		getSeasonParamsExceptionBrands(optionalParams, product?.season)
		addEcommerceProductClickedParams(
			optionalParams, listItemsEcommerce, categoryFullPathBo,
			procedence?.listName ?: listNameProcedence
		)

		val mocaca: String? = PartNumberUtils.getMocacoca(product)
		val pageTitle = PageTitleConstants.getPageTitle(mocaca, "detalles_producto")
		onGenericAnalyticsEvent(
			getCfForNextAndPreviousProductEventExceptionBrands(), "ficha_producto",
			"catalogo",
			"ficha_producto",
			PageTitleConstants.getScreenName(
				store, brandId, pageTitle, "catalogo",
				"ficha_producto"
			),
			getActionForPreviousProductEventExceptionBrands(),
			mocaca,
			optionalParams,
			"onProductDetailShowPreviousProduct",
			"select_content"
		)
	}
	
}
