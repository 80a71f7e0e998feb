/*
 * Static helpers for copying and comparing values: a reflective field-by-field copy between
 * objects, null-tolerant copies of Copyable models, lists and int, String or boolean arrays, and
 * null-safe equality. copyList calls copy on each element through copyOf, while the array copies
 * and copyFields copy references as they are.
 */
package app.util.core;

import app.chart.model2.Copyable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CopyUtils
{

    /**
     * Collects every non-static field declared on the class of from and on all its superclasses,
     * then assigns each value to to; to must be an instance of a class declaring those fields or
     * Field.set throws. Values are copied by reference.
     */
    public static void copyFields(final Object from, final Object to) throws IllegalAccessException
    {
        Class<?> clazz = from.getClass();
        final LinkedList<Field> fields = new LinkedList<>();

        if(clazz != null) do
        {
            for(final Field field : clazz.getDeclaredFields())
            {
                field.setAccessible(true);

                // Static fields are skipped so class-wide state is not overwritten.
                if((field.getModifiers() & Modifier.STATIC) == 0) fields.add(field);
            }
        } while((clazz = clazz.getSuperclass()) != null);

        for(final Field field : fields)
        {
            field.setAccessible(true);
            final Object value = field.get(from);
            field.set(to, value);
        }
    }

    public static final <T extends Copyable<T>> T copyOf(final T model) { return model == null ? null : model.copy(); }

    public static <T extends Copyable<T>> List<T> copyList(final List<T> list)
    {
        if(list == null) return null;

        final int sz = list.size();

        final List<T> ret = new ArrayList<>(sz);

        // Null elements stay null through copyOf, so the result has the same length and positions
        // as the input.
        for(final T v : list) ret.add(copyOf(v));

        return ret;
    }

    public static final int[] copyInts(final int[] x)
    {
        // A null array gives null and an empty one gives a new empty array.
        if(x == null) return null;

        final int xx[] = new int[x.length];

        System.arraycopy(x, 0, xx, 0, x.length);

        return xx;
    }

    public static final String[] copyStrings(final String[] x)
    {
        if(x == null) return null;

        final String xx[] = new String[x.length];

        System.arraycopy(x, 0, xx, 0, x.length);

        return xx;
    }

    public static final boolean[] copyBooleans(final boolean[] x)
    {
        if(x == null) return null;

        final boolean xx[] = new boolean[x.length];

        System.arraycopy(x, 0, xx, 0, x.length);

        return xx;
    }

    /**
     * Two nulls are equal and one null is not; otherwise the result is a.equals(b).
     */
    public static <T> boolean equalsNullSafe(final T a, final T b)
    {
        if(a == null && b == null) return true;

        if(a == null || b == null) return false;

        return a.equals(b);
    }

    /**
     * Gives the same result as equalsNullSafe for every input.
     */
    public static <T> boolean equalsOrBothNull(final T a, final T b)
    {
        if(a == null && b == null) return true;

        if(a == null || b == null) return false;

        return a.equals(b);
    }


}
