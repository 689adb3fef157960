/*
 * Checks the about screen opened from the navigation drawer: the installed versionName, the
 * version the server reports, the device id and the update button. openAbout returns only after
 * the server's answer has filled newVersion, so each test asserts on settled text.
 */
package com.quadatix.mb2b.view.info

import android.content.Intent
import android.widget.TextView

import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.view.main.MainActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {

    @After
    fun shutDown() = Phone.shutDown()

    /** Opens О приложении from the drawer and waits for the server's version to be compared. */
    private fun openAbout(): MainActivity {
        val activity = Phone.start(Phone.KNOWN).get()
        // Passing true fires the drawer's selection listener, so navigation happens as it would
        // after a user tap.
        Phone.drawer(activity).setSelection(R.id.nav_info.toLong(), true)
        Phone.waitFor("the server's version") { activity.text(R.id.newVersion).isNotEmpty() }
        return activity
    }

    /**
     * Returns an empty string when the view is missing or has no text, so the wait in openAbout
     * keeps polling instead of throwing.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString() ?: ""

    @Test
    fun aboutShowsBothVersionsAndTheDeviceAndTheButtonHandsTheApkToABrowser() {
        val activity = openAbout()

        assertEquals("Текущая версия 1.0", activity.text(R.id.currentVersion))
        assertEquals("На сервере доступна новая версия 1.1 !", activity.text(R.id.newVersion))
        assertEquals(Phone.KNOWN, activity.text(R.id.device_id))

        activity.findViewById<TextView>(R.id.updateButton).performClick()
        // Robolectric records the intent that the button started instead of opening a browser.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.data.toString().endsWith("/apk/mb2b.apk"))
        assertEquals("https", intent.data!!.scheme)

        activity.onBackPressed()
        // Back leaves the about screen without finishing the activity.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theSameVersionOnTheServerSaysItIsTheLatest() {
        val app = RuntimeEnvironment.getApplication()
        // Overwrites the installed versionName before the start so that it equals the server's
        // 1.1, and the comparison then reports no newer version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.1"

        val activity = openAbout()

        assertEquals("Текущая версия 1.1", activity.text(R.id.currentVersion))
        assertEquals("У вас последняя версия !", activity.text(R.id.newVersion))
    }
}
