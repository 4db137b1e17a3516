"""Stand-in endpoints of the sign-in screens (the stand-in account SDK in stubs/java/com/netease/loginapi).

cgi-bin/game_server_iface.py act=req_channel_login_token: the game server's test token for a
channel account (FakeGameAuthActivity, under <product>/cgi-bin/). The request is signed: MD5 of
aid, channel, username, login_platform, login_unisdk_version, channel_user_info and the game's
salt. The reply's data is a JSON string {"result": {"token": ...}}.
channel_token_login: trades such a token for a session of the channel account (LoginAuthActivity).

mobile/bind_info, mobile/send_bind_sms (or mobile/get_sms_code), mobile/bind: binding the signed-in
account's mobile number to cbg (BindNewMobileActivity). The number is the one given, else the
account's "mobile" in users.json. Since the stand-in sends no SMS, the code is in the reply's msg.
A code holds for five minutes and for one bind; a newer code replaces it.

user_authority.py: the signed-in user's authorizations in a game (AuthorizeActivity). act=get_config
gives them all; act=update turns the one named by type on or off (is_open 1/0); act=update_group sets
the labels of personal_reco_config named in value ({key: on}). Each user starts from
data/user_authority.json; changes are kept in memory. Every reply holds the whole state.

urs_sms.py: sign-in with a mobile number and an SMS code. act=send makes a six-digit code for the
mobile number and, since the stand-in sends no SMS, returns it in the reply (sms_code); act=login
checks it and opens a session for the account whose "mobile" in users.json is that number. Its
errors, like login.py's, carry an account error code in code (URS_*).

qrcode_login.py: the web version's QR sign-in. act=create makes a code for the web page (the text of
its QR code, a cbg_web_login JSON with nsp and key); act=confirm (nsp, key) signs the web page in as
the signed-in account (QRCodeConfirmActivity), once: a used or unknown code is refused.
"""
import hashlib
import json
import secrets
import sys
import time

import server
from server import ok, error, load, need_login

SMS_CODES = {}  # mobile -> code
URS_NO_MOBILE, URS_WRONG_SMS_CODE, URS_NO_ACCOUNT = 400, 413, 420  # account error codes (login.py: 460)


def sessions_of_running_server():
    # server.py runs as __main__; its session table is the one the requests are checked against.
    main = sys.modules.get("__main__")
    return getattr(main, "SESSIONS", server.SESSIONS)


def account_of_mobile(mobile):
    for urs, user in load("users.json").items():
        if user.get("mobile") == mobile:
            return urs, user
    return None, None


def urs_sms(req, params, product):
    act = params.get("act", "")
    mobile = params.get("mobile", "")
    if not mobile:
        return dict(error("请输入手机号"), code=URS_NO_MOBILE)
    if act == "send":
        code = "%06d" % secrets.randbelow(1000000)
        SMS_CODES[mobile] = code
        return ok(msg="验证码已发送", sms_code=code)
    if act == "login":
        code = SMS_CODES.get(mobile)
        if code is None or code != params.get("sms_code", ""):
            return dict(error("验证码错误"), code=URS_WRONG_SMS_CODE)
        urs, user = account_of_mobile(mobile)
        if urs is None:
            return dict(error("该手机号未注册"), code=URS_NO_ACCOUNT)
        del SMS_CODES[mobile]
        sid = secrets.token_hex(16)
        sessions_of_running_server()[sid] = urs
        req.new_cookie = sid
        return ok(login_info={"urs": urs, "nickname": user.get("nickname", urs)})
    return error("unknown act: " + act)


SIGN_FIELDS = ("aid", "channel", "username", "login_platform", "login_unisdk_version", "channel_user_info")
SIGN_SALTS = {"yhtj": "YHTJ_SIGN_SALT", "banzhuan": "BANZHUAN_SIGN_SALT"}
CHANNEL_TOKENS = {}  # token -> channel account


def req_channel_login_token(params, product):
    text = "".join(str(params.get(k)) for k in SIGN_FIELDS) + SIGN_SALTS.get(product, "test")
    if hashlib.md5(text.encode("utf-8")).hexdigest() != params.get("signature", "").lower():
        return error("签名错误")
    if not params.get("aid") or not params.get("username"):
        return error("缺少参数")
    try:
        name = json.loads(params.get("channel_user_info") or "{}").get("name", "")
    except ValueError:
        name = ""
    token = secrets.token_hex(16)
    CHANNEL_TOKENS[token] = {"urs": params["username"], "nickname": name or params["username"],
                             "channel": params.get("channel", "")}
    return ok(data=json.dumps({"result": {"token": token}}))


