/*
 * Builds lookup maps from enum constants keyed by their Byte value; DEFAULT_TYPE is fixed at zero
 * in the static block.
 */
package app.chart.model2;

import app.util.cache.ByteKeyedMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EnumMaps {
  public static final int DEFAULT_TYPE;

  static {
    DEFAULT_TYPE = 0;
    new ConcurrentHashMap<>(128);
  }

  public static <T extends Enum<T> & LabeledValue<Byte>> Map<Byte, T> indexByValue(Class<T> clazz) {
    Map map = new ByteKeyedMap<>();
    for (T t : clazz.getEnumConstants()) {
      // If two constants share a value, the later one replaces the earlier entry.
      map.put(t.getValue(), t);
    }
    return map;
  }
}
