/*
 * The backend's replacement (the real server can't be had): one small HTTP server on loopback, its state in
 * memory (Ledger), its data files on the class path (stubs/server/data/server/). Every call of the app is a POST
 * of a JSON body to the base URL (all API paths are hidden, i.e. ""); Calls tells the calls apart by the body's
 * field names. Every reply is HTTP 200 with the app's envelope (bean/HttpDataBean.kt): {"code", "msg", "obj"},
 * where success carries the app's success code, hidden, i.e. "", and a refusal a non-empty code and a message the
 * app toasts. GET /pay/<id> serves the payment pages that repay requests hand out, GET /doc/... the agreements.
 * One-time codes stand in for the SMS: they are printed to System.out as "[sms] <mobile> <code>".
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import server.Calls.Refusal;
import server.Ledger.Order;
import server.Ledger.Payment;
import server.Ledger.Product;
import server.Ledger.User;

public final class LoanServer {
    /** Constants.SUCCESS_CODE on the app's side: hidden, i.e. "". */
    static final String SUCCESS_CODE = "";

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Ledger ledger;
    private final Calls calls;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private String lastPayUrl;

    private LoanServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ledger = new Ledger(baseUrl);
        calls = new Calls(ledger, baseUrl);
    }

    /** Starts a server on 127.0.0.1 at the port (0: a free one) and returns it running. */
    public static LoanServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "loan-server");
            t.setDaemon(true);
            return t;
        });
        LoanServer server = new LoanServer(http, pool);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** Runs the server on the port of the system property loan.server.port (default 8080) and prints its base URL. */
    public static void main(String[] args) throws Exception {
        LoanServer server = start(Integer.getInteger("loan.server.port", 8080));
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    /** For example "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The one-time code last sent to the mobile (used or not), or null. */
    public synchronized String lastCode(String mobile) {
        Ledger.Code c = ledger.codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** The events received, single and batch, in order (each as the app sent it). */
    public synchronized List<JsonObject> events() {
        return copies(ledger.events);
    }

    /** The Adjust reports received, each with the time it came. */
    public synchronized List<JsonObject> adjustReports() {
        return copies(ledger.adjustReports);
    }

    /** The feedback received, each with the mobile of the user then logged in and the time it came. */
    public synchronized List<JsonObject> feedback() {
        return copies(ledger.feedback);
    }

    /**
     * A user's state, or null: status, nextPage (the server's own: basic, contact, work, questionnaire, bvn,
     * productList), forms, accounts, withdrawal accounts by product, orders (status review, repay or settled,
     * with their figures) and coupons (available, used or expired).
     */
    public synchronized JsonObject user(String mobile) {
        User u = ledger.users.get(mobile);
        return u == null ? null : calls.snapshot(u);
    }

    /** The payment page last handed out by a repay request, or null. */
    public synchronized String lastPayUrl() {
        return lastPayUrl;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            if ("POST".equals(method)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", post(body));
            } else if ("GET".equals(method)) {
                get(ex);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "POST a JSON body, or GET a page.");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private synchronized String post(String text) {
        JsonObject envelope = new JsonObject();
        try {
            JsonElement body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            if (!body.isJsonObject()) throw new Refusal(Calls.UNKNOWN_CALL, "The request body is not a JSON object.");
            JsonElement obj = calls.answer(body.getAsJsonObject());
            envelope.addProperty("code", SUCCESS_CODE);
            envelope.addProperty("msg", "ok");
            if (obj != null) envelope.add("obj", obj);
            if (obj != null && obj.isJsonObject() && obj.getAsJsonObject().has("payUrl")) {
                lastPayUrl = obj.getAsJsonObject().get("payUrl").getAsString();
            }
        } catch (Refusal r) {
            envelope.addProperty("code", r.code);
            envelope.addProperty("msg", r.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            envelope.addProperty("code", Calls.UNKNOWN_CALL);
            envelope.addProperty("msg", "The request could not be read: " + e.getMessage());
        }
        return gson.toJson(envelope);
    }

    // ---- pages ----

    private void get(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        synchronized (this) {
            if (parts[0].equals("pay") && parts.length >= 2) {
                Payment pay = ledger.payments.get(parts[1]);
                if (pay == null) {
                    page(ex, 404, "Payment", "<p>Unknown payment.</p>");
                } else if (parts.length == 2) {
                    payPage(ex, pay);
                } else {
                    complete(ex, pay, parts[2], param(query, "amount"));
                }
                return;
            }
            if (parts[0].equals("doc") && parts.length == 2) {
                docPage(ex, parts[1], param(query, "productId"));
                return;
            }
        }
        if (path.equals("/")) {
            send(ex, 200, "text/plain; charset=utf-8", "Loan server replacement: POST the app's JSON bodies here.");
        } else {
            page(ex, 404, "Not found", "<p>Nothing here.</p>");
        }
    }

    /** The payment page: repay in full (or the part asked for), repay an amount typed in, or pay the extension. */
    private void payPage(HttpExchange ex, Payment pay) throws IOException {
        Order o;
        try {
            o = calls.payable(pay);
        } catch (Refusal r) {
            page(ex, 409, "Payment", "<p>" + esc(r.getMessage()) + "</p>");
            return;
        }
        String here = baseUrl + "pay/" + pay.id;
        String amount = Ledger.fmt(pay.partAmount != null ? pay.partAmount : o.outstanding());
        String html = "<p>Order " + esc(o.id) + " (" + esc(o.product.name) + "): " + Ledger.fmt(o.outstanding())
                + " due on " + o.dueDate + (o.overdueDays() > 0 ? ", " + o.overdueDays() + " days overdue" : "") + ".</p>\n"
                + "<p><a id=\"repay\" href=\"" + here + "/repay\">Pay " + amount + "</a></p>\n"
                + "<form id=\"part\" action=\"" + here + "/repay\" method=\"get\"><input name=\"amount\" value=\"\">"
                + " <button type=\"submit\">Pay this amount</button></form>\n"
                + "<p><a id=\"extend\" href=\"" + here + "/extend\">Pay the extension, " + Ledger.fmt(o.extensionTotal())
                + ": the due date moves to " + o.extendedDueDate() + "</a></p>";
        page(ex, 200, "Loan payment", html);
    }

    private void complete(HttpExchange ex, Payment pay, String action, String amount) throws IOException {
        String message;
        try {
            if (action.equals("repay")) message = calls.completeRepay(pay, amount);
            else if (action.equals("extend")) message = calls.completeExtension(pay);
            else throw new Refusal(Calls.REFUSED, "Unknown payment action.");
        } catch (Refusal r) {
            page(ex, 409, "Payment", "<p>" + esc(r.getMessage()) + "</p>");
            return;
        }
        String back = pay.callbackUrl == null || pay.callbackUrl.isBlank() ? ""
                : "\n<p><a id=\"back\" href=\"" + esc(pay.callbackUrl) + "\">Back to the app</a></p>";
        page(ex, 200, "Payment received", "<p id=\"result\">" + esc(message) + "</p>" + back);
    }

    /** The agreements the init data and the products link to. */
    private void docPage(HttpExchange ex, String name, String productId) throws IOException {
        Product p = productId == null ? null : ledger.product(productId);
        if (name.equals("loan-agreement") && p != null) {
            page(ex, 200, "Loan agreement: " + p.name, "<p>Amount " + Ledger.fmt(p.min) + " to " + Ledger.fmt(p.max)
                    + ", repaid in " + p.days + " days. Interest " + p.rate.movePointRight(2).stripTrailingZeros().toPlainString()
                    + "% a day; processing fee " + p.loanFeeRate.movePointRight(2).stripTrailingZeros().toPlainString()
                    + "% kept at disbursal and " + p.repayFeeRate.movePointRight(2).stripTrailingZeros().toPlainString()
                    + "% at repayment; overdue fee " + p.overdueRate.movePointRight(2).stripTrailingZeros().toPlainString()
                    + "% a day.</p>");
        } else if (name.equals("agreement")) {
            page(ex, 200, "Terms of Service and Privacy Policy",
                    "<p>The terms and the privacy policy of the lender stand here.</p>");
        } else {
            page(ex, 404, "Not found", "<p>No such document.</p>");
        }
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void page(HttpExchange ex, int status, String title, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", "<!doctype html>\n<html><head><meta charset=\"utf-8\"><title>"
                + esc(title) + "</title></head>\n<body>\n<h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
