/*
 * Checks the video list screen end to end under Robolectric. It covers the rows built from the
 * Playlist in the Intent, refusal to start without one, the player Intent a tap starts, how player
 * failures are reported, and a rotation that keeps the activity and rows but replaces the ad view.
 * start() builds a four-video playlist, and rows() renders each adapter position as a pipe-joined
 * string so tests compare plain lists.
 */
package com.lormetec.tcv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.lormetec.tcv.DeveloperKey;
import com.lormetec.tcv.R;
import com.lormetec.tcv.data.ItemVideo;
import com.lormetec.tcv.data.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

  /**
   * Video i gets i comments, 10 + i likes and DURATIONS[i]; the expected rows show both the empty
   * string and "PT6M", which has no seconds part, as "unknown".
   */
  private static final String[] DURATIONS = {"PT6M17S", "PT45S", "", "PT6M"};

  /**
   * Returns the controller rather than the activity so the rotation test can drive configuration
   * changes and teardown.
   */
  private static ActivityController<VideoPlayerActivity> start() {
    Playlist playlist = new Playlist("Talks");
    for (int i = 0; i < DURATIONS.length; i++) {
      playlist.putItemVideo(new ItemVideo.Builder("Video " + i, "id" + i, null)
          .commentCount(BigInteger.valueOf(i)).likeCount(BigInteger.valueOf(10 + i))
          .videoDuration(DURATIONS[i]).build());
    }
    Intent intent = new Intent().putExtra(VideoPlayerActivity.PLAYLIST, playlist);
    return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
  }

  private static List<String> rows(VideoPlayerActivity activity) {
    List<String> rows = new ArrayList<>();
    ListView list = activity.getListView();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      rows.add(row.findViewById(R.id.playlist_element_thumbnail).getContentDescription() + "|"
          + ((TextView)row.findViewById(R.id.playlist_element_heading)).getText() + "|"
          + ((TextView)row.findViewById(R.id.playlist_comment_count)).getText() + "|"
          + ((TextView)row.findViewById(R.id.playlist_like_count)).getText() + "|"
          + ((TextView)row.findViewById(R.id.playlist_duration)).getText());
    }
    return rows;
  }

  @Test
  public void showsOneRowPerVideoInPlaylistOrder() {
    VideoPlayerActivity activity = start().get();

    // The toast is shown during setup, so it is already the latest when the test starts.
    assertEquals("Loading playlist...", ShadowToast.getTextOfLatestToast());
    // Rows keep playlist order; for example "PT6M17S" is rendered "6 minutes, 17 seconds." and
    // "PT45S" "45 seconds.".
    assertEquals(List.of("id0|Video 0|0 comments|10 likes|6 minutes, 17 seconds.",
        "id1|Video 1|1 comments|11 likes|45 seconds.",
        "id2|Video 2|2 comments|12 likes|unknown",
        "id3|Video 3|3 comments|13 likes|unknown"), rows(activity));
  }

  @Test
  public void intentWithoutPlaylistStopsCreation() {
    // Both an Intent with no extras and one with only an unrelated extra make create throw, so the
    // PLAYLIST extra is required.
    assertThrows(NullPointerException.class,
        () -> Robolectric.buildActivity(VideoPlayerActivity.class, new Intent()).create());
    assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(
        VideoPlayerActivity.class, new Intent().putExtra("other", 1)).create());
  }

  @Test
  public void tappingRowPlaysItsVideo() {
    VideoPlayerActivity activity = start().get();
    ListView list = activity.getListView();

    // Clicking position 2 must start the player for "id2" from time 0 with autoplay on and
    // lightbox off, under request code 1.
    list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);

    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(1, started.requestCode);
    // Intents are compared through toUri because Intent does not override equals.
    assertEquals(YouTubeStandalonePlayer.createVideoIntent(activity,
        DeveloperKey.getYouTubeDevKey(), "id2", 0, true, false).toUri(0),
        started.intent.toUri(0));
  }

  @Test
  public void failedPlayerResultIsReported() {
    VideoPlayerActivity activity = start().get();
    // Counts toasts shown so far, so later checks see only new toasts.
    int toasts = ShadowToast.shownToastCount();

    // A success result, or a result under another request code, is ignored: no dialog and no
    // toast.
    activity.onActivityResult(1, Activity.RESULT_OK, null);
    activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(toasts, ShadowToast.shownToastCount());

    // SERVICE_MISSING is user-recoverable, so getErrorDialog returns a dialog carrying its fix
    // message, which is shown instead of a toast.
    activity.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra(
        YouTubeInitializationResult.class.getName(), YouTubeInitializationResult.SERVICE_MISSING));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Install the YouTube app to play videos.", shadowOf(dialog).getMessage());
    assertEquals(toasts, ShadowToast.shownToastCount());

    // Null data yields INTERNAL_ERROR, which has no dialog, so the screen falls back to a toast.
    activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
    assertEquals("Failed to load video", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void rotationReloadsAdAndKeepsRows() {
    ActivityController<VideoPlayerActivity> controller = start();
    VideoPlayerActivity activity = controller.get();
    View oldAd = activity.findViewById(R.id.adView);
    List<String> rows = rows(activity);

    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // assertSame below shows the activity handles the orientation change itself rather than being
    // recreated.
    controller.configurationChange(landscape);
    // Runs work posted to the main looper during the change before checking the result.
    shadowOf(Looper.getMainLooper()).idle();

    assertSame(activity, controller.get());
    // The ad view is replaced by a new instance while the list rows stay the same.
    assertNotSame(oldAd, activity.findViewById(R.id.adView));
    assertEquals(rows, rows(activity));
    assertTrue(activity.getListView().getChildCount() > 0);

    controller.pause().stop().destroy();
    List<String> calls = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
      calls.add(item.msg);
    }
    // Setup logs loadAd and resume, the rotation logs destroy for the old view and loadAd for the
    // new one, and teardown logs pause and destroy; stop logs nothing.
    assertEquals(List.of("loadAd", "resume", "destroy", "loadAd", "pause", "destroy"), calls);
  }
}
