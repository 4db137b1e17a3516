/*
 * Configures a Deepseek filter search: a list of search types that support it, plus confirm button
 * texts for the filter page and tab texts for the equipment list page, each in a Deepseek and a
 * normal variant.
 */
package app.advertise.config

import config.ListConfigItem
import config.StringConfig

class DeepseekSearchConfig : AdvertiseConfig() {
    private val supportDeepseekFilterSearchTypes = ListConfigItem<String>("support_deepseek_filter_search_types", this, ListConfigItem.STRING_PARSER)
    private val filterPageDeepseekConfirmButtonText = StringConfig("filter_page_deepseek_confirm_button_text", this)
    private val filterPageDeepseekConfirmButtonLabelText = StringConfig("filter_page_deepseek_confirm_button_label_text", this)
    private val filterPageNormalConfirmButtonText = StringConfig("filter_page_normal_confirm_button_text", this)
    private val equipListPageDeepseekTabText = StringConfig("equip_list_page_deepseek_tab_text", this)
    private val equipListPageNormalTabText = StringConfig("equip_list_page_normal_tab_text", this)

    fun isDeepseekFilterSearchType(searchType: String?): Boolean {
        // This is an exact match against the configured list. A null searchType or an empty list
        // gives false. Example: with the list [a], only a returns true.
        return supportDeepseekFilterSearchTypes.getValue().contains(searchType)
    }

    /**
     * The getters hand out StringConfig objects, and callers read each text when they show it.
     */
    fun getEquipListNormalTabText(): StringConfig = equipListPageNormalTabText
    fun getFilterPageDeepseekConfirmButtonLabelText(): StringConfig = filterPageDeepseekConfirmButtonLabelText
    fun getFilterPageDeepseekConfirmButtonText(): StringConfig = filterPageDeepseekConfirmButtonText
    fun getFilterPageNormalConfirmButtonText(): StringConfig = filterPageNormalConfirmButtonText
    fun getEquipListPageDeepseekTabText(): StringConfig = equipListPageDeepseekTabText
}
