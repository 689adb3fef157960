package com.quadatix.mb2b

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The start (`mvn -B test -Pstart`): Robolectric hosts the app here. The supplier's service stand-in starts on
 * this machine and the app starts from its MainActivity as on a phone whose SIM has a customer's number; once
 * the home screen is up, what the user sees is saved to target/home-screen.png and the drawer's customer printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val activity = Phone.start(Phone.KNOWN).get()
        val drawer = Phone.drawer(activity)
        // More than one child in fragments_content means the home screen has been put in place.
        Phone.waitFor("the home screen") { activity.findViewById<ViewGroup>(R.id.fragments_content).childCount > 1 }
        // The sleep lets work off the main thread finish. The wait whose condition always holds
        // then idles the main looper once, so its results are drawn.
        Thread.sleep(1000)
        Phone.waitFor("the images") { true }

        val screen = activity.window.decorView
        // The bitmap takes the laid-out size of the decor view. NATIVE graphics make draw()
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/home-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val header = drawer.header.findViewById<TextView>(R.id.customerTextView)
        println("Customer: ${header.text}")
        println("Home screen: ${File("target/home-screen.png").absolutePath}")
        Phone.shutDown()
    }
}
