/*
 * Looks up employees in the local database and through the mobile service, storing each employee
 * the service returns.
 */
package com.quadatix.mb2b

import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.db.entity.Employee

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepositoryEmployee(val repository: Repository) {
    fun employeeGet(id: String): Employee? {
        return App.db.employeeDao().get(id)
    }

    fun employeeGetAsync(id: String): Maybe<Employee> {
        return App.db.employeeDao().getAsync(id)
    }

    fun employeeInsert(e: Employee) {
        App.db.employeeDao().insert(e)
    }

    /**
     * Merges the cached lookup with the network call and keeps only the first employee to arrive.
     * A network result that arrives is inserted before it is emitted. When the cache is empty, the
     * network answer wins. If neither source emits, firstOrError signals an error.
     */
    fun employeeGetEmployeeAsync(manager_id: String):Observable<Employee> {
        return Observable.merge<Employee>(employeeGetAsync(manager_id).toObservable(), App.mobileService.getEmployeeById(manager_id)
                .doOnNext { e -> employeeInsert(e) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .firstOrError().toObservable()
    }


}
