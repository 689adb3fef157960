/*
 * Holds the installed and server-reported app versions as LiveData, loaded when the info screen
 * asks.
 */
package com.quadatix.mb2b.view.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadatix.mb2b.Repository

class InfoViewModel : ViewModel() {

    var clientVersion: MutableLiveData<String> = MutableLiveData()
    var serverVersion: MutableLiveData<String> = MutableLiveData()

    fun setClientVersion() {
        clientVersion.value = Repository.instance.getAppCurrentVersion()
    }

    fun serverVersion(phone: String) {
        // On success the response's version field is stored; any error sets the value to null.
        Repository.instance.getAppServerVersion(phone)
                .subscribe({ t -> serverVersion.value = t.clientVersion }, { serverVersion.value = null })
    }
}
