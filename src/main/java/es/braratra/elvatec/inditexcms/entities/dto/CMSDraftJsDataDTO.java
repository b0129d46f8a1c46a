package es.braratra.elvatec.inditexcms.entities.dto;

import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO;

/**
 * A Draft.js raw content document as JSON text. CMSDraftJsDataDeserializer fills it from either a
 * JSON object or a string holding one.
 */
public class CMSDraftJsDataDTO {

    private String mData;

    public CMSDraftJsDataDTO(String data) {
        mData = data;
    }

    public String getData() {
        return mData;
    }

    public CMSDraftJsDataBO convertToBO() {
        return new CMSDraftJsDataBO(mData);
    }
}
