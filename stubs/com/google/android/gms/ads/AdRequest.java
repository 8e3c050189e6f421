/*
 * Stand-in for the ads SDK's AdRequest, which can't be had here: an empty request that AdView
 * takes.
 */
package com.google.android.gms.ads;

public final class AdRequest {

  private AdRequest() {
  }

  public static final class Builder {

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
