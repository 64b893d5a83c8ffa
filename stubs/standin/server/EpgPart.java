/*
 * Stand-in for the operator's EPG and timeshift (catch-up) service: one part of StandInServer, which hands it
 * every request that no earlier part answered. A working replacement that computes its answers
 * from its own small data files and the request.
 *
 * Each channel of channels.json repeats the programme template of epg.json named by its key
 * ("default" when none), from the file's anchor on, so the schedule covers any time window.
 *   GET epg/?lang=&all=0|1        every channel: all=0 the programmes of the next 12 hours
 *                                 (header EPG_MODE: 0), all=1 yesterday to tomorrow (EPG_MODE: 1)
 *   GET epg/<channel>?lang=&from=&to=   one channel, from day <from> to day <to> relative to today
 *   GET epg/detail/<programme id>       the description of one programme
 *   GET timeshift/<channel>/<unix seconds>?access_token=
 *                                 the archive token of a channel at a past moment inside its
 *                                 archive depth ("timeshift" hours in channels.json), appended by
 *                                 the app to the session's stream base (live/): the archive
 *                                 playlist live/<channel>/archive-<seconds>.m3u8 (see archive()).
 * Requests must carry the content token of a device this server signed in (the User-Agent the
 * app's ChannelRequestInterceptor sets); others get 403.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EpgPart {

    /** Programme ids: channel id * ID_CHANNEL + running number of the programme on that channel. */
    private static final int ID_CHANNEL = 1_000_000;
    private static final long CURRENT_WINDOW_SECONDS = 12 * 3600;
    private static final Pattern ARCHIVE = Pattern.compile("archive-(\\d+)\\.m3u8");

    private EpgPart() {
    }

    /** Answers the request and returns true when it is this part's; else false. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        boolean epg = path.equals("/epg") || path.startsWith("/epg/");
        boolean timeshift = path.startsWith("/timeshift/");
        if (!epg && !timeshift) return false;
        if (!StandInServer.isDeviceToken(ex.getRequestHeaders().getFirst("User-Agent"))) {
            StandInServer.send(ex, 403, "application/json; charset=utf-8", error(403, "The device is not signed in"));
            return true;
        }
        String[] parts = path.substring(1).split("/");
        String lang = params.getOrDefault("lang", "en");
        long now = System.currentTimeMillis() / 1000;
        if (timeshift) {
            timeshift(ex, parts, now);
        } else if (parts.length == 1) {
            allChannels(ex, lang, "1".equals(params.get("all")), now);
        } else if (parts.length == 2) {
            JsonObject channel = channel(StandInServer.toInt(parts[1]));
            if (channel == null) {
                StandInServer.send(ex, 404, "application/json; charset=utf-8", error(404, "No such channel"));
                return true;
            }
            LocalDate today = LocalDate.now(ZoneId.systemDefault());
            long from = dayStart(today.plusDays(intParam(params, "from", 0)));
            long to = dayStart(today.plusDays(intParam(params, "to", 0) + 1L));
            StandInServer.sendJson(ex, programmes(channel, from, to, lang));
        } else if (parts.length == 3 && parts[1].equals("detail")) {
            detail(ex, StandInServer.toInt(parts[2]), lang);
        } else {
            StandInServer.send(ex, 404, "text/plain", "Not found: " + path);
        }
        return true;
    }

    /**
     * live/<channel>/archive-<seconds>.m3u8 (the stream base plus the timeshift token): the
     * recorded programme from that moment to its end (or to now while it airs), as a finished HLS
     * playlist of the live stream's segments. False for other names.
     */
    static boolean archive(HttpExchange ex, int channelId, String name) throws IOException {
        Matcher m = ARCHIVE.matcher(name);
        if (!m.matches()) return false;
        long from = Long.parseLong(m.group(1));
        long now = System.currentTimeMillis() / 1000;
        JsonObject channel = channel(channelId);
        if (channel == null || archiveRefusal(channel, from, now) != null) {
            StandInServer.send(ex, 404, "text/plain", "Not in the archive");
            return true;
        }
        long end = Math.min(now, programmeEnd(channel, from));
        int seconds = StandInServer.SEGMENT_SECONDS;
        long first = from / seconds;
        long last = Math.max(first, (end - 1) / seconds);
        StandInServer.sendRecording(ex, first, last, seconds);
        return true;
    }

    // ---- EPG ----

    private static void allChannels(HttpExchange ex, String lang, boolean full, long now) throws IOException {
        long from = now, to = now + CURRENT_WINDOW_SECONDS;
        if (full) {
            LocalDate today = LocalDate.now(ZoneId.systemDefault());
            from = dayStart(today.minusDays(1));
            to = dayStart(today.plusDays(2));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : StandInServer.channels()) {
            JsonObject channel = e.getAsJsonObject();
            JsonObject epg = new JsonObject();
            epg.addProperty("channel_id", channel.get("id").getAsInt());
            epg.add("list", programmes(channel, from, to, lang));
            epg.addProperty("timeshift", String.valueOf(archiveHours(channel)));
            out.add(epg);
        }
        ex.getResponseHeaders().set("EPG_MODE", full ? "1" : "0");
        StandInServer.sendJson(ex, out);
    }

    /** The programmes of the channel that overlap [from, to), in time order. */
    private static JsonArray programmes(JsonObject channel, long from, long to, String lang) {
        JsonArray template = template(channel);
        long cycle = cycleSeconds(template);
        long base = base(channel, cycle);
        int channelId = channel.get("id").getAsInt();
        JsonArray out = new JsonArray();
        for (long k = Math.floorDiv(from - base, cycle); base + k * cycle < to; k++) {
            long start = base + k * cycle;
            for (int slot = 0; slot < template.size(); slot++) {
                JsonObject t = template.get(slot).getAsJsonObject();
                long stop = start + t.get("minutes").getAsLong() * 60;
                if (stop > from && start < to) {
                    out.add(programme(channelId, t, (int) (k * template.size() + slot), start, stop, lang));
                }
                start = stop;
            }
        }
        return out;
    }

    private static JsonObject programme(int channelId, JsonObject t, int number, long start, long stop, String lang) {
        JsonObject p = new JsonObject();
        int id = channelId * ID_CHANNEL + number;
        p.addProperty("id", id);
        p.addProperty("prog_id", t.get("prog_id").getAsInt());
        p.addProperty("title", text(t.get("title"), lang));
        p.add("title_part", t.get("title_part"));
        p.addProperty("start_at", start);
        p.addProperty("stop_at", stop);
        p.addProperty("detail", StandInServer.baseUrl() + "epg/detail/" + id);
        return p;
    }

    /** epg/detail/<id>: the template's description of that programme. */
    private static void detail(HttpExchange ex, int id, String lang) throws IOException {
        JsonObject channel = id < 0 ? null : channel(id / ID_CHANNEL);
        if (channel == null) {
            StandInServer.send(ex, 404, "application/json; charset=utf-8", error(404, "No such programme"));
            return;
        }
        JsonArray template = template(channel);
        JsonObject t = template.get((id % ID_CHANNEL) % template.size()).getAsJsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("desc", text(t.get("desc"), lang));
        if (t.has("desc_part")) d.addProperty("desc_part", text(t.get("desc_part"), lang));
        d.add("images", new JsonArray());
        JsonArray tags = new JsonArray();
        for (JsonElement tag : t.getAsJsonArray("tags")) {
            JsonObject o = new JsonObject();
            o.add("name", tag);
            tags.add(o);
        }
        d.add("tags", tags);
        StandInServer.sendJson(ex, d);
    }

    // ---- timeshift ----

    /** timeshift/<channel>/<seconds>: the archive token, or 404 {code, message} when not recorded. */
    private static void timeshift(HttpExchange ex, String[] parts, long now) throws IOException {
        JsonObject channel = parts.length == 3 ? channel(StandInServer.toInt(parts[1])) : null;
        long at = parts.length == 3 ? parseLong(parts[2]) : -1;
        String refusal = channel == null ? "No such channel" : archiveRefusal(channel, at, now);
        if (refusal != null) {
            StandInServer.send(ex, 404, "application/json; charset=utf-8", error(404, refusal));
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("playlist_token", channel.get("id").getAsInt() + "/archive-" + at + ".m3u8");
        StandInServer.sendJson(ex, o);
    }

    /** Why the channel has no recording at that moment, or null when it has. */
    private static String archiveRefusal(JsonObject channel, long at, long now) {
        int hours = archiveHours(channel);
        if (hours <= 0) return "The channel has no archive";
        if (at < 0 || at > now) return "Not recorded yet";
        if (at < now - hours * 3600L) return "Older than the archive keeps";
        return null;
    }

    private static long programmeEnd(JsonObject channel, long at) {
        JsonArray list = programmes(channel, at, at + 1, "en");
        return list.size() == 0 ? at : list.get(0).getAsJsonObject().get("stop_at").getAsLong();
    }

    // ---- data ----

    private static JsonObject channel(int id) {
        for (JsonElement e : StandInServer.channels()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int archiveHours(JsonObject channel) {
        return channel.has("timeshift") ? channel.get("timeshift").getAsInt() : 0;
    }

    private static JsonArray template(JsonObject channel) {
        JsonObject templates = JsonParser.parseString(StandInServer.readData("epg.json"))
                .getAsJsonObject().getAsJsonObject("templates");
        String key = channel.has("key") ? channel.get("key").getAsString() : "";
        return templates.has(key) ? templates.getAsJsonArray(key) : templates.getAsJsonArray("default");
    }

    private static long cycleSeconds(JsonArray template) {
        long minutes = 0;
        for (JsonElement t : template) minutes += t.getAsJsonObject().get("minutes").getAsLong();
        return minutes * 60;
    }

    /** Where the channel's cycles start: the anchor, moved by the channel so channels differ. */
    private static long base(JsonObject channel, long cycle) {
        long anchor = JsonParser.parseString(StandInServer.readData("epg.json"))
                .getAsJsonObject().get("anchor").getAsLong();
        return anchor + (channel.get("id").getAsInt() * 600L) % cycle;
    }

    private static String text(JsonElement byLanguage, String lang) {
        if (byLanguage == null || byLanguage.isJsonNull()) return null;
        JsonObject o = byLanguage.getAsJsonObject();
        return o.has(lang) ? o.get(lang).getAsString() : o.get("en").getAsString();
    }

    private static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static int intParam(Map<String, String> params, String name, int otherwise) {
        String v = params.get(name);
        return v == null ? otherwise : StandInServer.toInt(v);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return StandInServer.GSON.toJson(o);
    }
}
