package com.quadatix.mb2b.rest

import com.quadatix.mb2b.app.AppConstants

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request to the service with the app's Basic Authorization header.
 */
class AuthorizationInterceptor : Interceptor {
    /**
     * header() replaces any Authorization header the request already has, so the request never
     * carries two.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", AppConstants.getAuthorizationToken())
                .build())
    }
}
