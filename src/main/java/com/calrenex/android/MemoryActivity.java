/*
 * Adds native helpers to the Unity player activity for vibration, banner ads and sending an app
 * link. During creation it reads a publisher id from manifest meta-data, lays a vertical layout
 * holding a banner AdView over the Unity content, and starts loading an ad. showAd and hideAd
 * share that adView field and post visibility changes to the UI thread. sendBlingBlingLink reads
 * the link fields from manifest meta-data and passes them to sendAppLink, which builds a KakaoLink
 * and starts its intent.
 */
package com.calrenex.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class MemoryActivity extends UnityPlayerActivity {
	/**
	 * Assigned by setupAds during onCreate; showAd, hideAd and onDestroy all dereference it, so
	 * they depend on onCreate having run first.
	 */
	AdView adView = null;
	
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Setup ads
    setupAds();
    
  }

  @Override protected void onDestroy() {
    adView.destroy();
    super.onDestroy();
  }

  
  public void vibrate(long milliseconds) {
    Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    // The argument is a duration, so 200 vibrates for a fifth of a second.
    vibe.vibrate(milliseconds);
  }
  
  public void showAd() {
	  
	  // Callers may run off the UI thread, and view changes must happen on it, so the change is
	  // posted there rather than made directly.
	  runOnUiThread(new Runnable() {
		  public void run() {
			  adView.setVisibility(View.VISIBLE);
		  }
	  });
  }
  
  public void hideAd() {
	  runOnUiThread(new Runnable() {
		  public void run() {
			  // GONE, unlike INVISIBLE, also drops the banner from layout so it takes no space.
			  adView.setVisibility(View.GONE);
		  }
	  });
  }
  
  private void setupAds() {
      
      // query admobID from manifest
      String admobID = "";
      try {
          ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
          Bundle bundle = ai.metaData;

          // The id comes from a meta-data entry under this key; if the package lookup throws,
          // admobID keeps its initial value and is still passed to the AdView below.
          admobID = bundle.getString("ADMOB_PUBLISHER_ID");
          Log.d("ADMOB", "admobID =" + admobID);
      }
      catch (NameNotFoundException e) {
          Log.e("ADMOB", "Package name not found ", e);
      }

      // Create the adView
      final LinearLayout linearLayout = new LinearLayout(this);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      // addContentView adds the layout on top of the existing Unity view instead of replacing it.
      addContentView(linearLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      adView = new AdView(this, AdSize.BANNER, admobID);
      // The banner fills the width, wraps its height, and sits at the top of the vertical layout.
      linearLayout.addView(adView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      adView.setBackgroundColor(Color.BLACK);
      
      // Initiate a generic request to load it with an ad
      AdRequest adRequest = new AdRequest();
      // Registers this fixed device id as a test device for the request.
      adRequest.addTestDevice("0123456789ABCDEF0123456789ABCDEF");
      adView.loadAd(adRequest);
     
  }
	  
  public void sendBlingBlingLink() {
	  try {
          ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
          Bundle bundle = ai.metaData;
          
          String message = bundle.getString("CACAOLINK_MESSAGE");
          String appId = bundle.getString("CACAOLINK_APP_ID");
          String appVer = bundle.getString("CACAOLINK_APP_VER");
          String appName = bundle.getString("CACAOLINK_APP_NAME");
          String url = bundle.getString("CACAOLINK_URL");
          String installUrl = bundle.getString("CACAOLINK_INSTALL_URL");
          // Left null, so sendAppLink adds no executeurl entry.
          String executeUrl = null;
          
          sendAppLink(message, appId, appVer, appName, url, installUrl, executeUrl);

      }
      catch (NameNotFoundException e) {
    	  
      }
  }
  
  public void sendAppLink(String message, String appId, String appVer, String appName, String url, String installUrl, String executeUrl) {
    try {
        final ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

        /**
         * 안드로이드 마켓 설치 path 지정.
         * */
        final Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
        metaInfoAndroid.put("os", "android");
        metaInfoAndroid.put("devicetype", "phone");
        metaInfoAndroid.put("installurl", installUrl);
        // The key is only added when a value is given, so the map holds three or four entries.
        if( executeUrl != null )
        	metaInfoAndroid.put("executeurl", executeUrl);
        metaInfoArray.add(metaInfoAndroid);

        /**
         * 카카오링크를 작성한다.
         * parameter 
         * context: application context
         * requestURL : 링크 URL
         * appid :등록된 AppId
         * appVer :앱 버전
         * message : 보여지는 메세지
         * appName : 보여지는 이름
         * metaInfoArray : 전송 정보
         * encoding : 인코딩
         * */
        final KakaoLink kakaoLink = new KakaoLink(getApplicationContext(),
                url,
                appId,
                appVer,
                message,
                appName,
                metaInfoArray,
                "UTF-8");

        /**
         * 만들어진 카카오링크를 실행한다.
         * */
        if (kakaoLink.isAvailable()) {
            // The intent is started only when isAvailable returns true; otherwise the call does
            // nothing.
            startActivity(kakaoLink.getIntent());
        }
    }
    catch (Exception e) {
        // Any exception while building or starting the link is printed and not rethrown, so the
        // caller sees no failure.
        e.printStackTrace();
    }
  }

	
	
}
