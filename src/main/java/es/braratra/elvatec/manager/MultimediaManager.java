/*
 * Builds every image, video and icon URL the app shows: product grid, detail, color and silhouette
 * pictures, category, menu, banner, trend, drop-point and payment-method images, and customizable
 * product areas. Most product pictures try the store's xmedia configuration first. That path picks
 * a media set, a location list, an allowed file extension and the size code that best fits the
 * target view. When it yields nothing, the code falls back to URLs assembled from an ImageBO path,
 * an image type, an index and an ImageSize number. Finished URLs pass through
 * prepareForAkamaiImage, which can append a width rounded up to the next hundred and a policy
 * parameter. One instance caches the store's base and static URLs and keeps a per-product map of
 * the last chosen xmedia size, which getProductGridImageData reads right after building a URL.
 */
package es.braratra.elvatec.manager;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;

import es.braratra.android.project.model.customizeproduct.AreaType;
import es.braratra.android.project.model.customizeproduct.CustomizableImageWithTextAreaBO;
import es.braratra.android.project.model.customizeproduct.CustomizableProductAreaBO;
import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.XMediaLocation;
import es.braratra.elvatec.data.Session;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.AttachmentBO;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.ImageDataBO;
import es.braratra.elvatec.data.bo.PaymentMethodBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.XMediaChildBO;
import es.braratra.elvatec.data.bo.XMediaExtraInfoBO;
import es.braratra.elvatec.data.bo.XMediaFormatBO;
import es.braratra.elvatec.data.bo.XMediaItemBO;
import es.braratra.elvatec.data.bo.XMediaSetBO;
import es.braratra.elvatec.data.bo.XMediaSizeBO;
import es.braratra.elvatec.data.bo.XSizeBO;
import es.braratra.elvatec.data.bo.XSizeItemBO;
import es.braratra.elvatec.data.bo.contract.PaymentMethod;
import es.braratra.elvatec.data.bo.contract.XMediaProduct;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ImageBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoCustomizableInfoBO;
import es.braratra.elvatec.data.bo.product.XMediaInfoBO;
import es.braratra.elvatec.data.bo.product.XmediaBaseUrl;
import es.braratra.elvatec.data.bo.product.XmediaImageUrl;
import es.braratra.elvatec.data.dto.object.BannerDTO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.StringExtensions;
import es.braratra.elvatec.ui.category.controller.CategoryManager;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.StringUtils;
import es.braratra.elvatec.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Instances are not shared state-free helpers: they lazily cache the image base URL and static URL
 * from the current store on first non-empty read, and they record the xmedia size chosen for each
 * product in imageDataMap while URLs are being built.
 */
public class MultimediaManager {

    /**
     * Only formats whose configured extension appears in this list can produce an xmedia URL;
     * ".gif" is absent, so a media child whose only matching format maps to ".gif" makes
     * getExtension return null and the location is skipped.
     */
    public static final List EXTENSIONS_ALLOWED = Collections.unmodifiableList(Arrays.asList(".jpg", ".png", ".webm", ".mp4"));
    public static final String DEFAULT_EXTENSION = ".jpg";
    public static final String EXTENSION_WEBM = ".webm";
    public static final String EXTENSION_MP4 = ".mp4";
    public static final String EXTENSION_GIF = ".gif";
    protected static final String EXTENSION_PNG = ".png";
    private static final int VIDEO_FORMAT = 4;

    private static final String IMAGE_SEPARATOR = "_";
    private static final String MAIN_IMAGE_INDEX = "1";
    private static final String ISRAEL_IMAGE_CODE = "_IL";
    public static final String MAX_IMG_RESOLUTION = "@3x";
    public static final String TICKET_PRODUCT_IMAGE_PATH = "_1_1_3";
    /**
     * Placed between an xmedia child's media id and its file extension when building customizable
     * area image URLs in getCustomizableProductArea.
     */
    public static final String CUSTOMIZABLE_IMAGE_CODE = "16";

    /**
     * Two placeholders, filled with the rounded image width and the policy string resource; its
     * leading "&" is swapped for "?" when the URL has no query yet.
     */
    private static final String AKAMAI_POSTFIX = "&imwidth=%s&impolicy=%s";
    /**
     * Appended with a timestamp to static URLs so a changed timestamp produces a different URL for
     * the same file.
     */
    private static final String TIMESTAMP_PARAMETER = "?t=";
    private static final String TRENDING_URL = "/menu/trending/";

    /**
     * Maps an XMediaLocation id to an ImageSize number: id 1 gives DETAIL (3), id 3 gives COLOR
     * (5), and every other id gives GRID (4).
     */
    private static int getImageSizeByLocation(XMediaLocation location) {
        int currentImageSize;
        switch (location.getId()) {
            case 1:
                currentImageSize = ImageSize.DETAIL.getSize();
                break;
            case 3:
                currentImageSize = ImageSize.COLOR.getSize();
                break;
            default:
                currentImageSize = ImageSize.GRID.getSize();
        }
        return currentImageSize;
    }

    /**
     * Only ProductBundleBO carries a product reference; any other XMediaProduct, or null, yields
     * null, and the style and path helpers then treat the reference as absent.
     */
    public static String getProductReference(XMediaProduct product) {
        String reference = null;
        if(product instanceof ProductBundleBO) {
            reference = ((ProductBundleBO) product).getProductReference();
        }
        return reference;
    }

    /**
     * Taken from the dependency injection component once in the constructor and read again each
     * time a base URL is empty or an xmedia path needs the store.
     */
    SessionData sessionData;

    /**
     * Both URLs start empty and are filled on first use by the getters below; once a non-empty
     * value is cached, later store changes are not read by this instance.
     */
    protected String staticUrl;
    protected String imageBaseUrl;

    /**
     * Keyed by product; getCodeAndSaveSize writes the XSizeBO chosen while a URL is built, and
     * getProductGridImageData clears then reads the entry around a single URL build. Matching
     * relies on the product's equals and hashCode.
     */
    private Map<XMediaProduct, XSizeBO> imageDataMap;

    /**
     * Requires the application component to be ready, because the session data is resolved here
     * and not later.
     */
    public MultimediaManager() {

        sessionData = DIManager.getAppComponent().getSessionData();

        imageDataMap = new HashMap<>();
    }

    /* IMAGE GETTERS*****************/

    protected String getImageBaseUrl() {
        // Re-reads the store only while the cached value is null or empty, so a store with an
        // empty image base URL is queried on every call.
        if(TextUtils.isEmpty(imageBaseUrl)) imageBaseUrl = sessionData.getStore().getImageBaseUrl();
        return imageBaseUrl;
    }

    protected String getStaticUrl() {
        if(TextUtils.isEmpty(staticUrl)) staticUrl = sessionData.getStore().getStaticUrl();
        return staticUrl;
    }


    /**
     * Returns a cart line's picture either from xmedia or straight from the cart item's own image
     * and reference.
     */
    public String getCartItemImage(CartItemBO cartItem, View view) {

        String imageUrl = null;

        // Goes through xmedia, with the cart location and the item's color, when the item has no
        // image or no reference, or when the silhouette resource flag is on; otherwise the stored
        // image builds a GRID-sized main image URL directly.
        if (cartItem.getImage() == null || cartItem.getReference() == null || ResourceUtil.getBoolean(R.bool.should_get_silhouette_from_related_xmedia)) {
            imageUrl = getProductGridImageUrl(cartItem, getXmediaLocationForCartImages(), cartItem.getColorId(), view);
        } else {
            imageUrl = getProductGridImageUrl(cartItem.getImage(), cartItem.getReference());
        }
        return imageUrl;
    }



    /* Video */
    public String getVideoUrl(String url) {
        // Plain concatenation with the static URL: no timestamp and no resize parameters are added
        // to video paths.
        return getStaticUrl() + url;
    }

    /**
     * Uses only the first attachment of the category; a category with no attachments gets an empty
     * string, not null.
     */
    public String getCategoryImageUrl(CategoryBO categoryBO) {
        String imageUrl = "";
        if(CollectionExtensions.isNotEmpty(categoryBO.getAttachments())) {
            AttachmentBO attachmentBO = categoryBO.getAttachments().get(0);
            imageUrl = getAttachmentImageUrl(attachmentBO);
        }
        return imageUrl;
    }

    public String getAttachmentImageUrl(AttachmentBO attachmentBO) {
        String imageUrl = getStaticUrl() + attachmentBO.getPath();
        // The timestamp is added only when present; for example path "/img/a.jpg" with timestamp
        // "42" becomes "<static>/img/a.jpg?t=42".
        if(!TextUtils.isEmpty(attachmentBO.getTimestamp())) imageUrl += TIMESTAMP_PARAMETER + attachmentBO.getTimestamp();
        return imageUrl;
    }


