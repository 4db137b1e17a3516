/*
 * Forwards lock and unlock to a wrapped Lock, which is a new ReentrantLock by default.
 */
package concurrency.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(protected val lock: Lock = ReentrantLock()) : LockApi {

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
