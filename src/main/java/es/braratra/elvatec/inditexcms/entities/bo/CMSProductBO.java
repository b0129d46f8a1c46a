/*
 * Product data for a carousel: id, carousel image URL, silhouette image URL, name and price, all
 * held as plain mutable fields. Instances are made through the nested Builder, whose build()
 * passes id and image URL to the private constructor and then sets the remaining three fields
 * through setters.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

public class CMSProductBO {

    private long mId;
    private String mCarouselImageUrl;
    private String carouselSilhouetteImageUrl;
    private String name;
    private String price;

    /**
     * One instance, built with the Builder's defaults (id -1, image URL "", the other three null),
     * shared by every reader. Because the field is not final and the object has setters, a change
     * made through any reference is seen by all of them.
     */
    public static CMSProductBO EMPTY_PRODUCT = new Builder().build();

    /**
     * Private, so only the Builder can create instances; the constructor takes just id and image
     * URL and leaves name, price and silhouette URL null until build() sets them.
     */
    private CMSProductBO(long id, String carouselImageUrl) {
        this.mId = id;
        this.mCarouselImageUrl = carouselImageUrl;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getCarouselImageUrl() {
        return mCarouselImageUrl;
    }

    public String getCarouselSilhouetteImageUrl() {
        return carouselSilhouetteImageUrl;
    }

    public void setCarouselSilhouetteImageUrl(String carouselSilhouetteImageUrl) {
        this.carouselSilhouetteImageUrl = carouselSilhouetteImageUrl;
    }

    public void setCarouselImageUrl(String carouselImageUrl) {
        this.mCarouselImageUrl = carouselImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public static final class Builder {
        /**
         * Defaults used when a with-method is not called: id -1 and an empty carousel URL, while
         * name, price and silhouette URL stay null.
         */
        private long mId = -1;
        private String mCarouselImageUrl = "";
        private String name = null;
        private String price = null;
        private String carouselSilhouetteImageUrl = null;

        public Builder withId(long id) {
            this.mId = id;
            return this;
        }

        public Builder withCarouseImageUrl(String carouselImageUrl) {
            this.mCarouselImageUrl = carouselImageUrl;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder withCarouselSilhouetteImageUrl(String carouselSilhouetteImageUrl) {
            this.carouselSilhouetteImageUrl = carouselSilhouetteImageUrl;
            return this;
        }

        /**
         * Copies the builder's current values into a new product on each call, so one Builder can
         * produce several products, and later with-calls do not affect products already built.
         */
        public CMSProductBO build() {
            final CMSProductBO product = new CMSProductBO(mId, mCarouselImageUrl);
            product.setCarouselSilhouetteImageUrl(this.carouselSilhouetteImageUrl);
            product.setName(this.name);
            product.setPrice(this.price);
            return product;
        }
    }

}
