/*
 * Wraps the local database's cart and favorites tables in plain synchronous calls, with no network
 * access and no thread switching, so the caller's thread does the work. Cart lines are found by a
 * product's id, and favorites by product or by id, where the product overload hands its id to the
 * id one.
 */
package com.quadatix.mb2b

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.db.entity.Product

class RepositoryCart(val repository: Repository) {

    fun cartInsert(item: Cart) {
        App.db.cartDao().insert(item)
    }

    /**
     * Keyed by the product's id; returns null when that product has no cart line.
     */
    fun cartGet(item: Product): Cart? {
        return App.db.cartDao().get(item.id)
    }

    fun cartRemove(item: Cart) {
        App.db.cartDao().remove(item)
    }

    fun cartClear() {
        App.db.cartDao().clear()
    }

    fun cartGet() : List<Cart> {
        return App.db.cartDao().get()
    }

    fun favoriteGet(): List<Favorite> {
        return App.db.favoritesDao().get()
    }

    fun favoriteGet(product: Product): Favorite? {
        return favoriteGet(product.id)
    }

    fun favoriteGet(id: String): Favorite? {
        return App.db.favoritesDao().get(id)
    }

    fun favoriteInsert(item: Favorite) {
        App.db.favoritesDao().insert(item)
    }

    fun favoriteInsert(items: List<Favorite>) {
        App.db.favoritesDao().insert(items)
    }

    fun favoriteRemove(item: Favorite) {
        App.db.favoritesDao().remove(item)
    }

    fun favoriteRemove(items: List<Favorite>) {
        App.db.favoritesDao().remove(items)
    }

    fun favoriteClear() {
        App.db.favoritesDao().clear()
    }
}
