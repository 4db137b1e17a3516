package condition

/**
 * Runs blocks depending on conditions; pair runIfFalse with otherwise for an if/else.
 */
object ConditionalRunner {
    /** Runs block when condition is false; returns whether it ran. */
    @JvmStatic
    fun runIfFalse(condition: Boolean, block: () -> Unit): Boolean {
        if (!condition) block()
        return !condition
    }

    /** Runs block when condition is true; returns whether it ran. */
    @JvmStatic
    fun runIfTrue(condition: Boolean, block: () -> Unit): Boolean {
        if (condition) block()
        return condition
    }

    /** Runs block only when the earlier branch did not run (ran is false). */
    @JvmStatic
    fun otherwise(ran: Boolean, block: () -> Unit) {
        if (!ran) block()
    }
}
