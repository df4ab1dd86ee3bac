// Stand-in for the AdMob SDK's banner: a plain View that keeps its ad unit id and the request it loads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
  public final String adUnitId;
  public AdRequest request;

  public AdView(Activity activity, AdSize adSize, String adUnitId) {
    super(activity);
    this.adUnitId = adUnitId;
  }

  /**
   * This stub only stores the request, whereas the SDK's banner fetches and shows an ad.
   */
  public void loadAd(AdRequest request) {
    this.request = request;
  }

  /**
   * This stub only drops the stored request, unlike the SDK, which releases the banner's
   * resources.
   */
  public void destroy() {
    request = null;
  }
}
