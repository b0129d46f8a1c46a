package es.braratra.elvatec.task.usecases.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.WaitingRoomDetailBO;
import es.braratra.elvatec.data.bo.WaitingRoomErrorResponseBO;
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
        UseCaseErrorDTO dto = null;
        WaitingRoomDetailBO waitingRoom = null;
        if (response != null) {
            ResponseBody body = response.errorBody();
            if (body != null) {
                try {
                    JsonElement json = new JsonParser().parse(body.string());
                    dto = fromJson(json);
                    waitingRoom = waitingRoomDetail(json);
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
        if (waitingRoom != null) {
            WaitingRoomErrorResponseBO error = new WaitingRoomErrorResponseBO();
            error.setCode(dto.getCode());
            error.setKey(dto.getKey());
            error.setDescription(dto.getDescription());
            error.setDetail(waitingRoom);
            return error;
        }
        return UseCaseErrorMapper.dtoToBO(dto);
    }

    /**
     * The place in the queue of a busy store, when the body has one (a "detail" object with the
     * user's queue position): the answer is then the waiting room's.
     */
    private static WaitingRoomDetailBO waitingRoomDetail(JsonElement json) {
        JsonElement detail = json != null && json.isJsonObject() ? json.getAsJsonObject().get("detail") : null;
        if (detail == null || !detail.isJsonObject() || !detail.getAsJsonObject().has("queueUserPosition")) {
            return null;
        }
        return new Gson().fromJson(detail, WaitingRoomDetailBO.class);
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
