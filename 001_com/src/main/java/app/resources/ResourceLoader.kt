/*
 * Opens a classpath resource as a stream, or returns null when it cannot be found.
 */
package app.resources

import java.io.InputStream

class ResourceLoader {
    fun openResource(path: String): InputStream? {
        val loader = javaClass.classLoader
        if (loader == null) {
            // With no class loader, the system class loader looks up the path instead.
            return ClassLoader.getSystemResourceAsStream(path);
        }
        val url = loader.getResource(path)
        if (url == null) {
            return null;
        }
        val connection = url.openConnection()
        // Turning caches off asks the connection for fresh content.
        connection.useCaches = false
        return connection.getInputStream()
    }
}
