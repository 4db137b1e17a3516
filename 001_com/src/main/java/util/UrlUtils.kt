package util

/** Helpers for the addresses the app is handed (scanned codes, links). */
object UrlUtils {

    /**
     * Whether host lies in domain: the same host, or a subdomain of it ("m.example.com" in
     * "example.com"). Case does not matter; a null or empty side never matches.
     */
    @JvmStatic
    fun isSameDomain(host: String?, domain: String?): Boolean {
        if (host.isNullOrEmpty() || domain.isNullOrEmpty()) {
            return false
        }
        val h = host.lowercase().trimEnd('.')
        val d = domain.lowercase().trim().trimStart('.').trimEnd('.')
        if (d.isEmpty()) {
            return false
        }
        return h == d || h.endsWith(".$d")
    }
}
