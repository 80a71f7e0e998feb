/*
 * List of BitmapEntry pages with a selected index and page count, both -1 until set.
 */
package app.pagecache.model;


import app.util.text.Strings;

import java.util.ArrayList;
import java.util.List;

public class PageSet {
    public int selectedIndex = -1;
    public int pageCount = -1;
    public List<BitmapEntry> entries = new ArrayList<>();

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
