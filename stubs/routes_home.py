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
