/*
 * Gets all of its behaviour from GetHomeWidgetUC and changes only the spot key used for the
 * request.
 */
package es.braratra.elvatec.task.usecases;

import javax.inject.Inject;

import retrofit2.Call;

public class GetAppsHomeWidgetUC extends GetHomeWidgetUC {

    @Inject
    public GetAppsHomeWidgetUC() {
    }

    @Override
    public Call createCall(RequestValues requestValues) {
        return spotWs.getMSpot(requestValues.storeId, requestValues.catalogId, "UT3_ESpot_Apps_Home");
    }
}
