/*
 * Loads a size guide from a remote spot as soon as a view is attached, shows a loading state while
 * it waits, then passes the parsed guide or a default error text to the view. Both callbacks clear
 * the loading state, and neither does anything once isFinished() reports true.
 */
package es.braratra.elvatec.ui.product.presenter;

import android.app.Activity;

import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.UseCaseErrorDTO;
import es.braratra.elvatec.data.dto.response.SpotSizeGuideBO;
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.category.controller.CategoryManager;
import es.braratra.elvatec.ui.product.contract.AlternativeSizeGuideContract;
import es.braratra.elvatec.util.mspots.MSpotsManager;

import javax.inject.Inject;

public class AlternativeSizeGuidePresenter extends BasePresenter<AlternativeSizeGuideContract.View> {

    @Inject
    MSpotsManager mSpotsManager;
    @Inject
    CategoryManager categoryManager;
    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    SessionData sessionData;

    @Inject
    public AlternativeSizeGuidePresenter() {
        // Required empty public constructor
    }

    @Override
    public void initializeView(AlternativeSizeGuideContract.View view) {
        super.initializeView(view);
        
        requestSizeSpot();
    }

    private void requestSizeSpot(){
        view.setLoading(true);

        // The request is asynchronous, and either onValueReceived or onCallFailed ends the loading
        // state started just above.
        mSpotsManager.getMSpotValue("UT3_ESpot_SizeGuide", true, new MSpotsManager.MSpotValueListener() {
            @Override
            public void onValueReceived(String mSpotId, String value) {
                if (!isFinished()) {
                    view.setLoading(false);
                    SpotSizeGuideBO sizeGuide = mSpotsManager.parseValue(value, SpotSizeGuideBO.class);
                    Activity activity = view.getActivity();
                    if(activity != null && !activity.isFinishing()){
                        // The SECTION extra picks the guide variant, and the flag is true only
                        // when the extra equals "1". A missing extra compares false through the
                        // null-safe equals. The guide is delivered only while the activity exists
                        // and is not finishing.
                        sizeGuide = SpotSizeGuideBO.getPrimarySpotSizeGuide(sizeGuide, "1".equals(activity.getIntent().getStringExtra("SECTION")));
                        view.onSizeGuideReceived(sizeGuide);
                    }
                }
            }

            @Override
            public void onCallFailed(String error) {
                if (!isFinished()) {
                    view.setLoading(false);
                    // The error string from the spot call is not used, so the message shown is
                    // always the description of the default use-case error.
                    UseCaseErrorBO errorBO = UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError());
                    view.showErrorMessage(errorBO.getDescription());
                }
            }
        });
    }
}
