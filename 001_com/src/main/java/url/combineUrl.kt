package url

/**
 * Joins this URL and path with exactly one "/" between them, e.g. "https://a.com/x/" and
 * "/y" give "https://a.com/x/y". An empty side returns the other one unchanged.
 */
fun String.combineUrl(path: String?): String {
    if (path.isNullOrEmpty()) return this
    if (this.isEmpty()) return path
    return this.trimEnd('/') + "/" + path.trimStart('/')
}
