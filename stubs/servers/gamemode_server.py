#!/usr/bin/env python3
"""Stand-in for the servers the app calls (no registry serves them): one local HTTP server.

Answers, from the data in gamemode_server_data.json and each request's parameters:
  POST /oauth2/token                  Twitch client-credentials token (id.twitch.tv)
  POST /v4/external_games             IGDB external games, body in IGDB's query language (api.igdb.com)
  GET  /helix/streams|videos|clips    Twitch media of a game, by language, sort, type, paged (api.twitch.tv)
  GET  /store/apps/details?id=        Play Store details page read with Jsoup (ld+json script, genre link)
  GET  /ams/api/appinfo4thirdparty    app-store info of a package (appstore.example)
  GET  /embed/moto/games?lang=        H5 catalog: JSON array of games in the asked language (brametia.com)
  GET  /embed/moto[mini]/games/<id>   H5 game page the player loads; /embed/moto/ is the games home
  GET  /art/<name>.png                solid-colour PNG art (icons, banners, thumbnails)
The app is pointed here with the system property gamemode.server (network.json.UrlBuilder.serverUrl),
e.g. -Dgamemode.server=http://127.0.0.1:8765; URLs in the answers are built from the request's Host.

usage: python3 stubs/servers/gamemode_server.py [--port 8765] [--data FILE]
"""
import argparse
import base64
import hashlib
import html
import json
import os
import re
import struct
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = {}
TOKENS = {}  # access token -> (client id, expiry time)
LOCK = threading.Lock()


def png(color_hex, width=64, height=64):
    """A solid-colour RGB PNG."""
    r, g, b = (int(color_hex[i:i + 2], 16) for i in (0, 2, 4))
    row = b"\x00" + bytes((r, g, b)) * width
    raw = row * height

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def color_of(name):
    return hashlib.md5(name.encode()).hexdigest()[:6]


def twitch_duration(seconds):
    # Twitch writes video lengths as e.g. "1h2m3s", leaving out leading parts that are zero:
    # "10m5s" for a video under an hour, "45s" for one under a minute.
    hours, minutes, secs = seconds // 3600, seconds % 3600 // 60, seconds % 60
    if hours:
        return "%dh%dm%ds" % (hours, minutes, secs)
    if minutes:
        return "%dm%ds" % (minutes, secs)
    return "%ds" % secs


