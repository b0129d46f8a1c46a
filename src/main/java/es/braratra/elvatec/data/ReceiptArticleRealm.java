/*
 * Stores one article of a store receipt as a Realm record: quantity, description, amount, image
 * URL, reference, two refund flags, colour and size. Each field has a realmGet$/realmSet$ pair
 * declared by the Realm proxy interface the class implements. The public getters and setters call
 * that pair instead of touching the field, so every access through them passes through the
 * interface methods. All fields are boxed types, so any of them may be null on a record where it
 * was never set.
 */
package es.braratra.elvatec.data;

import io.realm.RealmObject;
import io.realm.es_braratra_elvatec_data_ReceiptArticleRealmRealmProxyInterface;

/**
 * An article of a store receipt as the local database keeps it.
 */
public class ReceiptArticleRealm extends RealmObject implements es_braratra_elvatec_data_ReceiptArticleRealmRealmProxyInterface {

    private Long quantity;
    private String description;
    private Double amount;
    private String imageUrl;
    private String reference;
    /**
     * isRefund and isRefunded are two separate flags; the only public accessor for either is
     * getRefund, so writes go through realmSet$isRefund and realmSet$isRefunded.
     */
    private Boolean isRefund;
    private Boolean isRefunded;
    private String color;
    private String size;

    /**
     * Interface accessor pair for quantity; getQuantity and setQuantity below forward here, so any
     * change to how the value is stored belongs in this pair.
     */
    @Override
    public Long realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$quantity(Long value) {
        this.quantity = value;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public Double realmGet$amount() {
        return amount;
    }

    @Override
    public void realmSet$amount(Double value) {
        this.amount = value;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String value) {
        this.imageUrl = value;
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
    public Boolean realmGet$isRefund() {
        return isRefund;
    }

    @Override
    public void realmSet$isRefund(Boolean value) {
        this.isRefund = value;
    }

    @Override
    public Boolean realmGet$isRefunded() {
        return isRefunded;
    }

    @Override
    public void realmSet$isRefunded(Boolean value) {
        this.isRefunded = value;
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
    public String realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$size(String value) {
        this.size = value;
    }

    /**
     * Reads through realmGet$quantity rather than the field, the same pattern every public
     * accessor below follows.
     */
    public Long getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(Long quantity) {
        realmSet$quantity(quantity);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public Double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(Double amount) {
        realmSet$amount(amount);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public String getReference() {
        return realmGet$reference();
    }

    public void setReference(String reference) {
        realmSet$reference(reference);
    }

    /**
     * Returns the isRefund flag; it is null when never set, so a caller unboxing it to boolean
     * must check for null first or get a NullPointerException.
     */
    public Boolean getRefund() {
        return realmGet$isRefund();
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public String getSize() {
        return realmGet$size();
    }

    public void setSize(String size) {
        realmSet$size(size);
    }
}
