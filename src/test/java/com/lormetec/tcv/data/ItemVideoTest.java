package com.lormetec.tcv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** LikeComparator logs through android.util.Log, so these run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ItemVideoTest {

  private static ItemVideo video(String id, long likes, long dislikes, long views) {
    return new ItemVideo.Builder(id, id, null).likeCount(BigInteger.valueOf(likes))
        .dislikeCount(BigInteger.valueOf(dislikes)).viewCount(BigInteger.valueOf(views)).build();
  }

  private static List<String> sorted(Comparator<ItemVideo> comparator, ItemVideo... videos) {
    List<ItemVideo> list = new ArrayList<>(Arrays.asList(videos));
    Collections.sort(list, comparator);
    List<String> ids = new ArrayList<>();
    for (ItemVideo v : list) {
      ids.add(v.getVideoId());
    }
    return ids;
  }

  @Test
  public void comparatorsOrderByTheirRule() {
    ItemVideo few = video("few", 1, 0, 30);
    ItemVideo many = video("many", 9, 0, 20);
    ItemVideo mid = video("mid", 5, 0, 10);
    assertEquals(List.of("few", "mid", "many"),
        sorted(new ItemVideo.LikeComparator(), few, many, mid));
    assertEquals(List.of("mid", "many", "few"),
        sorted(new ItemVideo.ViewCountComparator(), few, many, mid));

    // 0.08, 0.5 and 0 net likes per view.
    assertEquals(List.of("zero", "low", "high"), sorted(new ItemVideo.LikePerViewComparator(),
        video("low", 10, 2, 100), video("high", 5, 0, 10), video("zero", 1, 1, 50)));
  }

  @Test
  public void wilsonLowerBound() {
    // Bounds: none 0, one 0.21, three 0.44, 8 to 2 about 0.490, four 0.51. A plain like ratio
    // would put 8 to 2 first of those with votes; no votes would be NaN and sort last.
    assertEquals(List.of("none", "one", "three", "eightToTwo", "four"),
        sorted(new ItemVideo.WilsonComparator(), video("four", 4, 0, 0),
            video("eightToTwo", 8, 2, 0), video("none", 0, 0, 0), video("three", 3, 0, 0),
            video("one", 1, 0, 0)));
  }

  @Test
  public void compositePicksRuleByLikeCount() {
    Comparator<ItemVideo> composite = new ItemVideo.CompositeComparator();
    // Each pair is ordered one way by its branch's rule and the other way by the other two.
    assertTrue(composite.compare(video("a", 100, 0, 1000), video("b", 600, 600, 10)) < 0);
    assertTrue(composite.compare(video("a", 300, 0, 10), video("b", 260, 200, 1000)) < 0);
    assertTrue(composite.compare(video("a", 9, 9, 5000), video("b", 8, 2, 10)) < 0);
    // Over 250 likes against 250 or fewer goes by likes, so the order stays transitive.
    assertEquals(List.of("lowWilson", "highWilson", "over250"), sorted(composite,
        video("over250", 300, 0, 100), video("lowWilson", 100, 100, 1000),
        video("highWilson", 100, 0, 10)));
  }

  @Test
  public void naturalOrderIsByViewsThenLikesAndEqualIdsCompareAsZero() {
    ItemVideo x = video("x", 1, 0, 5);
    assertEquals(0, x.compareTo(video("x", 7, 0, 9)));
    assertEquals(x, video("x", 7, 0, 9));
    assertEquals(List.of("w", "x", "z"),
        sorted(null, video("z", 2, 0, 5), x, video("w", 100, 0, 1)));
  }
}
