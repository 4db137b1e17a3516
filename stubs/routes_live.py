"""Stand-in endpoints of the CC live lists (helper.LiveListRequests and util.LiveRequests) and
of the app's CC login token (get_cc_sdk_login_token).

The lives are read from data/cclive_lives.json on each request. The CC live pages answer
{"code": "OK", "data": ...} like the CC server; a bad request answers another code.
"""
from server import load, need_login, ok, to_int


def _ok(data):
    return {"code": "OK", "data": data}


def _bad(msg):
    return {"code": "ERROR", "msg": msg}


def _page(items, params):
    page = max(1, to_int(params.get("page"), 1))
    size = max(1, to_int(params.get("size"), 20))
    start = (page - 1) * size
    return items[start:start + size]


def _lives():
    return load("cclive_lives.json")


def _by_uid(data, key, source_id):
    uids = data.get(key, {}).get(source_id) or data.get(key, {}).get("*", [])
    lives = {live["uid"]: live for live in data["lives"]}
    return [lives[uid] for uid in uids if uid in lives]


def classify_lives(req, params, product):
    gametype = to_int(params.get("gametype"), 0)
    lives = [live for live in _lives()["lives"]
             if live.get("living", 1) == 1 and (gametype == 0 or live.get("gametype") == gametype)]
    return _ok({"lives": _page(lives, params)})


def room_lives(req, params, product):
    room_id = to_int(params.get("room_id"), 0)
    if room_id <= 0:
        return _bad("room_id")
    lives = [live for live in _lives()["lives"] if live["roomId"] == room_id]
    return _ok(_page(lives, params))


def video_state(req, params, product):
    channel_id = to_int(params.get("channel_id"), 0)
    for live in _lives()["lives"]:
        if live["channelId"] == channel_id:
            return _ok({"status": 1 if live.get("living", 1) == 1 else 0})
    return _ok({"status": 0})


def follow_lives(req, params, product):
    lives = _by_uid(_lives(), "follows", params.get("source_id", ""))
    return _ok({"lives": _page(lives, params)})


def record_lives(req, params, product):
    lives = _by_uid(_lives(), "records", params.get("source_id", ""))
    return _ok({"livelist": lives})


def cc_sdk_login_token(req, params, product):
    """The app's cgi get_cc_sdk_login_token: a CC login token for the signed-in account."""
    if req.user is None:
        return need_login()
    return ok(cc_sdk_login_token="cc-token-" + req.user)


ROUTES = {
    "get_cc_sdk_login_token": cc_sdk_login_token,
    "cclive/classify_lives": classify_lives,
    "cclive/room_lives": room_lives,
    "cclive/video_state": video_state,
    "cclive/follow_lives": follow_lives,
    "cclive/record_lives": record_lives,
}
