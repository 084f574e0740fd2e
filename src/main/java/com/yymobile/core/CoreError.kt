/*
 * Pairs an error domain, of which Auth is the only one, with an integer code.
 */
package com.yymobile.core

class CoreError(val domain: Domain, val code: Int) {
    enum class Domain { Auth }
}
