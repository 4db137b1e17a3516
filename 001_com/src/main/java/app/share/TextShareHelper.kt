/*
 * Shares a link as plain text through the system chooser, adding an optional title and
 * description. The chooser is passed to HarmonyShareHelper.reportResolvedActivities before launch,
 * and a toast is shown when nothing resolves or the launch throws.
 */
package app.share

import android.content.Context
import android.content.Intent
import com.netease.cbgbase.utils.ToastUtil
import share.HarmonyShareHelper

/**
 * 文本和链接分享辅助类
 */
class TextShareHelper(private val context: Context) : ActivityLauncher() {

    /**
     * 分享文本和链接
     * @param url 要分享的链接
     * @param title 分享标题
     * @param description 分享描述
     */
    fun shareText(url: String, title: String, description: String) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            
            // 组合分享的内容
            val shareText = buildString {
                // Empty parts are skipped. For example, title "A", an empty description and url
                // "u" give "A\nu".
                if (title.isNotEmpty()) {
                    append("$title\n")
                }
                if (description.isNotEmpty()) {
                    append("$description\n")
                }
                append(url)
            }
            
            putExtra(Intent.EXTRA_TEXT, shareText)
            // When the title is empty, a fixed subject is used instead.
            putExtra(Intent.EXTRA_SUBJECT, if (title.isNotEmpty()) title else "分享链接")
        }
        
        // 显示分享选择器
        val chooser = Intent.createChooser(shareIntent, "选择分享方式")
        
        // Only intent construction sits outside this try; failures from resolving, reporting or
        // launching all end in a toast.
        try {
            // 检查系统是否有应用可以处理此Intent
            if (chooser.resolveActivity(context.packageManager) != null) {
                // 将选择器 Intent 交给 HarmonyShareHelper 处理
                HarmonyShareHelper.reportResolvedActivities(context, chooser, "ShareManager.chooser")
                startActivity(context, chooser)
            } else {
                showToast("没有找到可用的分享应用")
            }
            
        } catch (e: Exception) {
            showToast("分享失败: ${e.message}")
        }
    }

    /**
     * 显示提示信息
     */
    private fun showToast(message: String) {
        ToastUtil.show(context, message)
    }
}
