/*
 * Holds one shared repository, reached through the companion instance, that builds each per-area
 * repository with a reference back to itself so they can reach one another. It also fetches the
 * server's version info for a phone and reads the installed version name.
 */
package com.quadatix.mb2b

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.rest.pojo.VersionInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class Repository {
    companion object {
        val instance = Repository()
    }

    val repProduct = RepositoryProduct(this)
    val repCustomer = RepositoryCustomer(this)
    val repEmployee = RepositoryEmployee(this)
    val repCart = RepositoryCart(this)
    val repOrder = RepositoryOrder(this)
    val repAssortments = RepositoryAssortments(this)

    fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * The network call runs on the io scheduler, and results reach the subscriber on the Android
     * main thread.
     */
    fun getAppServerVersion(phone: String): Observable<VersionInfo> = App.mobileService.getAppServerVersion(phone).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

    fun getAppCurrentVersion(): String {
        return App.app.let {
            it.packageManager.getPackageInfo(it.packageName, 0).versionName
        }
    }
}
