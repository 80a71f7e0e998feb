/*
 * Declares a messaging client. Most calls are asynchronous and return either a ListenableFuture
 * with a result or a VoidListenableFuture that signals completion only. setEnabled, fetchSettings
 * and getStatus are synchronous, and getStatus reports the transport Connection's state.
 */
package app.client.api;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageTypes;
import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;

import app.client.model.AppInfo;
import app.client.model.DeviceInfo;
import app.client.model.ImageRef;
import app.client.model.TradeLimits;
import app.client.subscribe.SubscribeInfo;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import transport.api.Connection;

import java.util.List;

public interface MessageApi {

    ListenableFuture<SubscribeInfo> sendMessage(long messageId, long start, DeviceInfo deviceInfo, String second, CustomerMessageTypes filter);

    ListenableFuture<AppInfo> fetchMessages(DeviceInfo deviceInfo);

    void setEnabled(boolean first);

    /**
     * Images are requested per ImageType for a list of target ids, and the result is a list of
     * ImageRef.
     */
    ListenableFuture<List<ImageRef>> fetchImages(ImageType imageType, List<Long> targetIds);

    TradeLimits fetchSettings();

    VoidListenableFuture setVisible(boolean third);

    VoidListenableFuture markRead(boolean first);

    VoidListenableFuture clearMessages();

    VoidListenableFuture setNotify(boolean receipt);


    Connection.State getStatus();
}
