/*
 * Converts an XMediaExtraInfoDTO tree into the matching business objects, field by field. The
 * top-level dtoToBO copies plain fields and passes each non-null region through the region
 * overload. It passes the customizable info through dtoToBo, and hands typographies and colors to
 * CustomizeProductPropertiesMapper. The customizable-info mapping replaces missing numbers with
 * zero and missing strings with defaults, so its id, name, align, sizes, position and raw values
 * are never null. The top-level mapping passes most values through unchanged, nulls included. All
 * methods are static and keep no state.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.android.project.repository.customizeproduct.mapper.CustomizeProductPropertiesMapper;
import es.braratra.elvatec.data.bo.XMediaExtraInfoBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoAreaBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoCustomizableInfoBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoCustomizableInfoRawDataBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoLinkBO;
import es.braratra.elvatec.data.bo.product.XMediaExtraInfoRegionBO;
import es.braratra.elvatec.data.dto.object.XMediaExtraInfoAreaDTO;
import es.braratra.elvatec.data.dto.object.XMediaExtraInfoCustomizableInfoDTO;
import es.braratra.elvatec.data.dto.object.XMediaExtraInfoCustomizableInfoRawDataDTO;
import es.braratra.elvatec.data.dto.object.XMediaExtraInfoDTO;
import es.braratra.elvatec.data.dto.object.XMediaExtraInfoLinkDTO;
import es.braratra.elvatec.data.dto.object.XMediaExtraInfoRegionDTO;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;

import java.util.ArrayList;
import java.util.List;

public class XMediaExtraInfoMapper {
    private static final Long NO_ID = -1L;
    /**
     * Alignment used by dtoToBo when the DTO's align is null.
     */
    private static final String DEFAULT_ALIGN = "left";

    /**
     * Returns null for a null DTO, so callers must handle a null result. Links are passed through
     * as the DTO holds them, without conversion.
     */
    public static XMediaExtraInfoBO dtoToBO(XMediaExtraInfoDTO xMediaExtraInfoDTO) {
        XMediaExtraInfoBO xMediaExtraInfoBO = null;
        if (xMediaExtraInfoDTO != null) {
            xMediaExtraInfoBO = new XMediaExtraInfoBO();
            xMediaExtraInfoBO.setModelo(xMediaExtraInfoDTO.getModelo());
            xMediaExtraInfoBO.setPlano(xMediaExtraInfoDTO.getPlano());
            xMediaExtraInfoBO.setSet(xMediaExtraInfoDTO.getSet());
            xMediaExtraInfoBO.setColorText(xMediaExtraInfoDTO.getColorText());
            xMediaExtraInfoBO.setType(xMediaExtraInfoDTO.getType());
            xMediaExtraInfoBO.setLinks(xMediaExtraInfoDTO.getLinks());
            // Regions are set only for a non-empty list; for a null or empty list setRegions is
            // never called, so the BO keeps its own default. Null entries are skipped, so the
            // result can be shorter than the input: three entries with one null give two regions.
            if (CollectionExtensions.isNotEmpty(xMediaExtraInfoDTO.getRegions())) {
                List<XMediaExtraInfoRegionBO> xMediaExtraInfoRegionBOList = new ArrayList<>(xMediaExtraInfoDTO.getRegions().size());
                for (XMediaExtraInfoRegionDTO xMediaExtraInfoRegionDTO : xMediaExtraInfoDTO.getRegions()) {
                    if (xMediaExtraInfoRegionDTO != null) {
                        xMediaExtraInfoRegionBOList.add(dtoToBO(xMediaExtraInfoRegionDTO));
                    }
                }
                xMediaExtraInfoBO.setRegions(xMediaExtraInfoRegionBOList);
            }

            // Customizable info is mapped only when present; otherwise it stays unset on the BO.
            if (xMediaExtraInfoDTO.getCustomizableInfo() != null) {
                xMediaExtraInfoBO.setCustomizableInfo(dtoToBo(xMediaExtraInfoDTO.getCustomizableInfo()));
            }

            xMediaExtraInfoBO.setDataType(xMediaExtraInfoDTO.getDataType());
            xMediaExtraInfoBO.setCustomType(xMediaExtraInfoDTO.getCustomType());
            xMediaExtraInfoBO.setViewPort(xMediaExtraInfoDTO.getViewPort());
            xMediaExtraInfoBO.setTypographies(CustomizeProductPropertiesMapper.typographieDtoToBO(xMediaExtraInfoDTO.getTypographies()));
            // A null data type becomes an empty string before it is passed as the color type.
            xMediaExtraInfoBO.setColors(CustomizeProductPropertiesMapper.colorDtoToBO(xMediaExtraInfoDTO.getColors(), xMediaExtraInfoDTO.getDataType() != null ? xMediaExtraInfoDTO.getDataType() : ""));
        }
        return xMediaExtraInfoBO;
    }

    /**
     * Expects a region with both area and link set, as both are dereferenced directly. The area
     * constructor receives x1, x2, y1, y2 in that order, not x1, y1, x2, y2.
     */
    public static XMediaExtraInfoRegionBO dtoToBO(XMediaExtraInfoRegionDTO xMediaExtraInfoRegionDTO) {
        XMediaExtraInfoAreaDTO xMediaExtraInfoAreaDTO = xMediaExtraInfoRegionDTO.getArea();
        XMediaExtraInfoAreaBO xMediaExtraInfoAreaBO = new XMediaExtraInfoAreaBO(xMediaExtraInfoAreaDTO.getX1(), xMediaExtraInfoAreaDTO.getX2(), xMediaExtraInfoAreaDTO.getY1(), xMediaExtraInfoAreaDTO.getY2());
        XMediaExtraInfoLinkDTO xMediaExtraInfoLinkDTO = xMediaExtraInfoRegionDTO.getLink();
        XMediaExtraInfoLinkBO xMediaExtraInfoLinkBO = new XMediaExtraInfoLinkBO(xMediaExtraInfoLinkDTO.getDatatype(), xMediaExtraInfoLinkDTO.getId());
        return new XMediaExtraInfoRegionBO(xMediaExtraInfoAreaBO, xMediaExtraInfoLinkBO);
    }

    /**
     * The argument must be non-null, which the top-level mapper ensures by calling this only when
     * customizable info is present.
     */
    public static XMediaExtraInfoCustomizableInfoBO dtoToBo(XMediaExtraInfoCustomizableInfoDTO xMediaExtraInfoCustomizableInfoDTO) {
        XMediaExtraInfoCustomizableInfoRawDataBO xMediaExtraInfoCustomizableInfoRawDataBO;

        XMediaExtraInfoCustomizableInfoRawDataDTO xMediaExtraInfoCustomizableInfoRawDataDTO = xMediaExtraInfoCustomizableInfoDTO.getRawData();

        // Without raw data every raw value is zero. With raw data, fontSize and rotation are still
        // fixed at zero; only the reference and image sizes come from the DTO, each null one
        // replaced by zero.
        if (xMediaExtraInfoCustomizableInfoRawDataDTO != null) {
            Float referenceWidth = xMediaExtraInfoCustomizableInfoRawDataDTO.getReferenceWidth();
            Float referenceHeight = xMediaExtraInfoCustomizableInfoRawDataDTO.getReferenceHeight();
            Float fontSize = 0F;
            Float rotation = 0F;
            Float imageWidth = xMediaExtraInfoCustomizableInfoRawDataDTO.getWidth();
            Float imageHeight = xMediaExtraInfoCustomizableInfoRawDataDTO.getHeight();

            xMediaExtraInfoCustomizableInfoRawDataBO = new XMediaExtraInfoCustomizableInfoRawDataBO(referenceWidth != null ? referenceWidth : 0,
                    referenceHeight != null ? referenceHeight : 0,
                    fontSize,
                    rotation,
                    imageWidth != null ? imageWidth : 0,
                    imageHeight != null ? imageHeight : 0);
        } else {
            xMediaExtraInfoCustomizableInfoRawDataBO = new XMediaExtraInfoCustomizableInfoRawDataBO(0, 0, 0, 0, 0, 0);
        }

        String id = xMediaExtraInfoCustomizableInfoDTO.getId();
        String name = xMediaExtraInfoCustomizableInfoDTO.getName();
        String align = xMediaExtraInfoCustomizableInfoDTO.getAlign();
        Float width = xMediaExtraInfoCustomizableInfoDTO.getWidth();
        Float height = xMediaExtraInfoCustomizableInfoDTO.getHeight();
        Float left = xMediaExtraInfoCustomizableInfoDTO.getLeft();
        Float top = xMediaExtraInfoCustomizableInfoDTO.getTop();

        XMediaExtraInfoCustomizableInfoBO xMediaExtraInfoCustomizableInfoBO;
        // Defaults are an empty id and name, left alignment, and zero size and position. Colors
        // are always mapped with the fixed type EMBROIDERY, unlike the top-level mapper, which
        // uses the DTO's data type. The text limit passes through as is, null included.
        xMediaExtraInfoCustomizableInfoBO = new XMediaExtraInfoCustomizableInfoBO(id != null ? id : "",
                name != null ? name : "",
                align != null ? align : DEFAULT_ALIGN,
                width != null ? width : 0F,
                height != null ? height : 0F,
                left != null ? left : 0F,
                top != null ? top : 0F,
                xMediaExtraInfoCustomizableInfoRawDataBO,
                CustomizeProductPropertiesMapper.typographieDtoToBO(xMediaExtraInfoCustomizableInfoDTO.getTypographies()),
                CustomizeProductPropertiesMapper.colorDtoToBO(xMediaExtraInfoCustomizableInfoDTO.getColors(), "EMBROIDERY"),
                xMediaExtraInfoCustomizableInfoDTO.getTextLimit());
        return xMediaExtraInfoCustomizableInfoBO;
    }
}
