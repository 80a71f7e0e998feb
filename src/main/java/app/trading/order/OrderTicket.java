/*
 * Holds the inputs for placing an order: quote and symbol subscriptions, new-position parameters,
 * group, and instrument and currency-pair maps. It exposes them to TradingEvaluator through the
 * Context2 getters. publish and refreshPrice both rerun the evaluator against the current state of
 * priceInfo. copy and copyModel go through the copy constructor. createPanel turns the selected
 * instrument's saved settings into one of five order-panel models, each linked back to this ticket
 * through its session field.
 */
package app.trading.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import app.trading.snapshot.TradingSubscriber;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.ids.calc.position.Position;
import app.ids.scale.lookup.ShortLookup;
import app.margin.calc.MarginLookups;
import app.margin.calc.TradingEvaluator;
import app.request.session.BaseModel;
import app.client.model.SymbolSubscription;
import app.chart.event.QuoteSubscriber;
import app.chart.model.ChartQuote;
import app.key.GroupScope;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.mobile.settings.OrderSettings;
import app.mobile.settings.CandleSet;
import app.trade.order.panel.OrderPanelModel2;
import app.trading.combo.panel.BasicOrderPanel;
import app.trading.combo.panel.LeaveOrderState;
import app.trading.combo.panel.ComboOcoOrderState;
import app.trading.combo.panel.ComboIfdPanel2;
import app.trading.combo.panel.ComboIfoOrder;
import app.session.model.Model;
import app.util.core.check.CheckException;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderTicket extends BaseModel implements TradingEvaluator.Context2 {

    // 组控行情
    public QuoteSubscriber contextInfo;
    // 订单状态信息
    public SymbolSubscription orderStore;
    // 新订单参数
    public Position orderParams;
    // 组别信息
    public GroupScope accountInfo;
    // 下单报价
    public TradingSubscriber priceInfo;
    // 商品代码
    public Short instrumentId;
    // 下单类型
    public TradingPlaceType placeType = TradingPlaceType.REGULAR;
    // 交易类型
    public TradeType tradeType = TradeType.OPEN;
    // 交易组
    public PositionSummary group;
    // 订单设置
    public LinkedHashMap<Short, CandleSet> orderMap;
    // 商品集
    public Map<Short, SymbolInfo> instrumentMap;
    // 币种对
    public Map<Integer, TradingPair> itemMap;
    // 事件助手
    public TradingEvaluator eventHelper = new TradingEvaluator(this);

    /**
     * Only the four subscription and parameter objects are created here, so instrumentId,
     * accountInfo, group and the three maps stay null until a caller sets them. The eventHelper
     * initializer runs before this body and binds the evaluator to this instance.
     */
    public OrderTicket() {
        this.contextInfo = new QuoteSubscriber();
        this.orderStore = new SymbolSubscription();
        this.orderParams = new Position();
        this.priceInfo = new TradingSubscriber();
    }

    public OrderTicket(OrderTicket exec) {
        // copyFields runs first, so the assignments below take precedence for these fields.
        // accountInfo, instrumentId, placeType and tradeType are assigned directly, so both
        // tickets refer to the same objects. The other fields go through copyValue, copyMap or
        // copyLinkedMap with false.
        copyFields(exec, this);

        this.accountInfo = exec.accountInfo;
        this.instrumentId = exec.instrumentId;
        this.placeType = exec.placeType;
        this.tradeType = exec.tradeType;

        this.group = copyValue(exec.group, false);
        this.contextInfo = copyValue(exec.contextInfo, false);
        this.orderStore = copyValue(exec.orderStore, false);
        this.orderMap = copyLinkedMap(exec.orderMap, false);
        this.priceInfo = copyValue(exec.priceInfo, false);
        this.instrumentMap = copyMap(exec.instrumentMap, false);
        this.orderParams = copyValue(exec.orderParams, false);
        this.itemMap = copyMap(exec.itemMap, false);
    }

    @Override
    public OrderTicket copy() {
        // copy and copyModel both delegate to the copy constructor and differ only in their
        // declared return type.
        return new OrderTicket(this);
    }

    public final void publish() {
        // Evaluates against the current account snapshot, as ModifyOrderModel.publish does.
        eventHelper.evaluateAll(priceInfo.currentState());
    }

    @Override
    public Model copyModel() {
        return new OrderTicket(this);
    }

    @Override
    public ShortLookup getFormulas() {
        // The quote subscriber also serves as the evaluator's formula lookup.
        return contextInfo;
    }

    @Override
    public Map<Integer, TradingPair> getRates() {
        return itemMap;
    }

    @Override
    public SymbolInfo getOrderSpec(short symbolId) {
        // Lookup is delegated to MarginLookups with this ticket passed as the context.
        return MarginLookups.getOrder(this, symbolId);
    }

    @Override
    public ChartQuote getQuoteSpec(short symbolId) {
        return MarginLookups.getQuote(this, symbolId);
    }

    @Override
    public Map<Short, SymbolInfo> getOrderMap() {
        return instrumentMap;
    }

    @Override
    public PositionSummary getGroup() {
        return group;
    }

    /**
     * 刷新报价
     */
    public final void refreshPrice() {
        // Runs the same evaluation as publish, so either call recomputes against the latest
        // priceInfo state.
        eventHelper.evaluateAll(priceInfo.currentState());
    }

    public OrderSettings getOrderInfo() {
        // Uses the same lookup as createPanel, including the true flag.
        return orderStore.getSymbol(instrumentId, true);
    }

    /**
     * 创建面板
     */
    public final OrderPanelModel2 createPanel(OrderPanelType panelType) {
        OrderSettings symbol = orderStore.getSymbol(instrumentId, true);
        // Expiry falls back to GTC when the instrument has no saved settings. For example, with no
        // settings a LEAVE panel gets GTC and keeps its own default quantity.
        TradingExpireType expiry = TradingExpireType.GTC;
        if (symbol != null)
            expiry = symbol.getExpiry();
        // BASIC is the only panel that takes placeType and a slippage from the settings.
        if (panelType == OrderPanelType.BASIC) {
            BasicOrderPanel panel = new BasicOrderPanel();
            panel.placeType = placeType;
            panel.expireType = expiry;
            if (symbol != null) {
                panel.quantity = symbol.getVolume();
                panel.slippage = symbol.getSlippage();
            }
            panel.session = this;
            // The instrument entry is looked up only when an instrument is selected; otherwise
            // panel.order keeps the panel's default.
            if (instrumentId != null)
                panel.order = instrumentMap.get(instrumentId);
            return panel;
        } else if (panelType == OrderPanelType.LEAVE) {
            LeaveOrderState panel = new LeaveOrderState();
            // LEAVE starts on the side opposite orderParams.side. When that side is unknown, the
            // panel keeps its default.
            if (orderParams.side != null)
                panel.side = orderParams.side.flip();
            if (symbol != null)
                panel.quantity = symbol.getVolume();
            panel.expireType = expiry;
            panel.session = this;
            if (instrumentId != null)
                panel.order = instrumentMap.get(instrumentId);
            return panel;
        } else if (panelType == OrderPanelType.COMBO_OCO) {
            ComboOcoOrderState panel = new ComboOcoOrderState();
            // Both OCO legs start on the flipped side, with the limit leg set to LIMIT and the
            // stop leg set to STOP. Without a side, none of these four fields is set.
            if (orderParams.side != null) {
                panel.side = panel.ocoSide = orderParams.side.flip();
                panel.limitExecuteType = TradingExecuteType.LIMIT;
                panel.stopExecuteType = TradingExecuteType.STOP;
            }
            if (symbol != null)
                panel.quantity = symbol.getVolume();
            panel.expireType = expiry;
            panel.session = this;
            if (instrumentId != null)
                panel.order = instrumentMap.get(instrumentId);
            return panel;
        } else if (panelType == OrderPanelType.COMBO_IFD) {
            // IFD sets amount rather than quantity and gives the child order the same expiry as
            // the parent.
            ComboIfdPanel2 panel = new ComboIfdPanel2();
            if (symbol != null)
                panel.amount = symbol.getVolume();
            panel.expireType = expiry;
            panel.childExpireType = expiry;
            panel.session = this;
            if (instrumentId != null)
                panel.order = instrumentMap.get(instrumentId);
            return panel;
        } else if (panelType == OrderPanelType.COMBO_IFO) {
            // IFO copies the expiry to its second order as well.
            ComboIfoOrder panel = new ComboIfoOrder();
            if (symbol != null)
                panel.quantity = symbol.getVolume();
            panel.expireType = expiry;
            panel.secondExpireType = expiry;
            panel.session = this;
            if (instrumentId != null)
                panel.order = instrumentMap.get(instrumentId);
            return panel;
        } else {
            // Any other type ends here. Because the checks use ==, a null panelType also reaches
            // this branch and appears as "null" in the message.
            throw new CheckException("invalid order panel type: " + panelType);
        }
    }
}