    /**
     * Return category image
     */
    public String getMenuCategoryImage(CategoryBO category) {
        // Without a store in session the result stays empty. Category id 10 and timestamp "5" give
        // "<static>/menu/categories/10.jpg?t=5"; an empty timestamp leaves the query off.
        String imageUrl = "";
        StoreBO store = Session.store();
        if (store != null) {
            imageUrl = String.format("%s/menu/categories/%s%s", store.getStaticUrl(), category.getId(), DEFAULT_EXTENSION);
            if (StringUtils.isNotEmpty(store.getTimeStamp())) {
                imageUrl += TIMESTAMP_PARAMETER + store.getTimeStamp();
            }
        }
        return imageUrl;
    }

    /**
     * Builds the same GRID-sized main image URL as the two-argument overload.
     */
    public String getProductGridImageUrl(ImageBO imageBO, String reference, XMediaLocation location) {
        return getProductGridImageUrl(imageBO, reference);
    }

    /**
     * A bundle without a valid image gets an empty array rather than null, so callers can read the
     * length directly.
     */
    public String[] getBundleCoverDetailImage(ProductBundleBO bundle) {
        ImageBO coverImage = bundle.getValidImage();
        String[] images;
        if (coverImage != null) {
            // The cover uses ZOOM size (2), not GRID, because it is shown on the detail screen.
            images = new String[]{getProductGridImageUrl(coverImage, bundle.getReference(), ImageSize.ZOOM.getSize())};
        }else {
            images = new String[]{};
        }
        return images;
    }

    public String getProductGridImageUrl(ImageBO imageBO, String productReference) {

        return getProductGridImageUrl(imageBO, productReference, ImageSize.GRID.getSize());
    }

    /**
     * Path, main image type, fixed index 1 and size are joined with underscores. For path "/a/b",
     * main type T and size 4 this gives "/a/b_T_1_4", then ".jpg?t=<timestamp>" when the image is
     * present, then the base URL in front.
     */
    public String getProductGridImageUrl(ImageBO imageBO, String productReference, int imageSize) {

        String imageUrl = String.format("%s_%s_1_%s", getImagePath(imageBO, productReference), ImageBO.ImageType.MAIN.getType(), imageSize);
        // A null image still yields a URL built from an empty path, but without extension or
        // timestamp.
        if (imageBO != null) {
            imageUrl += String.format("%s?t=%s", DEFAULT_EXTENSION, imageBO.getTimestamp());
        }
        // The base URL is prepended only when it is known and not already inside the string, so an
        // image whose stored path is already absolute is not prefixed twice.
        if (getImageBaseUrl() != null && !imageUrl.contains(getImageBaseUrl())) {
            imageUrl = getImageBaseUrl() + imageUrl;
        }

        // No container is passed, so any resize width comes from the screen width in
        // getContainerSize.
        return prepareForAkamaiImage(imageUrl, null);
    }

    public String getProductGridImageUrl(XMediaProduct product, XMediaLocation location, View view) {
        return getProductGridImageUrl(product, location, null, view);
    }

    public String getProductGridImageUrl(XMediaProduct product, XMediaLocation location, String colorId, View view) {
        boolean skipPanoramic = false;
        return getProductGridImageUrl(product, location, colorId, skipPanoramic, view);
    }

    public String getProductGridImageUrl(XMediaProduct product, XMediaLocation location, boolean skipPanoramic, View view) {
        return getProductGridImageUrl(product, location, null, skipPanoramic, view);
    }

    /**
     * Tries xmedia first and falls back to the product's valid image. A null product returns an
     * empty string, and a failure inside the xmedia build is logged and treated as no result.
     */
    public String getProductGridImageUrl(XMediaProduct product, XMediaLocation location, String colorId, boolean skipPanoramic, View view) {

        String imageUrl = "";

        if (product != null) {
            StoreBO store = DIManager.getAppComponent().getSessionData().getStore();
            //check if is a bundle
            boolean isProductBundle = product instanceof ProductBundleBO;
            boolean isBundle = isProductBundle && ((ProductBundleBO) product).isBundle();
            boolean bundleUseXmedia = ResourceUtil.getBoolean(R.bool.bundles_use_xmedia_for_pictures);
            String reference = product.getReference();

            // xmedia is used only when xconf has not disabled it, the store has an xmedia block,
            // and the product is not a bundle unless bundles are configured to use xmedia
            // pictures.
            if (!isXmediaDisabledByXConf() && store.getxMedia() != null && (!isBundle || bundleUseXmedia)) {

                if (CollectionExtensions.isNotEmpty(product.getXMedias())) {
                    try {

                        // Exceptions from the xmedia path, such as an empty location list, are
                        // caught below so the image fallback still runs.
                        imageUrl = buildXmediaUrlString(product, location, colorId, view);

                    } catch (Exception ex) {
                        AppUtils.log(MultimediaManager.class.getName(), ex);
                    }
                }
            }

            //If we have empty url, then let's search for the main image
            if (TextUtils.isEmpty(imageUrl)) {

                ImageBO valid_image = product.getValidImage();

                if (valid_image != null) {
                    // The panoramic variant applies only to ProductBundleBO, when not skipped by
                    // the caller, when the panoramic resource flag is on, and when the detail's
                    // default image type is exactly "7"; everything else gets the GRID main image.
                    if (isProductBundle && !skipPanoramic && ResourceUtil.getBoolean(R.bool.is_the_number_8_of_product_default_type_image_a_panoramic_image) &&
                            "7".equals(((ProductBundleBO) product).getProductDetail().getDefaultImageType())) {
                        imageUrl = getProductPanoramicGridImageUrl(valid_image, reference);
                    } else {
                        imageUrl = getProductGridImageUrl(valid_image, reference, location);
                    }
                }
            }
        }

        return imageUrl;

    }

    /**
     * Uses the COLOR image type at GRID size and always prefixes the base URL. It does not call
     * prepareForAkamaiImage, so no width parameter is added, and the image must be non-null
     * because its timestamp is read unconditionally.
     */
    public String getProductColorImageUrl(ImageBO imageBO, String reference) {

        String imageUrl = String.format("%s_%s_1_%s", getImagePath(imageBO, reference), ImageBO.ImageType.COLOR.getType(), ImageSize.GRID.getSize());
        imageUrl += String.format("%s?t=%s", DEFAULT_EXTENSION, imageBO.getTimestamp());
        imageUrl = getImageBaseUrl() + imageUrl;
        return imageUrl;
    }


    /**
     * Both the image type and the size segment come from the PANORAMIC entries; with the current
     * enum the size segment is 4, the same as GRID.
     */
    protected String getProductPanoramicGridImageUrl(ImageBO imageBO, String reference) {
        String imageUrl = String.format("%s_%s_1_%s", getImagePath(imageBO, reference), ImageBO.ImageType.PANORAMIC.getType(), ImageSize.PANORAMIC.getSize());
        imageUrl += String.format("%s?t=%s", DEFAULT_EXTENSION, imageBO.getTimestamp());
        imageUrl = getImageBaseUrl() + imageUrl;

        return prepareForAkamaiImage(imageUrl, null);
    }


    /**
     * Returns the part before the first "-" only for references starting with "C" whose first part
     * is exactly 14 characters; for "C0123456789012-XY" that is "C0123456789012", while "C12-XY"
     * or "A0123456789012-XY" give null.
     */
    private String extractReferenceFirstPart(String reference) {
        String referenceFirstPart = null;
        boolean productIsStyleDependant = !TextUtils.isEmpty(reference)
                && reference.startsWith("C")
                && reference.contains("-");
        if (productIsStyleDependant) {
            String[] referenceStyleComponents = reference.split("-");
            if (referenceStyleComponents[0].length() == 14) {
                referenceFirstPart = referenceStyleComponents[0];
            }
        }
        return referenceFirstPart;
    }

    /**
     * The style folder is applied when the reference carries a style part, when the image does not
     * ask for the reference check, or when one of the image's styles matches the xconf default
     * style under the xconf dependence flag.
     */
    public boolean hasProductStyleToApply(ImageBO imageBO, String reference) {
        boolean checkReference = imageBO.getCheckProductReferenceToDisableStyle();
        boolean result = !TextUtils.isEmpty(extractReferenceFirstPart(reference))
                || !checkReference || imageBO.doesAnyStyleMatchWithXconfDefaultStyle(
                        ResourceUtil.getBoolean(R.bool.product_is_style_dependant_on_xconfiguration),
                        StoreUtils.getDefaultProductStyle()
                );
        return result;

    }
    /**
     * Takes the last two characters of the 14-character reference part; "C0123456789012-XY" yields
     * "12". References that do not qualify give null, and no style folder is inserted.
     */
    public String extractStyleFromReference(String reference) {
        String referenceFirstPart = extractReferenceFirstPart(reference);
        String styleFound = null;
        if (!TextUtils.isEmpty(referenceFirstPart)) {
            styleFound = referenceFirstPart.substring(referenceFirstPart.length() - 2);
        }

        return styleFound;
    }

