/*
 * Fills a selection result from both lookups with the forced flag true and picks the remote module
 * only when it is strictly newer, so ties go local: 1 picks remote, -1 local, 0 none. For example,
 * local 5 and remote 5 gives -1, while local 3 and remote 4 gives 1.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Picks the remote module only if its version is newer than the local one.
 */
public final class RemoteNewerSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult selection = new DynamiteModule.VersionPolicy.SelectionResult();
        selection.localVersion = versions.getLocalVersion(context, moduleId);
        selection.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        if (selection.localVersion == 0 && selection.remoteVersion == 0) {
            selection.selection = 0;
        } else if (selection.localVersion < selection.remoteVersion) {
            selection.selection = 1;
        } else {
            selection.selection = -1;
        }
        return selection;
    }
}
