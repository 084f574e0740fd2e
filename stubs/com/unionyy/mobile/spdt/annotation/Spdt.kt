// Stand-in for Spdt's annotations and its MEIPAI build-variant marker.
package com.unionyy.mobile.spdt.annotation

import kotlin.reflect.KClass

annotation class SpdtExpect

annotation class SpdtActual(val value: KClass<*>)

class MEIPAI
