/*
 * Stand-in for the YouTube Android Player API, which talks to the YouTube app on a phone and can't
 * be had here. No YouTube app fetches the image, so initialize reports success at once with a
 * loader that marks the view with the video id as its content description.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView
    extends ImageView {

  public YouTubeThumbnailView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void initialize(String developerKey, OnInitializedListener listener) {
    listener.onInitializationSuccess(this, new YouTubeThumbnailLoader() {

      @Override
      public void setVideo(String videoId) {
        setContentDescription(videoId);
      }
    });
  }

  public interface OnInitializedListener {

    void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

    void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult error);
  }
}
