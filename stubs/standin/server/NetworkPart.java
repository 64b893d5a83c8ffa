/*
 * Stand-in for the two outside services the settings screen calls: the speed-test download
 * (monitoring/stream) and the public-address lookup (ip). One part of StandInServer; the sizes
 * come from network.json.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

final class NetworkPart {

    private NetworkPart() {
    }

    /**
     * GET monitoring/stream[?size=N]: N bytes (default and cap from network.json) for the speed
     * test to time; GET ip: the caller's address as this server sees it. False for other paths.
     */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (path.equals("/ip")) {
            StandInServer.send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress());
            return true;
        }
        if (!path.equals("/monitoring/stream")) return false;
        JsonObject data = StandInServer.GSON.fromJson(StandInServer.readData("network.json"), JsonObject.class);
        int size = data.get("speedTestBytes").getAsInt();
        try {
            if (params.get("size") != null) size = Integer.parseInt(params.get("size"));
        } catch (NumberFormatException e) {
            StandInServer.send(ex, 400, "text/plain", "size must be a number");
            return true;
        }
        size = Math.max(1, Math.min(size, data.get("speedTestMaxBytes").getAsInt()));
        byte[] body = new byte[size];
        new Random().nextBytes(body);
        StandInServer.send(ex, 200, "application/octet-stream", body);
        return true;
    }
}
