"""Stand-in endpoints of the trade and item screens: favourites, wallet, wallet pay (risk check),
withdraw, pay-for-other, time card, seller's other items, game friends, topics, articles, the item
description editor (descriptions and their changes left kept in memory).

Payment never completes here: orders stay unpaid, the e-card purchase fails, the wallet withdraw
only checks the amount. Favourites are read from data/trade_collects.json; deletions are kept in
memory for the life of the process.
"""
import hashlib
import secrets
import sys
import time

from server import ok, error, load, need_login, page_of
import server

DELETED_COLLECTS = set()  # (urs, serverid, game_ordersn)
WITHDRAWN = {}  # urs -> the wallet records of its withdrawals to epay while the process lives

# user_info.py already answers other acts; the acts below are added in front of the handler
# that was registered before this module.
_main = sys.modules.get("__main__")
_previous_user_info = (getattr(_main, "ROUTES", {}) or {}).get("user_info.py") or server.user_info


def _equips():
    return load("equips.json")


def _equip(serverid, ordersn=None, eid=None):
    for item in _equips():
        if str(item.get("serverid")) != str(serverid):
            continue
        if ordersn and item.get("game_ordersn") == ordersn:
            return item
        if eid and str(item.get("eid")) == str(eid):
            return item
    return None


def _order_equip(order):
    """The item of an order: the one on sale in data/equips.json, else as the order names it."""
    return dict(_equip(order["serverid"], order["game_ordersn"]) or {
        "serverid": order["serverid"], "game_ordersn": order["game_ordersn"], "icon": "",
        "equip_name": order.get("equip_name"), "format_equip_name": order.get("equip_name")})


def _collects(urs, collect_type):
    rows = []
    for row in load("trade_collects.json").get(urs, []):
        if (urs, str(row["serverid"]), row["game_ordersn"]) in DELETED_COLLECTS:
            continue
        if collect_type not in row.get("collect_type", [0]):
            continue
        equip = dict(_equip(row["serverid"], row["game_ordersn"]) or
                     {"serverid": row["serverid"], "game_ordersn": row["game_ordersn"]})
        equip.setdefault("status", row.get("status", 2))
        equip.setdefault("can_buy", row.get("can_buy", True))
        equip.setdefault("status_desc", row.get("status_desc", "上架中"))
        rows.append(equip)
    return rows


def user_info(req, params, product):
    act = params.get("act", "")
    if act == "collect":
        if req.user is None:
            return need_login()
        collect_type = server.to_int(params.get("collect_type"), 0)
        page, paging = page_of(_collects(req.user, collect_type), params)
        return ok(equip_list=page, result=page, paging=paging)
    if act == "del_collect":
        if req.user is None:
            return need_login()
        ordersns = [s for s in (params.get("game_ordersn") or "").split(",") if s]
        if not ordersns:
            return error("缺少商品")
        for row in load("trade_collects.json").get(req.user, []):
            if row["game_ordersn"] in ordersns and (
                    not params.get("serverid") or str(row["serverid"]) == str(params["serverid"])):
                DELETED_COLLECTS.add((req.user, str(row["serverid"]), row["game_ordersn"]))
        return ok()
    if act == "get_user_data" and req.user is not None:
        return ok(user_data=_user_data(req))
    if act == "get_user_trade_record" and req.user is not None:
        return ok(records=_trade_records(req.user))
    if act == "get_user_cards" and req.user is not None:
        return ok(cards=load("trade_wallet.json")["cards"].get(req.user, []))
    return _previous_user_info(req, params, product)


def _user_data(req):
    """The user's data, less what was withdrawn (taken from the free, withdrawable part)."""
    data = dict(load("users.json").get(req.user, {}).get("user_data", {}))
    withdrawn = -sum(r["amount"] for r in WITHDRAWN.get(req.user, []))
    for key in ("wallet_balance", "wallet_free_balance"):
        data[key] = data.get(key, 0) - withdrawn
    return data


