package com.quadatix.mb2b

import android.Manifest
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager

import java.net.URI

import com.mikepenz.materialdrawer.Drawer
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.app.AppConstants
import com.quadatix.mb2b.db.AppDatabase
import com.quadatix.mb2b.view.main.MainActivity

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import supplier.SupplierServiceStub

/**
 * A phone for the tests: the supplier's service stand-in runs on this machine, at the address that the build
 * gives the app (mb2b.serviceUrl); the app starts from MainActivity with the phone permissions granted and the
 * SIM's line number set.
 */
object Phone {
    const val KNOWN = "79001234567"
    const val UNKNOWN = "79990000000"

    /**
     * Started once, on the first use of Phone, on the port taken from AppConstants.serviceUrl.
     */
    private val service = SupplierServiceStub().apply { start(URI(AppConstants.serviceUrl).port) }

    fun start(lineNumber: String? = KNOWN, deviceId: String? = null): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // Set before buildActivity, because setup() runs the activity through create, start and
        // resume at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS)
        // A null lineNumber or deviceId leaves the SIM without that value.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).apply { setLine1Number(lineNumber); setDeviceId(deviceId) }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper (unless idle is false) until the condition holds, while the answers of the service arrive. */
    fun waitFor(what: String, idle: Boolean = true, condition: () -> Boolean) {
        // The deadline is 15 s. The condition is checked again after each idle and before the
        // deadline test, so a late success still passes.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            // With idle=false, queued main-thread work stays unrun, for states that must be seen
            // before it runs.
            if (idle) shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The activity's drawer, once the customer is found and the drawer built. */
    fun drawer(activity: MainActivity): Drawer {
        // mainDrawer is private and stays null until the drawer is built, so it is read by
        // reflection and polled.
        val field = MainActivity::class.java.getDeclaredField("mainDrawer").apply { isAccessible = true }
        waitFor("the drawer") { field.get(activity) != null }
        return field.get(activity) as Drawer
    }

    /** Closes the app's database, so that the next test's App opens its own. */
    fun shutDown() {
        App.db.close()
        AppDatabase.destroyInstance()
    }
}
