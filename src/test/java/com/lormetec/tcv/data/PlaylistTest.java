/*
 * Checks that Playlist.moveVideoToFront puts the chosen video at index 0 while the rest keep their
 * relative order. It also checks that the title, order and video titles survive a round trip
 * through Java serialization.
 */
package com.lormetec.tcv.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PlaylistTest {

  private static List<String> ids(Playlist playlist) {
    List<String> ids = new ArrayList<>();
    for (ItemVideo v : playlist.getItemVideos()) {
      ids.add(v.getVideoId());
    }
    return ids;
  }

  @Test
  public void movesVideoToFrontAndSurvivesSerialization() throws Exception {
    Playlist playlist = new Playlist("Talks");
    for (String id : new String[] {"a", "b", "c"}) {
      playlist.putItemVideo(new ItemVideo.Builder("Video " + id, id, null).build());
    }
    // From a, b, c, moving index 2 gives c, a, b: c goes to the front and a and b each shift back
    // by one.
    playlist.moveVideoToFront(2);
    assertEquals(List.of("c", "a", "b"), ids(playlist));

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Writes the playlist to bytes and reads a separate copy back from them.
    new ObjectOutputStream(bytes).writeObject(playlist);
    Playlist copy = (Playlist)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))
        .readObject();
    assertEquals("Talks", copy.getTitle());
    assertEquals(List.of("c", "a", "b"), ids(copy));
    // The videos are serialized with their own fields, so the front video's title comes back as
    // well.
    assertEquals("Video c", copy.getItemVideo(0).getTitle());
  }
}