def _trade_records(urs):
    """The user's recent trades for the legacy wallet: paid orders (buy, the item under "equip"),
    then the items sold (sell, the item itself) of data/trade_wallet.json."""
    records = []
    for order in load("orders.json"):
        if order.get("urs") != urs or order.get("pay_status") != "paid":
            continue
        records.append({"trade_type": "buy", "orderid_to_epay": order["orderid_to_epay"],
                        "price_total": order["price"], "price_desc": "¥%.2f" % (order["price"] / 100.0),
                        "equip": _order_equip(order)})
    return records + load("trade_wallet.json")["sell_records"].get(urs, [])


def wallet_get_info(req, params, product):
    """The legacy wallet balance, in yuan."""
    if req.user is None:
        return need_login()
    balance = _user_data(req).get("wallet_balance", 0)
    return ok(balance_data={"balance": "%.2f" % (balance / 100.0)})


def pay(req, params, product):
    act = params.get("act", "")
    if req.user is None:
        return need_login()
    if act == "cbg_wallet_withdraw":
        amount = server.to_int(params.get("amount_fen"), 0)
        free = _user_data(req).get("wallet_free_balance", 0)
        if amount <= 0:
            return error("提现金额有误")
        if amount > free:
            return error("提现金额超过可提现余额")
        if "wallet_withdraw" not in server.VERIFIED.get(req.sid, ()):
            # Once per sign-in, money leaving the account waits for the SMS check of the bound mobile.
            return dict(error("请先验证绑定的手机"), auth_info={"op_type": "wallet_withdraw"})
        WITHDRAWN.setdefault(req.user, []).append(
            {"desc": "提现", "amount": -amount, "time": time.strftime("%Y-%m-%d %H:%M:%S")})
        return ok()
    if act == "wallet_pay_risk_check":
        # Passes an unpaid order of the user; the channel's SDK gets the order as sdk_pay_info.
        order = _order(req, params.get("orderid_to_epay", ""))
        if order is None:
            return error("订单不存在")
        if order.get("pay_status") == "paid":
            return error("订单已支付")
        if params.get("pay_type") not in ("wxpay", "quick_pass"):
            return error("不支持的支付方式")
        return ok(pay_info={params["pay_type"] + "_pay_info": {"sdk_pay_info": order["orderid_to_epay"]}})
    return error("unknown act: " + act)


def _order(req, orderid_to_epay):
    for order in load("orders.json"):
        if order.get("orderid_to_epay") == orderid_to_epay and order.get("urs") == req.user:
            return order
    return None


ORDER_FIRST_SERVED = {}  # orderid_to_epay -> when this process first served it (its 30 minutes start)


def order_info(req, params, product):
    """One order of the user; an unpaid order stays payable (state 1) for 30 minutes from the
    first time this process served it, then expires (state 3)."""
    if req.user is None:
        return need_login()
    order = _order(req, params.get("orderid_to_epay", ""))
    if order is None:
        return error("订单不存在")
    paid = order.get("pay_status") == "paid"
    remain = max(0, 1800 - int(time.time() - ORDER_FIRST_SERVED.setdefault(order["orderid_to_epay"], time.time())))
    return ok(**{
        "orderid_to_epay": order["orderid_to_epay"],
        "order_status": 2 if paid else 1 if remain else 3,
        "expire_remain_seconds": 0 if paid else remain,
        "total_price": order.get("price", 0),
        "price_total": order.get("price", 0),
        "equip": _order_equip(order),
    })


def pay_for_other_url(req, params, product):
    if req.user is None:
        return need_login()
    order = _order(req, params.get("orderid_to_epay", ""))
    if order is None:
        return error("订单不存在")
    base = "http://%s:%s" % req.server.server_address[:2]
    return ok(pay_for_other_url="%s/%s/pay_for_other?orderid_to_epay=%s" % (
        base, product, order["orderid_to_epay"]))


