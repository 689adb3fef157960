/*
 * Checks the lookup of customers by phone through the app's own Room database and the repository.
 * After each test the database is closed and its instance dropped, so the next test's App opens
 * its own.
 */
package com.quadatix.mb2b.db

import com.quadatix.mb2b.Repository
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Customer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomerDaoTest {

    @After
    fun closeDatabase() {
        App.db.close()
        AppDatabase.destroyInstance()
    }

    private fun customer(id: String, outletPhone: String, contactPhone: String?, comment: String?) =
            Customer(id, id, "Customer $id", null, null, null, outletPhone, null, null, null,
                    null, null, null, null, null, null, contactPhone, null, comment)

    @Test
    fun theAppsDatabaseFindsCustomersByOutletPhoneContactPhoneOrComment() {
        // Confirms that Robolectric started App, so App.db is the app's own database.
        assertEquals(App::class.java, RuntimeEnvironment.getApplication().javaClass)
        // Each of three customers carries the number in a different field. "other" has another
        // number everywhere. by-comment holds the number inside longer text, so the comment match
        // is not exact equality.
        App.db.customerDao().insert(listOf(
                customer("by-outlet", "79001234567", null, null),
                customer("by-contact", "74950000000", "79001234567", null),
                customer("by-comment", "74951111111", null, "second line 79001234567"),
                customer("other", "79107654321", "79107654321", "79107654321")))

        val found = Repository.instance.repCustomer.customerGetByPhone("79001234567").map { it.id }.sorted()

        // Sorting makes the check independent of the order in which the query returns rows.
        assertEquals(listOf("by-comment", "by-contact", "by-outlet"), found)
    }
}
