"""Stand-in endpoints of the item screens: item detail, item lists by URL, fair show, search,
counter offers, the tags of a custom description.

Items come from data/equips.json (on sale) and data/items_fairshow.json (in public show). Counter
offers and each account's opened items (its footprints) are kept in memory for the life of the
process.
"""
import json

from server import ok, error, load, need_login, page_of

BARGAINS = {}  # (urs, serverid, game_ordersn) -> offered prices (fen)
BARGAIN_TIMES = 3  # offers one user may make on one item
FOOTPRINTS = {}  # urs -> the items the account opened through equip_detail.py, latest first


def _all_items():
    return load("equips.json") + load("items_fairshow.json")


def _name(item):
    return item.get("format_equip_name") or item.get("equip_name") or ""


def _matches(item, params):
    """Filters of the item query: keyword in the name, serverid (or a list of servers), kindid, price range (fen)."""
    keyword = (params.get("keyword") or "").strip()
    if keyword and keyword not in _name(item):
        return False
    for key in ("serverid", "kindid", "storage_type"):
        value = params.get(key)
        if value in (None, ""):
            continue
        # a serverid may be the server picker's list (JSON): any of its servers
        values = ([str(s.get("serverid")) for s in json.loads(value)] if key == "serverid" and value.startswith("[")
                  else [str(value)])
        if str(item.get(key, "")) not in values:
            return False
    try:
        if params.get("price_min") and item.get("price", 0) < int(params["price_min"]):
            return False
        if params.get("price_max") and item.get("price", 0) > int(params["price_max"]):
            return False
    except ValueError:
        return False
    return True


def equip_detail(req, params, product):
    """One item by serverid and ordersn (or eid), put first in the footprints of a signed-in user."""
    serverid = params.get("serverid", "")
    ordersn = params.get("ordersn", "")
    eid = params.get("eid", "")
    for item in _all_items():
        if (ordersn and item.get("game_ordersn") == ordersn and str(item.get("serverid")) == serverid
                or eid and str(item.get("eid")) == eid):
            if req.user is not None:
                FOOTPRINTS[req.user] = [item] + [e for e in FOOTPRINTS.get(req.user, []) if e != item]
            return ok(equip=item)
    return error("商品不存在")


def query(req, params, product):
    """Items on sale matching the query params, paged."""
    items = [e for e in load("equips.json") if _matches(e, params)]
    page, paging = page_of(items, params)
    return ok(equip_list=page, paging=paging)


def search(req, params, product):
    """Keyword search over all items, paged."""
    if not (params.get("keyword") or "").strip():
        return error("请输入关键字")
    items = [e for e in _all_items() if _matches(e, params)]
    page, paging = page_of(items, params)
    return ok(equip_list=page, paging=paging)


def fair_show(req, params, product):
    """Items in their public-show period, paged."""
    items = [e for e in load("items_fairshow.json") if _matches(e, params)]
    page, paging = page_of(items, params)
    return ok(equip_list=page, paging=paging)


def bargain(req, params, product):
    """get_bargain_info: the item's price and the rules of an offer; add_bargain: makes an offer."""
    item = next((e for e in load("equips.json") if e.get("game_ordersn") == params.get("game_ordersn")
                 and str(e.get("serverid")) == params.get("serverid")), None)
    if item is None:
        return error("商品不存在")
    key = (req.user, str(item["serverid"]), item["game_ordersn"])
    offers = BARGAINS.setdefault(key, []) if req.user else []
    min_price = item["price"] * 7 // 10
    act = params.get("act", "")
    if act == "get_bargain_info":
        return ok(bargain_info={
            "equip_name": _name(item), "price": item["price"], "min_price": min_price,
            "icon": item.get("icon", ""), "grade_desc": item.get("level_desc", ""),
            "bargain_num": sum(len(v) for k, v in BARGAINS.items() if k[1:] == key[1:]),
            "remain_count": BARGAIN_TIMES - len(offers), "discounts": [0.95, 0.9, 0.85, 0.8],
            "bargain_msg": "合理的出价更容易被卖家接受",
            "records": [{"price": p, "status_desc": "等待卖家回复"} for p in offers]})
    if act == "add_bargain":
        if req.user is None:
            return need_login()
        price = int(params.get("price") or 0)
        if len(offers) >= BARGAIN_TIMES:
            return error("还价次数已用完")
        if not min_price <= price < item["price"]:
            return error("还价金额不符合要求")
        offers.append(price)
        return ok()
    return error("unknown act: " + act)


def diy_tag(req, params, product):
    """get_tags: the tags a seller may put in an item's custom description."""
    if params.get("act") != "get_tags":
        return error("unknown act: " + params.get("act", ""))
    return ok(data=["全满", "无级别", "可议价"])


ROUTES = {
    "app-api/diy_tag.py": diy_tag,
    "bargain.py": bargain,
    "equip_detail.py": equip_detail,
    "query.py": query,
    "search.py": search,
    "fair_show.py": fair_show,
}