    /**
     * Returns the image's original URL, with a style folder inserted before its file name when a
     * style is found and allowed; a null image or empty original URL gives an empty path.
     */
    public String getImagePath(ImageBO imageBO, String productReference) {

        String path = "";
        if (imageBO != null && !TextUtils.isEmpty(imageBO.getOriginalUrl())) {
            path = imageBO.getOriginalUrl();
        }

        String style = null;

        // With the xconf flag on and an image style matching the xconf default, the style comes
        // from xconf; otherwise it is taken from the product reference, which may give null.
        boolean isDependentOnXconf = ResourceUtil.getBoolean(R.bool.product_is_style_dependant_on_xconfiguration);
        if (isDependentOnXconf && imageBO != null && imageBO.getStyle() != null && imageBO.getStyle().size() > 0
                && imageBO.doesAnyStyleMatchWithXconfDefaultStyle(
                isDependentOnXconf, StoreUtils.getDefaultProductStyle()
        )) {
            style = imageBO.getXconfParamImageStyleIfAnyOfMyStylesMatchWithIt(StoreUtils.getDefaultProductStyle());
        } else {
            style = extractStyleFromReference(productReference);
        }


        // Inserts the style folder before the last path fragment
        if (!TextUtils.isEmpty(style)) {
            String newPath = "";

            // Each fragment is rebuilt with a leading "/", so for path "a/b/img" and style "12"
            // the loop gives "/a", then "/a/b", then "/a/b/12/img". A path without "/" such as
            // "img" becomes "/12/img".
            String[] pathFragments = path.split("/");
            for (int pos = 0; pos < pathFragments.length; pos++) {
                String pathFragment = pathFragments[pos];
                if (pos == pathFragments.length - 1) {
                    if (imageBO != null && hasProductStyleToApply(imageBO, productReference)) {
                        newPath = String.format("%s/%s/%s", newPath, style, pathFragment);
                    } else {
                        // When the style must not be applied, the untouched original path replaces
                        // everything built so far, since this is the final iteration.
                        newPath = path;
                    }
                } else {
                    newPath += "/" + pathFragment;
                }
            }
            path = newPath;
        }

        return path;

    }

    /**
     * Simple concatenation with the cached image base URL, with no timestamp and no resize
     * parameters.
     */
    public String getHomeSlideImageUrl(String imageUrl) {

        imageUrl = getImageBaseUrl() + imageUrl;

        return imageUrl;
    }

    /**
     * Method to return the silhouette image url
     */
    public String getColorImageTypeShapeUrl(ImageBO imageBO, String productReference) {
        return getColorImageTypeShapeUrl(imageBO, productReference, ImageSize.COLOR.getSize());
    }

    /**
     * Uses the ALT image type at the given size. The extension is added before the optional
     * timestamp, so a missing or empty timestamp leaves no "?t=" part, unlike the grid builders.
     */
    public String getColorImageTypeShapeUrl(ImageBO imageBO, String productReference, int shapeSize) {
        String imageUrl = String.format("%s_%s_1_%s%s", getImagePath(imageBO, productReference), ImageBO.ImageType.ALT.getType(), String.valueOf(shapeSize), DEFAULT_EXTENSION);

        if (imageBO != null && StringExtensions.isNotEmpty(imageBO.getTimestamp())) {
            imageUrl = String.format("%s?t=%s", imageUrl, imageBO.getTimestamp());
        }

        imageUrl = getImageBaseUrl() + imageUrl;

        return prepareForAkamaiImage(imageUrl, null);
    }

    /**
     * Method to return the color image url
     */
    public String getColorImageUrl(ImageBO imageBO, String productReference) {
        return getColorImageUrl(imageBO, productReference, ImageSize.COLOR.getSize(), ImageBO.ImageType.COLOR);
    }


    /**
     * The big variant uses the main image type at PANORAMIC size (4); the mini variant below uses
     * COLOR size (5).
     */
    public String getClothesColorBigImageUrl(ImageBO imageBO, String productReference) {
        return getColorImageUrl(imageBO, productReference, ImageSize.PANORAMIC.getSize(), ImageBO.ImageType.MAIN);
    }

    public String getClothesColorMiniImageUrl(ImageBO imageBO, String productReference) {
        return getColorImageUrl(imageBO, productReference, ImageSize.COLOR.getSize(), ImageBO.ImageType.MAIN);
    }

    /**
     * Returns null for a null image instead of a URL built from an empty path. Path "/a/b", type T
     * and 5 pixels give "<base>/a/b_T_1_5.jpg?t=<timestamp>" before the resize parameters.
     */
    private String getColorImageUrl(ImageBO imageBO, String productReference, int imagePixels, ImageBO.ImageType imageType) {
        String colorUrl = null;

        if (imageBO != null) {
            String imageUrl = String.format("%s_%s_1_%s", getImagePath(imageBO, productReference), imageType.getType(), imagePixels);
            colorUrl = imageUrl + String.format("%s?t=%s", DEFAULT_EXTENSION, imageBO.getTimestamp());
            colorUrl = getImageBaseUrl() + colorUrl;
            colorUrl = prepareForAkamaiImage(colorUrl, null);

        }

        return colorUrl;
    }

    /**
     * Always PRODUCT_PAGE here; the bundle argument is not read, so a subclass override is the
     * only way to vary the location.
     */
    public XMediaLocation getProductDetailLocation(ProductBundleBO bundle) {
        return XMediaLocation.PRODUCT_PAGE;
    }

    public String[] getProductDetailImagesUrl(final XMediaProduct product, final XMediaLocation location, final ColorBO colorBO, final View container) {

        return getProductDetailImagesUrl(product, location, colorBO, container, null);

    }

    /**
     * Returns all detail images for one color as a non-null array with null and empty entries
     * removed. xmedia is tried for every location, then the color image's auxiliary pictures. The
     * style argument is passed through as the extra parameter of the xmedia base URL.
     */
    public String[] getProductDetailImagesUrl(final XMediaProduct product, final XMediaLocation location, final ColorBO colorBO, final View container, final String style) {

        final String reference = MultimediaManager.getProductReference(product);
        String[] images = null;

        if (!isXmediaDisabledByXConf() && sessionData.getStore().getxMedia() != null) {

            if (CollectionExtensions.isNotEmpty(product.getXMedias())) {
                try {

                    // Reading the color id inside the try means a null color makes the xmedia
                    // attempt fail quietly and go on to the fallback, which also checks for null.
                    String colorId = colorBO.getId();
                    images = buildXmediaUrlArray(product, location, true, colorId, container, style);

                } catch (Exception ex) {
                    AppUtils.log(ex);
                }
            }
        }

        //if there are no images, let's try with the aux images, the old method
        if (images == null) {
            // The fallback runs only when xmedia produced no array at all; an array from xmedia
            // whose slots are all empty is kept and filtered to nothing below.
            if (colorBO != null) {

                ImageBO imageBO = colorBO.getImage();
                if (imageBO != null) {
                    images = getProductDetailImagesUrl(imageBO, reference);
                }
            }
        }

        final List<String> urls = new ArrayList<>();

        // Unfilled slots from either builder are null, so this filter is what keeps nulls and
        // blanks out of the returned array.
        if (images != null) {
            for (String image : images) {
                if (!TextUtils.isEmpty(image)) {
                    urls.add(image);
                }
            }
        }
        return urls.toArray(new String[urls.size()]);

    }

    /**
     * Builds one detail URL per auxiliary id, plus an optional main image in slot 0. With no aux
     * ids the array has one slot, which stays null unless the first-image flag is on.
     */
    public String[] getProductDetailImagesUrl(ImageBO imageBO, String productReference) {
        String[] imageArray;
        if (CollectionExtensions.isNullOrEmpty(imageBO.getAux())) {
            imageArray = new String[1];
        } else {
            boolean shouldGenerateFirstImage = ResourceUtil.getBoolean(R.bool.multimedia_manager_generate_first_image);

            int i = 0;
            int arraySize = imageBO.getAux().size();
            // Reserves slot 0 for the generated main image. For aux ids "2" and "3" with the flag
            // on, the array has 3 slots: [main 1, aux 2, aux 3]; with the flag off it is [aux 2,
            // aux 3].
            if (shouldGenerateFirstImage) {
                i = 1;
                arraySize++;
            }

            imageArray = new String[arraySize];
            for (String auxId : imageBO.getAux()) {

                String imageUrl = MultimediaManager.this.getImageUrl(imageBO, productReference, auxId, false);
                imageUrl = prepareForAkamaiImage(imageUrl, null);

                imageArray[i] = imageUrl;
                i++;

            }
        }
        // The flag is read again here and must agree with the earlier read, since slot 0 was only
        // reserved when the flag was true.
        if (ResourceUtil.getBoolean(R.bool.multimedia_manager_generate_first_image)) {
            String imageUrl = MultimediaManager.this.getImageUrl(imageBO, productReference, MAIN_IMAGE_INDEX, true);
            imageUrl = prepareForAkamaiImage(imageUrl, null);
            imageArray[0] = imageUrl;
        }
        return imageArray;
    }

