// Stand-in for Spdt, the build-variant lookup: one kept instance of the actual class that
// META-INF/services registers for an expect class.
package com.unionyy.mobile.spdt

import java.util.ServiceLoader

object Spdt {
    private val actuals = HashMap<Class<*>, Any>()

    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> of(expect: Class<T>): T =
            actuals.getOrPut(expect) { ServiceLoader.load(expect, expect.classLoader).first() as Any } as T
}
