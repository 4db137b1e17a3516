#!/usr/bin/env python3
"""Stand-in for the app's server (the cbg marketplace backend), for local runs and tests.

One process on 127.0.0.1; the port is the first argument (default 8765). It answers the endpoints
the app's network layer calls (HttpClient: GET params in the query, POST params as a form body)
with JSON in the shape the callers parse: {"status": 1, ...} for success, any other status with
a "msg" for an error, and status 2 when the request needs a login it does not have.

State: logins are kept in memory (cookie "sid"); everything else is read from the JSON files in
stubs/data/ on each request, so editing them changes the replies at once.

Paths may carry a product prefix, e.g. /xyq/user_info.py, when the app's base URL for a product
is http://127.0.0.1:8765/xyq/; the prefix names the product, default "xyq".

    python3 stubs/server.py [port]
"""
import json
import mimetypes
import os
import secrets
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
DEFAULT_PRODUCT = "xyq"
SESSIONS = {}  # sid -> urs
VERIFIED = {}  # sid -> the op_types that sign-in has confirmed by SMS (mobile_verify.py)
FILES = []  # route modules' builders of served files: build(product, name) -> bytes or None

STATUS_OK = 1
STATUS_ERROR = 0
STATUS_SESSION_TIMEOUT = 2


def load(name):
    with open(os.path.join(DATA_DIR, name), encoding="utf-8") as f:
        return json.load(f)


def ok(**fields):
    return dict(status=STATUS_OK, **fields)


def error(msg, status=STATUS_ERROR):
    return {"status": status, "msg": msg}


def need_login():
    return error("登录已过期，请重新登录", STATUS_SESSION_TIMEOUT)


def to_int(value, default):
    try:
        return int(value)
    except (TypeError, ValueError):
        return default


def page_of(items, params, default_count=15):
    page = max(1, to_int(params.get("page"), 1))
    count = max(1, to_int(params.get("count"), default_count))
    start = (page - 1) * count
    paging = {"cur_page": page, "total": len(items),
              "is_last_page": start + count >= len(items)}
    return items[start:start + count], paging


# ---- endpoints: handler(request, params, product) -> dict ----

def ping(req, params, product):
    return ok(msg="pong", time=int(time.time()))


def login(req, params, product):
    act = params.get("act", "")
    if act == "login":
        users = load("users.json")
        urs = params.get("urs", "")
        user = users.get(urs)
        if user is None or user.get("password") != params.get("password", ""):
            return dict(error("账号或密码错误"), code=460)  # the account error code of a wrong password
        sid = secrets.token_hex(16)
        SESSIONS[sid] = urs
        req.new_cookie = sid
        return ok(login_info={"urs": urs, "nickname": user.get("nickname", urs)})
    if act == "logout":
        SESSIONS.pop(req.sid, None)
        return ok()
    # No act: the login page itself (also what the app pings).
    return ok(is_login=req.user is not None, urs=req.user or "")


def user_info(req, params, product):
    act = params.get("act", "")
    if req.user is None:
        return need_login()
    if act == "my_orders":
        orders = [o for o in load("orders.json") if o.get("urs") == req.user]
        unpaid = sum(1 for o in orders if o.get("pay_status") == "unpaid")
        page, paging = page_of(orders, params)
        return ok(orders=page, paging=paging, unpaid_order_num=unpaid)
    if act == "get_user_trade_record":
        records = [o for o in load("orders.json")
                   if o.get("urs") == req.user and o.get("pay_status") == "paid"]
        return ok(records=records)
    if act == "get_user_data":
        user = load("users.json").get(req.user, {})
        return ok(user_data=user.get("user_data", {}))
    return error("unknown act: " + act)


def guess_your_like(req, params, product):
    equips = load("equips.json")
    server_id = to_int(params.get("serverid"), 0)
    if server_id > 0:
        same = [e for e in equips if e.get("serverid") == server_id]
        equips = same + [e for e in equips if e.get("serverid") != server_id]
    page, paging = page_of(equips, params, default_count=5)
    return ok(equip_list=page, paging=paging)


def front_page_ad_data(req, params, product):
    ad_data = load("front_page_ad_data.json")
    # req_paras names the slots the app wants; without it every slot is sent.
    try:
        wanted = set(json.loads(params.get("req_paras", "")).keys())
    except (ValueError, AttributeError):
        wanted = set()
    if wanted:
        ad_data = {k: v for k, v in ad_data.items() if k in wanted}
    return ok(ad_data=ad_data)


ROUTES = {
    "ping": ping,
    "login.py": login,
    "user_info.py": user_info,
    "guess_your_like.py": guess_your_like,
    "auto_topic/front_page_ad_data": front_page_ad_data,
}


def load_route_modules():
    """Each stubs/routes_*.py adds its endpoints through its own ROUTES dict; imported by name, one
    module each, so that they can import each other's state."""
    import glob
    import importlib
    for path in sorted(glob.glob(os.path.join(os.path.dirname(os.path.abspath(__file__)), "routes_*.py"))):
        module = importlib.import_module(os.path.basename(path)[:-3])
        ROUTES.update(module.ROUTES)
        FILES.extend(getattr(module, "FILES", []))


class Handler(BaseHTTPRequestHandler):
    server_version = "cbg-stub/1.0"

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urlsplit(self.path)
        params = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            body = self.rfile.read(length).decode("utf-8", "replace")
            form = parse_qs(body, keep_blank_values=True)
            params.update({k: v[-1] for k, v in form.items()})
        self.sid = self.cookie("sid")
        self.user = SESSIONS.get(self.sid)
        self.new_cookie = None

        path = url.path.strip("/")
        product, route = DEFAULT_PRODUCT, path
        if route.startswith("static/"):
            # /static/<product>/<name>
            parts = route.split("/", 2)
            return self.send_static(parts[2] if len(parts) > 2 else "", parts[1])
        if route not in ROUTES and "/" in path:
            product, route = path.split("/", 1)
        if route.startswith("appstatic/"):
            # /<product>/appstatic/<name>: the H5 resource base of HttpClient.getH5ResUrl
            return self.send_static(route.split("/", 1)[1], product)
        if route == "rc/appstatic/latest":
            return self.send_static(params.get("name", ""), product)
        handler = ROUTES.get(route)
        if handler is None:
            return self.send_json(404, error("no such endpoint: /" + path))
        try:
            reply = handler(self, params, product)
        except (OSError, ValueError) as e:
            return self.send_json(500, error("server error: %s" % e))
        self.send_json(200, reply)

    def cookie(self, name):
        for part in (self.headers.get("Cookie") or "").split(";"):
            key, _, value = part.strip().partition("=")
            if key == name:
                return value
        return None

    def send_json(self, code, obj):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        if self.new_cookie:
            self.send_header("Set-Cookie", "sid=%s; Path=/; HttpOnly" % self.new_cookie)
        self.end_headers()
        self.wfile.write(data)

    def send_static(self, name, product):
        """A product's static file from data/static/<product>/<name> (server list and the like)."""
        data = next((d for d in (build(product, name) for build in FILES) if d is not None), None)
        if data is None:
            base = os.path.realpath(os.path.join(DATA_DIR, "static", product))
            target = os.path.realpath(os.path.join(base, name))
            if not target.startswith(base + os.sep) or not os.path.isfile(target):
                return self.send_json(404, error("no such file: " + name))
            with open(target, "rb") as f:
                data = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8" if name.endswith(".json")
                         else mimetypes.guess_type(name)[0] or "application/octet-stream")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    load_route_modules()
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("cbg stand-in server on http://127.0.0.1:%d/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