    /**
     * Joins base URL, styled path, main or aux type, index and the DETAIL size (3) with "_"
     * separators, then ".jpg?t=" and the timestamp; index "2" gives
     * "<base><path>_<aux>_2_3.jpg?t=<ts>".
     */
    private String getImageUrl(ImageBO imageBO, String reference, String index, boolean isMainImage) {
        return getImageBaseUrl() + getImagePath(imageBO, reference)
                + IMAGE_SEPARATOR + (isMainImage ? ImageBO.ImageType.MAIN : ImageBO.ImageType.AUX).getType()
                + IMAGE_SEPARATOR + index
                + IMAGE_SEPARATOR + ImageSize.DETAIL.getSize()
                + DEFAULT_EXTENSION
                + "?t=" + imageBO.getTimestamp();
    }

    /**
     * Bundles and single products take different image sources for the detail carousel.
     */
    public String[] getProductDetailCarrouselImages(ProductBundleBO productBO) {

        if (productBO.isBundle()) {
            return getBundleImagesUrl(productBO);
        } else {
            return getSingleProductImagesUrl(productBO);

        }
    }

    private String[] getSingleProductImagesUrl(ProductBundleBO productBO) {
        ColorBO colorBO = productBO.getCurrentColor();
        String colorId = productBO.getCurrentColorId();
        ColorBO firstColor = ProductUtils.getFirstColor(productBO);
        XMediaLocation location = getProductDetailLocation(productBO);
        XMediaProduct productToSend = productBO;

        // When the product holds exactly one child bundle and the current color is not the first
        // color, the child bundle's xmedia is used instead of the parent's; a null current color
        // id keeps the parent.
        if (CollectionExtensions.hasExactlyXElements(productBO.getProductBundles(), 1) && firstColor != null && colorId != null
                && !colorId.equals(firstColor.getId()))
            productToSend = productBO.getProductBundles().get(0);

        String[] productImagesUrl = getProductDetailImagesUrl(productToSend, location, colorBO, null);
        // Products with the SPECIAL_PRODUCTPAGE attribute show only the first image even when more
        // exist.
        if (productImagesUrl.length > 0 && ProductUtils.hasAttribute(productBO, "SPECIAL_PRODUCTPAGE")) {
            productImagesUrl = new String[]{productImagesUrl[0]};
        }
        return productImagesUrl;
    }

    private String[] getBundleImagesUrl(ProductBundleBO productBO) {
        String[] images = getBundleCoverDetailImage(productBO);
        // With the bundle xmedia flag on, the cover image is replaced by the single bundle image
        // URL, which itself falls back to the cover-style path when xmedia gives nothing.
        if (ResourceUtil.getBoolean(R.bool.bundles_use_xmedia_for_pictures)) {
            images = new String[]{getProductBundleImageUrl(productBO, null)};
        }
        return images;
    }

    public ImageDataBO getProductGridImageData(XMediaProduct product, XMediaLocation location) {
        ImageDataBO imageData = new ImageDataBO();
        // Clears the product's recorded size before building, so a size left from an earlier call
        // is not reported when this build never reaches getCodeAndSaveSize, such as on the image
        // fallback path.
        this.imageDataMap.put(product, null);

        String url = getProductGridImageUrl(product, location, null);
        imageData.setUrl(url);

        // Set during the build by getBestDimensionCode through getCodeAndSaveSize; width and
        // height stay unset when no xmedia size was chosen.
        XSizeBO size = this.imageDataMap.get(product);
        if (size != null) {
            imageData.setHeight(size.getHeight());
            imageData.setWidth(size.getWidth());
        }

        return imageData;
    }

    public String getProductColorImageUrl(XMediaProduct product, XMediaLocation location, ColorBO colorBO, View container) {

        String imageUrl = this.getColorImageUrl(product, location, colorBO, container);

        return imageUrl;
    }

    public String getProductColorCutImageUrl(XMediaProduct product, XMediaLocation location, ColorBO colorBO, View view) {

        String imageUrl = this.getColorImageUrl(product, location, colorBO, view);

        return imageUrl;
    }

    private String getColorImageUrl(XMediaProduct product, XMediaLocation location, ColorBO colorBO, View container) {

        String imageUrl = null;

        String reference = MultimediaManager.getProductReference(product);

        if (!isXmediaDisabledByXConf() && sessionData.getStore().getxMedia() != null) {

            if (CollectionExtensions.isNotEmpty(product.getXMedias())) {
                try {

                    // A null color throws here and is swallowed, which leads to the fallback below
                    // also reading the null color.
                    String colorId = colorBO.getId();

                    imageUrl = buildXmediaUrlString(product, location, colorId, container);
                } catch (Exception ex) {
                }
            }
        }

        //if there is no xmedia image, fall back to the color image
        if (TextUtils.isEmpty(imageUrl)) {

            ImageBO imageBO = colorBO.getImage();
            if (imageBO != null) {
                // Goes through the overridable fallback, which by default builds the GRID main
                // image for the color's image and reference.
                imageUrl = getProductColorImageFallbackUrl(reference, imageBO);
            }
        }

        return imageUrl;
    }

    protected String getProductColorImageFallbackUrl(String reference, ImageBO imageBO) {
        return getProductGridImageUrl(imageBO, reference, null);
    }

    /**
     * Method that return the product image url
     */

