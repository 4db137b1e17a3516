/*
 * Holds the app's H5 page paths and turns each one into a full URL to open. Every H5Path belongs
 * to this group. At build time it swaps its local path for a server-sent replacement from the
 * "config_h5app_path" mapping list, if one matches. H5PathBuilder then adds an extra segment,
 * fills "%s" placeholders, and appends query parameters and the full-screen/status-bar parameters.
 * Last, the URL passes through the URL processor of the product found by the config source's key.
 * All paths share one status-bar height, computed lazily when the first H5Path is built, so
 * CbgApp's context must be ready before this group is created.
 */
package com.netease.cbg.config.group

import android.content.Context
import android.net.Uri
import com.netease.cbg.CbgApp
import com.netease.cbg.common.DebugHelper
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.GameClientLauncher
import com.netease.cbgbase.common.ConfigGroupBase
import com.netease.cbgbase.utils.DensityUtils
import com.netease.cbgbase.utils.ScreenUtils
import com.netease.cbgbase.utils.StringUtils
import configitem.ListConfigItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * configSource is kept as a property because H5PathBuilder.build reads its sourceKey to look up
 * the product whose URL processor finishes every URL.
 */
class H5AppPathConfigGroup(private val configSource: ConfigSource) :
    ConfigGroup("config_h5app_path", configSource, false, true) {
    /**
     * Declared before the paths, but H5Path only reads it in resolvePath at build time.
     * Construction never touches the mappings, so mappings loaded later still apply to later
     * builds.
     */
    private val pathMappingLoader = PathMappingLoader(this)
    /**
     * Each H5Path below runs validatePath while this group is being built. In debug builds, a "?"
     * in any of these literals makes the whole group's constructor throw.
     */
    private val registerListPath: H5Path = H5Path("cgi/mweb/register/ls", this)
    private val sellerListPath: H5Path = H5Path("cgi/mweb/u/sellist", this)
    private val registerIntroPath: H5Path = H5Path("cgi/mweb/register/intr", this)
    private val onSalePath: H5Path = H5Path("cgi/mweb/onsale", this)
    /**
     * The "%s" slots are filled by setPathParams. For example, ("a", "b") gives
     * "cgi/mweb/seller/products/a/b".
     */
    private val sellerProductsPath: H5Path = H5Path("cgi/mweb/seller/products/%s/%s", this)
    /**
     * The third argument true selects cbg_fullscreen=3 instead of the default 4.
     */
    private val category3DViewPath: H5Path = H5Path("cgi/mweb/category/3DView", this, true)
    private val showVideoPath: H5Path = H5Path("cgi/mweb/category/show-video", this)
    /**
     * The leading slash is kept as written. Mapping lookup compares whole strings, so a mapping
     * entry must also start with "/" to replace this path.
     */
    private val msgPath: H5Path = H5Path("/cgi/mweb/msg/%s/%s", this)
    private val kolDetailPath: H5Path = H5Path("cgi/mweb/kol/detail/%s", this)
    private val registerConfirmPath: H5Path = H5Path("cgi/mweb/register/confirm", this)
    private val historyQueryPath: H5Path = H5Path("cgi/mweb/history/query", this)
    private val historyQueryPlPath: H5Path = H5Path("cgi/mweb/history/query/pl", this)
    private val embryoHelperListPath: H5Path = H5Path("cgi/mweb/cc/embryohelper/list", this)
    private val categoryDetailPath: H5Path = H5Path("cgi/mweb/category/detail", this)
    private val verifyNamePath: H5Path = H5Path("cgi/mweb/verify/name", this)
    private val cloudGameIntroducePath: H5Path = H5Path("cgi/mweb/cloud-game/introduce", this)
    /**
     * Same literal as registerIntroPath, so both always resolve through the same mapping entry.
     */
    private val registerIntroBackupPath: H5Path = H5Path("cgi/mweb/register/intr", this)
    private val priceTrendPath: H5Path = H5Path("cgi/mweb/category/price-trend", this)
    private val prebargainHelpPath: H5Path = H5Path("cgi/mweb/prebargain-help", this)
    private val wujiangSelectPath: H5Path = H5Path("cgi/mweb/select/wujiang/%s/%s/%s", this)
    private val plTopicPath: H5Path = H5Path("cgi/mweb/pl/topic", this, true)
    private val inquirySentPath: H5Path = H5Path("cgi/mweb/inquiry/sent", this)
    private val msg14Path: H5Path = H5Path("/cgi/mweb/msg/14", this)
    private val inquiryAskPath: H5Path = H5Path("cgi/mweb/inquiry/ask", this)
    private val inquiryRolePath: H5Path = H5Path("cgi/mweb/inquiry/role/%s/%s", this)
    private val crossServerDiscountListPath: H5Path = H5Path("/cgi/mweb/cross-server-discount/list", this)
    private val helpFbPath: H5Path = H5Path("cgi/mweb/help-fb", this)
    private val helpAndFeedbackPath: H5Path = H5Path("cgi/mweb/help-and-feedback", this)
    private val zxListPath: H5Path = H5Path("cgi/mweb/zx/l", this)
    private val zxDetailPath: H5Path = H5Path("cgi/mweb/zx/k/%s", this)
    private val walletPasswdFreeGuidePath: H5Path = H5Path("cgi/mweb/u/wallet/passwdfree/guide", this)
    private val walletPasswdFreeResultPath: H5Path = H5Path("cgi/mweb/u/wallet/passwdfree/result", this)
    private val aiAssistantPath: H5Path = H5Path("cgi/mweb/ai/assistant", this)
    private val agentBoxPath: H5Path = H5Path("cgi/mweb/agent-box", this)
    private val raisePricePath: H5Path = H5Path("cgi/mweb/help/d/raise-the-price", this)
    private val choiceSharePath: H5Path = H5Path("cgi/mweb/choice/share", this)
    private val aiTradeRelatePath: H5Path = H5Path("cgi/mweb/activity/ai-trade-relate-v4", this)
    /**
     * Same literal as sellerProductsPath; both take two path parameters.
     */
    private val sellerProductsAltPath: H5Path = H5Path("cgi/mweb/seller/products/%s/%s", this)
    private val longPictureSharePath: H5Path = H5Path("cgi/mweb/long/picture/share", this)
    private val kolMainPath: H5Path = H5Path("cgi/mweb/kol/main", this)
    private val tranxChannelGuidePath: H5Path = H5Path("cgi/mweb/tranx/channel-guide", this)
    private val equipPath: H5Path = H5Path("cgi/mweb/equip/%s/%s", this)
    private val highlightsFeedbackPath: H5Path = H5Path("cgi/mweb/add/highlights/feedback", this)
    private val blackMarketVerifyPath: H5Path = H5Path("cgi/mweb/uphone/verify/blackMarketAccount", this)
    private val exchangeDetailPath: H5Path = H5Path("cgi/mweb/activity/exchange-detail", this)
    private val exchangeListPath: H5Path = H5Path("cgi/mweb/activity/exchange-list", this)
    private val tsfNoticePath: H5Path = H5Path("cgi/mweb/tsf/notice", this)
    private val plActivityPath: H5Path = H5Path("cgi/mweb/pl/activity", this)
    private val teamListPath: H5Path = H5Path("cgi/mweb/team/team-list", this)
    private val teamDetailPath: H5Path = H5Path("cgi/mweb/team/detail", this)
    private val teamMemberDetailPath: H5Path = H5Path("cgi/mweb/team/member-detail", this)
    private val editHighlightsPath: H5Path = H5Path("cgi/mweb/edit/highlights", this)
    private val wechatGuidePath: H5Path = H5Path("/cgi/mweb/activity/wechat/guide", this, true)
    private val tryonPath: H5Path = H5Path("cgi/mweb/tryon", this)
    private val myEquipsPath: H5Path = H5Path("cgi/mweb/demand/my-equips", this)
    private val myDemandQuotePath: H5Path = H5Path("cgi/mweb/demand/my-demand/quote", this)
    private val reduceCheckedBalancePath: H5Path = H5Path("cgi/mweb/u/wallet/reduce-checked-balance", this)
    private val agentKeepOnlinePath: H5Path = H5Path("cgi/mweb/agent-keep-online", this)
    private val verifyReportPath: H5Path = H5Path("cgi/mweb/verify-report", this)
    private val orderResultPath: H5Path = H5Path("cgi/mweb/order/result", this)
    private val aiFilterAppListPath: H5Path = H5Path("cgi/mweb/ai/filter/app-list", this)
    private val aiAssistantV2Path: H5Path = H5Path("cgi/mweb/ai/assistant/v2", this)
    private val highlightsVideoConfigPath: H5Path = H5Path("cgi/mweb/highlights-video/config", this)
    private val aiDetailAnalysePath: H5Path = H5Path("cgi/mweb/ai/assistant/detail-analyse", this)

    // 动态传入的路径不做定义校验
    fun createPath(path: String): H5Path {
        // Turns off the "?" check so callers can pass paths that already carry a query string,
        // even in debug. These paths still go through mapping and use the non-full-screen
        // parameters.
        return H5Path(path, this, shouldCheckPath = false)
    }

    /**
     * One origin-to-new pair from the server list. resolvePath compares getOriginPath against an
     * H5Path's literal and returns getNewPath when it matches.
     */
    private class PathMapping {
        private val origin: String
        private val new: String

        constructor(h5appOriginPath: String, h5appNewPath: String) {
            this.origin = h5appOriginPath
            this.new = h5appNewPath
        }

        fun getOriginPath(): String {
            return origin
        }

        fun getNewPath(): String {
            return new
        }

    }

    private class PathMappingLoader {
        private val pathMappingSource: ListConfigItem<PathMapping>

        /**
         * Builds a list config item keyed "config_h5app_path" on the given group, and converts
         * each JSON array element with parsePathMapping.
         */
        constructor(jsonConfig: ConfigGroupBase) {
            pathMappingSource =
                ListConfigItem<PathMapping>(
                    "config_h5app_path",
                    jsonConfig,
                    { array, i -> parsePathMapping(array, i) }
                )
        }

        /**
         * May return null. resolvePath treats null the same as an empty list and falls back to the
         * local path.
         */
        fun getPathMappings(): List<PathMapping>? {
            return pathMappingSource.items
        }

        companion object {
            /**
             * optString gives an empty string for a missing key. An entry without "h5app_new_path"
             * therefore never replaces anything, because resolvePath skips empty new paths.
             */
            private fun parsePathMapping(array: JSONArray, i: Int): PathMapping {
                val data: JSONObject = array.getJSONObject(i)
                val origin: String = data.optString("h5app_origin_path")
                val new: String = data.optString("h5app_new_path")
                return PathMapping(origin, new)
            }
        }
    }

    /**
     * One H5 page path: the literal, its owning group for mapping and product lookup, and a
     * precomputed string of full-screen parameters. Instances are shared, while each newBuilder
     * call gets its own mutable builder.
     */
    class H5Path constructor(
        private val localPath: String,
        private val configGroup: H5AppPathConfigGroup,
        isFullScreen: Boolean = false,
        private val shouldCheckPath: Boolean = true
    ) {
        /**
         * Computed once in init and reused by every build of this path.
         */
        private var fullParams: String
        fun newBuilder(): H5PathBuilder {
            return H5PathBuilder(this)
        }

        init {
            // 调试环境下，路径定义中不允许带查询参数
            validatePath()

            // 全屏参数及状态栏高度
            val baseParams =
                if (isFullScreen) "cbg_fullscreen=3&close_cbg_swipeback=1" else "cbg_fullscreen=4&close_cbg_swipeback=1"
            // With isFullScreen false and a height of 24 dp, this is
            // "cbg_fullscreen=4&close_cbg_swipeback=1&statusbar_height=24". The height is the
            // shared lazy value, computed only once.
            fullParams = baseParams + "&statusbar_height=" + statusBarHeight
        }

        private fun validatePath() {
            // Skipped when shouldCheckPath is false (createPath) and outside debug, so release
            // builds accept a "?" in a literal.
            if (shouldCheckPath && DebugHelper.isDebug() && localPath.contains("?")) {
                throw IllegalArgumentException("The path(" + localPath + ") definition is not valid.")
            }
        }

        // 优先使用配置下发的新路径
        private fun resolvePath(): String {
            // Read on every build, so a refreshed mapping list takes effect without rebuilding the
            // H5Path objects.
            val pathMappings = configGroup.pathMappingLoader.getPathMappings()
            if (!pathMappings.isNullOrEmpty()) {
                // find returns the first match, so with duplicate origin entries only the first
                // counts. For example, origin "cgi/mweb/onsale" mapped to "cgi/mweb/onsale2" makes
                // onSalePath build from "cgi/mweb/onsale2".
                val mapping = pathMappings.find { item -> localPath == item.getOriginPath() }
                return if (mapping != null && mapping.getNewPath()
                        .isNotEmpty()
                ) mapping.getNewPath() else localPath
            }

            return localPath
        }

        /**
         * Builder state is not cleared after build, so build and open can be called repeatedly
         * with the same settings.
         */
        class H5PathBuilder(private val h5Path: H5Path) {
            private var queryParams = HashMap<String?, String?>()
            private var appendPath: String? = null
            private var pathParams: Array<out String?>? = null
            private var appendParams = true
            fun setAppendPath(appendPath: String): H5PathBuilder {
                this.appendPath = appendPath
                return this
            }


            /**
             * The order matters. The appended segment goes on before formatting, so "%s" in it is
             * also filled. Query params come before the full-screen params, and the product
             * processor sees the finished URL last.
             */
            fun build(): String {
                var builtPath = h5Path.resolvePath()
                val pathParamsTmp: Array<out String?>? = pathParams
                val appendPathTmp = appendPath
                if (appendPathTmp != null && appendPathTmp.isNotEmpty()) {
                    // For example, zxListPath with appendPath "abc" becomes "cgi/mweb/zx/l/abc".
                    builtPath = "$builtPath/$appendPathTmp" //path
                }

                // Formatting runs only when params were given. A path with "%s" and no params
                // keeps the literal "%s", and a "%" in a path is parsed as a format spec only when
                // params exist.
                if (pathParamsTmp != null && pathParamsTmp.isNotEmpty()) {
                    // equipPath with ("1", "2") gives "cgi/mweb/equip/1/2". Extra arguments are
                    // ignored, while too few throw MissingFormatArgumentException.
                    builtPath = String.format(builtPath, *pathParamsTmp)
                }
                if (queryParams.isNotEmpty()) { //queryParams
                    builtPath = StringUtils.appendUrlParams(builtPath, queryParams)
                }
                //fullParams
                val fullParamsTmp = h5Path.fullParams
                // setAppendParams(false) leaves out the cbg_fullscreen, close_cbg_swipeback and
                // statusbar_height parameters.
                if (appendParams && !fullParamsTmp.isNullOrEmpty()) {
                    builtPath = StringUtils.appendUrlParams(builtPath, fullParamsTmp)
                }
                // When no product matches the source key, the URL is returned without product
                // processing.
                val productFactory: ProductFactory? =
                    ProductFactory.getProduct(h5Path.configGroup.configSource.sourceKey)
                if (productFactory != null) {
                    // If the processor returns null, the !! throws a NullPointerException here
                    // instead of returning an empty URL.
                    builtPath = productFactory.urlProcessor.process(builtPath)!!
                }
                return builtPath
            }

            @JvmOverloads
            fun open(context: Context, requestCode: Int = 0) {
                val url = build()
                GameClientLauncher.openUrl(context, url, requestCode, false)
            }

            /**
             * Replaces any earlier path params and keeps the vararg array itself.
             */
            fun setPathParams(vararg pathParams: String?): H5PathBuilder {
                this.pathParams = pathParams
                return this
            }

            fun addQueryParam(key: String, value: String?): H5PathBuilder {
                // Null or empty values are dropped silently. Re-adding the same key overwrites the
                // earlier value.
                if (!value.isNullOrEmpty()) {
                    queryParams.put(key, value)
                }
                return this
            }

            /**
             * Replaces the whole map, discarding earlier addQueryParam entries. The caller's map
             * is kept by reference, so later addQueryParam calls write into it.
             */
            fun setQueryParams(queryParams: HashMap<String?, String?>): H5PathBuilder {
                this.queryParams = queryParams
                return this
            }

            fun setAppendParams(appendParams: Boolean): H5PathBuilder {
                this.appendParams = appendParams
                return this
            }
        }

    }

    /**
     * Each getter returns the shared H5Path instance; call newBuilder on it to set per-use
     * parameters.
     */
    fun getPrebargainHelpPath(): H5Path {
        return prebargainHelpPath
    }

    fun getPriceTrendPath(): H5Path {
        return priceTrendPath
    }

    fun getWechatGuidePath(): H5Path {
        return wechatGuidePath
    }

    fun getRaisePricePath(): H5Path {
        return raisePricePath
    }

    fun getPlActivityPath(): H5Path {
        return plActivityPath
    }

    fun getReduceCheckedBalancePath(): H5Path {
        return reduceCheckedBalancePath
    }

    fun getRegisterConfirmPath(): H5Path {
        return registerConfirmPath
    }

    fun getRegisterIntroPath(): H5Path {
        return registerIntroPath
    }

    fun getTsfNoticePath(): H5Path {
        return tsfNoticePath
    }

    fun getRegisterIntroBackupPath(): H5Path {
        return registerIntroBackupPath
    }

    fun getSellerProductsAltPath(): H5Path {
        return sellerProductsAltPath
    }

    fun getSellerProductsPath(): H5Path {
        return sellerProductsPath
    }

    fun getHighlightsFeedbackPath(): H5Path {
        return highlightsFeedbackPath
    }

    fun getHighlightsVideoConfigPath(): H5Path {
        return highlightsVideoConfigPath
    }

    fun getHistoryQueryPlPath(): H5Path {
        return historyQueryPlPath
    }

    fun getInquiryRolePath(): H5Path {
        return inquiryRolePath
    }

    fun getAgentBoxPath(): H5Path {
        return agentBoxPath
    }

    fun getTeamDetailPath(): H5Path {
        return teamDetailPath
    }

    fun getAiAssistantV2Path(): H5Path {
        return aiAssistantV2Path
    }

    fun getTeamListPath(): H5Path {
        return teamListPath
    }

    fun getAiAssistantPath(): H5Path {
        return aiAssistantPath
    }

    fun getTeamMemberDetailPath(): H5Path {
        return teamMemberDetailPath
    }

    fun getAiTradeRelatePath(): H5Path {
        return aiTradeRelatePath
    }

    fun getExchangeDetailPath(): H5Path {
        return exchangeDetailPath
    }

    fun getChoiceSharePath(): H5Path {
        return choiceSharePath
    }

    fun getExchangeListPath(): H5Path {
        return exchangeListPath
    }

    fun getBlackMarketVerifyPath(): H5Path {
        return blackMarketVerifyPath
    }

    fun getTranxChannelGuidePath(): H5Path {
        return tranxChannelGuidePath
    }

    fun getCategoryDetailPath(): H5Path {
        return categoryDetailPath
    }

    fun getTryonPath(): H5Path {
        return tryonPath
    }

    fun getCloudGameIntroducePath(): H5Path {
        return cloudGameIntroducePath
    }

    fun getPlTopicPath(): H5Path {
        return plTopicPath
    }

    fun getCrossServerDiscountListPath(): H5Path {
        return crossServerDiscountListPath
    }

    fun getWujiangSelectPath(): H5Path {
        return wujiangSelectPath
    }

    fun getAiFilterAppListPath(): H5Path {
        return aiFilterAppListPath
    }

    fun getEquipPath(): H5Path {
        return equipPath
    }

    fun getMyEquipsPath(): H5Path {
        return myEquipsPath
    }

    fun getMyDemandQuotePath(): H5Path {
        return myDemandQuotePath
    }

    fun getVerifyNamePath(): H5Path {
        return verifyNamePath
    }

    fun getCategory3DViewPath(): H5Path {
        return category3DViewPath
    }

    fun getShowVideoPath(): H5Path {
        return showVideoPath
    }

    fun getZxDetailPath(): H5Path {
        return zxDetailPath
    }

    fun getZxListPath(): H5Path {
        return zxListPath
    }

    fun getHelpAndFeedbackPath(): H5Path {
        return helpAndFeedbackPath
    }

    fun getHelpFbPath(): H5Path {
        return helpFbPath
    }

    fun getEditHighlightsPath(): H5Path {
        return editHighlightsPath
    }

    fun getHistoryQueryPath(): H5Path {
        return historyQueryPath
    }

    fun getInquiryAskPath(): H5Path {
        return inquiryAskPath
    }

    fun getKolDetailPath(): H5Path {
        return kolDetailPath
    }

    fun getKolMainPath(): H5Path {
        return kolMainPath
    }

    fun getLongPictureSharePath(): H5Path {
        return longPictureSharePath
    }

    fun getMsgPath(): H5Path {
        return msgPath
    }

    fun getInquirySentPath(): H5Path {
        return inquirySentPath
    }

    fun getMsg14Path(): H5Path {
        return msg14Path
    }

    fun getRegisterListPath(): H5Path {
        return registerListPath
    }

    fun getSellerListPath(): H5Path {
        return sellerListPath
    }

    fun getOnSalePath(): H5Path {
        return onSalePath
    }

    fun getWalletPasswdFreeGuidePath(): H5Path {
        return walletPasswdFreeGuidePath
    }

    fun getEmbryoHelperListPath(): H5Path {
        return embryoHelperListPath
    }

    fun getAgentKeepOnlinePath(): H5Path {
        return agentKeepOnlinePath
    }

    fun getOrderResultPath(): H5Path {
        return orderResultPath
    }

    fun getVerifyReportPath(): H5Path {
        return verifyReportPath
    }

    companion object {
        // 状态栏高度，首次使用时计算
        private val statusBarHeight: Int by lazy {
            DensityUtils.px2dp(
                CbgApp.getContext(),
                ScreenUtils.getStatusBarHeight(CbgApp.getContext())
            )
        }

        /**
         * Adds default full-screen parameters to an arbitrary URL, keeping any that are already
         * present. Unlike H5Path, it never adds statusbar_height and always uses cbg_fullscreen=4.
         */
        fun appendFullScreenParams(url: String): String {
            val query = Uri.parse(url).query
            val cbgFullScreenKey = "cbg_fullscreen"
            val closeCbgSwipeBackKey = "close_cbg_swipeback"
            val defValue =
                "$cbgFullScreenKey=4" + "&" + closeCbgSwipeBackKey + "=1"

            if (query.isNullOrEmpty()) {
                return StringUtils.appendUrlParams(url, defValue)
            }

            var newUrl = url
            if (!query.contains(cbgFullScreenKey)) {
                newUrl = StringUtils.appendUrlParams(newUrl, "$cbgFullScreenKey=4")
            }

            if (!query.contains(closeCbgSwipeBackKey)) {
                newUrl = StringUtils.appendUrlParams(newUrl, "$closeCbgSwipeBackKey=1")
            }

            return newUrl
        }
    }
}
