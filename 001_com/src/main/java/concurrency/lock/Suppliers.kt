package concurrency.lock

/** A value computed on every read. */
typealias ValueSupplier<T> = () -> T

/** A value produced on every read. */
typealias ValueProducer<T> = () -> T
