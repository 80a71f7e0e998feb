// Stand-in for the broker's price feed, symbol catalogue and bulletin content (news, signals, indicators, heat maps, strengths).
package stubs.server;

import app.client.api.proto.PricingProto.ChartProto;
import app.client.api.proto.PricingProto.QuoteProto;
import app.client.base.core.domain.remote.gateway.proto.CompanyMessages.*;
import app.client.proto.DomainProto;
import app.remoting.proto.*;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3.GetStrengthsResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Stand-in for the broker's price feed and bulletin content: symbols whose prices move by a random
 * walk every tick, bars of every chart type built from those prices (with a generated history),
 * and news, signals, indicators, heat maps and strengths from the data file and the bars.
 * Prices are kept as whole points (bid * 10^scale). Not thread-safe: the server calls it under its lock.
 */
final class Market {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneOffset.UTC);
    /** Bar length by chart type (ChartType 1 M1 … 11 MN1); the last three are the mean length. */
    static final long[] PERIODS = {0, 60_000L, 300_000L, 600_000L, 900_000L, 1_800_000L, 3_600_000L, 7_200_000L,
        14_400_000L, 86_400_000L, 604_800_000L, 2_592_000_000L};
    static final int HISTORY = 600, KEEP = 5000;

    static final class Sym {
        int id, scale, pip, spread, vol, longPercent;
        String name, base, quote;
        long bid, startBid, dayOpen, low, high, quoteId;
        BigDecimal swapLong, swapShort;
        final Map<Integer, List<long[]>> series = new HashMap<>(); // bars {id, time, open, high, low, close}

        BigDecimal bid() { return BigDecimal.valueOf(bid, scale); }
        BigDecimal ask() { return BigDecimal.valueOf(bid + spread, scale); }
        /** The price a side trades at: buy at the ask, sell at the bid. */
        BigDecimal price(int side) { return side > 0 ? ask() : bid(); }
        String dec(long points) { return BigDecimal.valueOf(points, scale).toPlainString(); }
    }

    final Fixtures fx;
    final Map<Integer, Sym> symbols = new LinkedHashMap<>();
    final Random random = new Random(20240601L);
    final long started = System.currentTimeMillis();
    long quoteSeq = started * 10;
    LocalDate day = LocalDate.now(ZoneOffset.UTC);

    Market(Fixtures fx) {
        this.fx = fx;
        for (String[] w : fx.symbols) {
            Sym s = new Sym();
            s.id = Integer.parseInt(w[1]);
            s.name = w[2];
            s.base = w[3];
            s.quote = w[4];
            s.scale = Integer.parseInt(w[5]);
            s.pip = Integer.parseInt(w[6]);
            s.bid = s.startBid = new BigDecimal(w[7]).movePointRight(s.scale).longValue();
            s.spread = Integer.parseInt(w[8]);
            s.vol = Integer.parseInt(w[9]);
            s.swapLong = new BigDecimal(w[10]);
            s.swapShort = new BigDecimal(w[11]);
            s.longPercent = Integer.parseInt(w[12]);
            s.quoteId = ++quoteSeq;
            long[] today = last(bars(s, 9));
            s.dayOpen = today[2];
            s.high = today[3];
            s.low = today[4];
            symbols.put(s.id, s);
        }
    }

    int productId(Sym s) { return (fx.groupId << 16) | s.id; }

    Sym byProduct(int productId) { return symbols.get(productId & 0xFFFF); }

    /** Moves the prices one step and returns the symbols that changed. */
    List<Sym> tick(long now) {
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate();
        boolean newDay = !today.equals(day);
        day = today;
        List<Sym> changed = new ArrayList<>();
        for (Sym s : symbols.values()) {
            if (newDay) s.dayOpen = s.low = s.high = s.bid;
            if (random.nextInt(10) >= 6) continue;
            long delta = Math.round(random.nextGaussian() * s.vol) - (s.bid - s.startBid) / 2000;
            if (delta == 0) delta = random.nextBoolean() ? 1 : -1;
            s.bid = Math.max(s.spread, s.bid + delta);
            s.low = Math.min(s.low, s.bid);
            s.high = Math.max(s.high, s.bid);
            s.quoteId = ++quoteSeq;
            for (Map.Entry<Integer, List<long[]>> e : s.series.entrySet()) update(s, e.getKey(), e.getValue(), now);
            changed.add(s);
        }
        return changed;
    }

    QuoteProto quote(Sym s) {
        return QuoteProto.newBuilder().setId(s.quoteId).setProductId(productId(s)).setScale(s.scale)
            .setBid(s.dec(s.bid)).setAsk(s.dec(s.bid + s.spread)).setLow(s.dec(s.low)).setHigh(s.dec(s.high))
            .setDeviation(s.dec(s.bid - s.dayOpen)).build();
    }

    // ---- bars

    static long align(int type, long t) {
        if (type < 9) return Math.floorDiv(t, PERIODS[type]) * PERIODS[type];
        LocalDate d = Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).toLocalDate();
        if (type == 10) d = d.minusDays(d.getDayOfWeek().getValue() - 1);
        if (type == 11) d = d.withDayOfMonth(1);
        return d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    static long step(int type, long t, int n) {
        if (type < 9) return t + n * PERIODS[type];
        ZonedDateTime z = Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC);
        return (type == 9 ? z.plusDays(n) : type == 10 ? z.plusWeeks(n) : z.plusMonths(n)).toInstant().toEpochMilli();
    }

    static long[] last(List<long[]> bars) { return bars.get(bars.size() - 1); }

    /** The bars of a chart type, oldest first; the history is made on first use by walking back from the current bid. */
    List<long[]> bars(Sym s, int type) {
        if (type < 1 || type >= PERIODS.length) throw new IllegalArgumentException("chart type " + type);
        List<long[]> bars = s.series.get(type);
        if (bars != null) return bars;
        double sigma = s.vol * Math.sqrt(PERIODS[type] / 500.0) * 0.6;
        long[][] made = new long[HISTORY][];
        long t = align(type, System.currentTimeMillis()), close = s.bid;
        for (int i = HISTORY - 1; i >= 0; i--, t = step(type, t, -1)) {
            long open = Math.max(s.spread, close - Math.round(random.nextGaussian() * sigma) - (close - s.startBid) / 20);
            long wick = Math.round(Math.abs(random.nextGaussian()) * sigma / 3);
            made[i] = new long[]{((long) s.id << 40) | ((long) type << 32) | (i + 1), t, open,
                Math.max(open, close) + wick, Math.max(s.spread, Math.min(open, close) - wick), close};
            close = open;
        }
        bars = new ArrayList<>(java.util.Arrays.asList(made));
        s.series.put(type, bars);
        return bars;
    }

    private void update(Sym s, int type, List<long[]> bars, long now) {
        long[] b = last(bars);
        if (now >= step(type, b[1], 1)) {
            bars.add(new long[]{b[0] + 1, align(type, now), s.bid, s.bid, s.bid, s.bid});
            if (bars.size() > KEEP) bars.remove(0);
        } else {
            b[3] = Math.max(b[3], s.bid);
            b[4] = Math.min(b[4], s.bid);
            b[5] = s.bid;
        }
    }

    ChartProto chart(Sym s, int type, long[] b, int side) {
        long add = side > 0 ? s.spread : 0; // BidAsk: ASK = 1, BID = -1
        return ChartProto.newBuilder().setId(b[0]).setProductId(productId(s)).setChartType(type).setChartTime(b[1])
            .setChartDate(DATE.format(Instant.ofEpochMilli(b[1]))).setOpen(f(s, b[2] + add)).setHigh(f(s, b[3] + add))
            .setLow(f(s, b[4] + add)).setClose(f(s, b[5] + add)).build();
    }

    private static float f(Sym s, long points) { return BigDecimal.valueOf(points, s.scale).floatValue(); }

    /** Up to limit bars with an id below the cursor (all when cursor is 0), newest first. */
    List<ChartProto> charts(Sym s, int type, int side, long cursor, int limit) {
        List<long[]> bars = bars(s, type);
        List<ChartProto> out = new ArrayList<>();
        for (int i = bars.size() - 1; i >= 0 && out.size() < limit; i--) {
            if (cursor == 0 || bars.get(i)[0] < cursor) out.add(chart(s, type, bars.get(i), side));
        }
        return out;
    }

    // ---- catalogue

    DomainProto.Market market() {
        long sod = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        return DomainProto.Market.newBuilder().setId(1).setVersion(1).setSodTime(sod).setEodTime(sod + 86_400_000L - 1)
            .setDate(DATE.format(Instant.ofEpochMilli(sod))).build();
    }

    List<DomainProto.Symbol> symbolList() {
        List<DomainProto.Symbol> out = new ArrayList<>();
        for (Sym s : symbols.values()) {
            out.add(DomainProto.Symbol.newBuilder().setId(s.id).setVersion(1).setName(s.name).setImageId(imageId(s))
                .setCounterSymbol(s.quote).setContractSymbol(s.base).setType(1).setScale(Integer.toString(s.scale)).build());
        }
        return out;
    }

    static long imageId(Sym s) { return 100 + s.id; }

    GroupMessage group() {
        return GroupMessage.newBuilder().setId(fx.groupId).setVersion(1).setAdvanceSwap(true).setLeverage(fx.leverage)
            .setDepositCurrency(fx.currency).setMinTransferAmount("1000").setMaxTransferAmount("10000000").build();
    }

    List<ProductMessage> products() {
        List<ProductMessage> out = new ArrayList<>();
        for (Sym s : symbols.values()) {
            out.add(ProductMessage.newBuilder().setId(productId(s)).setVersion(1).setGroupId(fx.groupId).setSymbolId(s.id)
                .setName(s.name).setType(1).setStatus(1).setPip(s.pip).setDisplayOrder(s.id).setScale(Integer.toString(s.scale))
                .setImageId(imageId(s)).setContractSize("1000").setMarginCurrency(s.base).setProfitCurrency(s.quote)
                .setMinLeavingOffset(Integer.toString(s.spread)).setMaxLeavingOffset("1000000").setLeavingOffsetStep("1")
                .setMinTradingVolume("1000").setMaxTradingVolume("1000000").setTradingVolumeStep("1000")
                // formula 1: a lot's margin is contract size x ratio / the group's leverage; ratio 1 keeps that leverage
                .setBasicOrderConfig(3).setComboOrderConfig(7).setLeaveOrderConfig(6).setMarginFormulaType(1)
                .setOrderMarginRatio("1").setContractMarginRatio("1")
                .build());
        }
        return out;
    }

    /** How each currency converts to the deposit currency: through the pair that holds both. */
    List<ConversionMessage> conversions() {
        List<ConversionMessage> out = new ArrayList<>();
        for (String c : currencies()) {
            for (Sym s : symbols.values()) {
                boolean mul = s.base.equals(c) && s.quote.equals(fx.currency), div = s.quote.equals(c) && s.base.equals(fx.currency);
                if (mul || div) {
                    out.add(ConversionMessage.newBuilder().setSrcCurrency(c).setDstCurrency(fx.currency)
                        .setConvertSymbol1(s.id).setConvertOperation(mul ? 1 : 2).build());
                    break;
                }
            }
        }
        return out;
    }

    Set<String> currencies() {
        Set<String> out = new LinkedHashSet<>();
        for (Sym s : symbols.values()) {
            out.add(s.base);
            out.add(s.quote);
        }
        return out;
    }

    /** Converts an amount in one currency into another at the current bids (directly or through the deposit currency). */
    BigDecimal convert(BigDecimal amount, String from, String to) {
        if (from.equals(to)) return amount;
        for (Sym s : symbols.values()) {
            if (s.base.equals(from) && s.quote.equals(to)) return amount.multiply(s.bid());
            if (s.quote.equals(from) && s.base.equals(to)) return amount.divide(s.bid(), 10, RoundingMode.HALF_UP);
        }
        if (!from.equals(fx.currency) && !to.equals(fx.currency)) return convert(convert(amount, from, fx.currency), fx.currency, to);
        throw new IllegalArgumentException("no conversion " + from + " -> " + to);
    }

    // ---- bulletin

    /** Items of the data file as protos, oldest first; the id is the position in the file. */
    List<NewsEntry> news() {
        List<NewsEntry> out = new ArrayList<>();
        int i = 0;
        for (String[] w : fx.news) {
            out.add(NewsEntry.newBuilder().setId(++i).setVersion(1).setTime(started - Long.parseLong(w[1]) * 60_000L)
                .setPriority(Integer.parseInt(w[2])).setProvider(w[3]).setTitle(w[4]).setContent(w.length > 5 ? w[5] : "").build());
        }
        return out;
    }

    List<SignalItem> signals() {
        List<SignalItem> out = new ArrayList<>();
        int i = 0;
        for (String[] w : fx.signals) {
            Sym s = symbols.get(Integer.parseInt(w[2]));
            long time = started - Long.parseLong(w[1]) * 60_000L;
            long[] at = barAt(bars(s, 1), time);
            out.add(SignalItem.newBuilder().setId(++i).setVersion(1).setTime(time).setProvider(w[5]).setSymbolId(s.id)
                .setSymbolName(s.name).setScale(s.scale).setSide(Integer.parseInt(w[3])).setPrice(s.dec(at[5]))
                .setProbability(w[4]).build());
        }
        return out;
    }

    private static long[] barAt(List<long[]> bars, long time) {
        for (int i = bars.size() - 1; i > 0; i--) if (bars.get(i)[1] <= time) return bars.get(i);
        return bars.get(0);
    }

    /** Newest first, items with an id below the cursor (when given), at most limit+1 so the caller sees if there are more. */
    static <T> List<T> page(List<T> oldestFirst, java.util.function.ToLongFunction<T> id, long cursor, int limit) {
        List<T> out = new ArrayList<>();
        for (int i = oldestFirst.size() - 1; i >= 0 && out.size() <= limit; i--) {
            T t = oldestFirst.get(i);
            if (cursor <= 0 || id.applyAsLong(t) < cursor) out.add(t);
        }
        return out;
    }

    List<IndicatorItem> indicators(long from, long to) {
        List<IndicatorItem> out = new ArrayList<>();
        int i = 0;
        for (String[] w : fx.indicators) {
            long time = started + Long.parseLong(w[1]) * 60_000L;
            i++;
            if ((from > 0 && time < from) || (to > 0 && time > to)) continue;
            IndicatorItem.Builder b = IndicatorItem.newBuilder().setId(i).setVersion(1).setTime(time).setTimestamp(true)
                .setPriority(Integer.parseInt(w[2])).setCurrency(w[3]).setPrevious(w[4]).setPredicted(w[5]).setProvider(w[7])
                .setTitle(w.length > 8 ? w[8] : "");
            if (!"-".equals(w[6]) && time <= System.currentTimeMillis()) b.setValue(w[6]);
            out.add(b.build());
        }
        return out;
    }

    /** Per currency, its percent move against the others over each of the last limit hours, newest first. */
    List<HeatmapItem> heatmaps(int limit) {
        List<HeatmapItem> out = new ArrayList<>();
        for (String c : currencies()) {
            double[] sum = new double[limit];
            int n = 0;
            for (Sym s : symbols.values()) {
                int sign = s.base.equals(c) ? 1 : s.quote.equals(c) ? -1 : 0;
                if (sign == 0) continue;
                n++;
                List<long[]> bars = bars(s, 6);
                for (int i = 0, from = bars.size() - limit; i < limit; i++) {
                    long[] b = bars.get(Math.max(0, from + i));
                    sum[limit - 1 - i] += sign * 100.0 * (b[5] - b[2]) / b[2];
                }
            }
            HeatmapItem.Builder h = HeatmapItem.newBuilder().setCurrency(c).setProvider("Market").setTime(align(6, System.currentTimeMillis()));
            for (double v : sum) h.addSentiments(BigDecimal.valueOf(v / Math.max(1, n)).setScale(3, RoundingMode.HALF_UP).toPlainString());
            out.add(h.build());
        }
        return out;
    }

    /**
     * Each JPY-quoted symbol's close at every bar of the period (StrengthQueryPeriod), newest first, at the first such
     * symbol's bar times (where a symbol has no bar yet at a time, its bar before).
     */
    GetStrengthsResponse strengths(int period) {
        int type = period == 1 || period == 2 ? 4 : period == 11 ? 8 : period == 21 ? 9 : period == 31 ? 10 : 11;
        long now = System.currentTimeMillis(), today = align(9, now);
        long from = period == 1 ? today : period == 2 ? today - 86_400_000L : period == 11 ? now - 7 * 86_400_000L
            : period == 21 ? now - 30 * 86_400_000L : period == 31 ? now - 365 * 86_400_000L : now - 3650 * 86_400_000L;
        long to = period == 2 ? today : Long.MAX_VALUE;
        GetStrengthsResponse.Builder r = GetStrengthsResponse.newBuilder();
        for (Sym s : symbols.values()) {
            if (!s.quote.equals("JPY")) continue;
            List<long[]> bars = bars(s, type);
            if (r.getStrengthsCount() == 0) {
                for (int i = bars.size() - 1; i >= 0; i--) if (bars.get(i)[1] >= from && bars.get(i)[1] < to) r.addTimestamps(bars.get(i)[1]);
            }
            StrengthItem.Builder item = StrengthItem.newBuilder().setSymbolId(s.id);
            for (long t : r.getTimestampsList()) item.addPrices(f(s, barAt(bars, t)[5]));
            r.addStrengths(item);
        }
        return r.build();
    }
}
