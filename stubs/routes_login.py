"""Stand-in endpoints of the sign-in screens (the stand-in account SDK in stubs/java/com/netease/loginapi).

urs_sms.py: sign-in with a mobile number and an SMS code. act=send makes a six-digit code for the
mobile number and, since the stand-in sends no SMS, returns it in the reply (sms_code); act=login
checks it and opens a session for the account whose "mobile" in users.json is that number.
"""
import secrets
import sys

import server
from server import ok, error, load

SMS_CODES = {}  # mobile -> code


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
        return error("请输入手机号")
    if act == "send":
        code = "%06d" % secrets.randbelow(1000000)
        SMS_CODES[mobile] = code
        return ok(msg="验证码已发送", sms_code=code)
    if act == "login":
        code = SMS_CODES.get(mobile)
        if code is None or code != params.get("sms_code", ""):
            return error("验证码错误")
        urs, user = account_of_mobile(mobile)
        if urs is None:
            return error("该手机号未注册")
        del SMS_CODES[mobile]
        sid = secrets.token_hex(16)
        sessions_of_running_server()[sid] = urs
        req.new_cookie = sid
        return ok(login_info={"urs": urs, "nickname": user.get("nickname", urs)})
    return error("unknown act: " + act)


ROUTES = {
    "urs_sms.py": urs_sms,
}
