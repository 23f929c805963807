/*
 * Stand-in for the app's gateway server (tests and the start command only): a gateway answer
 * other than code 200.
 */
package stubs.server;

/** Thrown by a {@link GatewayHandler}: the reply carries this code and message, and no data. */
public class Refusal extends Exception {
    final String code;

    public Refusal(String code, String message) {
        super(message);
        this.code = code;
    }
}
