package app.pagecache.model;

import app.util.core.StringUtils;

import app.util.text.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

public class PageSet {
    /**
     * Both counters start at -1, which is below any valid index into entries.
     */
    public int selectedIndex = -1;
    public int pageCount = -1;
    public List<BitmapEntry> entries = new ArrayList<>();

    @Override
    public String toString() {
        ConcurrentMap<String, Pattern> patterns = StringUtils.patternCache;
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
