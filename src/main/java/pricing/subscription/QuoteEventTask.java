/*
 * Applies one pushed quote event to every QuoteCache in quotesByGroup whose version matches the
 * event, and then notifies that cache's listeners. PricingService.onQuoteEvent hands the task to
 * execute.
 */
package pricing.subscription;

import app.chart.event.QuoteCache;
import app.chart.event.QuoteEvent;
import app.chart.event.QuoteListener;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提交获取指标信息任务
 */
public final class QuoteEventTask implements Runnable {
    public final PricingService service;
    public final PricingServiceProtoV3.QuoteEvent event;

    public QuoteEventTask( PricingService service, PricingServiceProtoV3.QuoteEvent event ) {
        this.service = service;
        this.event = event;
    }

    @Override public final void run() {
        PricingService service = this.service;
        PricingServiceProtoV3.QuoteEvent event = this.event;

        QuoteEvent quoteEvent = QuoteEvent.fromEvent( event );
        for( QuoteCache quoteCache : service.quotesByGroup.values() ) {
            // The version must equal the one SubscribeQuoteMapper stored from the subscription
            // reply; caches with any other version are left untouched.
            if( quoteCache.version != quoteEvent.version ) {
                continue;
            }

            Map rightQuotes;
            rightQuotes = quoteEvent.quotes;

            List<QuoteListener> listeners = quoteCache.listeners;

            // A full snapshot swaps in a fresh ConcurrentHashMap copied from the event's quotes. A
            // delta writes each of its entries over the existing map, so keys absent from the
            // delta keep their old values.
            if( quoteEvent.fullSnapshot ) {
                quoteCache.quotes = new ConcurrentHashMap<>( rightQuotes );
            } else {
                quoteCache.quotes.putAll( rightQuotes );
            }

            for( int i = 0, size = listeners.size(); i < size; i++ ) {
                QuoteListener listener = listeners.get( i );
                listener.onQuoteEvent( quoteEvent );
            }
        }
    }
}
