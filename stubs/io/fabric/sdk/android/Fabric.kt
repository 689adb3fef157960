// Stand-in for the Fabric SDK (io.fabric.sdk.android), written for this project from its callers;
// it is not the library's code. It reports nothing anywhere.
package io.fabric.sdk.android

import android.content.Context

/** A service that Fabric.with starts; here a kit does nothing. */
abstract class Kit

/** Starts the given kits; this stand-in starts nothing and returns the singleton. */
object Fabric {

    /**
     * Ignores the context and the kits and starts nothing, unlike Fabric.with, which initializes
     * the kits it is given.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun with(context: Context, vararg kits: Kit): Fabric = this
}
