/*
 * Searches for pickup points near a location and turns the server lists into filtered,
 * distance-sorted business objects. createCall may geocode the search term and write the resulting
 * coordinates back into the same RequestValues. onSuccess then reuses those coordinates to sort by
 * distance and to fetch drop points, so both steps must receive the same request object. Resource
 * booleans choose the trailing request arguments, whether blocked or non-pickup points are
 * dropped, and whether drop point provider data is merged in.
 */
package es.braratra.elvatec.task.usecases

import android.location.Geocoder
import android.location.Location
import android.text.TextUtils

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.bo.DeliveryPointListBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.dto.`object`.DeliveryPointDTO
import es.braratra.elvatec.data.dto.response.DeliveryPointListDTO
import es.braratra.elvatec.data.mapper.DeliveryPointMapper
import es.braratra.elvatec.data.ws.AddressWs
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ResourceUtil

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response
import es.braratra.elvatec.util.location.buildLocation
import es.braratra.elvatec.util.location.findDistanceAndSort

class GetWsDeliveryPointList @Inject constructor() : UltimateUseCaseWS<GetWsDeliveryPointList.RequestValues, GetWsDeliveryPointList.ResponseValue, DeliveryPointListDTO>() {

    companion object {
        /**
         * Value of pickUpType that marks a delivery point as a drop point; only points with this
         * type get provider data copied from the drop point list.
         */
        const val PICKUP_TYPE_DROP_POINT = 6
    }

    @Inject lateinit var addressWs: AddressWs
    @Inject lateinit var dropPointListUC: GetWsDropPointsListUC
    @Inject lateinit var sessionData: SessionData


    /**
     * The latitude and longitude constructor arguments are copied into mutable vars so that
     * createCall can overwrite them with geocoded coordinates.
     */
    class RequestValues(latitude: Double?, longitude: Double?, val city: String,
                        val postalCode: String, val searchTerm: String,
                        val radioMax: String, val openingHoursFilter: String? = null) : UseCase.RequestValues() {

        var longitude: Double? = null
        var latitude: Double? = null

        init {
            this.latitude = latitude
            this.longitude = longitude
        }
    }

    class ResponseValue(var response: DeliveryPointListBO?) : UseCase.ResponseValue

    /**
     * Geocoder lookups block, so this runs on whatever thread the base class uses to build the
     * call.
     */
    override fun createCall(requestValues: RequestValues): Call<*> {
        val geocoder = Geocoder(QuaravoApplication.get(), Locale.getDefault())
        val countryName = sessionData.store.countryName
        val selectedLocation = requestValues.searchTerm


        // When a location is selected in autocomplete search, we should search the latlong of selected location instead of current location.
        if (shouldUseUserLatLongFromSearchTerm(requestValues)) {
            try {
                // The query is the search term plus the cleaned store country name, and at most
                // one result is requested; with no result or an IOException, the coordinates the
                // caller passed in stay unchanged.
                val addressList = geocoder.getFromLocationName("${requestValues.searchTerm}, ${CountryUtils.getCleanCountryName(countryName)}", 1)
                if (!addressList.isNullOrEmpty()) {
                    requestValues.longitude = addressList[0].longitude
                    requestValues.latitude = addressList[0].latitude
                }
            } catch (e: IOException) {
                AppUtils.log(e)
            }
        }

        val call: Call<DeliveryPointListDTO>
        // Both branches send identical arguments except the last two, which are true when the
        // resource flag is set and null otherwise.
        if(ResourceUtil.getBoolean(R.bool.should_hide_no_pickup_stores_on_checkout)) {
            call = addressWs.getDeliveryPointList(sessionData.store.id, sessionData.store.countryCode, requestValues.longitude.toString(),
                    requestValues.latitude.toString(),
                    requestValues.city, requestValues.postalCode, "", requestValues.radioMax,
                    true, true, requestValues.openingHoursFilter, true, true)
        } else {
            call = addressWs.getDeliveryPointList(sessionData.store.id, sessionData.store.countryCode, requestValues.longitude.toString(),
                    requestValues.latitude.toString(),
                    requestValues.city, requestValues.postalCode, "", requestValues.radioMax,
                    true, true, requestValues.openingHoursFilter, null, null)
        }

        return call
    }

    /**
     * Any non-empty search term triggers geocoding; an empty string keeps the caller's
     * coordinates.
     */
    private fun shouldUseUserLatLongFromSearchTerm(requestValues: RequestValues): Boolean {
        return !TextUtils.isEmpty(requestValues.searchTerm)
    }

