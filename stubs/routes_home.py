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


# ---- the test environments of TestSeverActivity (all_containers) ----
def all_containers(req, params, product):
    """all_containers: containersInfo [{name, labels{product, name, desc}, url{http_front,
    https_front}}] from data/test_containers.json; an address "" in the file stands for this
    stand-in server itself, as the app reached it."""
    host = req.headers.get("Host", "")
    base = "http://%s/" % host if host else ""
    containers = load("test_containers.json")
    for container in containers:
        url = container.setdefault("url", {})
        for key in ("http_front", "https_front"):
            if not url.get(key):
                url[key] = base + container.get("path", "")
    return ok(containersInfo=containers)


ROUTES["all_containers"] = all_containers
