// Stand-in for the Play services parcel helpers (Google Play services internals, not on Maven Central),
// under the name the copies in app/dynamite use.
package app.lib.client.core.internal.binder;

import android.os.IInterface;
import android.os.Parcel;

public final class Codecs {
    /** Read before parcel values to make sure this class is loaded; it carries no value. */
    public static int initMarker;

    private Codecs() {
    }

    public static void writeStrongInterface(final Parcel parcel, final IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
