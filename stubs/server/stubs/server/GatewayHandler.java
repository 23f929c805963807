/*
 * Stand-in for the app's gateway server (tests and the start command only): one gateway
 * interface of the stand-in server.
 */
package stubs.server;

import com.google.gson.JsonElement;

/**
 * Answers one gateway {@code interface_id}. What it returns becomes the reply's "data" (an object,
 * an array, or a string the caller parses); a {@link Refusal} becomes a non-200 code.
 */
public interface GatewayHandler {
    JsonElement handle(Call call) throws Refusal;
}
