"""Stand-in for Google sign-in and the YouTube Data API v3, loaded by serve.py.

Sign-in is a plain stand-in that lets the app go on: the consent page signs in an account of the
store at once and redirects with a code, the token endpoint trades the code (or a refresh token)
for tokens, and the ID token is a JWT signed (RS256, with openssl) by a key whose certificate the
certs URL serves. The YouTube part is a small working replacement of the calls the app makes
(live broadcasts and streams, live chat, videos, channels, comment threads, comments,
subscriptions), answered in the JSON shapes the Google client parses, from the store.

Store (data/ of serve.py), filled by the person running it:
  google/accounts.json   [{"sub", "email", "name", "picture", "channelId"}]  (the first one signs in
                         unless the page's login_hint names another)
  youtube/channels.json  [{"id", "title", "description", "customUrl", "thumbnail", "subscriberCount",
                         "hiddenSubscriberCount"}]
  youtube/videos.json    [{"id", "channelId", "title", "description", "tags", "categoryId",
                         "liveBroadcastContent" (live/upcoming/none), "thumbnail", "viewCount",
                         "likeCount", "concurrentViewers", "actualStartTime", "liveChatId"}]
                         (an entry whose id is a broadcast's overrides what the broadcast gives,
                         e.g. its concurrentViewers)
  youtube/chat.json      {liveChatId: [messages]}  (a message may be given as {"author", "text"})
  youtube/comments.json  [{"id", "videoId", "parentId", "author", "authorChannelId", "text",
                         "likeCount", "publishedAt"}]
Kept by the calls: google/codes.json, google/tokens.json, youtube/broadcasts.json,
youtube/streams.json, youtube/subscriptions.json, and what the calls add to chat and comments.
"""
import base64
import datetime
import json
import os
import secrets
import subprocess
import time
import urllib.parse

from serve import Response, reply, RUN

HOSTS = ["accounts.google.com", "oauth2.googleapis.com", "www.googleapis.com", "youtube.googleapis.com",
         "auth-handler.example"]

KEY = os.path.join(RUN, "google-id-key.pem")
CERT = os.path.join(RUN, "google-id-cert.pem")
KID = "stand-in-1"
ISSUER = "https://accounts.google.com"
CHAT_POLL_MS = 2000


def setup(store):
    """The key that signs ID tokens, and its certificate for the certs URL."""
    if not (os.path.exists(KEY) and os.path.exists(CERT)):
        os.makedirs(RUN, exist_ok=True)
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", KEY, "-out", CERT,
                        "-days", "3650", "-subj", "/CN=stand-in id token signer"], check=True, capture_output=True)


