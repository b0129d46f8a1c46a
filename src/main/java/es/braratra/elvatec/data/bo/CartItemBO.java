/*
 * Represents one product line shared by cart, wishlist, order and return screens, with several
 * constructors that each fill just the fields one flow needs. Size changes go through
 * updateSizeInfo, which reads the current size through CartItemUtils.getSelectedSize before
 * overwriting sku, size and prices, so the previous size survives in oldSizeSelected. The class
 * also supplies images to XMediaProduct consumers, builds a share URL from a StoreBO, orders lines
 * by id and then sku, and parcels every field. The parcel constructor must read in exactly the
 * order writeToParcel writes.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.constants.enums.StockStatus;
import es.braratra.elvatec.data.bo.contract.XMediaProduct;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ImageBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.data.bo.product.XMediaInfoBO;
import es.braratra.elvatec.data.logic.IndomError;
import java.util.ArrayList;
import java.util.List;

/**
 * One line of a cart, wishlist, order or return: the size (sku) of a product (parentId) with its quantity, prices in cents and what is needed to show it. Gift-list lines also carry the sender's message and delivery date.
 */
public class CartItemBO implements Parcelable, XMediaProduct, Comparable<CartItemBO> {

	private Long id;
	private Long sku;
	private String typeThreshold;
	/**
	 * The product the sku belongs to. getProductShareUrl puts it in the URL and falls back to the
	 * sku when it is null.
	 */
	private Long parentId;
	private Long innerId;
	private Long categoryId;
	/**
	 * Set together with parentMasterSizeId by the bundle-set constructor; the other constructors
	 * leave both null.
	 */
	private Long bundleId;
	private Long parentMasterSizeId;
	private Long quantity;
	private Long originalQuantity;
	private String name;
	private String style;
	private String reference;
	private String displayReference;
	private String partNumber;
	private String uid;
	private String colorId;
	private String color;
	private String size;
	private String sizeType;
	private String productType;
	private StockStatus availability;
	private IndomError indomError;
	/**
	 * Price in cents as a whole number. updateSizeInfo parses the new size's price text into this
	 * field.
	 */
	private Integer price;
	private Integer comparePrice;
	/**
	 * Kept as text. updateSizeInfo copies it from the new size unchanged, null included.
	 */
	private String oldPrice;
	private Float formattedPrice;
	private Float formattedOldPrice;
	private ImageBO image;
	private String urlImage;
	private List<XMediaInfoBO> xmedia;
	private List<ColorBO> colors;
	/**
	 * Starts empty rather than null. The parcel constructor replaces it with whatever readValue
	 * returns.
	 */
	private List<CustomizationBO> customizations = new ArrayList<>();
	/**
	 * The size the line had before the last updateSizeInfo call. Within this class it is set only
	 * there and by the parcel constructor.
	 */
	private SizeBO oldSizeSelected;
	/**
	 * These boxed Booleans use null for unknown. isOnSpecial, isAutoAdd and isReturned read null
	 * as false, while isReturnable and getIsReturnable return the raw value.
	 */
	private Boolean onSpecial;
	private Boolean isAutoAdd;
	private Boolean isReturnable;
	private Boolean returned;
	/**
	 * Null means no returnable count is known; notAllReturned treats that as still returnable.
	 */
	private Integer returnableRequestQuantity;
	private String section;
	private String sectionName;
	private String sectionNameEN;
	private String family;
	private String familyName;
	private String familyNameEN;
	private String subFamily;
	private String subFamilyName;
	private String subFamilyNameEN;
	/**
	 * The sender, message, receiver and delivery date and time fields below are filled for
	 * gift-list lines. The date and time parts are kept as separate strings.
	 */
	private String senderName;
	private String message;
	private String receiverPhone;
	private String receiverName;
	private String receiverEmail;
	private String day;
	private String month;
	private String year;
	private String hour;
	private String minute;
	private boolean isOutOfStock;
	/**
	 * This flag and the next three have getters only. Within this class they are set only by the
	 * parcel constructor and otherwise stay false.
	 */
	private boolean isDepartedFromPhysicalStore;
	private boolean isStockInPhysicalStore;
	private boolean isCustomizableProduct;
	private boolean isGiftCard;
	private boolean shouldShowSizeGuideAlert;

