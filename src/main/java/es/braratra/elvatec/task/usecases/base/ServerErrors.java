package es.braratra.elvatec.task.usecases.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.UseCaseErrorDTO;
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Turns a failed server response into the error that use cases report.
 */
public final class ServerErrors {

    private ServerErrors() {
    }

    /**
     * The error the body describes; without a readable body, the default error. Its code is the
     * HTTP status when the body gives none. A null response (the call did not run) gives the
     * default error.
     */
    public static UseCaseErrorBO fromResponse(Response<?> response) {
        return UseCaseErrorMapper.dtoToBO(dtoFromResponse(response));
    }

    /**
     * The error as the server sent it (see fromResponse).
     */
    public static UseCaseErrorDTO dtoFromResponse(Response<?> response) {
        UseCaseErrorDTO dto = null;
        if (response != null) {
            ResponseBody body = response.errorBody();
            if (body != null) {
                try {
                    dto = fromJson(new JsonParser().parse(body.string()));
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
        return dto;
    }

    /**
     * Reads {"code", "key", "description"}; a code that is not a number (some servers send the
     * error key there) is left out.
     */
    private static UseCaseErrorDTO fromJson(JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        UseCaseErrorDTO dto = new UseCaseErrorDTO();
        JsonElement code = object.get("code");
        if (code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()) {
            dto.setCode(code.getAsInt());
        }
        dto.setKey(text(object.get("key")));
        dto.setDescription(text(object.get("description")));
        return dto;
    }

    private static String text(JsonElement element) {
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
