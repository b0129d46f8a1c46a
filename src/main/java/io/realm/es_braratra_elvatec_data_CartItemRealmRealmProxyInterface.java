/*
 * Declares the paired realmGet$ and realmSet$ accessors that Realm uses to read and write each
 * stored field of a cart item, one pair per field. The model class implements them and Realm's
 * managed proxy overrides them so that values come from the database. Boxed scalars may hold null,
 * image links to one object and customizations holds a to-many list.
 */
package io.realm;

import es.braratra.elvatec.data.CustomizationRealm;
import es.braratra.elvatec.data.ImageRealm;

public interface es_braratra_elvatec_data_CartItemRealmRealmProxyInterface {
    /**
     * The text after the dollar sign must match the model field's name, so renaming only one side
     * breaks the pairing.
     */
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$style();
    public void realmSet$style(String value);
    public Long realmGet$sku();
    public void realmSet$sku(Long value);
    public void realmSet$returnableRequestQuantity(Integer value);
    public Integer realmGet$returnableRequestQuantity();
    public void realmSet$displayReference(String value);
    public String realmGet$displayReference();
    /**
     * Price and comparePrice are whole Integer values, while oldPrice below is a String, so
     * comparing them needs a conversion.
     */
    public void realmSet$price(Integer value);
    public Integer realmGet$price();
    public void realmSet$comparePrice(Integer value);
    public Integer realmGet$comparePrice();
    public void realmSet$colorId(String value);
    public String realmGet$colorId();
    public void realmSet$size(String value);
    public String realmGet$size();
    public void realmSet$quantity(Long value);
    public Long realmGet$quantity();
    public void realmSet$oldPrice(String value);
    public String realmGet$oldPrice();
    public void realmSet$reference(String value);
    public String realmGet$reference();
    public void realmSet$color(String value);
    public String realmGet$color();
    public void realmSet$isAutoAdd(Boolean value);
    public Boolean realmGet$isAutoAdd();
    public void realmSet$image(ImageRealm value);
    public ImageRealm realmGet$image();
    /**
     * Setting this list replaces the whole customizations relation rather than appending to it.
     */
    public void realmSet$customizations(io.realm.RealmList<CustomizationRealm> value);
    public RealmList<CustomizationRealm> realmGet$customizations();
    public void realmSet$isReturnable(Boolean value);
    public Boolean realmGet$isReturnable();
}
