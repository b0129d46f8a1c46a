/*
 * Adapts two place lookup use cases to repository callbacks: one searches places by text, and the
 * other fetches details for a chosen place id. Each call runs its use case through the shared
 * handler. It then converts the result into a Resource, with success carrying the business object
 * and failure carrying the use-case error.
 */
package es.braratra.elvatec.data.repository.places_autocomplete

import es.braratra.elvatec.data.bo.PlacesAutocompleteDetailBO
import es.braratra.elvatec.data.bo.PlacesAutocompleteResponseBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.PlacesAutocompleteUC
import es.braratra.elvatec.task.usecases.PlacesDetailUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject

class PlacesAutocompleteRepository {

    @Inject
    lateinit var placesAutocompleteUC: PlacesAutocompleteUC
    @Inject
    lateinit var placesDetailUC: PlacesDetailUC
    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    /**
     * The lateinit use cases and handler are injected here and must be set before either lookup
     * method is called.
     */
    init {
        DIManager.getAppComponent().inject(this)
    }

    fun getPlacesAutocomplete(searchTerm: String, callback: RepositoryCallback<PlacesAutocompleteResponseBO>) {
        useCaseHandler.execute(placesAutocompleteUC, PlacesAutocompleteUC.RequestValues(searchTerm),
                object : UseCase.UseCaseCallback<PlacesAutocompleteUC.ResponseValue> {
                    // Passes the business object straight through, with no filtering or caching
                    // here.
                    override fun onSuccess(response: PlacesAutocompleteUC.ResponseValue) {
                        callback.onChange(Resource.success(response.placesAutocompleteResponseBO))
                    }

                    // Errors are wrapped with defaultError, so callers get the same error shape
                    // from both lookups.
                    override fun onError(error: UseCaseErrorBO) {
                        callback.onChange(Resource.defaultError(error))
                    }
                })
    }

    /**
     * Follows the same flow as getPlacesAutocomplete but is keyed by a place id instead of a
     * search term.
     */
    fun getPlacesDetail(idPlaces: String, callback: RepositoryCallback<PlacesAutocompleteDetailBO>) {
        useCaseHandler.execute(placesDetailUC, PlacesDetailUC.RequestValues(idPlaces),
                object : UseCase.UseCaseCallback<PlacesDetailUC.ResponseValue> {
                    override fun onSuccess(response: PlacesDetailUC.ResponseValue) {
                        callback.onChange(Resource.success(response.placesAutocompleteDetailBO))
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        callback.onChange(Resource.defaultError(error))
                    }
                })
    }

}