    override fun onSuccess(req: RequestValues, response: Response<DeliveryPointListDTO?>?, callback: UseCase.UseCaseCallback<ResponseValue>?) {
        // A null response or null body is treated as an empty DTO, so all three lists come out
        // empty and the callback still reports success.
        val responseDto = response?.body() ?: DeliveryPointListDTO()

        val responseBO = DeliveryPointListBO()
        responseBO.favouritePickupPoints = map(responseDto.favouritePickupPoints)
        responseBO.lastPickupPoints = map(responseDto.lastPickupPoints)
        responseBO.closerPickupPoints = map(responseDto.closerPickupPoints)

        // Only favourite and closer points are sorted by distance; last pickup points keep the
        // order the server sent.
        val location = getLocation(req)
        if (location != null) {
            responseBO.favouritePickupPoints = findDistanceAndSort(responseBO.favouritePickupPoints, location)
            responseBO.closerPickupPoints = findDistanceAndSort(responseBO.closerPickupPoints, location)
        }

        // Filtering runs after sorting, so surviving points keep their distance order; only points
        // that are not blocked and allow pickup remain.
        if (!ResourceUtil.getBoolean(R.bool.should_show_disabled_stores)) {
            responseBO.closerPickupPoints = responseBO.closerPickupPoints.filter { deliveryPoint ->
                !deliveryPoint.isBlocked && deliveryPoint.isPickUpAllowed
            }
            responseBO.favouritePickupPoints = responseBO.favouritePickupPoints.filter { deliveryPoint ->
                !deliveryPoint.isBlocked && deliveryPoint.isPickUpAllowed
            }
            responseBO.lastPickupPoints = responseBO.lastPickupPoints.filter { deliveryPoint ->
                !deliveryPoint.isBlocked && deliveryPoint.isPickUpAllowed
            }
        }

        // The drop point request runs synchronously inside this callback; if it fails, it yields
        // null and the points are left without provider data.
        if (ResourceUtil.getBoolean(R.bool.delivery_point__load_droppoint_image_from_url)) {
            completeDeliveryPointsWithIconInfo(requestDropPointsSynchronously(req), responseBO)
        }
        callback?.onSuccess(ResponseValue(responseBO))
    }

    /**
     * Mutates the given responseBO in place and returns that same object; the caller ignores the
     * return value.
     */
    private fun completeDeliveryPointsWithIconInfo(dropPoints: List<DropPointBO>?, responseBO: DeliveryPointListBO): DeliveryPointListBO {
        if (dropPoints != null) {
            responseBO.closerPickupPoints.forEach { deliveryPoint ->
                setDropPointParamsInDeliveryPoint(deliveryPoint, dropPoints)
            }
            responseBO.favouritePickupPoints.forEach { deliveryPoint ->
                setDropPointParamsInDeliveryPoint(deliveryPoint, dropPoints)
            }
            responseBO.lastPickupPoints.forEach { deliveryPoint ->
                setDropPointParamsInDeliveryPoint(deliveryPoint, dropPoints)
            }
        }
        return responseBO
    }

    /**
     * A delivery point matches when its id, converted to a string, equals a drop point's id, and
     * the first match wins. For example, id 42 with pickUpType 6 matches drop point id "42" and
     * takes its networkTypeDesc and provider. Other types, or points with no match, are left
     * untouched.
     */
    private fun setDropPointParamsInDeliveryPoint(deliveryPoint: DeliveryPointBO, dropPointList: List<DropPointBO>?) {
        dropPointList?.takeIf { deliveryPoint.pickUpType == PICKUP_TYPE_DROP_POINT }?.let {
            it.firstOrNull {
                it.id == deliveryPoint.id?.toString()
            }?.let {
                deliveryPoint.run {
                    networkTypeDesc = it.networkTypeDesc
                    provider = it.provider
                }
            }
        }
    }

    /**
     * We need the image url of drop points. so getting the dropPoint list synchronously.
     */
    private fun requestDropPointsSynchronously(requestValues: RequestValues): List<DropPointBO>? {
        // Any Throwable from the synchronous call, or from reading its result, is logged, and the
        // function returns null instead of propagating it.
        return runCatching {
            with(GetWsDropPointsListUC.RequestValues(requestValues.latitude, requestValues.longitude)) {
                return@runCatching dropPointListUC.executeSynchronous(this).response?.dropPointBOs
            }
        }.getOrElse { e ->
            AppUtils.log(e)
            return null
        }
    }

    /**
     * Both coordinates must be present; if either one is null, onSuccess skips distance sorting.
     */
    private fun getLocation(req: RequestValues): Location? {
        if (req.latitude != null && req.longitude != null) {
            return buildLocation(req.latitude!!, req.longitude!!)
        }
        return null
    }

    /**
     * Copies the mapper's output into a new ArrayList.
     */
    private fun map(response: List<DeliveryPointDTO>): List<DeliveryPointBO> {
        val deliveryPointsList = ArrayList<DeliveryPointBO>()
        val deliveryPoints = response.let {
            DeliveryPointMapper.dtoToBO(it)
        }
        deliveryPointsList.apply {
            addAll(deliveryPoints)
        }
        return deliveryPointsList
    }
}
