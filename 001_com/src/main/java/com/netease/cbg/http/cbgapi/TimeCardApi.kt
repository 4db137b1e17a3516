/*
 * Runs the client side of a time-card payment as a chain of callbacks. payWithCard builds the card
 * order fields and gets them signed through the game server's get_ecard_signature action. It then
 * creates a bill at /script/interface/new_bill, gets a second signature for the trade fields, and
 * posts the trade to add_cbg_epaycbg_trade. The returned order_info is handed to EpayHelper.
 * CardOrderOptions and one PayProgressDialog are passed down every step, and each failure branch
 * reports false to the caller's StepCallback. Card endpoint requests go through sendRequest, on
 * the test or production HttpClient to match the URL base.
 */
package com.netease.cbg.http.cbgapi

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory as Product
import com.netease.cbg.common.Test
import com.netease.cbg.common.UserAccountHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.urssdk.model.UrsAccountInfo
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.net.request.HttpRequest
import com.netease.epay.sdk.base.event.EpayEvent
import com.netease.epay.sdk.core.EpayHelper
import com.netease.epay.sdk.core.EpayInitParams
import com.netease.epay.sdk.core.UserCredentials
import com.netease.loginapi.PayProgressDialog
import com.netease.loginapi.expose.vo.LoginOptions
import com.netease.loginapi.CurrentGameServer
import com.netease.loginapi.PayDialogs
import com.netease.loginapi.MainHandler
import com.netease.loginapi.EpayAccount
import com.netease.loginapi.FenFormatter
import com.netease.loginapi.StepCallback
import com.netease.loginapi.TimeCardGames
import com.netease.loginapi.StringHelper
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.loginapi.UrlJsonRequest
import com.netease.loginapi.EpayFailureReporter
import com.netease.loginapi.AppEnv
import com.netease.loginapi.RequestFailureReporter
import com.netease.loginapi.UrsAccountProvider
import com.netease.xyqcbg.model.TimeCardType
import com.netease.xyqcbg.net.CbgHttpRequest
import org.json.JSONObject

/**
 * 黑卡API(服务端创建黑卡/客户端发起支付)
 */
object TimeCardApi {

    // The e-card hosts are settings (Test), by default the app's server.
    private val ECARD_DEV_SERVER get() = Test.getEcardUrlBase(CbgApp.getContext(), true)
    /**
     * Both hosts are custom getters, so each URL build reads the setting from Test again instead
     * of keeping a value fixed when the object is initialised.
     */
    private val ECARD_RELEASE_SERVER get() = Test.getEcardUrlBase(CbgApp.getContext(), false)

    /**
     * Hook checked at the start of each method in this object. When it is set and
     * ThunderUtil.canDrop agrees, the method returns ThunderUtil.drop's result (or just returns,
     * for Unit methods) and skips its own body. Otherwise canTrace is called and the body runs.
     * Nested classes hold their own thunder field, which their methods check instead.
     */
    @JvmField
    var thunder: Thunder? = null

    /**
     * Joins the path onto the base with no separator, so act must carry its own leading slash, as
     * in "/script/interface/new_bill".
     */
    fun getApiUrl(act: String): String {
        if (thunder != null) {
            val parameters = arrayOf(String::class.java);
            if (ThunderUtil.canDrop(arrayOf(act), parameters, this, thunder, false, 6500)) {
                return ThunderUtil.drop(arrayOf(act), parameters, this, thunder, false, 6500) as String
            }
        }
        ThunderUtil.canTrace(6500)
        // The same AppEnv.isTestEnv() flag makes sendRequest use the test HttpClient, so dev URLs and
        // the test client are always chosen together.
        return if (AppEnv.isTestEnv()) {
            ECARD_DEV_SERVER + act
        } else {
            ECARD_RELEASE_SERVER + act
        }
    }

    /**
     * Private route to getApiUrl that goes through its own hook id first. The request-building
     * code in this object uses this path rather than getApiUrl directly.
     */
    private fun toApiUrl(act: String): String {
        if (thunder != null) {
            val parameters = arrayOf(String::class.java);
            if (ThunderUtil.canDrop(arrayOf(act), parameters, this, thunder, false, 6499)) {
                return ThunderUtil.drop(arrayOf(act), parameters, this, thunder, false, 6499) as String
            }
        }
        ThunderUtil.canTrace(6499)
        return getApiUrl(act)
    }

