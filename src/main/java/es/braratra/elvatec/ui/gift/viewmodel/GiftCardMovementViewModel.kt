/*
 * Gives gift card movements to the UI as LiveData of Resource, which GiftCardRepository fills
 * through a callback. Each call to getGiftCardLiveData starts a new request but returns the same
 * LiveData instance. Observers therefore see every state of every request in turn.
 */
package es.braratra.elvatec.ui.gift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.gift.repository.GiftCardRepository
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class GiftCardMovementViewModel : ViewModel() {

	@Inject
	lateinit var giftCardRepository: GiftCardRepository

	/**
	 * One instance is shared by all requests, and each repository update replaces its value.
	 */
	private val giftCardMovementLiveData = QuaravoLiveData<Resource<List<GiftCardMovementBO>>>()

	init {
		DIManager.getAppComponent().inject(this)
	}

	/**
	 *  Get LiveData to check gift card movements
	 */
	fun getGiftCardLiveData(giftCardGuid: String?, balance: Float): LiveData<Resource<List<GiftCardMovementBO>>> {

		// The request starts before the LiveData is returned. An observer added afterwards still
		// gets the latest value.
		requestGiftCardMovements(giftCardGuid, balance)

		return giftCardMovementLiveData
	}

	private fun requestGiftCardMovements(giftCardGuid: String?, balance: Float) {

		giftCardRepository.getGiftCardMovementList(giftCardGuid, balance, object : RepositoryCallback<List<GiftCardMovementBO>>{

			override fun onChange(resource: Resource<List<GiftCardMovementBO>>) {
				giftCardMovementLiveData.value = resource
			}
		})
	}
}
