/*
 * Builds image URLs for this variant by overriding MultimediaManager's naming. Category and home
 * slide images are joined onto the static URL with fixed size suffixes, and panoramic grid images
 * onto the image base URL, with timestamps appended as query parameters.
 */
package es.braratra.elvatec.manager;

import es.braratra.elvatec.data.bo.AttachmentBO;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.product.ImageBO;

public class UterqueMultimediaManager extends MultimediaManager {

	@Override
	public String getCategoryImageUrl(CategoryBO categoryBO) {
		// Uses only the first attachment, so an empty attachment list throws.
		AttachmentBO attachmentBO = categoryBO.getAttachments().get(0);
		return getStaticUrl() + attachmentBO.getPath() + "_small.jpg?ts=" + attachmentBO.getTimestamp();
	}

	@Override
	public String getHomeSlideImageUrl(String path) {
		return getStaticUrl() + path + "_large.jpg";
	}

	@Override
	protected String getProductColorImageFallbackUrl(String colorCode, ImageBO imageBO) {
		// The fallback is the plain color image URL; the image comes before the color code in this
		// call.
		return getColorImageUrl(imageBO, colorCode);
	}

    @Override
    public String getProductPanoramicGridImageUrl(ImageBO imageBO, String colorCode) {

        String imagePath = getImagePath(imageBO, colorCode)
                + "_7_1_" + MultimediaManager.ImageSize.PANORAMIC.getSize();


		// For example, an image path p gives p_7_1_ followed by the panoramic size, then .jpg?t=
		// and the image timestamp.
		imagePath += ".jpg" + "?t=" + imageBO.getTimestamp();

		return getImageBaseUrl() + imagePath;
	}

}
