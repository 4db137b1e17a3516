"""Stand-in endpoints of the "me" tab (NewMeFragment and the pages it opens).

Everything here needs a login. Lists that the stand-in data files do not hold (coupons,
subscriptions and their per-type limits, roles, registers, messages) are kept in this module;
coupons, subscriptions, roles, registers and messages by account (urs). Favourites, footprints,
items and the wallet are the account's own, from routes_trade, routes_items and the data files.
"""
import routes_items
import routes_trade
from server import ok, error, load, need_login, page_of

COUPONS = {
    "test@163.com": [
        {"id": "c1", "name": "新人立减券", "amount": 500, "threshold": 5000,
         "expire_time": "2027-01-31 23:59:59", "status": "valid"},
        {"id": "c2", "name": "无门槛券", "amount": 200, "threshold": 0,
         "expire_time": "2027-02-28 23:59:59", "status": "valid"},
        {"id": "c3", "name": "周末折扣券", "amount": 1000, "threshold": 20000,
         "expire_time": "2026-11-30 23:59:59", "status": "invalid"},
    ],
    "buyer@163.com": [
        {"id": "c4", "name": "新人立减券", "amount": 500, "threshold": 5000,
         "expire_time": "2027-03-31 23:59:59", "status": "valid"},
    ],
}

SUBSCRIBES = {
    "test@163.com": [
        {"id": "s1", "name": "无级别限制 武器", "desc": "长安城 · 价格 500-1000", "new_num": 2, "type": "equip"},
        {"id": "s2", "name": "召唤兽 须弥", "desc": "全服 · 价格不限", "new_num": 0, "type": "pet"},
    ],
    "buyer@163.com": [
        {"id": "s1", "name": "角色 175级", "desc": "建邺城 · 价格不限", "new_num": 1, "type": "role"},
    ],
}
# how many subscriptions of each type (subscribe_types of the function config) a user may keep
SUBSCRIBE_LIMITS = {"equip": 5, "pet": 1, "role": 3}


CREATED_SUBSCRIBES = {}  # urs -> the subscriptions the user created while the process lives


def subscribes(urs):
    return SUBSCRIBES.get(urs, []) + CREATED_SUBSCRIBES.get(urs, [])


def subscribe_available_types(urs):
    return [t for t, limit in SUBSCRIBE_LIMITS.items()
            if sum(s["type"] == t for s in subscribes(urs)) < limit]

ROLES = {
    "test@163.com": [
        {"roleid": "10001", "nickname": "剑侠客", "serverid": 1, "server_name": "长安城"},
        {"roleid": "10002", "nickname": "玄彩娥", "serverid": 2, "server_name": "傲来国"},
    ],
    "buyer@163.com": [
        {"roleid": "20001", "nickname": "龙太子", "serverid": 2, "server_name": "建邺城"},
    ],
}
CURRENT_ROLE = {}  # urs -> roleid

REGISTERS = {
    "test@163.com": [
        {"id": "r1", "role_name": "剑侠客", "server_name": "长安城", "status_desc": "登记中"},
    ],
}

MESSAGES = {
    "test@163.com": [
        {"type": "trade", "name": "交易消息", "unread_num": 1, "latest_msg": "你的订单已发货"},
        {"type": "system", "name": "系统消息", "unread_num": 0, "latest_msg": "欢迎来到藏宝阁"},
    ],
    "buyer@163.com": [
        {"type": "system", "name": "系统消息", "unread_num": 1, "latest_msg": "欢迎来到藏宝阁"},
    ],
}


def comment_user_info(req, params, product):
    """comment/user_info: the signed-in user's community profile (avatar, nickname, edit page)."""
    if req.user is None:
        return need_login()
    user = load("users.json").get(req.user, {})
    return ok(data={
        "userInfo": {"headUrl": user.get("head_url", ""), "nickname": user.get("nickname", "")},
        "userInfoUrl": "http://%s/%s/cgi/mweb/user_info" % (req.headers.get("Host", ""), product),
    })


def my_coupons(req, params, product):
    if req.user is None:
        return need_login()
    status = params.get("status", "valid")
    return ok(coupon_list=[c for c in COUPONS.get(req.user, []) if c["status"] == status])


def my_subscribes(req, params, product):
    if req.user is None:
        return need_login()
    return ok(subscribe_list=subscribes(req.user))


def create_subscribe(req, params, product):
    """user_trade/create_subscribe: adds a subscription of type_key while the type is under its limit."""
    if req.user is None:
        return need_login()
    type_key = params.get("type_key", "")
    if type_key not in subscribe_available_types(req.user):
        return error("该类型的订阅已达上限")
    sub = {"id": "s%d" % (len(subscribes(req.user)) + 1), "name": params.get("name", ""),
           "desc": params.get("search_type", ""), "new_num": 0, "type": type_key}
    CREATED_SUBSCRIBES.setdefault(req.user, []).append(sub)
    return ok(subscribe=sub)