def order_api(req, params, product):
    act = params.get("act", "")
    if act == "get_order_info":
        return order_info(req, params, product)
    if act == "get_pay_for_other_url":
        return pay_for_other_url(req, params, product)
    return error("unknown act: " + act)


def _seller(equip):
    return equip.get("seller_roleid") or "%s-%s" % (equip.get("serverid"), equip.get("eid"))


def query_seller_all_equips(req, params, product):
    if params.get("act") != "query_seller_all_equips":
        return error("unknown act: " + params.get("act", ""))
    equip = _equip(params.get("serverid"), eid=params.get("eid"))
    if equip is None:
        return error("商品不存在")
    seller = _seller(equip)
    items = [e for e in _equips() if str(e.get("eid")) != str(equip.get("eid")) and _seller(e) == seller]
    page, paging = page_of(items, params)
    return ok(equip_list=page, paging=paging,
              seller_info={"nickname": equip.get("seller_nickname", "卖家"), "roleid": seller,
                           "icon": ""})


SHARED_TO_FRIENDS = []  # (urs, roleid, friend uid, params) shares sent while the process lives


def get_friends(req, params, product):
    """The game friends of the account ({uid, name, icon, login, hostnum}); share_to_friend sends one
    of them a share."""
    if req.user is None:
        return need_login()
    friends = load("trade_friends.json").get(req.user, [])
    if params.get("act") == "share_to_friend":
        if params.get("friend_uid") not in [f["uid"] for f in friends]:
            return error("好友不存在")
        SHARED_TO_FRIENDS.append((req.user, params.get("roleid"), params["friend_uid"], params))
        return ok()
    if params.get("act") != "get_friends":
        return error("unknown act: " + params.get("act", ""))
    page, paging = page_of(friends, params)
    return ok(friends_list=page, paging=paging)


def app_get_friends(req, params, product):
    """The app-api form of get_friends: friends as {roleid, nickname, icon, is_login, hostnum}."""
    reply = get_friends(req, params, product)
    if "friends_list" in reply:
        reply["friends_list"] = [{"roleid": f["uid"], "nickname": f["name"], "icon": f["icon"],
                                  "is_login": f["login"] == 1, "hostnum": f["hostnum"]}
                                 for f in reply["friends_list"]]
    return reply


ECARD_SMS_CODES = {}  # urs -> the last code "sent" (no SMS goes out: the reply's message holds it)


def ecard(req, params, product):
    """Time-card purchase by SMS: the code is checked, the purchase never goes through."""
    if req.user is None:
        return need_login()
    act = params.get("act", "")
    if act == "send_buy_ecard_verify_sms":
        ECARD_SMS_CODES[req.user] = "%06d" % secrets.randbelow(1000000)
        return ok(msg="验证码已发送：" + ECARD_SMS_CODES[req.user])
    if act == "do_buy_ecard":
        if req.user not in ECARD_SMS_CODES:
            return dict(error("验证码已失效，请重新获取"), is_sms_invalid=True)
        if params.get("sms_code") != ECARD_SMS_CODES[req.user]:
            return dict(error("验证码错误"), is_sms_err=True)
        return error("点卡购买暂不可用")
    return error("unknown act: " + act)


ECARD_BILLS = {}  # bill_id -> urs; no bill is ever paid here


def ecard_signature(req, params, product):
    """Signs the raw text of an e-card request (its digest; the stand-in checks none)."""
    if req.user is None:
        return need_login()
    return ok(signature=hashlib.sha256(params.get("signature_raw", "").encode("utf-8")).hexdigest())


def ecard_new_bill(req, params, product):
    """A new unpaid e-card bill (the e-card service answers "status": 200 when it went well)."""
    missing = [k for k in ("urs", "amount", "reason", "signature") if not params.get(k)]
    if missing:
        return {"status": 400, "msg": "缺少参数: " + ",".join(missing)}
    bill_id = "B%04d" % (len(ECARD_BILLS) + 1)
    ECARD_BILLS[bill_id] = params["urs"]
    return {"status": 200, "bill_id": bill_id}


