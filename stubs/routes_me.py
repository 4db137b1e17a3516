"""Stand-in endpoints of the "me" tab (NewMeFragment and its helpers)."""
from server import ok, error, load, need_login, page_of


def comment_user_info(req, params, product):
    """comment/user_info: the signed-in user's community profile (avatar, nickname, edit page)."""
    if req.user is None:
        return need_login()
    user = load("users.json").get(req.user, {})
    return ok(data={
        "userInfo": {"headUrl": user.get("head_url", ""), "nickname": user.get("nickname", "")},
        "userInfoUrl": "http://%s/%s/cgi/mweb/user_info" % (req.headers.get("Host", ""), product),
    })


ROUTES = {
    "comment/user_info": comment_user_info,
}
