/*
 * Decodes an images reply into a list of ImageRef entries, one per image in server order. Each
 * entry takes the id, and takes the URL and type only when the server sent them. The result is
 * never null: an empty image list gives an empty ArrayList.
 */
package app.remoting.system;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import app.client.model.ImageRef;
import app.remoting.model.media.Image;
import app.util.core.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class ImagesHandler implements Transformer {

    public final SystemService service;

    public ImagesHandler(SystemService service) {
        this.service = service;
    }

    @Override
    public final Object transform(Object o) {
        Rpc.RpcMessage response = (Rpc.RpcMessage) o;
        List<Image> imageList = ((SystemServiceProtoV3.GetImagesResponse) service.payloadCodec.parse(response))
                .getImagesList();
        List<ImageRef> images;
        if (ListUtils.isEmpty(imageList)) {
            images = new ArrayList<>(0);
        } else {
            images = new ArrayList<>(imageList.size());
            for (Image image : imageList) {
                ImageRef ref = new ImageRef();
                // The image id is stored in the timestamp field; path and imageType keep their
                // defaults when the server omits them.
                ref.timestamp = image.getId();
                if (image.hasUrl())
                    ref.path = image.getUrl();
                if (image.hasType())
                    ref.imageType = ImageType.parse((byte) image.getType());
                images.add(ref);
            }
        }
        return images;
    }

}
