/*
 * Caches one NavigationTarget per section and position, keyed by a long packed from both.
 */
package app.state;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class NavigationTarget {
 public enum Section {TAB, MAIN}

 // Constants
 public static final ConcurrentMap<Long, NavigationTarget>
                      CACHE = new ConcurrentHashMap<>();

 // Attributes
 public Section state;
 public int     position;

 public static NavigationTarget of(Section state, int position) {
  // Section ordinal in the high 32 bits, position in the low 32 bits
  long packed = ((long) state.ordinal() << Integer.SIZE) & (-1L << Integer.SIZE)
              |  (long) position & ((1L << Integer.SIZE) - 1);

  // Example: MAIN (ordinal 1) at position 5 packs to 0x0000000100000005; position -1 keeps only
  // its low 32 bits, 0xFFFFFFFF.
  NavigationTarget target = CACHE.get(packed);
  if (target != null) return target;

  target = new NavigationTarget();
  target.state    = state;
  target.position = position;

  // Returned instances are shared, so a write to state or position reaches every caller with the
  // same pair.
  NavigationTarget cached = CACHE.putIfAbsent(packed, target);
  if (cached != null) target = cached;
  return target;
 }
}
