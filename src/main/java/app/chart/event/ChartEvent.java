/*
 * Converts a protobuf chart event into a versioned event that holds the decoded bars, with the
 * context as version and the snapshot flag.
 */
package app.chart.event;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import app.chart.model.ChartBar;
import app.client.impl.Versioned;

import java.util.List;

public final class ChartEvent extends Versioned {

    public List<ChartBar> charts;

    public static final ChartEvent fromEvent(PricingServiceProtoV3.ChartEvent event) {
        final ChartEvent that = new ChartEvent();
        {
            // context, snapshot
            that.version = event.getContext();
            that.fullSnapshot = event.getSnapshot();

            // ChartBar.fromProtos throws IllegalArgumentException on a chart date with a non-digit
            // byte.
            that.charts = ChartBar.fromProtos(event.getChartsList());
        }
        return that;
    }
}
