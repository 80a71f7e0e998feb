// Stand-in for the broker's trading engine (orders, fills, contracts, executions, statement, sentiment).
package stubs.server;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3.*;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.*;

/**
 * Stand-in for the broker's trading engine: per account it stores orders of every type the app
 * sends (market, instant, stop, limit, OCO, IFD, IFO, time, bulk close), fills them at the current
 * quote into executions and contracts (positions), realises profit and swap into the balance, and
 * works out the account statement. Not thread-safe: the server calls it under its lock.
 */
final class Book {
    // glossary codes: TradingOrderStatus, TradingContractStatus, TradeType, TradingExecuteType, TradingOrderType
    static final int ACTIVATING = 1, TRIGGERING = 2, EXECUTED = 3, EXPIRED = 4, CANCELLED = 5;
    static final int OPENED = 1, CLOSED = 2, OPEN = 1, CLOSE = 2;
    static final int MARKET = 1, INSTANT = 2, LIMIT = 3, STOP = 4;
    static final int SINGLE = 1, OCO1 = 11, OCO2 = 12, IFD1 = 21, IFD2 = 22, IFO1 = 31, IFO2 = 32, IFO3 = 33;
    static final BigDecimal LOT_STEP = new BigDecimal(1000), MAX_VOLUME = new BigDecimal(1000000);

    static final class Acct {
        long id;
        int customerId, version = 1, mailVersion = 1, mail1 = 0x67, mail2 = 0;
        BigDecimal balance, realizedToday = BigDecimal.ZERO;
        final Map<Long, OrderMessage.Builder> orders = new LinkedHashMap<>();
        final Map<Long, TradingContract.Builder> contracts = new LinkedHashMap<>();
        final Map<Long, Long> swapFrom = new HashMap<>();
        final List<Execution> executions = new ArrayList<>();
        final List<TradingSettlement.Builder> settlements = new ArrayList<>();
    }

    /** What one request or one tick changed; error holds the detail JSON of a rejected order. */
    static final class Change {
        final Set<OrderMessage.Builder> orders = new LinkedHashSet<>();
        final Set<TradingContract.Builder> contracts = new LinkedHashSet<>();
        final List<Execution> executions = new ArrayList<>();
        final List<TradingSettlement> settlements = new ArrayList<>();
        String error;

        boolean isEmpty() { return orders.isEmpty() && contracts.isEmpty() && settlements.isEmpty(); }
        List<OrderMessage> orders() { List<OrderMessage> l = new ArrayList<>(); for (OrderMessage.Builder b : orders) l.add(b.build()); return l; }
        List<TradingContract> contracts() { List<TradingContract> l = new ArrayList<>(); for (TradingContract.Builder b : contracts) l.add(b.build()); return l; }
    }

    final Market market;
    final Fixtures fx;
    final Map<Long, Acct> accounts = new LinkedHashMap<>();
    long seq = 1000;

    Book(Market market, Fixtures fx) {
        this.market = market;
        this.fx = fx;
        for (Fixtures.Customer c : fx.customers.values()) {
            Acct a = new Acct();
            a.id = accountId(c.id);
            a.customerId = c.id;
            a.balance = c.balance;
            accounts.put(a.id, a);
        }
    }

    /** The app derives the customer from an account id as id >>> 8. */
    static long accountId(int customerId) { return ((long) customerId << 8) | 1; }

    TradingAccount account(Acct a) {
        return TradingAccount.newBuilder().setId(a.id).setStatus(1).setDepositCurrency(fx.currency).setVersion(a.version).setGroupId(fx.groupId).build();
    }

    // ---- placing

    /** The one order variant a request carries (market_order, stop_order, …), or the default instance of none. */
    static Message variant(Order o) {
        for (Object v : o.getAllFields().values()) if (v instanceof Message) return (Message) v;
        return MarketOrder.getDefaultInstance();
    }

    /** A field of the variant by its proto name, as text; empty when absent. */
    static String text(Message v, String name) {
        Descriptors.FieldDescriptor f = v.getDescriptorForType().findFieldByName(name);
        return f == null || !v.hasField(f) ? "" : String.valueOf(v.getField(f));
    }

