"""Stand-in endpoints of the item screens: item detail, item lists by URL, fair show, search.

Items come from data/equips.json (on sale) and data/items_fairshow.json (in public show).
"""
from server import ok, error, load, page_of


def _all_items():
    return load("equips.json") + load("items_fairshow.json")


def _name(item):
    return item.get("format_equip_name") or item.get("equip_name") or ""


def _matches(item, params):
    """Filters of the item query: keyword in the name, serverid, kindid, price range (fen)."""
    keyword = (params.get("keyword") or "").strip()
    if keyword and keyword not in _name(item):
        return False
    for key in ("serverid", "kindid", "storage_type"):
        value = params.get(key)
        if value not in (None, "") and str(item.get(key, "")) != str(value):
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
    """One item by serverid and ordersn (or eid)."""
    serverid = params.get("serverid", "")
    ordersn = params.get("ordersn", "")
    eid = params.get("eid", "")
    for item in _all_items():
        if ordersn and item.get("game_ordersn") == ordersn and str(item.get("serverid")) == serverid:
            return ok(equip=item)
        if eid and str(item.get("eid")) == eid:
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


ROUTES = {
    "equip_detail.py": equip_detail,
    "query.py": query,
    "search.py": search,
    "fair_show.py": fair_show,
}