    /**
     * Mutable options carried unchanged through every step of one payment. The constructor values
     * are fixed. The flags set before payWithCard decide the passwdFreePay code, the extraInfo
     * payType and which EpayHelper pay method is called at the end.
     */
    class CardOrderOptions(
        private val amount: Int,
        private val cardType: TimeCardType,
        private val urs: String,
        private val payExtraParams: Map<String, String>
    ) {
        private var verified = false
        /**
         * Read only by submitEpayOrder, which formats it with FenFormatter.toYuan as the
         * merchantWalletAmount field.
         */
        private var timestamp: Long = 0
        /**
         * passwdFreeOpen selects the "1" value of the shareWallet form field and isWalletPay "Y"
         * in extraInfo.
         */
        private var passwdFreeOpen = false
        /**
         * passwdFreePay picks "免密支付中" for the dialog, passwdFreePay codes 1 or 3 and the freePay
         * type.
         */
        private var passwdFreePay = false
        /**
         * shareWallet is read only inside the passwdFreePay branches. It turns code 1 into 3 and
         * passwdFreePay into passwdFreeOpenAndPayWithoutUI.
         */
        private var shareWallet = false
        /**
         * Null or "" makes payWithCard send urs as point_urs.
         */
        private var pointUrs: String? = null

        fun getAmount() = amount
        fun getCardType() = cardType
        fun getUrs() = urs

        /**
         * 只有passwdFreePay 为true才有意义
         */
        fun getShareWallet() = shareWallet
        fun getPasswdFreePay() = passwdFreePay
        fun getPasswdFreeOpen() = passwdFreeOpen

        fun setVerified(verified: Boolean) {
            this.verified = verified
        }

        fun setTimestamp(timestamp: Long) {
            this.timestamp = timestamp
        }

        /**
         * passwdFreePay为true时,才有意义
         */
        fun setShareWallet(shareWallet: Boolean) {
            this.shareWallet = shareWallet
        }

        fun setPasswdFreePay(passwdFreePay: Boolean) {
            this.passwdFreePay = passwdFreePay
        }

        fun setPasswdFreeOpen(passwdFreeOpen: Boolean) {
            this.passwdFreeOpen = passwdFreeOpen
        }

        /**
         * 设置生效账号,为空时使用urs
         */
        fun setPointUrs(pointUrs: String?) {
            this.pointUrs = pointUrs
        }

        fun getPointUrs() = pointUrs

        fun getTimestamp() = timestamp

        fun getPayExtraParams() = payExtraParams
    }

    /**
     * Concatenates its parts with no separators. For example, prefix 5, type 3, identifier "abc"
     * and urs "u1" give "5cbg_new1003abcu1".
     */
    fun buildSignaturePrefix(prefix: Int, type: TimeCardType?, urs: String): String {
        if (thunder != null) {
            val parameters = arrayOf(Int::class.javaPrimitiveType,TimeCardType::class.java,String::class.java);
            if (ThunderUtil.canDrop(arrayOf(prefix, type, urs), parameters, this, thunder, false, 6489)) {
                return ThunderUtil.drop(arrayOf(prefix, type, urs), parameters, this, thunder, false, 6489) as String
            }
        }
        ThunderUtil.canTrace(6489)
        return StringBuffer().apply {
            append(prefix.toString())
            append("cbg_new")
            append(100)
            // With a null type this appends the literal text "null", because toString on a
            // nullable value does so. The identifier step then adds nothing.
            append(type?.type.toString())
            append(if (type?.timeCardIdentifier.isNullOrEmpty()) "" else type?.timeCardIdentifier)
            append(urs)
        }.toString()
    }

    /**
     * Builds the text to be signed from the values only, in ascending key order by
     * String.compareTo. Keys and separators are left out. For the payWithCard map, the order is
     * amount, platform, point_urs, product_type, reason, special_ac, urs. So amount 30, urs and
     * point_urs "a", reason 2 and an empty special_ac give "30cbg_newa1002a".
     */
    private fun buildRawSignature(map: Map<String, String>): String {
        if (thunder != null) {
            val parameters = arrayOf(Map::class.java);
            if (ThunderUtil.canDrop(arrayOf(map), parameters, this, thunder, false, 6490)) {
                return ThunderUtil.drop(arrayOf(map), parameters, this, thunder, false, 6490) as String
            }
        }
        ThunderUtil.canTrace(6490)
        val keys = ArrayList(map.keys)

        // Sorting fixes the order regardless of HashMap iteration order, so the same fields always
        // produce the same raw text.
        keys.sortWith { arg, arg2 -> (arg.compareTo(arg2)) }

        val sb = StringBuilder()
        for (key in keys) {
            sb.append(map[key])
        }
        return sb.toString()
    }

