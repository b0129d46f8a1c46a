package es.braratra.elvatec.data.bo.contract;

/**
 * Something the user can travel to (a store, a drop point): the distance to it, as a number in
 * metres and as text, and the travel time as text.
 */
public interface TravelObject {

	float getTravelDistanceFloat();

	void setTravelDistanceFloat(float travelDistanceFloat);

	String getTravelDistance();

	void setTravelDistance(String travelDistance);

	String getTravelTime();

	void setTravelTime(String travelTime);
}
