/*
 * Stand-in for the operator's film catalogue (kinozal): one part of StandInServer, which hands it
 * every request that no earlier part answered. A working replacement that computes its answers
 * from its own small data files and the request.
 *
 * Data: catalogue.json beside this file (categories, genres, countries, years, persons and a dozen
 * films and series with their seasons). Calls, under catalogue/ (the session's archive base):
 *   filters                          everything to browse by (AllFilters)
 *   categories/<id>/videos?page=     one page of a category, filtered by genre (ids, any of them),
 *                                    country, year_min/year_max and sorted by sort (popular, new,
 *                                    rating)
 *   search?query=&page=              films whose title or original title contain the query
 *   videos/<id>                      detail with persons, seasons and recommendations
 *   videos/<id>/playlist             streams of a film or an episode (a recording of its length,
 *                                    live/<channel>/vod-<seconds>.m3u8) or a trailer (the live HLS)
 *   seasons/<id>/episodes            the episodes of a season
 *   persons/<id>                     a person and the films they are in
 *   approve                          approves the catalogue's use
 * Every answer is the envelope {success, code, message, data}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Parses catalogue.json again on every request under /catalogue/, picks an answer by the path's
 * segments, and wraps it in the envelope, where a null answer becomes success false with code 404.
 * The static approved flag is shared across requests: the approve call sets it and reset() clears
 * it. Lists are filtered into a page, then sorted descending by views, year or rating. Each item's
 * poster URL points back at catalogue/posters/, which this part always answers with a plain 404,
 * so no images are served. Film and episode playlists point at vod-<duration> names that
 * recording() turns into finished HLS playlists.
 */
final class CataloguePart {

    private static final String PREFIX = "/catalogue/";

    /** Whether the catalogue's terms were approved since the server started (sessions say so). */
    private static volatile boolean approved;

    private CataloguePart() {
    }

    static boolean approved() {
        return approved;
    }

    static void reset() {
        approved = false;
    }

    /** Answers the request and returns true when it is this part's; else false. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (!path.startsWith(PREFIX)) return false;
        String[] p = path.substring(PREFIX.length()).split("/");
        if (p[0].equals("posters")) {
            StandInServer.send(ex, 404, "text/plain", "No images here");
            return true;
        }
        JsonObject data = JsonParser.parseString(StandInServer.readData("catalogue.json")).getAsJsonObject();
        JsonElement answer = null;
        if (p.length == 1 && p[0].equals("filters")) {
            answer = filters(data);
        } else if (p.length == 1 && p[0].equals("approve")) {
            approved = true;
            JsonObject a = new JsonObject();
            a.addProperty("approved", true);
            answer = a;
        } else if (p.length == 1 && p[0].equals("search")) {
            String query = params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
            answer = page(data, v -> !query.isEmpty() && (str(v, "title").toLowerCase(Locale.ROOT).contains(query)
                    || str(v, "original").toLowerCase(Locale.ROOT).contains(query)), "popular", params);
        } else if (p.length == 3 && p[0].equals("categories") && p[2].equals("videos")) {
            int category = StandInServer.toInt(p[1]);
            Set<Integer> genres = ids(params.get("genre"));
            Set<Integer> countries = ids(params.get("country"));
            int yearMin = params.containsKey("year_min") ? StandInServer.toInt(params.get("year_min")) : Integer.MIN_VALUE;
            int yearMax = params.containsKey("year_max") ? StandInServer.toInt(params.get("year_max")) : Integer.MAX_VALUE;
            answer = page(data, v -> v.get("category").getAsInt() == category
                    && (genres.isEmpty() || intersects(v.getAsJsonArray("genres"), genres))
                    && (countries.isEmpty() || countries.contains(v.get("country").getAsInt()))
                    && v.get("year").getAsInt() >= yearMin && v.get("year").getAsInt() <= yearMax,
                    params.getOrDefault("sort", "popular"), params);
        } else if (p.length == 2 && p[0].equals("videos")) {
            JsonObject v = video(data, StandInServer.toInt(p[1]));
            if (v != null) answer = detail(data, v);
        } else if (p.length == 3 && p[0].equals("videos") && p[2].equals("playlist")) {
            answer = playlist(data, StandInServer.toInt(p[1]));
        } else if (p.length == 3 && p[0].equals("seasons") && p[2].equals("episodes")) {
            answer = episodesOfSeason(data, StandInServer.toInt(p[1]));
        } else if (p.length == 2 && p[0].equals("persons")) {
            answer = person(data, StandInServer.toInt(p[1]));
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", answer != null);
        envelope.addProperty("code", answer != null ? 200 : 404);
        envelope.addProperty("message", answer != null ? "OK" : "Not found: " + path);
        envelope.add("data", answer);
        StandInServer.sendJson(ex, envelope);
        return true;
    }

    private static JsonObject filters(JsonObject data) {
        JsonObject o = new JsonObject();
        JsonArray categories = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            categories.add(c);
        }
        o.add("categories", categories);
        for (String key : new String[]{"countries", "genres", "sort_types", "years", "age_limits"}) {
            o.add(key, data.get(key).deepCopy());
        }
        return o;
    }

    /** The page asked for (from 1) of the videos that pass the filter, in the order asked for. */
    private static JsonObject page(JsonObject data, Predicate<JsonObject> filter, String sort, Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> order;
        switch (sort) {
            case "new": order = Comparator.comparingInt(v -> -v.get("year").getAsInt()); break;
            case "rating": order = Comparator.comparingDouble(v -> -v.get("rating").getAsDouble()); break;
            default: order = Comparator.comparingInt(v -> -v.get("views").getAsInt()); break;
        }
        found.sort(order);
        int size = data.get("page_size").getAsInt();
        int page = Math.max(1, params.containsKey("page") ? StandInServer.toInt(params.get("page")) : 1);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) items.add(item(found.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("is_last_page", page * size >= found.size());
        o.add("items", items);
        return o;
    }

    private static JsonObject item(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.get("id").getAsInt());
        o.addProperty("title", str(v, "title"));
        o.addProperty("name", str(v, "title"));
        o.add("poster", poster("videos", v.get("id").getAsInt()));
        o.addProperty("rating", v.get("rating").getAsFloat());
        JsonObject quality = new JsonObject();
        quality.addProperty("label", v.get("hd").getAsBoolean() ? "HD" : "SD");
        o.add("quality", quality);
        o.addProperty("duration", v.get("duration").getAsLong());
        return o;
    }

