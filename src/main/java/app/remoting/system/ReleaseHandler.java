/*
 * Decodes a release reply into an AppInfo that describes an available app release. It returns null
 * when the reply carries no mobile release, so callers must check for null before reading any
 * field.
 */
package app.remoting.system;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileReleaseStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import app.client.model.AppInfo;
import app.remoting.model.SystemModels;

public final class ReleaseHandler implements Transformer {

    public final SystemService service;

    public ReleaseHandler(SystemService service) {
        this.service = service;
    }

    @Override
    public final Object transform(Object o) {
        Rpc.RpcMessage response = (Rpc.RpcMessage) o;
        SystemServiceProtoV3.GetReleaseResponse payload = (SystemServiceProtoV3.GetReleaseResponse) service.payloadCodec.parse(response);
        // Stays null unless the payload carries a release, which is how "no update" reaches the
        // caller.
        AppInfo app = null;
        if (payload.hasMobileRelease()) {
            SystemModels.MobileRelease release = payload.getMobileRelease();
            app = new AppInfo();
            app.url = release.getUrl();
            app.title = release.getTitle();
            app.content = release.getContent();
            app.postponable = release.getPostponable();
            app.releaseTime = release.getReleaseTime();
            // Platform and release status are narrowed to a byte before lookup, so only their low
            // eight bits count; the version string goes through MobileVersion.valueOf.
            app.platform = MobileType.parse((byte) release.getMobileType());
            app.version = MobileVersion.valueOf(release.getMobileVersion());
            app.releaseStatus = MobileReleaseStatus.parse((byte) release.getReleaseStatus());
        }
        return app;
    }

}