def parse_igdb_query(body):
    """Reads 'fields ...; where a = 1 & b = "x"; limit n;' into (conditions, limit)."""
    conditions, limit = [], 10
    for clause in body.split(";"):
        clause = clause.strip()
        if clause.startswith("where "):
            for cond in clause[6:].split("&"):
                m = re.match(r'\s*(\w+)\s*=\s*("([^"]*)"|-?\d+)\s*$', cond)
                if not m:
                    raise ValueError("bad condition: " + cond)
                value = m.group(3) if m.group(3) is not None else int(m.group(2))
                conditions.append((m.group(1), value))
        elif clause.startswith("limit "):
            limit = int(clause[6:])
    return conditions, limit


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def send(self, status, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length).decode("utf-8") if length else ""

    def client_authorized(self):
        """A bearer token this server issued, unexpired, to the Client-ID sent with it."""
        auth = self.headers.get("Authorization") or ""
        token = auth[len("Bearer "):] if auth.startswith("Bearer ") else ""
        with LOCK:
            entry = TOKENS.get(token)
        return entry is not None and entry[0] == (self.headers.get("Client-ID") or "") and entry[1] > time.time()

    # --- dispatch -----------------------------------------------------------------------------
    def do_POST(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/oauth2/token":
            return self.token(query)
        if url.path == "/v4/external_games":
            return self.external_games(self.body())
        self.send(404, {"status": 404, "message": "not found"})

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path
        if path.startswith("/helix/"):
            return self.helix(path[len("/helix/"):], query)
        if path == "/store/apps/details":
            return self.play_store(query)
        if path == "/ams/api/appinfo4thirdparty":
            return self.app_store(query)
        if path.rstrip("/") in ("/embed/moto/games", "/embed/motomini/games"):
            return self.catalog(query)
        m = re.match(r"^/embed/(moto|motomini)/games/([\w-]+)/?$", path)
        if m:
            return self.game_page(m.group(2))
        if path.rstrip("/") in ("/embed/moto", "/embed/motomini"):
            return self.games_home(query)
        m = re.match(r"^/art/([\w.-]+)\.png$", path)
        if m:
            name = m.group(1)
            game = next((g for g in DATA["h5_games"] if name.startswith(g["id"] + ".")), None)
            return self.send(200, png(game["color"] if game else color_of(name)), "image/png")
        self.send(404, {"status": 404, "message": "not found"})

    # --- Twitch and IGDB ----------------------------------------------------------------------
    def token(self, query):
        client_id, secret = query.get("client_id", ""), query.get("client_secret", "")
        if query.get("grant_type") != "client_credentials":
            return self.send(400, {"status": 400, "message": "unsupported grant type"})
        if not client_id or not secret:
            return self.send(400, {"status": 400, "message": "invalid client"})
        lifetime = DATA["twitch"]["token_lifetime_s"]
        token = hashlib.sha256(("%s|%s|%f" % (client_id, secret, time.time())).encode()).hexdigest()[:30]
        with LOCK:
            TOKENS[token] = (client_id, time.time() + lifetime)
        self.send(200, {"access_token": token, "expires_in": lifetime, "token_type": "bearer"})

    def external_games(self, body):
        if not self.client_authorized():
            return self.send(401, {"message": "Authorization Failure"})
        try:
            conditions, limit = parse_igdb_query(body)
        except ValueError as e:
            return self.send(400, [{"title": "Syntax Error", "status": 400, "cause": str(e)}])
        rows = [r for r in DATA["igdb_external_games"] if all(r.get(k) == v for k, v in conditions)]
        self.send(200, rows[:limit])

    def helix(self, kind, query):
        if kind not in ("streams", "videos", "clips"):
            return self.send(404, {"error": "Not Found", "status": 404, "message": ""})
        if not self.client_authorized():
            return self.send(401, {"error": "Unauthorized", "status": 401, "message": "Invalid OAuth token"})
        game_id = query.get("game_id", "")
        if not game_id or game_id in ("0", "-1"):
            return self.send(400, {"error": "Bad Request", "status": 400, "message": "Missing required parameter"})
        rows = [r for r in DATA["twitch_" + kind] if r["game_id"] == game_id]
        language = query.get("language")
        if language:
            rows = [r for r in rows if r.get("language") == language]
        if kind == "videos" and query.get("type", "all") != "all":
            rows = [r for r in rows if r["type"] == query["type"]]
        if kind == "streams":
            rows.sort(key=lambda r: -r["viewer_count"])
        elif kind == "videos" and query.get("sort") == "time" or kind == "clips" and query.get("sort") == "time":
            rows.sort(key=lambda r: r["created_at"], reverse=True)
        else:
            rows.sort(key=lambda r: -r["view_count"])
        try:
            start = int(base64.urlsafe_b64decode(query["after"]).decode()) if query.get("after") else 0
        except ValueError:
            return self.send(400, {"error": "Bad Request", "status": 400, "message": "Invalid cursor"})
        size = int(query.get("first") or DATA["twitch"]["page_size"])
        page = rows[start:start + size]
        base = self.base()
        data = []
        for r in page:
            item = {k: v for k, v in r.items() if k != "duration_s"}
            item["thumbnail_url"] = "%s/art/%s-{width}x{height}.png" % (base, r["id"])
            if kind == "videos":
                item["duration"] = twitch_duration(r["duration_s"])
            data.append(item)
        pagination = {}
        if start + size < len(rows):
            pagination["cursor"] = base64.urlsafe_b64encode(str(start + size).encode()).decode()
        self.send(200, {"data": data, "pagination": pagination})

    # --- app stores ---------------------------------------------------------------------------
    def play_store(self, query):
        app = next((a for a in DATA["play_store"] if a["package"] == query.get("id")), None)
        if app is None:
            return self.send(404, "<html><body>We're sorry, the requested URL was not found.</body></html>",
                             "text/html; charset=utf-8")
        ld = {"@context": "https://schema.org", "@type": "SoftwareApplication", "name": app["name"],
              "applicationCategory": app["category"], "image": "%s/art/%s.icon.png" % (self.base(), app["package"])}
        page = ('<!doctype html><html><head><title>%s - Apps on Google Play</title>'
                '<script type="application/ld+json" nonce="n">%s</script></head><body>'
                '<h1 itemprop="name">%s</h1><a itemprop="genre" href="/store/apps/category/%s">%s</a>'
                '</body></html>') % (html.escape(app["name"]), json.dumps(ld), html.escape(app["name"]),
                                     app["category"], html.escape(app["genre"]))
        self.send(200, page, "text/html; charset=utf-8")

    def app_store(self, query):
        if not query.get("cid"):
            return self.send(200, {"success": False, "message": "missing cid"})
        app = next((a for a in DATA["app_store"] if a["pn"] == query.get("pn")), None)
        if app is None:
            return self.send(200, {"success": False, "message": "app not found"})
        info = {"bigCategory": app["bigCategory"], "typeName": app["typeName"],
                "iconAddr": "%s/art/%s.icon.png" % (self.base(), app["pn"])}
        self.send(200, {"success": True, "data": {"appInfo": info}})

    # --- H5 catalog and pages -----------------------------------------------------------------
    def localized(self, value, lang):
        return value.get(lang) or value.get("en") or next(iter(value.values()), "")

    def catalog(self, query):
        lang = query.get("lang", "en")
        base = self.base()
        games = []
        for g in DATA["h5_games"]:
            art = lambda kind: [{"src": "%s/art/%s.%s.png" % (base, g["id"], kind)}]
            games.append({
                "url": g["id"] + "/play",
                "name": self.localized(g["name"], lang),
                "description": self.localized(g["description"], lang),
                "categories": g["categories"],
                "orientation": g["orientation"],
                "launchUrl": "%s/embed/moto/games/%s" % (base, g["id"]),
                "details": {"icons": art("icon"), "horizontalBanners": art("banner_h"),
                            "verticalBanners": art("banner_v"), "trailers": []},
            })
        self.send(200, games)

    def game_page(self, game_id):
        game = next((g for g in DATA["h5_games"] if g["id"] == game_id), None)
        if game is None:
            return self.send(404, "<html><body>Game not found</body></html>", "text/html; charset=utf-8")
        name = html.escape(self.localized(game["name"], "en"))
        page = ('<!doctype html><html><head><meta name="viewport" content="width=device-width">'
                '<title>%s</title></head><body style="margin:0;background:#%s;color:#fff">'
                '<h1 id="title">%s</h1><p id="score">0</p>'
                '<script>var s=0;document.body.onclick=function(){document.getElementById("score").textContent=++s;};'
                '</script></body></html>') % (name, game["color"], name)
        self.send(200, page, "text/html; charset=utf-8")

    def games_home(self, query):
        items = "".join('<li><a href="games/%s">%s</a></li>' % (g["id"], html.escape(self.localized(g["name"], "en")))
                        for g in DATA["h5_games"])
        self.send(200, "<!doctype html><html><body><ul>%s</ul></body></html>" % items, "text/html; charset=utf-8")

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)),
                                                       "gamemode_server_data.json"))
    args = parser.parse_args()
    DATA.update(json.load(open(args.data, encoding="utf-8")))
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("serving on http://%s:%d" % (args.host, server.server_port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
