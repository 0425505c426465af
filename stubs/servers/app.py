"""Stand-in for the app's own servers: the portal (api.service.example), the live tools server and
its socket.io chat (api.example), and the remote config the data pipe reads (datapipe.example).

Everything it answers comes from the store (JSON files in the data folder, NAME.json); the calls
that change something write it back. Files and shapes (all optional; a missing file is empty):

  games.json      [{"id": 1, "name": "Minecraft", "order": 1}]            live tab's games
  channels.json   [{"channelId", "channelName", "channelAvatarUrl", "channelDesc", "userIdentity",
                    "subscribeCount", "subscribeHide"}]                     the live channels
  lives.json      [{"videoId", "videoTitle", "videoThumbUrl", "living": 1, "platform",
                    "channelId", "gameId", "liveChatId"}]                   live videos, newest first
                  (lvportal/start.do puts the app's live first with its channel; stop.do ends it);
                  listLives.do gives a game's lives (gameId <= 0: all) with their channel's fields
                  and game name, a page at a time; liveHistory.do a channel's lives and its fields
  labels.json     [{"id", "name", "seq", "status": 1}]                      the video feed's tabs
  videos.json     [{"id", "labelId", "author", "name", "videoUrl", "imgUrl", "status": 1,
                    "description", "skipSecond", "sourceCreateDate"}]       feed videos; listVideos.do
                  gives a label's (labelId 0: all) page as {"success", "totalRows", "rows"} with labelName added
  promotions.json [{"promotion_name", "imgsrc", "title", "rules_text", "rules_expand", "cards": [...], ...}]
                  activityPages.do?name=N gives the one named N
  pipes.json      {"PIPE KEY": content}  the remote config by the key DataPipeManager names (the
                  release key, e.g. "58c614f1e4b003bda6f1696d"...); a string is served as it is,
                  anything else as its JSON text
  vip.json        {"channelId": {"status", "duration"}}  a VIP request's review (vportal/status.do;
                  a channel not listed has status 1, not yet applied)
  files/NAME      any file (pictures, music, videos) the other files point to, served on every
                  name as /files/NAME, e.g. "http://api.service.example/files/cover.png"
  chat.json       {"room": [{"domain", "message"}]}  messages per chat room (a streamer's room is the
                  userId login gave); a message added here (or POSTed as JSON to
                  https://api.example/chat/ROOM) goes to the room's sockets. A donation or subscription:
                  {"domain": "donation", "message": "{\"name\": \"Zed\", \"amount\": 5, \"type\": 0}"}
                  (type 1 counts towards the subscriber goal)
Written by the calls:
  users.json      {"channelId": {"userId", "tpType", "email", "minRewardAmount", "donateUrl",
                    "donatable", "channelTitle", "openId"}}  user/login, user/update, unbindPaypal
  sessions.json   {"bduss": "channelId"}                    user/login, user/logout
  subscribes.json {"channelId": ["sender", ...]}            user/subscribe (adds to the count)
  payments.json   [{"smid", "channelId"}]                   payment/report
  vip_requests.json [{"channelId", "gameId", "email", "fbAccount", "reason"}]  vportal/commit.do
"""
import json
import mimetypes
import os
import queue
import threading
import time
import uuid

from serve import Response, reply

HOSTS = ["api.service.example", "api.example", "datapipe.example"]


def page(items, query, size_default=10):
    number = max(int(query.get("pageNumber") or 1), 1)
    size = max(int(query.get("pageSize") or size_default), 1)
    return items[(number - 1) * size:number * size]


def handle(req, store):
    if req.path.startswith("/files/") and req.method in ("GET", "HEAD"):
        return served_file(req.path[len("/files/"):], store)
    if req.host == "datapipe.example":
        return pipe(req, store)
    if req.host == "api.service.example":
        return portal(req, store)
    if req.path.startswith("/socket.io/"):
        return socket_io(req, store)
    if req.path.startswith("/chat/") and req.method == "POST":
        return post_chat(req.path[len("/chat/"):], req.json(), store)
    return live_tools(req, store)


def served_file(name, store):
    path = os.path.join(store.folder, "files", os.path.normpath("/" + name).lstrip("/"))
    if not os.path.isfile(path):
        return None
    with open(path, "rb") as f:
        return Response(200, f.read(), mimetypes.guess_type(path)[0] or "application/octet-stream")


# ---- the data pipe's remote config

def pipe(req, store):
    key = req.path.strip("/").split("/")[-1]
    pipes = store.read("pipes", {})
    if key not in pipes:
        return None
    content = pipes[key]
    return Response(200, content if isinstance(content, str) else json.dumps(content, ensure_ascii=False),
                    "text/plain; charset=utf-8")


