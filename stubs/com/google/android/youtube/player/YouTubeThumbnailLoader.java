/*
 * Stand-in for the YouTube Android Player API, which talks to the YouTube app on a phone and can't
 * be had here: sets the video whose thumbnail a YouTubeThumbnailView shows.
 */
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

  void setVideo(String videoId);
}
