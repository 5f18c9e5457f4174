package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the documents it holds, by path.
 *
 * A path holds either a collection (JSON objects by id, in the order they came) or one plain
 * document (any JSON, such as a map keyed by date). Paths have no leading or trailing slash.
 */
final class DocumentStore {
    private final Map<String, LinkedHashMap<String, JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, JsonElement> documents = new LinkedHashMap<>();

    /**
     * Loads a data file: a JSON object of path -> documents. An array of objects becomes a
     * collection (ids taken from their "id" or assigned); any other value a plain document.
     */
    synchronized void load(Path file) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            String path = normalize(e.getKey());
            JsonElement value = e.getValue();
            if (isArrayOfObjects(value)) {
                collections.computeIfAbsent(path, p -> new LinkedHashMap<>());
                for (JsonElement item : value.getAsJsonArray()) add(path, item.getAsJsonObject().deepCopy());
            } else {
                documents.put(path, value.deepCopy());
            }
        }
    }

    /** The plain document at this path, or null. */
    synchronized JsonElement get(String path) {
        JsonElement doc = documents.get(path);
        return doc == null ? null : doc.deepCopy();
    }

    /** The items of the collection at this path, or null when it is none. */
    synchronized List<JsonObject> list(String path) {
        LinkedHashMap<String, JsonObject> items = collections.get(path);
        if (items == null) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items.values()) out.add(item.deepCopy());
        return out;
    }

    /** One item of a collection, or null. */
    synchronized JsonObject item(String collection, String id) {
        LinkedHashMap<String, JsonObject> items = collections.get(collection);
        JsonObject item = items == null ? null : items.get(id);
        return item == null ? null : item.deepCopy();
    }

    synchronized boolean isCollection(String path) {
        return collections.containsKey(path);
    }

    /**
     * Adds a document to the collection at this path (made when missing). It keeps its "id" when it
     * has one; else it gets the next number after the largest numeric id there.
     */
    synchronized JsonObject add(String collection, JsonObject doc) {
        LinkedHashMap<String, JsonObject> items = collections.computeIfAbsent(collection, p -> new LinkedHashMap<>());
        if (!doc.has("id") || doc.get("id").isJsonNull()) {
            long next = 1;
            for (String id : items.keySet()) if (id.matches("\\d{1,18}")) next = Math.max(next, Long.parseLong(id) + 1);
            doc.addProperty("id", next);
        }
        items.put(idOf(doc), doc);
        return doc.deepCopy();
    }

    /** Puts an item under this id, replacing any there; the id goes into the document. */
    synchronized JsonObject putItem(String collection, String id, JsonObject doc) {
        doc.add("id", idValue(id));
        collections.computeIfAbsent(collection, p -> new LinkedHashMap<>()).put(id, doc);
        return doc.deepCopy();
    }

    /** Merges the fields of patch into an item (its id stays); null when there is no such item. */
    synchronized JsonObject patchItem(String collection, String id, JsonObject patch) {
        JsonObject item = collections.containsKey(collection) ? collections.get(collection).get(id) : null;
        if (item == null) return null;
        patch.remove("id");
        return merge(item, patch);
    }

    /** Removes an item; returns it, or null when there was none. */
    synchronized JsonObject deleteItem(String collection, String id) {
        LinkedHashMap<String, JsonObject> items = collections.get(collection);
        return items == null ? null : items.remove(id);
    }

    /** Stores a plain document at this path, replacing any there. */
    synchronized JsonElement putDocument(String path, JsonElement doc) {
        documents.put(path, doc);
        return doc.deepCopy();
    }

    /** Merges patch into the plain object document at this path (made when missing); null when it is no object. */
    synchronized JsonElement patchDocument(String path, JsonObject patch) {
        JsonElement doc = documents.computeIfAbsent(path, p -> new JsonObject());
        return doc.isJsonObject() ? merge(doc.getAsJsonObject(), patch) : null;
    }

    private static JsonObject merge(JsonObject doc, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) doc.add(e.getKey(), e.getValue());
        return doc.deepCopy();
    }

    /** Removes the plain document or the whole collection at this path; returns what it held. */
    synchronized JsonElement deletePath(String path) {
        JsonElement doc = documents.remove(path);
        if (doc != null) return doc;
        LinkedHashMap<String, JsonObject> items = collections.remove(path);
        if (items == null) return null;
        JsonArray all = new JsonArray();
        items.values().forEach(all::add);
        return all;
    }

    /** Copies what is at one path (a document or a collection) to another path that holds nothing yet. */
    synchronized void copy(String from, String to) {
        if (documents.containsKey(to) || collections.containsKey(to)) return;
        if (documents.containsKey(from)) documents.put(to, documents.get(from).deepCopy());
        LinkedHashMap<String, JsonObject> items = collections.get(from);
        if (items == null) return;
        LinkedHashMap<String, JsonObject> copied = new LinkedHashMap<>();
        items.forEach((id, item) -> copied.put(id, item.deepCopy()));
        collections.put(to, copied);
    }

    static String normalize(String path) {
        String p = path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static boolean isArrayOfObjects(JsonElement value) {
        if (!value.isJsonArray()) return false;
        for (JsonElement item : value.getAsJsonArray()) if (!item.isJsonObject()) return false;
        return true;
    }

    private static String idOf(JsonObject doc) {
        JsonElement id = doc.get("id");
        return id.isJsonPrimitive() ? id.getAsString() : id.toString();
    }

    /** A numeric id stays a JSON number (read as Long or String by the app's models). */
    private static JsonPrimitive idValue(String id) {
        return id.matches("\\d{1,18}") ? new JsonPrimitive(Long.parseLong(id)) : new JsonPrimitive(id);
    }
}