    private static JsonObject detail(JsonObject data, JsonObject v) {
        JsonObject o = item(v);
        int id = v.get("id").getAsInt();
        o.addProperty("name_original", str(v, "original"));
        o.addProperty("description", str(v, "description"));
        o.addProperty("category_id", v.get("category").getAsInt());
        o.addProperty("language_id", "en");
        if (v.has("trailer")) o.addProperty("trailer_id", v.get("trailer").getAsInt());
        JsonArray persons = new JsonArray();
        for (JsonElement pid : v.getAsJsonArray("persons")) {
            JsonObject person = personById(data, pid.getAsInt());
            if (person == null) continue;
            JsonObject po = new JsonObject();
            po.addProperty("id", pid.getAsInt());
            po.addProperty("name", str(person, "name"));
            po.add("poster", poster("persons", pid.getAsInt()));
            persons.add(po);
        }
        o.add("persons", persons);
        JsonArray recommendations = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("id").getAsInt() != id && other.get("category").equals(v.get("category"))
                    && intersects(other.getAsJsonArray("genres"), ids(v.getAsJsonArray("genres")))) {
                recommendations.add(item(other));
            }
        }
        o.add("recommendations", recommendations);
        JsonArray seasons = new JsonArray();
        if (v.has("seasons")) {
            for (JsonElement e : v.getAsJsonArray("seasons")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject so = new JsonObject();
                so.addProperty("id", s.get("id").getAsInt());
                so.addProperty("number", s.get("number").getAsInt());
                so.addProperty("name", "Season " + s.get("number").getAsInt());
                so.add("episodes", episodes(s));
                seasons.add(so);
            }
        }
        o.add("seasons", seasons);
        return o;
    }

    private static JsonArray episodesOfSeason(JsonObject data, int seasonId) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.has("seasons")) continue;
            for (JsonElement s : v.getAsJsonArray("seasons")) {
                if (s.getAsJsonObject().get("id").getAsInt() == seasonId) return episodes(s.getAsJsonObject());
            }
        }
        return null;
    }

    private static JsonArray episodes(JsonObject season) {
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement id : season.getAsJsonArray("episodes")) {
            JsonObject ep = new JsonObject();
            ep.addProperty("id", id.getAsInt());
            ep.addProperty("number", ++n);
            ep.addProperty("title", "Episode " + n);
            ep.add("poster", poster("videos", id.getAsInt()));
            list.add(ep);
        }
        return list;
    }

    /** Streams of a film, an episode (parent: its series) or a trailer (parent: its film). */
    private static JsonObject playlist(JsonObject data, int id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject titles = new JsonObject();
            if (v.get("id").getAsInt() == id) {
                titles.addProperty("VIDEO", str(v, "title"));
                return streams(v, id, null, str(v, "title"), titles);
            }
            if (v.has("trailer") && v.get("trailer").getAsInt() == id) {
                titles.addProperty("VIDEO", str(v, "title") + " (trailer)");
                return streams(v, id, null, str(v, "title") + " (trailer)", titles);
            }
            if (!v.has("seasons")) continue;
            for (JsonElement s : v.getAsJsonArray("seasons")) {
                int n = 0;
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    n++;
                    if (ep.getAsInt() != id) continue;
                    titles.addProperty("SERIES", str(v, "title"));
                    titles.addProperty("SEASON", "Season " + s.getAsJsonObject().get("number").getAsInt());
                    titles.addProperty("EPISODE", "Episode " + n);
                    return streams(v, id, v.get("id").getAsInt(), str(v, "title"), titles);
                }
            }
        }
        return null;
    }

    private static JsonObject streams(JsonObject v, int id, Integer parentId, String title, JsonObject titles) {
        // a film or an episode is a recording of its length (see recording()); a trailer is the channel live
        boolean trailer = v.has("trailer") && v.get("trailer").getAsInt() == id;
        String url = StandInServer.baseUrl() + "live/" + v.get("channel").getAsInt() + "/"
                + (trailer ? v.get("hd").getAsBoolean() ? "high" : "auto" : "vod-" + v.get("duration").getAsInt()) + ".m3u8";
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        if (parentId != null) o.addProperty("parent_id", parentId);
        o.addProperty("title", title);
        o.addProperty("url", url);
        o.addProperty("stream_type", "hls");
        JsonArray sources = new JsonArray();
        JsonArray tracks = new JsonArray();
        String[][] languages = {{"en", "English"}, {"uk", "Українська"}};
        for (String[] lang : languages) {
            JsonObject source = new JsonObject();
            source.addProperty("language", lang[0]);
            source.addProperty("url", url);
            sources.add(source);
            JsonObject track = new JsonObject();
            track.addProperty("name", lang[1]);
            track.addProperty("language", lang[0]);
            track.addProperty("url", url);
            track.addProperty("default", lang[0].equals("en"));
            tracks.add(track);
        }
        o.add("sources", sources);
        o.add("audio_tracks", tracks);
        o.add("titles", titles);
        return o;
    }

    /**
     * live/<channel>/vod-<seconds>.m3u8: a finished HLS playlist of that many seconds of the stream's
     * segments from its start (the last one shorter). False for other names.
     */
    static boolean recording(HttpExchange ex, String name) throws IOException {
        if (!name.matches("vod-\\d+\\.m3u8")) return false;
        long length = Long.parseLong(name.substring("vod-".length(), name.length() - ".m3u8".length()));
        int seconds = StandInServer.SEGMENT_SECONDS;
        long last = (length + seconds - 1) / seconds - 1;
        StandInServer.sendRecording(ex, 0, last, length - last * seconds);
        return true;
    }

    private static JsonObject person(JsonObject data, int id) {
        JsonObject person = personById(data, id);
        if (person == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("name", str(person, "name"));
        o.addProperty("name_original", str(person, "name_original"));
        o.addProperty("info", str(person, "info"));
        o.add("poster", poster("persons", id));
        JsonArray videos = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (ids(v.getAsJsonArray("persons")).contains(id)) videos.add(item(v));
        }
        o.add("videos", videos);
        return o;
    }

    private static JsonObject personById(JsonObject data, int id) {
        for (JsonElement e : data.getAsJsonArray("persons")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject video(JsonObject data, int id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject poster(String kind, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("url", StandInServer.baseUrl() + "catalogue/posters/" + kind + "/" + id + ".png");
        return o;
    }

    private static boolean intersects(JsonArray values, Set<Integer> wanted) {
        for (JsonElement e : values) {
            if (wanted.contains(e.getAsInt())) return true;
        }
        return false;
    }

    private static Set<Integer> ids(JsonArray values) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : values) set.add(e.getAsInt());
        return set;
    }

    /** Comma-separated ids of a query parameter; none when absent or empty. */
    private static Set<Integer> ids(String csv) {
        Set<Integer> set = new HashSet<>();
        if (csv == null || csv.isEmpty()) return set;
        for (String s : csv.split(",")) {
            int id = StandInServer.toInt(s);
            if (id >= 0) set.add(id);
        }
        return set;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
