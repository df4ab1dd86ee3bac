package com.calrenex.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

// A link that KakaoTalk, the app that handles kakaolink:// URLs, shares as a message.
public class KakaoLink {
  private final Context context;
  private final Intent intent;

  public KakaoLink(Context context, String url, String appId, String appVer, String message, String appName,
      ArrayList<Map<String, String>> metaInfoArray, String encoding) throws Exception {
    this.context = context;
    JSONArray metaInfo = new JSONArray();
    for (Map<String, String> map : metaInfoArray)
      metaInfo.put(new JSONObject(map));

    // Keys and values alternate, so the loop steps by two and reads the value at i + 1; only the
    // first pair skips the '&', giving "msg=...&url=...&...&metainfo=[...]".
    String[] params = { "msg", message, "url", url, "appid", appId, "appver", appVer, "appname", appName,
        "metainfo", metaInfo.toString() };
    StringBuilder link = new StringBuilder("kakaolink://sendurl?");
    for (int i = 0; i < params.length; i += 2)
      link.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], encoding));
    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()));
  }

  public boolean isAvailable() {
    return intent.resolveActivity(context.getPackageManager()) != null;
  }

  public Intent getIntent() {
    return intent;
  }
}
