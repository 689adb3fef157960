/*
 * Declares the Room database of fifteen entity tables, with DateConverter handling Date columns,
 * and keeps one shared instance of it. Callers get that instance through getInstance and then use
 * its DAO accessors. Room implements most of the DAOs from the abstract methods, and three come
 * straight from the *_Impl classes. The builder allows queries on the main thread, so DAO calls
 * can block the UI thread. When the stored schema version differs from the declared one and there
 * is no migration, the builder drops and recreates every table.
 */
package com.quadatix.mb2b.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.quadatix.mb2b.db.converter.DateConverter
import com.quadatix.mb2b.db.dao.AssortmentDao
import com.quadatix.mb2b.db.dao.AssortmentItemsDao
import com.quadatix.mb2b.db.dao.CartDao
import com.quadatix.mb2b.db.dao.CustomerDao
import com.quadatix.mb2b.db.dao.CustomerDao_Impl
import com.quadatix.mb2b.db.dao.EmployeeDao
import com.quadatix.mb2b.db.dao.FavoriteDao
import com.quadatix.mb2b.db.dao.MarketingSlideDao
import com.quadatix.mb2b.db.dao.OrderHeadDao
import com.quadatix.mb2b.db.dao.OrderHeadDao_Impl
import com.quadatix.mb2b.db.dao.OrderItemDao
import com.quadatix.mb2b.db.dao.OrderItemFactDao
import com.quadatix.mb2b.db.dao.ProductDao
import com.quadatix.mb2b.db.dao.ProductDao_Impl
import com.quadatix.mb2b.db.dao.ProductPriceDao
import com.quadatix.mb2b.db.dao.ProductPropertyDao
import com.quadatix.mb2b.db.dao.ProductStockDao
import com.quadatix.mb2b.db.dao.SupplierDao
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.AssortmentItem
import com.quadatix.mb2b.db.entity.Cart
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.Employee
import com.quadatix.mb2b.db.entity.Favorite
import com.quadatix.mb2b.db.entity.MarketingSlide
import com.quadatix.mb2b.db.entity.OrderHead
import com.quadatix.mb2b.db.entity.OrderItem
import com.quadatix.mb2b.db.entity.OrderItemFact
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.db.entity.ProductPrice
import com.quadatix.mb2b.db.entity.ProductProperty
import com.quadatix.mb2b.db.entity.ProductStock
import com.quadatix.mb2b.db.entity.Supplier

/**
 * Any change to an entity needs a higher version. Because of fallbackToDestructiveMigration, a
 * device that upgrades from an older version loses every locally stored row, and exportSchema =
 * false keeps no schema file to check against.
 */
@Database(
        entities = [
            Customer::class,
            Product::class,
            ProductProperty::class,
            Supplier::class,
            ProductPrice::class,
            ProductStock::class,
            Cart::class,
            OrderHead::class,
            OrderItem::class,
            OrderItemFact::class,
            Favorite::class,
            Assortment::class,
            AssortmentItem::class,
            MarketingSlide::class,
            Employee::class
        ],
        version = 28,
        exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {

    // These three DAOs are the committed *_Impl classes, handed out here so that Room generates no others.
    fun customerDao(): CustomerDao = CustomerDao_Impl(this)
    fun orderHeadDao(): OrderHeadDao = OrderHeadDao_Impl(this)
    abstract fun orderItemDao(): OrderItemDao
    fun productDao(): ProductDao = ProductDao_Impl(this)
    abstract fun productPriceDao(): ProductPriceDao
    abstract fun productStockDao(): ProductStockDao
    abstract fun supplier(): SupplierDao
    abstract fun cartDao(): CartDao
    abstract fun favoritesDao(): FavoriteDao
    abstract fun assortmentDao(): AssortmentDao
    abstract fun assortmentItemsDao(): AssortmentItemsDao
    abstract fun marketingSlideDao(): MarketingSlideDao
    abstract fun employeeDao(): EmployeeDao
    abstract fun orderItemFactDao(): OrderItemFactDao
    abstract fun productPropertyDao(): ProductPropertyDao

    companion object {

        /**
         * Null until the first getInstance call, and null again after destroyInstance.
         */
        private var INSTANCE: AppDatabase? = null

        /**
         * On the first call, builds the database file mb2b.db while holding a lock on the
         * AppDatabase class. Later calls return that same object.
         */
        fun getInstance(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                synchronized(AppDatabase::class) {
                    INSTANCE =
                            Room.databaseBuilder(context, AppDatabase::class.java, "mb2b.db")
                                    .allowMainThreadQueries()
                                    .fallbackToDestructiveMigration()
                                    .build()
                }
            }
            return INSTANCE
        }

        /**
         * Only drops the reference, so the next getInstance call builds a new database object.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
