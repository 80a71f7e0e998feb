/*
 * Holds a bitmap with a string key and an untyped tag, all public and mutable. toString passes
 * only the class name to Strings.wrap.
 */
package app.pagecache.model;

import android.graphics.Bitmap;


import app.util.text.Strings;


public class BitmapEntry {
    public String key;
    public Bitmap bitmap;
    public Object tag;

    public BitmapEntry() { }

    public BitmapEntry(String key, Bitmap bitmap, Object tag) {
        this.key = key;
        this.bitmap = bitmap;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
