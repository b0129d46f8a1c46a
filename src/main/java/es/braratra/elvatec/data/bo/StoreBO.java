/*
 * Holds one store's settings as mutable state: country, urls, languages, locale, media settings,
 * booking seasons, flags and a list of configuration parameters. Besides plain accessors, it
 * derives the language code to use, looks up a configuration value by key and supports the
 * selector interface through the country name and code. It compares and hashes by id alone. It can
 * also go through an Android Parcel: writeToParcel and the Parcel constructor walk the same fields
 * in the same order, and groups and bunchOfCountryGroup are left out of that walk.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.dto.object.InputSelectorItem;
import java.util.ArrayList;
import java.util.List;

/**
 * A store: one country of the brand with its languages, currency (locale), urls, XMedia settings and the configuration values of its back office. It is kept in the session as JSON.
 */
public class StoreBO implements Parcelable, InputSelectorItem {

	private Long id;
	private String countryCode;
	private String countryName;
	private String hostName;
	private String staticUrl;
	private String imageBaseUrl;
	private String timeStamp;
	private String phoneCountryCode;
	private String supportPhone;
	private String salesNewCollection;
	private String center;
	private Long androidCatalog;
	private List<Long> catalogs;
	private LanguageBO selectedLanguage;
	private LanguageBO defaultLanguage;
	/**
	 * These list fields start empty, so their getters return a list until a setter stores null.
	 */
	private List<LanguageBO> supportedLanguages = new ArrayList<>();
	private LocaleBO locale;
	private XMediaConfigBO xMedia;
	private List<String> seasonBooking = new ArrayList<>();
	/**
	 * The ways of returning an order the store allows, in one text ("STORERETURN,HOMERETURN").
	 */
	private String returnTypesAllowed;
	/**
	 * Whether the store refunds returns to store credit (SFI).
	 */
	private boolean enableSfi;
	/**
	 * Whether the store gives paperless (electronic) tickets.
	 */
	private boolean paperLessEnabled;
	private List<ConfigurationBO> configurations = new ArrayList<>();
	/**
	 * groups and bunchOfCountryGroup are not written to the parcel, so a StoreBO rebuilt from a
	 * Parcel has them as the empty lists the field initialisers create.
	 */
	private List<StoreGroupBO> groups = new ArrayList<>();
	private List<CountryGroupBO> bunchOfCountryGroup = new ArrayList<>();
	private ReturnChargeBO returnCharge;
	/**
	 * Boxed flags like openForSale and enableDistrict keep null as a third state, and the parcel
	 * keeps it too through writeValue and readValue.
	 */
	private Boolean openForSale;
	private String packingGiftPrice;
	private Boolean enableDistrict;
	private Long redirectToWorldWide;
	private String countryISORedirect;
	/**
	 * These primitive flags start false and go through the parcel as one byte each.
	 */
	private boolean walletEnabled;
	private boolean isNifCompanyRequired;
	private boolean isStoreAvailabilityEnabled;
	private boolean isPdfLegalDocumentsEnabled;
	private boolean isDoubleImageActive;
	private boolean enableVideoFit;

	public StoreBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * A selector shows the store's country name and sends its country code.
	 */
	@Override
	public String getVisualName() {
		// A null countryName gives a null label, because the field is returned as it is.
		return countryName;
	}

