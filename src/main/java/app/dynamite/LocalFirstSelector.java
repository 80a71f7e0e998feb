package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks the local module if one is available, otherwise the remote one.
 */
public final class LocalFirstSelector implements DynamiteModule.b {
    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleId, DynamiteModule.b.a versions) {
        DynamiteModule.b.b_2 selection = new DynamiteModule.b.b_2();
        // The local descriptor is checked first. The remote query, with the forced flag true, runs
        // only when no local version is found. If both are zero, c is left unset.
        selection.a = versions.a(context, moduleId);
        if (selection.a != 0) {
            selection.c = -1;
            return selection;
        }
        selection.b = versions.b(context, moduleId, true);
        if (selection.b != 0) {
            selection.c = 1;
            return selection;
        }
        return selection;
    }
}