    public String getProductBundleImageUrl(XMediaProduct product, View view) {

        // Bundle images are always resolved for the product page location and with no color id, so
        // the product's default set is used.
        XMediaLocation location = XMediaLocation.PRODUCT_PAGE;

        String imageUrlFromXmedia = null;

        try {
            // Any exception from the xmedia build is ignored and treated as no xmedia image.
            imageUrlFromXmedia = buildXmediaUrlString(product, location, null, view);

        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(imageUrlFromXmedia)) return imageUrlFromXmedia;

        //Fallback to the previous behavior
        String imageUrl = imageUrlFromXmedia;
        String reference = MultimediaManager.getProductReference(product);
        ImageBO imageBO = product.getValidImage();

        if (imageBO != null) {

            int imageSize = ImageSize.GRID.getSize();
            try {
                // Looking up the current category is wrapped so that a missing component, manager
                // or category keeps the GRID size instead of failing the URL.
                AppComponent component = DIManager.getAppComponent();
                if (component != null) {
                    CategoryManager categoryManager = component.getCategoryManager();
                    if (categoryManager != null) {
                        CategoryBO currentCategory = categoryManager.getCurrentCategory();
                        if (currentCategory != null && currentCategory.isLookbook()) {
                            imageSize = ImageSize.GRID_LOOKBOOK.getSize();
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
            // Uses a literal "1" for the image type segment rather than an ImageType lookup; path
            // "/a/b" and size 4 give "/a/b_1_1_4.jpg?t=<ts>" before the base URL.
            imageUrl = String.format("%s_1_1_%s", getImagePath(imageBO, reference), imageSize);
            imageUrl += String.format("%s?t=%s", DEFAULT_EXTENSION, imageBO.getTimestamp());
            imageUrl = getImageBaseUrl() + imageUrl;
        }

        // Unlike the other builders, the view's measured width feeds the resize parameter here.
        return prepareForAkamaiImage(imageUrl, view);
    }

    /**
     * Returns the first entry of the single-location build, which may itself be null; a product
     * without xmedia data or with an empty location list can throw, so callers wrap it.
     */
    public String buildXmediaUrlString(XMediaProduct product, XMediaLocation location, String colorId, View container) {
        String[] urls = buildXmediaUrlArray(product, location, false, colorId, container, null);
        if (urls != null && urls.length > 0) {
            return urls[0];
        }
        return null;
    }

    /**
     * Resolves the set and xmedia info, gets the location ids, and builds one URL per location or
     * just one. Each URL is the set's base path plus the location's image URL, passed through
     * prepareForAkamaiImage with the container's size.
     */
    private String[] buildXmediaUrlArray(final XMediaProduct product, final XMediaLocation location, final Boolean allLocations, final String colorId, final View container, final String extraParam) {
        final StoreBO store = DIManager.getAppComponent().getSessionData().getStore();

        final XmediaBaseUrl baseUrl = createXmediaUrl(product, colorId, location, extraParam);

        final XMediaInfoBO xMediaInfoSelected = baseUrl.getSelectedXmediaInfo();
        final Integer setResult = baseUrl.getDefaultSet();

        //Getting all the defined locations to show the color selects for the maxi picture
        final List<String> locations = product.getXLocationList(xMediaInfoSelected, setResult, location);

        final String basePath = baseUrl.getBaseUrl();

        // Sized to the location count before knowing which locations resolve, so skipped locations
        // leave null slots at the end in the all-locations mode.
        final String[] urls = new String[locations.size()];

        int pos = 0;

        // Dereferencing the Boolean unboxes it, so a null argument would throw; callers in this
        // class pass true or false literals.
        if (allLocations) {
            for (String locationIdForThisColor : locations) {
                if (xMediaInfoSelected != null) {
                    XmediaImageUrl imageUrl = getProductImageUrlByLocation(product, locationIdForThisColor, setResult, xMediaInfoSelected, store, container);
                    if (imageUrl != null) {
                        String completeImageUrl = prepareForAkamaiImage(basePath + imageUrl.getImageUrl(), container);
                        urls[pos] = completeImageUrl;
                        pos++;
                    }
                }
            }
        } else {
            String locationIdForThisColor;

            // On the category page a product's own default image type overrides the first
            // configured location; elsewhere the first location is used, and an empty list throws
            // at get(0).
            if (product.getDefaultImageType() != null && XMediaLocation.CATEGORY_PAGE.equals(location)) {
                locationIdForThisColor = product.getDefaultImageType();
            } else {
                locationIdForThisColor = locations.get(0);
            }

            if (xMediaInfoSelected != null) {

                XmediaImageUrl imageUrl = getProductImageUrlByLocation(product, locationIdForThisColor, setResult, xMediaInfoSelected, store, container);
                if (imageUrl != null) {
                    String completeImageUrl = prepareForAkamaiImage(basePath + imageUrl.getImageUrl(), container);
                    urls[0] = completeImageUrl;
                }
            }
        }


        return urls;
    }


    private String prepareForAkamaiImage(String imageUrl, View container) {

        String preparedImageUrl = imageUrl;
        if (ResourceUtil.getBoolean(R.bool.should_use_new_akamai_image_manager)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                //Rounds the width up to the next hundred
                int[] containerSize = getContainerSize(container);
                // A container 1080 pixels wide gives (1080 + 99) / 100 * 100 = 1100, while exactly
                // 1000 stays 1000. With no measured container the display width is used.
                int imageWidth = ((containerSize[0] + 99) / 100) * 100;
                String akamaiParams = String.format(AKAMAI_POSTFIX, imageWidth, ResourceUtil.getString(R.string.akamai_impolicy));
                // "x.jpg" becomes "x.jpg?imwidth=1100&impolicy=<policy>", while "x.jpg?t=5"
                // becomes "x.jpg?t=5&imwidth=1100&impolicy=<policy>". Empty or null URLs are
                // returned untouched.
                if (!imageUrl.contains("?")) akamaiParams = "?" + akamaiParams.substring(1);
                preparedImageUrl = imageUrl + akamaiParams;
            }
        }
        return preparedImageUrl;
    }

    /**
     * Returns null when the chosen media child's format has no allowed extension; otherwise the
     * size code is resolved and bundled with the location, child, extension and timestamp into an
     * XmediaImageUrl.
     */
    private XmediaImageUrl getProductImageUrlByLocation(XMediaProduct product, String locationIdForThisColor, Integer setResult, XMediaInfoBO xMediaInfoSelected, StoreBO store, View view) {

        XMediaChildBO xmediaChildBO = product.getMediaChild(xMediaInfoSelected, setResult, locationIdForThisColor, false, BrandConstants.PREFERED_XMEDIA_CLAZZ);
        String extension = getExtension(store, xmediaChildBO);
        // The timestamp is read before the null check, so the media child must be non-null here
        // even when no extension is found.
        String timestamp = "?t=" + xmediaChildBO.getTimestamp();

        if (extension == null) {
            return null;
        }
        String codeForThisLocation = getCodeForThisLocation(product, setResult, store, xmediaChildBO, view);

        XmediaImageUrl imageUrlObject = new XmediaImageUrl(locationIdForThisColor, xmediaChildBO, codeForThisLocation, extension, timestamp);


        return imageUrlObject;
    }

    /**
     * Picks the first store format that equals the child's format and whose extension is in
     * EXTENSIONS_ALLOWED; any other match is ignored, and null means the child cannot be shown.
     */
    protected String getExtension(StoreBO store, XMediaChildBO xmediaChildBO) {
        String fileExtension = null;

        List<XMediaFormatBO> formats = store.getxMedia().getxMediaFormats();
        for (XMediaFormatBO xmediaFormatBO : formats) {
            if (xmediaFormatBO.getFormat().equals(xmediaChildBO.getFormat())
                    && EXTENSIONS_ALLOWED.contains(xmediaFormatBO.getExtension())) {
                    fileExtension = xmediaFormatBO.getExtension();
                    break;
            }
        }

        return fileExtension;
    }

    /**
     * Searches the store's size sets for the one matching the chosen set, then the first size item
     * with the same clazz and format as the media child, and returns that item's best size code;
     * no match returns null.
     */
    private String getCodeForThisLocation(XMediaProduct product, Integer setResult, StoreBO store, XMediaChildBO xmediaChildBO, View view) {

        for (XMediaSizeBO sizeSet : store.getxMedia().getXmediaSizes()) {
            if (setResult.equals(sizeSet.getSet())) {
                for (XSizeItemBO itemSize : sizeSet.getSizeItems()) {

                    if(xmediaChildBO != null && itemSize != null && xmediaChildBO.getClazz().equals(itemSize.getClazz()) && xmediaChildBO.getFormat().equals(itemSize.getFormat()))
                        return getCode(product, itemSize, view);
                }
            }
        }

        return null;
    }

    private String getCode(XMediaProduct product, XSizeItemBO sizeItem, View container) {
        int containerSize[] = getContainerSize(container);

        return getBestDimensionCode(product, sizeItem, containerSize[0], containerSize[1]);
    }

    /**
     * Falls back to the full display size unless the view has been measured with positive width
     * and height, so views not yet laid out get screen-sized images.
     */
    private int[] getContainerSize(View container) {
        int containerSize[] = new int[2];
        if (container != null && container.getMeasuredWidth() > 0 && container.getMeasuredHeight() > 0) {
            containerSize[0] = container.getMeasuredWidth();
            containerSize[1] = container.getMeasuredHeight();
        } else {
            DisplayMetrics displayMetrics = QuaravoApplication.get().getResources().getDisplayMetrics();
            containerSize[0] = displayMetrics.widthPixels;
            containerSize[1] = displayMetrics.heightPixels;
        }
        return containerSize;
    }

    /**
     * Picks one size from the item's sizes for the target box. With the new manager flag off,
     * target 1080 by 1920 and sizes 800x1200 then 1200x1800: the first is kept, then 1200x1800
     * wins because 1200 passes the target while 800 did not, and 1800 is closer to 1920 than 1200.
     * An item with no sizes returns null.
     */
    protected String getBestDimensionCode(XMediaProduct product, XSizeItemBO sizeItem, int maxWidth, int maxHeight) {
        boolean shouldUseNewAkamaiImageManager = ResourceUtil.getBoolean(R.bool.should_use_new_akamai_image_manager);

        String code = null;
        XSizeBO currentSize = null;

        // Keeps the first size, a wider one with the new Akamai manager, or one that fits both dimensions better
        for (XSizeBO size : sizeItem.getSizes()) {
            if (currentSize == null
                    || (shouldUseNewAkamaiImageManager && currentSize.getWidth() < size.getWidth())
                    || (isABetterImageSize(size.getWidth(), currentSize.getWidth(), maxWidth)
                    && isABetterImageSize(size.getHeight(), currentSize.getHeight(), maxHeight))) {
                currentSize = size;
            }
        }
        if(currentSize != null){
            code = getCodeAndSaveSize(product, currentSize);
        }
        return code;
    }

    /**
     * Records the chosen size for the product as a side effect, which getProductGridImageData
     * depends on to report width and height; subclasses overriding this must keep the write.
     */
    protected String getCodeAndSaveSize(XMediaProduct product, XSizeBO size) {
        String code = size.getCode();
        this.imageDataMap.put(product, size);
        return code;
    }

    private boolean thisIsTheSizeForThisLocation(XMediaLocation location, XSizeBO size) {
        int sizeForThisLocation = getImageSizeByLocation(location);
        return sizeForThisLocation == size.getIdSize();
    }



    /**
     * Check if xmedia is disabled in xconf
     */
    protected boolean isXmediaDisabledByXConf() {
        // Read on every call, so changes in the app configuration take effect for the next URL
        // built.
        return AppConfiguration.isXmediaDisabled();
    }

    /**
     * Set droppoint image in a imageView
     *
     * @param imageView
     * @param dropPoint
     * @param deliveryMethodName
     */
    public void setImagesDroppoint(SimpleDraweeView imageView, String dropPoint, String deliveryMethodName) {
        // Does nothing when there is no store. Otherwise up to five candidate URLs are listed in
        // order: the drop point in lower case, then as given, then the delivery method name with
        // spaces turned into underscores in lower case and as given, and finally "noDP.png".
        List<ImageRequest> imageRequests = new ArrayList<>();
        StoreBO store = DIManager.getAppComponent().getSessionData().getStore();
        if (store != null) {
            String baseUrl = store.getStaticUrl() + "/IOS/images/droppoints/";
            if (!TextUtils.isEmpty(dropPoint)) {
                imageRequests.add(ImageRequest.fromUri(baseUrl + dropPoint.toLowerCase() + ".png"));
                imageRequests.add(ImageRequest.fromUri(baseUrl + dropPoint + ".png"));
            }
            if (!TextUtils.isEmpty(deliveryMethodName)) {
                String deliveryMethodNameOnUrl = deliveryMethodName.replace(" ", "_");
                // "Pick Up" becomes "pick_up.png" first and "Pick_Up.png" second, so both casings
                // on the server are tried.
                imageRequests.add(ImageRequest.fromUri(baseUrl + deliveryMethodNameOnUrl.toLowerCase() + ".png"));
                imageRequests.add(ImageRequest.fromUri(baseUrl + deliveryMethodNameOnUrl + ".png"));
            }
            imageRequests.add(ImageRequest.fromUri(baseUrl + "noDP.png"));

            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // If none of the candidates loads, the image view is hidden; it was made
                    // visible just before the request was set.
                    ViewUtils.setVisible(false, imageView);
                }
            };

            ViewUtils.setVisible(true, imageView);
            int imgRequestsSize = imageRequests.size();
            // Fresco's first-available request list shows the first candidate that can be loaded,
            // and passing the old controller lets the view reuse it.
            DraweeController imgController = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setFirstAvailableImageRequests(imageRequests.toArray(new ImageRequest[imgRequestsSize])).
                    setOldController(imageView.getController())).setControllerListener(listener).build();
            imageView.setController(imgController);
        }
    }

