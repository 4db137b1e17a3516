/*
 * Ties a coroutine to a lifecycle. Each call creates a fresh MainScope and adds an observer that
 * cancels that scope on ON_DESTROY. A completion hook removes the observer once the job ends on
 * its own.
 */
package com.netease.cbg.business.exposure

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs [block] in a coroutine on the main thread that is cancelled when [owner] is destroyed.
 * Nothing is started when the owner is already destroyed.
 */
fun LifecycleOwner.launchWithLifecycle(owner: LifecycleOwner = this,
                                       block: suspend CoroutineScope.() -> Unit): Job? {
    val lifecycle = owner.lifecycle
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return null
    }
    // A new scope per call, so cancelling it stops only this launch.
    val scope = MainScope()
    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removed before cancelling so the observer does not stay on the owner's
                // lifecycle.
                source.lifecycle.removeObserver(this)
                scope.cancel()
            }
        }
    }
    lifecycle.addObserver(observer)
    val job = scope.launch(Dispatchers.Main, block = block)
    job.invokeOnCompletion {
        // The removal is launched on the main thread because a completion handler may run on
        // another thread. If ON_DESTROY already cancelled the scope, this launch never runs, and
        // the observer was already removed.
        scope.launch(Dispatchers.Main) { lifecycle.removeObserver(observer) }
    }
    return job
}