# ---- api.service.example: live videos, video feed, promotions

def portal(req, store):
    q, action = req.query, req.path.strip("/")
    if action == "lvportal/listGames.do":
        return reply(store.read("games", []))
    if action == "lvportal/listLives.do":
        game = int(q.get("gameId") or 0)
        lives = [v for v in store.read("lives", []) if game <= 0 or int(v.get("gameId", 0)) == game]
        return reply([live_row(v, store) for v in page(lives, q)])
    if action == "lvportal/liveHistory.do":
        channel = channel_of(q.get("channelId"), store)
        if channel is None:
            return reply({})
        lives = [v for v in store.read("lives", []) if v.get("channelId") == channel["channelId"]]
        result = dict(channel)
        result["list"] = page(lives, q)
        return reply(result)
    if action == "lvportal/start.do":  # a live begins: it leads the lives, its channel is kept
        live = req.json()
        channel = {k: live[k] for k in ("channelId", "channelName", "channelAvatarUrl", "subscribeCount",
                                        "subscribeHide") if live.get(k) is not None}
        with store.lock:
            store.write("channels", [c for c in store.read("channels", []) if c.get("channelId") != channel["channelId"]]
                        + [channel])
            keep = [v for v in store.read("lives", []) if v.get("videoId") != live.get("videoId")]
            store.write("lives", [dict(live, living=1)] + keep)
        return reply({"code": 200})
    if action == "lvportal/stop.do":  # it ends: it stays in its channel's history
        live = req.json()
        with store.lock:
            lives = store.read("lives", [])
            for v in lives:
                if v.get("videoId") == live.get("videoId"):
                    v.update(living=0, viewCount=live.get("viewCount"))
            store.write("lives", lives)
        return reply({"code": 200})
    if action == "portal/listAllLabels.do":
        return reply(store.read("labels", []))
    if action == "portal/listVideos.do":
        label = int(q.get("labelId") or 0)
        names = {l.get("id"): l.get("name") for l in store.read("labels", [])}
        videos = [dict(v, labelName=names.get(v.get("labelId"), "")) for v in store.read("videos", [])
                  if label == 0 or int(v.get("labelId", 0)) == label]
        return reply({"success": True, "totalRows": len(videos), "rows": page(videos, q, 20)})
    if action == "portal/activityPages.do":
        for p in store.read("promotions", []):
            if p.get("promotion_name") == q.get("name"):
                return reply(p)
        return reply({})
    return None


def channel_of(channel_id, store):
    for c in store.read("channels", []):
        if c.get("channelId") == channel_id:
            return dict(c, subscribeCount=int(c.get("subscribeCount", 0)) + len(store.read("subscribes", {}).get(channel_id, [])))
    return None


def live_row(video, store):
    row = dict(video)
    row.update(channel_of(video.get("channelId"), store) or {})
    games = {g.get("id"): g.get("name") for g in store.read("games", [])}
    row["gameName"] = games.get(video.get("gameId"), "")
    return row


# ---- api.example: the live tools' user, donations and VIP requests

def ok(result=None):
    return reply({"code": 200, "result": result} if result is not None else {"code": 200})