    /**
     * Obtain from a long description the urlimage
     *
     * @param longDescription
     * @return
     */
    public String getBannerImageFromLongDescription(String longDescription) {
        // Reads the image URL from the "src" attribute of the last parsed HTML element; when that
        // is empty, the text is read as banner JSON instead. Any parse failure is logged and the
        // value found so far, usually "", is returned.
        String imageUrl = "";
        try {
            Document document = Jsoup.parse(longDescription);
            Elements elements = document.getAllElements();
            if (!elements.isEmpty()) {
                imageUrl = elements.last().attr("src");
            }

            //if there is no image from previous attempt then, try with the BannerDTO object
            if (TextUtils.isEmpty(imageUrl)) {
                // Text that is neither HTML with a trailing src nor valid banner JSON ends in the
                // catch, so the method returns an empty string rather than throwing.
                BannerDTO bannerDTO = new Gson().fromJson(longDescription, BannerDTO.class);
                if (bannerDTO != null) {
                    String staticUrl = DIManager.getAppComponent().getSessionData().getStore().getStaticUrl();
                    imageUrl = String.format("%s/itxwebstandard/%s", staticUrl, bannerDTO.getImage());
                    // Every ".gif" in the built URL becomes ".jpg", so banners stored as GIF are
                    // requested as JPEG files.
                    imageUrl = imageUrl.replace(".gif", ".jpg");
                }
            }
        } catch (Exception ex) {
            AppUtils.log(ex);
        }

        return imageUrl;
    }

    /* GET SEARCH PRODUCT CATEGORY IMAGE*/
    public String getSearchProductCategoryImage(CategoryBO category) {
        // Category id 7 gives "<static>/itxwebstandard/images/buscador/7.jpg"; without a store the
        // result is an empty string.
        StoreBO store = DIManager.getAppComponent().getSessionData().getStore();
        return store != null ? String.format("%s/itxwebstandard/images/buscador/%s%s",
                store.getStaticUrl(), category.getId(), ".jpg") : "";
    }

    /**
     * Location used for the cart item images
     */
    public static XMediaLocation getXmediaLocationForCartImages() {
        // Cart, silhouette and recently viewed images all share this choice: CHECKOUT normally,
        // RELATED_PRODUCT when silhouettes come from related xmedia.
        XMediaLocation location = XMediaLocation.CHECKOUT;
        if (ResourceUtil.getBoolean(R.bool.should_get_silhouette_from_related_xmedia))
            location = XMediaLocation.RELATED_PRODUCT;
        return location;
    }

    public static XMediaLocation getSilhouetteLocation() {
        return MultimediaManager.getXmediaLocationForCartImages();
    }


    public XMediaLocation getRecentProductLocation() {
        return MultimediaManager.getXmediaLocationForCartImages();
    }


    /**
     * Obtain a list of customizable areas of a product
     */
    public List<CustomizableImageWithTextAreaBO> getCustomizableImageAreas(XMediaProduct product, String colorId, List<CustomizableProductAreaBO> customizableProductAreas, XMediaLocation location, View container) {

        // Returns a list, possibly empty but never null, of areas whose image URL resolved. With a
        // location, each xmedia location of the selected color becomes a candidate area. Without a
        // location, each requested area is matched against the selected media set directly.
        List<CustomizableImageWithTextAreaBO> customizableImageAreas = new ArrayList<>();

        XmediaBaseUrl baseUrl = createXmediaUrl(product, colorId, location, null);

        String basePath = baseUrl.getBaseUrl();
        StoreBO store = Session.store();
        // Nothing is built when the set has no base path, for example when the store or the
        // matching set is missing.
        if (!TextUtils.isEmpty(basePath) && store != null) {

            if (location != null) {
                XMediaInfoBO xMediaInfoSelected = baseUrl.getSelectedXmediaInfo();
                Integer setResult = baseUrl.getDefaultSet();
                if (xMediaInfoSelected != null && setResult != null) {

                    //Getting all the defined locations to show the color selects for the maxi picture
                    List<String> locations = product.getXLocationList(xMediaInfoSelected, setResult, location);
                    if (CollectionExtensions.isNotEmpty(locations)) {
                        for (String locationIdForThisColor : locations) {
                            CustomizableImageWithTextAreaBO imageUrl;
                            // The general-areas flag decides whether areas are matched against the
                            // given list by clazz or described by the xmedia info alone.
                            if (ResourceUtil.getBoolean(R.bool.customization_has_general_areas)) {
                                imageUrl = getCustomizableProductAreaByLocation(product, locationIdForThisColor, setResult, xMediaInfoSelected, store, customizableProductAreas,  container);
                            } else {
                                imageUrl = getCustomizableProductAreaByLocation(product, locationIdForThisColor, setResult, xMediaInfoSelected, store, container);
                            }
                            // The relative URL from the area is replaced by the full base-path URL
                            // with resize parameters before the area is kept.
                            if (imageUrl != null && !TextUtils.isEmpty(imageUrl.getImageUrl())) {
                                String completeImageUrl = prepareForAkamaiImage(basePath + imageUrl.getImageUrl(), container);
                                imageUrl.setImageUrl(completeImageUrl);
                                customizableImageAreas.add(imageUrl);
                            }

                        }
                    }
                }
            } else {
                // This branch iterates the given list, so a null list with a null location would
                // throw here; an empty list simply yields an empty result.
                for (CustomizableProductAreaBO customizableProductArea : customizableProductAreas) {
                    CustomizableImageWithTextAreaBO imageUrl = getCustomizableProductArea(baseUrl, customizableProductArea, store);
                    if (imageUrl != null && !TextUtils.isEmpty(imageUrl.getImageUrl())) {
                        String completeImageUrl = prepareForAkamaiImage(basePath + imageUrl.getImageUrl(), container);
                        imageUrl.setImageUrl(completeImageUrl);
                        customizableImageAreas.add(imageUrl);
                    }

                }

            }
        }

        return customizableImageAreas;
    }

