/*
 * Opens the detail screen for an equip, choosing one of two screens by the display style of the
 * equip's product factory.
 */
package com.netease.cbg.compat

import android.content.Context
import android.os.Bundle
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.statis.action.ScanAction
import router.EquipDetailRouter

object EquipNavigator {

    fun navigateToEquip(
        context: Context,
        equip: Equip,
        action: ScanAction?,
        bundle: Bundle?
    ) {
        // With thunder set and canDrop accepting id 5442, dropVoid handles the call and no screen
        // is opened here. A null action or bundle is passed through in the array as is.
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any?>(context, equip, action, bundle)
            val paramArrayOfClass = arrayOf<Class<*>>(
                Context::class.java,
                Equip::class.java,
                ScanAction::class.java,
                Bundle::class.java
            )
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 5442)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 5442)
                return
            }
        }
        ThunderUtil.canTrace(5442)

        // Falls back to the current product when equip.product has no factory, so a failed lookup
        // still reaches one of the two branches below.
        val productFactory = ProductFactory.getByProduct(equip.product) ?: ProductFactory.getCurrent()
        // Xyq-style products go through EquipDetailRouter and all others open EquipInfoActivity,
        // both with the same four arguments.
        if (productFactory.isXyqStyle()) {
            EquipDetailRouter.showEquip(context, equip, action, bundle)
        } else {
            EquipInfoActivity.showEquip(context, equip, action, bundle)
        }
    }

    @JvmField
    var thunder: Thunder? = null
}
