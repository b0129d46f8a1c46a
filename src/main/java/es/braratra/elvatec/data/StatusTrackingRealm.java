package es.braratra.elvatec.data;

import io.realm.RealmObject;

/**
 * One step of a stored order's tracking: its status, the carrier's detailed state (by its code),
 * the description and when it was reached.
 */
public class StatusTrackingRealm extends RealmObject {

    private String status;
    private Integer subStatus;
    private String descripcion;
    private String fechaActualizacion;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(Integer subStatus) {
        this.subStatus = subStatus;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFechaActualizacion() {
        return fechaActualizacion;
    }

    public void setFechaActualizacion(String fechaActualizacion) {
        this.fechaActualizacion = fechaActualizacion;
    }
}
