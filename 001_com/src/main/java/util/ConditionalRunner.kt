package util

/**
 * Runs a block depending on a condition.
 */
object ConditionalRunner {
    /** Runs block when condition is true; returns whether it ran. */
    @JvmStatic
    fun runIf(condition: Boolean, block: () -> Unit): Boolean {
        if (condition) block()
        return condition
    }

    /** Runs block when condition is false; returns whether it ran. */
    @JvmStatic
    fun runIfNot(condition: Boolean, block: () -> Unit): Boolean {
        if (!condition) block()
        return !condition
    }
}
