/*
 * Checks PlaylistAdapter by attaching it to a real ListView and laying the list out at 480 by 2000
 * pixels, so tiles come from the list's own getView calls. tile() reads a laid-out child's heading
 * and its thumbnail's content description, which the thumbnail view shown here sets to the front
 * video's id. The tests cover one tile per added playlist, the front video after moveVideoToFront,
 * getItem bounds, and a first layout that starts at a later position.
 */
package com.lormetec.tcv.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.lormetec.tcv.R;
import com.lormetec.tcv.data.ItemVideo;
import com.lormetec.tcv.data.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistAdapterTest {

  private final PlaylistAdapter adapter = new PlaylistAdapter(RuntimeEnvironment.getApplication());

  private final ListView list = new ListView(RuntimeEnvironment.getApplication());

  /**
   * Each video uses its id as its title too.
   */
  private static Playlist playlist(String title, String... videoIds) {
    Playlist playlist = new Playlist(title);
    for (String id : videoIds) {
      playlist.putItemVideo(new ItemVideo.Builder(id, id, null).build());
    }
    return playlist;
  }

  /**
   * The ListView creates child views only during layout, so this runs after each change before
   * children are read; 2000 pixels leaves room for every tile.
   */
  private void layOut() {
    list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
  }

  /** The title and front video id shown by the tile at a list position. */
  private String tile(int position) {
    // Children are indexed from the first visible position, not from position 0.
    View tile = list.getChildAt(position - list.getFirstVisiblePosition());
    return ((TextView)tile.findViewById(R.id.playlist_element_heading)).getText() + "|"
        + tile.findViewById(R.id.playlist_element_thumbnail).getContentDescription();
  }

  @Test
  public void showsOneTilePerPlaylist() {
    Playlist music = playlist("Music", "m1", "m2");
    // Moving index 1 to the front makes m2 the video the tile shows.
    music.moveVideoToFront(1);
    adapter.addPlaylist(music);
    list.setAdapter(adapter);
    layOut();
    assertEquals(1, list.getChildCount());
    assertEquals("Music|m2", tile(0));

    adapter.addPlaylist(playlist("Talks", "t1"));
    // The added playlist gets a tile only after another layout pass.
    layOut();
    assertEquals(2, list.getChildCount());
    assertEquals("Talks|t1", tile(1));
    assertEquals("Talks", adapter.getItem(1).getTitle());
    // Asking for a position past the last playlist throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> adapter.getItem(2));
  }

  @Test
  public void firstRequestForLaterPositionGetsItsOwnTile() {
    adapter.addPlaylist(playlist("Music", "m1"));
    adapter.addPlaylist(playlist("Talks", "t1"));
    list.setAdapter(adapter);
    // Selecting position 1 before the first layout makes the list ask for that tile first; it must
    // still show Talks, and Music at position 0.
    list.setSelection(1);
    layOut();

    assertEquals("Talks|t1", tile(1));
    assertEquals("Music|m1", tile(0));
  }
}
