package es.braratra.elvatec.ui.lock.controller;

import es.braratra.elvatec.BuildConfig;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.RepositoryCallback;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.task.usecases.GetWsXConfUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.lock.contract.LockContract;
import es.braratra.elvatec.util.NumberUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs the services the app needs before it shows the shop: the launch service (lock state and
 * supported version, no store needed) and, once a store is chosen, the configuration services
 * (XConf and the CMS configuration).
 */
@Singleton
public class LockManager {

    private final SessionData sessionData;
    private final UseCaseHandler useCaseHandler;

    @Inject
    public LockManager(SessionData sessionData, UseCaseHandler useCaseHandler) {
        this.sessionData = sessionData;
        this.useCaseHandler = useCaseHandler;
    }

    /**
     * Asks the launch service and keeps its answer in the session. Then the listener (when not
     * null; it replaces the one launchListener held) hears afterLaunchService, or
     * onAppUnsupportedVersion when this version is older than the oldest supported one, or
     * onLaunchServiceError.
     */
    public void requestLaunchService(final LaunchListener launchListener, LockContract.LaunchServiceListener listener) {
        launchListener.setListener(listener);
        final Retrofit retrofit = DIManager.getAppComponent().getRetrofit();
        retrofit.create(LaunchWs.class).getLaunchInfo(BuildConfig.VERSION_NAME).enqueue(new Callback<LaunchDTO>() {
            @Override
            public void onResponse(Call<LaunchDTO> call, Response<LaunchDTO> response) {
                LaunchDTO launch = response.body();
                if (!response.isSuccessful() || launch == null) {
                    launchListener.onLaunchServiceError(null);
                    return;
                }
                saveLaunchInfo(launch);
                if (isUnsupportedVersion(BuildConfig.VERSION_NAME, launch.getMinVersion())) {
                    launchListener.onAppUnsupportedVersion();
                } else {
                    launchListener.afterLaunchService();
                }
            }

            @Override
            public void onFailure(Call<LaunchDTO> call, Throwable t) {
                launchListener.onLaunchServiceError(t.getMessage());
            }
        });
    }

    /**
     * Asks XConf for the chosen store (which tells the listener about an unsupported version) and
     * then the CMS configuration; the listener then hears onFinishRequests, or
     * onLaunchServiceError when XConf fails.
     */
    public void requestConfigurationServices(final LaunchListener launchListener) {
        final GetWsXConfUC wsXConfUC = DIManager.getAppComponent().getWsXconfUC();
        useCaseHandler.execute(wsXConfUC, new GetWsXConfUC.RequestValues(launchListener), new UseCaseUiCallback<GetWsXConfUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsXConfUC.ResponseValue response) {
                DIManager.getAppComponent().getAppConfigRepository().fillConfigurations(new RepositoryCallback<Void>() {
                    @Override
                    public void onChange(Resource<Void> resource) {
                        // Loading is followed by success or error: either way the configuration
                        // cached in the session stays usable.
                        if (resource.status != es.braratra.elvatec.data.repository.Status.LOADING) {
                            launchListener.onFinishRequests();
                        }
                    }
                });
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                launchListener.onLaunchServiceError(error != null ? error.getDescription() : null);
            }
        });
    }

    private void saveLaunchInfo(LaunchDTO launch) {
        sessionData.setLockedApp(Boolean.TRUE.equals(launch.getLocked()));
        sessionData.setLockHtml(launch.getLockHtml());
        sessionData.setLockHtmlUpdate(launch.getUpdateHtml());
        sessionData.setLaunchDelay(launch.getLaunchDelay());
    }

    /**
     * Compares "major.minor.patch" versions number by number: "3.3.0" is unsupported when the
     * oldest supported one is "3.10.0". No minimum means every version is supported.
     */
    static boolean isUnsupportedVersion(String version, String minVersion) {
        if (minVersion == null || minVersion.trim().isEmpty()) {
            return false;
        }
        String[] current = version.split("\\.");
        String[] minimum = minVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(current.length, minimum.length); i++) {
            int c = i < current.length ? parse(current[i]) : 0;
            int m = i < minimum.length ? parse(minimum[i]) : 0;
            if (c != m) {
                return c < m;
            }
        }
        return false;
    }

    private static int parse(String number) {
        return NumberUtils.asInteger(number.replaceAll("\\D", ""), 0);
    }
}
