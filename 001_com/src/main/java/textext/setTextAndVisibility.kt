package textext

import android.view.View
import android.widget.TextView

/** Shows text, or hides the view (GONE) when text is null or empty. */
fun TextView.setTextAndVisibility(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        this.text = ""
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}