    public String getTrendImageUrl(long id) {
        StoreBO store = StoreUtils.getStore();
        if (store != null) {
            // Trend id 42 gives "<static>/menu/trending/42.jpg"; without a store an empty string
            // is returned.
            return String.format("%s%s%s%s", store.getStaticUrl(), TRENDING_URL, id, DEFAULT_EXTENSION);
        }
        return "";
    }

    ///////////////////////////////////////////////////////
    ///////////////// Private methods /////////////////////
    ///////////////////////////////////////////////////////

    private XmediaBaseUrl createXmediaUrl(XMediaProduct product, String colorId, XMediaLocation location, String extraParam) {

        // Resolves the media set, xmedia info, gallery path and folder for a product and color.
        // With no store everything stays empty or null, and callers check the base path or the
        // selected info before using the result.
        XMediaInfoBO xMediaInfoSelected = null;
        Integer setResult = null;

        String basePath = "";
        String gallery = "";
        String folder = "";

        StoreBO store = Session.store();
        if (store != null) {

            // The set normally comes from the product and color; when BrandsUtils.isMassimo() is
            // true and the location is COLORCUT, the store's default set is used instead.
            setResult = product.getDefaultSet(store, colorId);
            if (BrandsUtils.isMassimo() && location != null && location.equals(XMediaLocation.COLORCUT)) {
                setResult = store.getxMedia().getDefaultStoreSet();
            }

            XMediaSetBO currentXmediaSet = null;
            List<XMediaSetBO> xmediaSets = store.getxMedia().getXmediaSets();
            // The first store set whose number equals the chosen set wins; if none matches, the
            // base path, gallery and folder stay empty and the selected info stays null.
            for (XMediaSetBO xmediaSet : xmediaSets) {
                if (setResult.equals(xmediaSet.getSet())) {
                    currentXmediaSet = xmediaSet;
                    break;
                }
            }


            if (currentXmediaSet != null) {
                basePath = currentXmediaSet.getBaseUri();
                xMediaInfoSelected = product.getXMediaInfo(colorId);
                gallery = xMediaInfoSelected.getPath();
                if (!TextUtils.isEmpty(currentXmediaSet.getFolder())) {
                    // A folder "big" becomes "/big/", and an empty folder becomes "/", so the
                    // folder always carries its surrounding slashes.
                    folder = "/" + currentXmediaSet.getFolder() + "/";
                } else {
                    folder = "/";
                }
            }
        }

        return new XmediaBaseUrl(basePath, gallery, folder, xMediaInfoSelected, setResult, extraParam);
    }

    /**
     * Scans the media items of the chosen set for a child matching the requested area and builds
     * the area from that child's customizable info. A child whose format has no allowed extension
     * ends the search with null.
     */
    private CustomizableImageWithTextAreaBO getCustomizableProductArea(XmediaBaseUrl baseUrl, CustomizableProductAreaBO customizableProductArea, StoreBO store) {
        XMediaInfoBO xMediaInfoSelected = baseUrl.getSelectedXmediaInfo();
        Integer setResult = baseUrl.getDefaultSet();
        CustomizableImageWithTextAreaBO imageCustomBO = null;

        if (xMediaInfoSelected != null) {
            List<XMediaItemBO> xmediaItems = xMediaInfoSelected.getXmediaItems();
            if (CollectionExtensions.isNotEmpty(xmediaItems)) {
                for (XMediaItemBO xmediaItem : xmediaItems) {

                    if(xmediaItem.getSet()!= null && xmediaItem.getSet().equals(setResult)) {
                        if (CollectionExtensions.isNotEmpty(xmediaItem.getMedias())) {
                            for (XMediaChildBO xmediaChild : xmediaItem.getMedias()) {

                                XMediaExtraInfoBO extraInfo = xmediaChild.getExtraInfo();
                                String customizationType = customizableProductArea.getType();
                                // The area matches either by its custom type or by the id derived from the clazz
                                boolean forceTypeCondition = !TextUtils.isEmpty(customizationType) && extraInfo != null && customizationType.equalsIgnoreCase(extraInfo.getCustomType());
                                // getAreaIdFromClazz returns null for unmapped clazz values, and
                                // equalsIgnoreCase(null) is false, so such children can still
                                // match through the custom type.
                                boolean idAreaCondition = customizableProductArea.getId().equalsIgnoreCase(getAreaIdFromClazz(xmediaChild.getClazz()));
                                if(xmediaChild.getExtraInfo()!=null && (forceTypeCondition || idAreaCondition)){
                                        String imageExtension = getExtension(store, xmediaChild);
                                        String timestamp = "?t=" + xmediaChild.getTimestamp();

                                        if (imageExtension == null) {
                                            return null;
                                        }

                                        // The URL is relative: media id, then "16", then the
                                        // extension and timestamp; getCustomizableImageAreas
                                        // prefixes the base path later.
                                        String urlAbsolute = xmediaChild.getIdMedia() + CUSTOMIZABLE_IMAGE_CODE + imageExtension + timestamp;

                                        XMediaExtraInfoCustomizableInfoBO customizableInfoBO = xmediaChild.getExtraInfo().getCustomizableInfo();
                                        if (customizableInfoBO != null) {

                                            // The display name is the translated area name, while
                                            // the raw name is passed separately as the second
                                            // field.
                                            String name = getHumanFriendlyNameFromArea(customizableProductArea.getName());

                                            imageCustomBO = new CustomizableImageWithTextAreaBO(
                                                    customizableProductArea.getId(),
                                                    customizableProductArea.getName(),
                                                    name,
                                                    customizableProductArea.getCustomizationType(),
                                                    AreaType.NO_TYPE,
                                                    urlAbsolute,
                                                    customizableInfoBO.getWidth(),
                                                    customizableInfoBO.getHeight(),
                                                    customizableInfoBO.getLeft(),
                                                    customizableInfoBO.getTop(),
                                                    customizableInfoBO.getRawDataBO().getReferenceWidth(),
                                                    customizableInfoBO.getRawDataBO().getReferenceHeight(),
                                                    extraInfo.getViewPort(),
                                                    customizableInfoBO.getAlign(),
                                                    customizableInfoBO.getTypographies(),
                                                    customizableInfoBO.getColors(),
                                                    customizableInfoBO.getTextLimit()
                                            );
                                            // This break leaves only the current item's media
                                            // loop, so a match in a later media item of the same
                                            // set replaces an earlier one.
                                            break;
                                        }
                                }
                            }

                        }
                    }

                }
            }
        }

        return imageCustomBO;
    }


    /**
     * A null or empty area gives "". Otherwise the area name is passed to the translations
     * repository both as the first argument and, through name, as the second.
     */
    private String getHumanFriendlyNameFromArea(String area) {
        String name = "";
        if (!TextUtils.isEmpty(area)) {
            name = area;
        }
        if (!TextUtils.isEmpty(area)) {
            name = DIManager.getAppComponent().getTranslationsRepository().getTranslations(area, name);
        }
        return name;
    }

    /**
     * Matches the media child of one location to an area from the given list by its clazz; no
     * image, no child, no extra info, no matching area or no customizable info all give null.
     */
    private CustomizableImageWithTextAreaBO getCustomizableProductAreaByLocation(XMediaProduct product, String locationIdForThisColor, Integer setResult, XMediaInfoBO xMediaInfoSelected, StoreBO store,  List<CustomizableProductAreaBO> customizableProductAreas, View view) {

        XmediaImageUrl imageUrlWithCodeInfo = getProductImageUrlByLocation(product, locationIdForThisColor, setResult, xMediaInfoSelected, store,view);
        if(imageUrlWithCodeInfo != null){
            XMediaChildBO xMediaChildBO = imageUrlWithCodeInfo.getXmediaChildBO();
            if(xMediaChildBO != null){

                CustomizableProductAreaBO customizableProductArea = getAreaFromClazz(customizableProductAreas, xMediaChildBO.getClazz());

                if (xMediaChildBO.getExtraInfo()!=null && customizableProductArea != null) {
                    XMediaExtraInfoCustomizableInfoBO customizableInfoBO = xMediaChildBO.getExtraInfo().getCustomizableInfo();
                    if (customizableInfoBO != null) {

                        // Areas without a customization type default to "EMBROIDERY".
                        String type = !TextUtils.isEmpty(customizableProductArea.getCustomizationType()) ? customizableProductArea.getCustomizationType() : "EMBROIDERY";
                        AreaType areaType = AreaType.NO_TYPE;
                        // The area type is derived from the area id only when the area-type
                        // resource flag is on; otherwise NO_TYPE is used.
                        if(ResourceUtil.getBoolean(R.bool.customizations__have_area_type))
                            areaType = AreaType.fromId(customizableProductArea.getId());

                        return new CustomizableImageWithTextAreaBO(
                                customizableProductArea.getId(),
                                customizableProductArea.getName(),
                                null,
                                type,
                                areaType,
                                imageUrlWithCodeInfo.getImageUrl(),
                                customizableInfoBO.getWidth(),
                                customizableInfoBO.getHeight(),
                                customizableInfoBO.getLeft(),
                                customizableInfoBO.getTop(),
                                getReferenceWidth(customizableInfoBO.getRawDataBO().getReferenceWidth()),
                                getReferenceHeight(customizableInfoBO.getRawDataBO().getReferenceHeight()),
                                null,
                                customizableInfoBO.getAlign(),
                                customizableInfoBO.getTypographies(),
                                customizableInfoBO.getColors(),
                                customizableInfoBO.getTextLimit()
                                );
                    }
                }
            }
        }
        return null;
    }

