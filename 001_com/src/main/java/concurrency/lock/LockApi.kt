package concurrency.lock

/**
 * The two operations of a lock that LockWrapper passes on.
 */
interface LockApi {
    fun lock()

    fun unlock()
}
