package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.enumeration.OrderSubStatus;


/**
 * One step of the tracking of an order, as the carrier reports it (names as the backend sends them).
 */
public class StatusTrackingBO {

	private String status;
	private OrderSubStatus subStatus;
	private String descripcion;
	private String fechaActualizacion;

	public StatusTrackingBO() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public OrderSubStatus getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(OrderSubStatus subStatus) {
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
