/*
 * Reply to GetB2BVersion, holding the CLIENT_VERSION value as text.
 */
package com.quadatix.mb2b.rest.pojo

import com.google.gson.annotations.SerializedName

class VersionInfo(
        @SerializedName("CLIENT_VERSION")
        var clientVersion : String
)
