/*
 * Turns the reply to an IterateCharts request into one page of candles.
 * PricingService.fetchCandles creates it with the same limit it put in the request. The flag in
 * the returned FlaggedList says whether the reply held more bars than that limit.
 */
package pricing.subscription;

import app.chart.model.ChartBar;
import app.chart.model2.GenericPair;
import app.chart.model2.Transformer;
import app.util.cache.FlaggedList;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.util.List;

/**
 * 获取蜡烛
 */
public final class IterateChartsMapper implements Transformer {
    public final PricingService service;
    public final int limit;

    public IterateChartsMapper( PricingService service, int limit ) {
        this.service = service;
        this.limit = limit;
    }

    @Override public final Object transform( Object replyMessage ) {
        PricingService service = this.service;
        int limit = this.limit;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) replyMessage;

        PricingServiceProtoV3.IterateChartsResponse response = (PricingServiceProtoV3.IterateChartsResponse) service.payloadCodec.parse( rpcMessage );
        List<ChartBar> charts = ChartBar.fromProtos( response.getChartsList() );
        // 返回信息的size是否大于limit
        boolean more = limit < charts.size();
        FlaggedList<ChartBar> result;
        // With limit 100 and 101 bars returned, the flag is true and only the first 100 bars are
        // kept. With 100 bars or fewer, the list passes through unchanged and the flag is false.
        if( more ) {
            result = FlaggedList.fromPair( new GenericPair<>( true, charts.subList( 0, limit ) ) );
        } else {
            result = FlaggedList.fromPair( new GenericPair<>( false, charts ) );
        }
        return result;
    }
}
