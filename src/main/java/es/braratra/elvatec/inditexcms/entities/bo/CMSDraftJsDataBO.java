package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * A Draft.js raw content document, kept as its JSON text for the Draft.js view. An empty object
 * (null data) shows nothing.
 */
public class CMSDraftJsDataBO {

    private String mData;

    public CMSDraftJsDataBO() {
    }

    public CMSDraftJsDataBO(String data) {
        mData = data;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }
}
