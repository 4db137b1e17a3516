package route

import com.netease.cbg.activities.CbgBaseActivity

/**
 * The AI assistant's entry in a page's toolbar menu, shown while enabled.
 */
class ToolbarHelper(private val activity: CbgBaseActivity) {
    fun setEnabled(enabled: Boolean) {
        val menu = activity.toolbar?.menu ?: return
        menu.removeItem(MENU_ID)
        if (enabled) {
            menu.add(0, MENU_ID, 0, "AI助手").setOnMenuItemClickListener {
                activity.productFactory?.getAiAssistantManager()?.openAssistant(emptyMap(), false)
                true
            }
        }
    }

    private companion object {
        const val MENU_ID = 0x41
    }
}