def ecard_add_trade(req, params, product):
    """The epay order of a bill, for the epay SDK (whose stand-in never pays it)."""
    if params.get("bill_id") not in ECARD_BILLS:
        return {"status": 404, "msg": "账单不存在"}
    return {"status": 200, "order_info": {"orderId": "EC" + params["bill_id"], "param": "",
                                          "sign": params.get("signature", ""), "bizParam": ""}}


TOPIC_ORDER_HEADERS = [{"name": "价格", "field": "price", "direction": ["ASC", "DESC"]}]


def auto_topic(req, params, product):
    """A topic's items filtered by price, in the order of "orderby" ("field ASC|DESC") when it
    names one of the order headers; the order used is answered back."""
    act = params.get("act", "")
    if act not in ("query_topic_equips", "center_topic_equip_query"):
        return error("unknown act: " + act)
    low = server.to_int(params.get("price_min"), 0)
    high = server.to_int(params.get("price_max"), 0) or float("inf")
    kinds = [k for k in params.get("storage_type", "").split(",") if k]
    items = [e for e in _equips() if low <= e["price"] <= high and (not kinds or str(e["storage_type"]) in kinds)]
    field, _, direction = params.get("orderby", "").partition(" ")
    if field not in [h["field"] for h in TOPIC_ORDER_HEADERS] or direction not in ("ASC", "DESC"):
        field = direction = ""
    if field:
        items.sort(key=lambda e: e[field], reverse=direction == "DESC")
    page, paging = page_of(items, params)
    return ok(equip_list=page, paging=paging, search_type="overall_search_equip",
              order_headers=TOPIC_ORDER_HEADERS, order_field=field, order_direction=direction,
              filter_headers=[{"label": "价格"}, {"label": "类型"}])


def article_list(req, params, product):
    """Headlines of every column (data/items_articles.json), paged, with the columns."""
    data = load("items_articles.json")
    page, paging = page_of(data["articles"], params)
    return ok(result=page, kind_list_info=data["kinds"], paging=paging)


def article_kind_detail(req, params, product):
    """One column's articles, paged, with the column."""
    data = load("items_articles.json")
    flag = params.get("kind_flag", "")
    kind = next((k for k in data["kinds"] if k["kind_flag"] == flag), {"kind_flag": flag})
    page, paging = page_of([a for a in data["articles"] if a["kind_flag"] == flag], params)
    return ok(result={"article_list": page, "kind_info": kind}, paging=paging)


DIY_DESCS = {}  # (urs, serverid, game_ordersn) -> [description, changes left]
# orderid_to_epay -> {key, text, fee, pay_status} of a paid description; the text becomes the
# item's description when the order is paid, which the epay stand-in never does
DIY_DESC_ORDERS = {}


def user_trade(req, params, product):
    """An item's description: free, or for an item with a diy_desc_fee (data/equips.json) paid on
    its first change, which then answers the epay order to pay and leaves the description as it is."""
    if req.user is None:
        return need_login()
    act = params.get("act", "")
    key = (req.user, params.get("serverid"), params.get("game_ordersn"))
    desc = DIY_DESCS.setdefault(key, ["", 3])
    if act == "get_equip_onsale_info":
        return ok(result={"remain_modify_desc_times": desc[1], "diy_desc": desc[0]})
    if act == "change_diy_description":
        text = params.get("diy_description", "")
        if len(text) > 100:
            return error("描述不能超过100字")
        if desc[1] <= 0:
            return error("已达修改上限，请明日再来")
        fee = (_equip(key[1], key[2]) or {}).get("diy_desc_fee", 0)
        if fee and not any(o["key"] == key and o["pay_status"] == "paid" for o in DIY_DESC_ORDERS.values()):
            order_id = "D%04d" % (len(DIY_DESC_ORDERS) + 1)
            DIY_DESC_ORDERS[order_id] = {"key": key, "text": text, "fee": fee, "pay_status": "unpaid"}
            return ok(orderid_to_epay=order_id)
        desc[:] = [text, desc[1] - 1]
        return ok()
    return error("unknown act: " + act)


