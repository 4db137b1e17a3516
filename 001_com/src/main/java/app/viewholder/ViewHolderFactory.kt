/*
 * Maps string type keys to view holder instances, each built from the parent ViewGroup and an
 * optional ProductFactory. Callers get keys from the getter functions and pass one back to
 * createViewHolder; an unrecognised key yields null.
 */
package app.viewholder

import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.viewholder.FilterActivityViewHolder
import com.netease.cbg.viewholder.equipdetail.delegate.RoleBaseInfoCardViewDelegate
import com.netease.cbg.viewholder.fastsell.ChangePriceViewHolder
import com.netease.cbg.viewholder.fastsell.ChatViewHolder
import com.netease.cbg.viewholder.fastsell.ModifyPriceInputViewHolder
import com.netease.cbg.viewholder.fastsell.SimilarityEquipViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder

/**
 * ViewHolder 工厂类
 * 统一管理 ViewHolder 的创建
 */
object ViewHolderFactory {

    // ViewHolder 类型标识
    private const val FILTER_ACTIVITY_KEY = "key_filter_activity_action"
    
    /**
     * No getter returns this key, so reaching the role info holder requires the literal string
     * "new_role_info_view".
     */
    private const val NEW_ROLE_INFO_KEY = "new_role_info_view"
    
    private const val CHANGE_PRICE_KEY = "key_change_price"
    
    private const val FAST_SELL_CHAT_KEY = "key_fast_sell_chat"
    
    private const val MODIFY_PRICE_KEY = "key_modify_price"
    
    private const val SIMILARITY_EQUIP_KEY = "key_similarity_equip"

    /**
     * 创建 ViewHolder
     * @param type ViewHolder 类型标识
     * @param parent 父布局容器
     * @param product 产品工厂数据
     * @param activity 附加参数（未使用）
     * @return AbsViewHolder 实例，如果类型匹配则返回对应实例，否则返回 null
     */
    fun createViewHolder(
        type: String,
        parent: ViewGroup,
        product: ProductFactory?,
        activity: Any?
    ): AbsViewHolder? {
        // Keys are matched by string equality, and the activity argument is not used by any
        // branch.
        return when (type) {
            FILTER_ACTIVITY_KEY -> FilterActivityViewHolder(parent, product)
            // Unlike the other branches, this holder comes from the delegate's factory function
            // instead of a direct constructor.
            NEW_ROLE_INFO_KEY -> RoleBaseInfoCardViewDelegate.createViewHolder(parent, product)
            CHANGE_PRICE_KEY -> ChangePriceViewHolder(parent, product)
            FAST_SELL_CHAT_KEY -> ChatViewHolder(parent, product)
            MODIFY_PRICE_KEY -> ModifyPriceInputViewHolder(parent, product)
            SIMILARITY_EQUIP_KEY -> SimilarityEquipViewHolder(parent, product)
            else -> null
        }
    }

    // 获取各 ViewHolder 类型标识
    fun getFilterActivityKey(): String = FILTER_ACTIVITY_KEY
    /**
     * Each getter returns exactly the key that its createViewHolder branch matches.
     */
    fun getChangePriceKey(): String = CHANGE_PRICE_KEY
    fun getFastSellChatKey(): String = FAST_SELL_CHAT_KEY
    fun getModifyPriceKey(): String = MODIFY_PRICE_KEY
    fun getSimilarityEquipKey(): String = SIMILARITY_EQUIP_KEY
}
