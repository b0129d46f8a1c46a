/*
 * Converts cart lines between the server DTO and the app BO. dtoToBO copies every field the server
 * sends and formats the price and compare price for display through the app's format manager;
 * boToDTO sends back only what cart requests need, adding customizations when the line has any.
 * The list forms return an empty list for null and keep element order.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.dto.object.CartItemDTO;
import es.braratra.elvatec.data.dto.object.CustomizationDTO;
import es.braratra.elvatec.data.bo.CustomizationBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.util.FormatManager;

import java.util.ArrayList;
import java.util.List;

public class CartItemMapper {

    /** Null for a null DTO. */
    public static CartItemBO dtoToBO(CartItemDTO dto) {
        if (dto == null) {
            return null;
        }
        CartItemBO item = new CartItemBO();
        item.setId(dto.getId());
        item.setSku(dto.getSku());
        item.setParentId(dto.getParentId());
        item.setCategoryId(dto.getCategoryId());
        item.setBundleId(dto.getBundleId());
        item.setQuantity(dto.getQuantity());
        // originalQuantity keeps the quantity the server sent; right after mapping it equals
        // quantity.
        item.setOriginalQuantity(dto.getQuantity());
        item.setName(dto.getName());
        item.setStyle(dto.getStyle());
        item.setReference(dto.getReference());
        item.setDisplayReference(dto.getDisplayReference());
        item.setPartNumber(dto.getPartNumber());
        item.setColorId(dto.getColorId());
        item.setColor(dto.getColor());
        item.setSize(dto.getSize());
        item.setSizeType(dto.getSizeType());
        item.setProductType(dto.getProductType());
        item.setPrice(dto.getPrice());
        item.setComparePrice(dto.getComparePrice());
        item.setOldPrice(dto.getOldPrice());
        // The format manager comes from the app's DI component on each call, so that component
        // must exist before any line is mapped.
        FormatManager formatManager = DIManager.getAppComponent().getFormatManager();
        item.setFormattedPrice(formatManager.getFloatPrice(dto.getPrice()));
        // The old price shown is formatted from comparePrice, not oldPrice, and is null when there
        // is no compare price; the raw oldPrice is kept above.
        item.setFormattedOldPrice(dto.getComparePrice() != null ? formatManager.getFloatPrice(dto.getComparePrice()) : null);
        item.setImage(ImageMapper.dtoToBO(dto.getImage()));
        item.setOnSpecial(dto.getOnSpecial());
        item.setAutoAdd(dto.isAutoAdd());
        item.setReturnable(dto.isReturnable());
        item.setReturnableRequestQuantity(dto.getReturnableRequestQuantity());
        item.setSection(dto.getSection());
        item.setFamily(dto.getFamily());
        item.setSubFamily(dto.getSubFamily());
        item.setSenderName(dto.getSenderName());
        item.setMessage(dto.getMessage());
        item.setReceiverPhone(dto.getReceiverPhone());
        item.setReceiverName(dto.getReceiverName());
        item.setReceiverEmail(dto.getReceiverEmail());
        item.setDay(dto.getDay());
        item.setMonth(dto.getMonth());
        item.setYear(dto.getYear());
        item.setHour(dto.getHour());
        item.setMinute(dto.getMinute());
        return item;
    }

    /** An empty list for a null one. */
    public static List<CartItemBO> dtoToBO(List<CartItemDTO> dtos) {
        // A new list is built even for null input, so callers never get null back.
        List<CartItemBO> items = new ArrayList<>();
        if (dtos != null) {
            for (CartItemDTO dto : dtos) {
                // A null element maps to a null line, since dtoToBO returns null for it.
                items.add(dtoToBO(dto));
            }
        }
        return items;
    }

    /**
     * What the cart calls need of a line: its id, sku and quantity, its style and, for a gift
     * card, its message and receiver. Null for a null line.
     */
    public static CartItemDTO boToDTO(CartItemBO item) {
        if (item == null) {
            return null;
        }
        // Prices, names, images and other display fields stay unset; only ids, quantity, style and
        // gift-card data are sent.
        CartItemDTO dto = new CartItemDTO();
        dto.setId(item.getId());
        dto.setSku(item.getSku());
        dto.setQuantity(item.getQuantity());
        dto.setCategoryId(item.getCategoryId());
        dto.setBundleId(item.getBundleId());
        dto.setParentId(item.getParentId());
        dto.setStyle(item.getStyle());
        dto.setSenderName(item.getSenderName());
        dto.setMessage(item.getMessage());
        dto.setReceiverPhone(item.getReceiverPhone());
        dto.setReceiverName(item.getReceiverName());
        dto.setReceiverEmail(item.getReceiverEmail());
        dto.setDay(item.getDay());
        dto.setMonth(item.getMonth());
        dto.setYear(item.getYear());
        dto.setHour(item.getHour());
        dto.setMinute(item.getMinute());
        // Customizations are set only when the line has at least one; otherwise the DTO's field is
        // left as constructed.
        if (item.getCustomizations() != null && !item.getCustomizations().isEmpty()) {
            List<CustomizationDTO> customizations = new ArrayList<>();
            for (CustomizationBO customization : item.getCustomizations()) {
                // Each customization is passed in constructor order: data type, area, typography,
                // colour and text.
                customizations.add(new CustomizationDTO(customization.getDataType(), customization.getAreaId(),
                        customization.getTypographyId(), customization.getColorId(), customization.getText()));
            }
            dto.setCustomizations(customizations);
        }
        return dto;
    }

    /** An empty list for a null one. */
    public static List<CartItemDTO> boToDTO(List<CartItemBO> items) {
        List<CartItemDTO> dtos = new ArrayList<>();
        if (items != null) {
            for (CartItemBO item : items) {
                // Null lines become null entries, since boToDTO returns null for them.
                dtos.add(boToDTO(item));
            }
        }
        return dtos;
    }
}
