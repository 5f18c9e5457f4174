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
 * page), else a bare array. Other query parameters filter items on the field of that name.
 *
 * Sessions: {@value #LOGIN_PATH} takes {@code Authorization: Bearer <sign-in access token>} (a JWT
 * whose payload carries the claim "identity") and answers {accessToken, refreshToken,
 * accessTokenExpiry (epoch ms)}; {@value #REFRESH_PATH} takes {@code Bearer <refresh token>} and
 * answers a new session (the old refresh token is spent). Every other request needs
 * {@code Authorization: Bearer <session access token>}, else 401.
 *
 * Challenge boards ({@value #BOARDS}): a board posted or put in the app's form also gets the
 * fields it is read back by (name, description, challenge_start, challenge_end, test_window,
 * leaderboard_id = its id); a board or invite ({@value #INVITES}) with an entry under
 * "challenges/{id}/departures" is no longer listed; a nickname posted to a board the user is
 * invited to moves that invite into the boards.
 * Chats: a new chat at "chats" gets each participant id as an object {"id": ...}.
 *
 * Payments: writes under a path whose first segment starts with "payment" or "subscription" are
 * never paid: they are stored and answered with "paid": false and a status of "unpaid" (a
 * "canceled" status stays); a new payment document gets a client_secret naming it.
 */
public final class BackendServer {
    public static final String LOGIN_PATH = "auth/login";
    public static final String REFRESH_PATH = "auth/refresh";
    /** Sessions last 15 minutes, the span the app assumes when it stores one. */
    static final long SESSION_MILLIS = 15 * 60 * 1000L;
    static final int DEFAULT_PAGE_SIZE = 20;
    /** The user's challenge boards, and the boards the user is invited to. */
    static final String BOARDS = "challenges", INVITES = "challenge-invites";
    private static final Set<String> PAGING = Set.of("page_start", "page_size", "wrap");
    private static final DateTimeFormatter TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

    private record Session(String identity, long expiry) { }

    private final HttpServer server;
    private final DocumentStore store = new DocumentStore();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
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
        byte[] bytes = reply.body().toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    private Reply answer(String method, String path, Map<String, String> query, String body, String bearer) {
        if (path.equals(LOGIN_PATH) || path.equals(REFRESH_PATH)) {
            String identity = path.equals(LOGIN_PATH) ? identityOf(bearer)
                    : bearer == null ? null : refreshTokens.remove(bearer);
            return identity == null ? new Reply(401, error("token refused")) : new Reply(200, newSession(identity));
        }
        if (!sessionValid(bearer)) return new Reply(401, error("no valid session"));
        if ((method.equals("PUT") || method.equals("PATCH")) && store.isCollection(path)) {
            return new Reply(409, error(path + " is a collection"));
        }
        if (method.equals("POST") && store.get(path) != null) {
            return new Reply(409, error(path + " holds a document, not a collection"));
        }
        boolean item = store.get(path) == null && store.isCollection(parent(path));
        return switch (method) {
            case "GET" -> {
                JsonElement doc = store.get(path);
                List<JsonObject> items = store.list(path);
                if (items != null && (path.equals(BOARDS) || path.equals(INVITES))) items.removeIf(this::departed);
                yield doc != null ? found(doc, path) : items != null ? found(page(path, items, query), path)
                        : found(store.item(parent(path), last(path)), path);
            }
            case "POST" -> new Reply(201, posted(path, newDocument(path, body)));
            case "PUT" -> {
                JsonElement doc = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                if (isPayment(path) && doc.isJsonObject()) markUnpaid(doc.getAsJsonObject());
                if (item && !doc.isJsonObject()) throw new IllegalStateException("an item must be a JSON object");
                if (item && parent(path).equals(BOARDS)) asBoard(doc.getAsJsonObject(), last(path));
                yield found(item ? store.putItem(parent(path), last(path), doc.getAsJsonObject())
                        : store.putDocument(path, doc), path);
            }
            case "PATCH" -> {
                JsonObject changes = object(body);
                if (isPayment(path)) markUnpaid(changes);
                yield found(item ? store.patchItem(parent(path), last(path), changes)
                        : store.patchDocument(path, changes), path);
            }
            case "DELETE" -> {
                JsonElement removed = store.deletePath(path);
                yield found(removed != null ? removed : store.deleteItem(parent(path), last(path)), path);
            }
            default -> new Reply(405, error("method not allowed"));
        };
    }

    private static Reply found(JsonElement body, String path) {
        return body == null ? new Reply(404, error("nothing at " + path)) : new Reply(200, body);
    }

    /**
     * Adds a posted document. A new board is answered in the form the boards are read in; a
     * nickname set on a board the user is invited to accepts the invite: the board moves from the
     * invites to the user's boards.
     */
    private JsonObject posted(String path, JsonObject doc) {
        if (path.equals(BOARDS)) {
            JsonObject added = store.add(path, doc);
            String id = added.get("id").getAsString();
            return store.putItem(path, id, asBoard(added, id));
        }
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[0].equals(BOARDS) && parts[2].equals("nicknames")) {
            JsonObject invite = store.deleteItem(INVITES, parts[1]);
            if (invite != null) store.putItem(BOARDS, parts[1], invite);
        }
        return store.add(path, doc);
    }

    /** A board as the app sends it, given the fields it is read back by (and its id as leaderboard_id). */
    private static JsonObject asBoard(JsonObject board, String id) {
        String[][] names = {{"groupName", "name"}, {"challengeDescription", "description"},
                {"challengeStart", "challenge_start"}, {"challengeEnd", "challenge_end"}, {"testWindowInWeeks", "test_window"}};
        for (String[] n : names) if (board.has(n[0])) board.add(n[1], board.get(n[0]));
        board.add("leaderboard_id", id.matches("\\d{1,18}") ? new JsonPrimitive(Long.parseLong(id)) : new JsonPrimitive(id));
        return board;
    }

    /** A board (or invite) the user has left or declined: its departures hold an entry. */
    private boolean departed(JsonObject board) {
        JsonElement id = board.has("leaderboard_id") ? board.get("leaderboard_id") : board.get("id");
        List<JsonObject> departures = id == null ? null : store.list(BOARDS + "/" + id.getAsString() + "/departures");
        return departures != null && !departures.isEmpty();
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
    private static JsonElement page(String path, List<JsonObject> items, Map<String, String> query) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            boolean keep = true;
            for (Map.Entry<String, String> f : query.entrySet()) {
                if (PAGING.contains(f.getKey()) || !item.has(f.getKey())) continue;
                JsonElement v = item.get(f.getKey());
                String text = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                if (!text.equals(f.getValue())) keep = false;
            }
            if (keep) kept.add(item);
        }
        boolean paged = query.containsKey("page_start") || query.containsKey("page_size");
        if (!paged && !query.containsKey("wrap")) return toArray(kept);
        int start = 0, end = kept.size();
        if (paged) {
            String cursor = query.getOrDefault("page_start", "");
            start = cursor.isEmpty() ? 0 : Math.max(0, Math.min(Integer.parseInt(cursor), kept.size()));
            int size = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : DEFAULT_PAGE_SIZE;
            end = Math.min(kept.size(), start + Math.max(1, size));
        }
        JsonObject envelope = new JsonObject();
        envelope.add(query.getOrDefault("wrap", last(path)), toArray(kept.subList(start, end)));
        if (end < kept.size()) envelope.addProperty("next_page_start", String.valueOf(end));
        return envelope;
    }

    /** A new chat names its participants by id; the chat keeps them as participant objects. */
    private static void expandParticipants(JsonObject chat) {
        if (!chat.has("participants") || !chat.get("participants").isJsonArray()) return;
        JsonArray expanded = new JsonArray();
        for (JsonElement p : chat.getAsJsonArray("participants")) {
            if (p.isJsonPrimitive()) {
                JsonObject participant = new JsonObject();
                participant.add("id", p);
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
        JsonElement status = doc.get("status");
        boolean canceled = status != null && status.isJsonPrimitive() && status.getAsString().equals("canceled");
        if (!canceled) doc.addProperty("status", "unpaid");
    }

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

    private boolean sessionValid(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return false;
        if (s.expiry() < System.currentTimeMillis()) {
            sessions.remove(token);
            return false;
        }
        return true;
    }

    /** The "identity" claim of a JWT's payload (not expired by its "exp" claim), or null. */
    private static String identityOf(String jwt) {
        if (jwt == null) return null;
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            String b64 = parts[1].replace('+', '-').replace('/', '_');
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(b64), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("exp") && claims.get("exp").getAsLong() * 1000L < System.currentTimeMillis()) return null;
            JsonElement identity = claims.get("identity");
            if (identity == null || !identity.isJsonPrimitive() || identity.getAsString().isEmpty()) return null;
            return identity.getAsString();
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

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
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
