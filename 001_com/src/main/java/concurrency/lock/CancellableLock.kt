/*
 * Replaces a blocking lock() with repeated 50 ms tryLock attempts on the wrapped lock, running
 * checkCancelled after each attempt that times out.
 */
package concurrency.lock

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 可以取消的锁,使用[tryLock],而不是无限等待
 * 每次等待超时后调用[checkCancelled]
 *
 * [InterruptedException]交给[interruptedExceptionHandler]处理
 */
class CancellableLock(lock: Lock, private val checkCancelled: Runnable, private val interruptedExceptionHandler: (e: InterruptedException) -> Unit) : LockWrapper(lock) {

    override fun lock() {
        try {
            while (!lock.tryLock(50L, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            // Once the handler returns, lock() returns without the lock held. An exception thrown
            // by checkCancelled also propagates out of lock() without acquiring the lock.
            interruptedExceptionHandler.invoke(e)
        }
    }

    constructor(checkCancelled: Runnable, interruptedExceptionHandler: (e: InterruptedException) -> Unit) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)
}