    /**
     * 通过cbg主aqi获取签名
     * @param signatureRaw
     * @param request
     */
    private fun requestSignature(signatureRaw: String, extraParams: JSONObject?, request: CbgHttpRequest) {
        if (thunder != null) {
            val parameters = arrayOf(String::class.java, JSONObject::class.java, CbgHttpRequest::class.java);
            if (ThunderUtil.canDrop(arrayOf(signatureRaw, extraParams, request), parameters, this, thunder, false, 6497)) {
                ThunderUtil.dropVoid(arrayOf(signatureRaw, extraParams, request), parameters, this, thunder, false, 6497)
                return
            }
        }
        ThunderUtil.canTrace(6497)
        // signature_raw is put first. An extraParams entry with the same key would replace it, and
        // every extra value is sent as a string through optString. Both callers pass null.
        val map = HashMap<String, String>()
        map["signature_raw"] = signatureRaw
        if (extraParams != null) {
            for (key in extraParams.keys()) {
                val value = extraParams.optString(key)
                map[key] = value
            }
        }
        // The passed CbgHttpRequest receives the response, so the next step of the payment lives
        // in that request's onSuccess and onError.
        CurrentGameServer.get().actions.post(
            getSignatureAction(), map, request
        )
    }

    /**
     * Entry point. Shows the dialog, signs the first set of order fields and continues
     * asynchronously through SignatureRequest. The callback gets false with a null event on any
     * failure, or the EpayEvent at the end.
     */
    fun payWithCard(
        productFactory: Product,
        activityContext: Context,
        cardOrderOptions: CardOrderOptions,
        callback: StepCallback<EpayEvent>
    ) {
        if (thunder != null) {
            val parameters = arrayOf(Product::class.java, Context::class.java, CardOrderOptions::class.java, StepCallback::class.java);
            if (ThunderUtil.canDrop(arrayOf(productFactory, activityContext, cardOrderOptions, callback), parameters, this, thunder, false, 6493)) {
                ThunderUtil.dropVoid(arrayOf(productFactory, activityContext, cardOrderOptions, callback), parameters, this, thunder, false, 6493)
                return
            }
        }
        ThunderUtil.canTrace(6493)
        // The dialog is owned by this payment from here on. Each later failure branch and
        // EpayPayRequest.handleResult dismiss it, so callers must not dismiss it themselves.
        val progressDialog = PayDialogs.createProgressDialog(
            activityContext,
            if (cardOrderOptions.getPasswdFreePay()) "免密支付中" else "支付中"
        )
        progressDialog.show()
        val map = HashMap<String, String>()
        map["platform"] = "cbg_new"
        map["urs"] = cardOrderOptions.getUrs()
        // TextUtils.isEmpty treats both null and "" as empty, so the !! on the next line cannot
        // see null.
        if (!TextUtils.isEmpty(cardOrderOptions.getPointUrs())) {
            map["point_urs"] = cardOrderOptions.getPointUrs()!!
        } else {
            map["point_urs"] = cardOrderOptions.getUrs()
        }
        map["product_type"] = "100"
        map["reason"] = cardOrderOptions.getCardType().type.toString()
        map["amount"] = cardOrderOptions.getAmount().toString()
        // A missing identifier is sent as "", so the key is always present and takes part in the
        // sorted signature text.
        map["special_ac"] = cardOrderOptions.getCardType().timeCardIdentifier?:""

        // The raw text is taken before any signature key exists. submitBill later adds signature
        // to a copy of this map.
        val signatureRaw: String = buildRawSignature(map)

        // SignatureRequest keeps this same map and passes it to submitBill as the bill parameters,
        // so the signed fields and the sent fields match.
        requestSignature(
            signatureRaw,
            null,
            SignatureRequest(
                activityContext, map, cardOrderOptions, productFactory, progressDialog,
                callback
            )
        )
    }

