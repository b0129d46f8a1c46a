/*
 * Holds one node of the catalogue menu tree, with flag queries that read its attachments, its key
 * and its type. The subcategory lists are the downward links and parentCategory is the upward one.
 * writeToParcel does not write the upward link, so the parcel constructor rebuilds it through
 * afterParcel at each level as CREATOR reads the subcategories back. getProductCategoryFullPath
 * and getParentCategoryCount climb the parent links, so they only see the ancestors once those
 * links are set. equals and hashCode go by the id alone.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of the catalogue menu. Its subcategories form the tree; parentCategory points back up and is neither parcelled nor serialised. The attachments carry its flags (SHOW_IMG, HIDE_BUBBLE, MENU_SALE...).
 */
public class CategoryBO implements Parcelable, Cloneable {

	/**
	 * equals and hashCode use only this id, so two categories with the same id count as one in
	 * sets and maps.
	 */
	private Long id;
	private String key;
	private String identifier;
	private String name;
	private String nameEn;
	private String description;
	private String type;
	private String contentHtml;
	private String colorToMenu;
	private String newLabelText;
	private Long viewCategoryId;
	/**
	 * The setter can set this to null, so every method here that walks it checks for null first.
	 */
	private List<CategoryBO> subcategories = new ArrayList<>();
	private List<AttachmentBO> attachments = new ArrayList<>();
	private List<String> filteringSizes = new ArrayList<>();
	/**
	 * When this is set, getProductCategoryFullPath returns it unchanged instead of building a path
	 * from the parent chain.
	 */
	private String productCategoryFullPath;
	private boolean isHeaderTabCategory;
	/**
	 * Null on a top category and on the root of a tree read back from a parcel, because
	 * afterParcel only sets the links of the children.
	 */
	private transient CategoryBO parentCategory;

	public CategoryBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	public String getColorToMenu() {
		return colorToMenu;
	}

	public String getNewLabelText() {
		return newLabelText;
	}

	public Long getViewCategoryId() {
		return viewCategoryId;
	}

	public void setViewCategoryId(Long viewCategoryId) {
		this.viewCategoryId = viewCategoryId;
	}

	public List<CategoryBO> getSubcategories() {
		return subcategories;
	}

	public void setSubcategories(List<CategoryBO> subcategories) {
		this.subcategories = subcategories;
	}

