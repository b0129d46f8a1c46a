/*
 * Groups the delivery points offered to the user into three lists: closest, favourites and last
 * used. Each list starts empty rather than null, and the getters return the held list itself, so
 * adding to it changes this object. A setter given null replaces the list with null.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The delivery points offered to the user: the closest ones, the favourites and the last used.
 */
public class DeliveryPointListBO {

	private List<DeliveryPointBO> closerPickupPoints = new ArrayList<>();
	private List<DeliveryPointBO> favouritePickupPoints = new ArrayList<>();
	private List<DeliveryPointBO> lastPickupPoints = new ArrayList<>();

	public DeliveryPointListBO() {
	}

	public List<DeliveryPointBO> getCloserPickupPoints() {
		return closerPickupPoints;
	}

	public void setCloserPickupPoints(List<DeliveryPointBO> closerPickupPoints) {
		this.closerPickupPoints = closerPickupPoints;
	}

	public List<DeliveryPointBO> getFavouritePickupPoints() {
		return favouritePickupPoints;
	}

	public void setFavouritePickupPoints(List<DeliveryPointBO> favouritePickupPoints) {
		this.favouritePickupPoints = favouritePickupPoints;
	}

	public List<DeliveryPointBO> getLastPickupPoints() {
		return lastPickupPoints;
	}

	public void setLastPickupPoints(List<DeliveryPointBO> lastPickupPoints) {
		this.lastPickupPoints = lastPickupPoints;
	}

}
