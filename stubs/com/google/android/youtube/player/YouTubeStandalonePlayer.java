/*
 * Stand-in for the YouTube Android Player API, which talks to the YouTube app on a phone and can't
 * be had here: the Intent that starts the standalone player, and the reason it returns on failure.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

  /** The player puts its failure reason in the result Intent under this key. */
  private static final String RESULT = YouTubeInitializationResult.class.getName();

  public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
      int timeMillis, boolean autoplay, boolean lightboxMode) {
    return new Intent("com.google.android.youtube.player.PLAY_VIDEO")
        .putExtra("developer_key", developerKey)
        .putExtra("video_id", videoId)
        .putExtra("start_time_millis", timeMillis)
        .putExtra("autoplay", autoplay)
        .putExtra("lightbox_mode", lightboxMode);
  }

  /** No Intent, or no reason in it, is a non-recoverable error. */
  public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
    Object reason = data == null ? null : data.getSerializableExtra(RESULT);
    return reason == null ? YouTubeInitializationResult.INTERNAL_ERROR
        : (YouTubeInitializationResult)reason;
  }
}
