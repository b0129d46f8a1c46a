package es.braratra.elvatec.util.mspots;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.task.usecases.GetWsValueMSpotUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;

/**
 * Reads spots (named pieces of content the store publishes: texts, HTML, JSON settings) and
 * parses their JSON values. Values received are kept until {@link #clear()} (a store change), and
 * a request that allows the cache is answered from them.
 */
@Singleton
public class MSpotsManager {

    private final UseCaseHandler useCaseHandler;
    private final GetWsValueMSpotUC getWsValueMSpotUC;
    private final Gson gson;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    @Inject
    public MSpotsManager(UseCaseHandler useCaseHandler, GetWsValueMSpotUC getWsValueMSpotUC, Gson gson) {
        this.useCaseHandler = useCaseHandler;
        this.getWsValueMSpotUC = getWsValueMSpotUC;
        this.gson = gson;
    }

    /**
     * Asks for the spot [key]; the listener hears the value ("" when the spot is empty) or the
     * failure, on the main thread.
     */
    public void getMSpotValue(final String key, final boolean useCache, final MSpotValueListener listener) {
        String cached = useCache && key != null ? values.get(key) : null;
        if (cached != null) {
            listener.onValueReceived(key, cached);
            return;
        }
        useCaseHandler.execute(getWsValueMSpotUC, new GetWsValueMSpotUC.RequestValues(key, useCache),
                new UseCaseUiCallback<GetWsValueMSpotUC.ResponseValue>() {
                    @Override
                    protected void onUiSuccess(GetWsValueMSpotUC.ResponseValue response) {
                        String value = response != null && response.getSingleValue() != null ? response.getSingleValue() : "";
                        if (key != null) {
                            values.put(key, value);
                        }
                        listener.onValueReceived(key, value);
                    }

                    @Override
                    protected void onUiError(UseCaseErrorBO error) {
                        listener.onCallFailed(key);
                    }
                });
    }

    /**
     * The value kept for the spot [key] (received earlier); null when none was received.
     */
    public String getSpotsCacheValueFromCacheKey(String key) {
        return key != null ? values.get(key) : null;
    }

    /**
     * The spot's JSON value as [type]; null when it is empty or not that JSON.
     */
    public <T> T parseValue(String value, Class<T> type) {
        return parse(gson, value, type);
    }

    /**
     * As {@link #parseValue}, reading [type] with [deserializer].
     */
    public <T> T parseValueWithCustomDeserializer(String value, Class<T> type, JsonDeserializer<T> deserializer) {
        return parse(new GsonBuilder().registerTypeAdapter(type, deserializer).create(), value, type);
    }

    /**
     * Forgets the values received (they belong to the store that was current).
     */
    public void clear() {
        values.clear();
    }

    private static <T> T parse(Gson gson, String value, Class<T> type) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(value, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public interface MSpotValueListener {

        void onValueReceived(String key, String value);

        void onCallFailed(String key);
    }
}
