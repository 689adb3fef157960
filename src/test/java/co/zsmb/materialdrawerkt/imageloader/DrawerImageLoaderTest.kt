/*
 * Checks that the drawerImageLoader builder runs its configuration block and installs the loader
 * it builds as the drawer library's shared image loader.
 */
package co.zsmb.materialdrawerkt.imageloader

import com.mikepenz.materialdrawer.util.DrawerImageLoader

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerImageLoaderTest {

    @Test
    fun drawerImageLoaderBuildsTheLoaderAndRegistersItWithTheDrawer() {
        var configured = false
        // The set and cancel handlers are empty because only the building and registration are
        // checked.
        val loader = drawerImageLoader {
            configured = true
            set { _, _, _, _ -> }
            cancel { }
        }

        assertTrue(configured)
        assertSame(loader, DrawerImageLoader.getInstance().imageLoader)
    }
}
