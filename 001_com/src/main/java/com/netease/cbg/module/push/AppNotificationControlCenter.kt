package com.netease.cbg.module.push

import android.os.Handler
import android.os.Looper

/**
 * Shows the app's in-app notifications (dialogs and the like) one at a time: a queued task runs
 * once it can show and nothing else of the queue is on screen; expired tasks are dropped.
 */
object AppNotificationControlCenter {
    private const val RETRY_DELAY_MS = 500L

    /** One notification; the higher the priority, the sooner it is shown. */
    abstract class Task<T>(val priority: Int) {
        abstract fun isShown(): Boolean
        abstract fun canShow(): Boolean
        abstract fun isExpired(): Boolean
        abstract fun execute(): T
    }

    private val tasks = ArrayList<Task<*>>()
    private var current: Task<*>? = null
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun enqueue(task: Task<*>) {
        tasks.add(task)
        tasks.sortByDescending { it.priority }
        showNext()
    }

    private fun showNext() {
        handler.removeCallbacksAndMessages(null)
        tasks.removeAll { it.isExpired() }
        if (current?.isShown() != true) {
            current = tasks.firstOrNull { it.canShow() }?.also {
                tasks.remove(it)
                it.execute()
            }
        }
        if (tasks.isNotEmpty()) {
            handler.postDelayed({ showNext() }, RETRY_DELAY_MS)
        }
    }
}