    /**
     * Picks the mobile account when the URS account type is MOBILE and the login account
     * otherwise. Both come from UserAccountHelper.
     */
    fun getUrsAccount(activityContext: Context): String {
        if (thunder != null) {
            val parameters = arrayOf(Context::class.java);
            if (ThunderUtil.canDrop(arrayOf(activityContext), parameters, this, thunder, false, 6492)) {
                return ThunderUtil.drop(arrayOf(activityContext), parameters, this, thunder, false, 6492) as String
            }
        }
        ThunderUtil.canTrace(6492)
        val userInfo: UrsAccountInfo = UrsAccountProvider.getInstance().getAccountInfo(activityContext)
        val account: String =
            if (LoginOptions.AccountType.MOBILE == userInfo.accountType) UserAccountHelper.getInstance()
                .getMobileAccount() else UserAccountHelper.getInstance().getLoginAccount()
        return account
    }

    /**
     * Second signing step, run after the bill succeeds. eCardOrderInfo is the new_bill response,
     * and only its bill_id is read here.
     */
    fun submitEpayOrder(
        productFactory: Product,
        activityContext: Context,
        eCardOrderInfo: JSONObject,
        cardOrderOptions: CardOrderOptions,
        progressDialog: PayProgressDialog,
        callback: StepCallback<EpayEvent>
    ) {
        if (thunder != null) {
            val parameters = arrayOf(
                Product::class.java,
                Context::class.java,
                JSONObject::class.java,
                CardOrderOptions::class.java,
                PayProgressDialog::class.java,
                StepCallback::class.java);
            if (ThunderUtil.canDrop(arrayOf(productFactory, activityContext, eCardOrderInfo, cardOrderOptions, progressDialog, callback), parameters, this, thunder, false, 6491)) {
                ThunderUtil.dropVoid(arrayOf(productFactory, activityContext, eCardOrderInfo, cardOrderOptions, progressDialog, callback), parameters, this, thunder, false, 6491)
                return
            }
        }
        ThunderUtil.canTrace(6491)
        val user: UrsAccountInfo = UrsAccountProvider.getInstance().getAccountInfo(activityContext)
        val map = HashMap<String, String>()
        val signatureRaw: String
        map["platform"] = "cbg_new"
        // optString yields "" when bill_id is missing, and the order still continues with an empty
        // bill id.
        map["bill_id"] = eCardOrderInfo.optString("bill_id")
        map["user_name"] = getUrsAccount(activityContext)
        map["login_id"] = user.ursDevId
        map["login_token"] = user.token
        // The value is the options' timestamp, passed through FenFormatter.toYuan.
        map["merchantWalletAmount"] = FenFormatter.toYuan(cardOrderOptions.getTimestamp(), false, true)
        // Three outcomes: passwdFreePay with shareWallet gives "3", passwdFreePay alone gives "1",
        // and anything else gives "0".
        if (cardOrderOptions.getPasswdFreePay()) {
            if (cardOrderOptions.getShareWallet()) {
                map["passwdFreePay"] = "3"
            } else {
                map["passwdFreePay"] = "1"
            }
        } else {
            map["passwdFreePay"] = "0"
        }
        // The form field named shareWallet is driven by getPasswdFreeOpen, not by getShareWallet.
        if (cardOrderOptions.getPasswdFreeOpen()) {
            map["shareWallet"] = "1"
        } else {
            map["shareWallet"] = "0"
        }
        //游戏信息和网易宝支付方式
        val extraInfo = JSONObject()
        extraInfo.put("gameName", productFactory.getGameName())
        extraInfo.put("productName", productFactory.getIdentifier())
        // The game is looked up by the product identifier. Its type value goes into extraInfo next
        // to the game and product names.
        extraInfo.put(
            "gameType",
            TimeCardGames.getInstance().getGame(productFactory.getIdentifier()).type
        )
        if (cardOrderOptions.getPasswdFreePay()) {
            extraInfo.put("payType", "freePay")
        } else {
            extraInfo.put("payType", "normalPay")
        }
        if (cardOrderOptions.getPasswdFreeOpen()) {
            extraInfo.put("isWalletPay", "Y")
        } else {
            extraInfo.put("isWalletPay", "N")
        }

        // The JSON text is escaped before it goes into the map, so the signed text and the posted
        // value carry the same escaped characters.
        map["extraInfo"] = escapeChinese(extraInfo.toString())
        // Extra pay params are added last and replace any earlier field with the same key. They
        // are added before signing, so they are covered by the signature.
        map.putAll(cardOrderOptions.getPayExtraParams())
        signatureRaw = buildRawSignature(map)
        // AddTradeRequest holds this map and adds the returned signature to it before posting. The
        // signature is therefore sent but is not part of its own raw text.
        requestSignature(
            signatureRaw,
            null,
            AddTradeRequest(
                activityContext, callback, progressDialog, map,
                cardOrderOptions
            )
        )
    }

