package dsl

/**
 * Builders for request parameter maps.
 */
object JsonDsl {
    /** A mutable, insertion-ordered map filled by block, e.g. paramMap { put("a", "1") }. */
    @JvmStatic
    fun paramMap(block: HashMap<String, String>.() -> Unit): HashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        map.block()
        return map
    }
}
