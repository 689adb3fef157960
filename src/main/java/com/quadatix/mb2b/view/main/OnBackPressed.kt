/*
 * Lets a screen handle a back press, returning a Boolean.
 */
package com.quadatix.mb2b.view.main

interface OnBackPressed {

    fun onBackPressed(): Boolean

}
