package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks the local module unless the remote version is newer; the remote version is queried
 * with {@code false} when a local module exists.
 */
public final class LocalNewerOrEqualSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult selection = new DynamiteModule.VersionPolicy.SelectionResult();
        selection.localVersion = versions.getLocalVersion(context, moduleId);
        // The forced flag is true only when no local version exists.
        selection.remoteVersion = selection.localVersion != 0 ? versions.getRemoteVersion(context, moduleId, false) : versions.getRemoteVersion(context, moduleId, true);
        if (selection.localVersion == 0 && selection.remoteVersion == 0) {
            selection.selection = 0;
        } else if (selection.localVersion >= selection.remoteVersion) {
            selection.selection = -1;
        } else {
            selection.selection = 1;
        }
        return selection;
    }
}
