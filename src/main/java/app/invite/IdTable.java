/*
 * Declares lookups that map names to integer ids and codes back to names, id arrays or formatted
 * text, alongside the Named and TimedWaitable contracts.
 */
package app.invite;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;

public interface IdTable extends Named, TimedWaitable {
    int drawableId(String name);
    int lookupIndex(String name);
    String getName2(int id);
    int layoutId(String name);
    int mapCode(int code);
    String[] getNames(int code);
    int getValue(String name);
    String formatName(int code, boolean numeric);
    int[] getIds(int code);
    int stringId(String name);
}
