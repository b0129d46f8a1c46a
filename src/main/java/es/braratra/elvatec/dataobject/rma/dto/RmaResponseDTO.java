/*
 * Wraps the list of RMAs returned under the "rmas" key. The list defaults to empty but becomes
 * null if the JSON sends rmas as null.
 */
package es.braratra.elvatec.dataobject.rma.dto;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.dataobject.captchable.CaptchableDTO;

import java.util.ArrayList;
import java.util.List;

public class RmaResponseDTO extends CaptchableDTO {

    @SerializedName("rmas")
    private List<RmaDTO> mRmas = new ArrayList<>();

    public List<RmaDTO> getRmas() {
        return mRmas;
    }
}