def game_server_iface(req, params, product):
    act = params.get("act", "")
    if act == "req_channel_login_token":
        return req_channel_login_token(params, product)
    return error("unknown act: " + act)


def channel_token_login(req, params, product):
    account = CHANNEL_TOKENS.pop(params.get("token", ""), None)
    if account is None:
        return error("授权已失效，请重新授权")
    sid = secrets.token_hex(16)
    sessions_of_running_server()[sid] = account["urs"]
    req.new_cookie = sid
    return ok(login_info={"urs": account["urs"], "nickname": account["nickname"]})


BIND_CODE_SECONDS = 300
BIND_CODES = {}  # urs -> {"code", "mobile", "time", "used"}
BOUND_MOBILES = {}  # urs -> mobile bound to cbg


def masked(mobile):
    return mobile[:3] + "****" + mobile[-4:] if len(mobile) >= 7 else mobile


def mobile_bind_info(req, params, product):
    if req.user is None:
        return need_login()
    mobile = load("users.json").get(req.user, {}).get("mobile", "")
    return ok(urs_mobile=mobile, urs_mobile_format=masked(mobile),
              account_type="mobile" if req.user == mobile else "normal",
              mobile_server={"bind_status": 1 if req.user in BOUND_MOBILES else 0})


def mobile_send_bind_sms(req, params, product):
    if req.user is None:
        return need_login()
    mobile = params.get("mobile") or load("users.json").get(req.user, {}).get("mobile", "")
    if not mobile:
        return error("请先设置手机号")
    code = "%06d" % secrets.randbelow(1000000)
    BIND_CODES[req.user] = {"code": code, "mobile": mobile, "time": time.time(), "used": False}
    return ok(msg="验证码已发送至%s：%s" % (masked(mobile), code))


def mobile_bind(req, params, product):
    if req.user is None:
        return need_login()
    sent = BIND_CODES.get(req.user)
    if sent is None or sent["code"] != params.get("verify_code", ""):
        return error("验证码错误")
    if sent["used"] or time.time() - sent["time"] > BIND_CODE_SECONDS:
        return error("验证码已过期，请重新获取")
    sent["used"] = True
    BOUND_MOBILES[req.user] = sent["mobile"]
    return ok(mobile=sent["mobile"])


AUTHORITIES = {}  # (urs, product) -> authorization state


def user_authority(req, params, product):
    if req.user is None:
        return need_login()
    state = AUTHORITIES.setdefault((req.user, product), load("user_authority.json"))
    act = params.get("act", "")
    if act == "update":
        kind = params.get("type", "")
        if not isinstance(state.get(kind), bool):
            return error("未知的授权项")
        state[kind] = params.get("is_open") == "1"
    elif act == "update_group":
        if params.get("type") != "personal_reco_config":
            return error("未知的授权项")
        value = json.loads(params.get("value") or "{}")
        for label in state["personal_reco_config"]:
            label["value"] = bool(value.get(label["key"], label["value"]))
    elif act != "get_config":
        return error("unknown act: " + act)
    return ok(**state)


QR_CODES = {}  # (nsp, key) -> the account that confirmed it, None while unconfirmed


def qrcode_login(req, params, product):
    act = params.get("act", "")
    if act == "create":
        code = {"dataType": "cbg_web_login", "nsp": params.get("nsp") or "cbg", "key": secrets.token_hex(16)}
        QR_CODES[(code["nsp"], code["key"])] = None
        return ok(qrcode=json.dumps(code))
    if act == "confirm":
        if req.user is None:
            return need_login()
        code = (params.get("nsp", ""), params.get("key", ""))
        if code not in QR_CODES:
            return error("二维码无效，请刷新网页后重新扫描")
        if QR_CODES[code] is not None:
            return error("二维码已使用，请刷新网页后重新扫描")
        QR_CODES[code] = req.user
        return ok(msg="网页版已登录")
    return error("unknown act: " + act)


ROUTES = {
    "mobile/bind_info": mobile_bind_info,
    "mobile/send_bind_sms": mobile_send_bind_sms,
    "mobile/get_sms_code": mobile_send_bind_sms,
    "mobile/bind": mobile_bind,
    "urs_sms.py": urs_sms,
    "user_authority.py": user_authority,
    "cgi-bin/game_server_iface.py": game_server_iface,
    "channel_token_login": channel_token_login,
    "qrcode_login.py": qrcode_login,
}
