/*
 * Holds the extra data of one medium as plain fields: text values, the links and regions lists,
 * the customizable info object, and lists of typographies and colours from the customizeproduct
 * model. There is no logic here. Every getter returns the stored reference and every setter
 * replaces it.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO;
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoCustomizableInfoBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoRegionBO;
import java.util.ArrayList;
import java.util.List;

/**
 * What a medium carries besides the picture: model and outfit data, tappable regions, and for customizable products the area where a text goes.
 */
public class XMediaExtraInfoBO {

	/**
	 * modelo and plano are kept as the plain strings given; nothing here parses them.
	 */
	private String modelo;
	private String plano;
	/**
	 * A boxed Integer, as set is in XMediaChildBO and XMediaItemBO, so it is null when absent.
	 */
	private Integer set;
	private String colorText;
	private String type;
	/**
	 * links and regions start as empty lists, but their setters accept any list, null included.
	 */
	private List<String> links = new ArrayList<>();
	private List<XMediaExtraInfoRegionBO> regions = new ArrayList<>();
	private XMediaExtraInfoCustomizableInfoBO customizableInfo;
	private String dataType;
	private String customType;
	/**
	 * viewPort is stored as an unparsed string.
	 */
	private String viewPort;
	/**
	 * typographies and colors, unlike links and regions, start null. Callers must check them
	 * before iterating when no setter has run.
	 */
	private List<CustomizableProductTypographyBO> typographies;
	private List<CustomizableProductColorBO> colors;

	public XMediaExtraInfoBO() {
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getPlano() {
		return plano;
	}

	public void setPlano(String plano) {
		this.plano = plano;
	}

	public Integer getSet() {
		return set;
	}

	public void setSet(Integer set) {
		this.set = set;
	}

	public String getColorText() {
		return colorText;
	}

	public void setColorText(String colorText) {
		this.colorText = colorText;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getLinks() {
		// This returns the live list, so adding to it changes this object.
		return links;
	}

	public void setLinks(List<String> links) {
		this.links = links;
	}

	public List<XMediaExtraInfoRegionBO> getRegions() {
		return regions;
	}

	public void setRegions(List<XMediaExtraInfoRegionBO> regions) {
		this.regions = regions;
	}

	public XMediaExtraInfoCustomizableInfoBO getCustomizableInfo() {
		return customizableInfo;
	}

	public void setCustomizableInfo(XMediaExtraInfoCustomizableInfoBO customizableInfo) {
		this.customizableInfo = customizableInfo;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getCustomType() {
		return customType;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public String getViewPort() {
		return viewPort;
	}

	public void setViewPort(String viewPort) {
		this.viewPort = viewPort;
	}

	public List<CustomizableProductTypographyBO> getTypographies() {
		return typographies;
	}

	public void setTypographies(List<CustomizableProductTypographyBO> typographies) {
		this.typographies = typographies;
	}

	public List<CustomizableProductColorBO> getColors() {
		return colors;
	}

	public void setColors(List<CustomizableProductColorBO> colors) {
		this.colors = colors;
	}

}
