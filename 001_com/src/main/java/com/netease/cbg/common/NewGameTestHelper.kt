package com.netease.cbg.common

import android.content.Context
import android.widget.EditText
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtils

/**
 * The debug tools' "add test game": a game that products.json lacks, given as
 * "identifier,name", joins the game list for this run, so its pages can be tried on a test server.
 */
object NewGameTestHelper {

    fun showGameAddDialog(context: Context) {
        val input = EditText(context)
        input.hint = "游戏标识,游戏名称"
        DialogUtil.confirm(context, input, "添加", "取消") { _, _ ->
            val parts = input.text.toString().split(",").map { it.trim() }
            if (parts.size != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
                ToastUtils.show(context, "请按 游戏标识,游戏名称 填写")
            } else {
                ProductFactory.addTestGame(parts[0], parts[1])
                ToastUtils.show(context, "已添加测试游戏" + parts[1])
            }
        }
    }
}
