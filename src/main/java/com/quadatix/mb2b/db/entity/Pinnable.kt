/*
 * Base type giving subclasses a mutable pinned flag, initially false.
 */
package com.quadatix.mb2b.db.entity

abstract class Pinnable() {

    var pinned = false
}
