package es.braratra.elvatec.data.ws;

import java.util.List;
import java.util.Map;

import es.braratra.elvatec.data.dto.object.CmsConfigurationDTO;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The app's remote configuration: the CMS configuration and translations (whole URLs under the
 * CMS base) and the server time.
 */
public interface ConfWs {

    @GET
    Call<List<CmsConfigurationDTO>> getCMSconfig(@Url String url);

    /** Text key to translated text. */
    @GET
    Call<Map<String, String>> getCMStranslations(@Url String url);

    /** A CMS page (whole URL under the CMS base), as its JSON text. */
    @GET
    Call<ResponseBody> getCMSData(@Url String url);

    /** The server's current time, as a JSON string. */
    @GET("time")
    Call<String> getAkamaiTime();
}
