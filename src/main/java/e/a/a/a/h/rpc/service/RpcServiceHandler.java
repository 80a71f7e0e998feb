/*
 * Named, timed-waitable service. RpcClient registers itself through addListener, and findService
 * returns the first handler whose acceptsVersion is true.
 */
package e.a.a.a.h.rpc.service;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;

public interface RpcServiceHandler extends Named, TimedWaitable {
    void addListener(RpcClientListenerHolder client);

    Rpc.RpcMessage handleRequest(Rpc.RpcMessage request);

    boolean acceptsVersion(String version);
}
