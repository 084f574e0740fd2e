/*
 * A serialized PublishSubject: post can be called from any thread and reaches only current
 * subscribers, register filters events by class, and getDefault returns one shared instance.
 */
package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    fun <T> register(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val default = RxBus()

        @JvmStatic
        fun getDefault() = default
    }
}
