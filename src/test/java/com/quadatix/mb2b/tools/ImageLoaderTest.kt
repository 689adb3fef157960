/*
 * Tests two ImageLoader functions. The first loads an image file into an ImageView, waiting on the
 * main looper until a drawable appears, and falls back to ic_noimage when the file cannot be read.
 * The second strips HTML tags and entities from text.
 */
package com.quadatix.mb2b.tools

import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView

import com.quadatix.mb2b.Phone
import com.quadatix.mb2b.R
import com.quadatix.mb2b.app.App

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    @After
    fun shutDown() = Phone.shutDown()

    /** An image view with a size, as a caller's layout gives it (Glide waits for the size). */
    private fun imageView() = ImageView(App.app).apply { layoutParams = ViewGroup.LayoutParams(64, 64) }

    @Test
    fun loadImageFromFileShowsTheFileAndIcNoimageWhenItCannotBeRead() {
        // Copies the bytes of the b2b drawable into the cache directory, so a readable image file
        // exists.
        val file = File(App.app.cacheDir, "photo.png").apply { writeBytes(App.app.resources.openRawResource(R.drawable.b2b).readBytes()) }
        val shown = imageView()
        ImageLoader.loadImageFromFile(shown, file)
        Phone.waitFor("the file's image") { shown.drawable != null }
        assertTrue(shown.drawable is BitmapDrawable)
        // The image comes from the file, not from the fallback resource.
        assertNotEquals(R.drawable.ic_noimage, shadowOf(shown.drawable).createdFromResId)

        val missing = imageView()
        // This file is never written, so the load fails and the error image is expected.
        ImageLoader.loadImageFromFile(missing, File(App.app.cacheDir, "none.png"))
        Phone.waitFor("the error image") { missing.drawable != null }
        assertEquals(R.drawable.ic_noimage, shadowOf(missing.drawable).createdFromResId)
    }

    @Test
    fun removeHTMLTagsLeavesThePlainText() {
        // Each tag or entity becomes one space. Here <p>, &nbsp; and </p> give the three spaces.
        assertEquals(" Молоко 3,2% ", ImageLoader.removeHTMLTags("<p>Молоко&nbsp;3,2%</p>"))
        // An unclosed tag running to the end, newline included, also becomes one space beside the
        // existing one.
        assertEquals("Хлеб  ", ImageLoader.removeHTMLTags("Хлеб <br\n"))
        // A tail ending in > with no opening < is replaced too. With &amp; and the existing space
        // that makes three spaces.
        assertEquals("   и соль", ImageLoader.removeHTMLTags("font\">&amp; и соль"))
    }
}
