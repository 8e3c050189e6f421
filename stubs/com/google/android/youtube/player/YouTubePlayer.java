/*
 * Stand-in for the YouTube Android Player API, which talks to the YouTube app on a phone and can't
 * be had here: an embedded player, with only the members the app names.
 */
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

  void cueVideos(List<String> videoIds);

  boolean hasNext();

  void play();

  interface Provider {
  }

  interface OnInitializedListener {

    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

    void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
  }
}
