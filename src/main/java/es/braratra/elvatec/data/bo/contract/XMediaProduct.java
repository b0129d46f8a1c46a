package es.braratra.elvatec.data.bo.contract;

import java.util.ArrayList;
import java.util.List;

import es.braratra.elvatec.constants.enums.XMediaLocation;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.XMediaChildBO;
import es.braratra.elvatec.data.bo.XMediaConfigBO;
import es.braratra.elvatec.data.bo.XMediaItemBO;
import es.braratra.elvatec.data.bo.XMediaLocationBO;
import es.braratra.elvatec.data.bo.product.ImageBO;
import es.braratra.elvatec.data.bo.product.XMediaInfoBO;

/**
 * Anything whose pictures are described by XMedia (a product, a cart line). The XMedia lookups
 * are shared: an implementation only gives its reference, its XMedia list, its fallback image and
 * its colour.
 */
public interface XMediaProduct {

	String getReference();

	List<XMediaInfoBO> getXMedias();

	ImageBO getValidImage();

	String getDefaultImageType();

	/**
	 * The colour used when a lookup is asked for no colour.
	 */
	String getCurrentColorId();

	/**
	 * The set that the product asks for, else the store's default set, else the set of the first
	 * XMedia item of the colour.
	 */
	default Integer getDefaultSet(StoreBO store, String colorId) {
		Integer set = getOwnDefaultSet();
		if (set != null) {
			return set;
		}
		XMediaConfigBO config = store != null ? store.getxMedia() : null;
		if (config != null && config.getDefaultStoreSet() != null) {
			return config.getDefaultStoreSet();
		}
		XMediaInfoBO info = getXMediaInfo(colorId);
		if (info != null && info.getXmediaItems() != null) {
			for (XMediaItemBO item : info.getXmediaItems()) {
				if (item != null && item.getSet() != null) {
					return item.getSet();
				}
			}
		}
		return 0;
	}

	/**
	 * The set fixed by the product itself, null when it has none.
	 */
	default Integer getOwnDefaultSet() {
		return null;
	}

	/**
	 * The XMedia of the colour (the current colour when colorId is null); the first one when no
	 * colour matches; null without XMedia.
	 */
	default XMediaInfoBO getXMediaInfo(String colorId) {
		List<XMediaInfoBO> xmedias = getXMedias();
		if (xmedias == null || xmedias.isEmpty()) {
			return null;
		}
		String wanted = colorId != null ? colorId : getCurrentColorId();
		if (wanted != null) {
			for (XMediaInfoBO info : xmedias) {
				if (info != null && wanted.equals(info.getColorCode())) {
					return info;
				}
			}
		}
		return xmedias.get(0);
	}

	/**
	 * The media ids listed for the location in the given set, in their order. Empty when there are
	 * none.
	 */
	default List<String> getXLocationList(XMediaInfoBO xMediaInfo, Integer set, XMediaLocation location) {
		List<String> result = new ArrayList<>();
		if (xMediaInfo == null || xMediaInfo.getXmediaLocations() == null || location == null) {
			return result;
		}
		for (XMediaLocationBO locationSet : xMediaInfo.getXmediaLocations()) {
			if (locationSet != null && (set == null || set.equals(locationSet.getSet()))
					&& locationSet.getLocation() != null && locationSet.getLocation() == location.getId()
					&& locationSet.getMediaLocations() != null) {
				result.addAll(locationSet.getMediaLocations());
			}
		}
		return result;
	}

	/**
	 * The first media id listed for the location, null when there is none.
	 */
	default String getXLocation(XMediaInfoBO xMediaInfo, Integer set, XMediaLocation location) {
		List<String> locations = getXLocationList(xMediaInfo, set, location);
		return locations.isEmpty() ? null : locations.get(0);
	}

	/**
	 * The media of the set whose id is the location id (or ends with "_" + location id, for the
	 * short ids that defaultImageType holds). With a preferred clazz, a media of that clazz wins
	 * over the others; onlyPreferredClazz then refuses any other.
	 */
	default XMediaChildBO getMediaChild(XMediaInfoBO xMediaInfo, Integer set, String locationId, boolean onlyPreferredClazz, Integer preferredClazz) {
		if (xMediaInfo == null || xMediaInfo.getXmediaItems() == null || locationId == null) {
			return null;
		}
		XMediaChildBO found = null;
		for (XMediaItemBO item : xMediaInfo.getXmediaItems()) {
			if (item == null || item.getMedias() == null || (set != null && !set.equals(item.getSet()))) {
				continue;
			}
			for (XMediaChildBO media : item.getMedias()) {
				if (media == null || media.getIdMedia() == null) {
					continue;
				}
				boolean sameLocation = locationId.equals(media.getIdMedia()) || media.getIdMedia().endsWith("_" + locationId)
						|| media.getIdMedia().contains("_" + locationId + "_");
				if (!sameLocation) {
					continue;
				}
				if (preferredClazz == null || preferredClazz.equals(media.getClazz())) {
					return media;
				}
				if (found == null && !onlyPreferredClazz) {
					found = media;
				}
			}
		}
		return found;
	}
}
