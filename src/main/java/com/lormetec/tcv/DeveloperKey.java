package com.lormetec.tcv;

/**
 * Holds the YouTube API key. The real key is the app owner's and is not kept in the repository:
 * put it in YOUTUBE_DEV_KEY before building a release.
 */
public final class DeveloperKey {

  private static final String YOUTUBE_DEV_KEY = "YOUR_YOUTUBE_API_KEY";

  public static String getYouTubeDevKey() {
    return YOUTUBE_DEV_KEY;
  }
}
