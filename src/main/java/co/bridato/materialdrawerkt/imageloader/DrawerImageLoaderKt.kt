package co.bridato.materialdrawerkt.imageloader

import com.mikepenz.materialdrawer.util.DrawerImageLoader

fun drawerImageLoader(actions: DrawerImageLoaderKt.() -> Unit): DrawerImageLoader.IDrawerImageLoader {
    val loaderImpl = DrawerImageLoaderKt().apply(actions).build()
    // Registers the built loader globally before returning it, so the drawer uses it even if the
    // caller ignores the result.
    DrawerImageLoader.init(loaderImpl)
    return loaderImpl
}
