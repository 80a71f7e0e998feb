package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks the remote module if one is available, otherwise the local one.
 */
public final class RemoteFirstSelector implements DynamiteModule.b {
    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleId, DynamiteModule.b.a versions) {
        DynamiteModule.b.b_2 selection = new DynamiteModule.b.b_2();
        // The remote version is queried first with the forced flag true. The local lookup runs
        // only when that returns 0. If both are zero, c is left unset.
        selection.b = versions.b(context, moduleId, true);
        if (selection.b != 0) {
            selection.c = 1;
            return selection;
        }
        selection.a = versions.a(context, moduleId);
        if (selection.a != 0) {
            selection.c = -1;
            return selection;
        }
        return selection;
    }
}
