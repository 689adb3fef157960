/*
 * Keeps the favorites list and its count in LiveData in step with repository.repCart. Each write
 * (clear, insert, remove) is followed by getFavorite, which reloads the whole list so observers
 * see every change. Calls that take a Product first look up its Favorite by id.
 */
package com.quadatix.mb2b.view.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.db.entity.Product

class FavoriteViewModel: ViewModel() {
    private val repository = Repository.instance

    val favoriteItems = MutableLiveData<List<Favorite>>()
    val favoriteCount = MutableLiveData<Int>()

    fun clearFavorite() {
        repository.repCart.favoriteClear()
        getFavorite()
    }
    fun insertFavorite(item: Favorite) {
        repository.repCart.favoriteInsert(item)
        getFavorite()
    }

    fun removeFavorite(item: Favorite) {
        repository.repCart.favoriteRemove(item)
        getFavorite()
    }

    fun removeFavorite(product: Product) {
        // Does nothing when the product has no favorite.
        repository.repCart.favoriteGet ( product.id)?.let {
            removeFavorite(it)
        }
    }

    fun getFavorite() {
        favoriteItems.value = repository.repCart.favoriteGet()
        // The count is null when the repository returned null.
        favoriteCount.value = favoriteItems.value?.size
    }

    /**
     * Toggles the favorite: it removes an existing one, otherwise it inserts a new one keyed by
     * product.id. setFavorite behaves the same way.
     */
    fun switchFavorite(product: Product) {
        repository.repCart.favoriteGet (product.id)?.let {
            removeFavorite(it)
        } ?: run {
            insertFavorite(Favorite(product.id, ""))
        }
    }

    fun setFavorite(product: Product) {
        repository.repCart.favoriteGet (product.id)?.let {
            removeFavorite(it)
        } ?: run {
            insertFavorite(Favorite(product.id, ""))
        }
    }

    /**
     * Returns null if the product is not a favorite or no list is loaded, otherwise its index in
     * the loaded list found by equality, or -1.
     */
    fun favoriteItemPosition(product: Product): Int? {

        repository.repCart.favoriteGet (product.id)?.let {
            return favoriteItems.value?.indexOf(it)
        }

        return null
    }

}
