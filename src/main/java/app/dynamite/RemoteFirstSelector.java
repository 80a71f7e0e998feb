package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks the remote module if one is available, otherwise the local one.
 */
public final class RemoteFirstSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult selection = new DynamiteModule.VersionPolicy.SelectionResult();
        // The remote version is queried first with the forced flag true. The local lookup runs
        // only when that returns 0. If both are zero, selection is left unset.
        selection.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        if (selection.remoteVersion != 0) {
            selection.selection = 1;
            return selection;
        }
        selection.localVersion = versions.getLocalVersion(context, moduleId);
        if (selection.localVersion != 0) {
            selection.selection = -1;
            return selection;
        }
        return selection;
    }
}