    static int number(Message v, String name) { return text(v, name).isEmpty() ? 0 : Integer.parseInt(text(v, name)); }

    static long id(Message v, String name) { return text(v, name).isEmpty() ? 0 : Long.parseLong(text(v, name)); }

    /** Which price and expiry fields of the variant belong to an order leg, by TradingOrderType. */
    static String[] terms(int orderType) {
        switch (orderType) {
            case OCO1: return new String[]{"price1", "expire_type", "expire_date"};
            case OCO2: return new String[]{"price2", "expire_type", "expire_date"};
            case IFD1: return new String[]{"price1", "expire_type1", "expire_date1"};
            case IFD2: return new String[]{"price2", "expire_type2", "expire_date2"};
            case IFO1: return new String[]{"price", "expire_type1", "expire_date1"};
            case IFO2: return new String[]{"sl_price", "expire_type2", "expire_date2"};
            case IFO3: return new String[]{"tp_price", "expire_type2", "expire_date2"};
            default: return new String[]{"price", "expire_type", "expire_date"};
        }
    }

    /** Sets a leg's price and expiry from the variant; the price must be there when required. */
    private static void terms(OrderMessage.Builder x, Message v, boolean required) {
        String[] t = terms(x.getOrderType());
        String price = text(v, t[0]);
        if (required || !price.isEmpty()) {
            try {
                if (new BigDecimal(price).signum() <= 0) throw new NumberFormatException();
            } catch (RuntimeException e) {
                throw new Reject(t[0], price);
            }
            x.setPrice(price);
        }
        if (number(v, t[1]) != 0) x.setExpireType(number(v, t[1]));
        if (!text(v, t[2]).isEmpty()) x.setExpireDate(text(v, t[2]));
        if (!x.hasExpireDate() && x.getExpireType() >= 1 && x.getExpireType() <= 3) { // TradingExpireType EOD, EOW, EOM
            LocalDate d = LocalDate.now(ZoneOffset.UTC);
            x.setExpireDate(Market.DATE.format(x.getExpireType() == 1 ? d : x.getExpireType() == 2
                ? d.with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY)) : d.with(TemporalAdjusters.lastDayOfMonth())));
        }
    }

    Change add(Acct a, Order o, long now) {
        Change ch = new Change();
        Message v = variant(o);
        int product = number(v, "product_id"), side = number(v, "side"), place = number(v, "place_type");
        String volume = text(v, "volume");
        long contract = id(v, "contract_id");
        try {
            switch (o.getType()) {
                case MARKET:
                case INSTANT:
                    market(a, ch, product, side, volume, contract, o.getType() == Order.Type.MARKET ? MARKET : INSTANT, place,
                        text(v, "sl_deviation"), text(v, "tp_deviation"), now);
                    break;
                case STOP:
                case LIMIT:
                    terms(leg(a, ch, 0, SINGLE, product, side, volume, contract, o.getType() == Order.Type.STOP ? STOP : LIMIT, place, now), v, true);
                    break;
                case OCO: {
                    OrderMessage.Builder x = leg(a, ch, 0, OCO1, product, number(v, "side1"), volume, contract, number(v, "execute_type1"), place, now);
                    terms(x, v, true);
                    terms(leg(a, ch, x.getId(), OCO2, product, number(v, "side2"), volume, contract, number(v, "execute_type2"), place, now), v, true);
                    break;
                }
                case IFD: {
                    OrderMessage.Builder x = leg(a, ch, 0, IFD1, product, side, volume, 0, number(v, "execute_type1"), place, now);
                    terms(x, v, true);
                    terms(leg(a, ch, x.getId(), IFD2, product, -side, volume, 0, number(v, "execute_type2"), place, now).setStatus(TRIGGERING).setTradeType(CLOSE), v, true);
                    break;
                }
                case IFO: {
                    OrderMessage.Builder x = leg(a, ch, 0, IFO1, product, side, volume, 0, number(v, "execute_type"), place, now);
                    terms(x, v, true);
                    terms(leg(a, ch, x.getId(), IFO2, product, -side, volume, 0, STOP, place, now).setStatus(TRIGGERING).setTradeType(CLOSE), v, true);
                    terms(leg(a, ch, x.getId(), IFO3, product, -side, volume, 0, LIMIT, place, now).setStatus(TRIGGERING).setTradeType(CLOSE), v, true);
                    break;
                }
                case TIME:
                    leg(a, ch, 0, SINGLE, product, side, volume, contract, MARKET, place, now).setTriggerType(1).setTriggerTime(id(v, "trigger_time"));
                    break;
                case BULK: {
                    List<Long> ids = new ArrayList<>(o.getBulkOrder().getContractIdsList());
                    if (ids.isEmpty()) {
                        for (TradingContract.Builder c : a.contracts.values()) {
                            if (c.getStatus() == OPENED && c.getProductId() == product && (side == 0 || c.getSide() == -side)) ids.add(c.getId());
                        }
                    }
                    if (ids.isEmpty()) throw new Reject("contract_ids", "none");
                    for (Long i : ids) {
                        TradingContract.Builder c = a.contracts.get(i);
                        if (c == null || c.getStatus() != OPENED) throw new Reject("contract_ids", String.valueOf(i));
                    }
                    int execute = number(v, "execute_type") == 0 ? MARKET : number(v, "execute_type");
                    for (Long i : ids) {
                        TradingContract.Builder c = a.contracts.get(i);
                        fill(a, ch, leg(a, ch, 0, SINGLE, c.getProductId(), -c.getSide(), remaining(c).toPlainString(), i, execute, place, now), now);
                    }
                    break;
                }
                default:
                    throw new Reject("type", String.valueOf(o.getType()));
            }
        } catch (Reject r) {
            rollback(a, ch);
            ch.error = "{\"" + r.field + "\":\"" + r.getMessage() + "\"}";
            return ch;
        }
        // orders whose price is already reached fill at once
        for (OrderMessage.Builder x : new ArrayList<>(ch.orders)) if (x.getStatus() == ACTIVATING && due(x, now)) fill(a, ch, x, now);
        return ch;
    }

    static final class Reject extends RuntimeException {
        final String field;

        Reject(String field, String why) {
            super(why, null, false, false);
            this.field = field;
        }
    }

    private void market(Acct a, Change ch, int productId, int side, String volume, long contractId, int executeType, int placeType,
                        String slDeviation, String tpDeviation, long now) {
        OrderMessage.Builder x = leg(a, ch, 0, SINGLE, productId, side, volume, contractId, executeType, placeType, now);
        long contract = fill(a, ch, x, now);
        // stop-loss / take-profit distances attached to a new position become an OCO that closes it
        boolean sl = contractId == 0 && !slDeviation.isEmpty() && new BigDecimal(slDeviation).signum() > 0;
        boolean tp = contractId == 0 && !tpDeviation.isEmpty() && new BigDecimal(tpDeviation).signum() > 0;
        if (!sl && !tp) return;
        BigDecimal open = new BigDecimal(a.contracts.get(contract).getOpenPrice());
        OrderMessage.Builder first = null;
        if (sl) {
            first = leg(a, ch, 0, tp ? OCO1 : SINGLE, productId, -side, volume, contract, STOP, placeType, now);
            first.setPrice(open.subtract(new BigDecimal(slDeviation).multiply(BigDecimal.valueOf(side))).toPlainString());
        }
        if (tp) {
            OrderMessage.Builder y = leg(a, ch, first == null ? 0 : first.getId(), sl ? OCO2 : SINGLE, productId, -side, volume, contract, LIMIT, placeType, now);
            y.setPrice(open.add(new BigDecimal(tpDeviation).multiply(BigDecimal.valueOf(side))).toPlainString());
        }
    }

    /** A new working order; combo 0 starts a new combo named after the order. */
    private OrderMessage.Builder leg(Acct a, Change ch, long combo, int orderType, int productId, int side, String volume, long contractId,
                                     int executeType, int placeType, long now) {
        Market.Sym s = market.byProduct(productId);
        if (s == null) throw new Reject("product_id", String.valueOf(productId));
        if (side != 1 && side != -1) throw new Reject("side", String.valueOf(side));
        BigDecimal v;
        try {
            v = new BigDecimal(volume);
        } catch (RuntimeException e) {
            throw new Reject("volume", volume);
        }
        if (v.signum() <= 0 || v.compareTo(MAX_VOLUME) > 0 || v.remainder(LOT_STEP).signum() != 0) throw new Reject("volume", volume);
        if (contractId != 0) {
            TradingContract.Builder c = a.contracts.get(contractId);
            if (c == null || c.getStatus() != OPENED || c.getProductId() != productId || c.getSide() != -side || v.compareTo(remaining(c)) > 0) {
                throw new Reject("contract_id", String.valueOf(contractId));
            }
        }
        long id = ++seq;
        OrderMessage.Builder x = OrderMessage.newBuilder().setId(id).setVersion(1).setComboId(combo == 0 ? id : combo).setAccountId(a.id)
            .setProductId(productId).setGroupId(fx.groupId).setSymbolId(s.id).setSide(side).setOrderTime(now).setLeverage(fx.leverage)
            .setVolume(v.toPlainString()).setTradeType(contractId != 0 ? CLOSE : OPEN).setStatus(ACTIVATING)
            .setPlaceType(placeType == 0 ? 1 : placeType).setOrderType(orderType).setExecuteType(executeType);
        if (contractId != 0) x.setContractId(contractId);
        if (executeType == STOP || executeType == LIMIT) x.setTriggerType(2);
        a.orders.put(id, x);
        ch.orders.add(x);
        return x;
    }

    private void rollback(Acct a, Change ch) {
        for (OrderMessage.Builder x : ch.orders) a.orders.remove(x.getId());
    }

    // ---- filling

    static BigDecimal remaining(TradingContractOrBuilder c) {
        return new BigDecimal(c.getOpenVolume()).subtract(new BigDecimal(c.getClosedVolume()));
    }

    /** True when a working order's price (or time) has been reached by the current quote. */
    private boolean due(OrderMessage.Builder x, long now) {
        if (x.getTriggerType() == 1) return now >= x.getTriggerTime();
        if (!x.hasPrice()) return true;
        int cmp = market.byProduct(x.getProductId()).price(x.getSide()).compareTo(new BigDecimal(x.getPrice()));
        boolean buy = x.getSide() > 0;
        return x.getExecuteType() == LIMIT ? (buy ? cmp <= 0 : cmp >= 0) : x.getExecuteType() == STOP ? (buy ? cmp >= 0 : cmp <= 0) : true;
    }

    /** Executes an order at the current quote; returns the contract it opened or closed. */
    private long fill(Acct a, Change ch, OrderMessage.Builder x, long now) {
        Market.Sym s = market.byProduct(x.getProductId());
        int side = x.getSide();
        BigDecimal price = s.price(side), volume = new BigDecimal(x.getVolume());
        long id = ++seq;
        Execution.Builder e = Execution.newBuilder().setId(id).setVersion(1).setProductId(x.getProductId()).setAccountId(a.id)
            .setExecuteId(id).setGroupId(fx.groupId).setSymbolId(s.id).setSide(side).setExecuteTime(now).setExecutePrice(price.toPlainString())
            .setOrderType(x.getOrderType()).setPlaceType(x.getPlaceType()).setDepositCurrency(fx.currency)
            .setExecuteType(x.getExecuteType()).setCommission("0");
        TradingContract.Builder c;
        if (x.hasContractId()) {
            c = a.contracts.get(x.getContractId());
            volume = volume.min(remaining(c));
            BigDecimal pl = profit(c, price, volume), swap = swap(a, c, now).multiply(volume).divide(remaining(c), 2, RoundingMode.HALF_UP);
            c.setClosedVolume(new BigDecimal(c.getClosedVolume()).add(volume).toPlainString()).setVersion(c.getVersion() + 1);
            if (remaining(c).signum() == 0) c.setStatus(CLOSED);
            e.setTradeType(CLOSE).setSpotPl(pl.toPlainString()).setSwapPl(swap.toPlainString()).setOpenPrice(c.getOpenPrice()).setOpenVolume(c.getOpenVolume());
            a.balance = a.balance.add(pl).add(swap);
            a.realizedToday = a.realizedToday.add(pl);
        } else {
            c = TradingContract.newBuilder().setId(++seq).setVersion(1).setAccountId(a.id).setProductId(x.getProductId()).setGroupId(fx.groupId)
                .setSymbolId(s.id).setOpenTime(now).setSide(side).setLeverage(fx.leverage).setOpenDate(Market.DATE.format(Instant.ofEpochMilli(now)))
                .setOpenPrice(price.toPlainString()).setOpenVolume(volume.toPlainString()).setClosedVolume("0").setClosingVolume("0")
                .setStatus(OPENED).setDepositCurrency(fx.currency).setSwap("0").setCommission("0");
            a.contracts.put(c.getId(), c);
            a.swapFrom.put(c.getId(), now);
            e.setTradeType(OPEN);
        }
        e.setContractId(c.getId()).setExecuteVolume(volume.toPlainString());
        Execution done = e.build();
        a.executions.add(done);
        ch.executions.add(done);
        ch.contracts.add(c);
        if (!x.hasPrice()) x.setPrice(price.toPlainString());
        x.setStatus(EXECUTED).setVersion(x.getVersion() + 1).setModifyTime(now);
        ch.orders.add(x);
        a.version++;
        int t = x.getOrderType();
        for (OrderMessage.Builder y : a.orders.values()) {
            if (y == x || y.getComboId() != x.getComboId() || !working(y)) continue;
            if (t == IFD1 || t == IFO1) {
                // the if-done legs now work against the position just opened
                y.setStatus(ACTIVATING).setContractId(c.getId()).setVersion(y.getVersion() + 1).setModifyTime(now);
                ch.orders.add(y);
            } else if (t == OCO1 || t == OCO2 || t == IFO2 || t == IFO3) {
                cancel(y, ch, 2, now); // TradingCancelType SIBLING
            }
        }
        if (c.getStatus() == CLOSED) {
            for (OrderMessage.Builder y : a.orders.values()) {
                if (working(y) && y.hasContractId() && y.getContractId() == c.getId()) cancel(y, ch, 5, now); // OFFSETTING
            }
        }
        closing(a, ch);
        return c.getId();
    }

    static boolean working(OrderMessageOrBuilder y) { return y.getStatus() == ACTIVATING || y.getStatus() == TRIGGERING; }

    private static void cancel(OrderMessage.Builder y, Change ch, int cancelType, long now) {
        y.setStatus(CANCELLED).setCancelType(cancelType).setVersion(y.getVersion() + 1).setModifyTime(now);
        ch.orders.add(y);
    }

    /** Keeps each open contract's closing volume equal to the largest working close order on it. */
    private void closing(Acct a, Change ch) {
        for (TradingContract.Builder c : a.contracts.values()) {
            if (c.getStatus() != OPENED) continue;
            BigDecimal max = BigDecimal.ZERO;
            for (OrderMessage.Builder y : a.orders.values()) {
                if (y.getStatus() == ACTIVATING && y.hasContractId() && y.getContractId() == c.getId()) max = max.max(new BigDecimal(y.getVolume()));
            }
            max = max.min(remaining(c));
            if (max.compareTo(new BigDecimal(c.getClosingVolume())) != 0) {
                c.setClosingVolume(max.toPlainString()).setVersion(c.getVersion() + 1);
                ch.contracts.add(c);
            }
        }
    }

    /** Fills the working orders whose price or time has come and expires the lapsed ones; returns the changes per account. */
    Map<Acct, Change> match(long now) {
        Map<Acct, Change> out = new LinkedHashMap<>();
        String today = Market.DATE.format(Instant.ofEpochMilli(now));
        for (Acct a : accounts.values()) {
            Change ch = new Change();
            for (OrderMessage.Builder x : new ArrayList<>(a.orders.values())) {
                if (x.getStatus() != ACTIVATING) continue;
                if (x.getExpireType() != 4 && x.hasExpireDate() && x.getExpireDate().compareTo(today) < 0) {
                    x.setStatus(EXPIRED).setVersion(x.getVersion() + 1).setModifyTime(now);
                    ch.orders.add(x);
                    // legs waiting on an expired if-done order go with it
                    for (OrderMessage.Builder y : a.orders.values()) if (y.getComboId() == x.getComboId() && y.getStatus() == TRIGGERING) cancel(y, ch, 1, now);
                } else if (due(x, now)) {
                    fill(a, ch, x, now);
                }
            }
            for (TradingSettlement.Builder t : a.settlements) {
                if (t.getStatus() == 1 && t.getSettleDate().compareTo(today) <= 0) {
                    t.setStatus(2).setVersion(t.getVersion() + 1); // TradingSettlementStatus SETTLED
                    ch.settlements.add(t.build());
                }
            }
            if (!ch.isEmpty()) out.put(a, ch);
        }
        return out;
    }

    // ---- modify, cancel, swap

    /** The working legs a modify or cancel names: by combo id, else by the contract they close. */
    private static List<OrderMessage.Builder> targeted(Acct a, Message v) {
        long combo = id(v, "combo_id"), contract = id(v, "contract_id");
        List<OrderMessage.Builder> out = new ArrayList<>();
        for (OrderMessage.Builder y : a.orders.values()) {
            if (working(y) && (combo != 0 ? y.getComboId() == combo : contract != 0 && y.hasContractId() && y.getContractId() == contract)) out.add(y);
        }
        return out;
    }

    Change set(Acct a, Order o, long now) {
        Change ch = new Change();
        Message v = variant(o);
        List<OrderMessage.Builder> legs = targeted(a, v);
        if (legs.isEmpty()) ch.error = "{\"combo_id\":\"" + id(v, "combo_id") + "\"}";
        try {
            BigDecimal volume = text(v, "volume").isEmpty() ? null : new BigDecimal(text(v, "volume"));
            if (volume != null && (volume.signum() <= 0 || volume.remainder(LOT_STEP).signum() != 0)) throw new Reject("volume", volume.toPlainString());
            for (OrderMessage.Builder y : legs) {
                terms(y, v, false);
                if (volume != null) y.setVolume(volume.toPlainString());
                if (id(v, "trigger_time") != 0) y.setTriggerTime(id(v, "trigger_time"));
                y.setVersion(y.getVersion() + 1).setModifyTime(now);
                ch.orders.add(y);
            }
        } catch (RuntimeException r) {
            ch.error = "{\"combo_id\":\"" + id(v, "combo_id") + "\"}";
        }
        closing(a, ch);
        return ch;
    }

    Change delete(Acct a, Order o, long now) {
        Change ch = new Change();
        List<OrderMessage.Builder> legs = targeted(a, variant(o));
        if (legs.isEmpty()) ch.error = "{\"combo_id\":\"" + id(variant(o), "combo_id") + "\"}";
        for (OrderMessage.Builder y : legs) cancel(y, ch, 1, now); // TradingCancelType REGULAR
        closing(a, ch);
        return ch;
    }

    /** Moves the swap a contract has accrued into the balance now instead of at closing; the settlement stays active until its date. */
    Change advanceSwap(Acct a, long contractId, long now) {
        Change ch = new Change();
        TradingContract.Builder c = a.contracts.get(contractId);
        if (c == null || c.getStatus() != OPENED) {
            ch.error = "{\"contract_id\":\"" + contractId + "\"}";
            return ch;
        }
        BigDecimal swap = swap(a, c, now);
        a.balance = a.balance.add(swap);
        a.swapFrom.put(contractId, now);
        TradingSettlement.Builder s = TradingSettlement.newBuilder().setId(++seq).setVersion(1).setAccountId(a.id).setGroupId(fx.groupId)
            .setAmount(swap.toPlainString()).setSettleDate(Market.DATE.format(Instant.ofEpochMilli(now + 86_400_000L))).setStatus(1)
            .setDepositCurrency(fx.currency);
        a.settlements.add(s);
        ch.settlements.add(s.build());
        c.setSwap("0").setVersion(c.getVersion() + 1);
        ch.contracts.add(c);
        a.version++;
        return ch;
    }

    // ---- figures

    /** Profit in the deposit currency of closing volume of a contract at a price. */
    BigDecimal profit(TradingContractOrBuilder c, BigDecimal price, BigDecimal volume) {
        Market.Sym s = market.symbols.get(c.getSymbolId());
        BigDecimal pl = price.subtract(new BigDecimal(c.getOpenPrice())).multiply(volume).multiply(BigDecimal.valueOf(c.getSide()));
        return market.convert(pl, s.quote, fx.currency).setScale(2, RoundingMode.HALF_UP);
    }

    /** Swap accrued on the open volume since opening (or the last settlement), in the deposit currency. */
    BigDecimal swap(Acct a, TradingContractOrBuilder c, long now) {
        Market.Sym s = market.symbols.get(c.getSymbolId());
        double days = (now - a.swapFrom.getOrDefault(c.getId(), now)) / 86_400_000.0;
        BigDecimal perDay = remaining(c).multiply(c.getSide() > 0 ? s.swapLong : s.swapShort);
        return market.convert(perDay.multiply(BigDecimal.valueOf(days)), s.quote, fx.currency).setScale(2, RoundingMode.HALF_UP);
    }

    AccountSummaryMessage statement(Acct a, long now) {
        BigDecimal spot = BigDecimal.ZERO, swap = BigDecimal.ZERO, margin = BigDecimal.ZERO, orderMargin = BigDecimal.ZERO, notional = BigDecimal.ZERO;
        BigDecimal leverage = new BigDecimal(fx.leverage);
        for (TradingContract.Builder c : a.contracts.values()) {
            if (c.getStatus() != OPENED) continue;
            Market.Sym s = market.symbols.get(c.getSymbolId());
            spot = spot.add(profit(c, s.price(-c.getSide()), remaining(c)));
            swap = swap.add(swap(a, c, now));
            BigDecimal n = market.convert(remaining(c), s.base, fx.currency);
            notional = notional.add(n);
            margin = margin.add(n.divide(leverage, 2, RoundingMode.HALF_UP));
        }
        for (OrderMessage.Builder y : a.orders.values()) {
            if (y.getStatus() == ACTIVATING && y.getTradeType() == OPEN) {
                Market.Sym s = market.symbols.get(y.getSymbolId());
                orderMargin = orderMargin.add(market.convert(new BigDecimal(y.getVolume()), s.base, fx.currency).divide(leverage, 2, RoundingMode.HALF_UP));
            }
        }
        BigDecimal equity = a.balance.add(spot).add(swap), free = equity.subtract(margin).subtract(orderMargin);
        AccountSummaryMessage.Builder b = AccountSummaryMessage.newBuilder().setAccountId(a.id).setAsset(a.balance.add(swap).toPlainString())
            .setCredit("0").setEquity(equity.toPlainString()).setSwapPl(swap.toPlainString()).setSpotPl(spot.toPlainString())
            .setBalance(a.balance.toPlainString()).setCommission("0").setFreeMargin(free.toPlainString()).setOrderMargin(orderMargin.toPlainString())
            .setWithdrawable(free.min(a.balance).max(BigDecimal.ZERO).toPlainString()).setRequiredMargin(margin.toPlainString())
            .setMarginStatus(0).setDepositCurrency(fx.currency).setIntradayPl(a.realizedToday.add(spot).toPlainString())
            .setNotionalAmount(notional.setScale(2, RoundingMode.HALF_UP).toPlainString());
        if (margin.signum() > 0) b.setMarginLevel(equity.divide(margin, 4, RoundingMode.HALF_UP).toPlainString());
        return b.build();
    }

    /** The account's full state: working orders, open contracts, active settlements and the statement. */
    TradingAccountSnapshot snapshot(Acct a, long now) {
        TradingAccountSnapshot.Builder b = TradingAccountSnapshot.newBuilder().setAccountId(a.id).setSnapshot(true).setType(1)
            .setAccount(account(a)).setStatement(statement(a, now));
        for (OrderMessage.Builder y : a.orders.values()) if (working(y)) b.addOrders(y.build());
        for (TradingContract.Builder c : a.contracts.values()) if (c.getStatus() == OPENED) b.addContracts(c.setSwap(swap(a, c, now).toPlainString()).build());
        for (TradingSettlement.Builder s : a.settlements) if (s.getStatus() == 1) b.addSettlements(s.build());
        return b.build();
    }

    // ---- history

    static boolean in(long t, long from, long to) { return (from <= 0 || t >= from) && (to <= 0 || t <= to); }

    List<OrderMessage> orders(Acct a, long cursor, int limit, int symbolId, int side, int tradeType, long from, long to) {
        List<OrderMessage> all = new ArrayList<>();
        for (OrderMessage.Builder y : a.orders.values()) {
            if ((symbolId == 0 || y.getSymbolId() == symbolId) && (side == 0 || y.getSide() == side)
                && (tradeType == 0 || y.getTradeType() == tradeType) && in(y.getOrderTime(), from, to)) all.add(y.build());
        }
        return Market.page(all, OrderMessage::getId, cursor, limit);
    }

    List<Execution> executions(Acct a, long cursor, int limit, int symbolId, int side, int tradeType, long from, long to) {
        List<Execution> all = new ArrayList<>();
        for (Execution e : a.executions) {
            if ((symbolId == 0 || e.getSymbolId() == symbolId) && (side == 0 || e.getSide() == side)
                && (tradeType == 0 || e.getTradeType() == tradeType) && in(e.getExecuteTime(), from, to)) all.add(e);
        }
        return Market.page(all, Execution::getExecuteId, cursor, limit);
    }

    // ---- sentiment

    /** Long and short volume by price offset: a crowd shaped by the data file's long share, plus every open contract in the book. */
    List<PositionDetail> details(Market.Sym s) {
        int step = step(s);
        long[][] v = new long[21][2];
        for (int k = -10; k <= 10; k++) {
            double w = Math.exp(-k * k / 18.0) * 2_000_000;
            v[k + 10][0] = Math.round(w * s.longPercent / 100.0 * (k > 0 ? 1.2 : 0.8)) / 1000 * 1000;
            v[k + 10][1] = Math.round(w * (100 - s.longPercent) / 100.0 * (k < 0 ? 1.2 : 0.8)) / 1000 * 1000;
        }
        for (Acct a : accounts.values()) {
            for (TradingContract.Builder c : a.contracts.values()) {
                if (c.getStatus() != OPENED || c.getSymbolId() != s.id) continue;
                long points = new BigDecimal(c.getOpenPrice()).movePointRight(s.scale).longValue();
                int k = (int) Math.max(-10, Math.min(10, Math.round((points - s.bid) / (double) step)));
                v[k + 10][c.getSide() > 0 ? 0 : 1] += remaining(c).longValue();
            }
        }
        List<PositionDetail> out = new ArrayList<>();
        for (int k = -10; k <= 10; k++) out.add(PositionDetail.newBuilder().setOffset(k).setLongVolume(v[k + 10][0]).setShortVolume(v[k + 10][1]).build());
        return out;
    }

    private static int step(Market.Sym s) { return 5 * (int) Math.pow(10, s.scale - s.pip); }

    Sentiment sentiment(Market.Sym s) {
        List<PositionDetail> details = details(s);
        long lv = 0, sv = 0;
        for (PositionDetail d : details) {
            lv += d.getLongVolume();
            sv += d.getShortVolume();
        }
        int lt = (int) (lv / 10_000), st = (int) (sv / 10_000);
        return Sentiment.newBuilder().setSymbolId(s.id).setId(s.id).setVersion(1).setStep(step(s)).setScale(s.scale).setLimit(10)
            .setCount(details.size()).setLongTrades(lt).setLongVolume(lv).setShortTrades(st).setShortVolume(sv)
            .setLongAccounts(lt * 3 / 5).setShortAccounts(st * 3 / 5).setPrice(s.bid().toPlainString()).addAllDetails(details).build();
    }
}
