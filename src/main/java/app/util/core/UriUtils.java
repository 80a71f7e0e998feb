package app.util.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriUtils
{

    /**
     * The _data column (the file path) of the first row the content resolver returns for uri,
     * selection and args; null when there is no such row or column.
     */
    public static String getDataColumn(final Context context, final Uri uri, final String selection, final String[] args)
    {
        final String column = MediaStore.MediaColumns.DATA;

        Cursor cursor = null;

        try
        {
            cursor = context.getContentResolver().query(uri, new String[] { column }, selection, args, null);

            if(cursor == null || !cursor.moveToFirst()) return null;

            final int index = cursor.getColumnIndex(column);

            return index < 0 ? null : cursor.getString(index);
        }
        finally
        {
            if(cursor != null) cursor.close();
        }
    }

}
