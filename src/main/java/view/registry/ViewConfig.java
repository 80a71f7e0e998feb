/*
 * Holds view settings read from JSON: a list of entries, each an id plus a string-to-string
 * settings map, which ViewManager.doStart turns into rows of the shared two-key cache. Both levels
 * implement copy, and defaultSettings supplies nine lifecycle flags, all set to FALSE.
 */
package view.registry;

import app.chart.model2.Copyable;
import app.session.model.Record;
import app.util.core.CopyUtils;
import app.util.core.MapUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import java.util.List;
import java.util.Map;

public class ViewConfig implements Copyable {
  /**
   * Static, so every ViewManager writes into and reads from this one cache, keyed first by view
   * identity and then by setting name.
   */
  public static final TwoKeyCache<Record.RecordIdentity, String, Object> sharedCache = new TwoKeyCache<>(256, 16);
  /**
   * Null until JSON parsing fills it; getEntries returns it as is.
   */
  private List<ViewConfigEntry> entries;

  public ViewConfig() {
  }

  @Override
  public Object copy() {
    final ViewConfig v = new ViewConfig();
    v.entries = CopyUtils.copyList(entries);
    return v;
  }

  public static Map<String, Object> defaultSettings() {
    final Map<String, Object> m = MapUtils.newHashMap(9);
    final Boolean shown = Boolean.FALSE;
    m.put("ping_on_create", shown);
    m.put("ping_on_refresh", shown);
    m.put("ping_on_restart", shown);
    m.put("recover_on_create", shown);
    m.put("recover_on_refresh", shown);
    m.put("recover_on_restart", shown);
    m.put("show_progress_on_create", shown);
    m.put("show_progress_on_refresh", shown);
    m.put("show_progress_on_restart", shown);
    return m;
  }

  public List<ViewConfigEntry> getEntries() {
    return entries;
  }

  public static class ViewConfigEntry implements Copyable {
    private Map<String, String> configs;
    private String id;

    public ViewConfigEntry() {
    }

    @Override
    public Object copy() {
      final ViewConfigEntry ve = new ViewConfigEntry();
      ve.id = id;
      // The id string is shared, while the settings map goes through MapUtils.copyOf rather than
      // being handed over directly.
      ve.configs = MapUtils.copyOf(configs);
      return ve;
    }

    @Override
    public String toString() {
      return getClass().getSimpleName() + "[" + "]";
    }

    public Map<String, String> getConfigs() {
      return configs;
    }

    public String getId() {
      return id;
    }
  }
}