    /**
     * Describes the area purely from the xmedia data: id and name come from the customizable info,
     * the type from the extra info's data type, and typographies and colors from the extra info
     * rather than the customizable info.
     */
    private CustomizableImageWithTextAreaBO getCustomizableProductAreaByLocation(XMediaProduct product, String locationIdForThisColor, Integer setResult, XMediaInfoBO xMediaInfoSelected, StoreBO store, View view) {

        XmediaImageUrl imageUrlWithCodeInfo = getProductImageUrlByLocation(product, locationIdForThisColor, setResult, xMediaInfoSelected, store,view);
        if(imageUrlWithCodeInfo != null){
            XMediaChildBO xMediaChildBO = imageUrlWithCodeInfo.getXmediaChildBO();
            if(xMediaChildBO != null && xMediaChildBO.getExtraInfo()!=null){

                XMediaExtraInfoCustomizableInfoBO customizableInfoBO = xMediaChildBO.getExtraInfo().getCustomizableInfo();
                if (customizableInfoBO != null) {

                    return new CustomizableImageWithTextAreaBO(
                            customizableInfoBO.getId(),
                            customizableInfoBO.getName(),
                            null,
                            xMediaChildBO.getExtraInfo().getDataType(),
                            AreaType.NO_TYPE,
                            imageUrlWithCodeInfo.getImageUrl(),
                            customizableInfoBO.getWidth(),
                            customizableInfoBO.getHeight(),
                            customizableInfoBO.getLeft(),
                            customizableInfoBO.getTop(),
                            getReferenceWidth(customizableInfoBO.getRawDataBO().getReferenceWidth()),
                            getReferenceHeight(customizableInfoBO.getRawDataBO().getReferenceHeight()),
                            null,
                            customizableInfoBO.getAlign(),
                            xMediaChildBO.getExtraInfo().getTypographies(),
                            xMediaChildBO.getExtraInfo().getColors(),
                            customizableInfoBO.getTextLimit()
                    );
                }
            }
        }
        return null;
    }

    /**
     * A positive reference width is used as given; zero or negative falls back to the default
     * width dimension resource read as a float.
     */
    private float getReferenceWidth(float value) {
        TypedValue outValue = new TypedValue();
        ResourceUtil.getValue(R.dimen.customization_image_original_default_width, outValue, true);
        return value > 0 ? value : outValue.getFloat();
    }

    /**
     * Same rule for height: for example 0 yields the configured default height, while 600 stays
     * 600.
     */
    private float getReferenceHeight(float value) {
        TypedValue outValue = new TypedValue();
        ResourceUtil.getValue(R.dimen.customization_image_original_default_height, outValue, true);
        return value > 0 ? value : outValue.getFloat();
    }

    /**
     * A null clazz, or one with no mapped id, gives null. Otherwise the first area whose id equals
     * the mapped id, ignoring case, is returned.
     */
    private CustomizableProductAreaBO getAreaFromClazz(List<CustomizableProductAreaBO> customizableProductAreas, Integer clazz) {

        if (clazz != null) {
            String idFromClazz = getAreaIdFromClazz(clazz);
            if (!TextUtils.isEmpty(idFromClazz)) {
                return CollectionsKt.firstOrNull(customizableProductAreas, it -> it.getId().equalsIgnoreCase(idFromClazz));
            }
        }

        return null;
    }

    /**
     * Maps media clazz values to area ids: 14 and 23 give "0", 15 and 24 give "1", 16 and 25 give
     * "2", 17 gives "3", 18 gives "4", 19 gives "5", and any other value gives null.
     */
    private String getAreaIdFromClazz(Integer clazz) {
        String id = null;
        switch (clazz){
            case 14:
            case 23:
                id = "0";
                break;
            case 15:
            case 24:
                id = "1";
                break;
            case 16:
            case 25:
                id = "2";
                break;
            case 17:
                id = "3";
                break;
            case 18:
                id = "4";
                break;
            case 19:
                id = "5";
                break;
            default: break;
        }


        return id;
    }

    /**
     * Return payment method image path
     *
     * @param paymentMethod
     * @return
     */
    public String getPaymentMethodImagePath(PaymentMethod paymentMethod) {
        // Returns null when the method or its code is missing; otherwise the path prefix from
        // resources plus the code and ".png", with special names for the Israel gift card and
        // bigger images.
        String paymentMethodImagePath = null;
        if (paymentMethod != null && paymentMethod.getPaymentMethodCode() != null) {
            // Israel gift cards have their own image
            if (isIsraelGiftImageCard(paymentMethod)) {
                // Code "9" becomes "<prefix>9_IL.png"; code "09" also passes the numeric check and
                // becomes "<prefix>09_IL.png".
                paymentMethodImagePath = ResourceUtil.getString(R.string.payment_method_image_path) + paymentMethod.getPaymentMethodCode() + ISRAEL_IMAGE_CODE + EXTENSION_PNG;
            } else {
                // The bigger "@3x" image is only used for PaymentMethodBO instances; other
                // PaymentMethod implementations always get the standard image even with the flag
                // on.
                if(ResourceUtil.getBoolean(R.bool.should_use_bigger_payment_method_image) && paymentMethod instanceof PaymentMethodBO) {
                    paymentMethodImagePath = getPaymentMethodBiggerImagePath((PaymentMethodBO) paymentMethod);
                }else {
                    paymentMethodImagePath = ResourceUtil.getString(R.string.payment_method_image_path) + paymentMethod.getPaymentMethodCode() + EXTENSION_PNG;
                }
            }
        }
        return paymentMethodImagePath;
    }

    public String getPaymentMethodBiggerImagePath(PaymentMethodBO paymentMethod) {
        String paymentMethodImagePath = null;
        if (paymentMethod != null && paymentMethod.getPaymentMethodCode() != null) {
            paymentMethodImagePath = ResourceUtil.getString(R.string.payment_method_image_path) + paymentMethod.getPaymentMethodCode() + MAX_IMG_RESOLUTION + EXTENSION_PNG;
        }
        return paymentMethodImagePath;
    }

    private boolean isIsraelGiftImageCard(PaymentMethod paymentMethod) {
        // Requires the country to be Israel and a numeric code equal to 9; the numeric check runs
        // first, so non-numeric codes never reach parseInt.
        return  CountryUtils.isIsrael() && StringExtensions.isNotEmpty(paymentMethod.getPaymentMethodCode()) && StringExtensions.isANumber(paymentMethod.getPaymentMethodCode())
                && 9 == Integer.parseInt(paymentMethod.getPaymentMethodCode());
    }

    /**
     * Decides whether a candidate dimension (candidateValue) beats the current one (currentValue) for a target
     * (compareValue). A candidate wins if it is below the target but larger than the current one,
     * if it equals the target, if it is above the target while the current one is below, or if
     * both are above and the candidate is smaller. With target 1080: current 800 and candidate
     * 1200 gives true; current 1200 and candidate 1500 gives false; current 1200 and candidate
     * 1100 gives true.
     */
    private boolean isABetterImageSize(int candidateValue, int currentValue, int compareValue) {
        // An exact match with the target always wins, even over a current value that already
        // equals it, so among equal candidates the last one is kept.
        return (candidateValue < compareValue && currentValue < candidateValue) || candidateValue == compareValue ||
                (candidateValue > compareValue && currentValue < compareValue) || (candidateValue > compareValue && currentValue > compareValue && candidateValue < currentValue);
    }


    /**
     * The number is the size segment written into image URLs. Several entries share a number:
     * PANORAMIC, GRID and GRID_LOOKBOOK are all 4, MINI and COLOR are both 5, so comparing sizes
     * cannot tell them apart.
     */
    public enum ImageSize {
        MEGA_ZOOM(1), ZOOM(2), DETAIL(3), PANORAMIC(4), GRID(4), MINI(5), COLOR(5), GRID_LOOKBOOK(4);
        private int size;
        ImageSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }
}
