// Stand-in for the broker's back-office data: reads fixtures.txt (customers, credentials, symbols, bulletin items,
// app releases, the campaign and the heatmap and sentiment thresholds).
package stubs.server;

import java.io.*;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Stand-in for the broker's back-office data (customers, credentials, the company's group, the
 * symbol list, the bulletin content, the app's releases, the campaign banner and the heatmap and
 * sentiment thresholds): reads the data file of the stand-in trading server.
 * The file is taken from -Dstub.data, else fixtures.txt next to this class on the class path, else
 * stubs/stubs/server/fixtures.txt under the working directory.
 */
final class Fixtures {
    static final class Customer {
        int id;
        String loginId, password, twoFaCode, firstLoginToken, mail, firstName, redirect;
        BigDecimal balance;
    }

    /** A release of the app offered to older versions of its mobile type. */
    static final class Release {
        int mobileType, status;
        String version, url, title, content;
        boolean postponable;
    }

    int companyId = 3, groupId = 1;
    String leverage = "25", currency = "USD", environment = "TEST";
    String[] heatmapValves = {}, campaign;
    String sentimentThreshold;
    final List<Release> releases = new ArrayList<>();
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    final List<String[]> symbols = new ArrayList<>(), news = new ArrayList<>(), signals = new ArrayList<>(), indicators = new ArrayList<>();

    static Fixtures load(String path) throws IOException {
        InputStream in;
        if (path != null) {
            in = new FileInputStream(path);
        } else if ((in = Fixtures.class.getResourceAsStream("fixtures.txt")) == null) {
            in = new FileInputStream(new File("stubs/stubs/server/fixtures.txt"));
        }
        Fixtures f = new Fixtures();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                int bar = line.indexOf('|');
                String[] w = (bar < 0 ? line : line.substring(0, bar)).trim().split("\\s+");
                String[] text = bar < 0 ? new String[0] : line.substring(bar + 1).split("\\|");
                for (int i = 0; i < text.length; i++) text[i] = text[i].trim();
                f.add(w, text);
            }
        }
        return f;
    }

    private void add(String[] w, String[] text) {
        switch (w[0]) {
            case "company":
                companyId = Integer.parseInt(w[1]);
                groupId = Integer.parseInt(w[2]);
                leverage = w[3];
                currency = w[4];
                environment = w[5];
                break;
            case "customer":
                Customer c = new Customer();
                c.id = Integer.parseInt(w[1]);
                c.loginId = w[2];
                c.password = w[3];
                c.twoFaCode = "-".equals(w[4]) ? null : w[4];
                c.firstLoginToken = "-".equals(w[5]) ? null : w[5];
                c.balance = new BigDecimal(w[6]);
                c.mail = w[7];
                c.redirect = w.length > 8 ? w[8] : null;
                c.firstName = text.length > 0 ? text[0] : w[2];
                customers.put(c.id, c);
                break;
            case "symbol":
                symbols.add(w);
                break;
            case "news":
                news.add(concat(w, text));
                break;
            case "signal":
                signals.add(w);
                break;
            case "indicator":
                indicators.add(concat(w, text));
                break;
            case "release":
                Release r = new Release();
                r.mobileType = Integer.parseInt(w[1]);
                r.version = w[2];
                r.postponable = "1".equals(w[3]);
                r.status = Integer.parseInt(w[4]);
                r.url = w[5];
                r.title = text.length > 0 ? text[0] : "";
                r.content = text.length > 1 ? text[1] : "";
                releases.add(r);
                break;
            case "campaign":
                campaign = concat(w, text);
                break;
            case "heatmap":
                heatmapValves = Arrays.copyOfRange(w, 1, w.length);
                break;
            case "sentiment":
                sentimentThreshold = w[1];
                break;
            default:
                throw new IllegalArgumentException("unknown fixture: " + w[0]);
        }
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    Customer login(String loginId, String password) {
        for (Customer c : customers.values()) {
            if (c.loginId.equals(loginId) && c.password.equals(password)) return c;
        }
        return null;
    }
}
