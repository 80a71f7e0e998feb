package app.util.core;

public final class ArrayUtils
{

    /**
     * array[index], or def when the array is null or the index lies outside it.
     */
    public static <T> T getOrNull(final T[] array, final int index, final T def) { return array == null || index < 0 || index >= array.length ? def : array[index]; }

    public static boolean isEmpty(final Object[] array) { return array == null || array.length == 0; }

}
