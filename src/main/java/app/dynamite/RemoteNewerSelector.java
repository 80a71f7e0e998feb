package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks the remote module only if its version is newer than the local one.
 */
public final class RemoteNewerSelector implements DynamiteModule.b {
    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleId, DynamiteModule.b.a versions) {
        DynamiteModule.b.b_2 selection = new DynamiteModule.b.b_2();
        selection.a = versions.a(context, moduleId);
        selection.b = versions.b(context, moduleId, true);
        if (selection.a == 0 && selection.b == 0) {
            selection.c = 0;
        } else if (selection.a < selection.b) {
            selection.c = 1;
        } else {
            selection.c = -1;
        }
        return selection;
    }
}
