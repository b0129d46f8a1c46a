package es.braratra.elvatec.task.usecases.base;

import com.google.gson.Gson;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.UseCaseErrorDTO;
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Turns a failed server response into the error that use cases report.
 */
final class ServerErrors {

    private static final Gson GSON = new Gson();

    private ServerErrors() {
    }

    /**
     * The error the body describes; without a readable body, the default error. Its code is the
     * HTTP status when the body gives none. A null response (the call did not run) gives the
     * default error.
     */
    static UseCaseErrorBO fromResponse(Response<?> response) {
        UseCaseErrorDTO dto = null;
        if (response != null) {
            ResponseBody body = response.errorBody();
            if (body != null) {
                try {
                    dto = GSON.fromJson(body.string(), UseCaseErrorDTO.class);
                } catch (Exception ignored) {
                    // not an error body in JSON: the default error is used
                }
            }
            if (dto == null) {
                dto = UseCaseErrorDTO.buildDefaultError();
            }
            if (dto.getCode() == null || dto.getCode() == UseCaseErrorDTO.DEFAULT_ERROR_CODE) {
                dto.setCode(response.code());
            }
        } else {
            dto = UseCaseErrorDTO.buildDefaultError();
        }
        return UseCaseErrorMapper.dtoToBO(dto);
    }
}
