/*
 * Stand-in for the app's portal server (tests and the start command only): one portal
 * interfaces/NAME.do of the stand-in server.
 */
package stubs.server;

import com.google.gson.JsonElement;

/** Answers one portal path {@code interfaces/NAME.do}; what it returns is the whole reply body. */
public interface PortalHandler {
    JsonElement handle(Call call);
}
