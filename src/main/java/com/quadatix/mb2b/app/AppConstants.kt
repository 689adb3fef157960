/*
 * Holds the service address, the account credentials, the delivery-type codes and the HTTP Basic
 * header built from the credentials.
 */
package com.quadatix.mb2b.app

import android.util.Base64

object AppConstants {
    // The service address; runs and tests point it at this machine with -Dmb2b.serviceUrl=...
    val serviceUrl: String = System.getProperty("mb2b.serviceUrl") ?: "https://203.0.113.10:32180/mobile/hs/mobile/"

    const val login = "demo_user"
    const val password = "PASSWORD_PLACEHOLDER"

    /**
     * Joins login and password with a colon, Base64-encodes the bytes without line breaks and
     * prefixes "Basic "; for login a and password b the result is "Basic YTpi".
     */
    fun getAuthorizationToken(): String {
        val rawData = String.format("%s:%s", AppConstants.login, AppConstants.password)
        val data = rawData.toByteArray()
        val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
        return String.format("Basic %s", base64)
    }

    const val deliveryCompany = 3
    const val deliverySelf = 1
    const val deliveryOwn = 2
}
