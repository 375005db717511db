#!/usr/bin/env python3
"""Backend stand-in: a small working replacement for the app's own REST server.

The app's Retrofit services (com/zalmetix/slopes/api/*Service.kt) talk to a server that can't be
had here. This program answers their calls on 127.0.0.1 with the JSON shapes of the app's Moshi
models (com/zalmetix/slopes/vo). It keeps what the app sends (accounts with salted, hashed
passwords and session tokens, activities, trips, friends and friend requests, notifications,
collections and map features, event entries, live locations, uploads) and answers from that.
Resorts, collectives, groups, events and map styles come from data.json beside this file.
Sign-in with Google, Ikon OAuth and the Strava/Garmin/Ikon/Insta360 connections answer as a
refused user would; passes, vouchers and purchases answer unpaid (a family is run by an account
whose stored pass ranges hold a current one that allows family members).

Start:  python3 stubs/server/server.py [PORT] [--data FILE] [--state FILE] [--quiet]
PORT 0 picks a free port. The line "Backend stand-in ready: ..." tells the port once it listens.
API base URL: http://127.0.0.1:PORT/api/v2/ (the merch calls answer under /store/, the map
styles under /styles/v1/, Ikon's token call at /oauth/token; deep links /app/... at the root; flat
terrain tiles under /terrain/ and /v4/mapbox.terrain-rgb/).
Auth: the login and register answers carry an "Authorization: Bearer <token>" header; later calls
send that value back in their "Authorization" header. Standard library only.
"""

import argparse
import base64
import gzip
import hashlib
import hmac
import json
import math
import os
import re
import secrets
import struct
import sys
import threading
import time
import uuid
import zlib
from datetime import date, datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PREFIXES = ("/api/v2", "/store", "/styles/v1")
PLACEHOLDER_RESORTS = {
    "00000000-0000-0000-0000-000000000000": "Backcountry",
    "00000000-0000-0000-0000-000000000001": "Unknown Location",
}
PBKDF2_ROUNDS = 60000
BEACON_MAX_AGE = 12 * 3600


# ---------------------------------------------------------------------------------------------
# Time helpers. Instants go out as ISO-8601 UTC text ("2025-01-31T09:30:00Z"); instants coming in
# may be that text, text with an offset, or epoch seconds/milliseconds.

def now():
    return time.time()


