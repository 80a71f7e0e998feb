// Stand-in for the broker's trading servers (RPC over TCP + account web API), for tests and local runs.
package stubs.server;

import app.client.api.proto.CustomerMessages.AccountMessage;
import app.client.api.proto.CustomerMessages.CustomerDataMessage;
import app.client.api.proto.CustomerMessages.ProfileMessage;
import app.proto.key.GroupScopeProto;
import app.proto.key.SymbolKeyProto;
import app.remoting.model.SystemModels.MobileConfig;
import app.remoting.model.media.Image;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3.*;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3.*;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.MarketServiceProtoV3.*;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3.*;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3.*;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3.Order;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3.*;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc.RpcMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.*;
import java.net.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;

/**
 * Stand-in for the broker's trading servers, on loopback: the RPC server (Rpc.RpcMessage frames,
 * varint-length-delimited, over plain TCP — the app turns TLS off with -Dserver.tls=false) that
 * answers the app's 33 remote calls of the system, customer, company, market, pricing and trading
 * services and pushes quote, chart, position and customer events, and (in HttpApi) the account web API.
 * State lives in Market (prices, bars, bulletin) and Book (orders, contracts, executions, statement),
 * both filled from fixtures.txt.
 *
 * In a test: {@code TradingServer s = TradingServer.start(0); System.getProperties().putAll(s.settings()); … s.stop();}
 * From the command line: {@code java -cp <classes> stubs.server.TradingServer [rpcPort [httpPort]]}.
 */
public final class TradingServer {
    static final long TICK_MILLIS = 500;

    static final class Session {
        Fixtures.Customer customer;
        String ticket, uniqueId, stage, sessionId;
    }

    /** One client connection and what it subscribed to. */
    final class Conn {
        final Socket socket;
        final ExecutorService writer;
        final OutputStream out;
        Session session;
        Book.Acct acct;
        final LinkedHashMap<String, Long> quotes = new LinkedHashMap<>();
        final LinkedHashMap<String, long[]> charts = new LinkedHashMap<>(); // key -> {context, symbol, type, side}
        final LinkedHashMap<Long, Boolean> positions = new LinkedHashMap<>();
        int customerEvents;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedOutputStream(socket.getOutputStream());
            this.writer = Executors.newSingleThreadExecutor(daemon("stub.rpc.writer"));
        }

