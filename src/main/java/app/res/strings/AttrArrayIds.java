/*
 * Publishes shared int arrays, each sorted ascending. The final modifier fixes only the array
 * reference, so an element written by one caller is seen by every other reader.
 */
package app.res.strings;

public final class AttrArrayIds {
    public static final int[] singleAttrIds = {2130968820};
    /**
     * Nineteen consecutive values, 2130968983 through 2130969001, so index i holds 2130968983 + i.
     */
    public static final int[] tabLayoutAttrIds = {2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001};
    public static final int[] toolbarAttrIds = {2130968674, 2130968679, 2130968681, 2130969047, 2130969048, 2130969049, 2130969146, 2130969147};
    public static final int[] cardAttrIds = {2130968838};
    public static final int[] chipAttrIds = {2130968833, 2130969035};
    public static final int[] buttonAttrIds = {2130968714, 2130968715, 2130968803};
    /**
     * These are the same two values, in the same order, as the first two of buttonAttrIds.
     */
    public static final int[] iconAttrIds = {2130968714, 2130968715};
    public static final int[] indicatorAttrIds = {2130968614, 2130968757, 2130969020, 2130969113, 2130969148};

    private AttrArrayIds() {
    }
}
