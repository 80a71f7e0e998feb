/*
 * Interns view identities: each name maps through a concurrent cache to a ViewIdImpl, and the
 * predefined screens are created through the same path when the class loads.
 */
package view.registry;

import app.session.model.Record.RecordIdentity;
import app.util.core.MapUtils;

import java.util.concurrent.ConcurrentMap;

public final class ViewIds {
  /**
   * Declared before the constants below because static initializers run in order; placed after
   * them, of() would find the cache still null.
   */
  public static final ConcurrentMap<String, RecordIdentity> cache = MapUtils.newConcurrentHashMap(256);

  public static final RecordIdentity ACCOUNT = of("view.ams.account");

  public static final RecordIdentity DEPOSIT = of("view.ams.deposit");

  public static final RecordIdentity CAMPAIGN = of("view.ams.campaign");

  public static final RecordIdentity REGISTRATION = of("view.ams.registration");

  public static final RecordIdentity FORGOT_PASSWORD = of("view.ams.forgot_password");

  public static RecordIdentity of(String identity) {
    RecordIdentity viewId = cache.get(identity);
    // A miss falls back to MapUtils.putIfAbsentOrGet with a new instance; equality is by name
    // alone, so even two instances for one name compare equal.
    return viewId != null ? viewId : MapUtils.putIfAbsentOrGet(cache, identity, new ViewIdImpl(identity));
  }

  public static final class ViewIdImpl implements RecordIdentity {
    public final String name;

    public ViewIdImpl(String name) {
      this.name = name;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public String toString() {
      return name;
    }

    @Override
    public int hashCode() {
      // name must be non-null, since hashCode and equals both dereference it.
      return name.hashCode();
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null) {
        return false;
      }
      if (!(o instanceof ViewIdImpl)) {
        return false;
      }
      ViewIdImpl m = (ViewIdImpl)o;
      return name.equals(m.name);
    }
  }
}
