/*
 * Stand-in for the operator's media library (mediateka): one part of StandInServer, which hands it
 * every request that no earlier part answered. A working replacement that computes its answers
 * from its own small data files and the request.
 *
 * Data: mediateka.json beside this file (tags and a dozen recorded programmes, each on a channel of
 * channels.json or on one outside the playlist, aired some hours ago). The app calls it on the
 * session's CDN host:
 *   v1/catalog/tags.json?lang=                   the genres ("tags")
 *   v1/catalog/<tag>/<page>/list.json?sort=      one page (from 1) of a tag's programmes (tag 0:
 *                                                all), sorted by recommended, popular or add
 *   v1/catalog/program/<id>.json?lang=           a programme's detail (its "detail" address)
 * The programme times follow the clock, so catch-up finds them inside the channel's window.
 * Like the operator's CDN it serves only while a device holds a session of this server; else 403.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediatekaPart {

    private static final Pattern LIST = Pattern.compile("^/v1/catalog/(\\d+)/(\\d+)/list\\.json$");
    private static final Pattern DETAIL = Pattern.compile("^/v1/catalog/program/(\\d+)\\.json$");

    private MediatekaPart() {
    }

    /** Answers the request and returns true when it is this part's; else false. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (!path.startsWith("/v1/catalog/")) return false;
        if (!StandInServer.anyDeviceSignedIn()) {
            StandInServer.send(ex, 403, "text/plain", "No signed-in device: sign in again");
            return true;
        }
        JsonObject data = JsonParser.parseString(StandInServer.readData("mediateka.json")).getAsJsonObject();
        String lang = params.getOrDefault("lang", "en");
        Matcher m;
        if (path.equals("/v1/catalog/tags.json")) {
            JsonObject o = new JsonObject();
            o.add("tags", data.getAsJsonArray("tags").deepCopy());
            StandInServer.sendJson(ex, o);
        } else if ((m = LIST.matcher(path)).matches()) {
            StandInServer.sendJson(ex, list(data, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    params.getOrDefault("sort", "recommended"), lang));
        } else if ((m = DETAIL.matcher(path)).matches()) {
            JsonObject p = program(data, Integer.parseInt(m.group(1)));
            if (p == null) {
                StandInServer.send(ex, 404, "text/plain", "No such programme");
            } else {
                StandInServer.sendJson(ex, detail(data, p));
            }
        } else {
            StandInServer.send(ex, 404, "text/plain", "Not found: " + path);
        }
        return true;
    }

    private static JsonObject list(JsonObject data, int tag, int page, String sort, String lang) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("programs")) {
            JsonObject p = e.getAsJsonObject();
            if (tag == 0 || hasTag(p, tag)) found.add(p);
        }
        Comparator<JsonObject> order;
        switch (sort) {
            case "popular": order = Comparator.comparingInt(p -> -p.get("views").getAsInt()); break;
            case "add": order = Comparator.comparingInt(p -> p.get("added_days").getAsInt()); break;
            default: order = Comparator.comparingInt(p -> -p.get("recommended").getAsInt()); break;
        }
        found.sort(order.thenComparingInt(p -> p.get("id").getAsInt()));
        int size = data.get("page_size").getAsInt();
        int pages = Math.max(1, (found.size() + size - 1) / size);
        JsonArray programs = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
            programs.add(item(found.get(i), lang));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("pages", pages);
        o.add("programs", programs);
        return o;
    }

    private static JsonObject item(JsonObject p, String lang) {
        int id = p.get("id").getAsInt();
        long startAt = (System.currentTimeMillis() / 1000 / 3600 - p.get("hours_ago").getAsInt()) * 3600;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("prog_id", id);
        o.addProperty("start_at", startAt);
        o.addProperty("stop_at", startAt + p.get("minutes").getAsInt() * 60L);
        o.addProperty("ts_offset", 0);
        o.add("channel", channel(p.get("channel").getAsInt()));
        o.addProperty("title", p.get("title").getAsString());
        o.addProperty("title_part", p.get("title_part").getAsString());
        o.addProperty("categoryId", p.getAsJsonArray("tags").get(0).getAsInt());
        o.addProperty("poster", StandInServer.baseUrl() + "v1/catalog/posters/" + id + ".png");
        o.addProperty("detail", StandInServer.baseUrl() + "v1/catalog/program/" + id + ".json?lang=" + lang);
        o.addProperty("quality", p.get("hd").getAsBoolean() ? "HD" : "SD");
        o.addProperty("ratingImdb", p.get("rating").getAsFloat());
        o.addProperty("isShows", p.has("shows") && p.get("shows").getAsBoolean());
        return o;
    }

    private static JsonObject detail(JsonObject data, JsonObject p) {
        int id = p.get("id").getAsInt();
        long startAt = (System.currentTimeMillis() / 1000 / 3600 - p.get("hours_ago").getAsInt()) * 3600;
        JsonObject o = new JsonObject();
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(startAt * 1000)));
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("id", id * 10 + i);
            image.addProperty("main", StandInServer.baseUrl() + "v1/catalog/posters/" + id + "-" + i + ".png");
            image.addProperty("thumb", StandInServer.baseUrl() + "v1/catalog/posters/" + id + "-" + i + "-thumb.png");
            images.add(image);
        }
        o.add("images", images);
        JsonArray tags = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tags")) {
            if (hasTag(p, t.getAsJsonObject().get("id").getAsInt())) tags.add(t.deepCopy());
        }
        o.add("tags", tags);
        o.addProperty("quality", p.get("hd").getAsBoolean() ? "HD" : "SD");
        o.addProperty("rating", p.get("rating").getAsFloat());
        o.addProperty("desc", p.get("description").getAsString() + " (" + p.get("year").getAsInt() + ")");
        if (!p.get("title_part").getAsString().isEmpty()) o.addProperty("desc_part", p.get("title_part").getAsString());
        return o;
    }

    /** The programme's channel as the playlist names it; a channel outside the playlist gets a bare name. */
    private static JsonObject channel(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        String name = "Channel " + id;
        for (JsonElement e : StandInServer.channels()) {
            JsonObject ch = e.getAsJsonObject();
            if (ch.get("id").getAsInt() == id) name = ch.get("name").getAsString();
        }
        o.addProperty("title", name);
        o.addProperty("name", name);
        return o;
    }

    private static boolean hasTag(JsonObject p, int tag) {
        for (JsonElement t : p.getAsJsonArray("tags")) {
            if (t.getAsInt() == tag) return true;
        }
        return false;
    }

    private static JsonObject program(JsonObject data, int id) {
        for (JsonElement e : data.getAsJsonArray("programs")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }
}
