package viewext

import android.view.View

/** VISIBLE when visible is true, else GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
