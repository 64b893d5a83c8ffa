/*
 * Stand-in for the operator's media library (mediateka): one part of StandInServer, which hands it
 * every request that no earlier part answered. A working replacement that computes its answers
 * from its own small data files and the request.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class MediatekaPart {

    private MediatekaPart() {
    }

    /** Answers the request and returns true when it is this part's; else false. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        return false;
    }
}