def my_roles(req, params, product):
    if req.user is None:
        return need_login()
    roles = ROLES.get(req.user, [])
    current = CURRENT_ROLE.get(req.user, roles[0]["roleid"] if roles else "")
    return ok(roles=[dict(r, is_current=r["roleid"] == current) for r in roles])


def switch_role(req, params, product):
    if req.user is None:
        return need_login()
    roleid = params.get("roleid", "")
    if roleid not in [r["roleid"] for r in ROLES.get(req.user, [])]:
        return error("角色不存在")
    CURRENT_ROLE[req.user] = roleid
    return ok(roleid=roleid)


def my_collects(req, params, product):
    """The account's favourites; with price_down=1 those whose price went down (collect_type 1)."""
    if req.user is None:
        return need_login()
    page, paging = page_of(routes_trade._collects(req.user, 1 if params.get("price_down") == "1" else 0), params)
    return ok(equip_list=page, paging=paging)


def my_footprints(req, params, product):
    if req.user is None:
        return need_login()
    page, paging = page_of(routes_items.FOOTPRINTS.get(req.user, []), params)
    return ok(equip_list=page, paging=paging)


def my_equips(req, params, product):
    """The account's items (seller_urs): on sale (data/equips.json), else in public show waiting for
    their selling time (data/items_fairshow.json)."""
    if req.user is None:
        return need_login()
    items = load("equips.json" if params.get("status", "onsale") == "onsale" else "items_fairshow.json")
    page, paging = page_of([e for e in items if e.get("seller_urs") == req.user], params)
    return ok(equip_list=page, paging=paging)


def my_registers(req, params, product):
    if req.user is None:
        return need_login()
    return ok(register_list=REGISTERS.get(req.user, []))


def wallet(req, params, product):
    """The account's balance (routes_trade) and records, latest first: its sales
    (data/trade_wallet.json) and its withdrawals."""
    if req.user is None:
        return need_login()
    data = routes_trade._user_data(req)
    sales = [{"desc": "出售 " + r["equip_name"], "amount": r["price_total"], "time": r["time"]}
             for r in load("trade_wallet.json")["sell_records"].get(req.user, [])]
    records = sorted(sales + routes_trade.WITHDRAWN.get(req.user, []), key=lambda r: r["time"], reverse=True)
    return ok(records=records, **{k: data.get(k, 0) for k in
                                  ("wallet_balance", "wallet_free_balance", "wallet_checking_balance")})


def message_categories(req, params, product):
    if req.user is None:
        return need_login()
    return ok(categories=MESSAGES.get(req.user, []))


def user_data(req, params, product):
    """user_trade/user_data: the counters of the "me" tab (UserLoader), worked out from the
    lists above and the account's user_data in users.json."""
    if req.user is None:
        return need_login()
    data = dict(load("users.json").get(req.user, {}).get("user_data", {}))
    valid = [c for c in COUPONS.get(req.user, []) if c["status"] == "valid"]
    registers = REGISTERS.get(req.user, [])
    data.update({
        "collect_num": len(routes_trade._collects(req.user, 0)),
        "collect_price_down": bool(routes_trade._collects(req.user, 1)),
        "subscribe_num": len(subscribes(req.user)),
        "subscribe_new_num": sum(s["new_num"] for s in subscribes(req.user)),
        "subscribe_available_types": subscribe_available_types(req.user),
        "usable_coupon_num": len(valid),
        "has_new_coupon": False,
        "coupon_expiring": False,
        "register_red_point": any(r["status_desc"] == "登记中" for r in registers),
        "new_register_ids": [r["id"] for r in registers if r["status_desc"] == "登记中"],
        "try_on_num": 0,
        "support_try_on": False,
    })
    return ok(user_data=data)


ROUTES = {
    "user_trade/user_data": user_data,
    "comment/user_info": comment_user_info,
    "user_trade/my_coupons": my_coupons,
    "user_trade/my_subscribes": my_subscribes,
    "user_trade/create_subscribe": create_subscribe,
    "user_trade/my_roles": my_roles,
    "user_trade/switch_role": switch_role,
    "user_trade/my_collects": my_collects,
    "user_trade/my_footprints": my_footprints,
    "user_trade/my_equips": my_equips,
    "user_trade/my_registers": my_registers,
    "user_trade/wallet": wallet,
    "message/categories": message_categories,
}
