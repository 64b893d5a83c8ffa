/*
 * STAND-IN for the operator's servers (device sign-in, B2C phone sign-in, playlist and streams,
 * the privacy page). The real servers cannot be reached here; this small server answers the same
 * requests on this machine's loopback, computed from the request and its own data files
 * (channels.json, privacy.html beside this file). Not part of the app; see NOTES.md "Servers".
 *
 * Start: java ... standin.server.StandInServer [port] [minAppVersion]
 *        (or -Dstandin.port=8080 -Dstandin.minAppVersion=1.2), or in-process with
 *        StandInServer.start(port) / start(port, minAppVersion) and StandInServer.stop().
 * Data:  -Dstandin.data=<dir> names the folder of channels.json and privacy.html; by default the
 *        folder stubs/standin/server found from the working directory upwards.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    public static final int DEFAULT_PORT = 8080;

    /** Device sign-in error codes the app's Authenticator knows. */
    static final int ERROR_OUTDATED_APP = 6;
    static final int ERROR_WRONG_CODE = 10;
    static final int ERROR_NO_DEVICE_ID = 93;

    /** B2C answer codes ({code, message, data}; 200 is success). */
    static final int B2C_OK = 200;
    static final int B2C_BAD_REQUEST = 400;
    static final int B2C_WRONG_CODE = 403;
    static final int B2C_NOT_FOUND = 404;
    static final int B2C_TOKEN_INVALID = 4011;

    static final int CODE_LENGTH = 4;
    static final int SEGMENT_SECONDS = 6;
    static final int WINDOW_SEGMENTS = 3;

    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    /** "<package>/<version> (...)" as UserAgentProvider writes it; the package name has dots. */
    private static final Pattern APP_VERSION = Pattern.compile("^[A-Za-z][\\w]*(?:\\.[\\w]+)+/(\\d+(?:\\.\\d+)*)");

    private static HttpServer server;
    private static int port;
    static String minAppVersion;
    private static Path dataDir;

    // ---- in-memory state ----
    /** Device uniq -> access token issued at its last sign-in. */
    private static final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    /** Device uniq -> customer id it is bound to. */
    static final Map<String, Long> deviceOwners = new ConcurrentHashMap<>();
    /** Phone -> customer. */
    static final Map<Long, Customer> customers = new ConcurrentHashMap<>();
    /** Customer token -> phone. */
    private static final Map<String, Long> customerTokens = new ConcurrentHashMap<>();
    /** Temporary id -> phone sign-in waiting for its code. */
    private static final Map<String, PendingSignIn> pending = new ConcurrentHashMap<>();
    /** Phone -> last SMS code sent to it. */
    private static final Map<Long, String> lastSmsCodes = new ConcurrentHashMap<>();
    /** Activation code -> customer id; used once by a device sign-in. */
    private static final Map<String, Long> activationCodes = new ConcurrentHashMap<>();
    /** Phone -> last activation code issued for that customer. */
    private static final Map<Long, String> lastActivationCodes = new ConcurrentHashMap<>();
    private static final AtomicLong customerIds = new AtomicLong(1000);

    static final class Customer {
        final long id;
        final long phone;
        Customer(long id, long phone) { this.id = id; this.phone = phone; }
    }

    private static final class PendingSignIn {
        final long phone;
        final String code;
        PendingSignIn(long phone, String code) { this.phone = phone; this.code = code; }
    }

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
        String min = args.length > 1 ? args[1] : System.getProperty("standin.minAppVersion");
        start(p, min);
        System.out.println("Stand-in server listening on " + baseUrl());
    }

    public static synchronized void start(int port) throws IOException {
        start(port, System.getProperty("standin.minAppVersion"));
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port, see {@link #port()}). An app
     * whose request names a version below minAppVersion (null: none) gets error code 6.
     */
    public static synchronized void start(int port, String minAppVersion) throws IOException {
        if (server != null) stop();
        StandInServer.minAppVersion = minAppVersion == null || minAppVersion.isEmpty() ? null : minAppVersion;
        dataDir = findDataDir();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", StandInServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        StandInServer.port = s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        deviceTokens.clear();
        deviceOwners.clear();
        customers.clear();
        customerTokens.clear();
        pending.clear();
        lastSmsCodes.clear();
        activationCodes.clear();
        lastActivationCodes.clear();
        BillingPart.reset();
        CataloguePart.reset();
    }

    public static int port() {
        return port;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The last SMS code the server sent to this phone (as the phone would receive it), or null. */
    public static String lastCodeFor(long phone) {
        return lastSmsCodes.get(phone);
    }

    /** The last activation code issued for this phone's customer, or null. */
    public static String lastActivationCodeFor(long phone) {
        return lastActivationCodes.get(phone);
    }

    /** True while some device holds a session this server issued (the content CDN serves only then). */
    static boolean anyDeviceSignedIn() {
        return !deviceTokens.isEmpty();
    }

    /**
     * True when the User-Agent carries the content token of a device this server signed in, as
     * the app sends it ("<agent>|<uniq> tk/<token>").
     */
    static boolean isDeviceToken(String userAgent) {
        int bar = userAgent == null ? -1 : userAgent.lastIndexOf('|');
        int tk = userAgent == null ? -1 : userAgent.indexOf(" tk/", bar);
        if (bar < 0 || tk < 0) return false;
        String token = deviceTokens.get(userAgent.substring(bar + 1, tk));
        return token != null && token.equals(userAgent.substring(tk + 4));
    }

    /**
     * Issues an activation code for the customer of this phone, as the operator's customer page
     * shows one (the customer is created when new).
     */
    public static String issueActivationCode(long phone) {
        return newActivationCode(customer(phone));
    }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            if (path.equals("/auth")) {
                deviceSignIn(ex, params);
            } else if (path.startsWith("/b2c/") || path.startsWith("/mystery/")) {
                boolean mystery = path.startsWith("/mystery/");
                b2c(ex, path.substring(path.indexOf('/', 1) + 1), params, mystery);
            } else if (path.startsWith("/playlist/")) {
                playlist(ex, path.substring("/playlist/".length()), params);
            } else if (path.startsWith("/live/")) {
                live(ex, path.substring("/live/".length()));
            } else if (path.startsWith("/pages/")) {
                page(ex, path.substring("/pages/".length()));
            } else if (EpgPart.handle(ex, path, params) || CataloguePart.handle(ex, path, params)
                    || MediatekaPart.handle(ex, path, params) || UpdatePart.handle(ex, path, params)
                    || BillingPart.page(ex, path, params) || NetworkPart.handle(ex, path, params)) {
                return;
            } else {
                send(ex, 404, "text/plain", "Not found: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- device sign-in: POST auth ----

    private static void deviceSignIn(HttpExchange ex, Map<String, String> form) throws IOException {
        if (isOutdated(form.get("app"))) {
            sendJson(ex, deviceError(ERROR_OUTDATED_APP, "This app version is outdated, please update the app"));
            return;
        }
        String deviceKey = deviceKey(form);
        if (deviceKey == null) {
            sendJson(ex, deviceError(ERROR_NO_DEVICE_ID, "Device identifier not recognised"));
            return;
        }
        String uniq = sha256(deviceKey).substring(0, 16);
        String code = form.get("code");
        if (code != null && !code.isEmpty()) {
            Long customerId = activationCodes.remove(code);
            if (customerId == null) {
                sendJson(ex, deviceError(ERROR_WRONG_CODE, "Wrong activation code"));
                return;
            }
            deviceOwners.put(uniq, customerId);
        }
        String token = randomHex(16);
        deviceTokens.put(uniq, token);

        String base = baseUrl();
        JsonObject company = new JsonObject();
        company.addProperty("name", "Stand-in TV");
        JsonArray phones = new JsonArray();
        phones.add("+380000000000");
        company.add("phones", phones);
        company.addProperty("site", base);
        company.addProperty("active", true);
        company.addProperty("visible", true);
        company.addProperty("order", 0);
        company.addProperty("comment", "");
        company.addProperty("iptv", false);

        JsonObject archive = new JsonObject();
        archive.addProperty("base_url", base + "catalogue/");
        archive.addProperty("approved", CataloguePart.approved() ? 1 : 0);

        JsonObject success = new JsonObject();
        success.addProperty("uniq", uniq);
        success.addProperty("token", token);
        success.addProperty("playlist_url", base + "playlist/" + uniq + ".json");
        success.addProperty("playlist", base + "live/");
        success.addProperty("epg_v3", base + "epg/");
        success.addProperty("timeshift_cdn", base + "timeshift/");
        success.addProperty("client_ip", ex.getRemoteAddress().getAddress().getHostAddress());
        success.add("message", company);
        success.add("archive_megogo", archive);
        JsonObject answer = new JsonObject();
        answer.add("success", success);
        sendJson(ex, answer);
    }

    /** The device identifier of the request: its hash, else (sign-in without id) its MAC or STB uniq. */
    private static String deviceKey(Map<String, String> form) {
        if (!"1".equals(form.get("without_id"))) {
            String hash = form.get("hash");
            return hash == null || hash.isEmpty() ? null : "hash:" + hash;
        }
        String mac = form.get("mac");
        if (mac != null && !mac.isEmpty()) return "mac:" + mac.toLowerCase();
        String stb = form.get("stb_uniq");
        if (stb != null && !stb.isEmpty()) return "stb:" + stb;
        return null;
    }

    private static JsonObject deviceError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("error_msg", message);
        return o;
    }

    // ---- B2C phone sign-in and customer API ----

    private static void b2c(HttpExchange ex, String call, Map<String, String> form, boolean mystery) throws IOException {
        String app = form.containsKey("app") ? form.get("app") : ex.getRequestHeaders().getFirst("User-Agent");
        if (isOutdated(app)) {
            sendJson(ex, wrapper(ERROR_OUTDATED_APP, "This app version is outdated, please update the app", null));
            return;
        }
        switch (call) {
            case "auth/in_hash":
                sendSmsCode(ex, form);
                return;
            case "auth/checkin":
                if (mystery) sendSmsCode(ex, form); else checkin(ex, form);
                return;
            case "auth/code":
                confirmCode(ex, form);
                return;
            case "auth/customer_token": {
                Long phone = customerPhone(form.get("customer_token"));
                JsonObject o = new JsonObject();
                o.addProperty("code", phone != null ? B2C_OK : B2C_TOKEN_INVALID);
                o.addProperty("message", phone != null ? "OK" : "Customer token is not valid");
                sendJson(ex, o);
                return;
            }
            case "profile_page": {
                Long phone = customerPhone(form.get("token"));
                JsonObject o = new JsonObject();
                o.addProperty("code", phone != null ? B2C_OK : B2C_TOKEN_INVALID);
                o.addProperty("message", phone != null ? "OK" : "Customer token is not valid");
                sendJson(ex, o);
                return;
            }
            default:
                break;
        }
        // The calls below belong to a signed-in customer (token added by AuthTokenInterceptor).
        Long phone = customerPhone(form.get("token"));
        if (phone == null) {
            sendJson(ex, wrapper(B2C_TOKEN_INVALID, "Customer token is not valid", null));
            return;
        }
        Customer customer = customers.get(phone);
        switch (call) {
            case "device/activation_code": {
                JsonObject data = new JsonObject();
                data.addProperty("code", newActivationCode(customer));
                data.addProperty("customer_id", customer.id);
                sendJson(ex, wrapper(B2C_OK, "OK", data));
                return;
            }
            case "device/list": {
                JsonObject data = new JsonObject();
                data.add("omegatv", devicesOf(customer));
                data.add("iptv", new JsonArray());
                sendJson(ex, wrapper(B2C_OK, "OK", data));
                return;
            }
            case "profile":
                sendJson(ex, wrapper(B2C_OK, "OK", profile(customer)));
                return;
            default:
                if (!BillingPart.handle(ex, call, form, customer)) {
                    sendJson(ex, wrapper(B2C_NOT_FOUND, "Unknown request: " + call, null));
                }
        }
    }

    /** Sends a new code "by SMS" to the phone and answers with the temporary id it confirms. */
    private static void sendSmsCode(HttpExchange ex, Map<String, String> form) throws IOException {
        Long phone = phone(form.get("phone"));
        if (phone == null) {
            sendJson(ex, wrapper(B2C_BAD_REQUEST, "Invalid phone number", null));
            return;
        }
        String code = randomDigits(CODE_LENGTH);
        String tempId = UUID.randomUUID().toString();
        pending.put(tempId, new PendingSignIn(phone, code));
        lastSmsCodes.put(phone, code);
        JsonObject data = new JsonObject();
        data.addProperty("tempid", tempId);
        sendJson(ex, wrapper(B2C_OK, "OK", data));
    }

    /**
     * Check-in of a known customer (token refresh): the code is issued and returned at once, as
     * AuthRepositoryImpl.getTempToken confirms it straight away. Unknown phones sign in by SMS.
     */
    private static void checkin(HttpExchange ex, Map<String, String> form) throws IOException {
        Long phone = phone(form.get("phone"));
        if (phone == null || !customers.containsKey(phone)) {
            sendJson(ex, wrapper(B2C_NOT_FOUND, "No customer with this phone", null));
            return;
        }
        String code = randomDigits(CODE_LENGTH);
        String tempId = UUID.randomUUID().toString();
        pending.put(tempId, new PendingSignIn(phone, code));
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("tempid", tempId);
        sendJson(ex, wrapper(B2C_OK, "OK", data));
    }

    /** Checks the code of a pending sign-in; the right one gives a new customer token. */
    private static void confirmCode(HttpExchange ex, Map<String, String> form) throws IOException {
        PendingSignIn p = pending.get(String.valueOf(form.get("tempid")));
        if (p == null) {
            sendJson(ex, wrapper(B2C_NOT_FOUND, "The code has expired, request a new one", null));
            return;
        }
        String code = form.get("code");
        if (code == null || toInt(code) != Integer.parseInt(p.code)) {
            sendJson(ex, wrapper(B2C_WRONG_CODE, "Wrong code", null));
            return;
        }
        pending.remove(form.get("tempid"));
        customer(p.phone);
        String token = randomHex(20);
        customerTokens.put(token, p.phone);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        sendJson(ex, wrapper(B2C_OK, "OK", data));
    }

    private static JsonObject profile(Customer customer) {
        JsonObject profile = new JsonObject();
        profile.addProperty("first_name", BillingPart.firstName(customer));
        profile.add("last_name", null);
        profile.addProperty("gender", 0);
        profile.addProperty("phone", String.valueOf(customer.phone));
        profile.add("product_ids", new JsonArray());
        profile.add("service_names", new JsonArray());

        JsonArray devices = devicesOf(customer);
        JsonObject tariff = BillingPart.currentTariff(customer, devices.size());

        JsonObject data = new JsonObject();
        data.add("profile", profile);
        data.add("tariff", tariff);
        data.add("device", devices);
        data.add("b2b_device", new JsonArray());
        data.addProperty("balance", BillingPart.balance(customer));
        data.add("transactions", new JsonArray());
        data.add("payment_promotion", BillingPart.paymentPromotion(customer));
        return data;
    }

    private static JsonArray devicesOf(Customer customer) {
        JsonArray list = new JsonArray();
        int n = 0;
        for (Map.Entry<String, Long> e : deviceOwners.entrySet()) {
            if (e.getValue() != customer.id) continue;
            JsonObject d = new JsonObject();
            d.addProperty("did", String.valueOf(++n));
            d.addProperty("room", BillingPart.comment(e.getKey()));
            d.addProperty("name", "Device " + n);
            d.addProperty("connection_date", System.currentTimeMillis() / 1000);
            d.addProperty("device_token", e.getKey());
            d.addProperty("device_type", "tv");
            list.add(d);
        }
        return list;
    }

    static Customer customer(long phone) {
        return customers.computeIfAbsent(phone, ph -> BillingPart.open(new Customer(customerIds.incrementAndGet(), ph)));
    }

    private static String newActivationCode(Customer customer) {
        String code;
        do {
            code = randomDigits(CODE_LENGTH);
        } while (activationCodes.putIfAbsent(code, customer.id) != null);
        lastActivationCodes.put(customer.phone, code);
        return code;
    }

    static Long customerPhone(String token) {
        return token == null ? null : customerTokens.get(token);
    }

    static JsonObject wrapper(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    // ---- playlist and streams ----

    /**
     * GET playlist/<uniq>.json?lang=&quality=: the channels of channels.json that the tariff of the
     * device's customer holds, streams on this server. A device that never signed in is refused
     * (403); one bound to no customer, or to one whose service is suspended (accounts.json), has no
     * paid service (402).
     */
    private static void playlist(HttpExchange ex, String file, Map<String, String> query) throws IOException {
        String uniq = file.endsWith(".json") ? file.substring(0, file.length() - ".json".length()) : file;
        if (!deviceTokens.containsKey(uniq)) {
            send(ex, 403, "text/plain", "Unknown device");
            return;
        }
        Long owner = deviceOwners.get(uniq);
        Customer customer = null;
        for (Customer c : customers.values()) {
            if (owner != null && c.id == owner) customer = c;
        }
        if (customer == null || suspended(customer)) {
            send(ex, 402, "text/plain", "No service is paid for this device");
            return;
        }
        JsonArray tariffChannels = new JsonArray();
        int tariffId = BillingPart.currentTariff(customer, 0).get("id").getAsInt();
        for (JsonElement t : JsonParser.parseString(readData("tariffs.json")).getAsJsonArray()) {
            if (t.getAsJsonObject().get("id").getAsInt() == tariffId) tariffChannels = t.getAsJsonObject().getAsJsonArray("channels");
        }
        String quality = "high".equals(query.get("quality")) ? "high" : "auto";
        JsonArray out = new JsonArray();
        for (JsonElement e : channels()) {
            JsonObject ch = e.getAsJsonObject().deepCopy();
            int id = ch.get("id").getAsInt();
            if (!tariffChannels.contains(new com.google.gson.JsonPrimitive(id))) continue;
            ch.addProperty("url", baseUrl() + "live/" + id + "/" + quality + ".m3u8");
            out.add(ch);
        }
        sendJson(ex, out);
    }

    /** The operator suspended this customer's service ("suspended" in accounts.json). */
    private static boolean suspended(Customer customer) {
        JsonObject own = JsonParser.parseString(readData("accounts.json")).getAsJsonObject()
                .getAsJsonObject("customers").getAsJsonObject(String.valueOf(customer.phone));
        return own != null && own.has("suspended") && own.get("suspended").getAsBoolean();
    }

    /**
     * live/<id>/<quality>.m3u8: a live HLS media playlist whose window follows the clock;
     * live/<id>/<sequence>.ts: a segment (TsSegment: a small MPEG-TS of grey H.264 video and silent AAC).
     */
    private static void live(HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/");
        if (parts.length != 2 || !hasChannel(toInt(parts[0]))) {
            send(ex, 404, "text/plain", "No such stream");
            return;
        }
        if (EpgPart.archive(ex, toInt(parts[0]), parts[1]) || CataloguePart.recording(ex, parts[1])) return;
        JsonObject channel = channel(toInt(parts[0]));
        if (parts[1].matches("(auto|high)\\.m3u8") && channel.has("audio")) {
            // a master playlist: the channel's audio languages and video heights (channels.json)
            StringBuilder master = new StringBuilder("#EXTM3U\n");
            for (JsonElement lang : channel.getAsJsonArray("audio")) {
                master.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"").append(lang.getAsString())
                        .append("\",NAME=\"").append(lang.getAsString()).append("\",AUTOSELECT=YES,URI=\"audio-")
                        .append(lang.getAsString()).append(".m3u8\"\n");
            }
            for (JsonElement height : channel.getAsJsonArray("heights")) {
                int h = height.getAsInt();
                master.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(h * 3000).append(",RESOLUTION=").append(h * 16 / 9)
                        .append('x').append(h).append(",CODECS=\"avc1.4d401f,mp4a.40.2\",AUDIO=\"aud\"\n")
                        .append("video-").append(h).append(".m3u8\n");
            }
            send(ex, 200, "application/vnd.apple.mpegurl", master.toString());
        } else if (parts[1].endsWith(".m3u8")) {
            long sequence = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n")
                    .append("#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append('\n')
                    .append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
            for (int i = 0; i < WINDOW_SEGMENTS; i++) {
                m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n")
                        .append(sequence + i).append(".ts\n");
            }
            send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString());
        } else if (parts[1].matches("\\d+\\.ts")) {
            long sequence = Long.parseLong(parts[1].substring(0, parts[1].length() - ".ts".length()));
            send(ex, 200, "video/mp2t", TsSegment.segment(sequence, SEGMENT_SECONDS));
        } else {
            send(ex, 404, "text/plain", "No such stream file");
        }
    }

    static JsonObject channel(int id) {
        for (JsonElement e : channels()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean hasChannel(int id) {
        for (JsonElement e : channels()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    static JsonArray channels() {
        return JsonParser.parseString(readData("channels.json")).getAsJsonArray();
    }

    // ---- pages ----

    private static void page(HttpExchange ex, String name) throws IOException {
        if (!name.equals("privacy.html")) {
            send(ex, 404, "text/plain", "No such page");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", readData(name));
    }

    // ---- helpers ----

    /** True when the app string names a version below the minimum the server was started with. */
    static boolean isOutdated(String app) {
        if (minAppVersion == null || app == null) return false;
        Matcher m = APP_VERSION.matcher(app);
        return m.find() && compareVersions(m.group(1), minAppVersion) < 0;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static Long phone(String value) {
        if (value == null || !value.matches("\\d{9,15}")) return null;
        return Long.parseLong(value);
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9)); // no leading zero: the app sends codes as numbers
        for (int i = 1; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Query parameters merged with the form body (form fields win). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String readData(String name) {
        try {
            if (dataDir != null) return Files.readString(dataDir.resolve(name));
            try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
                if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            }
            throw new IllegalStateException("Stand-in data file not found: " + name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path findDataDir() {
        String configured = System.getProperty("standin.data");
        if (configured != null) return Paths.get(configured);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/standin/server");
            if (Files.isRegularFile(candidate.resolve("channels.json"))) return candidate;
        }
        return null;
    }

    static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    /**
     * A finished HLS playlist of the segments first..last, each SEGMENT_SECONDS long but the last,
     * lastSeconds long (the archive's programmes and the catalogue's recordings).
     */
    static void sendRecording(HttpExchange ex, long first, long last, long lastSeconds) throws IOException {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n")
                .append("#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append('\n')
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
                .append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long s = first; s <= last; s++) {
            m3u8.append("#EXTINF:").append(s == last ? lastSeconds : SEGMENT_SECONDS).append(".0,\n").append(s).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString());
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
