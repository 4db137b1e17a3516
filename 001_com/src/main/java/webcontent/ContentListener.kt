package webcontent

import android.os.Bundle

/**
 * Hears what content a web page shows once it has loaded: its type (such as "headline"), url and
 * details (unique_id, icon, desc, share_video, kind_info).
 */
interface ContentListener {
    fun onContentLoaded(contentType: String, url: String, bundle: Bundle)
}
