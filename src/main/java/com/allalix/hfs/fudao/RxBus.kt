package com.allalix.hfs.fudao

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Process-wide event bus: [post] hands an event to everyone who subscribed through [add] for its
 * class (or a superclass) at that moment. Events are not kept for later subscribers.
 */
object RxBus {
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> add(clazz: Class<T>): Observable<T> = bus.ofType(clazz)
}
