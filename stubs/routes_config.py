"""Stand-in endpoints of the config area.

ad/ad_config: the function config that FunctionConfigManager downloads.
  app_name=app_functions (with product=a,b,...) gives the per-game groups of
  data/ad_config/app_functions.json, each entry kept when its "product" lists a requested game
  (or names none); app_name=app_global_functions gives data/ad_config/app_global_functions.json.
  md5_sum is the md5 of the reply's groups: when the caller sends the same md5 the reply is just
  {status: 1, md5_equal: true, md5_sum}. must_have_key[0].product lists the games served.
  Addresses of this server in the data files (127.0.0.1:8765, its default address) are answered
  as the address the app reached it at.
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
    groups = json.loads(json.dumps(groups).replace("127.0.0.1:8765", req.headers.get("Host", "127.0.0.1:8765")))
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


# ---- the static packs (GlobalResourceHandler, ProductResourceHandler) ----
# Built on each request from data files, so their md5s are always those of what is served:
#   appstatic-version: {appstatic: {zip_md5}, server_auto: {zip_md5}}; the packs are
#     static/center_global/<type>/<type>.zip, each holding <type>/ with the files of
#     data/center_global/<type>/ and their file_md5.json.
#   <game>/cgi/api/appstatic-version: {fed: {version, updated_time, zip_md5}, auto_md5s:
#     {auto_json: {name: md5}}}; the files are <game>/appstatic/<version>.zip (a folder <version>/
#     with the files of data/static/<game>/ and app-file-md5.json) and
#     <game>/appstatic/auto_json/<name> (each file of data/static/<game>/).
import io
import os
import zipfile

from server import DATA_DIR

PACKS = ("appstatic", "server_auto")


def _files(folder):
    """{name: bytes} of the files directly in folder (none when it is missing)."""
    if not os.path.isdir(folder):
        return {}
    out = {}
    for name in sorted(os.listdir(folder)):
        path = os.path.join(folder, name)
        if os.path.isfile(path):
            with open(path, "rb") as f:
                out[name] = f.read()
    return out


def _md5(data):
    return hashlib.md5(data).hexdigest()


def _zip(folder_name, files, md5_file):
    """A zip of files under folder_name/, with md5_file listing each file's md5."""
    buffer = io.BytesIO()
    with zipfile.ZipFile(buffer, "w") as z:
        for name, data in files.items():
            info = zipfile.ZipInfo("%s/%s" % (folder_name, name), (2020, 1, 1, 0, 0, 0))
            z.writestr(info, data)
        md5s = json.dumps({name: _md5(data) for name, data in files.items()}, sort_keys=True)
        z.writestr(zipfile.ZipInfo("%s/%s" % (folder_name, md5_file), (2020, 1, 1, 0, 0, 0)), md5s)
    return buffer.getvalue()


def _pack(kind):
    return _zip(kind, _files(os.path.join(DATA_DIR, "center_global", kind)), "file_md5.json")


def _game_files(product):
    return _files(os.path.join(DATA_DIR, "static", product))


def _fed_version(product):
    files = _game_files(product)
    return _md5(b"".join(name.encode() + data for name, data in files.items()))[:8]


def _fed_zip(product):
    version = _fed_version(product)
    return version, _zip(version, _game_files(product), "app-file-md5.json")


def appstatic_version(req, params, product):
    return ok(result={kind: {"zip_md5": _md5(_pack(kind))} for kind in PACKS})


def product_appstatic_version(req, params, product):
    version, data = _fed_zip(product)
    auto_json = {name: _md5(d) for name, d in _game_files(product).items()}
    return ok(result={"fed": {"version": version, "updated_time": version, "zip_md5": _md5(data)},
                      "auto_md5s": {"auto_json": auto_json}})


def static_file(product, name):
    """The bytes of a pack, a game's fed zip or one of its auto_json files; None for others."""
    if product == "center_global":
        kind = name.split("/", 1)[0]
        return _pack(kind) if kind in PACKS and name == "%s/%s.zip" % (kind, kind) else None
    if name.startswith("auto_json/"):
        return _game_files(product).get(name[len("auto_json/"):])
    if name.endswith(".zip"):
        version, data = _fed_zip(product)
        return data if name == version + ".zip" else None
    return None


ROUTES["appstatic-version"] = appstatic_version
ROUTES["cgi/api/appstatic-version"] = product_appstatic_version
FILES = [static_file]
