/*
 * Handles "sendMessage" by opening the system SMS composer for the first recipient with the body
 * already filled in, then returns BaseBridge.execute's result. The first parameter replaces
 * callbackId and the second carries the message object.
 */
package app.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import web.bridge.OnWebJavascriptInterface;

public class SmsBridgeAction extends BaseBridge {
    public SmsBridgeAction(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface jsInterface) {
        super(context, webView, action, callbackId, params, jsInterface);
    }
    public SmsBridgeAction(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface jsInterface) {
        this(context, webView, action, null, params, jsInterface);
    }


    @Override
    public String execute() {
        switch (action) {
            case "sendMessage":
                callbackId = params.optString(0);
                JSONObject param = params.optJSONObject(1);
                JSONArray to = param != null ? param.optJSONArray("to") : null;
                // Without a message object or a "to" array nothing is sent, but execution still
                // reaches super.execute.
                if (to == null) {
                    break;
                }
                // Only the first entry of "to" is used.
                String phone = to.optString(0);
                String body = param.optString("body");
                // Only type 1 opens the composer. For {"to":["123"],"body":"hi","type":1} the
                // intent targets smsto:123 with "hi" as sms_body. A missing type reads as 0 and is
                // skipped.
                if (param.optInt("type") == 1) {
                    sendSms(phone,  body);
                }
                break;
        }
        return super.execute();
    }

    public void sendSms(String phone, String content) {
        // 用户界面发送短信
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // 短信的内容
        intent.putExtra("sms_body", content);
        // 跳转到发送短信
        context.startActivity(intent);
    }

}
