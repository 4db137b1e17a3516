package ext

/** Runs block when condition is true; returns whether it ran. */
inline fun runIf(condition: Boolean, block: () -> Unit): Boolean {
    if (condition) block()
    return condition
}
