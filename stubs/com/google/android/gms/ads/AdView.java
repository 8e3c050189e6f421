/*
 * Stand-in for the ads SDK's AdView, which can't be had here. It keeps no ad service and shows
 * nothing; it only logs, under the tag "AdView", each call the app makes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView
    extends View {

  private static final String TAG = "AdView";

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    Log.i(TAG, "loadAd");
  }

  public void pause() {
    Log.i(TAG, "pause");
  }

  public void resume() {
    Log.i(TAG, "resume");
  }

  public void destroy() {
    Log.i(TAG, "destroy");
  }
}
