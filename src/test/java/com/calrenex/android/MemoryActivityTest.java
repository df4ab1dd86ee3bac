/*
 * Runs MemoryActivity under Robolectric and checks four things: how the banner sits in the layout,
 * vibration, hiding the ad from another thread, and the KakaoLink intents the activity starts. The
 * send helper can first register a fake KakaoTalk activity, then returns the data URI of whatever
 * activity the call started, or null if none was started. metaInfo reads the first object of the
 * metainfo query parameter.
 */
package com.calrenex.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {
  /**
   * JUnit makes a fresh test instance per test, so each test gets a newly created and resumed
   * activity.
   */
  private final MemoryActivity activity = Robolectric.buildActivity(MemoryActivity.class).setup().get();

  @Test public void startLayersBannerOverGame() {
    LinearLayout layout = (LinearLayout) activity.adView.getParent();
    assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
    // The banner's layout shares its parent with exactly one other view.
    assertEquals(2, ((ViewGroup) layout.getParent()).getChildCount());
    assertEquals("your-admob-publisher-id", activity.adView.adUnitId);
    assertTrue(activity.adView.request.testDevices.contains("0123456789ABCDEF0123456789ABCDEF"));
    // The AdView stub's destroy clears request, so a null request proves onDestroy destroyed the
    // banner.
    activity.onDestroy();
    assertNull(activity.adView.request);
  }

  @Test public void vibrate() {
    activity.vibrate(250);
    // Robolectric's vibrator shadow records the duration of the last vibrate call.
    assertEquals(250, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
  }

  @Test public void hideAdFromGameThreadThenShowAd() throws Exception {
    Thread game = new Thread(activity::hideAd);
    game.start();
    game.join();
    // The hide must take effect on the main thread, so queued main-looper work is run before
    // visibility is checked.
    shadowOf(activity.getMainLooper()).idle();
    assertEquals(View.GONE, activity.adView.getVisibility());
    activity.showAd();
    assertEquals(View.VISIBLE, activity.adView.getVisibility());
  }

  /**
   * The filter matches ACTION_VIEW, the DEFAULT category and the kakaolink scheme, so
   * KakaoLink.isAvailable resolves to this activity; without kakaoTalk nothing resolves.
   */
  private Uri send(boolean kakaoTalk, Runnable call) {
    if (kakaoTalk) {
      ComponentName talk = new ComponentName("com.kakao.talk", "Link");
      IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
      filter.addCategory(Intent.CATEGORY_DEFAULT);
      filter.addDataScheme("kakaolink");
      shadowOf(activity.getPackageManager()).addActivityIfNotPresent(talk);
      shadowOf(activity.getPackageManager()).addIntentFilterForActivity(talk, filter);
    }
    call.run();
    Intent started = shadowOf(activity).getNextStartedActivity();
    return started == null ? null : started.getData();
  }

  private static JSONObject metaInfo(Uri link) throws Exception {
    return new JSONArray(link.getQueryParameter("metainfo")).getJSONObject(0);
  }

  @Test public void blingBlingLinkWithKakaoTalk() throws Exception {
    Uri link = send(true, activity::sendBlingBlingLink);
    assertEquals("Play Memory with me!", link.getQueryParameter("msg"));
    assertEquals("market://details?id=com.calrenex.android", metaInfo(link).getString("installurl"));
    // A bling-bling link carries an install URL but no execute URL.
    assertFalse(metaInfo(link).has("executeurl"));
  }

  @Test public void noLinkWithoutKakaoTalkOrInstallUrl() {
    assertNull(send(false, activity::sendBlingBlingLink));
    // Even with KakaoTalk present, a null install URL leads to no started activity.
    assertNull(send(true, () -> activity.sendAppLink("Hi", "id", "2.0", "Name", "http://u", null, "x://run")));
  }

  @Test public void appLinkWithExecuteUrl() throws Exception {
    Uri link = send(true, () -> activity.sendAppLink("Hi", "id", "2.0", "Name", "http://u", "market://i", "x://run"));
    assertEquals("x://run", metaInfo(link).getString("executeurl"));
  }
}
