/*
 * Singleton filter that accepts a BulletinSettings entry only when it is visible; refreshBulletins
 * uses it to choose tabs.
 */
package app.bulletin;

import app.chart.model2.Predicate;
import app.mobile.settings.BulletinSettings;

public final class BulletinPredicate implements Predicate {

    public static final BulletinPredicate INSTANCE = new BulletinPredicate();

    @Override
    public final boolean test(Object t) {
        BulletinSettings.BulletinEntry entry = (BulletinSettings.BulletinEntry) t;
        int flags = BulletinPage.DEFAULT_FLAGS;
        return entry.isVisible();
    }
}