def live_tools(req, store):
    path, q = req.path, req.query
    params = dict(q)
    if req.method == "POST" and req.body and "json" not in (req.headers.get("Content-Type") or ""):
        params.update(req.form())
    sessions = store.read("sessions", {})
    me = sessions.get(req.headers.get("bduss") or "")
    users = store.read("users", {})
    if path == "/user/login":
        channel = params.get("channelId")
        if not channel or not params.get("accessToken"):
            return reply({"code": 400})
        user = users.get(channel) or {"userId": str(uuid.uuid4().int % 10 ** 9), "email": "", "minRewardAmount": 1,
                                      "donatable": 0}
        user.update(tpType=str(q.get("type", "")), channelTitle=params.get("channelTitle", ""),
                    openId=params.get("openId", ""),
                    donateUrl="https://api.example/donate?channelId=%s" % channel)
        users[channel] = user
        store.write("users", users)
        bduss = uuid.uuid4().hex
        sessions[bduss] = channel
        store.write("sessions", sessions)
        return ok({"bduss": bduss, "userInfo": user})
    if path == "/user/donatable":
        user = users.get(q.get("channelId"))
        return ok({"donate": user.get("donatable", 0) if user and user.get("email") else 0,
                   "url": user["donateUrl"] if user else ""})
    if path == "/user/getSubcribeCount":
        channel = channel_of(q.get("channelId"), store)
        if channel is None:
            return ok({"subcribeCount": len(store.read("subscribes", {}).get(q.get("channelId"), []))})
        return ok({"subcribeCount": channel["subscribeCount"]})
    if path == "/vportal/searchGames.do":
        text = (q.get("query") or "").lower()
        return ok([{"id": str(g["id"]), "name": g["name"]} for g in store.read("games", [])
                   if text in g.get("name", "").lower()])
    if path == "/vportal/status.do":
        status = store.read("vip", {}).get(q.get("channelId"))
        return ok(status or {"status": 1, "duration": 0})
    if me is None:
        return reply({"code": 401})
    if path == "/user/logout":
        sessions.pop(req.headers.get("bduss"), None)
        store.write("sessions", sessions)
        return ok()
    if path == "/user/update":
        user = users[me]
        for name in ("donatable", "minRewardAmount"):
            if name in params:
                user[name] = int(params[name])
        if "email" in params:
            user["email"] = params["email"]
        store.write("users", users)
        return ok(user)
    if path == "/user/unbindPaypal":
        users[me]["email"] = ""
        users[me]["donatable"] = 0
        store.write("users", users)
        return ok()
    if path == "/user/subscribe":
        subs = store.read("subscribes", {})
        senders = subs.setdefault(q.get("channelId", ""), [])
        if q.get("senderName") not in senders:
            senders.append(q.get("senderName"))
        store.write("subscribes", subs)
        return ok()
    if path == "/payment/report":
        payments = store.read("payments", [])
        payments.append({"smid": q.get("smid"), "channelId": me})
        store.write("payments", payments)
        return ok()
    if path == "/vportal/commit.do":
        requests = store.read("vip_requests", [])
        requests.append({k: params.get(k, "") for k in ("channelId", "gameId", "email", "fbAccount", "reason")})
        store.write("vip_requests", requests)
        return ok()
    return None


# ---- the chat: socket.io (protocol 4, Engine.IO 3) over long polling

sockets = {}  # sid -> {"out": Queue of packets, "room": str, "seen": int}
lock = threading.Lock()


def payload(packets):
    return "".join("%d:%s" % (len(p), p) for p in packets)


def socket_io(req, store):
    sid = req.query.get("sid")
    if not sid:
        sid = uuid.uuid4().hex
        with lock:
            sockets[sid] = {"out": queue.Queue(), "room": None, "seen": 0}
        opening = "0" + json.dumps({"sid": sid, "upgrades": [], "pingInterval": 25000, "pingTimeout": 60000})
        return Response(200, payload([opening, "40"]), "text/plain; charset=UTF-8", {"Set-Cookie": "io=" + sid})
    client = sockets.get(sid)
    if client is None:
        return Response(400, '{"code":1,"message":"Session ID unknown"}')
    if req.method == "POST":
        text = req.body.decode("utf-8")
        while text:
            size, _, rest = text.partition(":")
            packet, text = rest[:int(size)], rest[int(size):]
            receive(sid, client, packet, store)
        return Response(200, "ok", "text/html")
    packets = []
    deadline = time.time() + 20
    while not packets and time.time() < deadline:
        deliver_chat(client, store)
        try:
            packets.append(client["out"].get(timeout=0.5))
        except queue.Empty:
            pass
    while not client["out"].empty():
        packets.append(client["out"].get())
    if "1" in packets:
        sockets.pop(sid, None)
    return Response(200, payload(packets or ["6"]), "text/plain; charset=UTF-8")


def receive(sid, client, packet, store):
    if packet == "2":
        client["out"].put("3")
    elif packet == "1" or packet == "41":
        sockets.pop(sid, None)
    elif packet.startswith("42"):
        body = packet[2:]
        ack = ""
        while body and body[0].isdigit():
            ack, body = ack + body[0], body[1:]
        event = json.loads(body)
        if event[0] == "join":
            client["room"] = str(event[1])
            client["seen"] = len(store.read("chat", {}).get(client["room"], []))
        if ack:
            client["out"].put("43" + ack + "[]")


def deliver_chat(client, store):
    if client["room"] is None:
        return
    messages = store.read("chat", {}).get(client["room"], [])
    for message in messages[client["seen"]:]:
        client["out"].put("42" + json.dumps(["chat", message], ensure_ascii=False))
    client["seen"] = len(messages)


def post_chat(room, message, store):
    chat = store.read("chat", {})
    chat.setdefault(room, []).append(message)
    store.write("chat", chat)
    return ok()