    /**
     * 将中文字符转为unicode转义形式,其他字符原样输出。
     */
    private fun escapeChinese(text: String): String {
        if (thunder != null) {
            val parameters = arrayOf(String::class.java);
            if (ThunderUtil.canDrop(arrayOf(text), parameters, this, thunder, false, 6498)) {
                return ThunderUtil.drop(arrayOf(text), parameters, this, thunder, false, 6498) as String
            }
        }
        ThunderUtil.canTrace(6498)
        val chinesePattern = "[\\u4E00-\\u9FA5]"
        val result: String = Regex(chinesePattern).replace(text) { gt ->
            val value: String = gt.value
            val builder = StringBuilder()
            for (i in value.indices) {
                builder.append("\\u")
                builder.append(String.format("%04x", value[i].code))
            }
            builder.toString()
        }
        return result
    }

    /**
     * Handles the first signature response. A success starts the bill request with the kept order
     * map, and an error ends the payment.
     */
    class SignatureRequest internal constructor(
        private val appContext: Context, private val map: HashMap<String, String>, private val cardOrderOptions: CardOrderOptions,
        private val productFactory: Product, private val progressDialog: PayProgressDialog, private val callback: StepCallback<EpayEvent>
    ) : CbgHttpRequest(appContext, false) {
        /**
         * The callback is told first and the dialog is dismissed after it.
         */
        override fun onError(errorInfo: ErrorInfo) {
            if (thunder != null) {
                val parameters = arrayOf(ErrorInfo::class.java);
                if (ThunderUtil.canDrop(arrayOf(errorInfo), parameters, this, thunder, false, 6510)) {
                    ThunderUtil.dropVoid(arrayOf(errorInfo), parameters, this, thunder, false, 6510)
                    return
                }
            }
            ThunderUtil.canTrace(6510)
            super.onError(errorInfo)
            callback.onResult(false, null)
            progressDialog.dismiss()
        }

        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val parameters = arrayOf(JSONObject::class.java);
                if (ThunderUtil.canDrop(arrayOf(result), parameters, this, thunder, false, 6509)) {
                    ThunderUtil.dropVoid(arrayOf(result), parameters, this, thunder, false, 6509)
                    return
                }
            }
            ThunderUtil.canTrace(6509)
            // optString gives "" when the response has no signature. The bill request is still
            // sent with that empty value.
            submitBill(
                result.optString("signature"),
                this.map,
                SignatureResultCallback(
                    cardOrderOptions,
                    productFactory,
                    appContext,
                    progressDialog,
                    callback
                )
            )
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Bridges the new_bill result back into the chain. A successful bill leads to the trade
     * signing step, and anything else ends the payment.
     */
    class SignatureResultCallback internal constructor(
        private val cardOrderOptions: CardOrderOptions,
        private val productFactory: Product,
        private val appContext: Context,
        private val progressDialog: PayProgressDialog,
        private val callback: StepCallback<EpayEvent>
    ) : StepCallback<JSONObject> {
        override fun onResult(isSuccess: Boolean, result: JSONObject?) {
            if (thunder != null) {
                val parameters = arrayOf(Boolean::class.java, JSONObject::class.java);
                if (ThunderUtil.canDrop(arrayOf(isSuccess, result), parameters, this, thunder, false, 6511)) {
                    ThunderUtil.dropVoid(arrayOf(isSuccess, result), parameters, this, thunder, false, 6511)
                    return
                }
            }
            ThunderUtil.canTrace(6511)
            // Success requires both isSuccess(result) from BillSignatureRequest and a non-null
            // body. A failed request reaches here with false and null.
            if (isSuccess && result != null) {
                validateOrderOptions(result, cardOrderOptions)
                submitEpayOrder(
                    productFactory,
                    appContext,
                    result,
                    cardOrderOptions,
                    progressDialog,
                    callback
                )
            } else {
                callback.onResult(false, null)
                progressDialog.dismiss()
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Handles the second signature response. It completes the trade form and posts it to the card
     * server.
     */
    class AddTradeRequest internal constructor(
        private val appContext: Context, private val callback: StepCallback<EpayEvent>, private val progressDialog: PayProgressDialog,
        private val map: HashMap<String, String>, private val cardOrderOptions: CardOrderOptions
    ) : CbgHttpRequest(appContext, false) {
        override fun onError(errorInfo: ErrorInfo) {
            if (thunder != null) {
                val parameters = arrayOf(ErrorInfo::class.java);
                if (ThunderUtil.canDrop(arrayOf(errorInfo), parameters, this, thunder, false, 6504)) {
                    ThunderUtil.dropVoid(arrayOf(errorInfo), parameters, this, thunder, false, 6504)
                    return
                }
            }
            ThunderUtil.canTrace(6504)
            super.onError(errorInfo)
            callback.onResult(false, null)
            progressDialog.dismiss()
        }

        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val parameters = arrayOf(JSONObject::class.java);
                if (ThunderUtil.canDrop(arrayOf(result), parameters, this, thunder, false, 6505)) {
                    ThunderUtil.dropVoid(arrayOf(result), parameters, this, thunder, false, 6505)
                    return
                }
            }
            ThunderUtil.canTrace(6505)
            // Writing into the shared map is safe here because the raw signature text was already
            // built from it in submitEpayOrder.
            map["signature"] = result.optString("signature")
            val request: HttpRequest = EpayPayRequest(
                callback, progressDialog, appContext, cardOrderOptions,
                toApiUrl("/script/game_quick_pay/add_cbg_epaycbg_trade")
            )
            // The trade is posted as form fields in the request body. The bill request, by
            // contrast, puts its params into the URL through StringHelper.appendUrlParams.
            request.post(map)
            sendRequest(request)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Final step. It checks the trade response and starts the EpayHelper payment. The callback
     * result then comes from the EpayHelper event rather than from this request.
     */
    class EpayPayRequest internal constructor(
        private val callback: StepCallback<EpayEvent>,
        private val progressDialog: PayProgressDialog,
        private val appContext: Context,
        private val cardOrderOptions: CardOrderOptions,
        url: String
    ) : CardApiRequest(url) {
        override fun handleResult(result: JSONObject) {
            if (thunder != null) {
                val parameters = arrayOf(JSONObject::class.java);
                if (ThunderUtil.canDrop(arrayOf(result), parameters, this, thunder, false, 6507)) {
                    ThunderUtil.dropVoid(arrayOf(result), parameters, this, thunder, false, 6507)
                    return
                }
            }
            ThunderUtil.canTrace(6507)
            // Dismissed before any check, so the dialog is gone on every path through
            // handleResult, including the EpayHelper flow that follows.
            progressDialog.dismiss()
            // 服务端返回的订单信息
            val order = result.optJSONObject("order_info")
            // A non-200 status or a missing order_info object both end the payment with false.
            if (!isSuccess(result) || order == null) {
                callback.onResult(false, null)
                return
            }
            // 调用支付sdk
            val userCredentials: UserCredentials? = EpayAccount.getCredentials(appContext)
            // Without epay credentials, the user is asked to log in and the payment ends with
            // false. This needs appContext to be an Activity.
            if (userCredentials == null) {
                PayDialogs.askForLogin(appContext as Activity)
                callback.onResult(false, null)
                return
            }
            EpayAccount.applyDebugMode()
            // param, sign and bizParam come from order_info. optString gives "" for any that are
            // absent.
            val params = EpayInitParams(
                userCredentials, order.optString("param"), order.optString(
                    "sign"
                )
            )
            params.setBizParamInfo(order.optString("bizParam"))
            EpayHelper.initParams(params)
            // The listener reports success with the event. On failure it first reports the event
            // through EpayFailureReporter and then passes it to the callback with false.
            val payEpay = EpayHelper { event ->
                if (thunder != null) {
                    val parameters = arrayOf(StepCallback::class.java, EpayEvent::class.java);
                    if (ThunderUtil.canDrop(arrayOf(callback, event), parameters, null, thunder, true, 6508)) {
                        ThunderUtil.dropVoid(arrayOf(callback, event), parameters, null, thunder, true, 6508)
                        return@EpayHelper
                    }
                }
                ThunderUtil.canTrace(6508)
                if (event.isSucc) {
                    callback.onResult(true, event)
                } else {
                    EpayFailureReporter.INSTANCE.report(event)
                    callback.onResult(false, event)
                }
            }
            val orderId = order.optString("orderId")
            // passwdFreePay with shareWallet calls passwdFreeOpenAndPayWithoutUI, passwdFreePay
            // alone calls passwdFreePay, and every other case calls ecardPay with 0.
            if (cardOrderOptions.getPasswdFreePay()) {
                if (cardOrderOptions.getShareWallet()) {
                    payEpay.passwdFreeOpenAndPayWithoutUI(appContext, orderId)
                } else {
                    payEpay.passwdFreePay(appContext, orderId)
                }
            } else if (cardOrderOptions.getPasswdFreeOpen()) {
                payEpay.ecardPay(appContext, orderId, 0)
            } else {
                // 直接压码支付
                payEpay.ecardPay(appContext, orderId, 0)
            }
        }

        override fun onFailure(e1: Throwable?) {
            if (thunder != null) {
                val parameters = arrayOf(Throwable::class.java);
                if (ThunderUtil.canDrop(arrayOf(e1), parameters, this, thunder, false, 6506)) {
                    ThunderUtil.dropVoid(arrayOf(e1), parameters, this, thunder, false, 6506)
                    return
                }
            }
            ThunderUtil.canTrace(6506)
            super.onFailure(e1)
            callback.onResult(false, null)
            progressDialog.dismiss()
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Base for the card server requests. It keeps the original URL for failure reports and moves
     * each outcome onto MainHandler before calling handleResult or onFailure.
     */
    abstract class CardApiRequest(private val originUrl: String) : UrlJsonRequest(originUrl) {
        override fun onException(e1: Throwable?) {
            if (thunder != null) {
                val parameters = arrayOf(Throwable::class.java);
                if (ThunderUtil.canDrop(arrayOf(e1), parameters, this, thunder, false, 6518)) {
                    ThunderUtil.dropVoid(arrayOf(e1), parameters, this, thunder, false, 6518)
                    return
                }
            }
            ThunderUtil.canTrace(6518)
            super.onException(e1)
            // Each exception is reported against originUrl with error_code -2 and the exception
            // message, which may be null, before onFailure is scheduled.
            RequestFailureReporter.getInstance().report(originUrl, JSONObject().put("error_code", -2).put("err_msg", e1?.message).toString())
            // onFailure always runs through the MainHandler.get() handler, never on the thread that
            // raised the exception.
            MainHandler.get().post {
                if (thunder != null) {
                    val parameters = arrayOf(CardApiRequest::class.java, Throwable::class.java);
                    if (ThunderUtil.canDrop(arrayOf(this, e1), parameters, null, thunder, true, 6520)) {
                        ThunderUtil.dropVoid(arrayOf(this, e1), parameters, null, thunder, true, 6520)
                        return@post
                    }
                }
                ThunderUtil.canTrace(6520)
                onFailure(e1)
            }
        }

        override fun onResponse(result: JSONObject) {
            if (thunder != null) {
                val parameters = arrayOf(JSONObject::class.java);
                if (ThunderUtil.canDrop(arrayOf(result), parameters, this, thunder, false, 6519)) {
                    ThunderUtil.dropVoid(arrayOf(result), parameters, this, thunder, false, 6519)
                    return
                }
            }
            ThunderUtil.canTrace(6519)
            // handleResult always runs through the MainHandler.get() handler, the same as onFailure.
            // Subclasses may rely on this to touch dialogs.
            MainHandler.get().post {
                if (thunder != null) {
                    val parameters = arrayOf(CardApiRequest::class.java, JSONObject::class.java);
                    if (ThunderUtil.canDrop(arrayOf(this, result), parameters, null, thunder, true, 6521)) {
                        ThunderUtil.dropVoid(arrayOf(this, result), parameters, null, thunder, true, 6521)
                        return@post
                    }
                }
                ThunderUtil.canTrace(6521)
                handleResult(result)
            }
        }

        /**
         * Receives every response body, including non-200 statuses. Subclasses call isSuccess
         * themselves.
         */
        abstract fun handleResult(result: JSONObject)
        /**
         * Does nothing by default. Subclasses override it to end their step.
         */
        open fun onFailure(e1: Throwable?) {}

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    private fun getSignatureAction(): String {
        return "get_ecard_signature"
    }

    /**
     * Sends the signed order fields to new_bill as URL query parameters and passes the parsed
     * outcome to callback.
     */
    fun submitBill(
        signature: String,
        eCardOrderParams: HashMap<String, String>,
        callback: StepCallback<JSONObject>
    ) {
        if (thunder != null) {
            val parameters = arrayOf(String::class.java, HashMap::class.java, StepCallback::class.java);
            if (ThunderUtil.canDrop(arrayOf(signature, eCardOrderParams, callback), parameters, this, thunder, false, 6496)) {
                ThunderUtil.dropVoid(arrayOf(signature, eCardOrderParams, callback), parameters, this, thunder, false, 6496)
                return
            }
        }
        ThunderUtil.canTrace(6496)
        val map1 = HashMap<String, String>()
        // Copying keeps the signature key out of the caller's map, so the map stays as it was when
        // it was signed.
        map1.putAll(eCardOrderParams)
        map1["signature"] = signature
        val url = StringHelper.appendUrlParams(toApiUrl("/script/interface/new_bill"), map1)
        sendRequest(
            BillSignatureRequest(url, callback)
        )
    }

    /**
     * Turns the new_bill response into a StepCallback result: success is decided by isSuccess, and
     * the body is passed along as it is.
     */
    class BillSignatureRequest internal constructor(
        url: String,
        private val callback: StepCallback<JSONObject>
    ) : CardApiRequest(url) {
        override fun handleResult(result: JSONObject) {
            if (thunder != null) {
                val parameters = arrayOf(JSONObject::class.java);
                if (ThunderUtil.canDrop(arrayOf(result), parameters, this, thunder, false, 6512)) {
                    ThunderUtil.dropVoid(arrayOf(result), parameters, this, thunder, false, 6512)
                    return
                }
            }
            ThunderUtil.canTrace(6512)
            callback.onResult(isSuccess(result), result)
        }

        /**
         * Exceptions reach the callback as false with a null result, which SignatureResultCallback
         * treats as a failed bill.
         */
        override fun onFailure(e: Throwable?) {
            if (thunder != null) {
                val parameters = arrayOf(Throwable::class.java);
                if (ThunderUtil.canDrop(arrayOf(e), parameters, this, thunder, false, 6513)) {
                    ThunderUtil.dropVoid(arrayOf(e), parameters, this, thunder, false, 6513)
                    return
                }
            }
            ThunderUtil.canTrace(6513)
            super.onFailure(e)
            callback.onResult(false, null)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * 黑卡接口请求成功与否由返回码status 决定
     */
    fun isSuccess(result: JSONObject): Boolean {
        if (thunder != null) {
            val parameters = arrayOf(JSONObject::class.java);
            if (ThunderUtil.canDrop(arrayOf(result), parameters, this, thunder, false, 6495)) {
                return ThunderUtil.drop(arrayOf(result), parameters, this, thunder, false, 6495) as Boolean
            }
        }
        ThunderUtil.canTrace(6495)
        // optInt gives 0 when status is absent, so a body without a status counts as a failure.
        // Only 200 counts as success.
        return result.optInt("status") == 200
    }

    fun validateOrderOptions(result: JSONObject?, orderOptions: CardOrderOptions) {
        if (thunder != null) {
            val parameters = arrayOf(JSONObject::class.java, CardOrderOptions::class.java);
            if (ThunderUtil.canDrop(arrayOf(result, orderOptions), parameters, this, thunder, false, 6494)) {
                ThunderUtil.dropVoid(arrayOf(result, orderOptions), parameters, this, thunder, false, 6494)
                return
            }
        }
        ThunderUtil.canTrace(6494)
    }

    /**
     * Every card server request built in this object goes through here, so the test flag picks
     * both the client and, through getApiUrl, the host.
     */
    fun sendRequest(request: HttpRequest) {
        if (thunder != null) {
            val parameters = arrayOf(HttpRequest::class.java);
            if (ThunderUtil.canDrop(arrayOf(request), parameters, this, thunder, false, 6501)) {
                ThunderUtil.dropVoid(arrayOf(request), parameters, this, thunder, false, 6501)
                return
            }
        }
        ThunderUtil.canTrace(6501)
        if (AppEnv.isTestEnv()) {
            HttpClient.getTestInstance().enqueue(request)
        } else {
            HttpClient.getInstance().enqueue(request)
        }
    }
}
