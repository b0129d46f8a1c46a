package es.braratra.elvatec.data.bo;

import java.io.Serializable;

/**
 * One configuration value of a store (parameter and value, as the back office names them).
 */
public class ConfigurationBO implements Serializable {

	private String parametro;
	private String valor;

	public ConfigurationBO() {
	}

	public String getParametro() {
		return parametro;
	}

	public void setParametro(String parametro) {
		this.parametro = parametro;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

}
