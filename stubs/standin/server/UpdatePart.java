/*
 * Stand-in for the operator's app-update description (the remote config's
 * base_url_internal_update points here): one part of StandInServer. It publishes the release in
 * update.json; a server started with a minimum app version publishes that version instead, one
 * build newer, as a forced update.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class UpdatePart {

    private UpdatePart() {
    }

    /** Answers GET update/<package>[/devices/<model>]/internal-update.json; false for other paths. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (!path.startsWith("/update/") || !path.endsWith("/internal-update.json")) return false;
        JsonObject current = StandInServer.GSON.fromJson(StandInServer.readData("update.json"), JsonObject.class);
        String min = StandInServer.minAppVersion;
        boolean forced = min != null;
        String name = forced ? min : current.get("versionName").getAsString();
        int code = current.get("versionCode").getAsInt() + (forced ? 1 : 0);

        JsonObject pkg = new JsonObject();
        pkg.addProperty("downloadUrl", StandInServer.baseUrl() + "update/" + name + ".apk");
        pkg.addProperty("force", forced);
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", code);
        JsonArray changelog = forced ? new JsonArray() : current.getAsJsonArray("changelog");
        if (forced) changelog.add("Version " + name + " is required by the server");
        release.add("changelog", changelog);
        JsonObject answer = new JsonObject();
        answer.add("package", pkg);
        answer.add(name, release);
        StandInServer.sendJson(ex, answer);
        return true;
    }
}
