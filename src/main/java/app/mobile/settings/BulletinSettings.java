/*
 * Keeps an ordered list of bulletin entries, each tied to a BulletinType with visible and tutorial
 * flags, plus a strength query period and a list of currency names. defaultSettings and normalize
 * produce lists in BulletinType order. indexOfType, nextVisibleEntry and previousVisibleEntry walk
 * that list by position, so list order decides which entries count as neighbours, and relatedTypes
 * builds on those neighbour lookups. copy duplicates the lists but not the entries, so entry flags
 * stay shared between a copy and its source.
 */
package app.mobile.settings;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;

import app.chart.model2.Copyable;
import app.chart.model2.Predicate;
import app.util.core.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BulletinSettings implements Copyable<BulletinSettings>, Serializable {

    /**
     * An entry starts visible with the tutorial flag on; its type is fixed after construction
     * since no setter exists for it.
     */
    public static class BulletinEntry {

        private BulletinType type;
        private boolean tutorial;
        private boolean visible;

        public BulletinEntry(BulletinType type) {
            this.visible = true;
            this.tutorial = true;
            this.type = type;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "[" + "]";
        }

        public static BulletinType typeOf(BulletinEntry entry) {
            return entry.type;
        }

        public static boolean isEntryVisible(BulletinEntry entry) {
            return entry.visible;
        }

        public BulletinType getType() {
            return this.type;
        }

        public boolean isTutorial() {
            return this.tutorial;
        }

        public boolean isVisible() {
            return this.visible;
        }

        public void setTutorial(boolean tutorial) {
            this.tutorial = tutorial;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    private List<BulletinEntry> entries = new ArrayList<>();
    private StrengthQueryPeriod period = StrengthQueryPeriod.TDY;

    private String mobileVersion;
    private List<String> strengths;

    public BulletinSettings() {
        this.strengths = new ArrayList<>(STRENGTHS);
    }

    /**
     * A null input yields defaults, and a list of exactly six entries is returned as the same
     * instance, untouched. Any other size gets a copy whose entries are rebuilt with one entry per
     * BulletinType in declaration order. An existing entry for a type is reused (the first one
     * when a type repeats, so extra duplicates are dropped), and a missing type gets a new
     * visible, tutorial-on entry.
     */
    public static BulletinSettings normalize(BulletinSettings bulletin) {
        if (bulletin == null)
            return defaultSettings();

        BulletinType[] values = BulletinType.values();
        if (ListUtils.size(bulletin.entries) == 6)
            return bulletin;

        BulletinSettings copy = bulletin.copy();
        copy.entries = new ArrayList<>(values.length);

        for (BulletinType type : values) {
            BulletinEntry entry = bulletin.findEntry(type);
            if (entry == null)
                entry = new BulletinEntry(type);
            copy.entries.add(entry);
        }
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    /**
     * Returns the given type plus its nearest visible neighbour on each side. When only one side
     * has a neighbour, it reaches one further visible entry on that side, so the set holds up to
     * three types. For example, with visible entries A, B, C, D and type A: there is no previous,
     * next is B, and the extra step adds C, giving {A, B, C}. A null type falls back to the first
     * entry's type.
     */
    public final Set<BulletinType> relatedTypes(BulletinType type) {
        if (type == null)
            type = firstEntry().getType();

        // Capacity works out to (int)(3 / 0.75) + 1 = 5, enough for three types under the default
        // load factor without rehashing.
        Set<BulletinType> stamps = new HashSet<>((int) ((3) / 0.75) + 1);
        stamps.add(type);

        boolean previousNext = false;
        boolean previousLast = false;
        BulletinEntry previous = previousVisibleEntry(type);
        if (previous != null) {
            stamps.add(previous.getType());
            previousNext = previous != null;
        }

        BulletinEntry next = nextVisibleEntry(type);
        if (next != null) {
            stamps.add(next.getType());
            previousLast = next != null;
        }
        // There is no visible entry before the type but there is one after it, so look past that
        // next entry for a second one.
        if (!previousNext && previousLast) {
            next = nextVisibleEntry(BulletinEntry.typeOf(next));
            if (next != null)
                stamps.add(BulletinEntry.typeOf(next));
        }
        // This is the mirror case: a neighbour exists only before the type, so step back once more
        // from it.
        if (previousNext && !previousLast) {
            previous = previousVisibleEntry(BulletinEntry.typeOf(previous));
            if (previous != null)
                stamps.add(BulletinEntry.typeOf(previous));
        }
        return stamps;
    }

    /**
     * Adds the first six BulletinType values, each visible with tutorial on; this count matches
     * the size that normalize accepts unchanged.
     */
    public static BulletinSettings defaultSettings() {
        BulletinSettings defaults = new BulletinSettings();
        BulletinType[] values = BulletinType.values();
        for (int i = 0; i < 6; ++i)
            defaults.entries.add(new BulletinEntry(values[i]));
        return defaults;
    }

    @Override
    public BulletinSettings copy() {
        BulletinSettings copy = new BulletinSettings();
        copy.period = this.period;
        copy.mobileVersion = this.mobileVersion;
        copy.entries = new ArrayList<>(this.entries);
        copy.strengths = new ArrayList<>(this.strengths);
        return copy;
    }

    public BulletinEntry firstEntry() {
        return ListUtils.getOrNull(this.entries, 0);
    }

    public List<BulletinEntry> getEntries() {
        return this.entries;
    }

    /**
     * Returns a new list in entry order; the backing list is not altered.
     */
    public List<BulletinEntry> filterEntries(Predicate<BulletinEntry> predicate) {
        List<BulletinEntry> filters = new ArrayList<>(this.entries.size());
        for (BulletinEntry entry : this.entries) {
            if (predicate.test(entry))
                filters.add(entry);
        }
        return filters;
    }

    public BulletinEntry findEntry(BulletinType type) {
        for (BulletinEntry entry : this.entries) {
            if (entry.getType() == type)
                return entry;
        }
        return null;
    }

    public StrengthQueryPeriod getPeriod() {
        return this.period;
    }

    public List<String> getStrengths() {
        return this.strengths;
    }

    /**
     * Compares types by identity and returns the first matching position, or -1 when the type is
     * absent.
     */
    public int indexOfType(BulletinType type) {
        int numEntries = ListUtils.size(this.entries);
        for (int i = 0; i < numEntries; ++i) {
            BulletinEntry entry = this.entries.get(i);
            if (BulletinEntry.typeOf(entry) == type) {
                return i;
            }
        }
        return -1;
    }

    public boolean isTutorial(BulletinType type) {
        BulletinEntry entry = findEntry(type);
        return entry != null && entry.isTutorial();
    }

    /**
     * Scans forward from the type's position, skipping hidden entries. It returns null when the
     * type is absent or no visible entry follows it.
     */
    public BulletinEntry nextVisibleEntry(BulletinType type) {
        int index = this.indexOfType(type);
        if (index < 0)
            return null;

        int numEntries = ListUtils.size(this.entries);
        for (int i = index + 1; i < numEntries; ++i) {
            BulletinEntry entry = this.entries.get(i);
            if (BulletinEntry.isEntryVisible(entry))
                return entry;
        }
        return null;
    }

    /**
     * With an absent type, indexOfType gives -1, the loop starts at -2 and never runs, and the
     * result is null.
     */
    public BulletinEntry previousVisibleEntry(BulletinType type) {
        int index = this.indexOfType(type);
        for (int i = index - 1; i >= 0; --i) {
            BulletinEntry entry = this.entries.get(i);
            if (BulletinEntry.isEntryVisible(entry))
                return entry;
        }
        return null;
    }

    public void setEntries(List<BulletinEntry> entries) {
        this.entries = entries;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setPeriod(StrengthQueryPeriod period) {
        this.period = period;
    }

    public void setStrengths(List<String> strengths) {
        this.strengths = strengths;
    }

    /**
     * Holds eight currency display names in a fixed order, starting with JPY and ending with CHF;
     * each new instance gets its own copy of this list as its strengths.
     */
    public static final List<String> STRENGTHS;

    static {
        STRENGTHS = new ArrayList<>(8);
        STRENGTHS.add(CurrencyCode.JPY.getDisplayName());
        STRENGTHS.add(CurrencyCode.USD.getDisplayName());
        STRENGTHS.add(CurrencyCode.EUR.getDisplayName());
        STRENGTHS.add(CurrencyCode.GBP.getDisplayName());
        STRENGTHS.add(CurrencyCode.AUD.getDisplayName());
        STRENGTHS.add(CurrencyCode.NZD.getDisplayName());
        STRENGTHS.add(CurrencyCode.CAD.getDisplayName());
        STRENGTHS.add(CurrencyCode.CHF.getDisplayName());
    }
}
