package rpc.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcCodecTest {

    /** A reply wrapped by RpcMessages, framed by RpcCodec and read back by RpcMessageParser gives the payload sent. */
    @Test
    public void wrappedPayloadSurvivesTheWire() {
        Rpc.RpcMessage request = Rpc.RpcMessage.newBuilder().setId(41L).setService("pricing").setVersion("3").build();
        PricingServiceProtoV3.IterateChartsRequest payload = PricingServiceProtoV3.IterateChartsRequest.newBuilder()
            .setLimit(20).setChartType(6).setSide(1).build();
        Rpc.RpcMessage reply = RpcMessages.wrap(request, payload);

        RpcCodec codec = new RpcCodec();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.encode(reply, out);
        byte[] frame = out.toByteArray();

        // a frame cut short is not decoded yet, and the buffer is left where it was
        ByteBuffer partial = ByteBuffer.wrap(Arrays.copyOf(frame, frame.length - 1));
        assertNull(codec.decode(partial));
        assertEquals(0, partial.position());

        Rpc.RpcMessage read = (Rpc.RpcMessage) codec.decode(ByteBuffer.wrap(frame));
        assertEquals(41L, read.getSourceId());
        assertEquals("pricing", read.getService());
        assertEquals(payload, new RpcMessageParser(PricingServiceProtoV3.class).parse(read));
    }
}