        void send(RpcMessage m) {
            writer.execute(() -> {
                try {
                    m.writeDelimitedTo(out);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            });
        }

        void push(Message payload) {
            send(RpcMessage.newBuilder().setId(++messageSeq).setResult(RpcMessage.Result.SUCCESS).setVersion("3")
                .setService(payload.getDescriptorForType().getFile().getOptions().getExtension(Rpc.serviceName))
                .setPayloadClass(payload.getDescriptorForType().getName()).setPayloadData(payload.toByteString()).build());
        }

        void close() {
            conns.remove(this);
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        void read() {
            try (InputStream in = new BufferedInputStream(socket.getInputStream())) {
                for (RpcMessage m; (m = RpcMessage.parseDelimitedFrom(in)) != null; ) {
                    // a message with a source id answers something this side never asks; drop it
                    if (!m.hasSourceId()) handle(this, m);
                }
            } catch (IOException e) {
                // the peer went away
            } finally {
                close();
            }
        }
    }

    static class NotAuthenticated extends RuntimeException {
        NotAuthenticated(String what) { super(what, null, false, false); }
    }

    final Fixtures fx;
    final Market market;
    final Book book;
    final Map<String, Session> sessions = new HashMap<>();
    final Set<Integer> verifiedTokens = new HashSet<>();
    /** The push subscription of each account (0: a device not logged in), as the app's last SubscribeRequest set it. */
    final Map<Long, SubscribeRequest> subscriptions = new HashMap<>();
    /** The affiliate uploads HttpApi accepted, as their form fields. */
    final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
    /** The session pings HttpApi answered. */
    final java.util.concurrent.atomic.AtomicInteger pings = new java.util.concurrent.atomic.AtomicInteger();
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    final SecureRandom random = new SecureRandom();
    final InetAddress host = InetAddress.getLoopbackAddress();
    volatile boolean maintenance;
    long messageSeq, contextSeq;
    private ServerSocket listener;
    private HttpApi http;
    private ScheduledExecutorService timer;

    TradingServer(Fixtures fx) {
        this.fx = fx;
        this.market = new Market(fx);
        this.book = new Book(market, fx);
        this.messageSeq = market.started;
    }

    public static TradingServer start(int rpcPort) throws IOException {
        return start(rpcPort, 0);
    }

    /** Starts both servers on loopback; port 0 picks a free port. The data file is -Dstub.data or the bundled fixtures.txt. */
    public static TradingServer start(int rpcPort, int httpPort) throws IOException {
        TradingServer s = new TradingServer(Fixtures.load(System.getProperty("stub.data")));
        s.listener = new ServerSocket(rpcPort, 16, s.host);
        s.http = new HttpApi(s, new InetSocketAddress(s.host, httpPort));
        daemon("stub.rpc.accept").newThread(s::accept).start();
        s.timer = Executors.newSingleThreadScheduledExecutor(daemon("stub.tick"));
        s.timer.scheduleAtFixedRate(s::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
        return s;
    }

    static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    public int rpcPort() { return listener.getLocalPort(); }

    public int httpPort() { return http.http.getAddress().getPort(); }

    /** The system properties that point the app (app.analytics.ServerConfig) at this server. */
    public Map<String, String> settings() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("server.host", host.getHostAddress() + ":" + httpPort());
        m.put("server.fallbackHost", host.getHostAddress());
        m.put("server.port", Integer.toString(rpcPort()));
        m.put("server.tls", "false");
        m.put("server.webHost", host.getHostAddress() + ":" + httpPort());
        return m;
    }

    /** The push message types (CustomerMessageTypes) the customer's account subscribed to, or null when it has none. */
    public synchronized Integer pushTopics(int customerId) {
        SubscribeRequest r = subscriptions.get(Book.accountId(customerId));
        return r == null ? null : r.getMessageConfig();
    }

    /** The affiliate uploads received so far, each as its form fields (boMobileInfo.affCode, ...). */
    public List<Map<String, String>> uploads() {
        return new ArrayList<>(uploads);
    }

    /** The number of session pings answered so far. */
    public int pings() {
        return pings.get();
    }

    public void stop() {
        timer.shutdownNow();
        http.stop();
        try {
            listener.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Conn c : conns) c.close();
    }

    public static void main(String[] args) throws Exception {
        TradingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        StringBuilder b = new StringBuilder("stand-in trading server: rpc ").append(s.rpcPort()).append(", http ").append(s.httpPort()).append("; app settings:");
        for (Map.Entry<String, String> e : s.settings().entrySet()) b.append(" -D").append(e.getKey()).append('=').append(e.getValue());
        System.out.println(b);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                Conn c = new Conn(socket);
                conns.add(c);
                daemon("stub.rpc.reader").newThread(c::read).start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    // ---- sessions

    private String token(String prefix) {
        return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    Session newSession(Fixtures.Customer c, String uniqueId) {
        Session s = new Session();
        s.customer = c;
        s.ticket = token("GT-");
        s.uniqueId = uniqueId.isEmpty() ? token("U-") : uniqueId;
        sessions.put(s.ticket, s);
        return s;
    }

    String newServiceTicket() {
        return token("ST-");
    }

    // ---- ticks

    private synchronized void tick() {
        try {
            long now = System.currentTimeMillis();
            List<Market.Sym> changed = market.tick(now);
            Map<Book.Acct, Book.Change> fills = book.match(now);
            if (changed.isEmpty() && fills.isEmpty()) return;
            List<app.client.api.proto.PricingProto.QuoteProto> quotes = new ArrayList<>();
            for (Market.Sym s : changed) quotes.add(market.quote(s));
            for (Conn c : conns) {
                for (long context : c.quotes.values()) {
                    if (!quotes.isEmpty()) c.push(QuoteEvent.newBuilder().setContext(context).setSnapshot(false).addAllQuotes(quotes).build());
                }
                for (long[] k : c.charts.values()) {
                    Market.Sym s = market.symbols.get((int) k[1]);
                    if (!changed.contains(s)) continue;
                    c.push(ChartEvent.newBuilder().setContext(k[0]).setSnapshot(false)
                        .addCharts(market.chart(s, (int) k[2], Market.last(market.bars(s, (int) k[2])), (int) k[3])).build());
                }
                for (Book.Acct a : fills.keySet()) {
                    if (c.positions.containsKey(a.id)) c.push(PositionEvent.newBuilder().setPosition(book.snapshot(a, now)).build());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void pushPosition(Book.Acct a, long now) {
        for (Conn c : conns) if (c.positions.containsKey(a.id)) c.push(PositionEvent.newBuilder().setPosition(book.snapshot(a, now)).build());
    }

    // ---- requests

    private RpcMessage.Builder envelope(RpcMessage request, RpcMessage.Result result) {
        return RpcMessage.newBuilder().setId(++messageSeq).setSourceId(request.getId()).setResult(result)
            .setServiceBytes(request.getServiceBytes()).setVersionBytes(request.getVersionBytes());
    }

    private synchronized void handle(Conn c, RpcMessage m) {
        String name = m.getPayloadClass().substring(m.getPayloadClass().lastIndexOf('.') + 1);
        long now = System.currentTimeMillis();
        List<Runnable> after = new ArrayList<>();
        RpcMessage reply;
        try {
            Object payload = answer(c, name, m.getPayloadData(), now, after);
            if (payload == null && name.equals("DisconnectRequest")) {
                c.writer.execute(c::close);
                return;
            }
            reply = payload instanceof RpcMessage.Result ? envelope(m, (RpcMessage.Result) payload).build() : payload == null
                ? envelope(m, RpcMessage.Result.SUCCESS).build()
                : envelope(m, RpcMessage.Result.SUCCESS).setPayloadClass(((Message) payload).getDescriptorForType().getName())
                    .setPayloadData(((Message) payload).toByteString()).build();
        } catch (InvalidProtocolBufferException e) {
            reply = envelope(m, RpcMessage.Result.INVALID_PAYLOAD).build();
        } catch (NotAuthenticated e) {
            reply = envelope(m, RpcMessage.Result.NOT_AUTHENTICATED).build();
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = envelope(m, RpcMessage.Result.INTERNAL_ERROR).build();
        }
        c.send(reply);
        for (Runnable r : after) r.run();
    }

    /** Whether version a (major.minor.build) is above b, part by part as numbers. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static boolean inScope(GroupScopeProto scope, Fixtures fx) {
        return scope.getGroupId() == fx.groupId || (scope.getGroupId() == 0 && scope.getCompanyId() == fx.companyId);
    }

    private Market.Sym symbol(SymbolKeyProto key) {
        Market.Sym s = market.symbols.get(key.getSymbolId());
        if (s == null || (key.getGroupId() != 0 ? key.getGroupId() != fx.groupId : key.getCompanyId() != fx.companyId)) {
            throw new IllegalArgumentException("unknown symbol " + key);
        }
        return s;
    }

    private Book.Acct account(Conn c, long accountId) {
        if (c.acct == null || c.acct.id != accountId) throw new NotAuthenticated("account " + accountId);
        return c.acct;
    }

    CustomerDataMessage customer(Fixtures.Customer cu, Book.Acct a) {
        return CustomerDataMessage.newBuilder().setCustomerId(cu.id).setSnapshot(true).setType(1)
            .setProfile(ProfileMessage.newBuilder().setId(cu.id).setVersion(1).setStatus(1).setMaturity(0).setLanguage(1)
                .setFirstName(cu.firstName).setMail1(cu.mail))
            .addAccounts(AccountMessage.newBuilder().setId(a.id).setVersion(a.mailVersion).setGroupId(fx.groupId).setStatus(1).setMaturity(0)
                .setMailConfig1(a.mail1).setMailConfig2(a.mail2).setDepositCurrency(fx.currency))
            .build();
    }

    /**
     * Fills an order, swap or cancel response (they share field names) from what the book changed,
     * and pushes the account's new position to its subscribers after the reply.
     */
    private Message trading(Message.Builder b, Book.Change ch, Book.Acct a, long now, List<Runnable> after) {
        Descriptors.Descriptor t = b.getDescriptorForType();
        Descriptors.FieldDescriptor result = t.findFieldByName("result");
        Descriptors.EnumValueDescriptor rejected = result.getEnumType().findValueByName("INVALID_ORDER");
        b.setField(result, ch.error == null ? result.getEnumType().findValueByName("SUCCESS")
            : rejected != null ? rejected : result.getEnumType().findValueByName("INTERNAL_ERROR"));
        b.setField(t.findFieldByName("detail"), ch.error == null ? "" : ch.error);
        if (ch.error != null) return b.build();
        Object[][] lists = {{"orders", ch.orders()}, {"contracts", ch.contracts()}, {"executions", ch.executions}, {"settlements", ch.settlements}};
        for (Object[] l : lists) {
            if (t.findFieldByName((String) l[0]) != null) for (Object m : (List<?>) l[1]) b.addRepeatedField(t.findFieldByName((String) l[0]), m);
        }
        if (t.findFieldByName("account") != null) b.setField(t.findFieldByName("account"), book.account(a));
        after.add(() -> pushPosition(a, now));
        return b.build();
    }

    /** Drops every subscription of one kind but the newest: the unsubscribe requests carry no key. */
    private static void keepNewest(Map<?, ?> subscriptions) {
        for (Iterator<?> it = subscriptions.keySet().iterator(); subscriptions.size() > 1; ) {
            it.next();
            it.remove();
        }
    }

    /** The payload of the reply (a message, an envelope result, or null for a bare SUCCESS). */
    private Object answer(Conn c, String name, ByteString d, long now, List<Runnable> after) throws InvalidProtocolBufferException {
        switch (name) {
            // ---- system
            case "ConnectRequest": {
                ConnectRequest r = ConnectRequest.parseFrom(d);
                if (r.getCompanyId() != fx.companyId) return RpcMessage.Result.SERVICE_REJECTED;
                return ConnectResponse.newBuilder().setEnvironment(fx.environment).setMobileConfig(MobileConfig.newBuilder()
                    .setVerbose(false).setRequestTimeout(6000).setHeartbeatInterval(15000).setMaxConnectRetries(3).setStrictSubscription(false)
                    .setMinConnectInterval(1000).setMaxConnectInterval(3000).setChartIterationStep(256).setChartInitialCapacity(512)
                    .setChartMaximumCapacity(4096).setTradingIterationStep(10).setTradingRefreshInterval(5000)).build();
            }
            case "GetReleaseRequest": {
                GetReleaseRequest r = GetReleaseRequest.parseFrom(d);
                // the newest active release of the app's type above the version it runs, if any
                Fixtures.Release newest = null;
                for (Fixtures.Release x : fx.releases) {
                    if (x.mobileType == r.getMobileType() && x.status == 1 && newer(x.version, r.getMobileVersion())
                        && (newest == null || newer(x.version, newest.version))) newest = x;
                }
                if (newest == null) return GetReleaseResponse.getDefaultInstance();
                return GetReleaseResponse.newBuilder().setMobileRelease(app.remoting.model.SystemModels.MobileRelease.newBuilder()
                    .setUrl(newest.url).setTitle(newest.title).setContent(newest.content).setPostponable(newest.postponable)
                    .setReleaseTime(market.started).setMobileType(newest.mobileType).setMobileVersion(newest.version)
                    .setReleaseStatus(newest.status)).build();
            }
            case "GetImagesRequest": {
                GetImagesRequest r = GetImagesRequest.parseFrom(d);
                GetImagesResponse.Builder b = GetImagesResponse.newBuilder();
                // the asked ids (every image is drawn on demand), else the symbols' (ImageType 1) and currencies' (5) own
                List<Long> ids = new ArrayList<>(r.getImageIdsList());
                if (r.getImageIdsCount() == 0 && r.getImageType() != 5) for (Market.Sym s : market.symbols.values()) ids.add(Market.imageId(s));
                if (r.getImageIdsCount() == 0 && r.getImageType() != 1) for (int i = 0; i < market.currencies().size(); i++) ids.add(200L + i);
                for (long id : ids) {
                    b.addImages(Image.newBuilder().setId(id).setType(r.getImageType() != 0 ? r.getImageType() : id >= 200 ? 5 : 1)
                        .setUrl("http://" + host.getHostAddress() + ":" + httpPort() + "/images/" + id + ".png"));
                }
                return b.build();
            }
            case "SubscribeRequest": {
                SubscribeRequest r = SubscribeRequest.parseFrom(d);
                if (r.getTarget() != 0 && (c.acct == null || c.acct.id != r.getTarget())) {
                    return SubscribeResponse.newBuilder().setResult(SubscribeResponse.Result.INTERNAL_ERROR).setDetail("account " + r.getTarget()).build();
                }
                // the device leaves the account it was bound to (source) for the one it now subscribes for (target)
                if (r.getSource() != r.getTarget()) subscriptions.remove(r.getSource());
                subscriptions.put(r.getTarget(), r);
                return SubscribeResponse.newBuilder().setResult(SubscribeResponse.Result.SUCCESS).build();
            }
            case "ClearMessagesRequest":
            case "DisconnectRequest":
                return null;
            // ---- customer
            case "ResumeRequest": {
                ResumeRequest r = ResumeRequest.parseFrom(d);
                Session s = sessions.get(r.getGrantingTicket());
                if (s == null || !"active".equals(s.stage) || s.customer.id != r.getCustomerId() || r.getCompanyId() != fx.companyId) {
                    return ResumeResponse.newBuilder().setResult(ResumeResponse.Result.RESTRICTED).build();
                }
                c.session = s;
                c.acct = book.accounts.get(Book.accountId(s.customer.id));
                s.sessionId = token("S-");
                return ResumeResponse.newBuilder().setResult(ResumeResponse.Result.SUCCESS).setAccountId(c.acct.id).setGrantingTicket(s.ticket)
                    .setSessionId(s.sessionId).setCustomer(customer(s.customer, c.acct)).build();
            }
            case "LogoutRequest": {
                LogoutRequest r = LogoutRequest.parseFrom(d);
                Session s = sessions.get(r.getGrantingTicket());
                if (s == null || s.customer.id != r.getCustomerId()) return LogoutResponse.newBuilder().setResult(LogoutResponse.Result.INTERNAL_ERROR).build();
                sessions.remove(s.ticket);
                for (Conn o : conns) {
                    if (o.session != s) continue;
                    o.session = null;
                    o.acct = null;
                    o.positions.clear();
                    o.customerEvents = 0;
                    if (o != c) o.push(LogoutEvent.getDefaultInstance());
                }
                return LogoutResponse.newBuilder().setResult(LogoutResponse.Result.SUCCESS).build();
            }
            case "SubscribeCustomerEventRequest": {
                SubscribeCustomerEventRequest r = SubscribeCustomerEventRequest.parseFrom(d);
                if (c.session == null || c.session.customer.id != r.getCustomerId()) throw new NotAuthenticated("customer " + r.getCustomerId());
                c.customerEvents = r.getCustomerId();
                return SubscribeCustomerEventResponse.newBuilder().setResult(SubscribeCustomerEventResponse.Result.SUCCESS)
                    .setCustomer(customer(c.session.customer, c.acct)).build();
            }
            case "SetAccountRequest": {
                SetAccountRequest r = SetAccountRequest.parseFrom(d);
                Book.Acct a = account(c, r.getAccount().getId());
                a.mail1 = r.getAccount().getMailConfig1();
                a.mail2 = r.getAccount().getMailConfig2();
                a.mailVersion++;
                CustomerDataMessage data = customer(c.session.customer, a);
                after.add(() -> {
                    for (Conn o : conns) if (o.customerEvents == data.getCustomerId()) o.push(CustomerEvent.newBuilder().setCustomer(data).build());
                });
                return SetAccountResponse.newBuilder().setResult(SetAccountResponse.Result.SUCCESS).addAllAccounts(data.getAccountsList()).build();
            }
            // ---- company
            case "SubscribeCompanyEventRequest": {
                SubscribeCompanyEventRequest r = SubscribeCompanyEventRequest.parseFrom(d);
                if (!inScope(r.getGroupId(), fx)) return SubscribeCompanyEventResponse.newBuilder().setResult(SubscribeCompanyEventResponse.Result.INTERNAL_ERROR).build();
                return SubscribeCompanyEventResponse.newBuilder().setResult(SubscribeCompanyEventResponse.Result.SUCCESS)
                    .setEvent(CompanyEvent.newBuilder().setContext(++contextSeq).setSnapshot(true).setGroup(market.group())
                        .addAllProducts(market.products()).addAllConversions(market.conversions())).build();
            }
            case "IterateNewsRequest": {
                IterateNewsRequest r = IterateNewsRequest.parseFrom(d);
                return IterateNewsResponse.newBuilder().addAllNews(Market.page(market.news(), app.remoting.proto.NewsEntry::getId, r.getId(), r.getLimit())).build();
            }
            case "IterateSignalsRequest": {
                IterateSignalsRequest r = IterateSignalsRequest.parseFrom(d);
                return IterateSignalsResponse.newBuilder().addAllSignals(Market.page(market.signals(), app.remoting.proto.SignalItem::getId, r.getId(), r.getLimit())).build();
            }
            case "GetHeatmapsRequest": {
                GetHeatmapsRequest r = GetHeatmapsRequest.parseFrom(d);
                return GetHeatmapsResponse.newBuilder().addAllHeatmaps(market.heatmaps(r.getLimit() > 0 ? Math.min(r.getLimit(), 240) : 24))
                    .addAllValves(Arrays.asList(fx.heatmapValves)).build();
            }
            case "GetStrengthsRequest":
                return market.strengths(GetStrengthsRequest.parseFrom(d).getPeriod());
            case "GetIndicatorsRequest": {
                GetIndicatorsRequest r = GetIndicatorsRequest.parseFrom(d);
                return GetIndicatorsResponse.newBuilder().addAllIndicators(market.indicators(r.getFrom(), r.getTo())).build();
            }
            // ---- market
            case "SubscribeMarketEventRequest":
                SubscribeMarketEventRequest.parseFrom(d);
                return SubscribeMarketEventResponse.newBuilder().setResult(SubscribeMarketEventResponse.Result.SUCCESS)
                    .setEvent(MarketEvent.newBuilder().setContext(++contextSeq).setSnapshot(true).setMarket(market.market())
                        .addAllSymbols(market.symbolList())).build();
            // ---- pricing
            case "SubscribeQuoteEventRequest": {
                SubscribeQuoteEventRequest r = SubscribeQuoteEventRequest.parseFrom(d);
                if (!inScope(r.getGroupId(), fx)) return SubscribeQuoteEventResponse.newBuilder().setResult(SubscribeQuoteEventResponse.Result.INTERNAL_ERROR).build();
                long context = ++contextSeq;
                String key = r.getGroupId().getGroupId() + "/" + r.getGroupId().getCompanyId();
                c.quotes.remove(key);
                c.quotes.put(key, context);
                QuoteEvent.Builder e = QuoteEvent.newBuilder().setContext(context).setSnapshot(true);
                for (Market.Sym s : market.symbols.values()) e.addQuotes(market.quote(s));
                return SubscribeQuoteEventResponse.newBuilder().setResult(SubscribeQuoteEventResponse.Result.SUCCESS).setEvent(e).build();
            }
            case "UnsubscribeQuoteEventRequest":
                UnsubscribeQuoteEventRequest.parseFrom(d);
                keepNewest(c.quotes);
                return UnsubscribeQuoteEventResponse.newBuilder().setResult(UnsubscribeQuoteEventResponse.Result.SUCCESS).build();
            case "SubscribeChartEventRequest": {
                SubscribeChartEventRequest r = SubscribeChartEventRequest.parseFrom(d);
                Market.Sym s = symbol(r.getProductId());
                long context = ++contextSeq;
                String key = s.id + "/" + r.getSide() + "/" + r.getChartType();
                c.charts.remove(key);
                c.charts.put(key, new long[]{context, s.id, r.getChartType(), r.getSide()});
                int limit = r.hasLimit() && r.getLimit() > 0 ? Math.min(r.getLimit(), 4096) : 512;
                return SubscribeChartEventResponse.newBuilder().setResult(SubscribeChartEventResponse.Result.SUCCESS)
                    .setEvent(ChartEvent.newBuilder().setContext(context).setSnapshot(true)
                        .addAllCharts(market.charts(s, r.getChartType(), r.getSide(), 0, limit))).build();
            }
            case "UnsubscribeChartEventRequest":
                UnsubscribeChartEventRequest.parseFrom(d);
                keepNewest(c.charts);
                return UnsubscribeChartEventResponse.newBuilder().setResult(UnsubscribeChartEventResponse.Result.SUCCESS).build();
            case "IterateChartsRequest": {
                IterateChartsRequest r = IterateChartsRequest.parseFrom(d);
                return IterateChartsResponse.newBuilder().addAllCharts(market.charts(symbol(r.getProductId()), r.getChartType(), r.getSide(),
                    r.getId(), Math.min(r.getLimit(), 4096) + 1)).build();
            }
            // ---- trading
            case "SubscribePositionRequest": {
                Book.Acct a = account(c, SubscribePositionRequest.parseFrom(d).getAccountId());
                c.positions.remove(a.id);
                c.positions.put(a.id, true);
                return SubscribePositionEventResponse.newBuilder().setResult(SubscribePositionEventResponse.Result.SUCCESS)
                    .setPosition(book.snapshot(a, now)).build();
            }
            case "UnsubscribePositionRequest": {
                UnsubscribePositionRequest.parseFrom(d);
                keepNewest(c.positions);
                return UnsubscribePositionEventResponse.newBuilder().setResult(UnsubscribePositionEventResponse.Result.SUCCESS).build();
            }
            case "AddOrderRequest": {
                Order o = AddOrderRequest.parseFrom(d).getOrder();
                return trading(AddOrderResponse.newBuilder(), book.add(account(c, o.getAccountId()), o, now), account(c, o.getAccountId()), now, after);
            }
            case "SetOrderRequest": {
                Order o = SetOrderRequest.parseFrom(d).getOrder();
                return trading(SetOrderResponse.newBuilder(), book.set(account(c, o.getAccountId()), o, now), account(c, o.getAccountId()), now, after);
            }
            case "DeleteOrderRequest": {
                Order o = DeleteOrderRequest.parseFrom(d).getOrder();
                return trading(DelOrderResponse.newBuilder(), book.delete(account(c, o.getAccountId()), o, now), account(c, o.getAccountId()), now, after);
            }
            case "AdvanceSwapRequest": {
                AdvanceSwapRequest r = AdvanceSwapRequest.parseFrom(d);
                return trading(AdvanceSwapResponse.newBuilder(), book.advanceSwap(account(c, r.getAccountId()), r.getContractId(), now), c.acct, now, after);
            }
            case "GetStatementRequest":
                return GetStatementResponse.newBuilder().setStatement(book.statement(account(c, GetStatementRequest.parseFrom(d).getAccountId()), now)).build();
            case "IterateOrdersRequest": {
                IterateOrdersRequest r = IterateOrdersRequest.parseFrom(d);
                return IterateOrdersResponse.newBuilder().addAllOrders(book.orders(account(c, r.getAccountId()), r.getId(), r.getLimit(),
                    r.getSymbolId(), r.getSide(), r.getTradeType(), r.getOrderTime1(), r.getOrderTime2())).build();
            }
            case "IterateExecutionsRequest": {
                IterateExecutionsRequest r = IterateExecutionsRequest.parseFrom(d);
                return IterateExecutionsResponse.newBuilder().addAllExecutions(book.executions(account(c, r.getAccountId()), r.getExecuteId(), r.getLimit(),
                    r.getSymbolId(), r.getSide(), r.getTradeType(), r.getExecuteTime1(), r.getExecuteTime2())).build();
            }
            case "GetSentimentsRequest": {
                GetSentimentsRequest r = GetSentimentsRequest.parseFrom(d);
                GetSentimentsResponse.Builder b = GetSentimentsResponse.newBuilder().setTimestmap(now);
                if (fx.sentimentThreshold != null) b.setThreshold(fx.sentimentThreshold);
                for (Market.Sym s : market.symbols.values()) if (!r.hasSymbolId() || r.getSymbolId() == s.id) b.addSentiments(book.sentiment(s));
                return b.build();
            }
            case "GetSentimentDetailsRequest": {
                Market.Sym s = market.symbols.get((int) GetSentimentDetailsRequest.parseFrom(d).getSentimentId());
                if (s == null) return RpcMessage.Result.SERVICE_REJECTED;
                return GetSentimentDetailsResponse.newBuilder().addAllDetails(book.details(s)).build();
            }
            default:
                return RpcMessage.Result.INVALID_PAYLOAD;
        }
    }
}
