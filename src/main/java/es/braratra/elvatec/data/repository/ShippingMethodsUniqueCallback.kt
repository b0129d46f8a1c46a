/*
 * Turns the result of the non-grouped unique shipping-methods use case into a value in the
 * repository's bunchOfShippingMethodsLiveData. On success the methods are copied into a LinkedList
 * and may be filtered for same-day delivery. They are then either paired with the repository's
 * stored promotions, or preloaded and filtered by exclusion reasons, before being posted. On error
 * an error Resource is posted.
 */
package es.braratra.elvatec.data.repository

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.WaitingRoomErrorResponseBO
import es.braratra.elvatec.task.usecases.GetWsNonGrouppedShippingMethodsUniqueUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.ui.cart.util.ShippingMethodUtils
import es.braratra.elvatec.util.ResourceUtil
import java.util.LinkedList

internal class ShippingMethodsUniqueCallback(private val repository: ShippingRepository) : UseCase.UseCaseCallback<GetWsNonGrouppedShippingMethodsUniqueUC.ResponseValue> {
    override fun onSuccess(response: GetWsNonGrouppedShippingMethodsUniqueUC.ResponseValue?) {
        response?.shippingMethods?.let {
            val methodsToAnalyze: LinkedList<ShippingMethodBO>
            // Same-day filtering applies only when the boolean resource flag is true and
            // shouldShowShippingMethodsFiltered returns false. Otherwise the list is copied
            // unchanged.
            if (ResourceUtil.getBoolean(R.bool.filter_sameday_because_of_standarspecial)
                    && !ShippingMethodUtils.shouldShowShippingMethodsFiltered(it)) {
                methodsToAnalyze = repository.filterSameDayShippingMethodIfNeeds(LinkedList(it))
            } else {
                methodsToAnalyze = LinkedList(it)
            }
            // Check if we must need promotions
            if (repository.shouldCallShippingMethodsPromotions) {
                var methods: MutableList<out ShippingMethodBO> = methodsToAnalyze
                val promotions = repository.shippingPromotions
                methods = repository.associateShippingWithPromotions(promotions, methods)
                repository.bunchOfShippingMethodsLiveData.value = Resource.success(methods)
            } else if (repository.bunchOfShippingMethodsLiveData.value != null) {
                repository.preLoadSpotShipping(methodsToAnalyze)
                val methods = repository.filterShippingMethodsByExclusionReasons(methodsToAnalyze)
                repository.bunchOfShippingMethodsLiveData.value = Resource.success(methods)
            }
        }
    }

    override fun onError(error: UseCaseErrorBO) {
        if (error is WaitingRoomErrorResponseBO) {
            repository.notifySmartWaitingRoomError(error)
        }
        // The error Resource carries whatever data the LiveData already holds.
        repository.bunchOfShippingMethodsLiveData.setValue(Resource.error(error, Resource.getData(repository.bunchOfShippingMethodsLiveData)))
    }
}
