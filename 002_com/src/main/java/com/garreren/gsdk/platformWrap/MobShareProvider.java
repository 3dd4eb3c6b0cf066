/*
 * Share provider that opens the Android system share chooser with a text message.
 * initialize(String) takes the context activity from the GSDKManager given to the constructor and
 * stores it along with the share URL. share parses a JSON message and builds an ACTION_SEND intent
 * from it. initialize must run before share, because the chooser is started from the stored
 * activity.
 */
package com.garreren.gsdk.platformWrap;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.share.GSDKShareProviderBase;
import com.garreren.gsdk.core.share.IGSDKShareProvider;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 分享：打开系统分享面板
 */
public class MobShareProvider extends GSDKShareProviderBase implements  IGSDKShareProvider {

    private static String tag = GSDKManager.class.getName();

    private Activity baseActivity;
    private String shareUrl;
    private GSDKManager gsdkManager;
    /**
     * 无参数构造
     */
    public MobShareProvider(){
    }

    public MobShareProvider(GSDKManager gsdkManager){
        this.gsdkManager = gsdkManager;
    }

    /**
     * Only title, content and url are used. Title becomes both the subject and the chooser title,
     * and the text is content, a space, then url: for example, content "Play" and url "x" give
     * "Play x".
     */
    private void showShare(final String title, final String content, final String imageUrl, final String imagePath, final String url, final String site, String siteUrl) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        baseActivity.startActivity(Intent.createChooser(send, title));
    }

    public void initialize(Activity baseActivity, String shareUrl){
        super.initialize(shareUrl);
        this.baseActivity = baseActivity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void initialize(String shareUrl) {
        // Needs the constructor that takes a GSDKManager, since this reads
        // gsdkManager.contextActivity.
        Log.i(tag, "MobShareProvider initialized called "+gsdkManager.contextActivity);
        this.initialize(gsdkManager.contextActivity, shareUrl);
    }

    @Override
    public void share(String msg) {
        try {
            // optString turns missing keys into empty strings. Text that cannot be parsed raises a
            // JSONException, which is only logged, so no chooser opens.
            JSONObject data = (JSONObject) new JSONTokener(msg).nextValue();
            showShare(data.optString("title"), data.optString("content"), data.optString("imageUrl"), data.optString("imagePath"), data.optString("url"), data.optString("site"), data.optString("siteUrl"));
        } catch (JSONException e) {
            Log.i(tag, "GSDKShareProviderBase initialize called!");
        }
    }
}
