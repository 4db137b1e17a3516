/*
 * Both helpers ignore thisRef and property and return whatever invoking the receiver gives.
 */
package concurrency.lock

import kotlin.reflect.KProperty

inline fun <T> ValueSupplier<T>.readValue(thisRef: Any?, property: KProperty<*>): T = this()

inline fun <T> ValueProducer<T>.readSupplied(thisRef: Any?, property: KProperty<*>): T = this()
