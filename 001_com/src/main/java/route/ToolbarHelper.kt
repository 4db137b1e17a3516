package route

import android.view.Menu
import com.netease.cbg.activities.CbgBaseActivity

/**
 * The AI assistant's entry in a page's toolbar menu, shown while enabled.
 */
class ToolbarHelper(private val activity: CbgBaseActivity) {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        activity.invalidateOptionsMenu()
    }

    /** Adds the entry to the page's menu while enabled. */
    fun onCreateOptionsMenu(menu: Menu) {
        if (enabled) {
            menu.add("AI助手").setOnMenuItemClickListener {
                activity.productFactory?.getAiAssistantManager()?.openAssistant(emptyMap(), false)
                true
            }
        }
    }
}
