/*
 * Stand-in for the operator's billing: tariffs, payment orders and payment checks of a signed-in
 * customer, one part of StandInServer's b2c calls. Billing always answers unpaid; only a test's own
 * call may mark an order paid.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class BillingPart {

    private BillingPart() {
    }

    /** Answers the customer's b2c call and returns true when it is this part's; else false. */
    static boolean handle(HttpExchange ex, String call, Map<String, String> form,
                          StandInServer.Customer customer) throws IOException {
        return false;
    }
}
