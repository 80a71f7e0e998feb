package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks the local module if one is available, otherwise the remote one.
 */
public final class LocalFirstSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult selection = new DynamiteModule.VersionPolicy.SelectionResult();
        // The local descriptor is checked first. The remote query, with the forced flag true, runs
        // only when no local version is found. If both are zero, selection is left unset.
        selection.localVersion = versions.getLocalVersion(context, moduleId);
        if (selection.localVersion != 0) {
            selection.selection = -1;
            return selection;
        }
        selection.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        if (selection.remoteVersion != 0) {
            selection.selection = 1;
            return selection;
        }
        return selection;
    }
}
