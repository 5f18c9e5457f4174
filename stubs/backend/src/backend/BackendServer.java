package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, served over HTTP on 127.0.0.1.
 *
 * Generic REST over {@link DocumentStore}: POST adds a JSON object to the collection at its path
 * (with an id and, when missing, a "timestamp"), GET returns a plain document, a collection or one
 * item ("path/id"), PUT replaces, PATCH merges, DELETE removes and returns what was removed.
 * A collection GET pages with {@code page_start} (the index to start from, as the app's cursors)
 * and {@code page_size}; paged, or with {@code wrap=<key>}, the answer is
 * {@code {"<key or last path segment>": [...], "next_page_start": "<index>"}} (no cursor on the last
 * page), else a bare array. Other query parameters filter items on the field of that name. A plain
 * document that is a JSON string is a file (such as an .obj mesh): GET answers its text as bytes.
 *
 * Sessions: {@value #LOGIN_PATH} takes {@code Authorization: Bearer <sign-in access token>} (a JWT
 * whose payload carries the claims "identity" and "email") and the user posted by the app, and
 * answers {accessToken, refreshToken, accessTokenExpiry (epoch ms)}; {@value #REFRESH_PATH} (and
 * "physician/sessions/refresh") takes {@code Bearer <refresh token>} and answers a new session (the
 * old refresh token is spent). Every other request needs {@code Bearer <session access token>},
 * else 401, except: "physician/identity" and "physician/sessions?email=" take the sign-in token;
 * "typeform/..." takes the app's Typeform token (any bearer; one shared Typeform account); and
 * "fit3d/..." takes a token from "fit3d/oauth/authorize" (a redirect to
 * {@code <redirect_uri>#access_token=...}), in the header or as {@code access_token}.
 *
 * Users: each session's identity has its own documents, kept under "users/{identity}/{path}"; the
 * data file is every user's starting data (a user's path is copied from it on first use). Shared
 * by all are the challenge boards ({@value #BOARDS}, with "members" and "invited" e-mails) and
 * their sub-collections, and chat messages ("chats/{id}/messages"). What users share otherwise is
 * written into each other's documents from what the app sends: a new chat goes to each
 * participant, a share (by a pro's invitation_id or pro_user_id) puts the client into that pro's
 * "pro/clients", an engagement is kept by the client ("engagements") and the service's pro
 * ("pro/engagements"), and "pro/clients/{id}/token" opens a session of a client who shares with
 * the pro. Each Fit3D token is a Fit3D account of its own ("users/fit3d-{token}/...").
 *
 * Payments: writes under a path whose first segment starts with "payment" or "subscription" are
 * never paid: "paid" is false, a new or replaced one has the status "unpaid", a PATCH changes no
 * status but a cancel ({"immediate": "true"} or status "canceled"), and a new payment document gets
 * a client_secret naming it.
 */
public final class BackendServer {
    public static final String LOGIN_PATH = "auth/login";
    public static final String REFRESH_PATH = "auth/refresh";
    /** Sessions last 15 minutes, the span the app assumes when it stores one. */
    static final long SESSION_MILLIS = 15 * 60 * 1000L;
    static final int DEFAULT_PAGE_SIZE = 20;
    /** All challenge boards, and the path of the boards the user is invited to. */
    static final String BOARDS = "challenges", INVITES = "challenge-invites";
    private static final Set<String> PAGING = Set.of("page_start", "page_size", "wrap");
    /** Fields of a pro profile that the server keeps over a PUT. */
    private static final List<String> PRO_OWNED = List.of("name", "email", "invitation_id", "is_onboarded",
            "is_approved", "user_id", "stripe_account_id", "pro_status");
    private static final DateTimeFormatter TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

    private record Session(String identity, long expiry) { }

    private final HttpServer server;
    private final DocumentStore store = new DocumentStore();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The signed-in users by identity: {id, email, name, gender, date_of_birth}. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Set<String> started = ConcurrentHashMap.newKeySet(), fit3dTokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port, Path dataFile) throws IOException {
        if (dataFile != null) store.load(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port), empty or with the data file's documents. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    /** The base URL, such as http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private record Reply(int status, JsonElement body) { }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = DocumentStore.normalize(ex.getRequestURI().getPath());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = answer(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body, bearer(ex));
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            reply = new Reply(400, error(String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            reply = new Reply(500, error(String.valueOf(e)));
        }
        boolean file = reply.body().isJsonPrimitive() && reply.body().getAsJsonPrimitive().isString();
        byte[] bytes = (file ? reply.body().getAsString() : reply.body().toString()).getBytes(StandardCharsets.UTF_8);
        if (reply.status() == 302) {
            ex.getResponseHeaders().set("Location", reply.body().getAsString());
            bytes = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    private Reply answer(String method, String path, Map<String, List<String>> query, String body, String bearer) {
        if (path.equals(LOGIN_PATH) || path.equals(REFRESH_PATH) || path.equals("physician/sessions/refresh")) {
            JsonObject claims = path.equals(LOGIN_PATH) ? claimsOf(bearer) : null;
            String identity = claims != null ? register(claims, object(body))
                    : bearer == null || path.equals(LOGIN_PATH) ? null : refreshTokens.remove(bearer);
            return identity == null ? new Reply(401, error("token refused")) : new Reply(200, newSession(identity));
        }
        if (path.equals("physician/identity") || path.equals("physician/sessions")) {
            JsonObject claims = claimsOf(bearer);
            return claims == null ? new Reply(401, error("sign-in token refused")) : physician(path, query, register(claims, null));
        }
        if (path.startsWith("typeform/")) {
            if (bearer == null) return new Reply(401, error("no Typeform token"));
            Reply reply = rest(method, path, path, query, body);
            String search = one(query, "query");
            if (search == null || !reply.body().isJsonObject() || !reply.body().getAsJsonObject().has("items")) return reply;
            // Typeform's "query": the responses whose text holds it
            JsonArray items = new JsonArray();
            for (JsonElement item : reply.body().getAsJsonObject().getAsJsonArray("items")) {
                if (item.toString().toLowerCase(java.util.Locale.ROOT).contains(search.toLowerCase(java.util.Locale.ROOT))) items.add(item);
            }
            reply.body().getAsJsonObject().add("items", items);
            return reply;
        }
        if (path.startsWith("fit3d/")) return fit3d(method, path, query, body, bearer);
        Session session = bearer == null ? null : sessions.get(bearer);
        if (session == null || session.expiry() < System.currentTimeMillis()) {
            if (session != null) sessions.remove(bearer);
            return new Reply(401, error("no valid session"));
        }
        Reply reply = userRequest(method, path, query, body, session.identity());
        return reply != null ? reply : rest(method, at(session.identity(), path), path, query, body);
    }

    /**
     * Where a user's path is kept: shared paths (boards, chat messages) as they are, others under
     * "users/{identity}/", copied from the data file's path (and its parent collection) on first use.
     */
    private String at(String identity, String path) {
        if (path.equals(BOARDS) || path.startsWith(BOARDS + "/") || path.matches("chats/[^/]+/messages")) return path;
        for (String p : new String[] {path, parent(path)}) {
            if (!p.isEmpty() && started.add(identity + "|" + p)) store.copy(p, "users/" + identity + "/" + p);
        }
        return "users/" + identity + "/" + path;
    }

    /** The generic REST on the stored path (path is the one asked for, which names the wrap key). */
    private Reply rest(String method, String stored, String path, Map<String, List<String>> query, String body) {
        if ((method.equals("PUT") || method.equals("PATCH")) && store.isCollection(stored)) {
            return new Reply(409, error(path + " is a collection"));
        }
        if (method.equals("POST") && store.get(stored) != null) {
            return new Reply(409, error(path + " holds a document, not a collection"));
        }
        boolean item = store.get(stored) == null && store.isCollection(parent(stored));
        return switch (method) {
            case "GET" -> {
                JsonElement doc = store.get(stored);
                List<JsonObject> items = store.list(stored);
                yield doc != null ? found(doc, path) : items != null ? found(page(path, items, query), path)
                        : path.matches("(scans|styku)/[^/]+") ? new Reply(200, noScans(path))
                        : found(store.item(parent(stored), last(stored)), path);
            }
            case "POST" -> new Reply(201, store.add(stored, newDocument(path, body)));
            case "PUT" -> {
                JsonElement doc = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                if (isPayment(path) && doc.isJsonObject()) markUnpaid(doc.getAsJsonObject());
                if (item && !doc.isJsonObject()) throw new IllegalStateException("an item must be a JSON object");
                yield found(item ? store.putItem(parent(stored), last(stored), doc.getAsJsonObject())
                        : store.putDocument(stored, doc), path);
            }
            case "PATCH" -> {
                JsonObject changes = object(body);
                if (isPayment(path)) {
                    changes.addProperty("paid", false);
                    boolean cancel = "true".equals(text(changes, "immediate")) || "canceled".equals(text(changes, "status"));
                    changes.remove("status");
                    if (cancel) changes.addProperty("status", "canceled");
                }
                yield found(item ? store.patchItem(parent(stored), last(stored), changes)
                        : store.patchDocument(stored, changes), path);
            }
            case "DELETE" -> {
                JsonElement removed = store.deletePath(stored);
                yield found(removed != null ? removed : store.deleteItem(parent(stored), last(stored)), path);
            }
            default -> new Reply(405, error("method not allowed"));
        };
    }

    /** The requests the backend acts on beyond storing; null leaves the request to the generic REST. */
    private Reply userRequest(String method, String path, Map<String, List<String>> query, String body, String me) {
        String[] p = path.split("/");
        String key = method + " " + (p.length > 1 ? p[0] + "/" + (p.length > 2 ? "*/" + String.join("/", List.of(p).subList(2, p.length)) : "*") : p[0]);
        if (p[0].equals("labs") || p.length == 2 && p[0].equals("pro")) key = method + " " + path;
        if (p.length == 4 && p[0].equals("chats") && p[2].equals("read")) key = "PUT chats/*/read";
        if (p.length >= 3 && p[0].equals("pro") && p[1].matches("engagements|clients")) {
            key = method + " pro/" + p[1] + "/*" + (p.length > 3 ? "/" + p[3] : "");
        }
        String email = emailOf(me);
        switch (key) {
            case "GET challenges", "GET challenge-invites" -> {
                List<JsonObject> boards = store.list(BOARDS);
                if (boards == null) boards = new ArrayList<>();
                boolean invites = path.equals(INVITES);
                boards.removeIf(b -> invites ? !has(b, "invited", email) || has(b, "members", email) : !has(b, "members", email));
                return new Reply(200, page(path, boards, query));
            }
            case "POST challenges" -> {
                JsonObject board = newDocument(path, body);
                board.add("members", array(email));
                board.add("invited", new JsonArray());
                String id = store.add(BOARDS, board).get("id").getAsString();
                return new Reply(201, store.putItem(BOARDS, id, asBoard(store.item(BOARDS, id), id)));
            }
            case "PUT challenges/*" -> {
                JsonObject old = store.item(BOARDS, p[1]), board = object(body);
                if (old == null) return new Reply(404, error("no board " + p[1]));
                for (String f : new String[] {"members", "invited"}) board.add(f, old.get(f));
                return new Reply(200, store.putItem(BOARDS, p[1], asBoard(board, p[1])));
            }
            case "POST challenges/*/invitations", "POST challenges/*/nicknames", "POST challenges/*/departures" -> {
                JsonObject board = store.item(BOARDS, p[1]), doc = newDocument(path, body);
                if (board == null) return new Reply(404, error("no board " + p[1]));
                JsonArray members = array(board, "members"), invited = array(board, "invited");
                if (p[2].equals("invitations")) {
                    String to = text(doc, "email");
                    if (to != null && !has(board, "members", to) && !has(board, "invited", to)) invited.add(to);
                } else if (p[2].equals("departures")) {
                    members.remove(new JsonPrimitive(email));
                    invited.remove(new JsonPrimitive(email));
                } else {
                    // A user's one nickname on the board, found by e-mail; an invited user joins.
                    doc.addProperty("user_id", me);
                    doc.addProperty("email_address", email);
                    for (JsonObject n : listOrEmpty(path)) if (me.equals(text(n, "user_id")) || email.equals(text(n, "email_address"))) store.deleteItem(path, text(n, "id"));
                    if (invited.remove(new JsonPrimitive(email)) && !members.contains(new JsonPrimitive(email))) members.add(email);
                }
                board.add("members", members);
                board.add("invited", invited);
                store.putItem(BOARDS, p[1], board);
                return new Reply(201, store.add(path, doc));
            }
            case "GET challenges/*/members" -> {
                // A board nobody has posted results to answers its members, with no results yet.
                JsonObject board = store.item(BOARDS, p[1]);
                if (board == null || store.list(path) != null) return null;
                JsonArray members = new JsonArray();
                for (JsonElement m : array(board, "members")) {
                    JsonObject member = new JsonObject();
                    member.addProperty("user_id", identityByEmail(m.getAsString()));
                    member.addProperty("email_address", m.getAsString());
                    members.add(member);
                }
                return new Reply(200, members);
            }
            case "POST chats" -> {
                JsonObject chat = newDocument(path, body);
                String id = "chat-" + token().substring(0, 12);
                chat.addProperty("id", id);
                chat.addProperty("created_by", me);
                for (String member : chatMembers(chat, me)) {
                    JsonObject copy = chat.deepCopy();
                    JsonObject creator = users.get(me);
                    if (!member.equals(me)) copy.addProperty("title", creator == null ? me : or(text(creator, "name"), email));
                    store.putItem(at(member, "chats"), id, copy);
                }
                return new Reply(201, store.item(at(me, "chats"), id));
            }
            case "POST chats/*/messages" -> {
                JsonObject chat = store.item(at(me, "chats"), p[1]);
                if (chat == null) return new Reply(404, error("no chat " + p[1]));
                JsonObject message = newDocument(path, body);
                message.addProperty("user_id", me);
                message.addProperty("read", false);
                JsonObject added = store.add(path, message);
                for (String member : chatMembers(chat, me)) {
                    JsonObject patch = new JsonObject();
                    patch.add("last_message", added.deepCopy());
                    if (member.equals(me)) patch.getAsJsonObject("last_message").addProperty("read", true);
                    store.patchItem(at(member, "chats"), p[1], patch);
                }
                return new Reply(201, added);
            }
            case "GET chats/*/messages" -> {
                // Newest first; read are the viewer's own and those up to the viewer's read mark.
                List<JsonObject> messages = listOrEmpty(path);
                JsonElement mark = store.get(at(me, "chats/" + p[1] + "/read"));
                int upTo = -1;
                for (int i = 0; i < messages.size(); i++) {
                    if (mark != null && mark.getAsJsonObject().get("message_id").getAsString().equals(text(messages.get(i), "id"))) upTo = i;
                }
                for (int i = 0; i < messages.size(); i++) {
                    JsonObject m = messages.get(i);
                    m.addProperty("read", i <= upTo || me.equals(text(m, "user_id")) || (m.has("read") && m.get("read").getAsBoolean()));
                }
                java.util.Collections.reverse(messages);
                return new Reply(200, page(path, messages, query));
            }
            case "PUT chats/*/read" -> {
                JsonObject mark = new JsonObject();
                mark.addProperty("message_id", p[3]);
                store.putDocument(at(me, "chats/" + p[1] + "/read"), mark);
                JsonObject chat = store.item(at(me, "chats"), p[1]);
                if (chat != null && chat.has("last_message") && p[3].equals(text(chat.getAsJsonObject("last_message"), "id"))) {
                    chat.getAsJsonObject("last_message").addProperty("read", true);
                    store.putItem(at(me, "chats"), p[1], chat);
                }
                return new Reply(200, mark);
            }
            case "POST labs/results/updates", "POST labs/results/deletions" -> {
                // Each posted result replaces (or, deleted, removes) the user's result of that key and date.
                boolean updates = p[2].equals("updates");
                String results = at(me, "labs/results");
                for (JsonElement e : object(body).getAsJsonArray(updates ? "updates" : "deletions")) {
                    JsonObject r = e.getAsJsonObject();
                    for (JsonObject old : listOrEmpty(results)) {
                        if (Objects.equals(text(old, "key"), text(r, "key")) && Objects.equals(text(old, "timestamp"), text(r, "timestamp"))) {
                            store.deleteItem(results, text(old, "id"));
                        }
                    }
                    if (updates) {
                        JsonObject result = new JsonObject();
                        result.add("key", r.get("key"));
                        result.add("timestamp", r.get("timestamp"));
                        result.addProperty("value", r.get("value").isJsonPrimitive() ? r.get("value").getAsString() : r.get("value").toString());
                        store.add(results, result);
                    }
                }
                return new Reply(201, new JsonObject());
            }
            case "GET statistics" -> {
                return new Reply(200, statistics(me, one(query, "segment"), one(query, "metrics")));
            }
            case "GET services" -> {
                List<JsonObject> services = listOrEmpty(at(me, path));
                List<String> terms = query.getOrDefault("categories", List.of()), ids = query.getOrDefault("ids", List.of());
                services.removeIf(s -> !ids.isEmpty() && !ids.contains(text(s, "id")) || !matches(s, terms));
                Map<String, List<String>> paging = new LinkedHashMap<>(query);
                paging.keySet().retainAll(PAGING);
                return new Reply(200, page(path, services, paging));
            }
            case "POST engagements" -> {
                JsonObject e = newDocument(path, body);
                JsonObject service = findService(me, text(e, "service_id"));
                if (service == null) return new Reply(404, error("no service " + text(e, "service_id")));
                String pro = text(service, "pro_user_id");
                e.addProperty("id", "eng-" + token().substring(0, 12));
                e.addProperty("client_user_id", me);
                e.addProperty("email", email);
                e.addProperty("pro_user_id", pro);
                e.addProperty("status", "PAYMENT_PENDING");
                e.addProperty("share_results", false);
                e.addProperty("refund", "");
                JsonElement profile = pro == null ? null : store.get(at(pro, "pro/profile"));
                if (profile != null) e.add("pro_profile", profile);
                if (pro != null) addClient(pro, me);
                return new Reply(201, keepEngagement(e, me, false));
            }
            case "PATCH engagements/*", "PATCH pro/engagements/*", "POST pro/engagements/*/refund-approvals" -> {
                JsonObject e = store.item(at(me, p[0].equals("pro") ? "pro/engagements" : "engagements"), p[p[0].equals("pro") ? 2 : 1]);
                if (e == null) return null;
                JsonObject changes = method.equals("POST") ? new JsonObject() : object(body);
                String reason = text(changes, "reason");
                if (reason != null) {
                    changes.addProperty("status", "REFUND_REQUESTED");
                    changes.addProperty("refund", reason);
                }
                // A refund approved goes to billing, which never pays here: it stays pending.
                if (method.equals("POST")) changes.addProperty("status", "REFUND_PENDING");
                changes.remove("reason");
                changes.remove("id");
                for (Map.Entry<String, JsonElement> c : changes.entrySet()) e.add(c.getKey(), c.getValue());
                if ((reason != null || method.equals("POST")) && e.has("client_user_id")) {
                    JsonObject event = new JsonObject();
                    event.add("event", changes.get("status"));
                    event.addProperty("comment", or(reason, ""));
                    event.addProperty("timestamp", TIMESTAMP.format(Instant.now()));
                    store.add(at(text(e, "client_user_id"), "engagements/" + text(e, "id") + "/refund-events"), event);
                }
                JsonObject kept = keepEngagement(e, me, p[0].equals("pro"));
                if (!method.equals("POST")) return new Reply(200, kept);
                JsonObject status = new JsonObject();
                status.add("status", kept.get("status"));
                return new Reply(201, status);
            }
            case "DELETE engagements/*" -> {
                JsonObject e = store.deleteItem(at(me, "engagements"), p[1]);
                String pro = e == null ? null : text(e, "pro_user_id");
                if (pro != null) store.deleteItem(at(pro, "pro/engagements"), p[1]);
                return e == null ? null : new Reply(200, e);
            }
            case "GET pro/engagements/*/refund" -> {
                JsonObject e = store.item(at(me, "pro/engagements"), p[2]);
                if (e == null) return null;
                JsonObject refund = new JsonObject();
                refund.add("engagement_start_time", e.get("timestamp"));
                refund.add("engagement_status", e.get("status"));
                refund.add("events", toArray(listOrEmpty(at(or(text(e, "client_user_id"), me), "engagements/" + p[2] + "/refund-events"))));
                return new Reply(200, refund);
            }
            case "GET pro/clients" -> {
                // Each client with the pro's engagements of that client, where there are any.
                List<JsonObject> clients = listOrEmpty(at(me, path)), engagements = listOrEmpty(at(me, "pro/engagements"));
                for (JsonObject c : clients) {
                    JsonArray own = new JsonArray();
                    for (JsonObject e : engagements) if (Objects.equals(text(e, "client_user_id"), text(c, "user_id"))) own.add(e);
                    if (!own.isEmpty()) c.add("engagements", own);
                }
                return new Reply(200, page(path, clients, query));
            }
            case "GET pro/clients/*/token" -> {
                if (store.get(at(me, path)) != null) return null;
                for (JsonObject share : listOrEmpty(at(p[2], "shares"))) {
                    if (me.equals(text(share, "pro_user_id")) && "ALLOW".equals(text(share, "status"))) {
                        JsonObject token = new JsonObject();
                        token.add("token", newSession(p[2]).get("accessToken"));
                        return new Reply(200, token);
                    }
                }
                return new Reply(403, error("the client shares nothing with you"));
            }
            case "PUT pro/profile" -> {
                JsonObject profile = object(body);
                JsonElement old = store.get(at(me, path));
                for (String f : PRO_OWNED) if (old != null && old.getAsJsonObject().has(f)) profile.add(f, old.getAsJsonObject().get(f));
                JsonObject user = users.get(me);
                if (!profile.has("name") && user != null && user.has("name")) profile.add("name", user.get("name"));
                if (!profile.has("email")) profile.addProperty("email", email);
                if (!profile.has("invitation_id")) profile.addProperty("invitation_id", "inv-" + token().substring(0, 10));
                if (!profile.has("user_id")) profile.addProperty("user_id", me);
                return new Reply(200, store.putDocument(at(me, path), profile));
            }
            case "GET invitations/*/pro" -> {
                String pro = proByInvitation(p[1]);
                return pro == null ? null : new Reply(200, store.get(at(pro, "pro/profile")));
            }
            case "POST shares" -> {
                JsonObject share = newDocument(path, body);
                String invitation = text(share, "invitation_id");
                String pro = invitation != null ? proByInvitation(invitation) : text(share, "pro_user_id");
                JsonElement profile = pro == null ? null : store.get(at(pro, "pro/profile"));
                if (profile == null) return new Reply(404, error("no such pro"));
                share.addProperty("client_user_id", me);
                share.addProperty("pro_user_id", pro);
                share.add("pro_name", profile.getAsJsonObject().get("name"));
                share.add("pro_email", profile.getAsJsonObject().get("email"));
                share.addProperty("status", "ALLOW");
                addClient(pro, me);
                return new Reply(201, store.add(at(me, path), share));
            }
            default -> {
                return null;
            }
        }
    }

    /** The ids of a chat's members: the user, its creator and its participants. */
    private static Set<String> chatMembers(JsonObject chat, String me) {
        Set<String> members = new java.util.LinkedHashSet<>(List.of(me));
        if (chat.has("created_by")) members.add(chat.get("created_by").getAsString());
        for (JsonElement participant : array(chat, "participants")) {
            JsonElement id = participant.isJsonObject() ? participant.getAsJsonObject().get("id") : participant;
            if (id != null && !id.isJsonNull()) members.add(id.getAsString());
        }
        return members;
    }

    /** Keeps an engagement in the user's own list (the pro's "pro/engagements" or the client's "engagements") and the other side's. */
    private JsonObject keepEngagement(JsonObject e, String me, boolean asPro) {
        String other = text(e, asPro ? "client_user_id" : "pro_user_id"), id = text(e, "id");
        if (other != null) store.putItem(at(other, asPro ? "engagements" : "pro/engagements"), id, e.deepCopy());
        return store.putItem(at(me, asPro ? "pro/engagements" : "engagements"), id, e);
    }

    /** Lists a user as a client of the pro (once). */
    private void addClient(String pro, String client) {
        String clients = at(pro, "pro/clients");
        for (JsonObject c : listOrEmpty(clients)) if (client.equals(text(c, "user_id"))) return;
        JsonObject user = users.getOrDefault(client, new JsonObject()), c = new JsonObject();
        c.addProperty("user_id", client);
        for (String f : new String[] {"name", "email", "gender", "date_of_birth"}) if (user.has(f)) c.add(f, user.get(f));
        c.addProperty("last_visit", "NONE");
        c.add("engagements", new JsonArray());
        store.putItem(clients, client, c);
    }

    /** A service the user can find, or one of a pro's own services, by id. */
    private JsonObject findService(String me, String id) {
        JsonObject service = id == null ? null : store.item(at(me, "services"), id);
        if (service != null) return service;
        for (String pro : users.keySet()) {
            service = store.item(at(pro, "pro/services"), String.valueOf(id));
            if (service != null) {
                if (!service.has("pro_user_id")) service.addProperty("pro_user_id", pro);
                return service;
            }
        }
        return null;
    }

    /** The signed-in user whose pro profile carries this invitation id, or null. */
    private String proByInvitation(String invitation) {
        for (String user : users.keySet()) {
            JsonElement profile = store.get(at(user, "pro/profile"));
            if (profile != null && profile.isJsonObject() && invitation.equals(text(profile.getAsJsonObject(), "invitation_id"))) return user;
        }
        return null;
    }

    /**
     * A service matches the search terms when each "field:value" term holds (or the service lacks the
     * field) and, with plain terms, one of them is a value of its array fields (categories, tags ...)
     * or part of its title (any case).
     */
    private static boolean matches(JsonObject service, List<String> terms) {
        boolean plain = false, found = false;
        for (String term : terms) {
            int colon = term.indexOf(':');
            if (colon > 0) {
                String field = term.substring(0, colon);
                if (service.has(field) && !contains(service.get(field), term.substring(colon + 1))) return false;
                continue;
            }
            plain = true;
            for (Map.Entry<String, JsonElement> f : service.entrySet()) if (f.getValue().isJsonArray() && contains(f.getValue(), term)) found = true;
            String title = text(service, "title");
            if (title != null && title.toLowerCase(java.util.Locale.ROOT).contains(term.toLowerCase(java.util.Locale.ROOT))) found = true;
        }
        return !plain || found;
    }

    private static boolean contains(JsonElement value, String wanted) {
        if (value.isJsonArray()) {
            for (JsonElement v : value.getAsJsonArray()) if (contains(v, wanted)) return true;
            return false;
        }
        return value.isJsonPrimitive() && value.getAsString().equalsIgnoreCase(wanted);
    }

    /**
     * The statistics of a segment ("female:30-39", "male" ...): for each score asked for in metrics
     * (all when none), the entry of that segment, else of its gender ("female"), else the entry
     * without a segment.
     */
    private JsonObject statistics(String me, String segment, String metrics) {
        JsonElement doc = store.get(at(me, "statistics"));
        JsonArray all = doc != null && doc.isJsonObject() ? array(doc.getAsJsonObject(), "statistics")
                : toArray(listOrEmpty(at(me, "statistics")));
        List<String> wanted = new ArrayList<>();
        if (segment != null) {
            wanted.add(segment);
            if (segment.contains(":")) wanted.add(segment.substring(0, segment.indexOf(':')));
        }
        wanted.add(null);
        Set<String> scores = metrics == null || metrics.isEmpty() ? null : Set.of(metrics.split(","));
        Map<String, JsonObject> best = new LinkedHashMap<>();
        Map<String, Integer> rank = new LinkedHashMap<>();
        for (JsonElement e : all) {
            JsonObject s = e.getAsJsonObject();
            String score = text(s, "score");
            int r = wanted.indexOf(text(s, "segment"));
            if (score == null || r < 0 || scores != null && !scores.contains(score)) continue;
            if (!rank.containsKey(score) || r < rank.get(score)) {
                rank.put(score, r);
                best.put(score, s);
            }
        }
        JsonObject out = new JsonObject();
        out.add("statistics", toArray(new ArrayList<>(best.values())));
        return out;
    }

    /**
     * physician/identity: the user's "physician/identity" document ({is_physician, can_login_as}),
     * else not a physician; physician/sessions?email=: a session of the physician (own e-mail) or of
     * a user the physician may log in as.
     */
    private Reply physician(String path, Map<String, List<String>> query, String me) {
        JsonElement doc = store.get(at(me, "physician/identity"));
        JsonObject identity = doc != null && doc.isJsonObject() ? doc.getAsJsonObject() : new JsonObject();
        if (!identity.has("is_physician")) identity.addProperty("is_physician", false);
        if (!identity.has("can_login_as")) identity.add("can_login_as", new JsonArray());
        if (path.equals("physician/identity")) return new Reply(200, identity);
        String email = one(query, "email");
        boolean own = email != null && email.equalsIgnoreCase(emailOf(me)) && identity.get("is_physician").getAsBoolean();
        String as = own ? me : has(identity, "can_login_as", email) ? identityByEmail(email) : null;
        return as == null ? new Reply(403, error("no login as " + email)) : new Reply(200, newSession(as));
    }

    /**
     * Fit3D: the authorize page redirects with a new token; with that token (each one a Fit3D account
     * starting from the data file) the account's scans, a package's download URL (its "model.obj"
     * file, with the token in the URL) and the files themselves.
     */
    private Reply fit3d(String method, String path, Map<String, List<String>> query, String body, String bearer) {
        if (path.equals("fit3d/oauth/authorize")) {
            String token = token();
            fit3dTokens.add(token);
            String redirect = one(query, "redirect_uri");
            return new Reply(302, new JsonPrimitive((redirect == null ? "obranor://fit3d/callback" : redirect)
                    + "#access_token=" + token + "&token_type=bearer"));
        }
        String token = bearer != null ? bearer : one(query, "access_token");
        if (token == null || !fit3dTokens.contains(token)) return new Reply(401, error("no Fit3D token"));
        String[] p = path.split("/");
        if (p.length == 4 && p[1].equals("scan-packages") && p[3].equals("download")) {
            JsonObject download = new JsonObject();
            download.addProperty("downloadUrl", url() + "fit3d/scan-packages/" + p[2] + "/model.obj?access_token=" + token);
            return new Reply(200, download);
        }
        Map<String, List<String>> filters = new LinkedHashMap<>(query);
        filters.remove("access_token");
        return rest(method, at("fit3d-" + token, path), path, filters, body);
    }

    /** A user who has no scans of a kind yet: an empty collection (a map by date, or the measurements' list). */
    private static JsonElement noScans(String path) {
        return path.equals("styku/measurements") ? new JsonArray() : new JsonObject();
    }

    private static Reply found(JsonElement body, String path) {
        return body == null ? new Reply(404, error("nothing at " + path)) : new Reply(200, body);
    }

    /** A board as the app sends it, given the fields it is read back by (and its id as leaderboard_id). */
    private static JsonObject asBoard(JsonObject board, String id) {
        String[][] names = {{"groupName", "name"}, {"challengeDescription", "description"},
                {"challengeStart", "challenge_start"}, {"challengeEnd", "challenge_end"}, {"testWindowInWeeks", "test_window"}};
        for (String[] n : names) if (board.has(n[0])) board.add(n[1], board.get(n[0]));
        board.add("leaderboard_id", id.matches("\\d{1,18}") ? new JsonPrimitive(Long.parseLong(id)) : new JsonPrimitive(id));
        return board;
    }

    /** A posted object with a "timestamp" when it has none; a payment one unpaid, with a client_secret. */
    private JsonObject newDocument(String path, String body) {
        JsonObject doc = object(body);
        if (!doc.has("timestamp")) doc.addProperty("timestamp", TIMESTAMP.format(Instant.now()));
        if (path.equals("chats")) expandParticipants(doc);
        if (isPayment(path)) {
            markUnpaid(doc);
            if (!doc.has("client_secret")) doc.addProperty("client_secret", "secret_" + token());
        }
        return doc;
    }

    /** Filters on the query's other parameters (items without that field pass), then pages. */
    private static JsonElement page(String path, List<JsonObject> items, Map<String, List<String>> query) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            boolean keep = true;
            for (Map.Entry<String, List<String>> f : query.entrySet()) {
                if (PAGING.contains(f.getKey()) || !item.has(f.getKey())) continue;
                JsonElement v = item.get(f.getKey());
                if (!f.getValue().contains(v.isJsonPrimitive() ? v.getAsString() : v.toString())) keep = false;
            }
            if (keep) kept.add(item);
        }
        boolean paged = query.containsKey("page_start") || query.containsKey("page_size");
        if (!paged && !query.containsKey("wrap")) return toArray(kept);
        int start = 0, end = kept.size();
        if (paged) {
            String cursor = or(one(query, "page_start"), "");
            start = cursor.isEmpty() ? 0 : Math.max(0, Math.min(Integer.parseInt(cursor), kept.size()));
            int size = query.containsKey("page_size") ? Integer.parseInt(one(query, "page_size")) : DEFAULT_PAGE_SIZE;
            end = Math.min(kept.size(), start + Math.max(1, size));
        }
        JsonObject envelope = new JsonObject();
        envelope.add(or(one(query, "wrap"), last(path)), toArray(kept.subList(start, end)));
        if (end < kept.size()) envelope.addProperty("next_page_start", String.valueOf(end));
        return envelope;
    }

    /** A new chat names its participants by id; the chat keeps them as participant objects (with known names). */
    private void expandParticipants(JsonObject chat) {
        if (!chat.has("participants") || !chat.get("participants").isJsonArray()) return;
        JsonArray expanded = new JsonArray();
        for (JsonElement p : chat.getAsJsonArray("participants")) {
            if (p.isJsonPrimitive()) {
                JsonObject participant = new JsonObject();
                participant.add("id", p);
                JsonObject user = users.get(p.getAsString());
                if (user != null && user.has("name")) participant.add("name", user.get("name"));
                expanded.add(participant);
            } else {
                expanded.add(p);
            }
        }
        chat.add("participants", expanded);
    }

    private static boolean isPayment(String path) {
        String first = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        return first.startsWith("payment") || first.startsWith("subscription");
    }

    /** Never paid: "paid" false, and any status but "canceled" becomes "unpaid". */
    private static void markUnpaid(JsonObject doc) {
        doc.addProperty("paid", false);
        if (!"canceled".equals(text(doc, "status"))) doc.addProperty("status", "unpaid");
    }

    // region users

    /** Records the signed-in user (identity, e-mail from the claims; name, gender, birth date as posted); returns the identity. */
    private String register(JsonObject claims, JsonObject posted) {
        String identity = claims.get("identity").getAsString();
        JsonObject user = users.computeIfAbsent(identity, i -> new JsonObject());
        user.addProperty("id", identity);
        if (claims.has("email")) user.add("email", claims.get("email"));
        if (posted != null) {
            if (!user.has("email") && posted.has("emailAddress")) user.add("email", posted.get("emailAddress"));
            String[][] names = {{"name", "name"}, {"gender", "gender"}, {"dateOfBirth", "date_of_birth"}};
            for (String[] n : names) if (posted.has(n[0]) && !posted.get(n[0]).isJsonNull()) user.add(n[1], posted.get(n[0]));
        }
        return identity;
    }

    private String emailOf(String identity) {
        JsonObject user = users.get(identity);
        return user == null ? "" : or(text(user, "email"), "");
    }

    private String identityByEmail(String email) {
        for (JsonObject user : users.values()) if (email != null && email.equalsIgnoreCase(text(user, "email"))) return text(user, "id");
        return null;
    }

    // endregion
    // region sessions

    /**
     * The access token is a JWT whose payload carries "identity" (the app reads the user id from it)
     * and "exp"; it is checked by lookup in the sessions of this server, so its signature part is a
     * random nonce.
     */
    private JsonObject newSession(String identity) {
        long expiry = System.currentTimeMillis() + SESSION_MILLIS;
        JsonObject claims = new JsonObject();
        claims.addProperty("identity", identity);
        claims.addProperty("exp", expiry / 1000);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String access = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "." + token();
        String refresh = token();
        sessions.put(access, new Session(identity, expiry));
        refreshTokens.put(refresh, identity);
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", access);
        out.addProperty("refreshToken", refresh);
        out.addProperty("accessTokenExpiry", expiry);
        return out;
    }

    /** The claims of a JWT's payload that carries "identity" (and is not expired by its "exp"), or null. */
    private static JsonObject claimsOf(String jwt) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            String b64 = parts[1].replace('+', '-').replace('/', '_');
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(b64), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("exp") && claims.get("exp").getAsLong() * 1000L < System.currentTimeMillis()) return null;
            String identity = text(claims, "identity");
            return identity == null || identity.isEmpty() ? null : claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // endregion
    // region HTTP helpers

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String t = h.substring(7).trim();
        return t.isEmpty() ? null : t;
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The last value of a query parameter, or null. */
    private static String one(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** A field's text (a string or number), or null. */
    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || !v.isJsonPrimitive() ? null : v.getAsString();
    }

    private static String or(String value, String otherwise) {
        return value != null ? value : otherwise;
    }

    /** A field's array (a new empty one when it has none). */
    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static JsonArray array(String value) {
        JsonArray a = new JsonArray();
        a.add(value);
        return a;
    }

    /** Whether a field's array holds this text (any case). */
    private static boolean has(JsonObject o, String field, String value) {
        for (JsonElement v : array(o, field)) if (v.isJsonPrimitive() && v.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    private List<JsonObject> listOrEmpty(String path) {
        List<JsonObject> items = store.list(path);
        return items == null ? new ArrayList<>() : items;
    }

    private static JsonObject object(String body) {
        if (body.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(body);
        if (!e.isJsonObject()) throw new IllegalStateException("the body must be a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    // endregion

    /** java backend.BackendServer [port (default 8080, 0 = free)] [data file (JSON: path -> documents)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Path.of(args[1]) : null;
        BackendServer backend = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("backend stand-in at " + backend.url());
    }
}
