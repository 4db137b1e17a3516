/*
 * File-copy, MD5 and text-reading helpers that share one pattern: streams are opened inside try,
 * failures are logged or swallowed, and every stream is closed through close in finally. The MD5
 * overloads funnel into two workers. String and byte-array input is hashed in memory, while file
 * and stream input is read through a DigestInputStream. Both paths end in toHex, which returns a
 * lowercase hex string.
 */
package com.netease.cbgbase.filesynchronizer.ktExt

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private const val BUFFER_SIZE = 8 * 1024

/**
 * Null-tolerant close that logs and drops any exception, so cleanup in a finally block cannot
 * replace the method's own result.
 */
fun close(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 拷贝文件
 * @param source 源文件
 * @param dest 目标文件
 * @return dest文件存在，且文件大小和source文件相同，true；其他情况，false。
 */
fun copyFile(source: File, dest: File): Boolean {
    if (dest.exists()) {
        dest.delete()
    }
    // A path with no parent, such as a bare relative name, returns false. A missing parent is
    // created and then checked again, because mkdirs can fail.
    val parentFile = dest.parentFile ?: return false
    if (!parentFile.exists()) {
        parentFile.mkdirs()
    }
    if (!parentFile.exists()) {
        return false
    }

    var inputStream: FileInputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        inputStream = FileInputStream(source)
        outputStream = FileOutputStream(dest)
        val buffer = ByteArray(BUFFER_SIZE)
        var rn: Int
        while (inputStream.read(buffer).also { rn = it } > 0) {
            outputStream.write(buffer, 0, rn)
        }
        // Success is judged only by equal lengths, so a partial write returns false.
        return dest.exists() && source.length() == dest.length()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        close(inputStream)
        close(outputStream)
    }
    return false
}

/**
 * 获取字符串的MD5
 */
@Throws(NoSuchAlgorithmException::class)
fun getMd5(content: String): String {
    return getMd5(content.toByteArray(Charsets.UTF_8))
}

/**
 * 获取字节数组的MD5
 */
@Throws(NoSuchAlgorithmException::class)
fun getMd5(bytes: ByteArray): String {
    val digest = MessageDigest.getInstance("MD5").run {
        this.digest(bytes)
    }
    return toHex(digest)
}

/**
 * 获取文件MD5
 */
@Throws(FileNotFoundException::class)
fun getMd5(file: File): String? {
    return getMd5(FileInputStream(file))
}

/**
 * 获取输入流(inputStream)文件MD5
 */
fun getMd5(inputStream: InputStream): String? {
    var digestInputStream: DigestInputStream? = null
    try {
        MessageDigest.getInstance("MD5").run {
            digestInputStream = DigestInputStream(inputStream, this)
            val buffer = ByteArray(256 * 1024)
            var read: Int
            // Reading through the DigestInputStream feeds each chunk to the digest, so the loop
            // body stays empty. The loop ends when read returns -1.
            while ((digestInputStream?.read(buffer) ?: -1).also { read = it } > 0) {
            }
            return digestInputStream?.messageDigest?.digest()?.let { toHex(it) }
        }
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        close(digestInputStream)
        close(inputStream)
    }
    return null
}

fun toHex(a: ByteArray): String {
    val buf = StringBuilder(a.size * 2)
    for (b in a) {
        // Each byte becomes two lowercase hex digits, high nibble first. The masks drop sign
        // extension, so byte 0xAB (-85) gives 'a' then 'b'.
        buf.append(Character.forDigit((b.toInt() and 0xF0) shr 4, 16))
        buf.append(Character.forDigit(b.toInt() and 0x0F, 16))
    }
    return buf.toString()
}

fun File.toUtf8String(): String {
    val builder = StringBuilder()
    var `is`: FileInputStream? = null
    try {
        `is` = FileInputStream(this)
        val reader = BufferedReader(InputStreamReader(`is`, "UTF-8"))
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            // Each line loses its terminator and gets ';' appended, so a file with lines a and b
            // returns a;b;. An IOException is swallowed, and the text read so far is returned.
            builder.append(line).append(";")
        }
        `is`.close()
    } catch (ignored: IOException) {
    } finally {
        close(`is`)
    }
    return builder.toString()
}
