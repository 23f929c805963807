/*
 * Handles a push notification click by reading the JSON in the "body" extra and deciding where to
 * go. When the payload's "extra" object has a non-empty "url", it opens MsgWebviewActivity with
 * that URL, title and msgId using MineWebviewActivity's keys. When "extra" is missing or has no
 * URL, it opens MineMessageActivity. On a JSON parse failure the error is only logged and this
 * activity stays open.
 */
package com.eldero.android.product.push;

import android.content.Intent;
import android.os.Bundle;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.message.MineMessageActivity;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        String log = "messageBody="+body;
        try {
            JSONObject object = new JSONObject(body);
            if(!object.isNull("extra")) {
                JSONObject extraObject = object.optJSONObject("extra");
                String url = extraObject.optString("url", "");
                if(StringUtils.isEmpty(url)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(MipushTestActivity.this, MineMessageActivity.class);
                    // Only the message-list route sets FLAG_ACTIVITY_NEW_TASK; the web view route
                    // starts without it.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MipushTestActivity.this.startActivity(intent1);
                    finish();
                }else{
                    Intent intent1 = new Intent(MipushTestActivity.this, MsgWebviewActivity.class);
                    intent1.putExtra(MineWebviewActivity.URL, url);
                    intent1.putExtra(MineWebviewActivity.TITLE, extraObject.optString("title", ""));
                    intent1.putExtra(MineWebviewActivity.ISGOBACK, "");
                    intent1.putExtra(MineWebviewActivity.TOP_TYOE, "");
                    intent1.putExtra("MSG_ID", extraObject.optString("msgId", ""));
                    startActivity(intent1);
                    finish();
                }
            }else{
                Intent intent1 = new Intent();
                intent1.setClass(MipushTestActivity.this, MineMessageActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MipushTestActivity.this.startActivity(intent1);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