def now():
    return datetime.datetime.now(datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.%f")[:-3] + "Z"


def new_id(prefix=""):
    return prefix + secrets.token_urlsafe(12).replace("-", "x").replace("_", "y")


def b64(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode("ascii")


def id_token(account, client_id):
    header = {"alg": "RS256", "kid": KID, "typ": "JWT"}
    issued = int(time.time())
    payload = {"iss": ISSUER, "azp": client_id, "aud": client_id, "sub": account["sub"],
               "email": account["email"], "email_verified": True, "name": account.get("name"),
               "picture": account.get("picture"), "iat": issued, "exp": issued + 3600}
    signing_input = b64(json.dumps(header).encode()) + "." + b64(json.dumps(payload).encode())
    signature = subprocess.run(["openssl", "dgst", "-sha256", "-sign", KEY], input=signing_input.encode(),
                               check=True, capture_output=True).stdout
    return signing_input + "." + b64(signature)


def google_error(status, reason, message, domain="global"):
    return reply({"error": {"code": status, "message": message,
                            "errors": [{"message": message, "domain": domain, "reason": reason}]}}, status)


def oauth_error(error, description, status=400):
    return reply({"error": error, "error_description": description}, status)


def accounts(store):
    return store.read("google/accounts", [])


def account_by(store, key, value):
    for a in accounts(store):
        if a.get(key) == value:
            return a
    return None


def channel_of(account):
    return account.get("channelId") or "UC" + account["sub"]


# ---------------------------------------------------------------- sign-in

def auth_page(req, store):
    """The consent page: signs the account in and redirects to redirect_uri with a code."""
    q = req.query
    client_id, redirect = q.get("client_id"), q.get("redirect_uri")
    if not client_id or not redirect:
        return Response(400, "<html><body>Error 400: invalid_request (client_id and redirect_uri are required)"
                             "</body></html>", "text/html; charset=utf-8")
    sep = "&" if "?" in redirect else "?"
    if q.get("response_type") != "code":
        return Response(302, b"", headers={"Location": redirect + sep + "error=unsupported_response_type"})
    hint = q.get("login_hint")
    account = account_by(store, "email", hint) if hint else (accounts(store) or [None])[0]
    if account is None:
        return Response(302, b"", headers={"Location": redirect + sep + "error=access_denied"})
    code = new_id("4/")
    codes = store.read("google/codes", {})
    codes[code] = {"sub": account["sub"], "client_id": client_id, "redirect_uri": redirect,
                   "scope": q.get("scope", ""), "offline": q.get("access_type") == "offline", "used": False}
    store.write("google/codes", codes)
    location = redirect + sep + "code=" + urllib.parse.quote(code, safe="") + "&scope=" + \
        urllib.parse.quote(q.get("scope", ""), safe="")
    if "state" in q:
        location += "&state=" + urllib.parse.quote(q["state"], safe="")
    return Response(302, b"", headers={"Location": location})


def token(req, store):
    form = req.form()
    grant = form.get("grant_type")
    tokens = store.read("google/tokens", {"access": {}, "refresh": {}})
    if grant == "authorization_code":
        codes = store.read("google/codes", {})
        entry = codes.get(form.get("code", ""))
        if entry is None:
            return oauth_error("invalid_grant", "Malformed auth code.")
        if entry["used"]:
            return oauth_error("invalid_grant", "Code was already redeemed.")
        if entry["client_id"] != form.get("client_id") or entry["redirect_uri"] != form.get("redirect_uri"):
            return oauth_error("invalid_grant", "Bad Request" if entry["client_id"] == form.get("client_id")
                               else "The OAuth client was not found.")
        entry["used"] = True
        store.write("google/codes", codes)
        sub, client_id, scope, refresh = entry["sub"], entry["client_id"], entry["scope"], None
        if entry["offline"]:
            refresh = new_id("1//")
            tokens["refresh"][refresh] = {"sub": sub, "client_id": client_id, "scope": scope}
    elif grant == "refresh_token":
        entry = tokens["refresh"].get(form.get("refresh_token", ""))
        if entry is None or entry["client_id"] != form.get("client_id"):
            return oauth_error("invalid_grant", "Token has been expired or revoked.")
        sub, client_id, scope, refresh = entry["sub"], entry["client_id"], entry["scope"], None
    else:
        return oauth_error("unsupported_grant_type", "Invalid grant_type: %s" % grant)
    account = account_by(store, "sub", sub)
    if account is None:
        return oauth_error("invalid_grant", "Account has been deleted")
    access = new_id("ya29.")
    tokens["access"][access] = {"sub": sub, "expires": int(time.time()) + 3599}
    store.write("google/tokens", tokens)
    answer = {"access_token": access, "expires_in": 3599, "scope": scope, "token_type": "Bearer"}
    if refresh:
        answer["refresh_token"] = refresh
    if "openid" in scope.split():
        answer["id_token"] = id_token(account, client_id)
    return reply(answer)


def certs(req, store):
    with open(CERT) as f:
        return Response(200, json.dumps({KID: f.read()}), headers={"Cache-Control": "public, max-age=3600"})


def signed_in_page(req, store):
    """The redirect's target page: what a browser shows once the app has taken the code."""
    return Response(200, "<html><body>Signed in.</body></html>", "text/html; charset=utf-8")


# ---------------------------------------------------------------- YouTube helpers

def user(req, store):
    """The account the Bearer token belongs to, or None."""
    entry = store.read("google/tokens", {"access": {}}).get("access", {}).get(req.token)
    if entry is None or entry["expires"] < time.time():
        return None
    return account_by(store, "sub", entry["sub"])


def unauthorized():
    return google_error(401, "authError", "Invalid Credentials")


def login_required():
    return google_error(401, "required", "Login Required.")


def listing(kind, items, page_token=None, total=None, per_page=None):
    answer = {"kind": "youtube#%sListResponse" % kind, "etag": new_id(),
              "pageInfo": {"totalResults": len(items) if total is None else total,
                           "resultsPerPage": len(items) if per_page is None else per_page},
              "items": items}
    if page_token:
        answer["nextPageToken"] = page_token
    return reply(answer)


def ids(req):
    return [i for i in req.query.get("id", "").split(",") if i]


def thumbnails(url):
    if not url:
        return {}
    return {size: {"url": url} for size in ("default", "medium", "high", "standard")}


def channel_resource(store, channel_id):
    channel = next((c for c in store.read("youtube/channels", []) if c.get("id") == channel_id), None)
    if channel is None:
        owner = next((a for a in accounts(store) if channel_of(a) == channel_id), None)
        if owner is None:
            return None
        channel = {"id": channel_id, "title": owner.get("name") or owner["email"], "thumbnail": owner.get("picture")}
    subscribers = int(channel.get("subscriberCount", 0)) + sum(
        1 for s in store.read("youtube/subscriptions", []) if s["channelId"] == channel_id)
    return {"kind": "youtube#channel", "id": channel_id,
            "snippet": {"title": channel.get("title", ""), "description": channel.get("description", ""),
                        "customUrl": channel.get("customUrl"), "thumbnails": thumbnails(channel.get("thumbnail"))},
            "statistics": {"subscriberCount": str(subscribers),
                           "hiddenSubscriberCount": bool(channel.get("hiddenSubscriberCount", False)),
                           "videoCount": str(sum(1 for v in store.read("youtube/videos", [])
                                                 if v.get("channelId") == channel_id))}}


def parts(req):
    return set(p.strip() for p in req.query.get("part", "").split(",") if p.strip())


def only_parts(resource, wanted):
    return {k: v for k, v in resource.items() if k in ("kind", "id", "etag") or k in wanted}


# ---------------------------------------------------------------- live broadcasts and streams

def default_broadcast(store, account):
    """A channel's persistent broadcast ("stream now") with its bound stream, made on first ask."""
    streams = store.read("youtube/streams", [])
    stream_id = new_id()
    stream = {"kind": "youtube#liveStream", "id": stream_id, "owner": account["sub"],
              "snippet": {"publishedAt": now(), "channelId": channel_of(account), "title": "Default stream key",
                          "isDefaultStream": True},
              "cdn": {"ingestionType": "rtmp", "resolution": "variable", "frameRate": "variable",
                      "ingestionInfo": {"streamName": "-".join(secrets.token_hex(2) for _ in range(4)),
                                        "ingestionAddress": "rtmp://a.rtmp.youtube.com/live2",
                                        "backupIngestionAddress": "rtmp://b.rtmp.youtube.com/live2?backup=1"}},
              "status": {"streamStatus": "ready", "healthStatus": {"status": "noData"}}}
    streams.append(stream)
    store.write("youtube/streams", streams)
    video_id = new_id()[:11]
    return {"kind": "youtube#liveBroadcast", "id": video_id, "owner": account["sub"],
            "snippet": {"publishedAt": now(), "channelId": channel_of(account), "title": "",
                        "description": "", "thumbnails": thumbnails("https://i.ytimg.com/vi/%s/hqdefault_live.jpg"
                                                                     % video_id),
                        "liveChatId": new_id("Cg0KC"), "isDefaultBroadcast": True},
            "status": {"lifeCycleStatus": "ready", "privacyStatus": "public", "recordingStatus": "notRecording"},
            "contentDetails": {"boundStreamId": stream_id, "boundStreamLastUpdateTimeMs": now(),
                               "monitorStream": {"enableMonitorStream": True, "broadcastStreamDelayMs": 0,
                                                 "embedHtml": '<iframe width="425" height="344" '
                                                 'src="https://www.youtube.com/embed/%s?autoplay=1&livemonitor=1" '
                                                 'frameborder="0" allowfullscreen></iframe>' % video_id},
                               "enableEmbed": False, "enableDvr": True, "recordFromStart": True,
                               "startWithSlate": False, "enableContentEncryption": False,
                               "latencyPreference": "normal"}}


def public(resource):
    return {k: v for k, v in resource.items() if k != "owner"}


def broadcasts_list(req, store, me):
    wanted = parts(req)
    broadcasts = store.read("youtube/broadcasts", [])
    if req.query.get("mine") == "true":
        if me is None:
            return login_required()
        found = [b for b in broadcasts if b["owner"] == me["sub"]]
        kind = req.query.get("broadcastType", "event")
        if kind == "persistent":
            found = [b for b in found if b["snippet"].get("isDefaultBroadcast")]
            if not found:
                broadcast = default_broadcast(store, me)
                broadcasts.append(broadcast)
                store.write("youtube/broadcasts", broadcasts)
                found = [broadcast]
        elif kind == "event":
            found = [b for b in found if not b["snippet"].get("isDefaultBroadcast")]
    else:
        found = [b for b in broadcasts if b["id"] in ids(req)]
    return listing("liveBroadcast", [only_parts(public(b), wanted) for b in found])


def check_broadcast(body):
    snippet, status = body.get("snippet") or {}, body.get("status") or {}
    title = snippet.get("title")
    if not title:
        return google_error(400, "titleRequired", "The request metadata must specify a title.", "youtube.liveBroadcast")
    if len(title) > 100 or "<" in title or ">" in title:
        return google_error(400, "invalidTitle", "The request metadata specifies an invalid broadcast title.",
                            "youtube.liveBroadcast")
    description = snippet.get("description") or ""
    if len(description) > 5000 or "<" in description or ">" in description:
        return google_error(400, "invalidDescription", "The request metadata specifies an invalid description.",
                            "youtube.liveBroadcast")
    if status.get("privacyStatus") not in ("public", "unlisted", "private"):
        return google_error(400, "invalidPrivacyStatus", "The request metadata specifies an invalid privacy status.",
                            "youtube.liveBroadcast")
    return None


def broadcasts_update(req, store, me):
    body = req.json()
    broadcasts = store.read("youtube/broadcasts", [])
    broadcast = next((b for b in broadcasts if b["id"] == body.get("id") and b["owner"] == me["sub"]), None)
    if broadcast is None:
        return google_error(404, "liveBroadcastNotFound", "Broadcast not found", "youtube.liveBroadcast")
    error = check_broadcast(body)
    if error:
        return error
    wanted = parts(req)
    if "snippet" in wanted:
        for key in ("title", "description", "scheduledStartTime", "scheduledEndTime"):
            if key in body["snippet"]:
                broadcast["snippet"][key] = body["snippet"][key]
    if "status" in wanted:
        broadcast["status"]["privacyStatus"] = body["status"]["privacyStatus"]
    if "contentDetails" in wanted and body.get("contentDetails"):
        sent = body["contentDetails"]
        for key in ("enableEmbed", "enableDvr", "recordFromStart", "startWithSlate", "enableContentEncryption",
                    "closedCaptionsType"):
            if key in sent:
                broadcast["contentDetails"][key] = sent[key]
        monitor = sent.get("monitorStream") or {}
        for key in ("enableMonitorStream", "broadcastStreamDelayMs"):
            if key in monitor:
                broadcast["contentDetails"]["monitorStream"][key] = monitor[key]
    store.write("youtube/broadcasts", broadcasts)
    return reply(only_parts(public(broadcast), wanted))


TRANSITIONS = {"testing": ("ready",), "live": ("ready", "testing"), "complete": ("testing", "live", "liveStarting")}


def broadcasts_transition(req, store, me):
    target, broadcast_id = req.query.get("broadcastStatus"), req.query.get("id")
    broadcasts = store.read("youtube/broadcasts", [])
    broadcast = next((b for b in broadcasts if b["id"] == broadcast_id and b["owner"] == me["sub"]), None)
    if broadcast is None:
        return google_error(404, "liveBroadcastNotFound", "Broadcast not found", "youtube.liveBroadcast")
    if target not in TRANSITIONS:
        return google_error(400, "invalidTransition", "The transition is not valid.", "youtube.liveBroadcast")
    if broadcast["status"]["lifeCycleStatus"] not in TRANSITIONS[target]:
        return google_error(403, "invalidTransition", "Invalid transition", "youtube.liveBroadcast")
    broadcast["status"]["lifeCycleStatus"] = target
    if target == "live":
        broadcast["snippet"]["actualStartTime"] = now()
    if target == "complete":
        broadcast["snippet"]["actualEndTime"] = now()
    store.write("youtube/broadcasts", broadcasts)
    return reply(only_parts(public(broadcast), parts(req)))


def streams_list(req, store, me):
    streams = store.read("youtube/streams", [])
    found = [s for s in streams if s["id"] in ids(req) and s["owner"] == me["sub"]]
    return listing("liveStream", [only_parts(public(s), parts(req)) for s in found])


# ---------------------------------------------------------------- live chat

def chat_message(chat_id, m):
    """A stored message as the API gives it; the person filling the store may write {author, text}."""
    if "snippet" in m:
        return m
    author = m.get("author", "viewer")
    return {"kind": "youtube#liveChatMessage", "id": m.get("id") or new_id(),
            "snippet": {"type": "textMessageEvent", "liveChatId": chat_id,
                        "authorChannelId": m.get("authorChannelId", ""), "publishedAt": m.get("publishedAt") or now(),
                        "hasDisplayContent": True, "displayMessage": m.get("text", ""),
                        "textMessageDetails": {"messageText": m.get("text", "")}},
            "authorDetails": {"channelId": m.get("authorChannelId", ""), "displayName": author,
                              "profileImageUrl": m.get("picture", ""), "isVerified": False,
                              "isChatOwner": bool(m.get("owner")), "isChatSponsor": False,
                              "isChatModerator": False}}


def chat_known(store, chat_id):
    if chat_id in store.read("youtube/chat", {}):
        return True
    if any(b["snippet"].get("liveChatId") == chat_id for b in store.read("youtube/broadcasts", [])):
        return True
    return any(v.get("liveChatId") == chat_id for v in store.read("youtube/videos", []))


def chat_list(req, store):
    chat_id = req.query.get("liveChatId", "")
    if not chat_known(store, chat_id):
        return google_error(404, "liveChatNotFound", "The live chat that you are trying to retrieve cannot be found.",
                            "youtube.liveChat")
    messages = store.read("youtube/chat", {}).get(chat_id, [])
    start = int(req.query.get("pageToken") or 0)
    limit = int(req.query.get("maxResults") or 500)
    page = messages[start:start + limit]
    answer = json.loads(listing("liveChatMessage", [chat_message(chat_id, m) for m in page],
                                str(start + len(page)), len(messages), limit).body)
    answer["pollingIntervalMillis"] = CHAT_POLL_MS
    return reply(answer)


def chat_insert(req, store, me):
    body = req.json()
    snippet = body.get("snippet") or {}
    chat_id = snippet.get("liveChatId", "")
    text = (snippet.get("textMessageDetails") or {}).get("messageText", "")
    if not chat_known(store, chat_id):
        return google_error(404, "liveChatNotFound", "The live chat that you are trying to retrieve cannot be found.",
                            "youtube.liveChat")
    if snippet.get("type") != "textMessageEvent" or not text or len(text) > 200:
        return google_error(400, "messageTextInvalid", "The message text is not valid.", "youtube.liveChatMessage")
    owner = any(b["snippet"].get("liveChatId") == chat_id and b["owner"] == me["sub"]
                for b in store.read("youtube/broadcasts", []))
    message = chat_message(chat_id, {"id": new_id(), "author": me.get("name") or me["email"], "text": text,
                                     "authorChannelId": channel_of(me), "picture": me.get("picture", ""),
                                     "owner": owner})
    chats = store.read("youtube/chat", {})
    chats.setdefault(chat_id, []).append(message)
    store.write("youtube/chat", chats)
    return reply(message)


def chat_delete(req, store, me):
    chats = store.read("youtube/chat", {})
    for chat_id, messages in chats.items():
        for m in messages:
            if m.get("id") == req.query.get("id"):
                if chat_message(chat_id, m)["authorDetails"]["channelId"] != channel_of(me):
                    return google_error(403, "forbidden", "The request is not properly authorized.",
                                        "youtube.liveChatMessage")
                messages.remove(m)
                store.write("youtube/chat", chats)
                return Response(204, b"")
    return google_error(404, "liveChatMessageNotFound", "The live chat message cannot be found.",
                        "youtube.liveChatMessage")


# ---------------------------------------------------------------- videos and channels

def video_resource(store, video_id):
    video = None
    broadcast = next((b for b in store.read("youtube/broadcasts", []) if b["id"] == video_id), None)
    if broadcast is not None:
        life = broadcast["status"]["lifeCycleStatus"]
        video = {"id": video_id, "channelId": broadcast["snippet"]["channelId"],
                 "title": broadcast["snippet"]["title"], "description": broadcast["snippet"]["description"],
                 "liveBroadcastContent": "live" if life in ("live", "liveStarting") else
                 "none" if life in ("complete", "revoked") else "upcoming",
                 "thumbnail": broadcast["snippet"]["thumbnails"].get("high", {}).get("url"),
                 "actualStartTime": broadcast["snippet"].get("actualStartTime"),
                 "liveChatId": broadcast["snippet"]["liveChatId"], "tags": broadcast.get("tags"),
                 "categoryId": broadcast.get("categoryId", "20")}
    stored = next((v for v in store.read("youtube/videos", []) if v.get("id") == video_id), None)
    if stored is not None:
        video = dict(video or {}, **stored)
    if video is None:
        return None
    details = {"concurrentViewers": str(video["concurrentViewers"]) if "concurrentViewers" in video else None,
               "actualStartTime": video.get("actualStartTime"),
               "activeLiveChatId": video.get("liveChatId") if video.get("liveBroadcastContent") != "none" else None}
    return {"kind": "youtube#video", "id": video_id,
            "snippet": {"publishedAt": video.get("publishedAt") or video.get("actualStartTime") or now(),
                        "channelId": video.get("channelId"), "title": video.get("title", ""),
                        "description": video.get("description", ""), "thumbnails": thumbnails(video.get("thumbnail")),
                        "tags": video.get("tags"), "categoryId": video.get("categoryId"),
                        "liveBroadcastContent": video.get("liveBroadcastContent", "none")},
            "contentDetails": {"duration": video.get("duration", "PT0S")},
            "statistics": {"viewCount": str(video.get("viewCount", 0)), "likeCount": str(video.get("likeCount", 0)),
                           "commentCount": str(sum(1 for c in store.read("youtube/comments", [])
                                                   if c.get("videoId") == video_id))},
            "liveStreamingDetails": {k: v for k, v in details.items() if v is not None}}


def strip_nulls(value):
    if isinstance(value, dict):
        return {k: strip_nulls(v) for k, v in value.items() if v is not None}
    if isinstance(value, list):
        return [strip_nulls(v) for v in value]
    return value


def videos_list(req, store):
    wanted = parts(req)
    found = [video_resource(store, i) for i in ids(req)]
    return listing("video", [strip_nulls(only_parts(v, wanted)) for v in found if v])


def videos_update(req, store, me):
    body = req.json()
    video_id = body.get("id")
    current = video_resource(store, video_id)
    if current is None:
        return google_error(404, "videoNotFound", "The video that you are trying to update cannot be found.",
                            "youtube.video")
    if current["snippet"]["channelId"] != channel_of(me):
        return google_error(403, "forbidden", "The video that you are trying to update cannot be updated.",
                            "youtube.video")
    snippet = body.get("snippet") or {}
    if not snippet.get("title") or not snippet.get("categoryId"):
        return google_error(400, "invalidCategoryId" if snippet.get("title") else "invalidTitle",
                            "The request metadata is not valid.", "youtube.video")
    broadcasts = store.read("youtube/broadcasts", [])
    broadcast = next((b for b in broadcasts if b["id"] == video_id), None)
    if broadcast is not None:
        broadcast["snippet"]["title"] = snippet["title"]
        broadcast["snippet"]["description"] = snippet.get("description", "")
        broadcast["tags"], broadcast["categoryId"] = snippet.get("tags"), snippet["categoryId"]
        store.write("youtube/broadcasts", broadcasts)
    else:
        videos = store.read("youtube/videos", [])
        video = next(v for v in videos if v.get("id") == video_id)
        video.update({"title": snippet["title"], "description": snippet.get("description", ""),
                      "tags": snippet.get("tags"), "categoryId": snippet["categoryId"]})
        store.write("youtube/videos", videos)
    return reply(strip_nulls(only_parts(video_resource(store, video_id), parts(req))))


def channels_list(req, store, me):
    if req.query.get("mine") == "true":
        if me is None:
            return login_required()
        wanted = [channel_of(me)]
    else:
        wanted = ids(req)
    found = [channel_resource(store, i) for i in wanted]
    return listing("channel", [strip_nulls(only_parts(c, parts(req))) for c in found if c])


# ---------------------------------------------------------------- comments

def comment_resource(c):
    return {"kind": "youtube#comment", "id": c["id"],
            "snippet": strip_nulls({"authorDisplayName": c.get("author", ""), "authorProfileImageUrl": c.get("picture"),
                                    "authorChannelUrl": "http://www.youtube.com/channel/%s" % c.get("authorChannelId", ""),
                                    "authorChannelId": {"value": c.get("authorChannelId", "")},
                                    "channelId": c.get("channelId"), "videoId": c.get("videoId"),
                                    "textDisplay": c.get("text", ""), "textOriginal": c.get("text", ""),
                                    "parentId": c.get("parentId"), "canRate": True, "viewerRating": "none",
                                    "likeCount": int(c.get("likeCount", 0)),
                                    "publishedAt": c.get("publishedAt"), "updatedAt": c.get("publishedAt")})}


def page_of(items, req, default_size):
    start = int(req.query.get("pageToken") or 0)
    size = int(req.query.get("maxResults") or default_size)
    page = items[start:start + size]
    return page, (str(start + size) if start + size < len(items) else None), len(items), size


def threads_list(req, store):
    comments = store.read("youtube/comments", [])
    video_id = req.query.get("videoId")
    if video_id and video_resource(store, video_id) is None:
        return google_error(404, "videoNotFound", "The video identified by the videoId parameter could not be found.",
                            "youtube.commentThread")
    tops = [c for c in comments if not c.get("parentId") and c.get("videoId") == video_id]
    tops.sort(key=lambda c: c.get("publishedAt") or "", reverse=True)
    page, token, total, size = page_of(tops, req, 20)
    wanted = parts(req)
    items = []
    for c in page:
        replies = [comment_resource(r) for r in comments if r.get("parentId") == c["id"]]
        thread = {"kind": "youtube#commentThread", "id": c["id"],
                  "snippet": strip_nulls({"channelId": c.get("channelId"), "videoId": c.get("videoId"),
                                          "topLevelComment": comment_resource(c), "canReply": True,
                                          "totalReplyCount": len(replies), "isPublic": True})}
        if replies:
            thread["replies"] = {"comments": replies}
        items.append(only_parts(thread, wanted))
    return listing("commentThread", items, token, total, size)


def author_of(me):
    return {"author": me.get("name") or me["email"], "authorChannelId": channel_of(me), "picture": me.get("picture"),
            "publishedAt": now(), "likeCount": 0, "id": new_id("Ugz")}


def check_text(text, domain):
    if not text or len(text) > 10000:
        return google_error(400, "commentTextRequired" if not text else "commentTextTooLong",
                            "The comment text is not valid.", domain)
    return None


def threads_insert(req, store, me):
    snippet = req.json().get("snippet") or {}
    top = ((snippet.get("topLevelComment") or {}).get("snippet")) or {}
    text = top.get("textOriginal")
    error = check_text(text, "youtube.commentThread")
    if error:
        return error
    video_id = snippet.get("videoId") or top.get("videoId")
    channel_id = snippet.get("channelId") or top.get("channelId")
    if video_id:
        video = video_resource(store, video_id)
        if video is None:
            return google_error(404, "videoNotFound", "The video could not be found.", "youtube.commentThread")
        channel_id = video["snippet"]["channelId"]
    elif channel_resource(store, channel_id or "") is None:
        return google_error(404, "channelNotFound", "The channel could not be found.", "youtube.commentThread")
    comment = dict(author_of(me), text=text, videoId=video_id, channelId=channel_id)
    comments = store.read("youtube/comments", [])
    comments.append(comment)
    store.write("youtube/comments", comments)
    return reply({"kind": "youtube#commentThread", "id": comment["id"],
                  "snippet": strip_nulls({"channelId": channel_id, "videoId": video_id,
                                          "topLevelComment": comment_resource(comment), "canReply": True,
                                          "totalReplyCount": 0, "isPublic": True})})


def comments_list(req, store):
    comments = store.read("youtube/comments", [])
    parent = req.query.get("parentId")
    if parent:
        found = [c for c in comments if c.get("parentId") == parent]
    else:
        found = [c for c in comments if c["id"] in ids(req)]
    page, token, total, size = page_of(found, req, 20)
    return listing("comment", [comment_resource(c) for c in page], token, total, size)


def comments_insert(req, store, me):
    snippet = req.json().get("snippet") or {}
    text = snippet.get("textOriginal")
    error = check_text(text, "youtube.comment")
    if error:
        return error
    comments = store.read("youtube/comments", [])
    parent = next((c for c in comments if c["id"] == snippet.get("parentId") and not c.get("parentId")), None)
    if parent is None:
        return google_error(404, "parentCommentNotFound", "The parent comment could not be found.", "youtube.comment")
    comment = dict(author_of(me), text=text, parentId=parent["id"], videoId=parent.get("videoId"),
                   channelId=parent.get("channelId"))
    comments.append(comment)
    store.write("youtube/comments", comments)
    return reply(comment_resource(comment))


def comments_delete(req, store, me):
    comments = store.read("youtube/comments", [])
    comment = next((c for c in comments if c["id"] == req.query.get("id")), None)
    if comment is None:
        return google_error(404, "commentNotFound", "The comment could not be found.", "youtube.comment")
    if comment.get("authorChannelId") != channel_of(me):
        return google_error(403, "forbidden", "The comment could not be deleted.", "youtube.comment")
    comments = [c for c in comments if c["id"] != comment["id"] and c.get("parentId") != comment["id"]]
    store.write("youtube/comments", comments)
    return Response(204, b"")


# ---------------------------------------------------------------- subscriptions

def subscription_resource(store, s):
    channel = channel_resource(store, s["channelId"]) or {"snippet": {}}
    return {"kind": "youtube#subscription", "id": s["id"],
            "snippet": strip_nulls({"publishedAt": s["publishedAt"], "channelId": s["subscriberChannelId"],
                                    "title": channel["snippet"].get("title"),
                                    "description": channel["snippet"].get("description"),
                                    "resourceId": {"kind": "youtube#channel", "channelId": s["channelId"]},
                                    "thumbnails": channel["snippet"].get("thumbnails")})}


def subscriptions_list(req, store, me):
    if req.query.get("mine") != "true":
        return google_error(400, "missingRequiredParameter", "No filter selected.", "youtube.parameter")
    wanted = [c for c in req.query.get("forChannelId", "").split(",") if c]
    found = [s for s in store.read("youtube/subscriptions", [])
             if s["subscriber"] == me["sub"] and (not wanted or s["channelId"] in wanted)]
    page, token, total, size = page_of(found, req, 5)
    return listing("subscription", [subscription_resource(store, s) for s in page], token, total, size)


def subscriptions_insert(req, store, me):
    resource = ((req.json().get("snippet") or {}).get("resourceId")) or {}
    channel_id = resource.get("channelId", "")
    if resource.get("kind") != "youtube#channel" or channel_resource(store, channel_id) is None:
        return google_error(404, "publisherNotFound", "The resource specified by the request cannot be found.",
                            "youtube.subscription")
    if channel_id == channel_of(me):
        return google_error(400, "subscriptionForbidden", "You cannot subscribe to your own channel.",
                            "youtube.subscription")
    subscriptions = store.read("youtube/subscriptions", [])
    if any(s["subscriber"] == me["sub"] and s["channelId"] == channel_id for s in subscriptions):
        return google_error(400, "subscriptionDuplicate", "The subscription that you are trying to create already exists.",
                            "youtube.subscription")
    s = {"id": new_id(), "subscriber": me["sub"], "subscriberChannelId": channel_of(me), "channelId": channel_id,
         "publishedAt": now()}
    subscriptions.append(s)
    store.write("youtube/subscriptions", subscriptions)
    return reply(subscription_resource(store, s))


def subscriptions_delete(req, store, me):
    subscriptions = store.read("youtube/subscriptions", [])
    s = next((s for s in subscriptions if s["id"] == req.query.get("id") and s["subscriber"] == me["sub"]), None)
    if s is None:
        return google_error(404, "subscriptionNotFound", "The subscription that you are trying to delete cannot be found.",
                            "youtube.subscription")
    subscriptions.remove(s)
    store.write("youtube/subscriptions", subscriptions)
    return Response(204, b"")


# ---------------------------------------------------------------- routing

# (method, resource) -> (handler, needs a signed-in user)
YOUTUBE = {
    ("GET", "liveBroadcasts"): (broadcasts_list, False),
    ("PUT", "liveBroadcasts"): (broadcasts_update, True),
    ("POST", "liveBroadcasts/transition"): (broadcasts_transition, True),
    ("GET", "liveStreams"): (streams_list, True),
    ("GET", "liveChat/messages"): (chat_list, None),
    ("POST", "liveChat/messages"): (chat_insert, True),
    ("DELETE", "liveChat/messages"): (chat_delete, True),
    ("GET", "videos"): (videos_list, None),
    ("PUT", "videos"): (videos_update, True),
    ("GET", "channels"): (channels_list, False),
    ("GET", "commentThreads"): (threads_list, None),
    ("POST", "commentThreads"): (threads_insert, True),
    ("GET", "comments"): (comments_list, None),
    ("POST", "comments"): (comments_insert, True),
    ("DELETE", "comments"): (comments_delete, True),
    ("GET", "subscriptions"): (subscriptions_list, True),
    ("POST", "subscriptions"): (subscriptions_insert, True),
    ("DELETE", "subscriptions"): (subscriptions_delete, True),
}


def youtube(req, store):
    route = YOUTUBE.get((req.method, req.path[len("/youtube/v3/"):]))
    if route is None:
        return None
    handler, needs_user = route
    if needs_user is None:
        # Public data: an API key or a signed-in user.
        if not req.query.get("key") and user(req, store) is None:
            return google_error(403, "forbidden", "The request is missing a valid API key.")
        return handler(req, store)
    me = user(req, store)
    if req.token and me is None:
        return unauthorized()
    if needs_user and me is None:
        return login_required()
    return handler(req, store, me)


def handle(req, store):
    if req.host == "accounts.google.com" and req.path in ("/o/oauth2/auth", "/o/oauth2/v2/auth"):
        return auth_page(req, store)
    if req.host in ("oauth2.googleapis.com", "www.googleapis.com") and req.path in ("/token", "/oauth2/v4/token") \
            and req.method == "POST":
        return token(req, store)
    if req.host == "www.googleapis.com" and req.path == "/oauth2/v1/certs":
        return certs(req, store)
    if req.host == "auth-handler.example" and req.path == "/__/auth/handler":
        return signed_in_page(req, store)
    if req.host in ("youtube.googleapis.com", "www.googleapis.com") and req.path.startswith("/youtube/v3/"):
        return youtube(req, store)
    return None
