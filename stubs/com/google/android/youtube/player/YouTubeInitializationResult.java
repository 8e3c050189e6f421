/*
 * Stand-in for the YouTube Android Player API, which talks to the YouTube app on a phone and can't
 * be had here: why the player failed to start, and whether the user can fix it.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
  SERVICE_MISSING("Install the YouTube app to play videos."),
  INTERNAL_ERROR(null);

  private final String mFix;

  YouTubeInitializationResult(String fix) {
    this.mFix = fix;
  }

  public boolean isUserRecoverableError() {
    return mFix != null;
  }

  /** A dialog that says what to fix, or null where the user can't fix it. */
  public Dialog getErrorDialog(Activity activity, int requestCode) {
    return isUserRecoverableError() ? new AlertDialog.Builder(activity).setMessage(mFix).create()
        : null;
  }
}
