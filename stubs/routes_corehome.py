"""Stand-in endpoints of the shared core and home area (feedback)."""
from server import ok, error, load, need_login, page_of

FEEDBACK = []


def suggest(req, params, product):
    """Feedback from FeedbackActivity: content (1..200 chars), type, device and product fields."""
    content = params.get("content", "")
    if not content:
        return error("内容不能为空！")
    if len(content) > 200:
        return error("内容不能超过200字！")
    FEEDBACK.append({
        "content": content,
        "type": params.get("type", ""),
        "device_version": params.get("device_version", ""),
        "device_id": params.get("device_id", ""),
        "product": params.get("product", ""),
        "app_type": params.get("app_type", ""),
    })
    return ok()


ROUTES = {
    "suggest": suggest,
}