	public List<AttachmentBO> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<AttachmentBO> attachments) {
		this.attachments = attachments;
	}

	public List<String> getFilteringSizes() {
		return filteringSizes;
	}

	public void setFilteringSizes(List<String> filteringSizes) {
		this.filteringSizes = filteringSizes;
	}

	public boolean isHeaderTabCategory() {
		return isHeaderTabCategory;
	}

	public CategoryBO getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(CategoryBO parentCategory) {
		this.parentCategory = parentCategory;
	}

	/**
	 * The parent link is not parcelled; the subcategories read back point at this category again.
	 */
	private void afterParcel() {
		// Runs after the typed list is read, and each child has already run afterParcel in its own
		// constructor, so the whole tree read back ends up linked.
		if (subcategories != null) {
			for (CategoryBO subcategory : subcategories) {
				if (subcategory != null) {
					subcategory.parentCategory = this;
				}
			}
		}
	}

	public boolean hasSubcategories() {
		return subcategories != null && !subcategories.isEmpty();
	}

	/**
	 * True when an attachment has that name or type (ignoring case).
	 */
	public boolean hasAttachment(String nameOrType) {
		// A null name, or a null or empty list, gives false, and null attachments in the list are
		// skipped. For example, an attachment of type "menu_sale" makes hasAttachment("MENU_SALE")
		// true.
		if (attachments != null && nameOrType != null) {
			for (AttachmentBO attachment : attachments) {
				if (attachment != null && (nameOrType.equalsIgnoreCase(attachment.getName()) || nameOrType.equalsIgnoreCase(attachment.getType()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The path of names from the top category down to this one, "/"-separated; the value set by
	 * the server when there is one.
	 */
	public String getProductCategoryFullPath() {
		if (productCategoryFullPath != null) {
			return productCategoryFullPath;
		}
		StringBuilder path = new StringBuilder();
		CategoryBO category = this;
		int guard = 0;
		// Climbs at most 50 categories, so a deeper chain, or one that loops back on itself, stops
		// instead of running on.
		while (category != null && guard++ < 50) {
			// The English name wins over the local one; a category with neither adds nothing but
			// does not end the climb.
			String categoryName = category.nameEn != null ? category.nameEn : category.name;
			if (categoryName != null) {
				// Each ancestor goes in front, followed by a slash: for "Shirts" under "Man", the
				// first pass gives "Shirts" and the second gives "Man/Shirts".
				path.insert(0, path.length() > 0 ? categoryName + "/" : categoryName);
			}
			category = category.parentCategory;
		}
		// Null rather than an empty string when no category on the way had a name.
		return path.length() > 0 ? path.toString() : null;
	}

	/**
	 * A category with HTML content opens as a web page.
	 */
	public boolean isCategoryWithContentHtml() {
		// Content made only of whitespace counts as none.
		return contentHtml != null && !contentHtml.trim().isEmpty();
	}

	/**
	 * Type "2" categories are lookbooks; unless the key check is skipped, the key must also say so.
	 */
	public boolean isLookbookDeeplink(boolean ignoreKeyCheck) {
		// This needs type "2" and also, unless the check is skipped, a key containing LOOKBOOK,
		// while isLookbook below takes either one. Type "2" with key "WOMAN" gives isLookbook true
		// but isLookbookDeeplink(false) false.
		return "2".equalsIgnoreCase(type) && (ignoreKeyCheck || keyContains("LOOKBOOK"));
	}

	public boolean isLookbook() {
		return "2".equalsIgnoreCase(type) || keyContains("LOOKBOOK");
	}

	public boolean isEditorialDeepLink() {
		return keyContains("EDITORIAL");
	}

	public boolean isFilteringProductsBySize() {
		return filteringSizes != null && !filteringSizes.isEmpty();
	}

	/**
	 * An informative row of the menu (a title that opens nothing).
	 */
	public boolean isInformative() {
		return hasAttachment("INFORMATIVE");
	}

	public boolean isSubInformative() {
		return hasAttachment("SUB_INFORMATIVE");
	}

	public boolean isMenuBorderBottom() {
		return hasAttachment("MENU_BORDER_BOTTOM");
	}

	public boolean isNew() {
		// An attachment named or typed NEW, or a key containing NUEVO, is enough on its own.
		return hasAttachment("NEW") || keyContains("NUEVO");
	}

	public boolean isMenuSale() {
		return hasAttachment("MENU_SALE");
	}

	public boolean isMenuGold() {
		return hasAttachment("MENU_GOLD");
	}

	public boolean isMenuBigSale() {
		return hasAttachment("MENU_BIG_SALE");
	}

	public boolean isMenuBigDefault() {
		return hasAttachment("MENU_BIG_DEFAULT");
	}

	private boolean keyContains(String text) {
		// The key is upper-cased with the root locale before the search, so callers must pass
		// upper-case text: the key "lookbook_ss" matches "LOOKBOOK". A null key never matches.
		return key != null && key.toUpperCase(java.util.Locale.ROOT).contains(text);
	}

	/**
	 * How many categories are above this one.
	 */
	public static int getParentCategoryCount(CategoryBO category) {
		int count = 0;
		// Counting starts at the parent, so a top category or a null argument gives 0 and a child
		// of a top category gives 1; the count stops at 50.
		CategoryBO parent = category != null ? category.parentCategory : null;
		while (parent != null && count < 50) {
			count++;
			parent = parent.parentCategory;
		}
		return count;
	}

	/**
	 * A copy with its own subcategory and attachment lists (over the same elements) and the same
	 * parent.
	 */
	@Override
	public Object clone() {
		try {
			CategoryBO copy = (CategoryBO) super.clone();
			// Changing an element, such as a subcategory's name, shows in both copies, while
			// adding or removing an element shows in one copy only.
			copy.subcategories = subcategories != null ? new ArrayList<>(subcategories) : null;
			copy.attachments = attachments != null ? new ArrayList<>(attachments) : null;
			copy.filteringSizes = filteringSizes != null ? new ArrayList<>(filteringSizes) : null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone cannot throw this; it is wrapped in
			// an error rather than declared.
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CategoryBO)) return false;
		CategoryBO other = (CategoryBO) o;
		// A null id never equals another instance, even one whose id is also null; only the same
		// object does.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal ids give equal hashes, and every category with a null id
		// hashes to 0.
		return id != null ? id.hashCode() : 0;
	}
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the parcel constructor exactly; writeValue is used for
		// the Long ids so that a null survives the round trip.
		dest.writeValue(this.id);
		dest.writeString(this.key);
		dest.writeString(this.identifier);
		dest.writeString(this.name);
		dest.writeString(this.nameEn);
		dest.writeString(this.description);
		dest.writeString(this.type);
		dest.writeString(this.contentHtml);
		dest.writeString(this.colorToMenu);
		dest.writeString(this.newLabelText);
		dest.writeValue(this.viewCategoryId);
		// Each subcategory is written through its own writeToParcel, recursively down the tree;
		// because the parent link is left out, this never goes back up.
		dest.writeTypedList(this.subcategories);
		dest.writeTypedList(this.attachments);
		dest.writeStringList(this.filteringSizes);
		dest.writeString(this.productCategoryFullPath);
		dest.writeByte(this.isHeaderTabCategory ? (byte) 1 : (byte) 0);
	}

	protected CategoryBO(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.key = in.readString();
		this.identifier = in.readString();
		this.name = in.readString();
		this.nameEn = in.readString();
		this.description = in.readString();
		this.type = in.readString();
		this.contentHtml = in.readString();
		this.colorToMenu = in.readString();
		this.newLabelText = in.readString();
		this.viewCategoryId = (Long) in.readValue(Long.class.getClassLoader());
		this.subcategories = in.createTypedArrayList(CategoryBO.CREATOR);
		this.attachments = in.createTypedArrayList(AttachmentBO.CREATOR);
		this.filteringSizes = in.createStringArrayList();
		this.productCategoryFullPath = in.readString();
		this.isHeaderTabCategory = in.readByte() != 0;
		// Must come after the subcategories are read, since it points their parent link at this
		// new object.
		afterParcel();
	}

	public static final Creator<CategoryBO> CREATOR = new Creator<CategoryBO>() {
		@Override
		public CategoryBO createFromParcel(Parcel source) {
			return new CategoryBO(source);
		}

		@Override
		public CategoryBO[] newArray(int size) {
			return new CategoryBO[size];
		}
	};
}
