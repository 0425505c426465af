#!/usr/bin/env python3
"""Stand-in for the servers the app calls by fixed host names; none of them can be had here.

One command starts it on this machine (README, "Stand-in servers"): http on port 80 and https on
443 for every name. Each module beside this file (listed in MODULES) names its HOSTS and answers
the calls the app makes in handle(req), from the store in data/ (or --data DIR) that the person
running it fills; what the calls change is written back there. It writes run/hosts (the names
mapped to this machine, for the start's -Djdk.net.hosts.file) and run/trust.p12 (the trust store
holding its certificate, for -Djavax.net.ssl.trustStore).
"""
import argparse
import gzip
import importlib
import json
import os
import ssl
import subprocess
import sys
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.join(HERE, "run")
MODULES = ["app", "google", "facebook", "twitch"]
PASSWORD = "stand-in"


class Store:
    """JSON files in one folder: read(name) gives data/NAME.json, write(name, value) saves it."""

    def __init__(self, folder):
        self.folder = folder
        self.lock = threading.RLock()
        os.makedirs(folder, exist_ok=True)

    def read(self, name, default=None):
        path = os.path.join(self.folder, name + ".json")
        with self.lock:
            if not os.path.exists(path):
                return default
            with open(path, encoding="utf-8") as f:
                return json.load(f)

    def write(self, name, value):
        path = os.path.join(self.folder, name + ".json")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with self.lock:
            with open(path + ".tmp", "w", encoding="utf-8") as f:
                json.dump(value, f, indent=1, ensure_ascii=False)
            os.replace(path + ".tmp", path)


class Request:
    def __init__(self, handler, body):
        url = urllib.parse.urlsplit(handler.path)
        self.method = handler.command
        self.host = (handler.headers.get("Host") or "").split(":")[0].lower()
        self.path = url.path
        self.query = {k: v[0] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        self.headers = handler.headers
        self.body = body
        auth = handler.headers.get("Authorization") or ""
        self.token = auth.split(" ", 1)[1] if " " in auth else self.query.get("access_token", "")

    def json(self):
        return json.loads(self.body or b"{}")

    def form(self):
        return {k: v[0] for k, v in urllib.parse.parse_qs(self.body.decode("utf-8"), keep_blank_values=True).items()}


class Response:
    def __init__(self, status=200, body=b"", content_type="application/json; charset=utf-8", headers=None):
        self.status, self.content_type, self.headers = status, content_type, headers or {}
        self.body = body.encode("utf-8") if isinstance(body, str) else body


def reply(value, status=200):
    """A JSON answer."""
    return Response(status, json.dumps(value, ensure_ascii=False))


def load_modules(store):
    found = {}
    sys.path.insert(0, HERE)
    for name in MODULES:
        if os.path.exists(os.path.join(HERE, name + ".py")):
            module = importlib.import_module(name)
            if hasattr(module, "setup"):
                module.setup(store)
            for host in module.HOSTS:
                found[host] = module
    return found


def make_handler(routes, store):
    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def answer(self):
            size = int(self.headers.get("Content-Length") or 0)
            body = self.rfile.read(size) if size else b""
            if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
                while True:
                    size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                    if size == 0:
                        while self.rfile.readline().strip():  # trailer lines, up to the empty one
                            pass
                        break
                    body += self.rfile.read(size)
                    self.rfile.readline()
            if (self.headers.get("Content-Encoding") or "").lower() == "gzip":
                body = gzip.decompress(body)
            req = Request(self, body)
            module = routes.get(req.host)
            try:
                res = module.handle(req, store) if module else None
            except Exception as e:  # the stand-in's own fault: answer 500 and say so
                self.log_error("%s %s: %r", req.method, self.path, e)
                res = reply({"error": str(e)}, 500)
            res = res or reply({"error": "not found"}, 404)
            self.send_response(res.status)
            self.send_header("Content-Type", res.content_type)
            self.send_header("Content-Length", str(len(res.body)))
            for k, v in res.headers.items():
                self.send_header(k, v)
            self.end_headers()
            if self.command != "HEAD":
                self.wfile.write(res.body)

        do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_HEAD = answer

        def log_message(self, fmt, *args):
            sys.stderr.write("%s %s\n" % (self.headers.get("Host") if self.headers else "-", fmt % args))

    return Handler


def certificate(hosts):
    """A self-signed certificate for every name, and the trust store the start's JVM reads."""
    os.makedirs(RUN, exist_ok=True)
    names = os.path.join(RUN, "names")
    key, cert, trust = (os.path.join(RUN, n) for n in ("key.pem", "cert.pem", "trust.p12"))
    if os.path.exists(trust) and os.path.exists(names) and open(names).read() == "\n".join(hosts):
        return cert, key
    san = ",".join("DNS:" + h for h in hosts)
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key, "-out", cert,
                    "-days", "3650", "-subj", "/CN=stand-in", "-addext", "subjectAltName=" + san],
                   check=True, capture_output=True)
    if os.path.exists(trust):
        os.remove(trust)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stand-in", "-file", cert, "-keystore", trust,
                    "-storetype", "PKCS12", "-storepass", PASSWORD], check=True, capture_output=True)
    with open(names, "w") as f:
        f.write("\n".join(hosts))
    return cert, key


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--data", default=os.path.join(HERE, "data"), help="the store: a folder of JSON files")
    parser.add_argument("--http", type=int, default=80)
    parser.add_argument("--https", type=int, default=443)
    parser.add_argument("--address", default="127.0.0.1", help="the loopback address the names map to")
    args = parser.parse_args()
    store = Store(os.path.abspath(args.data))
    routes = load_modules(store)
    hosts = sorted(routes)
    os.makedirs(RUN, exist_ok=True)
    with open(os.path.join(RUN, "hosts"), "w") as f:
        f.write("127.0.0.1 localhost\n" + "".join("%s %s\n" % (args.address, h) for h in hosts))
    cert, key = certificate(hosts)
    handler = make_handler(routes, store)
    plain = ThreadingHTTPServer((args.address, args.http), handler)
    secure = ThreadingHTTPServer((args.address, args.https), handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    secure.socket = context.wrap_socket(secure.socket, server_side=True)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    print("stand-in servers for %s on ports %d and %d, store %s" % (", ".join(hosts), args.http, args.https, store.folder))
    print('start the app with -Dhost.args="-Djdk.net.hosts.file=stubs/servers/run/hosts '
          '-Djavax.net.ssl.trustStore=stubs/servers/run/trust.p12 -Djavax.net.ssl.trustStorePassword=%s"' % PASSWORD)
    secure.serve_forever()


if __name__ == "__main__":
    main()
