/*
 * Supplies the Context and Resources that tooltip views read from their host.
 */
package app.ui.tooltip.view;

import android.content.Context;
import android.content.res.Resources;

public interface HostContext {
    public Context getContext();

    public Resources getResources();
}
