"""Stand-in for Facebook's Graph API and its login dialog, as the app and the Facebook SDK 4.38 call them.

Store (data/facebook/*.json):
  users   filled by the person running it: {"USER_ID": {"name": "...", "picture": "URL",
          "pages": [{"id", "name", "category", "picture", "perms": ["CREATE_CONTENT"]}],
          "groups": [{"id", "name", "privacy": "OPEN", "picture"}]}}
  tokens  written here: each access token handed out, with its user and the scopes granted at login
          (and page, for a page token); the SDK's token refresh reads the scopes as permissions
  lives   written here: each live video created, keyed by id, with its owner, title, description,
          privacy, stream URL, status, video id and comments (POST /{id}/comments adds one)
The login dialog (m.facebook.com/dialog/oauth) signs in the first user of the store at once: sign-in
is not rebuilt, it hands back a token the Graph calls then accept.
"""
import base64
import json
import re
import time
import urllib.parse

from serve import Request, Response, reply

HOSTS = ["graph.facebook.com", "m.facebook.com", "www.facebook.com", "graph-video.facebook.com"]


def error(message, code=100, status=400, kind="GraphMethodException"):
    return reply({"error": {"message": message, "type": kind, "code": code, "fbtrace_id": "stand-in"}}, status)


def params(req):
    """The query, plus the body's fields: the SDK posts a urlencoded form, gzipped (the core unpacks
    it), or multipart form data."""
    found = dict(req.query)
    kind = req.headers.get("Content-Type") or ""
    if "multipart/form-data" in kind:
        boundary = kind.split("boundary=", 1)[1].strip().strip('"').encode()
        for part in req.body.split(b"--" + boundary):
            head, _, value = part.partition(b"\r\n\r\n")
            name = re.search(rb'name="([^"]*)"', head)
            if name:
                found[name.group(1).decode()] = value[:-2].decode("utf-8", "replace") if value.endswith(b"\r\n") else value.decode("utf-8", "replace")
    elif req.body and "json" not in kind:
        found.update(req.form())
    return found


def picture(url):
    return {"data": {"url": url or "", "is_silhouette": not url, "height": 200, "width": 200}}


def next_id(store):
    count = store.read("facebook/counter", 1000) + 1
    store.write("facebook/counter", count)
    return str(count)


def handle(req, store):
    p = params(req)
    path = re.sub(r"^/v\d+\.\d+", "", req.path).rstrip("/") or "/"
    if req.host == "m.facebook.com" and path.endswith("/dialog/oauth"):
        return login(p, store)
    if req.host not in ("graph.facebook.com", "graph-video.facebook.com"):
        return None
    if path == "/" and req.method == "POST" and "batch" in p:
        return batch(req, store, p)
    users = store.read("facebook/users", {})
    tokens = store.read("facebook/tokens", {})
    token = tokens.get(p.get("access_token") or req.token)
    if token is None or token["user"] not in users:
        return error("Invalid OAuth access token.", 190, 400, "OAuthException")
    uid = token["user"]
    user = users[uid]
    parts = path.strip("/").split("/")
    if parts[0] == "me":
        parts[0] = token.get("page") or uid
    lives = store.read("facebook/lives", {})
    post = req.method == "POST"

    if parts == ["search"]:
        q = p.get("q", "").lower()
        found = [g for g in user.get("groups", []) if q in g.get("name", "").lower()]
        limit = int(p.get("limit") or 25)
        return reply({"data": [group(g) for g in found[:limit]]})
    if len(parts) == 2 and parts[1] == "permissions" and parts[0] == uid:
        return reply({"data": [{"permission": x, "status": "granted"} for x in token.get("scopes", [])]})
    if parts == ["oauth", "access_token"]:  # the SDK's refresh (fb_extend_sso_token): the same token, later expiry
        return reply({"access_token": p.get("access_token") or req.token, "expires_at": int(time.time()) + 5183999})
    if len(parts) == 2 and parts[1] == "picture" and parts[0] == uid:
        return reply(picture(user.get("picture")))
    if len(parts) == 2 and parts[1] == "accounts" and parts[0] == uid:
        data = []
        for page in user.get("pages", []):
            page_token = "page-%s-%s" % (page["id"], uid)
            tokens[page_token] = {"user": uid, "page": page["id"]}
            data.append(dict(page, access_token=page_token, picture=picture(page.get("picture"))))
        store.write("facebook/tokens", tokens)
        return reply({"data": data[:int(p.get("limit") or 25)]})
    if len(parts) == 2 and parts[1] == "live_videos" and post:
        return create_live(store, lives, uid, user, parts[0], p)
    if len(parts) == 2 and parts[1] == "comments" and (parts[0] in lives or parts[0] in videos(lives)):
        live = lives.get(parts[0]) or videos(lives)[parts[0]]
        if post:
            if not p.get("message"):
                return error("(#100) Missing message or attachment")
            comment = {"id": "%s_%s" % (live["id"], next_id(store)), "message": p["message"],
                       "from": {"id": uid, "name": user.get("name", "")},
                       "created_time": time.strftime("%Y-%m-%dT%H:%M:%S+0000", time.gmtime())}
            live.setdefault("comments", []).append(comment)
            store.write("facebook/lives", lives)
            return reply({"id": comment["id"]})
        comments = live.get("comments", [])
        start = int(p["after"]) if p.get("after", "").isdigit() else 0
        limit = int(p.get("limit") or 25)
        page = comments[start:start + limit]
        if p.get("order") == "reverse_chronological":
            page = list(reversed(page))
        return reply({"data": page, "paging": {"cursors": {"before": str(start), "after": str(start + len(page))}}})
    if len(parts) == 1 and parts[0] in lives:
        live = lives[parts[0]]
        if post:
            if p.get("end_live_video") == "true":
                live["status"] = "VOD"
            if "description" in p:
                live["description"] = p["description"]
                live["title"] = p["description"].split("\n", 1)[0]
            if "title" in p:
                live["title"] = p["title"]
            if "privacy" in p:
                live["privacy"] = json.loads(p["privacy"]).get("value")
            store.write("facebook/lives", lives)
            return reply({"id": live["id"], "success": True})
        return reply(fields(p, {"id": live["id"], "status": live["status"], "title": live.get("title", ""),
                                "description": live.get("description", ""), "stream_url": live["stream_url"],
                                "secure_stream_url": live["stream_url"], "permalink_url": live["permalink_url"],
                                "video": {"id": live["video"]}, "live_views": live.get("live_views", 0)}))
    if len(parts) == 1 and parts[0] in videos(lives):
        live = videos(lives)[parts[0]]
        return reply(fields(p, {"id": live["video"], "picture": live.get("picture", ""),
                                "privacy": {"value": live.get("privacy") or "EVERYONE"},
                                "permalink_url": live["permalink_url"], "live_views": live.get("live_views", 0)}))
    if len(parts) == 1 and parts[0] == uid:
        return reply(fields(p, {"id": uid, "name": user.get("name", ""), "picture": picture(user.get("picture"))}))
    for page in user.get("pages", []):
        if parts == [page["id"]]:
            return reply(fields(p, {"id": page["id"], "name": page.get("name", ""), "picture": picture(page.get("picture"))}))
    for g in user.get("groups", []):
        if parts == [g["id"]]:
            return reply(fields(p, group(g)))
    return error("Unsupported %s request. Object with ID '%s' does not exist" % (req.method.lower(), parts[0]))


