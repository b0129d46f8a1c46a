/*
 * Stores one order line as a Realm object: product data, prices, size, colour, a linked picture
 * and a list of customizations. Each field has a realmGet$/realmSet$ pair from the proxy
 * interface, and each public getter and setter only calls that pair, never the field itself. On an
 * object managed by Realm the pair is overridden to read and write the database, so routing every
 * access through it keeps bean-style callers working the same on managed and unmanaged objects,
 * where a direct field read on a managed object would not see the stored value.
 */
package es.braratra.elvatec.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.es_braratra_elvatec_data_CartItemRealmRealmProxyInterface;

/**
 * A cart item of an order as the local database keeps it.
 */
public class CartItemRealm extends RealmObject implements es_braratra_elvatec_data_CartItemRealmRealmProxyInterface {

    /**
     * Every field is a reference type, so any of them can be null when never set; callers must
     * check before unboxing a Long, Integer or Boolean.
     */
    private Long id;
    private String name;
    private String style;
    private Long sku;
    private Integer returnableRequestQuantity;
    private String displayReference;
    /**
     * price and comparePrice are Integers while oldPrice is a String; nothing in this class
     * converts one form into the other.
     */
    private Integer price;
    private Integer comparePrice;
    private String colorId;
    private String size;
    private Long quantity;
    private String oldPrice;
    private String reference;
    private String color;
    /**
     * A Boolean rather than a boolean, so null (never set) is a third state besides true and
     * false.
     */
    private Boolean isAutoAdd;
    /**
     * A link to a separate ImageRealm object, not a copy of its fields; it is null until set.
     */
    private ImageRealm image;
    /**
     * Starts as an empty list, so a new unmanaged object hands back a list rather than null until
     * setCustomizations replaces it, and that setter accepts null too.
     */
    private RealmList<CustomizationRealm> customizations = new RealmList<>();
    private Boolean isReturnable;

    /**
     * Each realmGet$ accessor here returns its field as is; this body is what runs on an unmanaged
     * object.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }

    /**
     * Each realmSet$ accessor writes its field directly, with no check, copy or conversion of the
     * value.
     */
    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$style() {
        return style;
    }

    @Override
    public void realmSet$style(String value) {
        this.style = value;
    }

    @Override
    public Long realmGet$sku() {
        return sku;
    }

    @Override
    public void realmSet$sku(Long value) {
        this.sku = value;
    }

    @Override
    public Integer realmGet$returnableRequestQuantity() {
        return returnableRequestQuantity;
    }

    @Override
    public void realmSet$returnableRequestQuantity(Integer value) {
        this.returnableRequestQuantity = value;
    }

    @Override
    public String realmGet$displayReference() {
        return displayReference;
    }

    @Override
    public void realmSet$displayReference(String value) {
        this.displayReference = value;
    }

    @Override
    public Integer realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(Integer value) {
        this.price = value;
    }

    @Override
    public Integer realmGet$comparePrice() {
        return comparePrice;
    }

    @Override
    public void realmSet$comparePrice(Integer value) {
        this.comparePrice = value;
    }

    @Override
    public String realmGet$colorId() {
        return colorId;
    }

    @Override
    public void realmSet$colorId(String value) {
        this.colorId = value;
    }

    @Override
    public String realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$size(String value) {
        this.size = value;
    }

    @Override
    public Long realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$quantity(Long value) {
        this.quantity = value;
    }

    @Override
    public String realmGet$oldPrice() {
        return oldPrice;
    }

    @Override
    public void realmSet$oldPrice(String value) {
        this.oldPrice = value;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public void realmSet$reference(String value) {
        this.reference = value;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public void realmSet$color(String value) {
        this.color = value;
    }

    @Override
    public Boolean realmGet$isAutoAdd() {
        return isAutoAdd;
    }

    @Override
    public void realmSet$isAutoAdd(Boolean value) {
        this.isAutoAdd = value;
    }

    @Override
    public ImageRealm realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(ImageRealm value) {
        this.image = value;
    }

    @Override
    public RealmList<CustomizationRealm> realmGet$customizations() {
        return customizations;
    }

    @Override
    public void realmSet$customizations(RealmList<CustomizationRealm> value) {
        this.customizations = value;
    }

    @Override
    public Boolean realmGet$isReturnable() {
        return isReturnable;
    }

    @Override
    public void realmSet$isReturnable(Boolean value) {
        this.isReturnable = value;
    }

    /**
     * From here on the public getters go through the realmGet$ accessors, so on a managed object
     * they answer from the database.
     */
    public Long getId() {
        return realmGet$id();
    }

    /**
     * The public setters likewise go through the realmSet$ accessors, so a write on a managed
     * object reaches the database.
     */
    public void setId(Long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getStyle() {
        return realmGet$style();
    }

    public void setStyle(String style) {
        realmSet$style(style);
    }

    public Long getSku() {
        return realmGet$sku();
    }

    public void setSku(Long sku) {
        realmSet$sku(sku);
    }

    public Integer getReturnableRequestQuantity() {
        return realmGet$returnableRequestQuantity();
    }

    public void setReturnableRequestQuantity(Integer returnableRequestQuantity) {
        realmSet$returnableRequestQuantity(returnableRequestQuantity);
    }

    public String getDisplayReference() {
        return realmGet$displayReference();
    }

    public void setDisplayReference(String displayReference) {
        realmSet$displayReference(displayReference);
    }

    public Integer getPrice() {
        return realmGet$price();
    }

    public void setPrice(Integer price) {
        realmSet$price(price);
    }

    public Integer getComparePrice() {
        return realmGet$comparePrice();
    }

    public void setComparePrice(Integer comparePrice) {
        realmSet$comparePrice(comparePrice);
    }

    public String getColorId() {
        return realmGet$colorId();
    }

    public void setColorId(String colorId) {
        realmSet$colorId(colorId);
    }

    public String getSize() {
        return realmGet$size();
    }

    public void setSize(String size) {
        realmSet$size(size);
    }

    public Long getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(Long quantity) {
        realmSet$quantity(quantity);
    }

    public String getOldPrice() {
        return realmGet$oldPrice();
    }

    public void setOldPrice(String oldPrice) {
        realmSet$oldPrice(oldPrice);
    }

    public String getReference() {
        return realmGet$reference();
    }

    public void setReference(String reference) {
        realmSet$reference(reference);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    /**
     * getAutoAdd and setAutoAdd map to the field isAutoAdd; the accessor names drop the "is", and
     * the value may be null.
     */
    public Boolean getAutoAdd() {
        return realmGet$isAutoAdd();
    }

    public void setAutoAdd(Boolean isAutoAdd) {
        realmSet$isAutoAdd(isAutoAdd);
    }

    public ImageRealm getImage() {
        return realmGet$image();
    }

    public void setImage(ImageRealm image) {
        realmSet$image(image);
    }

    /**
     * Returns the object's own list, not a copy, so adding or removing entries changes this item's
     * customizations.
     */
    public RealmList<CustomizationRealm> getCustomizations() {
        return realmGet$customizations();
    }

    public void setCustomizations(RealmList<CustomizationRealm> customizations) {
        realmSet$customizations(customizations);
    }

    /**
     * getReturnable and setReturnable map to isReturnable; like isAutoAdd it is a Boolean that may
     * be null.
     */
    public Boolean getReturnable() {
        return realmGet$isReturnable();
    }

    public void setReturnable(Boolean isReturnable) {
        realmSet$isReturnable(isReturnable);
    }
}
