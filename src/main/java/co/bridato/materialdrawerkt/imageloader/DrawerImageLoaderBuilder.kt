package co.bridato.materialdrawerkt.imageloader

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader
import com.mikepenz.materialdrawer.util.DrawerImageLoader

/**
 * Builder behind drawerImageLoader { }: makes the loader that the drawer is given.
 */
class DrawerImageLoaderKt {
    fun build(): DrawerImageLoader.IDrawerImageLoader = object : AbstractDrawerImageLoader() {}
}
