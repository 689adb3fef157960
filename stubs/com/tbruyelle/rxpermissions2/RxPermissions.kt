// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), written for this project
// from its callers; it is not the library's code.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject

/** Asks [activity] for runtime permissions and reports the answer as an Observable. */
class RxPermissions(private val activity: FragmentActivity) {

    /**
     * On subscribe, emits once whether every one of [permissions] is granted, then completes.
     * Permissions not yet granted are requested from the user first.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) Observable.just(true) else requestFragment().request(missing.toTypedArray())
    }

    private fun requestFragment(): RxPermissionsFragment {
        val fm = activity.supportFragmentManager
        (fm.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        return RxPermissionsFragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
    }

    private companion object {
        const val TAG = "com.tbruyelle.rxpermissions2.RxPermissions"
    }
}

/** Headless fragment that asks for permissions and receives the user's answer. */
class RxPermissionsFragment : Fragment() {

    private val pending = HashMap<Int, AsyncSubject<Boolean>>()
    private var nextRequestCode = 1

    internal fun request(permissions: Array<String>): Observable<Boolean> {
        val code = nextRequestCode
        // Codes run from 1 to 255 and then wrap (255 % 255 + 1 = 1). The RxPermissions library's
        // own fragment uses one fixed request code.
        nextRequestCode = nextRequestCode % 0xff + 1
        // An AsyncSubject keeps the answer for a subscriber that comes after it: the activity answers
        // at once (with no results) when another request is still in flight.
        val subject = AsyncSubject.create<Boolean>()
        pending[code] = subject
        requestPermissions(permissions, code)
        return subject
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        val subject = pending.remove(requestCode) ?: return
        subject.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        subject.onComplete()
    }
}