def iso(t):
    if t is None:
        return None
    return datetime.fromtimestamp(t, timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def to_epoch(v):
    if v is None or isinstance(v, bool):
        return None
    if isinstance(v, (int, float)):
        return v / 1000.0 if abs(v) > 1e11 else float(v)
    if isinstance(v, str):
        s = v.strip()
        try:
            return to_epoch(float(s))
        except ValueError:
            pass
        if s.endswith("Z") or s.endswith("z"):
            s = s[:-1] + "+00:00"
        try:
            d = datetime.fromisoformat(s)
        except ValueError:
            return None
        if d.tzinfo is None:
            d = d.replace(tzinfo=timezone.utc)
        return d.timestamp()
    return None


def offset_seconds(v):
    """A ZoneOffset as the app may write it: seconds, or text such as "+01:00", "Z", "-0500"."""
    if v is None or isinstance(v, bool):
        return 0
    if isinstance(v, (int, float)):
        if abs(v) <= 18:
            return int(v * 3600)
        return int(v)
    m = re.match(r"^(?:UTC|GMT)?\s*([+-])(\d{1,2}):?(\d{2})?(?::?(\d{2}))?$", str(v).strip())
    if not m:
        return 0
    sign = -1 if m.group(1) == "-" else 1
    return sign * (int(m.group(2)) * 3600 + int(m.group(3) or 0) * 60 + int(m.group(4) or 0))


def local_date(t, offset):
    return datetime.fromtimestamp(t + offset, timezone.utc).date()


def haversine(lat1, lon1, lat2, lon2):
    r = 6371000.0
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * r * math.asin(math.sqrt(min(1.0, a)))


class ApiError(Exception):
    def __init__(self, status, message, errors=None):
        super().__init__(message)
        self.status = status
        self.message = message
        self.errors = errors or {}


def need(cond, status, message, errors=None):
    if not cond:
        raise ApiError(status, message, errors)


def field(body, name, kind=str, required=True, label=None):
    v = body.get(name) if isinstance(body, dict) else None
    if v is None or (kind is str and isinstance(v, str) and not v.strip()):
        if required:
            raise ApiError(422, "The %s field is required." % (label or name),
                           {name: ["The %s field is required." % (label or name)]})
        return None
    if kind is str and not isinstance(v, str):
        raise ApiError(422, "The %s must be text." % name, {name: ["The %s must be text." % name]})
    return v


# ---------------------------------------------------------------------------------------------
# State: everything the app sends, kept in JSON-friendly dicts so --state can save it whole.

def empty_db():
    return {
        "seq": 0, "users": {}, "emails": {}, "tokens": {}, "activities": {}, "trips": {},
        "friends": {}, "requests": {}, "notifications": {}, "collections": {}, "features": {},
        "entries": {}, "beacons": {}, "sos": {}, "analytics": [], "uploads": {}, "fixes": [],
        "group_members": {}, "purchases": [], "changes": {}, "outbox": [], "families": {},
    }


class Store:
    def __init__(self, data_path, state_path):
        with open(data_path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.started = now()
        self.resorts = {r["id"]: r for r in self.data["resorts"]}
        self.data_path, self.data_mtime = data_path, os.path.getmtime(data_path)
        self.collectives = {c["id"]: c for c in self.data.get("collectives", [])}
        self.collective_by_slug = {c["slug"]: c for c in self.data.get("collectives", [])}
        self.groups = {g["id"]: g for g in self.data.get("groups", [])}
        self.events = {e["id"]: e for e in self.data.get("events", [])}
        self.state_path = state_path
        self.lock = threading.RLock()
        self.secret = secrets.token_bytes(32)
        self.db = empty_db()
        if state_path and os.path.exists(state_path):
            with open(state_path, encoding="utf-8") as f:
                self.db.update(json.load(f))

    def refresh_resorts(self):
        """Serves the resorts of the data file as edited since (a resort's map data republished at a new generation)."""
        mtime = os.path.getmtime(self.data_path)
        if mtime != self.data_mtime:
            with open(self.data_path, encoding="utf-8") as f:
                self.resorts = {r["id"]: r for r in json.load(f)["resorts"]}
            self.data_mtime = mtime

    def save(self):
        if not self.state_path:
            return
        tmp = self.state_path + ".tmp"
        with open(tmp, "w", encoding="utf-8") as f:
            json.dump(self.db, f)
        os.replace(tmp, self.state_path)

    # --- change log for account/sync ---------------------------------------------------------

    def next_seq(self):
        self.db["seq"] += 1
        return self.db["seq"]

    def note(self, uid, kind, rid, op, seq=None):
        if uid is None:
            return
        self.db["changes"].setdefault(uid, []).append([seq or self.db["seq"], kind, rid, op])

    def note_all(self, kind, rid, before, after, seq):
        for u in set(before) | set(after):
            if u in after and u not in before:
                self.note(u, kind, rid, "add", seq)
            elif u in before and u not in after:
                self.note(u, kind, rid, "del", seq)
            else:
                self.note(u, kind, rid, "mod", seq)

    # --- users and tokens --------------------------------------------------------------------

    @staticmethod
    def hash_password(password, salt):
        return hashlib.pbkdf2_hmac("sha256", password.encode("utf-8"), salt, PBKDF2_ROUNDS).hex()

    def set_password(self, user, password):
        salt = secrets.token_bytes(16)
        user["salt"] = salt.hex()
        user["pw"] = self.hash_password(password, salt)

    def check_password(self, user, password):
        if not user.get("pw"):
            return False
        digest = self.hash_password(password, bytes.fromhex(user["salt"]))
        return hmac.compare_digest(digest, user["pw"])

    def issue_token(self, uid):
        token = secrets.token_urlsafe(32)
        self.db["tokens"][hashlib.sha256(token.encode()).hexdigest()] = uid
        return token

    def user_for_header(self, header):
        if not header:
            return None
        value = header.strip()
        if value.lower().startswith("bearer "):
            value = value[7:].strip()
        uid = self.db["tokens"].get(hashlib.sha256(value.encode()).hexdigest())
        return self.db["users"].get(uid) if uid else None

    def user(self, uid):
        return self.db["users"].get(uid)

    def friends_of(self, uid):
        return self.db["friends"].get(uid, {})

    def are_friends(self, a, b):
        return b in self.db["friends"].get(a, {})


# ---------------------------------------------------------------------------------------------
# JSON shapes of the app's models.

def full_name(u):
    return " ".join(p for p in (u.get("firstname") or "", u.get("lastname") or "") if p).strip() or u["email"].split("@")[0]


def has_premium(u):
    # Billing answers unpaid: no account holds a pass here.
    return any(to_epoch(r.get("end")) and to_epoch(r["end"]) > now() for r in u.get("pass_ranges", []))


def online_friend(st, u):
    events = [eid for eid, entries in st.db["entries"].items() if u["id"] in entries]
    return {"id": u["id"], "name": full_name(u), "shortName": u.get("firstname") or None,
            "avatar_url": u.get("avatar_url"), "has_premium": has_premium(u), "source": "friend",
            "event_ids": events}


def family_range(u):
    # A current pass that allows family members: its holder runs a family (the owner counts as one of them).
    for r in u.get("pass_ranges", []):
        if (r.get("allows_family") or 0) > 0 and (to_epoch(r.get("start")) or 0) <= now() < (to_epoch(r.get("end")) or 0):
            return r
    return None


def account_json(u):
    integ = u.get("integrations", {})
    return {
        "id": u["id"], "email": u["email"], "firstname": u.get("firstname"), "lastname": u.get("lastname"),
        "strava_enabled": bool(integ.get("strava")), "garmin_enabled": bool(integ.get("garmin")),
        "ikon_enabled": bool(integ.get("ikon")), "insta360_enabled": bool(integ.get("insta360")),
        "avatar_url": u.get("avatar_url"),
        # The app reads a location share (the manage friends switch) and backup (the account's sync) turned off from these flags.
        "flags": list(u.get("flags", [])) + (["location_share_disabled"] if u.get("location_share") is False else [])
                 + (["sync_disabled"] if u.get("sync_enabled") is False else [])
                 + (["runs_family"] if family_range(u) else []) + (["in_family"] if u.get("family_owner") else []),
        # A family member holds the owner's family pass while in the family.
        "unused_passes": [], "pending_transfers": [], "pass_ranges": list(u.get("pass_ranges", [])) + list(u.get("family_pass", [])),
        "pass_expiration": None, "fav_resorts": list(u.get("fav_resorts", [])),
        "first_seen": iso(u.get("first_seen")), "iap_account_token": u.get("iap_token"),
    }


def resort_names(st, ids):
    out = []
    for i in ids or []:
        r = st.resorts.get(i)
        out.append(r["name"] if r else PLACEHOLDER_RESORTS.get(i, "Unknown Resort"))
    return out


def activity_json(st, a):
    body = dict(a["body"])
    body.update({
        "id": a["id"], "version": a["version"], "resort_names": resort_names(st, body.get("resort_ids")),
        "force_reprocess": False, "trip": a.get("trip"),
        "friends": [online_friend(st, st.user(f)) for f in body.get("rode_with") or [] if st.user(f)],
    })
    body.setdefault("resort_ids", [])
    return body


def is_run(action):
    t = action.get("type")
    return t in ("run", 2, "2") or (isinstance(t, str) and t.lower() == "run")


def is_lift(action):
    t = action.get("type")
    return t in ("lift", 1, "1") or (isinstance(t, str) and t.lower() == "lift")


def num(v):
    return float(v) if isinstance(v, (int, float)) and not isinstance(v, bool) else 0.0


# ---------------------------------------------------------------------------------------------
# Request dispatch

ROUTES = []


def route(method, pattern, auth="user"):
    rx = re.compile("^" + pattern + "$")

    def deco(fn):
        ROUTES.append((method, rx, fn, auth))
        return fn
    return deco


class Request:
    def __init__(self, st, method, path, query, headers, raw):
        self.st = st
        self.method = method
        self.path = path
        self.query = query
        self.headers = headers
        self.raw = raw
        self.user = None
        self.params = ()
        host = headers.get("Host") or "127.0.0.1"
        self.root = "http://" + host
        self.api = self.root + "/api/v2"
        self._body = None

    def q(self, name, default=None):
        v = self.query.get(name)
        return v[0] if v else default

    @property
    def body(self):
        if self._body is None:
            ctype = (self.headers.get("Content-Type") or "").lower()
            if not self.raw:
                self._body = {}
            elif "application/x-www-form-urlencoded" in ctype:
                self._body = {k: v[0] for k, v in parse_qs(self.raw.decode("utf-8")).items()}
            else:
                try:
                    self._body = json.loads(self.raw.decode("utf-8"))
                except (ValueError, UnicodeDecodeError):
                    raise ApiError(400, "The request body is not valid JSON.")
        return self._body


class Reply:
    def __init__(self, status=200, obj=None, headers=None, raw=None, ctype="application/json"):
        self.status = status
        self.obj = obj
        self.headers = headers or {}
        self.raw = raw
        self.ctype = ctype


def ok(obj=None, status=200, headers=None):
    return Reply(status, {} if obj is None else obj, headers)


# ---------------------------------------------------------------------------------------------
# Auth: register, sign in, email check, password reset

EMAIL_RX = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")


@route("POST", "/account/register", auth="none")
def register(req):
    st, b = req.st, req.body
    if isinstance(b, dict) and "googleToken" in b:
        raise ApiError(401, "Sign in with Google was refused.")
    email = field(b, "email").strip()
    password = field(b, "password")
    need(EMAIL_RX.match(email), 422, "The email must be a valid email address.",
         {"email": ["The email must be a valid email address."]})
    need(len(password) >= 6, 422, "The password must be at least 6 characters.",
         {"password": ["The password must be at least 6 characters."]})
    need(email.lower() not in st.db["emails"], 422, "The email has already been taken.",
         {"email": ["The email has already been taken."]})
    uid = str(uuid.uuid4())
    u = {"id": uid, "email": email, "firstname": (b.get("firstname") or "").strip() or None,
         "lastname": (b.get("lastname") or "").strip() or None, "avatar_url": None, "flags": [],
         "first_seen": now(), "fav_resorts": [], "integrations": {}, "devices": [],
         "newsletter": bool(b.get("newsletter")), "allow_email_suggestions": bool(b.get("allow_email_suggestions")),
         "iap_token": str(uuid.uuid4()), "pass_ranges": []}
    st.set_password(u, password)
    st.db["users"][uid] = u
    st.db["emails"][email.lower()] = uid
    token = st.issue_token(uid)
    a = account_json(u)
    body = {k: a[k] for k in ("id", "email", "firstname", "lastname", "strava_enabled", "garmin_enabled",
                              "ikon_enabled", "insta360_enabled", "avatar_url", "flags", "iap_account_token")}
    return ok(body, 201, {"Authorization": "Bearer " + token})


@route("POST", "/account/signin", auth="none")
def signin(req):
    st, b = req.st, req.body
    if isinstance(b, dict) and "googleToken" in b:
        raise ApiError(401, "Sign in with Google was refused.")
    email = field(b, "email").strip()
    password = field(b, "password")
    uid = st.db["emails"].get(email.lower())
    u = st.user(uid) if uid else None
    if not u or not st.check_password(u, password):
        raise ApiError(422, "These credentials do not match our records.",
                       {"email": ["These credentials do not match our records."]})
    token = st.issue_token(u["id"])
    body = account_json(u)
    body["legacy_user"] = False
    return ok(body, 200, {"Authorization": "Bearer " + token})


@route("POST", "/account/emailCheck", auth="none")
def email_check(req):
    email = field(req.body, "email").strip()
    uid = req.st.db["emails"].get(email.lower())
    u = req.st.user(uid) if uid else None
    return ok({"haspw": bool(u and u.get("pw")), "hassiwa": False, "hassiwg": False})


@route("POST", "/account/forgot", auth="none")
def forgot(req):
    st = req.st
    email = field(req.body, "email").strip()
    uid = st.db["emails"].get(email.lower())
    need(uid, 404, "We can't find a user with that email address.", {"email": ["We can't find a user with that email address."]})
    token = secrets.token_urlsafe(24)
    st.user(uid)["reset"] = {"hash": hashlib.sha256(token.encode()).hexdigest(), "expires": now() + 3600}
    # No mail leaves this machine: the message goes to the outbox and to the server's output.
    message = {"to": email, "subject": "Reset your password", "token": token, "at": iso(now())}
    st.db["outbox"].append(message)
    print("outbox: password reset for %s: token %s" % (email, token), flush=True)
    return ok({"message": "We have emailed your password reset link."})


@route("POST", "/account/resetPassword", auth="none")
def reset_password(req):
    st, b = req.st, req.body
    email = field(b, "email").strip()
    token = field(b, "token")
    password = field(b, "password")
    confirmation = field(b, "password_confirmation", label="password confirmation")
    need(password == confirmation, 422, "The password confirmation does not match.",
         {"password": ["The password confirmation does not match."]})
    need(len(password) >= 6, 422, "The password must be at least 6 characters.",
         {"password": ["The password must be at least 6 characters."]})
    uid = st.db["emails"].get(email.lower())
    u = st.user(uid) if uid else None
    reset = u.get("reset") if u else None
    valid = reset and reset["expires"] > now() and hmac.compare_digest(
        reset["hash"], hashlib.sha256(token.encode()).hexdigest())
    need(valid, 422, "This password reset token is invalid.", {"email": ["This password reset token is invalid."]})
    st.set_password(u, password)
    u.pop("reset", None)
    return ok({"message": "Your password has been reset."})


# ---------------------------------------------------------------------------------------------
# Account

@route("GET", "/account")
def account_get(req):
    return ok(account_json(req.user))


@route("PATCH", "/account")
def account_update(req):
    st, u, b = req.st, req.user, req.body
    email = field(b, "email").strip()
    need(EMAIL_RX.match(email), 422, "The email must be a valid email address.",
         {"email": ["The email must be a valid email address."]})
    other = st.db["emails"].get(email.lower())
    need(other in (None, u["id"]), 422, "The email has already been taken.", {"email": ["The email has already been taken."]})
    st.db["emails"].pop(u["email"].lower(), None)
    st.db["emails"][email.lower()] = u["id"]
    u["email"] = email
    u["firstname"] = (b.get("firstname") or "").strip() or None
    u["lastname"] = (b.get("lastname") or "").strip() or None
    u["avatar_url"] = b.get("avatar_url")
    u["allow_email_suggestions"] = bool(b.get("allow_email_suggestions"))
    seq = st.next_seq()
    for f in st.friends_of(u["id"]):
        st.note(f, "friends", u["id"], "mod", seq)
    return ok({"data": account_json(u)})


@route("DELETE", "/account")
def account_delete(req):
    st, u = req.st, req.user
    uid = u["id"]
    seq = st.next_seq()
    for f in list(st.friends_of(uid)):
        st.db["friends"].get(f, {}).pop(uid, None)
        st.note(f, "friends", uid, "del", seq)
    st.db["friends"].pop(uid, None)
    for tid, t in list(st.db["trips"].items()):
        if t["owner"] == uid:
            before = trip_members(t)
            t["deleted"] = True
            st.note_all("trips", tid, before, [], seq)
        elif uid in t["registered"]:
            before = trip_members(t)
            t["registered"].remove(uid)
            st.note_all("trips", tid, before, trip_members(t), seq)
    for kind in ("activities", "collections", "features"):
        for rid in [k for k, v in st.db[kind].items() if v["owner"] == uid]:
            del st.db[kind][rid]
    for key in [k for k, v in st.db["requests"].items() if uid in (v["from"], v["to"])]:
        del st.db["requests"][key]
    for nid in [k for k, v in st.db["notifications"].items() if v["owner"] == uid]:
        del st.db["notifications"][nid]
    for entries in st.db["entries"].values():
        entries.pop(uid, None)
    for members in st.db["group_members"].values():
        members.pop(uid, None)
    family_release(st, u)
    st.db["beacons"].pop(uid, None)
    st.db["changes"].pop(uid, None)
    for h in [h for h, v in st.db["tokens"].items() if v == uid]:
        del st.db["tokens"][h]
    st.db["emails"].pop(u["email"].lower(), None)
    del st.db["users"][uid]
    return ok()


@route("POST", "/account/changePassword")
def change_password(req):
    password = field(req.body, "password")
    current = field(req.body, "current_password", label="current password")
    need(req.st.check_password(req.user, current), 422, "The password is incorrect.",
         {"current_password": ["The password is incorrect."]})
    need(len(password) >= 6, 422, "The password must be at least 6 characters.",
         {"password": ["The password must be at least 6 characters."]})
    req.st.set_password(req.user, password)
    return ok()


@route("PUT", "/account/requestAvatarUploadEndpoint")
def avatar_endpoint(req):
    key = new_upload(req.st, req.user["id"], "avatar")
    return ok({"uploadEndpoint": "%s/uploads/%s/avatar.jpg" % (req.root, key)})


@route("POST", "/account/registerDevice")
def register_device(req):
    b = req.body
    token = field(b, "token")
    devices = [d for d in req.user.setdefault("devices", []) if d["token"] != token]
    devices.append({"token": token, "timezoneoffset": b.get("timezoneoffset"), "analytics_id": b.get("analytics_id"),
                    "at": now()})
    req.user["devices"] = devices
    return ok()


@route("POST", "/account/setFavoriteResorts")
def set_favorites(req):
    ids = req.body.get("ids") if isinstance(req.body, dict) else None
    need(isinstance(ids, list), 422, "The ids field is required.", {"ids": ["The ids field is required."]})
    req.user["fav_resorts"] = [i for i in ids if isinstance(i, str)]
    return ok()


@route("PATCH", "/account/setInstallDate")
def set_install_date(req):
    first = to_epoch(req.body.get("first_install"))
    need(first is not None, 422, "The first install field is required.", {"first_install": ["The first install field is required."]})
    if req.user.get("first_seen") is None or first < req.user["first_seen"]:
        req.user["first_seen"] = first
    return ok()


def set_flag(req, name):
    enabled = req.body.get("enabled") if isinstance(req.body, dict) else None
    need(isinstance(enabled, bool), 422, "The enabled field is required.", {"enabled": ["The enabled field is required."]})
    req.user[name] = enabled
    return ok({"data": account_json(req.user)})


@route("PATCH", "/account/setSync")
def set_sync(req):
    return set_flag(req, "sync_enabled")


@route("PATCH", "/account/setLocationShare")
def set_location_share(req):
    return set_flag(req, "location_share")


@route("PATCH", "/account/setIkon")
def set_ikon(req):
    b = req.body if isinstance(req.body, dict) else {}
    if not b.get("token"):
        req.user.setdefault("integrations", {})["ikon"] = False
        return ok({"data": account_json(req.user)})
    # The Ikon authorization can't be checked with Ikon, so the connection is refused.
    raise ApiError(401, "Ikon refused the authorization.")


@route("POST", "/account/integrations/(?P<slug>[^/]+)/authorize")
def integration_authorize(req):
    slug = req.params["slug"]
    need(slug in ("strava", "garmin", "ikon", "insta360"), 404, "Unknown integration.")
    state = secrets.token_urlsafe(12)
    return ok({"data": {"url": "%s/oauth/%s/authorize?state=%s" % (req.root, slug, state)}})


@route("GET", "/oauth/(?P<slug>[^/]+)/authorize", auth="none")
def integration_page(req):
    page = "<html><body><h1>Access denied</h1><p>The %s connection was not authorized.</p></body></html>" % req.params["slug"]
    return Reply(403, raw=page.encode(), ctype="text/html; charset=utf-8")


@route("DELETE", "/account/integrations/(?P<slug>[^/]+)")
def integration_disconnect(req):
    slug = req.params["slug"]
    need(slug in ("strava", "garmin", "ikon", "insta360"), 404, "Unknown integration.")
    req.user.setdefault("integrations", {})[slug] = False
    return ok()


@route("POST", "/oauth/token", auth="none")
def ikon_token(req):
    # The OAuth code exchange is refused: no Ikon account stands behind this server.
    return Reply(400, {"error": "invalid_grant", "error_description": "The authorization was refused."})


# --- passes, purchases, vouchers: everything answers unpaid -------------------------

def passes_json(u):
    return {"unused_passes": [], "pass_ranges": list(u.get("pass_ranges", []))}


@route("POST", "/account/activatePass")
def activate_pass(req):
    field(req.body, "product")
    raise ApiError(422, "There is no unused pass to activate.", {"transaction_id": ["There is no unused pass to activate."]})


@route("POST", "/account/revertPassActivation")
def revert_pass(req):
    raise ApiError(422, "There is no pass activation to revert.")


@route("POST", "/account/iapsync")
def iap_sync(req):
    purchase = field(req.body, "android_purchase", label="android purchase")
    req.st.db["purchases"].append({"user": req.user["id"], "purchase": purchase,
                                   "install_only": bool(req.body.get("install_only")), "at": now()})
    return ok(passes_json(req.user))


@route("POST", "/account/ambassadorVoucher")
def ambassador_voucher(req):
    need("ambassador" in req.user.get("flags", []), 403, "Only ambassadors can create vouchers.")
    raise ApiError(422, "No vouchers are left.")


@route("POST", "/account/manageStripe")
def manage_stripe(req):
    raise ApiError(404, "There is no web subscription to manage.")


# A family is a family pass's: its owner (the holder of a current pass that allows family members)
# invites by a link, others join by its code, and the owner removes them or they leave.

def member_json(u):
    return {"id": u["id"], "name": full_name(u), "email": u["email"], "avatar_url": u.get("avatar_url")}


def family_of(st, u):
    # The owner and the family (code, member ids) that u runs or belongs to; (None, None) outside one.
    owner = u if family_range(u) else st.db["users"].get(u.get("family_owner") or "")
    if owner is None:
        return None, None
    return owner, st.db["families"].setdefault(owner["id"], {"code": secrets.token_urlsafe(9), "members": []})


def family_json(st, u):
    owner, fam = family_of(st, u)
    if owner is None:
        return {"owner": None, "members": []}
    members = [st.db["users"][m] for m in fam["members"] if m in st.db["users"]]
    return {"owner": member_json(owner), "members": [member_json(m) for m in members]}


def family_drop(st, owner_id, uid):
    fam = st.db["families"].get(owner_id)
    if fam and uid in fam["members"]:
        fam["members"].remove(uid)
    u = st.db["users"].get(uid)
    if u:
        u.pop("family_owner", None)
        u.pop("family_pass", None)


def family_release(st, u):
    for m in list(st.db["families"].pop(u["id"], {"members": []})["members"]):
        family_drop(st, u["id"], m)
    if u.get("family_owner"):
        family_drop(st, u["family_owner"], u["id"])


def family_by_code(st, code):
    for owner_id, fam in st.db["families"].items():
        if fam["code"] == code and owner_id in st.db["users"]:
            return st.db["users"][owner_id], fam
    raise ApiError(404, "This family invite is not valid.")


def family_join_code(req, code):
    st, u = req.st, req.user
    owner, fam = family_by_code(st, code)
    need(owner["id"] != u["id"], 422, "You can't join your own family.")
    need(not u.get("family_owner") and not family_range(u), 422, "You are already in a family.")
    r = family_range(owner)
    need(r is not None, 403, "This family's pass has ended.")
    need(len(fam["members"]) < r["allows_family"] - 1, 422, "This family is full.")
    fam["members"].append(u["id"])
    u["family_owner"] = owner["id"]
    u["family_pass"] = [{k: v for k, v in r.items() if k != "allows_family"}]
    return ok()


@route("GET", "/account/family")
def family_get(req):
    return ok(family_json(req.st, req.user))


@route("GET", "/account/family/invite")
def family_invite(req):
    need(family_range(req.user), 403, "A family pass is needed to invite family members.")
    _, fam = family_of(req.st, req.user)
    return ok({"url": "%s/app/family/%s/join" % (req.root, fam["code"])})


@route("POST", "/account/family/join")
def family_join(req):
    return family_join_code(req, field(req.body, "id"))


@route("GET", "/(?:app/)?family/(?P<code>[^/]+)/join", auth="optional")
def family_resolve(req):
    owner, _ = family_by_code(req.st, req.params["code"])
    return ok({"data": {"id": owner["id"], "name": "%s's family" % full_name(owner), "thumb_url": owner.get("avatar_url"),
                        "is_owner": bool(req.user and req.user["id"] == owner["id"])},
               "links": {"action": "%s/app/family/%s/join" % (req.root, req.params["code"])}})


@route("POST", "/(?:app/)?family/(?P<code>[^/]+)/join")
def family_join_link(req):
    return family_join_code(req, req.params["code"])


@route("DELETE", "/account/family/leave")
def family_leave(req):
    u = req.user
    need(not family_range(u), 422, "The family's owner can't leave it.")
    need(u.get("family_owner"), 404, "You are not in a family.")
    family_drop(req.st, u["family_owner"], u["id"])
    return ok()


def family_member(req):
    need(family_range(req.user), 403, "A family pass is needed to manage family members.")
    _, fam = family_of(req.st, req.user)
    uid = field(req.body, "id")
    need(uid in fam["members"], 404, "This person is not in your family.")
    return uid


@route("POST", "/account/family/remove")
def family_check_remove(req):
    # Whether the member's family pass has been used: a day recorded since joining.
    uid = family_member(req)
    used = any(a["owner"] == uid and not a.get("deleted") for a in req.st.db["activities"].values())
    return ok({"pass_already_used": used})


@route("DELETE", "/account/family/remove")
def family_remove(req):
    family_drop(req.st, req.user["id"], family_member(req))
    return ok(family_json(req.st, req.user))


@route("(GET|POST)", "/(?:app/)?(?:code/[^/]+|voucher/[^/]+/redeem|pass/[^/]+/claim)", auth="optional")
def vouchers(req):
    raise ApiError(404, "This code is not valid.")


# --- groups ---------------------------------------------------------------------------------

def group_json(st, g, uid):
    return {"id": g["id"], "name": g["name"], "thumb_url": g.get("thumb_url"), "is_owner": False}


@route("GET", "/account/groups")
def groups_get(req):
    st, uid = req.st, req.user["id"]
    groups = [group_json(st, g, uid) for gid, g in st.groups.items() if uid in st.db["group_members"].get(gid, {})]
    return ok({"member_of": groups})


@route("DELETE", "/account/groups/(?P<id>[^/]+)/leave")
def group_leave(req):
    members = req.st.db["group_members"].get(req.params["id"], {})
    need(req.user["id"] in members, 404, "You are not a member of this group.")
    del members[req.user["id"]]
    return ok()


def group_by_code(st, code):
    for g in st.groups.values():
        if g["code"] == code or g["id"] == code:
            return g
    raise ApiError(404, "This group invite is not valid.")


@route("GET", "/app/group/(?P<code>[^/]+)/join", auth="optional")
def group_resolve(req):
    g = group_by_code(req.st, req.params["code"])
    return ok({"data": group_json(req.st, g, req.user and req.user["id"]),
               "links": {"action": "%s/app/group/%s/join" % (req.root, g["code"])}})


@route("POST", "/app/group/(?P<code>[^/]+)/join")
def group_join(req):
    g = group_by_code(req.st, req.params["code"])
    req.st.db["group_members"].setdefault(g["id"], {})[req.user["id"]] = now()
    return ok()


# ---------------------------------------------------------------------------------------------
# Sync: what changed for this account since the token it sends

SYNC_KINDS = ("activities", "trips", "notifications", "events", "mapFeatures", "collections", "friends")


def visible(st, uid, kind, rid):
    if kind == "activities":
        a = st.db["activities"].get(rid)
        return bool(a and a["owner"] == uid and not a.get("deleted"))
    if kind == "trips":
        t = st.db["trips"].get(rid)
        return bool(t and not t.get("deleted") and uid in trip_members(t))
    if kind == "notifications":
        n = st.db["notifications"].get(rid)
        return bool(n and n["owner"] == uid)
    if kind == "events":
        return uid in st.db["entries"].get(rid, {})
    if kind == "mapFeatures":
        f = st.db["features"].get(rid)
        return bool(f and f["owner"] == uid)
    if kind == "collections":
        c = st.db["collections"].get(rid)
        return bool(c and c["owner"] == uid)
    if kind == "friends":
        return st.are_friends(uid, rid)
    return False


def current_ids(st, uid, kind):
    if kind == "activities":
        return [k for k, a in st.db["activities"].items() if a["owner"] == uid and not a.get("deleted")]
    if kind == "trips":
        return [k for k, t in st.db["trips"].items() if not t.get("deleted") and uid in trip_members(t)]
    if kind == "notifications":
        return [k for k, n in st.db["notifications"].items() if n["owner"] == uid]
    if kind == "events":
        return [k for k, e in st.db["entries"].items() if uid in e]
    if kind == "mapFeatures":
        return [k for k, f in st.db["features"].items() if f["owner"] == uid]
    if kind == "collections":
        return [k for k, c in st.db["collections"].items() if c["owner"] == uid]
    if kind == "friends":
        return list(st.friends_of(uid))
    return []


def version_of(st, uid, kind, rid):
    if kind == "activities":
        a = st.db["activities"].get(rid)
    elif kind == "trips":
        a = st.db["trips"].get(rid)
    elif kind == "notifications":
        a = st.db["notifications"].get(rid)
    elif kind == "mapFeatures":
        a = st.db["features"].get(rid)
    elif kind == "collections":
        a = st.db["collections"].get(rid)
    elif kind == "events":
        e = st.db["entries"].get(rid, {}).get(uid)
        return str(e["version"]) if e else "0"
    else:
        since = st.friends_of(uid).get(rid)
        return str(since) if since else "0"
    return str(a["version"]) if a else "0"


@route("GET", "/account/sync")
def sync(req):
    st, uid = req.st, req.user["id"]
    raw = req.q("token")
    try:
        since = int(raw) if raw not in (None, "") else None
    except ValueError:
        since = None
    if since is not None and since > st.db["seq"]:
        since = None
    out = {k: {"created": [], "updated": [], "deleted": []} for k in SYNC_KINDS}
    if since is None:
        for kind in SYNC_KINDS:
            out[kind]["created"] = [{"id": i, "version": version_of(st, uid, kind, i)} for i in current_ids(st, uid, kind)]
    else:
        first = {}
        for seq, kind, rid, op in st.db["changes"].get(uid, []):
            if seq > since and (kind, rid) not in first:
                first[(kind, rid)] = op
        for (kind, rid), op in first.items():
            existed = op != "add"
            entry = {"id": rid, "version": version_of(st, uid, kind, rid)}
            if visible(st, uid, kind, rid):
                out[kind]["updated" if existed else "created"].append(entry)
            elif existed:
                out[kind]["deleted"].append(entry)
    out["token"] = str(st.db["seq"])
    return ok(out)


# ---------------------------------------------------------------------------------------------
# Uploads: endpoints handed out for activity files, map feature geometry and avatars

def new_upload(st, owner, purpose):
    key = secrets.token_urlsafe(18)
    st.db["uploads"][key] = {"owner": owner, "purpose": purpose, "files": {}}
    return key


@route("PUT", "/uploads/(?P<key>[^/]+)/(?P<name>[^/]+)", auth="none")
def upload_put(req):
    slot = req.st.db["uploads"].get(req.params["key"])
    need(slot is not None, 403, "This upload link is not valid.")
    data = req.raw or b""
    if (req.headers.get("Content-Encoding") or "").lower() == "gzip":
        try:
            data = gzip.decompress(data)
        except OSError:
            raise ApiError(400, "The gzip body could not be read.")
    slot["files"][unquote(req.params["name"])] = {
        "type": req.headers.get("Content-Type") or "application/octet-stream",
        "data": base64.b64encode(data).decode("ascii"), "at": now()}
    return ok()


@route("GET", "/uploads/(?P<key>[^/]+)/(?P<name>[^/]+)", auth="none")
def upload_get(req):
    slot = req.st.db["uploads"].get(req.params["key"])
    f = slot and slot["files"].get(unquote(req.params["name"]))
    need(f, 404, "No such file.")
    return Reply(200, raw=base64.b64decode(f["data"]), ctype=f["type"])


def upload_endpoints(req, owner_key, assets):
    need(isinstance(assets, list) and assets, 422, "The assets field is required.", {"assets": ["The assets field is required."]})
    key = new_upload(req.st, req.user["id"], owner_key)
    return ok({"uploadEndpoints": {a: "%s/uploads/%s/%s" % (req.root, key, a) for a in assets if isinstance(a, str)}})


# ---------------------------------------------------------------------------------------------
# Activities

def own_activity(st, uid, aid, allow_friends=False):
    a = st.db["activities"].get(aid)
    need(a is not None, 404, "No query results for activity %s." % aid)
    if a["owner"] != uid and not (allow_friends and st.are_friends(uid, a["owner"])):
        raise ApiError(404 if allow_friends else 403, "This activity belongs to another account.")
    if a.get("deleted"):
        raise ApiError(410, "This activity has been deleted.")
    return a


def validate_activity(b):
    need(isinstance(b, dict), 422, "The activity is missing.")
    for name in ("start", "end"):
        need(to_epoch(b.get(name)) is not None, 422, "The %s field is required." % name,
             {name: ["The %s field is required." % name]})
    need(to_epoch(b["end"]) >= to_epoch(b["start"]), 422, "The end must be after the start.",
         {"end": ["The end must be after the start."]})


def activity_touched(st, a, op):
    seq = st.next_seq()
    a["version"] = seq
    a["updated"] = now()
    a["trip"] = day_trip(st, a)
    st.note(a["owner"], "activities", a["id"], op, seq)
    # Event entries the activity counts for change with it.
    for eid, entries in st.db["entries"].items():
        e = entries.get(a["owner"])
        if e and event_window_has(st, st.events[eid], to_epoch(a["body"].get("start"))):
            e["version"] = seq
            st.note(a["owner"], "events", eid, "mod", seq)


@route("POST", "/activities")
def activity_create(req):
    st, uid, b = req.st, req.user["id"], req.body
    validate_activity(b)
    start, end = to_epoch(b["start"]), to_epoch(b["end"])
    for other in st.db["activities"].values():
        if (other["owner"] == uid and not other.get("deleted") and other["id"] != b.get("id")
                and to_epoch(other["body"].get("start")) == start and to_epoch(other["body"].get("end")) == end):
            # The same day uploaded again under another id: point at the one already kept.
            return ok({"replacement": other["id"], "data": None, "friends": []}, 303)
    aid = b.get("id") or str(uuid.uuid4())
    replacement = None
    existing = st.db["activities"].get(aid)
    if existing and existing["owner"] != uid:
        aid = replacement = str(uuid.uuid4())
        existing = None
    body = {k: v for k, v in b.items() if k != "id"}
    if existing and not existing.get("deleted"):
        existing["body"] = body
        activity_touched(st, existing, "mod")
        a = existing
    else:
        a = {"id": aid, "owner": uid, "body": body, "created": now(), "version": 0}
        st.db["activities"][aid] = a
        activity_touched(st, a, "add")
    data = activity_json(st, a)
    return ok({"replacement": replacement, "data": data, "friends": data["friends"]}, 201)


@route("GET", "/activities/(?P<id>[^/]+)")
def activity_get(req):
    a = own_activity(req.st, req.user["id"], req.params["id"], allow_friends=True)
    return ok(activity_json(req.st, a))


@route("PATCH", "/activities/(?P<id>[^/]+)")
def activity_update(req):
    st, b = req.st, req.body
    a = own_activity(st, req.user["id"], req.params["id"])
    validate_activity(b)
    body = {k: v for k, v in b.items() if k not in ("id", "version")}
    old = {k: v for k, v in a["body"].items() if k != "version"}
    if body == old:
        return Reply(304, raw=b"")
    a["body"] = body
    activity_touched(st, a, "mod")
    data = activity_json(st, a)
    return ok({"data": data, "friends": data["friends"]})


@route("DELETE", "/activities/(?P<id>[^/]+)")
def activity_delete(req):
    st = req.st
    a = own_activity(st, req.user["id"], req.params["id"])
    a["deleted"] = True
    activity_touched(st, a, "del")
    return ok()


@route("PUT", "/activities/requestUploadEndpoints")
def activity_upload_endpoints(req):
    b = req.body
    aid = field(b, "activityId", label="activity id")
    a = req.st.db["activities"].get(aid)
    need(a is None or a["owner"] == req.user["id"], 403, "This activity belongs to another account.")
    return upload_endpoints(req, "activity:" + aid, b.get("assets"))


@route("POST", "/activities/(?P<id>[^/]+)/uploadToStrava")
def activity_strava(req):
    own_activity(req.st, req.user["id"], req.params["id"])
    need(req.user.get("integrations", {}).get("strava"), 422, "Strava is not connected to this account.")
    return ok()


# ---------------------------------------------------------------------------------------------
# Trips

def trip_members(t):
    return [t["owner"]] + [u for u in t["registered"] if u != t["owner"]]


def day_trip(st, a):
    """The trip of the day's owner whose dates (start..end in its time zone) hold the day's date. The end is
    exclusive (the app sends the midnight after the trip's last day): its last date is that of the instant before it."""
    for t in st.db["trips"].values():
        b, off = t["body"], offset_seconds(t["body"].get("timezone_offset"))
        if (not t.get("deleted") and a["owner"] in trip_members(t)
                and local_date(to_epoch(b.get("start")), off) <= activity_day(a) <= local_date(to_epoch(b.get("end")) - 1, off)):
            return t["id"]
    return None


def trip_json(req, t, viewer):
    st = req.st
    b = t["body"]
    return {
        "id": t["id"], "name": b.get("name"), "start": b.get("start"), "end": b.get("end"),
        "version": str(t["version"]), "timezone_offset": b.get("timezone_offset"), "owner": t["owner"],
        "role": "owner" if viewer == t["owner"] else "member",
        "inviteURL": "%s/app/trip/%s/join" % (req.root, t["invite"]),
        "registered": list(t["registered"]),
        "destinations": [{"resortID": d.get("resortID"), "coordinate": d.get("coordinate"), "start": d.get("start"),
                          "end": d.get("end")} for d in b.get("destinations") or []],
        "friends": [online_friend(st, st.user(u)) for u in trip_members(t) if u != viewer and st.user(u)],
    }


def get_trip(st, uid, tid, owner_only=False):
    t = st.db["trips"].get(tid)
    need(t is not None and not t.get("deleted"), 404, "No query results for trip %s." % tid)
    need(uid in trip_members(t), 404, "No query results for trip %s." % tid)
    if owner_only:
        need(t["owner"] == uid, 403, "Only the trip's owner can change it.")
    return t


def validate_trip(b):
    need(isinstance(b, dict), 422, "The trip is missing.")
    field(b, "name")
    for name in ("start", "end"):
        need(to_epoch(b.get(name)) is not None, 422, "The %s field is required." % name,
             {name: ["The %s field is required." % name]})
    need(to_epoch(b["end"]) >= to_epoch(b["start"]), 422, "The end must be after the start.",
         {"end": ["The end must be after the start."]})


def add_to_trip(st, t, owner, ids):
    added = []
    for u in ids:
        need(isinstance(u, str) and st.user(u), 422, "The user %s does not exist." % u, {"user_ids": ["Unknown user."]})
        need(st.are_friends(owner, u), 422, "Only friends can be added to a trip.", {"user_ids": ["Only friends can be added to a trip."]})
        if u != t["owner"] and u not in t["registered"]:
            t["registered"].append(u)
            added.append(u)
    return added


def trip_changed(st, t, before, seq=None):
    seq = seq or st.next_seq()
    t["version"] = seq
    st.note_all("trips", t["id"], before, [] if t.get("deleted") else trip_members(t), seq)
    # Its members' days that it now holds or no longer holds change with it.
    members = set(before) | set(trip_members(t))
    for a in list(st.db["activities"].values()):
        if a["owner"] in members and not a.get("deleted") and a.get("trip") != day_trip(st, a):
            activity_touched(st, a, "mod")
    return seq


def invite_to_trip(st, t, added):
    owner = st.user(t["owner"])
    for u in added:
        notify(st, u, "trip_invite", "Trip invite", "%s added you to %s." % (full_name(owner), t["body"].get("name")),
               [("view", "View trip", "deeplink", True, "slopes://app/trip/%s" % t["id"])], "trip", t["id"])


@route("POST", "/trips")
def trip_create(req):
    st, uid, b = req.st, req.user["id"], req.body
    validate_trip(b)
    tid = b.get("id") or str(uuid.uuid4())
    replacement = None
    if tid in st.db["trips"]:
        existing = st.db["trips"][tid]
        if existing["owner"] != uid:
            tid = replacement = str(uuid.uuid4())
        else:
            raise ApiError(409, "This trip exists already.")
    t = {"id": tid, "owner": uid, "registered": [], "invite": secrets.token_urlsafe(9), "version": 0,
         "body": {k: v for k, v in b.items() if k not in ("id", "version", "registered")}}
    added = add_to_trip(st, t, uid, b.get("registered") or [])
    st.db["trips"][tid] = t
    trip_changed(st, t, [])
    invite_to_trip(st, t, added)
    data = trip_json(req, t, uid)
    return ok({"replacement": replacement, "data": data, "friends": data["friends"]}, 201)


@route("GET", "/trips/(?P<id>[^/]+)")
def trip_get(req):
    return ok({"data": trip_json(req, get_trip(req.st, req.user["id"], req.params["id"]), req.user["id"])})


@route("PATCH", "/trips/(?P<id>[^/]+)")
def trip_update(req):
    st, uid, b = req.st, req.user["id"], req.body
    t = get_trip(st, uid, req.params["id"], owner_only=True)
    validate_trip(b)
    before = trip_members(t)
    wanted = [u for u in (b.get("registered") or t["registered"]) if u != uid]
    added = add_to_trip(st, t, uid, [u for u in wanted if u not in t["registered"]])
    t["registered"] = [u for u in t["registered"] if u in wanted]
    t["body"] = {k: v for k, v in b.items() if k not in ("id", "version", "registered")}
    trip_changed(st, t, before)
    invite_to_trip(st, t, added)
    data = trip_json(req, t, uid)
    return ok({"data": data, "friends": data["friends"]})


@route("DELETE", "/trips/(?P<id>[^/]+)")
def trip_delete(req):
    st = req.st
    t = get_trip(st, req.user["id"], req.params["id"], owner_only=True)
    before = trip_members(t)
    t["deleted"] = True
    trip_changed(st, t, before)
    return ok()


@route("DELETE", "/trips/(?P<id>[^/]+)/leave")
def trip_leave(req):
    st, uid = req.st, req.user["id"]
    t = get_trip(st, uid, req.params["id"])
    need(t["owner"] != uid, 422, "The owner can't leave the trip; delete it instead.")
    before = trip_members(t)
    t["registered"].remove(uid)
    trip_changed(st, t, before)
    return ok()


@route("POST", "/trips/(?P<id>[^/]+)/registered")
def trip_add(req):
    st, uid = req.st, req.user["id"]
    t = get_trip(st, uid, req.params["id"], owner_only=True)
    ids = req.body.get("user_ids") if isinstance(req.body, dict) else None
    need(isinstance(ids, list) and ids, 422, "The user ids field is required.", {"user_ids": ["The user ids field is required."]})
    before = trip_members(t)
    added = add_to_trip(st, t, uid, ids)
    trip_changed(st, t, before)
    invite_to_trip(st, t, added)
    data = trip_json(req, t, uid)
    return ok({"data": data, "friends": data["friends"]})


@route("DELETE", "/trips/(?P<id>[^/]+)/registered")
def trip_remove(req):
    st, uid = req.st, req.user["id"]
    t = get_trip(st, uid, req.params["id"], owner_only=True)
    ids = req.body.get("user_ids") if isinstance(req.body, dict) else None
    need(isinstance(ids, list) and ids, 422, "The user ids field is required.", {"user_ids": ["The user ids field is required."]})
    before = trip_members(t)
    t["registered"] = [u for u in t["registered"] if u not in ids]
    trip_changed(st, t, before)
    data = trip_json(req, t, uid)
    return ok({"data": data, "friends": data["friends"]})


def trip_by_code(st, code):
    for t in st.db["trips"].values():
        if (t["invite"] == code or t["id"] == code) and not t.get("deleted"):
            return t
    raise ApiError(404, "This trip invite is not valid.")


@route("GET", "/app/trip/(?P<code>[^/]+?)(?:/join)?", auth="optional")
@route("GET", "/trip/(?P<code>[^/]+?)(?:/join)?", auth="optional")
def trip_invite(req):
    st = req.st
    t = trip_by_code(st, req.params["code"])
    viewer = req.user["id"] if req.user else None
    return ok({"data": trip_json(req, t, viewer), "links": {"action": "%s/app/trip/%s/join" % (req.root, t["invite"])}})


@route("POST", "/app/trip/(?P<code>[^/]+?)(?:/join)?")
@route("POST", "/trip/(?P<code>[^/]+?)(?:/join)?")
def trip_join(req):
    st, uid = req.st, req.user["id"]
    t = trip_by_code(st, req.params["code"])
    if uid not in trip_members(t):
        before = trip_members(t)
        t["registered"].append(uid)
        trip_changed(st, t, before)
    return ok()


# ---------------------------------------------------------------------------------------------
# Friends, friend requests and their notifications

def befriend(st, a, b):
    seq = st.next_seq()
    st.db["friends"].setdefault(a, {})[b] = seq
    st.db["friends"].setdefault(b, {})[a] = seq
    st.note(a, "friends", b, "add", seq)
    st.note(b, "friends", a, "add", seq)
    for key in ("%s>%s" % (a, b), "%s>%s" % (b, a)):
        r = st.db["requests"].pop(key, None)
        if r and r.get("notification") in st.db["notifications"]:
            close_notification(st, st.db["notifications"][r["notification"]])


def friends_json(st, uid):
    return {"friends": [online_friend(st, st.user(f)) for f in st.friends_of(uid) if st.user(f)]}


@route("GET", "/account/friends")
def friends_get(req):
    return ok(friends_json(req.st, req.user["id"]))


@route("GET", "/account/friends/(?P<id>[^/]+)")
def friend_get(req):
    st = req.st
    need(st.are_friends(req.user["id"], req.params["id"]), 404, "This person is not your friend.")
    return ok({"data": online_friend(st, st.user(req.params["id"]))})


@route("POST", "/account/friends/(?P<id>[^/]+)/request")
def friend_request(req):
    st, me, other = req.st, req.user["id"], req.params["id"]
    need(other != me, 422, "You can't send a friend request to yourself.")
    target = st.user(other)
    need(target, 404, "No account has this id.")
    if st.are_friends(me, other):
        return ok({"status": "friends", "friends": friends_json(st, me)["friends"]})
    if "%s>%s" % (other, me) in st.db["requests"]:
        befriend(st, me, other)
        notify(st, other, "friend_accepted", "Friend request accepted",
               "%s accepted your friend request." % full_name(req.user), [], "user", me)
        return ok({"status": "accepted", "friends": friends_json(st, me)["friends"]})
    key = "%s>%s" % (me, other)
    if key not in st.db["requests"]:
        n = notify(st, other, "friend_request", "Friend request", "%s wants to be your friend." % full_name(req.user),
                   [("accept", "Accept", "api", True), ("decline", "Decline", "api", False)], "user", me)
        st.db["requests"][key] = {"from": me, "to": other, "at": now(), "notification": n["id"]}
    return ok({"status": "requested", "friends": None})


@route("DELETE", "/account/friends/remove")
def friend_remove(req):
    st, me = req.st, req.user["id"]
    other = field(req.body, "id")
    need(st.are_friends(me, other), 404, "This person is not your friend.")
    seq = st.next_seq()
    st.db["friends"][me].pop(other, None)
    st.db["friends"].get(other, {}).pop(me, None)
    st.note(me, "friends", other, "del", seq)
    st.note(other, "friends", me, "del", seq)
    return ok(friends_json(st, me))


@route("GET", "/app/addFriend/(?P<id>[^/]+)", auth="optional")
def friend_invite(req):
    st = req.st
    u = st.user(req.params["id"])
    need(u, 404, "This friend invite is not valid.")
    return ok({"data": online_friend(st, u), "links": {"action": "%s/app/addFriend/%s" % (req.root, u["id"])}})


@route("POST", "/app/addFriend/(?P<id>[^/]+)")
def friend_accept_link(req):
    st, me, other = req.st, req.user["id"], req.params["id"]
    need(st.user(other), 404, "This friend invite is not valid.")
    need(other != me, 422, "This is your own invite link.")
    if not st.are_friends(me, other):
        befriend(st, me, other)
        notify(st, other, "friend_accepted", "New friend", "%s accepted your invite." % full_name(req.user), [], "user", me)
    return ok(friends_json(st, me))


# ---------------------------------------------------------------------------------------------
# Notifications

def notify(st, uid, ntype, title, body, actions, subject_type=None, subject_id=None):
    nid = str(uuid.uuid4())
    seq = st.next_seq()
    n = {"id": nid, "owner": uid, "type": ntype, "title": title, "body": body, "read": False, "read_at": None,
         "created_at": now(), "updated_at": now(), "version": seq, "actions": [], "subject_type": subject_type,
         "subject_id": subject_id, "image_url": None}
    for name, label, kind, default, *link in actions:
        n["actions"].append({"name": name, "label": label, "kind": kind, "is_default": default, "link": (link or [None])[0]})
    st.db["notifications"][nid] = n
    st.note(uid, "notifications", nid, "add", seq)
    return n


def close_notification(st, n):
    seq = st.next_seq()
    n.update({"actions": [], "read": True, "read_at": n.get("read_at") or now(), "updated_at": now(), "version": seq})
    st.note(n["owner"], "notifications", n["id"], "mod", seq)


def notification_json(req, n):
    return {
        "id": n["id"], "type": n["type"], "title": n["title"], "body": n["body"], "read": n["read"],
        "read_at": iso(n["read_at"]), "created_at": iso(n["created_at"]), "updated_at": iso(n["updated_at"]),
        "version": str(n["version"]),
        "actions": [dict({k: v for k, v in a.items() if k != "link"}, url=a.get("link") or "%s/notifications/%s/actions/%s" % (req.api, n["id"], a["name"]))
                    for a in n["actions"]],
        "subject_type": n["subject_type"], "subject_id": n["subject_id"], "image_url": n["image_url"],
    }


def own_notification(req):
    n = req.st.db["notifications"].get(req.params["id"])
    need(n and n["owner"] == req.user["id"], 404, "No query results for notification %s." % req.params["id"])
    return n


@route("GET", "/notifications/(?P<id>[^/]+)")
def notification_get(req):
    return ok({"data": notification_json(req, own_notification(req))})


@route("PATCH", "/notifications/(?P<id>[^/]+)")
def notification_read(req):
    st = req.st
    n = own_notification(req)
    read_at = to_epoch(req.body.get("read_at") if isinstance(req.body, dict) else None)
    need(read_at is not None, 422, "The read at field is required.", {"read_at": ["The read at field is required."]})
    seq = st.next_seq()
    n.update({"read": True, "read_at": read_at, "updated_at": now(), "version": seq})
    st.note(n["owner"], "notifications", n["id"], "mod", seq)
    return ok({"data": notification_json(req, n)})


@route("DELETE", "/notifications/(?P<id>[^/]+)")
def notification_delete(req):
    st = req.st
    n = own_notification(req)
    del st.db["notifications"][n["id"]]
    st.note(n["owner"], "notifications", n["id"], "del", st.next_seq())
    return ok()


@route("POST", "/notifications/(?P<id>[^/]+)/actions/(?P<action>[^/]+)")
def notification_action(req):
    st = req.st
    n = own_notification(req)
    action = req.params["action"]
    need(any(a["name"] == action for a in n["actions"]), 422, "This action is no longer available.")
    if n["type"] == "friend_request":
        key = "%s>%s" % (n["subject_id"], n["owner"])
        need(key in st.db["requests"], 422, "This friend request is no longer open.")
        if action == "accept":
            befriend(st, n["owner"], n["subject_id"])
            notify(st, n["subject_id"], "friend_accepted", "Friend request accepted",
                   "%s accepted your friend request." % full_name(req.user), [], "user", n["owner"])
        else:
            del st.db["requests"][key]
    close_notification(st, n)
    return ok()


# ---------------------------------------------------------------------------------------------
# User library: collections and map features

def library_item(st, kind, uid, rid):
    item = st.db[kind].get(rid)
    need(item is not None, 404, "No query results for %s." % rid)
    need(item["owner"] == uid, 403, "This item belongs to another account.")
    return item


def collection_json(st, c):
    b = c["body"]
    return {"id": c["id"], "name": b.get("name"), "notes": b.get("notes"), "hidden": bool(b.get("hidden")),
            "created_at": iso(to_epoch(b.get("created_at")) or c["created"]), "updated_at": iso(c["updated"]),
            "version": str(c["version"]), "owner": c["owner"], "features": list(b.get("features") or []), "role": "owner"}


def feature_json(st, f):
    b = dict(f["body"])
    b.update({"id": f["id"], "hidden": bool(b.get("hidden")),
              "created_at": iso(to_epoch(b.get("created_at")) or f["created"]), "updated_at": iso(f["updated"]),
              "version": str(f["version"]), "owner": f["owner"], "geometry_version": f.get("geometry_version"),
              "collections": [c["id"] for c in st.db["collections"].values()
                              if c["owner"] == f["owner"] and f["id"] in (c["body"].get("features") or [])],
              "role": "owner"})
    return b


def library_touched(st, kind, sync_kind, item, op):
    seq = st.next_seq()
    item["version"] = seq
    item["updated"] = now()
    st.note(item["owner"], sync_kind, item["id"], op, seq)


def save_library(req, kind, sync_kind, rid, required):
    st, uid, b = req.st, req.user["id"], req.body
    need(isinstance(b, dict), 422, "The body is missing.")
    for name in required:
        field(b, name)
    body = {k: v for k, v in b.items() if k not in ("id", "version")}
    if rid is None:
        rid = b.get("id") or str(uuid.uuid4())
        need(rid not in st.db[kind] or st.db[kind][rid]["owner"] == uid, 409, "This id is taken.")
    item = st.db[kind].get(rid)
    if item is None:
        item = {"id": rid, "owner": uid, "created": now(), "version": 0, "body": body}
        st.db[kind][rid] = item
        library_touched(st, kind, sync_kind, item, "add")
    else:
        need(item["owner"] == uid, 403, "This item belongs to another account.")
        old_url = item["body"].get("asset_geometry_url")
        item["body"] = body
        if kind == "features" and body.get("asset_geometry_url") != old_url:
            item["geometry_version"] = (item.get("geometry_version") or 0) + 1
        library_touched(st, kind, sync_kind, item, "mod")
    if kind == "features" and item.get("geometry_version") is None and body.get("asset_geometry_url"):
        item["geometry_version"] = 1
    if kind == "collections":
        for fid in body.get("features") or []:
            f = st.db["features"].get(fid)
            if f and f["owner"] == uid:
                library_touched(st, "features", "mapFeatures", f, "mod")
    return item


@route("POST", "/collections")
def collection_create(req):
    return ok({"data": collection_json(req.st, save_library(req, "collections", "collections", None, ("name",)))}, 201)


@route("GET", "/collections/(?P<id>[^/]+)")
def collection_get(req):
    return ok({"data": collection_json(req.st, library_item(req.st, "collections", req.user["id"], req.params["id"]))})


@route("PATCH", "/collections/(?P<id>[^/]+)")
def collection_update(req):
    library_item(req.st, "collections", req.user["id"], req.params["id"])
    return ok({"data": collection_json(req.st, save_library(req, "collections", "collections", req.params["id"], ("name",)))})


@route("DELETE", "/collections/(?P<id>[^/]+)")
def collection_delete(req):
    st = req.st
    c = library_item(st, "collections", req.user["id"], req.params["id"])
    del st.db["collections"][c["id"]]
    st.note(c["owner"], "collections", c["id"], "del", st.next_seq())
    return ok()


@route("POST", "/mapFeatures")
def feature_create(req):
    return ok({"data": feature_json(req.st, save_library(req, "features", "mapFeatures", None, ("name", "type")))}, 201)


@route("PUT", "/mapFeatures/requestUploadEndpoints")
def feature_upload_endpoints(req):
    fid = field(req.body, "mapFeatureId", label="map feature id")
    f = req.st.db["features"].get(fid)
    need(f is None or f["owner"] == req.user["id"], 403, "This item belongs to another account.")
    return upload_endpoints(req, "feature:" + fid, req.body.get("assets"))


@route("GET", "/mapFeatures/(?P<id>[^/]+)")
def feature_get(req):
    return ok({"data": feature_json(req.st, library_item(req.st, "features", req.user["id"], req.params["id"]))})


@route("PATCH", "/mapFeatures/(?P<id>[^/]+)")
def feature_update(req):
    library_item(req.st, "features", req.user["id"], req.params["id"])
    return ok({"data": feature_json(req.st, save_library(req, "features", "mapFeatures", req.params["id"], ("name", "type")))})


@route("DELETE", "/mapFeatures/(?P<id>[^/]+)")
def feature_delete(req):
    st = req.st
    f = library_item(st, "features", req.user["id"], req.params["id"])
    del st.db["features"][f["id"]]
    st.note(f["owner"], "mapFeatures", f["id"], "del", st.next_seq())
    return ok()


# ---------------------------------------------------------------------------------------------
# Friend stats: computed from the activities kept here

def user_activities(st, uid):
    return [a for a in st.db["activities"].values() if a["owner"] == uid and not a.get("deleted")]


def activity_day(a):
    return local_date(to_epoch(a["body"].get("start")) or 0, offset_seconds(a["body"].get("timezone_offset")))


def stat_json(uid, acts):
    days = {}
    runs = 0
    run_time = 0.0
    top = 0.0
    for a in acts:
        b = a["body"]
        d = activity_day(a)
        day = days.setdefault(d, [0.0, 0.0])
        day[0] += num(b.get("vertical"))
        day[1] += num(b.get("distance"))
        top = max(top, num(b.get("top_speed")))
        for action in b.get("actions") or []:
            if is_run(action):
                runs += 1
                run_time += num(action.get("duration"))
    return {"id": uid, "runs": runs, "timeOnRuns": run_time, "days": len(days),
            "totalVertical": sum(v[0] for v in days.values()), "totalDistance": sum(v[1] for v in days.values()),
            "maxDailyVertical": max([v[0] for v in days.values()] or [0.0]),
            "maxDailyDistance": max([v[1] for v in days.values()] or [0.0]), "topSpeed": top}


def visits_json(st, acts):
    counts = {}
    for a in acts:
        for rid in a["body"].get("resort_ids") or []:
            if rid in st.resorts:
                counts.setdefault(rid, set()).add((a["owner"], activity_day(a)))
    return [{"id": rid, "lat": st.resorts[rid]["coordinate"]["lat"], "lon": st.resorts[rid]["coordinate"]["lon"],
             "count": len(v)} for rid, v in counts.items()]


def stats_response(req, keep, with_locations=False, with_visits=False, members=None):
    st, me = req.st, req.user
    people = [me["id"]] + [f for f in st.friends_of(me["id"]) if st.user(f)]
    if members is not None:
        people = [p for p in people if p in members]
    stats, friends, locations, all_acts = [], [], [], []
    for uid in people:
        acts = [a for a in user_activities(st, uid) if keep(a)]
        if not acts and uid != me["id"]:
            continue
        stats.append(stat_json(uid, acts))
        all_acts += acts
        # Every person with a stat is listed, the user too: the app reads each stat's person from here.
        friends.append(online_friend(st, st.user(uid)))
        if uid != me["id"]:
            if with_locations:
                unlocked = has_premium(me)
                logs = []
                if unlocked:
                    for a in acts:
                        url = a["body"].get("asset_cleanlog_url") or a["body"].get("asset_rawlog_url")
                        if url:
                            logs.append({"url": url, "start": int(to_epoch(a["body"]["start"])), "activity": activity_json(st, a)})
                locations.append({"id": uid, "locationLogs": logs, "unlocked": unlocked})
    out = {"stats": stats, "friends": friends}
    if with_locations:
        out["locationData"] = locations
    if with_visits:
        out["visits"] = visits_json(st, all_acts)
    return ok(out)


@route("GET", "/friends/data/activity/(?P<id>[^/]+)")
def stats_activity(req):
    a = own_activity(req.st, req.user["id"], req.params["id"], allow_friends=True)
    day = activity_day(a)
    return stats_response(req, lambda x: activity_day(x) == day, with_locations=True)


@route("GET", "/friends/data/trip/(?P<id>[^/]+)")
def stats_trip(req):
    t = get_trip(req.st, req.user["id"], req.params["id"])
    start, end = to_epoch(t["body"]["start"]), to_epoch(t["body"]["end"])
    end = end + 86400 if end == start else end
    return stats_response(req, lambda a: start <= (to_epoch(a["body"].get("start")) or 0) < end,
                          with_locations=True, members=trip_members(t))


@route("GET", "/friends/data/resort/(?P<id>[^/]+)")
def stats_resort(req):
    st, me, rid = req.st, req.user["id"], req.params["id"]
    who = [f for f in st.friends_of(me) if st.user(f)
           and any(rid in (a["body"].get("resort_ids") or []) for a in user_activities(st, f))]
    return ok({"friends": [online_friend(st, st.user(f)) for f in who]})


@route("GET", "/friends/data/month/(?P<year>\\d{4})(?P<month>\\d{1,2})")
def stats_month(req):
    y, m = int(req.params["year"]), int(req.params["month"])
    need(1 <= m <= 12, 404, "There is no such month.")
    return stats_response(req, lambda a: (activity_day(a).year, activity_day(a).month) == (y, m), with_visits=True)


@route("GET", "/friends/data/year/(?P<year>\\d{4})")
def stats_year(req):
    y = int(req.params["year"])
    return stats_response(req, lambda a: activity_day(a).year == y, with_visits=True)


@route("GET", "/friends/data/season/(?P<year>\\d{4})(?P<hemisphere>[NSns])")
def stats_season(req):
    y = int(req.params["year"])
    # A northern season runs from 1 October, a southern one from 1 April, for one year.
    first = date(y, 10, 1) if req.params["hemisphere"].upper() == "N" else date(y, 4, 1)
    last = date(first.year + 1, first.month, 1)
    return stats_response(req, lambda a: first <= activity_day(a) < last, with_visits=True)


# ---------------------------------------------------------------------------------------------
# Live location sharing (beacon) and SOS

def location_json(st, uid, b):
    body = b["body"]
    return {"coordinate": {"lat": body.get("lat"), "lon": body.get("lon")}, "ele": num(body.get("ele")),
            "seenAt": iso(b["seen"]), "heading": body.get("heading"), "state": body.get("state"), "id": uid}


def beacon_answer(st, me):
    locations, friends = [], []
    for f in st.friends_of(me):
        b = st.db["beacons"].get(f)
        # A friend whose account keeps its location private (the manage friends switch) is left out.
        if b and b["body"].get("allow_friends") and now() - b["seen"] <= BEACON_MAX_AGE and st.user(f) and st.user(f).get("location_share") is not False:
            locations.append(location_json(st, f, b))
            friends.append(online_friend(st, st.user(f)))
    return ok({"locations": locations, "friends": friends})


@route("GET", "/beacon/poll")
def beacon_poll(req):
    return beacon_answer(req.st, req.user["id"])


@route("POST", "/beacon/track")
def beacon_track(req):
    b = req.body
    need(isinstance(b, dict) and isinstance(b.get("lat"), (int, float)) and isinstance(b.get("lon"), (int, float)),
         422, "The location is missing.", {"lat": ["The lat field is required."]})
    req.st.db["beacons"][req.user["id"]] = {"body": b, "seen": to_epoch(b.get("time")) or now()}
    return beacon_answer(req.st, req.user["id"])


@route("DELETE", "/beacon/clear")
def beacon_clear(req):
    req.st.db["beacons"].pop(req.user["id"], None)
    return ok()


@route("POST", "/sos/beacon", auth="optional")
def sos_beacon(req):
    st, b = req.st, req.body
    need(isinstance(b, dict) and isinstance(b.get("lat"), (int, float)) and isinstance(b.get("lon"), (int, float)),
         422, "The location is missing.", {"lat": ["The lat field is required."]})
    field(b, "sharer_key", label="sharer key")
    sid = b.get("request_id") or str(uuid.uuid4())
    rec = st.db["sos"].setdefault(sid, {"code": b.get("code") or "%06d" % secrets.randbelow(1000000), "points": [],
                                        "user": req.user and req.user["id"]})
    rec["points"].append({"body": b, "at": now()})
    return ok({"poll_url": "%s/sos/status/%s" % (req.api, sid), "code": rec["code"]})


@route("GET", "/sos/status/(?P<id>[^/]+)", auth="optional")
def sos_status(req):
    rec = req.st.db["sos"].get(req.params["id"])
    return ok({"stored": bool(rec and rec["points"])})


@route("POST", "/timezone", auth="optional")
def time_zone(req):
    b = req.body
    need(isinstance(b, dict) and isinstance(b.get("lat"), (int, float)) and isinstance(b.get("lon"), (int, float)),
         422, "The location is missing.", {"lat": ["The lat field is required."]})
    # Offset in whole hours from the nearest resort's zone within 300 km, else from the longitude.
    best = None
    for r in req.st.resorts.values():
        d = haversine(b["lat"], b["lon"], r["coordinate"]["lat"], r["coordinate"]["lon"])
        if d <= 300000 and (best is None or d < best[0]):
            best = (d, r)
    hours = round(best[1]["utc_offset_seconds"] / 3600) if best else int(round(b["lon"] / 15.0))
    return ok({"offset": max(-12, min(14, hours))})


@route("POST", "/track", auth="optional")
def analytics_track(req):
    events = req.body.get("events") if isinstance(req.body, dict) else None
    need(isinstance(events, list), 422, "The events field is required.", {"events": ["The events field is required."]})
    for e in events:
        req.st.db["analytics"].append({"user": req.user and req.user["id"], "event": e, "at": now()})
    return ok()


# ---------------------------------------------------------------------------------------------
# Events: defined in data.json, entries and progress from the activities kept here

def event_times(st, e):
    base = datetime.fromtimestamp(st.started, timezone.utc).replace(hour=0, minute=0, second=0, microsecond=0)
    starts = base + timedelta(days=e["starts_offset_days"])
    ends = base + timedelta(days=e["ends_offset_days"])
    cutoff = base + timedelta(days=e.get("join_cutoff_offset_days", e["ends_offset_days"]))
    return starts, ends, cutoff


def event_window_has(st, e, t):
    if t is None:
        return False
    starts, ends, _ = event_times(st, e)
    return starts.timestamp() <= t < ends.timestamp()


def event_by_key(st, key):
    for e in st.events.values():
        if e["id"] == key or e["slug"] == key:
            return e
    raise ApiError(404, "No event %s." % key)


def event_acts(st, e, uid):
    acts = [a for a in user_activities(st, uid) if event_window_has(st, e, to_epoch(a["body"].get("start")))]
    if e.get("sport_scope"):
        acts = [a for a in acts if a["body"].get("sport_type") in e["sport_scope"]]
    if e.get("equipment_scope"):
        acts = [a for a in acts if a["body"].get("equipment_type") in e["equipment_scope"]]
    return acts


def event_progress(st, e, uid):
    acts = event_acts(st, e, uid)
    metric = e["goal"]["metric"]
    if metric == "days":
        value = float(len({activity_day(a) for a in acts}))
    elif metric == "runs":
        value = float(sum(1 for a in acts for x in a["body"].get("actions") or [] if is_run(x)))
    else:
        value = sum(num(a["body"].get(metric)) for a in acts)
    return value, acts


def event_board(st, e):
    rows = []
    for uid, entry in st.db["entries"].get(e["id"], {}).items():
        if st.user(uid):
            value, acts = event_progress(st, e, uid)
            rows.append((value, uid, entry, acts))
    rows.sort(key=lambda r: (-r[0], r[2]["joined_at"]))
    return rows


def event_json(req, e):
    st = req.st
    starts, ends, cutoff = event_times(st, e)
    fmt = "%Y-%m-%dT%H:%M:%S"
    rows = event_board(st, e)
    total = sum(r[0] for r in rows)
    target = e["goal"]["target"]
    out = {
        "id": e["id"], "title": e["title"], "slug": e["slug"], "starts": starts.strftime(fmt), "ends": ends.strftime(fmt),
        "use_local_timezone": e["use_local_timezone"], "logo_url": None, "header_url": None, "prizes": e.get("prizes"),
        "is_private": e["is_private"], "website_url": e.get("website_url"), "description": e.get("description"),
        "rules": e.get("rules"), "additional_info": e.get("additional_info"), "can_share": e["can_share"],
        "event_url": "%s/app/event/%s" % (req.root, e["slug"]), "event_type": e["event_type"],
        "sport_scope": e.get("sport_scope", []), "equipment_scope": e.get("equipment_scope", []),
        "location_sharing_enabled": e["location_sharing_enabled"], "goal": e["goal"],
        "group_progress": (total / target) if e["goal"]["is_group_goal"] and target else None,
        "participant_count": len(rows), "join_cutoff": iso(cutoff.timestamp()), "last_refresh": iso(now()),
        "next_refresh": iso(now() + 900), "display": e["display"], "version": str(st.db["seq"]),
    }
    if req.user:
        uid = req.user["id"]
        joined = uid in st.db["entries"].get(e["id"], {})
        open_ = now() < cutoff.timestamp() and now() < ends.timestamp()
        reason = None if joined or open_ else "closed"
        out["eligibility"] = {"can_join": open_ and not joined, "joined": joined, "reason": reason,
                              "message": "Joining this event has closed." if reason else None}
        if joined:
            entry = st.db["entries"][e["id"]][uid]
            rank = next(i for i, r in enumerate(rows, 1) if r[1] == uid)
            value, acts = event_progress(st, e, uid)
            firsts = sorted(to_epoch(a["body"]["start"]) for a in acts)
            out["user"] = {"progress": value, "rank": rank, "activity_count": len(acts),
                           "first_qualifying_activity_at": iso(firsts[0]) if firsts else None,
                           "completed_at": iso(now()) if value >= target and not e["goal"]["is_group_goal"] else None,
                           "share_location": entry["share_location"],
                           "has_new_activity": any((a.get("updated") or 0) > entry.get("seen", 0) for a in acts)}
            entry["seen"] = now()
    return out


@route("POST", "/events/(?P<key>[^/]+)")
def event_get_user(req):
    return ok({"data": event_json(req, event_by_key(req.st, req.params["key"]))})


@route("GET", "/events/(?P<key>[^/]+)", auth="optional")
def event_get_public(req):
    e = event_by_key(req.st, req.params["key"])
    need(not e["is_private"] or req.user, 404, "No event %s." % req.params["key"])
    return ok({"data": event_json(req, e)})


@route("POST", "/events/(?P<key>[^/]+)/join")
def event_join(req):
    st, uid = req.st, req.user["id"]
    e = event_by_key(st, req.params["key"])
    share = req.body.get("share_location") if isinstance(req.body, dict) else None
    need(isinstance(share, bool), 422, "The share location field is required.",
         {"share_location": ["The share location field is required."]})
    _, ends, cutoff = event_times(st, e)
    entries = st.db["entries"].setdefault(e["id"], {})
    if uid not in entries:
        need(now() < cutoff.timestamp() and now() < ends.timestamp(), 422, "Joining this event has closed.")
        seq = st.next_seq()
        entries[uid] = {"joined_at": now(), "share_location": share and e["location_sharing_enabled"], "version": seq}
        st.note(uid, "events", e["id"], "add", seq)
    else:
        seq = st.next_seq()
        entries[uid].update({"share_location": share and e["location_sharing_enabled"], "version": seq})
        st.note(uid, "events", e["id"], "mod", seq)
    return ok({"data": event_json(req, e)})


@route("DELETE", "/events/(?P<key>[^/]+)/leave")
def event_leave(req):
    st, uid = req.st, req.user["id"]
    e = event_by_key(st, req.params["key"])
    entries = st.db["entries"].get(e["id"], {})
    need(uid in entries, 404, "You have not joined this event.")
    del entries[uid]
    st.note(uid, "events", e["id"], "del", st.next_seq())
    return ok()


def board_row(st, rows, i):
    value, uid, _, _ = rows[i]
    return {"rank": i + 1, "position": i + 1, "progress": value, "participant": online_friend(st, st.user(uid))}


@route("GET", "/events/(?P<key>[^/]+)/leaderboard", auth="optional")
def event_leaderboard(req):
    st = req.st
    e = event_by_key(st, req.params["key"])
    rows = event_board(st, e)
    me = req.user["id"] if req.user else None
    mine = next((i for i, r in enumerate(rows) if r[1] == me), None)
    if mine is None:
        self_row = {"rank": None, "position": None, "progress": 0.0, "percentile": None}
        neighbors = []
    else:
        pct = int(round(100.0 * (len(rows) - mine) / len(rows)))
        self_row = {"rank": mine + 1, "position": mine + 1, "progress": rows[mine][0], "percentile": pct}
        neighbors = [board_row(st, rows, i) for i in range(max(0, mine - 2), min(len(rows), mine + 3)) if i != mine]
    friends = [board_row(st, rows, i) for i, r in enumerate(rows) if me and st.are_friends(me, r[1])]
    return ok({"data": {"metric": e["goal"]["metric"], "unit": e["goal"]["unit"],
                        "top": [board_row(st, rows, i) for i in range(min(10, len(rows)))],
                        "self": self_row, "friends": friends, "neighbors": neighbors},
               "meta": {"participant_count": len(rows), "last_refresh": iso(now()), "next_refresh": iso(now() + 900)},
               "links": {}})


@route("GET", "/events/(?P<key>[^/]+)/participants", auth="optional")
def event_participants(req):
    st = req.st
    e = event_by_key(st, req.params["key"])
    entries = sorted(st.db["entries"].get(e["id"], {}).items(), key=lambda kv: kv[1]["joined_at"])
    data = [{"joined_at": iso(v["joined_at"]), "participant": online_friend(st, st.user(uid))} for uid, v in entries if st.user(uid)]
    return ok({"data": data, "meta": {"participant_count": len(data), "generated_at": iso(now())}})


# ---------------------------------------------------------------------------------------------
# Resorts: data.json plus what the kept activities say about them

def resort_or_404(st, rid):
    r = st.resorts.get(rid)
    if r is None:
        for x in st.resorts.values():
            if x["slug"] == rid:
                return x
    need(r is not None, 404, "No resort %s." % rid)
    return r


def location_name(r):
    return ", ".join(p for p in (r.get("state_or_province"), r.get("country")) if p)


def resort_datum(r):
    return {"id": r["id"], "name": r["name"], "name_en": r.get("name_en"), "name_ja": r.get("name_ja"),
            "coordinate": r["coordinate"], "location_name": location_name(r), "logo_url": None,
            "part_of": r.get("part_of"), "apply_group_naming": r.get("apply_group_naming"),
            "use_group_naming": bool(r.get("part_of")) if r.get("part_of") else None, "closed_on": r.get("closed_on")}


def live_counts(r):
    live = r.get("live")
    if not live:
        return None, None
    lifts = [int(c) for c in live["lifts"]]
    runs = [int(c) for c in live["runs"]]
    open_lift = sum(1 for s in lifts if s in (1, 2, 3, 5))
    open_run = sum(1 for s in runs if s in (1, 2, 3, 5, 6, 7, 8))
    return ({"open": open_run, "total": len(runs), "breakdown": {}, "last_change": None},
            {"open": open_lift, "total": len(lifts), "last_change": None})


def mapping_bounds(r):
    pts = []
    for kind in ("runs", "lifts"):
        for feat in r["mapping"].get(kind, []):
            for g in feat["geometries"]:
                pts += g["coordinates"] if g["type"] == "LineString" else []
    if not pts:
        return None
    lons, lats = [p[0] for p in pts], [p[1] for p in pts]
    return [{"lat": min(lats), "lon": min(lons)}, {"lat": max(lats), "lon": max(lons)}]


def boundary_ring(r):
    """The resort's boundary as the app reads it, a ring of points: the corners of its trails' box."""
    b = mapping_bounds(r)
    if not b:
        return None
    (s, w), (n, e) = (b[0]["lat"], b[0]["lon"]), (b[1]["lat"], b[1]["lon"])
    return [{"lat": s, "lon": w}, {"lat": s, "lon": e}, {"lat": n, "lon": e}, {"lat": n, "lon": w}]


def user_averages(st, r):
    days = {}
    for a in st.db["activities"].values():
        if a.get("deleted") or r["id"] not in (a["body"].get("resort_ids") or []):
            continue
        b = a["body"]
        d = days.setdefault((a["owner"], activity_day(a)), {"v": 0.0, "d": 0.0, "rt": 0.0, "lt": 0.0, "runs": 0, "dist": 0.0})
        d["v"] += num(b.get("vertical"))
        d["d"] += num(b.get("distance"))
        for x in b.get("actions") or []:
            if is_run(x):
                d["runs"] += 1
                d["rt"] += num(x.get("duration"))
                d["dist"] += num(x.get("distance"))
            elif is_lift(x):
                d["lt"] += num(x.get("duration"))
    if not days:
        return {}
    n = float(len(days))
    rt = sum(x["rt"] for x in days.values())
    return {"user_averages_vertical": sum(x["v"] for x in days.values()) / n,
            "user_averages_distance": sum(x["d"] for x in days.values()) / n,
            "user_averages_run_time": rt / n, "user_averages_lift_time": sum(x["lt"] for x in days.values()) / n,
            "user_averages_avg_speed": (sum(x["dist"] for x in days.values()) / rt) if rt else None,
            "user_averages_runs": sum(x["runs"] for x in days.values()) / n}


def collective_json(st, c, with_resorts=True):
    return {"id": c["id"], "name": c["name"], "url": c.get("url"), "logo_url": c.get("logo_url"),
            "resorts": [resort_datum(r) for r in st.resorts.values() if c["slug"] in r.get("collectives", [])]
            if with_resorts else None}


def resort_lifts(r):
    lifts = []
    for feat in r["mapping"].get("lifts", []):
        p = feat["properties"]
        line = next((g["coordinates"] for g in feat["geometries"] if g["type"] == "LineString"), [])
        if len(line) >= 2:
            lifts.append({"id": p["slopes_id"], "name": p["name"], "type": p["aerialway"], "capacity": p.get("aerialway:occupancy"),
                          "start": {"lat": line[0][1], "lon": line[0][0]}, "end": {"lat": line[-1][1], "lon": line[-1][0]},
                          "pivots": [{"lat": c[1], "lon": c[0]} for c in line[1:-1]]})
    return lifts


def resort_detail(req, r, include, nest=True):
    st = req.st
    runs_status, lifts_status = live_counts(r)
    cond = r.get("snow_conditions") or None
    out = resort_datum(r)
    out.update({
        "slug": r["slug"], "lifts": resort_lifts(r), "country": r.get("country"), "country_code": r.get("country_code"),
        "state_or_province": r.get("state_or_province"), "city": r.get("city"), "website": r.get("website"),
        "general_phone": r.get("general_phone"), "status_page": r.get("status_page"),
        "difficulty_system": r.get("difficulty_system"), "ski_patrol": r.get("ski_patrol"),
        "very_easy_run_count": r.get("very_easy_run_count"), "easy_run_count": r.get("easy_run_count"),
        "intermediate_run_count": r.get("intermediate_run_count"), "expert_run_count": r.get("expert_run_count"),
        "offpiste_run_count": r.get("offpiste_run_count"), "stats_base_altitude": r.get("stats_base_altitude"),
        "stats_summit_altitude": r.get("stats_summit_altitude"), "stats_distance": r.get("stats_distance"),
        "maps_takedown_notice": None, "mapdata_generation": r.get("mapdata_generation"),
        "has_trail_details": r.get("has_trail_details"), "has_navigation": r.get("has_navigation"),
        "bounds": boundary_ring(r), "map_thumb_url_template": None, "supports_status": runs_status is not None,
        "supports_live_status": runs_status is not None, "premium_maps_unlocked": bool(req.user and has_premium(req.user)),
        "feature_status_as_of": iso(now() + r["live"]["updated_offset_s"]) if r.get("live") else None,
        "feature_status_runs": runs_status, "feature_status_lifts": lifts_status,
    })
    if "maps" in include or not include:
        out["maps"] = [{"id": r["id"] + "-map", "thumb_url": "%s/media/trailmaps/%s-thumb.png" % (req.root, r["id"]),
                        "full_url": "%s/media/trailmaps/%s.png" % (req.root, r["id"])}]
    if "conditions" in include and cond:
        history = [d for d in r.get("weather", []) if d["d"] <= 0]
        out.update({"snow_conditions_description": describe_conditions(history),
                    "snow_conditions_as_of": iso(now()), "snow_conditions_48hrs": cond, "snow_conditions_7days": cond,
                    "snow_conditions_14days": cond, "snow_conditions_30days": cond})
    if "user_stats" in include:
        out.update(user_averages(st, r))
    if "siblings" in include and nest and r.get("part_of"):
        out["siblings"] = [resort_detail(req, x, set(), nest=False) for x in st.resorts.values()
                           if x.get("part_of") == r["part_of"] and x["id"] != r["id"]]
    if "collectives" in include or "collective" in include:
        out["collectives"] = [collective_json(st, st.collective_by_slug[c], with_resorts=False)
                              for c in r.get("collectives", []) if c in st.collective_by_slug]
    return out


def describe_conditions(history):
    recent = sum(d["snow_cm"] for d in history if d["d"] >= -2)
    if recent >= 10:
        return "%d cm of new snow in the last 48 hours." % round(recent)
    if recent > 0:
        return "A little new snow: %.1f cm in the last 48 hours." % recent
    return "No new snow in the last 48 hours."


# --- weather, from the day rows in data.json placed around the resort's today ---------------

def resort_today(st, r):
    return local_date(now(), r.get("utc_offset_seconds", 0))


def day_rows(st, r):
    today = resort_today(st, r)
    return [(today + timedelta(days=d["d"]), d) for d in r.get("weather", [])]


def summary_day(day, row, so_far=None):
    s = row["snow_cm"]
    out = {"ski_date": day.isoformat(), "snow_cm": s, "snow_cm_p10": round(s * 0.6, 1), "snow_cm_p90": round(s * 1.5, 1),
           "flags": [], "multi": False}
    if so_far is not None:
        out["snow_so_far_cm"] = so_far
    return out


def weather_summary(st, r):
    today = resort_today(st, r)
    rows = [(d, row) for d, row in day_rows(st, r) if -2 <= row["d"] <= 2]
    runs_status, _ = live_counts(r)
    hour = datetime.fromtimestamp(now() + r.get("utc_offset_seconds", 0), timezone.utc).hour
    return {"today": today.isoformat(), "utc_offset_seconds": r.get("utc_offset_seconds", 0),
            "days": [summary_day(d, row, round(row["snow_cm"] * hour / 24.0, 1) if row["d"] == 0 else None) for d, row in rows],
            "elevated_tag": None,
            "percent_open": (100.0 * runs_status["open"] / runs_status["total"]) if runs_status and runs_status["total"] else None,
            "runs_added": None, "flags": [], "conditions_summary_as_of": iso(now()), "expires_at": iso(now() + 3600)}


def forecast_day(day, row):
    return {"ski_date": day.isoformat(), "snow_cm": row["snow_cm"], "snow_cm_p10": round(row["snow_cm"] * 0.6, 1),
            "snow_cm_p90": round(row["snow_cm"] * 1.5, 1), "snow_cm_overnight": round(row["snow_cm"] * 0.6, 1),
            "snow_cm_daytime": round(row["snow_cm"] * 0.4, 1), "snow_swe_mm": round(row["snow_cm"] * 1.0, 1),
            "rain_mm": 0.0 if row["temp_max_c"] <= 1 else round(row["snow_cm"] * 0.3, 1),
            "temp_day_min_c": row["temp_min_c"], "temp_day_max_c": row["temp_max_c"],
            "temp_night_min_c": round(row["temp_min_c"] - 3, 1), "temp_night_max_c": row["temp_min_c"],
            "gust_max_kmh": row["gust_kmh"], "cloud_cover_mean_day": row["cloud"], "flags": [], "multi": False}


def weather_payload(st, r, include):
    today = resort_today(st, r)
    rows = day_rows(st, r)
    out = {"weather_expires_at": iso(now() + 3600)}
    if "conditions_summary" in include:
        out["conditions_summary"] = weather_summary(st, r)
    if "forecast" in include:
        future = [(d, row) for d, row in rows if row["d"] >= 0]
        out["forecast"] = {"forecast_openmeteo_as_of": iso(now()),
                           "today": forecast_day(*future[0]) if future else None,
                           "outlook": [forecast_day(d, row) for d, row in future[1:]],
                           "utc_offset_seconds": r.get("utc_offset_seconds", 0)}
    if "conditions_history" in include:
        past = [(d, row) for d, row in rows if row["d"] <= 0]

        def total(n):
            return round(sum(row["snow_cm"] for d, row in past if row["d"] > -n), 1)
        out["conditions_history"] = {
            "conditions_history_as_of": iso(now()), "today": today.isoformat(),
            "days": [dict(summary_day(d, row), model={"temp_day_min_c": row["temp_min_c"], "temp_day_max_c": row["temp_max_c"]})
                     for d, row in past],
            "totals": {"3d": total(3), "7d": total(7), "14d": total(14), "30d": total(30)}}
    if "hourly" in include:
        row = next((row for d, row in rows if row["d"] == 0), None)
        hours = []
        if row:
            midnight = datetime(today.year, today.month, today.day, tzinfo=timezone.utc).timestamp() - r.get("utc_offset_seconds", 0)
            for h in range(24):
                # Coldest at 05:00, warmest at 14:00 local time.
                k = (1 - math.cos(math.pi * ((h - 5) % 24) / 9.0)) / 2 if (h - 5) % 24 <= 9 else (1 + math.cos(math.pi * ((h - 14) % 24) / 15.0)) / 2
                t = midnight + h * 3600
                hours.append({"valid_at": iso(t), "source": "analysis" if t <= now() else "forecast",
                              "temp_c": round(row["temp_min_c"] + k * (row["temp_max_c"] - row["temp_min_c"]), 1),
                              "snow_cm": round(row["snow_cm"] / 24.0, 2), "wind_kmh": round(row["gust_kmh"] * 0.6),
                              "gust_kmh": row["gust_kmh"], "cloud_cover": row["cloud"], "flags": []})
        out["hourly"] = {"hourly_as_of": iso(now()), "today": today.isoformat(),
                         "utc_offset_seconds": r.get("utc_offset_seconds", 0), "hours": hours}
    return out


@route("GET", "/resorts/popular", auth="optional")
def resorts_popular(req):
    st = req.st
    visits = {}
    for a in st.db["activities"].values():
        if not a.get("deleted"):
            for rid in a["body"].get("resort_ids") or []:
                visits[rid] = visits.get(rid, 0) + 1
    ordered = sorted(st.resorts.values(), key=lambda r: (-visits.get(r["id"], 0), r.get("popular_rank", 99)))
    return ok({"data": [resort_datum(r) for r in ordered]})


@route("GET", "/resorts/bylocation", auth="optional")
def resorts_by_location(req):
    try:
        lat, lon = float(req.q("lat")), float(req.q("lon"))
        radius = float(req.q("radius", "16094"))
    except (TypeError, ValueError):
        raise ApiError(422, "The lat and lon fields are required.", {"lat": ["The lat field is required."]})
    found = []
    for r in req.st.resorts.values():
        d = haversine(lat, lon, r["coordinate"]["lat"], r["coordinate"]["lon"])
        if d <= radius:
            found.append((d, r))
    return ok({"data": [resort_datum(r) for d, r in sorted(found, key=lambda x: x[0])]})


@route("GET", "/resorts/live", auth="optional")
def resorts_live(req):
    st = req.st
    ids = [i for i in (req.q("resort") or "").split(",") if i]
    need(ids, 422, "The resort field is required.", {"resort": ["The resort field is required."]})
    blocks = []
    for rid in sorted(ids):
        r = resort_or_404(st, rid)
        live = r.get("live")
        need(live, 404, "There is no live status for %s." % rid)
        partials = "".join("%03d%03d" % (a, b) for a, b in live.get("partials", []))
        blocks.append("\n".join(["t%d" % int(now() + live["updated_offset_s"]), "n" + r["mapdata_generation"],
                                 "l" + live["lifts"], "r" + live["runs"], "g" + live.get("gates", ""),
                                 "s" + "".join(live.get("changes", [])), "p" + partials]))
    return Reply(200, raw=("\n".join(blocks) + "\n").encode(), ctype="text/plain; charset=utf-8")


@route("GET", "/resorts/conditions", auth="optional")
def resorts_conditions(req):
    st = req.st
    ids = [i for i in (req.q("ids") or "").split(",") if i]
    conditions = {i: weather_summary(st, st.resorts[i]) for i in ids if i in st.resorts}
    return ok({"generated_at": iso(now()), "conditions": conditions, "strings": {}})


@route("GET", "/resorts/(?P<id>[^/]+)/mapping/(?P<gen>[^/]+)", auth="optional")
def resort_mapping(req):
    r = resort_or_404(req.st, req.params["id"])
    need(req.params["gen"] == r.get("mapdata_generation"), 404, "No mapping generation %s." % req.params["gen"])
    return Reply(200, r["mapping"])


@route("POST", "/resorts/(?P<id>[^/]+)/fix")
def resort_fix(req):
    r = resort_or_404(req.st, req.params["id"])
    need(isinstance(req.body, dict) and any(v not in (None, "") for v in req.body.values()), 422,
         "Tell us what to fix.", {"user_submitted_notes": ["Tell us what to fix."]})
    req.st.db["fixes"].append({"resort": r["id"], "user": req.user["id"], "body": req.body, "at": now()})
    return ok()


@route("GET", "/resorts/(?P<id>[^/]+)", auth="optional")
def resort_get(req):
    st = req.st
    r = resort_or_404(st, req.params["id"])
    include = {p.strip().lower() for p in (req.q("include") or "").split(",") if p.strip()}
    out = resort_detail(req, r, include)
    out.update(weather_payload(st, r, include))
    if "norvavex_chart" in include:
        out["norvavex_chart"] = norvavex_chart(st, r)
    return ok(out)


def norvavex_chart(st, r):
    """The season's snow water (mm) day by day since the first weather row: the resort's own
    snowfall, 1 cm of snow taken as 1 mm of water; no stations, so no percentile bands."""
    past = [(day, row) for day, row in day_rows(st, r) if row["d"] <= 0]
    if not past:
        return None
    totals, total = [], 0.0
    for _, row in past:
        total += row["snow_cm"]
        totals.append(round(total, 1))
    bands = {k: [None] * len(totals) for k in ("median", "p10", "p30", "p70", "p90", "min", "max")}
    return {"start_date": past[0][0].isoformat(), "series": dict(bands, current=totals), "stations": [], "current": {"percentile": None}}


@route("GET", "/collectives", auth="optional")
def collectives(req):
    return ok({"data": [collective_json(req.st, c) for c in req.st.collectives.values()]})


@route("GET", "/collectives/(?P<id>[^/]+)", auth="optional")
def collective_get(req):
    c = req.st.collectives.get(req.params["id"]) or req.st.collective_by_slug.get(req.params["id"])
    need(c, 404, "No collective %s." % req.params["id"])
    return ok(collective_json(req.st, c))


def text_match(q, *values):
    q = (q or "").strip().lower()
    return not q or any(q in (v or "").lower() for v in values)


@route("GET", "/search", auth="optional")
def search(req):
    st = req.st
    query, loc, coll, part = req.q("query"), req.q("location_query"), req.q("collective_query"), req.q("resort_group_name_query")
    resorts = []
    for r in st.resorts.values():
        if not text_match(query, r["name"], r.get("name_en"), r.get("name_ja")):
            continue
        if not text_match(loc, r.get("city"), r.get("state_or_province"), r.get("country"), location_name(r)):
            continue
        if coll and not any(text_match(coll, st.collective_by_slug[c]["name"], st.collective_by_slug[c]["id"]) for c in r.get("collectives", []) if c in st.collective_by_slug):
            continue
        if part and (r.get("part_of") or "").lower() != part.strip().lower():
            continue
        resorts.append(resort_detail(req, r, set(), nest=False))
    colls = [collective_json(st, c) for c in st.collectives.values() if (query or coll) and text_match(query or coll, c["name"])]
    locations = sorted({location_name(r) for r in st.resorts.values()
                        if (query or loc) and text_match(query or loc, r.get("city"), r.get("state_or_province"), r.get("country"))})
    return ok({"resorts": resorts, "collectives": colls, "locations": locations})


@route("GET", "/search/unified", auth="optional")
def unified_search(req):
    st = req.st
    q = req.q("q")
    sections = {s.strip() for s in (req.q("sections") or "resorts,places,filters").split(",")}
    try:
        page, limit = max(1, int(req.q("page", "1"))), max(1, int(req.q("limit", "20")))
    except ValueError:
        raise ApiError(422, "The page and limit must be numbers.")
    countries = {c.lower() for c in (req.q("filter[country]") or "").split(",") if c}
    regions = {c.lower() for c in (req.q("filter[region]") or "").split(",") if c}
    colls = {c.lower() for c in (req.q("filter[collective]") or "").split(",") if c}
    lat, lng = req.q("lat"), req.q("lng")
    hits = []
    for r in st.resorts.values():
        if not text_match(q, r["name"], r.get("name_en"), r.get("name_ja"), r.get("city"), r.get("state_or_province"), r.get("country")):
            continue
        if countries and r.get("country_code", "").lower() not in countries and r.get("country", "").lower() not in countries:
            continue
        if regions and r.get("state_or_province", "").lower() not in regions:
            continue
        if colls and not colls & {c.lower() for c in r.get("collectives", [])} and not colls & {
                st.collective_by_slug[c]["id"].lower() for c in r.get("collectives", []) if c in st.collective_by_slug}:
            continue
        hits.append(r)
    if lat and lng:
        try:
            la, lo = float(lat), float(lng)
            hits.sort(key=lambda r: haversine(la, lo, r["coordinate"]["lat"], r["coordinate"]["lon"]))
        except ValueError:
            pass
    out = {"partial": False, "attribution": None}

    def paged(items):
        chunk = items[(page - 1) * limit: page * limit]
        return chunk, (page + 1 if page * limit < len(items) else None)
    if "resorts" in sections:
        chunk, nxt = paged(hits)
        out["resorts"] = {"items": [{"id": r["id"], "name": r["name"], "location_name": location_name(r), "logo_url": None,
                                     "closed_on": r.get("closed_on")} for r in chunk], "next_page": nxt}
    if "places" in sections:
        places = {}
        for r in st.resorts.values():
            if text_match(q, r.get("city"), r.get("state_or_province")) and q:
                p = places.setdefault((r.get("city"), r.get("state_or_province"), r.get("country_code")), [])
                p.append(r)
        items = []
        for (city, region, cc), rs in sorted(places.items(), key=lambda kv: kv[0][0] or ""):
            lat_c = sum(x["coordinate"]["lat"] for x in rs) / len(rs)
            lon_c = sum(x["coordinate"]["lon"] for x in rs) / len(rs)
            items.append({"id": "place:%s:%s" % (cc, city), "name": city, "localized_name": None, "type": "locality",
                          "coordinate": {"lat": lat_c, "lon": lon_c, "lng": lon_c}, "country_code": cc, "region": region,
                          "country_name": rs[0].get("country"), "bounds": None, "county": None, "region_short": None})
        chunk, nxt = paged(items)
        out["places"] = {"items": chunk, "next_page": nxt}
    if "filters" in sections:
        filters = []
        for cc, name in sorted({(r["country_code"], r["country"]) for r in hits}):
            filters.append({"type": "country", "id": cc, "label": name})
        for region in sorted({r["state_or_province"] for r in hits}):
            filters.append({"type": "region", "id": region, "label": region})
        for c in sorted({c for r in hits for c in r.get("collectives", [])}):
            if c in st.collective_by_slug:
                filters.append({"type": "collective", "id": st.collective_by_slug[c]["id"], "label": st.collective_by_slug[c]["name"]})
        out["filters"] = {"items": filters}
    return ok(out)


# --- trail map pictures drawn from the mapping lines ------------------------------------------

def png_bytes(width, height, pixels):
    raw = b"".join(b"\x00" + bytes(pixels[y * width * 3:(y + 1) * width * 3]) for y in range(height))

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


DIFFICULTY_COLOURS = {"novice": (60, 170, 60), "easy": (40, 150, 40), "intermediate": (40, 90, 200),
                      "advanced": (30, 30, 30), "expert": (30, 30, 30), "freeride": (230, 120, 0)}


def trail_map(r, width, height):
    pixels = bytearray([244, 247, 251] * (width * height))
    b = mapping_bounds(r)
    if not b:
        return png_bytes(width, height, pixels)
    (s, w), (n, e) = (b[0]["lat"], b[0]["lon"]), (b[1]["lat"], b[1]["lon"])
    pad = 0.1

    def xy(p):
        x = (p[0] - w) / ((e - w) or 1)
        y = (n - p[1]) / ((n - s) or 1)
        return (int((pad + x * (1 - 2 * pad)) * (width - 1)), int((pad + y * (1 - 2 * pad)) * (height - 1)))

    def line(a, c, colour, thick):
        (x0, y0), (x1, y1) = a, c
        steps = max(abs(x1 - x0), abs(y1 - y0), 1)
        for i in range(steps + 1):
            x = x0 + (x1 - x0) * i // steps
            y = y0 + (y1 - y0) * i // steps
            for dx in range(-thick, thick + 1):
                for dy in range(-thick, thick + 1):
                    if 0 <= x + dx < width and 0 <= y + dy < height:
                        k = ((y + dy) * width + x + dx) * 3
                        pixels[k:k + 3] = bytes(colour)
    thick = 1 if width < 300 else 2
    for feat in r["mapping"].get("runs", []):
        colour = DIFFICULTY_COLOURS.get(feat["properties"].get("piste:difficulty"), (120, 120, 120))
        for g in feat["geometries"]:
            pts = [xy(p) for p in g["coordinates"]]
            for a, c in zip(pts, pts[1:]):
                line(a, c, colour, thick)
    for feat in r["mapping"].get("lifts", []):
        for g in feat["geometries"]:
            pts = [xy(p) for p in g["coordinates"]]
            for a, c in zip(pts, pts[1:]):
                line(a, c, (200, 30, 30), max(0, thick - 1))
    return png_bytes(width, height, pixels)


@route("GET", "/media/trailmaps/(?P<id>[^/]+?)(?P<thumb>-thumb)?\\.png", auth="none")
def trail_map_png(req):
    r = resort_or_404(req.st, req.params["id"])
    size = (160, 120) if req.params["thumb"] else (800, 600)
    return Reply(200, raw=trail_map(r, *size), ctype="image/png")


# ---------------------------------------------------------------------------------------------
# Merch purchase links and map styles

@route("POST", "/sign", auth="none")
def merch_sign(req):
    header = req.headers.get("Authorization") or ""
    user = None
    if header.startswith("Basic "):
        try:
            user = base64.b64decode(header[6:]).decode("utf-8").split(":", 1)[0]
        except (ValueError, UnicodeDecodeError):
            user = None
    need(user == "slopes", 401, "Unauthenticated.")
    item = field(req.body, "id")
    expires = int(now()) + 3600
    sig = hmac.new(req.st.secret, ("%s:%d" % (item, expires)).encode(), hashlib.sha256).hexdigest()
    return ok({"signed_url": "%s/store/checkout/%s?expires=%d&signature=%s" % (req.root, item, expires, sig)})


@route("GET", "/checkout/(?P<id>[^/]+)", auth="none")
def merch_checkout(req):
    try:
        expires = int(req.q("expires", "0"))
    except ValueError:
        expires = 0
    sig = hmac.new(req.st.secret, ("%s:%d" % (req.params["id"], expires)).encode(), hashlib.sha256).hexdigest()
    valid = expires > now() and hmac.compare_digest(sig, req.q("signature", ""))
    page = "<html><body><h1>%s</h1></body></html>" % ("Checkout is closed" if valid else "This link has expired")
    return Reply(200 if valid else 403, raw=page.encode(), ctype="text/html; charset=utf-8")


@route("GET", "/zalmetix/(?P<id>[^/]+)", auth="none")
def map_style(req):
    need(req.q("access_token"), 401, "Not Authorized - No Token")
    style = req.st.data.get("styles", {}).get(req.params["id"])
    need(style, 404, "Style not found")
    return ok(style)


# ---------------------------------------------------------------------------------------------
# Terrain: flat height tiles at sea level for the app's two DEM sources

TERRAIN_TILES = {}


def flat_tile(size, rgb):
    if (size, rgb) not in TERRAIN_TILES:
        TERRAIN_TILES[(size, rgb)] = png_bytes(size, size, bytes(rgb) * (size * size))
    return TERRAIN_TILES[(size, rgb)]


@route("GET", r"/terrain/\d+/\d+/\d+\.webp", auth="none")
def terrain_tile(req):
    """A Terrarium tile (the Mapterhorn source, 512 px): height = R * 256 + G + B / 256 - 32768."""
    return Reply(200, raw=flat_tile(512, (128, 0, 0)), ctype="image/png")


@route("GET", r"/v4/mapbox\.terrain-rgb/\d+/\d+/\d+\.pngraw", auth="none")
def terrain_rgb_tile(req):
    """A Mapbox Terrain-RGB tile (256 px): height = -10000 + (R * 65536 + G * 256 + B) * 0.1."""
    return Reply(200, raw=flat_tile(256, (1, 134, 160)), ctype="image/png")


# ---------------------------------------------------------------------------------------------
# HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "SlopesBackendStandIn/1"
    store = None
    quiet = False

    def log_message(self, fmt, *args):
        if not self.quiet:
            sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    def read_body(self):
        if (self.headers.get("Transfer-Encoding") or "").lower() == "chunked":
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length) if length else b""

    def handle_any(self):
        st = self.store
        parts = urlsplit(self.path)
        path = unquote(parts.path.rstrip("/")) or "/"
        for p in PREFIXES:
            if path == p or path.startswith(p + "/"):
                path = path[len(p):] or "/"
                break
        raw = self.read_body()
        req = Request(st, self.command, path, parse_qs(parts.query, keep_blank_values=True), self.headers, raw)
        reply = None
        with st.lock:
            try:
                st.refresh_resorts()
                matched = False
                for method, rx, fn, auth in ROUTES:
                    m = rx.match(path)
                    if not m or not re.fullmatch(method, self.command):
                        continue
                    matched = True
                    req.params = m.groupdict()
                    if auth in ("user", "optional"):
                        req.user = st.user_for_header(self.headers.get("Authorization"))
                        if auth == "user" and req.user is None:
                            raise ApiError(401, "Unauthenticated.")
                    reply = fn(req)
                    break
                if not matched:
                    allowed = any(rx.match(path) for _, rx, _, _ in ROUTES)
                    raise ApiError(405 if allowed else 404, "Method not allowed." if allowed else "Not found.")
                if self.command != "GET":
                    st.save()
            except ApiError as e:
                body = {"message": e.message, "errors": e.errors}
                if path == "/oauth/token":
                    body = {"error": "invalid_request", "error_description": e.message}
                reply = Reply(e.status, body)
            except Exception as e:  # a fault here must not take the server down
                import traceback
                traceback.print_exc()
                reply = Reply(500, {"message": "Server error: %s" % e, "errors": {}})
        self.send(reply)

    def send(self, reply):
        if reply.raw is not None:
            data = reply.raw
        else:
            data = json.dumps(reply.obj, ensure_ascii=False).encode("utf-8")
        if reply.status == 304:
            data = b""
        self.send_response(reply.status)
        self.send_header("Content-Type", reply.ctype if reply.raw is not None else "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        for k, v in reply.headers.items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = handle_any


def main(argv=None):
    ap = argparse.ArgumentParser(description="Backend stand-in for the app's REST server.")
    ap.add_argument("port", nargs="?", type=int, default=8765, help="port on 127.0.0.1 (0 picks a free one)")
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"), help="resorts, groups, events and styles")
    ap.add_argument("--state", default=None, help="keep accounts and uploads in this JSON file across restarts")
    ap.add_argument("--quiet", action="store_true", help="don't log each request")
    args = ap.parse_args(argv)
    store = Store(args.data, args.state)
    handler = type("BoundHandler", (Handler,), {"store": store, "quiet": args.quiet})
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), handler)
    httpd.daemon_threads = True
    port = httpd.server_address[1]
    print("Backend stand-in ready: http://127.0.0.1:%d/api/v2/ (port %d)" % (port, port), flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
