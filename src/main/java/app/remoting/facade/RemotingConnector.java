/*
 * Static shortcut that runs a full connect on the given service, passing automatic through as
 * forced and always passing false for silentAuth.
 */
package app.remoting.facade;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.session.model.Record;

public final class RemotingConnector {

    public static RemotingResult connect(RemotingService service, Record request,
                                  boolean automatic) {
        return service.connectFull(request, automatic, false);
    }

}
