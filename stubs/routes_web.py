"""Stand-in endpoints of the web area: the SMS check that CgiVerifyHandler starts and the image
upload of ImageUploader (white-screen shots of the web pages), served back at /static/uploads/<N>.jpg."""
import base64
import binascii
import secrets

from server import ok, error, load, need_login, page_of, VERIFIED

# urs -> the SMS code last sent
SMS_CODES = {}

# the images uploaded so far, kept in memory: their index is their file name
UPLOADS = []


def mobile_verify(req, params, product):
    if req.user is None:
        return need_login()
    act = params.get("act", "")
    if act == "get_bound_mobile":
        # An account without a mobile gets "": the app then starts no SMS check.
        return ok(mobile=load("users.json").get(req.user, {}).get("mobile") or "")
    if act == "send_sms":
        # No SMS goes out: the reply's message holds the code.
        SMS_CODES[req.user] = "%06d" % secrets.randbelow(1000000)
        return ok(msg="验证码已发送：" + SMS_CODES[req.user])
    if act == "verify":
        code = params.get("code", "")
        if not code or SMS_CODES.get(req.user) != code:
            return error("验证码错误")
        SMS_CODES.pop(req.user, None)
        if params.get("op_type"):
            # The step that a reply's auth_info asked for holds for the rest of this sign-in.
            VERIFIED.setdefault(req.sid, set()).add(params["op_type"])
        return ok(msg="验证成功")
    return error("unknown act: " + act)


def upload_image(req, params, product):
    try:
        data = base64.b64decode(params.get("image", ""), validate=True)
    except (binascii.Error, ValueError):
        data = b""
    if not data:
        return error("no image")
    UPLOADS.append(data)
    host = req.headers.get("Host", "127.0.0.1")
    return ok(url="http://%s/static/uploads/%d.jpg" % (host, len(UPLOADS) - 1))


def uploaded_file(product, name):
    """The bytes of an uploaded image, by its index; None for other files."""
    index = name[:-len(".jpg")] if product == "uploads" and name.endswith(".jpg") else ""
    return UPLOADS[int(index)] if index.isdigit() and int(index) < len(UPLOADS) else None


ROUTES = {
    "mobile_verify.py": mobile_verify,
    "upload_image.py": upload_image,
}
FILES = [uploaded_file]