def batch(req, store, p):
    """A batch (POST / with batch=[{method, relative_url, body}]): each answered as if sent alone."""
    answers = []
    for item in json.loads(p["batch"]):
        url = urllib.parse.urlsplit("/" + item.get("relative_url", "").lstrip("/"))
        sub = Request.__new__(Request)
        sub.method, sub.host, sub.path, sub.headers = item.get("method", "GET").upper(), req.host, url.path, {}
        sub.query = {k: v[0] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        sub.body, sub.token = (item.get("body") or "").encode("utf-8"), p.get("access_token") or req.token
        res = handle(sub, store)
        answers.append({"code": res.status, "headers": [{"name": "Content-Type", "value": res.content_type}],
                        "body": res.body.decode("utf-8")})
    return reply(answers)


def group(g):
    return {"id": g["id"], "name": g.get("name", ""), "privacy": g.get("privacy", "OPEN"), "picture": picture(g.get("picture"))}


def videos(lives):
    return {live["video"]: live for live in lives.values()}


def fields(p, obj):
    """Only the fields asked for, and the id, as Graph answers."""
    wanted = [f for f in p.get("fields", "").split(",") if f]
    return {k: v for k, v in obj.items() if not wanted or k in wanted or k == "id"}


def create_live(store, lives, uid, user, owner, p):
    if owner != uid and owner not in [x["id"] for x in user.get("pages", []) + user.get("groups", [])]:
        return error("(#200) Permissions error", 200, 403, "OAuthException")
    live_id = next_id(store)
    key = "%s?s_bl=1&s_sw=0&s_vt=api-s&a=%s" % (live_id, base64.urlsafe_b64encode(live_id.encode()).decode().strip("="))
    privacy = json.loads(p["privacy"]).get("value") if p.get("privacy") else None
    live = {"id": live_id, "owner": owner, "user": uid, "status": "UNPUBLISHED", "video": next_id(store),
            "title": p.get("title", ""), "description": p.get("description", ""), "privacy": privacy,
            "stream_url": "rtmps://live-api-s.facebook.com:443/rtmp/" + key, "comments": [],
            "created_time": time.strftime("%Y-%m-%dT%H:%M:%S+0000", time.gmtime())}
    live["permalink_url"] = "/%s/videos/%s/" % (owner, live["video"])
    lives[live_id] = live
    store.write("facebook/lives", lives)
    return reply({"id": live_id, "stream_url": live["stream_url"], "secure_stream_url": live["stream_url"]})


def login(p, store):
    """The OAuth dialog: signs in the store's first user and redirects with a token, as the dialog would."""
    users = store.read("facebook/users", {})
    redirect = p.get("redirect_uri") or "fbconnect://success"
    if not users:
        return Response(302, b"", headers={"Location": redirect + "?error=access_denied&error_code=200"
                                           "&error_description=" + urllib.parse.quote("no user in the stand-in's store")})
    uid = next(iter(users))
    token = "fb-%s-%d" % (uid, int(time.time() * 1000))
    tokens = store.read("facebook/tokens", {})
    tokens[token] = {"user": uid, "scopes": [x for x in p.get("scope", "").split(",") if x]}
    store.write("facebook/tokens", tokens)
    signed = base64.urlsafe_b64encode(json.dumps({"user_id": uid, "algorithm": "HMAC-SHA256"}).encode()).decode().strip("=")
    scope = p.get("scope", "")
    fragment = urllib.parse.urlencode({"access_token": token, "expires_in": 5183999, "signed_request": "stand-in." + signed,
                                       "granted_scopes": scope, "denied_scopes": "", "state": p.get("state", "")})
    return Response(302, b"", headers={"Location": redirect + "#" + fragment})
