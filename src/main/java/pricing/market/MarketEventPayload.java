/*
 * Holds the result code of a market-event subscription reply together with the converted event
 * data, as an Entity model that the client layer can copy and print.
 */
package pricing.market;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.market.event.convert.MarketEventData;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.MarketServiceProtoV3;
import app.util.text.Strings;

import java.io.Serializable;

public class MarketEventPayload extends Entity implements Serializable {

    public MarketServiceProtoV3.SubscribeMarketEventResponse.Result result;
    public MarketEventData event;

    public MarketEventPayload() {
    }

    public MarketEventPayload(MarketServiceProtoV3.SubscribeMarketEventResponse.Result result) {
        this.result = result;
    }

    /**
     * Both copy methods return a new payload that shares the same result and event references with
     * this one, so neither field is duplicated.
     */
    @Override
    public BaseModel copy() {
        MarketEventPayload obj = new MarketEventPayload();
        obj.result = result;
        obj.event = event;
        return obj;
    }

    @Override
    public BaseModel newCopy() {
        MarketEventPayload obj = new MarketEventPayload();
        obj.result = result;
        obj.event = event;
        return obj;
    }

    /**
     * Prints only the simple class name with empty brackets, e.g. MarketEventPayload[], so no
     * field values appear.
     */
    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }
}
