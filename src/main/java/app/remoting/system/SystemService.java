/*
 * Client side of the system RPC service. Most methods build a protobuf request stamped with the
 * shared protocol byte, mobile type and version, send it through the ServiceBase helpers, and hand
 * the reply to a handler class that decodes it and may update the shared config. Connection-level
 * actions instead reach the TCP connection behind the RPC client and run on that connection's
 * event loop, reporting through the returned future.
 */
package app.remoting.system;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageTypes;
import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;

import app.client.api.MessageApi;
import app.client.model.AppInfo;
import app.client.model.DeviceInfo;
import app.client.model.ImageRef;
import app.client.model.TradeLimits;
import app.client.subscribe.SubscribeInfo;
import rpc.oio.transport.AbstractTcpConnection;
import transport.api.Connection.State;
import e.a.a.a.h.rpc.service.notify.RpcClient;
import e.a.a.a.h.rpc.service.RpcServiceHandler;
import app.service.RequestContext;
import app.service.ServiceBase;
import app.util.core.MapUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;
import e.a.a.a.h.e.executor.future.impl.RunnableVoidFuture;
import e.a.a.a.h.e.executor.future.impl.VoidMappedFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SystemService extends ServiceBase implements MessageApi {

    public SystemService() {
        super(SystemServiceProtoV3.class, SystemServiceProtoV3.getDescriptor());
    }

    @Override
    public VoidListenableFuture setVisible(boolean present) {
        // A hidden client that is already enabled needs no reconnect, so the call returns a
        // SettableVoidFuture at once; every other case sends a fresh connect request.
        if (!present && ((RequestContext.ServiceConfig) config).enabled) {
            return new SettableVoidFuture(true);
        }
        byte companyId = protocol;
        MobileType type = mobileType;
        MobileVersion version = mobileVersion;
        SystemServiceProtoV3.ConnectRequest.Builder builder = SystemServiceProtoV3.ConnectRequest.newBuilder().setCompanyId(companyId);
        builder.setMobileType(type.getValue().byteValue()).setMobileVersion(version.toString());

        SystemServiceProtoV3.ConnectRequest request = builder.build();
        ConnectHandler handler = new ConnectHandler(this);
        try {
            // ConnectHandler runs when the reply arrives and writes the server's settings into
            // config; a failure while building the request goes to propagate.
            return new VoidMappedFuture<>(buildRequest(request), handler);
        } catch (Throwable e) {
            propagate(e);
            throw null; // not reached, rethrow always throws
        }
    }

    @Override
    public ListenableFuture<SubscribeInfo> sendMessage(long accountId, long accountCode,
        DeviceInfo refs, String notes, CustomerMessageTypes type) {

        SystemServiceProtoV3.SubscribeRequest.Builder builder = SystemServiceProtoV3.SubscribeRequest.newBuilder();
        // refs and type are dereferenced directly, so null for either fails with a
        // NullPointerException before anything is sent.
        builder.setDevice(refs.toProto()).setMessageConfig(type.getValue());
        builder.setSource(accountId).setTarget(accountCode);

        SystemServiceProtoV3.SubscribeRequest request = builder.setMessageToken(notes).build();
        // SubscribeHandler decodes the reply into a SubscribeInfo.
        return invoke(request, new SubscribeHandler(this));
    }

    @Override
    public ListenableFuture<AppInfo> fetchMessages(DeviceInfo info) {
        byte companyId = protocol;
        MobileType mobileType = this.mobileType;
        MobileVersion mobileVersion = this.mobileVersion;
        SystemServiceProtoV3.GetReleaseRequest request = SystemServiceProtoV3.GetReleaseRequest.newBuilder().setCompanyId(companyId)
            .setMobileType(mobileType.getValue().byteValue())
            .setMobileVersion(mobileVersion.toString())
            .setDeviceId(info.deviceId).build();

        // The future yields null when the server reports no release for this device.
        return invoke(request, new ReleaseHandler(this));
    }

    @Override
    public final VoidListenableFuture markRead(boolean exchange) {
        // Every other registered service is reset before the connection change is scheduled.
        setEnabled(true);
        AbstractTcpConnection connection = (AbstractTcpConnection) ((RpcClient) listener).messageQueue;
        Objects.requireNonNull(connection);
        // onConnectionChanged runs on the connection's event loop, not the caller's thread; a
        // rejected submit is stored in the returned task instead of being thrown.
        Runnable runnable = () -> connection.onConnectionChanged(exchange);
        RunnableVoidFuture task = new RunnableVoidFuture(runnable);
        try {
            connection.eventLoopGroup.submit(task);
        } catch (Throwable e) {
            task.setException(e);
        }
        return task;
    }

    @Override
    public TradeLimits fetchSettings() {
        // Returns the stored TradeLimits object itself, so a caller that changes it changes what
        // every later reader sees.
        return ((RequestContext.ServiceConfig) config).options;
    }

    @Override
    public State getStatus() {
        // Reads the state straight from the TCP connection behind the RPC client.
        return ((AbstractTcpConnection) ((RpcClient) listener).messageQueue).getStatus();
    }

    @Override
    public ListenableFuture<List<ImageRef>> fetchImages(ImageType type, List<Long> imageIds) {
        byte companyId = protocol;
        SystemServiceProtoV3.GetImagesRequest.Builder request = SystemServiceProtoV3.GetImagesRequest.newBuilder().setCompanyId(companyId);
        request.setImageType(type.getValue().byteValue());
        // Ids are sent in list order; an empty list sends a request with no ids.
        request.addAllImageIds(imageIds);
        SystemServiceProtoV3.GetImagesRequest request2 = request.build();
        return invoke(request2, new ImagesHandler(this));
    }

    @Override
    public VoidListenableFuture setNotify(boolean notify) {
        if (notify) {
            SystemServiceProtoV3.DisconnectRequest msg = SystemServiceProtoV3.DisconnectRequest.newBuilder().build();
            try {
                // The disconnect request's future is not kept, so the steps below run without
                // waiting for the server's reply.
                buildRequest(msg);
            } catch (Throwable e) {
                propagate(e);
                throw null; // not reached, rethrow always throws
            }
        }
        AbstractTcpConnection connection = (AbstractTcpConnection) ((RpcClient) listener).messageQueue;
        Objects.requireNonNull(connection);
        // The connection's onError is called with no cause, scheduled on the event loop the same
        // way as in markRead.
        Runnable runnable = () -> connection.onError(null);
        RunnableVoidFuture task = new RunnableVoidFuture(runnable);
        try {
            connection.eventLoopGroup.submit(task);
        } catch (Throwable e) {
            task.setException(e);
        }
        return task;
    }

    @Override
    public VoidListenableFuture clearMessages() {
        // Sends an empty request with no handler, so the future only signals completion.
        return invokeAsync(SystemServiceProtoV3.ClearMessagesRequest.newBuilder().build());
    }

    /**
     * Resets every other service handler registered with the client.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The services map holds a list of handlers per key; these lists are flattened into one
        // list before any handler is reset.
        Map services = ((RpcClient) this.listener).services;
        ArrayList handlers = new ArrayList<>();
        if (!MapUtils.isEmptyMap(services)) {
            for (List byService : (Collection<List>) services.values()) {
                handlers.addAll(byService);
            }
        }
        for (RpcServiceHandler handler : (ArrayList<RpcServiceHandler>) handlers) {
            // This service is skipped, so it is not reset along with the others.
            if (handler != this) {
                ((ServiceBase) handler).reset();
            }
        }
    }
}
