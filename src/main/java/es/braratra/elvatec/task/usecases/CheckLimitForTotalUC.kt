package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject

/**
 * Whether a cart's total (in cents) is over the most that the store lets one order reach (its
 * "MAX_AMOUNT_FOR_ORDER" setting, in cents; no setting: no limit).
 */
class CheckLimitForTotalUC @Inject constructor() : UseCase<CheckLimitForTotalUC.RequestValues, CheckLimitForTotalUC.ResponseValue>() {

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        val limit = AppConfiguration.getMaxAmountForOrderValue().trim().toLongOrNull()?.takeIf { it > 0 }
        val total = requestValues.total ?: 0L
        callback.onSuccess(ResponseValue(limit != null && total > limit, limit))
    }

    class RequestValues(val total: Long?) : UseCase.RequestValues()

    class ResponseValue(val isOverLimit: Boolean, val limit: Long?) : UseCase.ResponseValue
}
