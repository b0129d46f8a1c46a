package es.braratra.elvatec.ui.gift.repository

import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.mapper.GiftCardMovementMapper
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsGiftCardMovementsListUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler

import javax.inject.Inject

/**
 * Gift card repository to be able to use in [es.braratra.elvatec.ui.gift.viewmodel.GiftCardMovementViewModel]
 */
class GiftCardRepository {

    @Inject
    lateinit var giftCardMovementsListUC: GetWsGiftCardMovementsListUC

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    /**
     * Fields are lateinit and filled only by this injection, so getGiftCardMovementList must not
     * run before construction finishes.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Get movements from a gift card to be able to check their current balance
     *
     * @param giftCardGuid Gift card guid to check
     * @param balance Current balance of gift card to calculate first gift card movement
     */
    fun getGiftCardMovementList(giftCardGuid: String?,
                                balance: Float,
                                repositoryCallback: RepositoryCallback<List<GiftCardMovementBO>>) {

        // Loading is always emitted first, even for a null guid, so observers see loading and then
        // either a result or an error.
        repositoryCallback.onChange(Resource.loading())
		
		// A null guid never reaches the use case and ends in a default error rather than a
		// use-case error.
		if (null != giftCardGuid) {
			useCaseHandler.execute(this.giftCardMovementsListUC,
					GetWsGiftCardMovementsListUC.RequestValues(giftCardGuid),
					object: UseCase.UseCaseCallback<GetWsGiftCardMovementsListUC.ResponseValue> {

						override fun onSuccess(response: GetWsGiftCardMovementsListUC.ResponseValue) {

							val movementsList = response.giftCardMovementBOList

                            // We need to calculate the current balance of card to show in first item
							val correctBalanceMovementsList = GiftCardMovementMapper.calculateCurrentBalance(movementsList, balance)

							// The list sent to observers is the mapped one with the balance
							// applied, not the raw response list.
							repositoryCallback.onChange(Resource.success(correctBalanceMovementsList))
						}

						override fun onError(error: UseCaseErrorBO) {
							repositoryCallback.onChange(Resource.error(error))
						}
					})
		} else {
			repositoryCallback.onChange(Resource.defaultError())
		}
    }
}
