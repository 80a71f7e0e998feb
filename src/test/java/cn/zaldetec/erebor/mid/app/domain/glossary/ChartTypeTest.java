package cn.zaldetec.erebor.mid.app.domain.glossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.chart.model.ChartBar;
import app.client.api.proto.PricingProto;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartTypeTest {

    private static ChartBar bar(int chartType, String chartDate) {
        PricingProto.ChartProto proto = PricingProto.ChartProto.newBuilder().setId(1L).setChartType(chartType)
            .setChartDate(chartDate).build();
        return ChartBar.fromProtos(Collections.singletonList(proto)).get(0);
    }

    /**
     * Each period's code, as PricingService puts it in a chart request, comes back as that period through the
     * ChartBar mapper; a code outside 1..11 maps to none; a chart date of other than 8 digits fails the batch.
     */
    @Test
    public void codesRoundTripThroughTheChartMapper() {
        for (ChartType type : ChartType.values()) {
            ChartBar read = bar(type.getValue().byteValue(), "20240131");
            assertEquals(type, read.chartType);
            assertEquals("20240131", read.chartDate.toString());
        }
        assertNull(bar(12, "20240131").chartType);
        try {
            bar(1, "2024013X");
            fail("a non-digit chart date was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
