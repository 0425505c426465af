"""Stand-in for Twitch's kraken API, its OAuth page and the chat server's recent messages, as the app calls them.

Store (data/twitch/*.json):
  users    filled by the person running it: {"USER_ID": {"name", "display_name", "email", "logo",
           "url", "stream_key", "status", "game", "viewers"}}
  games    filled: the game categories, [{"_id", "name", "popularity", "box": {"medium": "URL"}}]
  ingests  filled: [{"_id", "name", "availability": 1.0, "default": true,
           "url_template": "rtmp://HOST/app/{stream_key}"}]
  chat     filled or added to: {"CHANNEL_ID": [{"user", "text", "sent_ts"}]}, a channel's chat
  tokens   written here: each token handed out and its user
The OAuth page signs in the store's first user at once (sign-in is not rebuilt) and redirects with a token.
"""
import time
import urllib.parse

from serve import Response, reply

HOSTS = ["api.twitch.tv", "tmi.twitch.tv"]


def error(status, message):
    return reply({"error": {400: "Bad Request", 401: "Unauthorized", 404: "Not Found"}.get(status, "Error"),
                  "status": status, "message": message}, status)


def channel(uid, user):
    return {"_id": uid, "name": user.get("name", ""), "display_name": user.get("display_name", user.get("name", "")),
            "email": user.get("email", ""), "logo": user.get("logo", ""), "url": user.get("url", ""),
            "stream_key": user.get("stream_key", ""), "status": user.get("status", ""), "game": user.get("game", "")}


def handle(req, store):
    users = store.read("twitch/users", {})
    path = req.path.rstrip("/")
    if req.host == "tmi.twitch.tv":
        parts = path.strip("/").split("/")
        if len(parts) == 4 and parts[:2] == ["api", "rooms"] and parts[3] == "recent_messages":
            lines = []
            for m in store.read("twitch/chat", {}).get(parts[2], [])[-int(req.query.get("count") or 50):]:
                lines.append("@badges=;color=;display-name=%s;emotes=;id=%s;sent-ts=%s;tmi-sent-ts=%s :%s!%s@%s.tmi.twitch.tv PRIVMSG #%s :%s"
                             % (m["user"], m.get("sent_ts"), m.get("sent_ts"), m.get("sent_ts"), m["user"].lower(),
                                m["user"].lower(), m["user"].lower(), users.get(parts[2], {}).get("name", parts[2]), m["text"]))
            return reply({"_total": len(lines), "messages": lines, "error": None})
        return None
    if path == "/kraken/oauth2/authorize":
        return authorize(req.query, users, store)
    if path == "/kraken/ingests":
        ingests = store.read("twitch/ingests", [])
        return reply({"_total": len(ingests), "ingests": ingests})
    if path == "/kraken/search/games":
        q = req.query.get("query", "").strip().lower()
        games = [g for g in store.read("twitch/games", []) if q and q in g.get("name", "").lower()]
        return reply({"games": games})
    if path.startswith("/kraken/streams/"):
        uid = path.rsplit("/", 1)[1]
        if uid not in users:
            return error(404, "Channel '%s' does not exist" % uid)
        user = users[uid]
        live = user.get("live")
        return reply({"stream": live and {"_id": uid, "viewers": user.get("viewers", 0), "game": user.get("game", ""),
                                          "channel": channel(uid, user)}})
    token = store.read("twitch/tokens", {}).get(req.token)
    if token not in users:
        return error(401, "invalid oauth token")
    if path == "/kraken/channel" and req.method == "GET":
        return reply(channel(token, users[token]))
    if path == "/kraken/channels/" + token and req.method == "PUT":
        sent = req.json().get("channel", {})
        users[token].update({k: sent[k] for k in ("status", "game") if k in sent})
        users[token]["live"] = True
        store.write("twitch/users", users)
        return reply(channel(token, users[token]))
    return None


def authorize(query, users, store):
    redirect = query.get("redirect_uri") or "http://localhost"
    if not users:
        return Response(302, b"", headers={"Location": redirect + "/#error=access_denied&error_description="
                                           + urllib.parse.quote("no user in the stand-in's store")})
    uid = next(iter(users))
    token = "tw%s%d" % (uid, int(time.time() * 1000))
    tokens = store.read("twitch/tokens", {})
    tokens[token] = uid
    store.write("twitch/tokens", tokens)
    return Response(302, b"", headers={"Location": redirect + "/#access_token=%s&scope=%s"
                                       % (token, urllib.parse.quote(query.get("scope", "")))})