	@Override
	public String getSendCode() {
		return countryCode;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getStaticUrl() {
		return staticUrl;
	}

	public void setStaticUrl(String staticUrl) {
		this.staticUrl = staticUrl;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public String getSupportPhone() {
		return supportPhone;
	}

	public void setSupportPhone(String supportPhone) {
		this.supportPhone = supportPhone;
	}

	public String getSalesNewCollection() {
		return salesNewCollection;
	}

	public void setSalesNewCollection(String salesNewCollection) {
		this.salesNewCollection = salesNewCollection;
	}

	public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public Long getAndroidCatalog() {
		return androidCatalog;
	}

	public void setAndroidCatalog(Long androidCatalog) {
		this.androidCatalog = androidCatalog;
	}

	public List<Long> getCatalogs() {
		return catalogs;
	}

	public void setCatalogs(List<Long> catalogs) {
		this.catalogs = catalogs;
	}

	public LanguageBO getSelectedLanguage() {
		return selectedLanguage;
	}

	public void setSelectedLanguage(LanguageBO selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}

	public LanguageBO getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(LanguageBO defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public List<LanguageBO> getSupportedLanguages() {
		return supportedLanguages;
	}

	public void setSupportedLanguages(List<LanguageBO> supportedLanguages) {
		this.supportedLanguages = supportedLanguages;
	}

	public LocaleBO getLocale() {
		return locale;
	}

	public void setLocale(LocaleBO locale) {
		this.locale = locale;
	}

	public XMediaConfigBO getXMedia() {
		return xMedia;
	}

	public void setXMedia(XMediaConfigBO xMedia) {
		this.xMedia = xMedia;
	}

	public List<String> getSeasonBooking() {
		return seasonBooking;
	}

	public void setSeasonBooking(List<String> seasonBooking) {
		this.seasonBooking = seasonBooking;
	}

	public String getReturnTypesAllowed() {
		return returnTypesAllowed;
	}

	public void setReturnTypesAllowed(String returnTypesAllowed) {
		this.returnTypesAllowed = returnTypesAllowed;
	}

	public List<ConfigurationBO> getConfigurations() {
		return configurations;
	}

	public void setConfigurations(List<ConfigurationBO> configurations) {
		this.configurations = configurations;
	}

	public List<StoreGroupBO> getGroups() {
		return groups;
	}

	public List<CountryGroupBO> getBunchOfCountryGroup() {
		return bunchOfCountryGroup;
	}

	public ReturnChargeBO getReturnCharge() {
		return returnCharge;
	}

	public void setReturnCharge(ReturnChargeBO returnCharge) {
		this.returnCharge = returnCharge;
	}

	public Boolean getOpenForSale() {
		return openForSale;
	}

	public void setOpenForSale(Boolean openForSale) {
		this.openForSale = openForSale;
	}

	public boolean isWalletEnabled() {
		return walletEnabled;
	}

	public void setWalletEnabled(boolean walletEnabled) {
		this.walletEnabled = walletEnabled;
	}

	public boolean isNifCompanyRequired() {
		return isNifCompanyRequired;
	}

	public void setNifCompanyRequired(boolean isNifCompanyRequired) {
		this.isNifCompanyRequired = isNifCompanyRequired;
	}

	public boolean isStoreAvailabilityEnabled() {
		return isStoreAvailabilityEnabled;
	}

	public void setStoreAvailabilityEnabled(boolean isStoreAvailabilityEnabled) {
		this.isStoreAvailabilityEnabled = isStoreAvailabilityEnabled;
	}

	public boolean isPdfLegalDocumentsEnabled() {
		return isPdfLegalDocumentsEnabled;
	}

	public void setPdfLegalDocumentsEnabled(boolean isPdfLegalDocumentsEnabled) {
		this.isPdfLegalDocumentsEnabled = isPdfLegalDocumentsEnabled;
	}

	public boolean isDoubleImageActive() {
		return isDoubleImageActive;
	}

	public void setDoubleImageActive(boolean isDoubleImageActive) {
		this.isDoubleImageActive = isDoubleImageActive;
	}

	/**
	 * Read here and carried through the parcel as its last byte.
	 */
	public boolean getEnableVideoFit() {
		return enableVideoFit;
	}

	/**
	 * Returns the same field as getXMedia; the two getters differ only in case.
	 */
	public XMediaConfigBO getxMedia() {
		return xMedia;
	}

	/**
	 * Boxes the primitive, so unlike the other Boolean getters it never returns null.
	 */
	public Boolean getWalletEnabled() {
		return walletEnabled;
	}

	/**
	 * The code of the language chosen for the store, else of its default language.
	 */
	public String getSelectedLanguageCode() {
		// The selected code wins only when both the language and its code are non-null. A selected
		// language with a null code falls back to the default language's code. The result is null
		// only when neither gives a code.
		if (selectedLanguage != null && selectedLanguage.getCode() != null) {
			return selectedLanguage.getCode();
		}
		return defaultLanguage != null ? defaultLanguage.getCode() : null;
	}

	/**
	 * The value of a configuration parameter of the store; null when the store has none.
	 */
	public String getXconfStringValue(String key) {
		// A null list or null key gives null without searching. Otherwise the list is scanned in
		// order and the first entry whose parameter equals the key wins, so duplicate keys resolve
		// to the earliest one. A matching entry with a null value also returns null, which looks
		// the same as no match.
		if (configurations != null && key != null) {
			for (ConfigurationBO configuration : configurations) {
				if (configuration != null && key.equals(configuration.getParametro())) {
					return configuration.getValor();
				}
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Any non-StoreBO, and null, is unequal.
		if (!(o instanceof StoreBO)) return false;
		StoreBO other = (StoreBO) o;
		// Only id counts, so two stores with the same id are equal even if every other field
		// differs. Two distinct instances that both have a null id are unequal.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0 and is only ever equal to itself.
		return id != null ? id.hashCode() : 0;
	}
	public String getCountryISORedirect() {
		return countryISORedirect;
	}

	public void setCountryISORedirect(String countryISORedirect) {
		this.countryISORedirect = countryISORedirect;
	}

	public Long getRedirectToWorldWide() {
		return redirectToWorldWide;
	}

	public void setRedirectToWorldWide(Long redirectToWorldWide) {
		this.redirectToWorldWide = redirectToWorldWide;
	}

	public Boolean getEnableDistrict() {
		return enableDistrict;
	}

	public void setEnableDistrict(Boolean enableDistrict) {
		this.enableDistrict = enableDistrict;
	}

	public String getPackingGiftPrice() {
		return packingGiftPrice;
	}

	public void setPackingGiftPrice(String packingGiftPrice) {
		this.packingGiftPrice = packingGiftPrice;
	}

	@Override
	public int describeContents() {
		// 0 says the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in StoreBO(Parcel) field by field. A
		// field added, removed or moved on one side only shifts every later read. Boxed fields use
		// writeValue, which also records null.
		dest.writeValue(this.id);
		dest.writeString(this.countryCode);
		dest.writeString(this.countryName);
		dest.writeString(this.hostName);
		dest.writeString(this.staticUrl);
		dest.writeString(this.imageBaseUrl);
		dest.writeString(this.timeStamp);
		dest.writeString(this.phoneCountryCode);
		dest.writeString(this.supportPhone);
		dest.writeString(this.salesNewCollection);
		dest.writeString(this.center);
		dest.writeValue(this.androidCatalog);
		// catalogs goes through writeValue as a generic List, and the constructor reads it back
		// with an unchecked cast.
		dest.writeValue(this.catalogs);
		dest.writeParcelable(this.selectedLanguage, flags);
		dest.writeParcelable(this.defaultLanguage, flags);
		// A typed list is read back with LanguageBO.CREATOR; a null list is written as a marker
		// and comes back as null.
		dest.writeTypedList(this.supportedLanguages);
		dest.writeParcelable(this.locale, flags);
		// xMedia and returnCharge are written with writeSerializable, so their types must be
		// Serializable; they are cast back on reading.
		dest.writeSerializable(this.xMedia);
		dest.writeStringList(this.seasonBooking);
		dest.writeString(this.returnTypesAllowed);
		// Each primitive boolean is written as 1 or 0 and read back with != 0.
		dest.writeByte(this.enableSfi ? (byte) 1 : (byte) 0);
		dest.writeByte(this.paperLessEnabled ? (byte) 1 : (byte) 0);
		// configurations is written as a generic value list, so each ConfigurationBO must be a
		// type that Parcel.writeValue can write. It is read back with ConfigurationBO's class
		// loader.
		dest.writeValue(this.configurations);
		dest.writeSerializable(this.returnCharge);
		dest.writeValue(this.openForSale);
		// packingGiftPrice and countryISORedirect use writeValue rather than writeString, so they
		// must be read with readValue and a cast, not readString, to stay aligned.
		dest.writeValue(this.packingGiftPrice);
		dest.writeValue(this.enableDistrict);
		dest.writeValue(this.redirectToWorldWide);
		dest.writeValue(this.countryISORedirect);
		dest.writeByte(this.walletEnabled ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isNifCompanyRequired ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isStoreAvailabilityEnabled ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isPdfLegalDocumentsEnabled ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isDoubleImageActive ? (byte) 1 : (byte) 0);
		dest.writeByte(this.enableVideoFit ? (byte) 1 : (byte) 0);
	}

	/**
	 * Used only through CREATOR; it reads fields in exactly the order writeToParcel wrote them.
	 */
	protected StoreBO(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.countryCode = in.readString();
		this.countryName = in.readString();
		this.hostName = in.readString();
		this.staticUrl = in.readString();
		this.imageBaseUrl = in.readString();
		this.timeStamp = in.readString();
		this.phoneCountryCode = in.readString();
		this.supportPhone = in.readString();
		this.salesNewCollection = in.readString();
		this.center = in.readString();
		this.androidCatalog = (Long) in.readValue(Long.class.getClassLoader());
		this.catalogs = (List<Long>) in.readValue(getClass().getClassLoader());
		this.selectedLanguage = in.readParcelable(LanguageBO.class.getClassLoader());
		this.defaultLanguage = in.readParcelable(LanguageBO.class.getClassLoader());
		// createTypedArrayList replaces the initial empty list, so a null written list leaves
		// supportedLanguages null after reading.
		this.supportedLanguages = in.createTypedArrayList(LanguageBO.CREATOR);
		this.locale = in.readParcelable(LocaleBO.class.getClassLoader());
		this.xMedia = (XMediaConfigBO) in.readSerializable();
		this.seasonBooking = in.createStringArrayList();
		this.returnTypesAllowed = in.readString();
		this.enableSfi = in.readByte() != 0;
		this.paperLessEnabled = in.readByte() != 0;
		this.configurations = (List<ConfigurationBO>) in.readValue(ConfigurationBO.class.getClassLoader());
		this.returnCharge = (ReturnChargeBO) in.readSerializable();
		this.openForSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.packingGiftPrice = (String) in.readValue(String.class.getClassLoader());
		this.enableDistrict = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.redirectToWorldWide = (Long) in.readValue(Long.class.getClassLoader());
		this.countryISORedirect = (String) in.readValue(String.class.getClassLoader());
		this.walletEnabled = in.readByte() != 0;
		this.isNifCompanyRequired = in.readByte() != 0;
		this.isStoreAvailabilityEnabled = in.readByte() != 0;
		this.isPdfLegalDocumentsEnabled = in.readByte() != 0;
		this.isDoubleImageActive = in.readByte() != 0;
		this.enableVideoFit = in.readByte() != 0;
	}

	/**
	 * The Parcelable framework needs this public static CREATOR to rebuild StoreBO objects and
	 * arrays of them from a Parcel.
	 */
	public static final Creator<StoreBO> CREATOR = new Creator<StoreBO>() {
		@Override
		public StoreBO createFromParcel(Parcel source) {
			return new StoreBO(source);
		}

		@Override
		public StoreBO[] newArray(int size) {
			// Returns an array of nulls of the requested size, for the framework to fill.
			return new StoreBO[size];
		}
	};

	/**
	 * enableSfi has this is-style getter, while paperLessEnabled below uses a get-style getter for
	 * the same kind of primitive flag.
	 */
	public boolean isEnableSfi() {
		return enableSfi;
	}

	public void setEnableSfi(boolean enableSfi) {
		this.enableSfi = enableSfi;
	}

	public boolean getPaperLessEnabled() {
		return paperLessEnabled;
	}

	public void setPaperLessEnabled(boolean paperLessEnabled) {
		this.paperLessEnabled = paperLessEnabled;
	}
}
