// Stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android), written for this
// project from its callers; it is not the library's code. It reports nothing.
package com.crashlytics.android

import io.fabric.sdk.android.Kit

/** The crash-reporting kit passed to Fabric.with; does nothing. */
class Crashlytics : Kit()