	public CartItemBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSku() {
		return sku;
	}

	public void setSku(Long sku) {
		this.sku = sku;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public Long getBundleId() {
		return bundleId;
	}

	public void setBundleId(Long bundleId) {
		this.bundleId = bundleId;
	}

	public Long getQuantity() {
		return quantity;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}

	public Long getOriginalQuantity() {
		return originalQuantity;
	}

	public void setOriginalQuantity(Long originalQuantity) {
		this.originalQuantity = originalQuantity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getDisplayReference() {
		return displayReference;
	}

	public void setDisplayReference(String displayReference) {
		this.displayReference = displayReference;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSizeType() {
		return sizeType;
	}

	public void setSizeType(String sizeType) {
		this.sizeType = sizeType;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public StockStatus getAvailability() {
		return availability;
	}

	public void setAvailability(StockStatus availability) {
		this.availability = availability;
	}

	public IndomError getIndomError() {
		return indomError;
	}

	public void setIndomError(IndomError indomError) {
		this.indomError = indomError;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getComparePrice() {
		return comparePrice;
	}

	public void setComparePrice(Integer comparePrice) {
		this.comparePrice = comparePrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public Float getFormattedPrice() {
		return formattedPrice;
	}

	public void setFormattedPrice(Float formattedPrice) {
		this.formattedPrice = formattedPrice;
	}

	public Float getFormattedOldPrice() {
		return formattedOldPrice;
	}

	public void setFormattedOldPrice(Float formattedOldPrice) {
		this.formattedOldPrice = formattedOldPrice;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public ImageBO getImage() {
		return image;
	}

	public void setImage(ImageBO image) {
		this.image = image;
	}

	public List<XMediaInfoBO> getXmedia() {
		return xmedia;
	}

	public void setXmedia(List<XMediaInfoBO> xmedia) {
		this.xmedia = xmedia;
	}

	public List<ColorBO> getColors() {
		return colors;
	}

	public void setColors(List<ColorBO> colors) {
		this.colors = colors;
	}

	public List<CustomizationBO> getCustomizations() {
		return customizations;
	}

	public void setCustomizations(List<CustomizationBO> customizations) {
		this.customizations = customizations;
	}

	public SizeBO getOldSizeSelected() {
		return oldSizeSelected;
	}

	public Boolean getOnSpecial() {
		return onSpecial;
	}

	public void setOnSpecial(Boolean onSpecial) {
		this.onSpecial = onSpecial;
	}

	public Boolean isReturnable() {
		return isReturnable;
	}

	public void setReturnable(Boolean isReturnable) {
		this.isReturnable = isReturnable;
	}

	public Boolean getReturned() {
		return returned;
	}

	public void setReturned(Boolean returned) {
		this.returned = returned;
	}

	public Integer getReturnableRequestQuantity() {
		return returnableRequestQuantity;
	}

	public void setReturnableRequestQuantity(Integer returnableRequestQuantity) {
		this.returnableRequestQuantity = returnableRequestQuantity;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionNameEN() {
		return sectionNameEN;
	}

	public void setSectionNameEN(String sectionNameEN) {
		this.sectionNameEN = sectionNameEN;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFamilyNameEN() {
		return familyNameEN;
	}

	public void setFamilyNameEN(String familyNameEN) {
		this.familyNameEN = familyNameEN;
	}

	public String getSubFamily() {
		return subFamily;
	}

	public void setSubFamily(String subFamily) {
		this.subFamily = subFamily;
	}

	public String getSubFamilyName() {
		return subFamilyName;
	}

	public void setSubFamilyName(String subFamilyName) {
		this.subFamilyName = subFamilyName;
	}

	public String getSubFamilyNameEN() {
		return subFamilyNameEN;
	}

	public void setSubFamilyNameEN(String subFamilyNameEN) {
		this.subFamilyNameEN = subFamilyNameEN;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverEmail() {
		return receiverEmail;
	}

	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public boolean isOutOfStock() {
		return isOutOfStock;
	}

	public void setOutOfStock(boolean isOutOfStock) {
		this.isOutOfStock = isOutOfStock;
	}

	public boolean isDepartedFromPhysicalStore() {
		return isDepartedFromPhysicalStore;
	}

	public boolean isStockInPhysicalStore() {
		return isStockInPhysicalStore;
	}

	public boolean isCustomizableProduct() {
		return isCustomizableProduct;
	}

	public boolean isGiftCard() {
		return isGiftCard;
	}

	public boolean getShouldShowSizeGuideAlert() {
		return shouldShowSizeGuideAlert;
	}

	public void setShouldShowSizeGuideAlert(boolean shouldShowSizeGuideAlert) {
		this.shouldShowSizeGuideAlert = shouldShowSizeGuideAlert;
	}

	/**
	 * A wishlist line known by its sku only.
	 */
	public CartItemBO(Long sku, Long quantity) {
		// The sku is also used as the id, so compareTo orders such lines by sku.
		this.id = sku;
		this.sku = sku;
		this.quantity = quantity;
	}

	/**
	 * Sets only id, sku, quantity and style. parentId stays null, so getProductShareUrl puts the
	 * sku in the URL.
	 */
	public CartItemBO(Long id, Long sku, Long quantity, String style) {
		this.id = id;
		this.sku = sku;
		this.quantity = quantity;
		this.style = style;
	}

	public CartItemBO(Long parentId, Long sku, Long quantity, String style, List<CustomizationBO> customizations) {
		this.parentId = parentId;
		this.sku = sku;
		this.quantity = quantity;
		this.style = style;
		// A non-null list is copied, so later changes to the caller's list do not reach this line.
		// Null keeps the empty list from the field initializer.
		if (customizations != null) {
			this.customizations = new ArrayList<>(customizations);
		}
	}

	public CartItemBO(Long parentId, Long sku, Long quantity, String style, String reference, String colorId) {
		this.parentId = parentId;
		this.sku = sku;
		this.quantity = quantity;
		this.style = style;
		this.reference = reference;
		this.colorId = colorId;
	}

	/**
	 * A line of a bundle set: the child product, its size, the set it belongs to and the master
	 * size chosen for the set.
	 */
	public CartItemBO(Long parentId, Long sku, Long quantity, String color, Long bundleId, Long parentMasterSizeId) {
		this.parentId = parentId;
		this.sku = sku;
		this.quantity = quantity;
		this.color = color;
		this.bundleId = bundleId;
		this.parentMasterSizeId = parentMasterSizeId;
	}

	public CartItemBO(Long parentId, Long innerId, Long categoryId, Long sku, Long quantity, String style, String color, List<CustomizationBO> customizations) {
		// Delegates to the five-argument constructor so customizations get the same
		// copy-or-keep-empty handling, then adds the inner id, category and colour.
		this(parentId, sku, quantity, style, customizations);
		this.innerId = innerId;
		this.categoryId = categoryId;
		this.color = color;
	}

	public boolean isOnSpecial() {
		return Boolean.TRUE.equals(onSpecial);
	}

	public boolean isAutoAdd() {
		return Boolean.TRUE.equals(isAutoAdd);
	}

	public void setAutoAdd(Boolean autoAdd) {
		this.isAutoAdd = autoAdd;
	}

	/**
	 * Returns the same raw value as isReturnable, null included.
	 */
	public Boolean getIsReturnable() {
		return isReturnable;
	}

	public boolean isReturned() {
		return Boolean.TRUE.equals(returned);
	}

	/**
	 * True while some units of the line can still be returned: without a known returnable
	 * quantity, or with one above zero.
	 */
	public boolean notAllReturned() {
		// Example: null gives true, 0 gives false and 2 gives true. A negative count also gives
		// false.
		return returnableRequestQuantity == null || returnableRequestQuantity > 0;
	}

	/**
	 * The size of the line among its colours (see CartItemUtils.getSelectedSize).
	 */
	public SizeBO getSelectedSize() {
		// Not cached: each call asks CartItemUtils about the line as it stands at that moment.
		return CartItemUtils.getSelectedSize(this);
	}

	/**
	 * Moves the line to another size: the current size is kept in oldSizeSelected, and sku, size
	 * name and prices become the new size's. A null size changes nothing.
	 */
	public void updateSizeInfo(SizeBO newSize) {
		// A null size returns before anything changes, so oldSizeSelected is left untouched too.
		if (newSize == null) {
			return;
		}
		// Read before any field changes, so the lookup sees the line as it was before the switch.
		SizeBO current = getSelectedSize();
		// A current size with no sku is not recorded; oldSizeSelected then keeps whatever it held
		// before, possibly null.
		this.oldSizeSelected = current != null && current.getSku() != null ? current : oldSizeSelected;
		this.sku = newSize.getSku();
		this.size = newSize.getName();
		this.sizeType = newSize.getSizeType();
		// A null price keeps the old one, and so does text that is not an integer, such as
		// "19.95". Text such as " 1995 " is trimmed and becomes 1995.
		if (newSize.getPrice() != null) {
			try {
				this.price = Integer.valueOf(newSize.getPrice().trim());
			} catch (NumberFormatException ignored) {
				// Keeps the old price when the new one is not a number.
			}
		}
		// Unlike the price, oldPrice is copied every time, so a new size with no old price clears
		// it.
		this.oldPrice = newSize.getOldPrice();
	}

	@Override
	public List<XMediaInfoBO> getXMedias() {
		// Returns the same list as getXmedia; the interface getter and the bean getter both read
		// this field.
		return xmedia;
	}

	@Override
	public ImageBO getValidImage() {
		// Returns the stored image as it is, without picking among the xmedia; null when none was
		// set.
		return image;
	}

	@Override
	public String getDefaultImageType() {
		// Cart lines give no default image type, so XMediaProduct consumers receive null.
		return null;
	}

	@Override
	public String getCurrentColorId() {
		return colorId;
	}

	/**
	 * "https://<host>/<country>/<reference model>-p<parent id>.html" pointing at this colour; null
	 * without a store.
	 */
	public String getProductShareUrl(StoreBO store) {
		if (store == null) {
			return null;
		}
		String host = store.getHostName() != null ? store.getHostName() : "";
		if (!host.startsWith("http")) {
			host = "https://" + host;
		}
		StringBuilder url = new StringBuilder(host);
		if (store.getCountryCode() != null) {
			// The root locale keeps lowercasing independent of the device language, so "ES" always
			// becomes "es".
			url.append('/').append(store.getCountryCode().toLowerCase(java.util.Locale.ROOT));
		}
		// Slug example: "Linen Shirt!" lowercases to "linen shirt!". Each run of non-alphanumerics
		// becomes "-", giving "linen-shirt-", and the edge dash is dropped, giving "linen-shirt".
		// A null name gives an empty slug.
		String slug = name != null ? name.trim().toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "") : "";
		url.append('/').append(slug).append("-p").append(parentId != null ? parentId : sku).append(".html");
		// Appended only when colorId is set, as the only query parameter.
		if (colorId != null) {
			url.append("?colorId=").append(colorId);
		}
		return url.toString();
	}
	public String getTypeThreshold() {
		return typeThreshold;
	}

	public void setTypeThreshold(String typeThreshold) {
		this.typeThreshold = typeThreshold;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Numeric and boxed fields go through writeValue so that a null survives the round trip.
		// Each must be read back with readValue in the same position.
		dest.writeValue(this.id);
		dest.writeValue(this.sku);
		dest.writeValue(this.typeThreshold);
		dest.writeValue(this.parentId);
		dest.writeValue(this.innerId);
		dest.writeValue(this.categoryId);
		dest.writeValue(this.bundleId);
		dest.writeValue(this.parentMasterSizeId);
		dest.writeValue(this.quantity);
		dest.writeValue(this.originalQuantity);
		dest.writeString(this.name);
		dest.writeString(this.style);
		dest.writeString(this.reference);
		dest.writeString(this.displayReference);
		dest.writeString(this.partNumber);
		dest.writeString(this.uid);
		dest.writeString(this.colorId);
		dest.writeString(this.color);
		dest.writeString(this.size);
		dest.writeString(this.sizeType);
		dest.writeString(this.productType);
		// The enum travels as its name and is mapped back with valueOf. The written name must
		// therefore match a StockStatus constant when it is read, or valueOf throws.
		dest.writeString(this.availability == null ? null : this.availability.name());
		dest.writeValue(this.price);
		dest.writeValue(this.comparePrice);
		dest.writeString(this.oldPrice);
		dest.writeValue(this.formattedPrice);
		dest.writeValue(this.formattedOldPrice);
		dest.writeParcelable(this.image, flags);
		// xmedia and customizations go through writeValue, while colors uses writeTypedList and is
		// read back with ColorBO.CREATOR. Each field must keep its matching read call.
		dest.writeValue(this.xmedia);
		dest.writeTypedList(this.colors);
		dest.writeValue(this.customizations);
		dest.writeParcelable(this.oldSizeSelected, flags);
		dest.writeValue(this.onSpecial);
		dest.writeValue(this.isAutoAdd);
		dest.writeValue(this.isReturnable);
		dest.writeValue(this.returned);
		dest.writeValue(this.returnableRequestQuantity);
		dest.writeString(this.section);
		dest.writeString(this.sectionName);
		dest.writeString(this.sectionNameEN);
		dest.writeString(this.family);
		dest.writeString(this.familyName);
		dest.writeString(this.familyNameEN);
		dest.writeString(this.subFamily);
		dest.writeString(this.subFamilyName);
		dest.writeString(this.subFamilyNameEN);
		dest.writeString(this.senderName);
		dest.writeString(this.message);
		dest.writeString(this.receiverPhone);
		dest.writeString(this.receiverName);
		dest.writeString(this.receiverEmail);
		dest.writeString(this.day);
		dest.writeString(this.month);
		dest.writeString(this.year);
		dest.writeString(this.hour);
		dest.writeString(this.minute);
		// Six flags end the parcel as one byte each, 1 for true. The reader treats any non-zero
		// byte as true.
		dest.writeByte(this.isOutOfStock ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isDepartedFromPhysicalStore ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isStockInPhysicalStore ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isCustomizableProduct ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isGiftCard ? (byte) 1 : (byte) 0);
		dest.writeByte(this.shouldShowSizeGuideAlert ? (byte) 1 : (byte) 0);
	}

	/**
	 * Mirrors writeToParcel field by field. Inserting a field on one side without the same
	 * position on the other would misread everything after it.
	 */
	protected CartItemBO(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.sku = (Long) in.readValue(Long.class.getClassLoader());
		// typeThreshold was written with writeValue, so it is read with readValue and cast, unlike
		// the other strings.
		this.typeThreshold = (String) in.readValue(String.class.getClassLoader());
		this.parentId = (Long) in.readValue(Long.class.getClassLoader());
		this.innerId = (Long) in.readValue(Long.class.getClassLoader());
		this.categoryId = (Long) in.readValue(Long.class.getClassLoader());
		this.bundleId = (Long) in.readValue(Long.class.getClassLoader());
		this.parentMasterSizeId = (Long) in.readValue(Long.class.getClassLoader());
		this.quantity = (Long) in.readValue(Long.class.getClassLoader());
		this.originalQuantity = (Long) in.readValue(Long.class.getClassLoader());
		this.name = in.readString();
		this.style = in.readString();
		this.reference = in.readString();
		this.displayReference = in.readString();
		this.partNumber = in.readString();
		this.uid = in.readString();
		this.colorId = in.readString();
		this.color = in.readString();
		this.size = in.readString();
		this.sizeType = in.readString();
		this.productType = in.readString();
		String availabilityName = in.readString();
		// A null name restores a null availability instead of calling valueOf with null.
		this.availability = availabilityName == null ? null : StockStatus.valueOf(availabilityName);
		this.price = (Integer) in.readValue(Integer.class.getClassLoader());
		this.comparePrice = (Integer) in.readValue(Integer.class.getClassLoader());
		this.oldPrice = in.readString();
		this.formattedPrice = (Float) in.readValue(Float.class.getClassLoader());
		this.formattedOldPrice = (Float) in.readValue(Float.class.getClassLoader());
		// Nested parcelables are read with their own class loaders so that Parcel can find their
		// CREATOR.
		this.image = in.readParcelable(ImageBO.class.getClassLoader());
		this.xmedia = (List<XMediaInfoBO>) in.readValue(getClass().getClassLoader());
		this.colors = in.createTypedArrayList(ColorBO.CREATOR);
		this.customizations = (List<CustomizationBO>) in.readValue(getClass().getClassLoader());
		this.oldSizeSelected = in.readParcelable(SizeBO.class.getClassLoader());
		this.onSpecial = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.isAutoAdd = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.isReturnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.returned = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.returnableRequestQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
		this.section = in.readString();
		this.sectionName = in.readString();
		this.sectionNameEN = in.readString();
		this.family = in.readString();
		this.familyName = in.readString();
		this.familyNameEN = in.readString();
		this.subFamily = in.readString();
		this.subFamilyName = in.readString();
		this.subFamilyNameEN = in.readString();
		this.senderName = in.readString();
		this.message = in.readString();
		this.receiverPhone = in.readString();
		this.receiverName = in.readString();
		this.receiverEmail = in.readString();
		this.day = in.readString();
		this.month = in.readString();
		this.year = in.readString();
		this.hour = in.readString();
		this.minute = in.readString();
		this.isOutOfStock = in.readByte() != 0;
		this.isDepartedFromPhysicalStore = in.readByte() != 0;
		this.isStockInPhysicalStore = in.readByte() != 0;
		this.isCustomizableProduct = in.readByte() != 0;
		this.isGiftCard = in.readByte() != 0;
		this.shouldShowSizeGuideAlert = in.readByte() != 0;
	}

	public static final Creator<CartItemBO> CREATOR = new Creator<CartItemBO>() {
		@Override
		public CartItemBO createFromParcel(Parcel source) {
			return new CartItemBO(source);
		}

		@Override
		public CartItemBO[] newArray(int size) {
			return new CartItemBO[size];
		}
	};

	/**
	 * Lines go in the order of their ids (then of their sizes), as the returned products are kept.
	 */
	@Override
	public int compareTo(CartItemBO other) {
		// other must not be null, because its id is read directly. Null ids sort first, and equal
		// ids fall back to the sku: ids 7 and 7 with skus 40 and 38 put the sku 38 line first.
		int byId = compare(id, other.id);
		return byId != 0 ? byId : compare(sku, other.sku);
	}

	private static int compare(Long a, Long b) {
		if (a == null || b == null) {
			// Null sorts before any value, and two nulls are equal: (null, 5) gives -1 and (5,
			// null) gives 1.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareTo(b);
	}
}
