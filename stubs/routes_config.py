"""Stand-in endpoints of the config area.

ad/ad_config: the function config that FunctionConfigManager downloads.
  app_name=app_functions (with product=a,b,...) gives the per-game groups of
  data/ad_config/app_functions.json, each entry kept when its "product" lists a requested game
  (or names none); app_name=app_global_functions gives data/ad_config/app_global_functions.json.
  md5_sum is the md5 of the reply's groups: when the caller sends the same md5 the reply is just
  {status: 1, md5_equal: true, md5_sum}. must_have_key[0].product lists the games served.
"""
import hashlib
import json

from server import ok, error, load

APP_NAMES = ("app_functions", "app_global_functions")


def _for_products(groups, products):
    """Keeps, in each group array, the entries meant for one of products (or for all games)."""
    out = {}
    for key, entries in groups.items():
        if not isinstance(entries, list):
            out[key] = entries
            continue
        kept = []
        for entry in entries:
            wanted = entry.get("product") if isinstance(entry, dict) else None
            if wanted is None:
                kept.append(entry)
                continue
            if isinstance(wanted, str):
                wanted = [p for p in wanted.split(",") if p]
            if not wanted or any(p in wanted for p in products):
                kept.append(entry)
        out[key] = kept
    return out


def ad_config(req, params, product):
    app_name = params.get("app_name", "")
    if app_name not in APP_NAMES:
        return error("unknown app_name: " + app_name)
    groups = load("ad_config/%s.json" % app_name)
    products = [p for p in params.get("product", "").split(",") if p]
    if app_name == "app_functions":
        if not products:
            return error("product is required")
        groups = _for_products(groups, products)
    body = json.dumps(groups, sort_keys=True, ensure_ascii=False)
    md5 = hashlib.md5(body.encode("utf-8")).hexdigest()
    if params.get("md5_sum") == md5:
        return ok(md5_equal=True, md5_sum=md5)
    reply = ok(md5_equal=False, md5_sum=md5, **groups)
    reply["must_have_key"] = [{"product": ",".join(products)}]
    return reply


ROUTES = {
    "ad/ad_config": ad_config,
}
