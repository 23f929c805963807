package app.sso;

import app.common.GatewayClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the gateway for a single sign-on ticket for the signed-in user's token.
 */
public class TicketRequester {
  public void requestTicket(String token, GatewayClient.Callback callback) {
    Map<String, String> params = new HashMap<>();
    params.put("token", token);
    params.put("uniquecode", new Date().getTime() + "");
    new GatewayClient().requestSign("jmopennzjk", "getticket", params, new GatewayClient.Callback() {
      @Override
      public void success(String data) {
        String ticket = "";
        try {
          ticket = new JSONObject(data).optString("ticket", "");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // A reply without a ticket means the token was refused; callers refresh the token on
        // exactly this text.
        if (ticket.isEmpty()) {
          callback.fail("获取票据失败");
        } else {
          callback.success(ticket);
        }
      }

      @Override
      public void fail(String message) {
        callback.fail(message);
      }
    });
  }
}
