/*
 * Room generates the abstract queries, and each open save method runs the protected deletes and
 * inserts inside one transaction. Items are tied to wishlists only by wishlistName.
 */
package es.braratra.android.project.local.wishlist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import es.braratra.android.project.local.wishlist.dbo.WishlistDBO
import es.braratra.android.project.local.wishlist.dbo.WishlistItemDBO

/**
 * The wishlists kept on the device. Saving a wishlist replaces it and drops its stored items (the
 * items are saved after it); saving a list of wishlists replaces every stored one.
 */
@Dao
abstract class WishlistDao {

    @Query("SELECT * FROM wishlist")
    abstract fun getWishlists(): List<WishlistDBO>

    /**
     * Null when no wishlist has that name.
     */
    @Query("SELECT * FROM wishlist WHERE name = :name")
    abstract fun getWishlistByName(name: String): WishlistDBO?

    @Query("SELECT * FROM wishlist_item WHERE wishlistName = :wishlistName")
    abstract fun getItemsFromWishlist(wishlistName: String): List<WishlistItemDBO>

    @Transaction
    open fun save(wishlists: List<WishlistDBO>) {
        // Items are deleted first, so no item is left pointing at a wishlist name that no longer
        // exists.
        deleteAllItems()
        deleteAllWishlists()
        insert(wishlists)
    }

    @Transaction
    open fun save(wishlist: WishlistDBO) {
        // With REPLACE, saving a wishlist whose name is already stored overwrites that row.
        deleteItemsOfWishlist(wishlist.name)
        insert(listOf(wishlist))
    }

    /**
     * Call after save of the wishlist, since save clears that wishlist's items.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveItems(items: List<WishlistItemDBO>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insert(wishlists: List<WishlistDBO>)

    @Query("DELETE FROM wishlist")
    protected abstract fun deleteAllWishlists()

    @Query("DELETE FROM wishlist_item")
    protected abstract fun deleteAllItems()

    @Query("DELETE FROM wishlist_item WHERE wishlistName = :wishlistName")
    protected abstract fun deleteItemsOfWishlist(wishlistName: String)
}