def message(req, params, product):
    """The user's messages, by msg_types (comma list) or by message group."""
    if req.user is None:
        return need_login()
    act = params.get("act", "")
    if act != "msg_list":
        return error("unknown act: " + act)
    rows = load("trade_messages.json")
    if params.get("msg_types"):
        types = set(params["msg_types"].split(","))
        rows = [r for r in rows if str(r.get("msg_type")) in types]
    elif params.get("groupid"):
        rows = [r for r in rows if str(r.get("groupid")) == params["groupid"]]
    page, paging = page_of(rows, params)
    return ok(msg_list=page, paging=paging)


def put_on_sale(req, params, product):
    """Consignment: one unmet condition of a role is settled on request."""
    if req.user is None:
        return need_login()
    act = params.get("act", "")
    if act == "handle_no_meet_condition":
        if not params.get("agent_id") or not params.get("type"):
            return error("参数错误")
        return ok(msg="已处理")
    return error("unknown act: " + act)


IVAS_ORDERS = []  # {urs, order_id, sku_id, pay_status}; the epay stand-in pays none
SEARCH_TYPE_STORAGE = {"equip": 1, "pet": 2, "role": 4}  # search_type -> storage_type (auto_topic_filter.json)


def ivas(req, params, product):
    """Value-added services (the trade-history query): orders are created unpaid; the item lists
    hold the items on sale (is_on_sale=1) or sold (the paid orders), of the serverid, the price
    range and the storage type of search_type when given;
    the user's pay records are the user's orders, the used records those of them paid."""
    if req.user is None:
        return need_login()
    act = params.get("act", "")
    if act == "create_order":
        sku_id = params.get("sku_id", "")
        if not sku_id:
            return error("缺少商品")
        order_id = "IV%04d" % (len(IVAS_ORDERS) + 1)
        IVAS_ORDERS.append({"urs": req.user, "order_id": order_id, "sku_id": sku_id, "pay_status": "unpaid"})
        return ok(order={"order_id": order_id, "biz_type": "ivas_trade_history"})
    if act in ("query_history_equips", "transaction_list"):
        items = _equips() if params.get("is_on_sale") == "1" else [
            dict(_order_equip(o), price=o["price"]) for o in load("orders.json") if o.get("pay_status") == "paid"]
        low = server.to_int(params.get("price_min"), 0)
        high = server.to_int(params.get("price_max"), 0) or float("inf")
        items = [e for e in items if str(e["serverid"]) == params.get("serverid", str(e["serverid"]))
                 and low <= e["price"] <= high and (not params.get("search_type") or
                 e.get("storage_type") == SEARCH_TYPE_STORAGE.get(params["search_type"]))]
    elif act in ("pay_record_list", "used_record_list"):
        items = [o for o in IVAS_ORDERS if o["urs"] == req.user
                 and (act == "pay_record_list" or o["pay_status"] == "paid")]
    else:
        return error("unknown act: " + act)
    page, paging = page_of(items, params)
    return ok(result=page, paging=paging)


ROUTES = {
    "app-api/ivas.py": ivas,
    "message.py": message,
    "app-api/put_on_sale.py": put_on_sale,
    "user_info.py": user_info,
    "wallet/get_info": wallet_get_info,
    "pay.py": pay,
    "app-api/order.py": order_api,
    "app-api/query.py": query_seller_all_equips,
    "game_op.py": get_friends,
    "app-api/game_op.py": app_get_friends,
    "app-api/ecard.py": ecard,
    "get_ecard_signature": ecard_signature,
    "script/interface/new_bill": ecard_new_bill,
    "script/game_quick_pay/add_cbg_epaycbg_trade": ecard_add_trade,
    "auto_topic.py": auto_topic,
    "article/list": article_list,
    "article/kind_detail": article_kind_detail,
    "user_trade.py": user_trade,
    "app-api/user_trade.py": user_trade,
}
