"""Stand-in endpoints of the home tab: the app's version check (app_upgrade.py).

The newest version is read from data/app_upgrade.json on each request.
"""
from server import ok, load


def app_upgrade(req, params, product):
    info = load("app_upgrade.json")
    return ok(**info)


ROUTES = {
    "app_upgrade.py": app_upgrade,
}


# ---- the servers where the signed-in user has roles (ServerListApi.getUserServers) ----
from server import need_login


def user_server_list(req, params, product):
    """user_server_list.py: server_list of the user's role servers in this game, from
    data/user_servers.json ({urs: {product: [server, ...]}})."""
    if req.user is None:
        return need_login()
    servers = load("user_servers.json").get(req.user, {}).get(product, [])
    return ok(server_list=servers)


ROUTES["user_server_list.py"] = user_server_list
