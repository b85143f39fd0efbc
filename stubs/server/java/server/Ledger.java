/*
 * The backend's replacement (the real server can't be had): its state, kept in memory, and its loan
 * arithmetic. Users by mobile, one-time codes, submitted forms, bank accounts, orders, coupons and payment
 * pages; products, banks, areas, FAQ and init data come from the data files beside it (stubs/server/data).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Ledger {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The onboarding steps in the order the app's forms come (NextPageNavigationHelper). */
    static final String[] STEPS = {"basic", "contact", "work", "questionnaire", "bvn"};
    static final long CODE_MINUTES = 10;
    static final long CANCEL_COOLING_DAYS = 7;

    final JsonObject init;
    final JsonArray areas;
    final JsonArray banks;
    final JsonArray faq;
    final JsonArray newUserCoupons;
    final JsonObject offlineAccount;
    final List<Product> products = new ArrayList<>();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> adjustReports = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    /** The mobile of the user who logged in last: no token travels, so every other call is that user's. */
    String current;
    private final Random random = new Random();
    private int seq = 1000;

    Ledger(String baseUrl) {
        init = read("init.json", baseUrl).getAsJsonObject("initData");
        areas = read("areas.json", baseUrl).getAsJsonArray("states");
        banks = read("banks.json", baseUrl).getAsJsonArray("banks");
        faq = read("faq.json", baseUrl).getAsJsonArray("faq");
        JsonObject p = read("products.json", baseUrl);
        newUserCoupons = p.getAsJsonArray("newUserCoupons");
        offlineAccount = p.getAsJsonObject("offlineAccount");
        for (JsonElement e : p.getAsJsonArray("products")) {
            products.add(new Product(e.getAsJsonObject(), baseUrl));
        }
    }

    /** A data file from the class path (an object: "about" and the data), "{base}" standing for the base URL. */
    private static JsonObject read(String name, String baseUrl) {
        try (InputStream in = Ledger.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("data file missing from the class path: server/" + name);
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new Code(code, LocalDateTime.now()));
        System.out.println("[sms] " + mobile + " " + code);
        return code;
    }

    /** True (and the code used up) when the code is the last one sent to the mobile, unused and still fresh. */
    boolean takeCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || c.used || !c.code.equals(code) || c.sent.plusMinutes(CODE_MINUTES).isBefore(LocalDateTime.now())) {
            return false;
        }
        c.used = true;
        return true;
    }

    User register(String mobile) {
        User u = new User(nextId("U"), mobile);
        for (JsonElement e : newUserCoupons) {
            JsonObject t = e.getAsJsonObject();
            u.coupons.add(new Coupon(t.get("name").getAsString(), t.get("value").getAsString(), t.get("type").getAsString(),
                    t.get("productId").getAsString(), LocalDate.now().plusDays(t.get("validDays").getAsLong())));
        }
        users.put(mobile, u);
        return u;
    }

    Product product(String idOrName) {
        for (Product p : products) if (p.id.equals(idOrName)) return p;
        for (Product p : products) if (p.name.equals(idOrName)) return p;
        return null;
    }

    JsonObject bank(String code, String name) {
        for (JsonElement e : banks) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("code").getAsString().equals(code) || b.get("name").getAsString().equals(name)) return b;
        }
        return null;
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(BigDecimal v) {
        return money(v).toPlainString();
    }

    static BigDecimal amount(String s) {
        try {
            return s == null || s.isBlank() ? null : new BigDecimal(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static final class Code {
        final String code;
        final LocalDateTime sent;
        boolean used;

        Code(String code, LocalDateTime sent) {
            this.code = code;
            this.sent = sent;
        }
    }

    static final class Product {
        final String id, name, loanAgreement;
        final BigDecimal min, max, rate, loanFeeRate, repayFeeRate, overdueRate, extensionRate;
        final int days, periods;

        Product(JsonObject o, String baseUrl) {
            id = o.get("productId").getAsString();
            name = o.get("productName").getAsString();
            min = o.get("minAmount").getAsBigDecimal();
            max = o.get("maxAmount").getAsBigDecimal();
            days = o.get("days").getAsInt();
            periods = o.get("periods").getAsInt();
            rate = o.get("dailyInterestRate").getAsBigDecimal();
            loanFeeRate = o.get("loanProcessingFeeRate").getAsBigDecimal();
            repayFeeRate = o.get("repayProcessingFeeRate").getAsBigDecimal();
            overdueRate = o.get("overdueDailyRate").getAsBigDecimal();
            extensionRate = o.get("extensionFeeRate").getAsBigDecimal();
            loanAgreement = baseUrl + "doc/loan-agreement?productId=" + id;
        }

        BigDecimal interest(BigDecimal amount) {
            return money(amount.multiply(rate).multiply(BigDecimal.valueOf(days)));
        }
    }

    static final class User {
        final String id, mobile;
        String token;
        String status = "active";
        LocalDateTime cancelTime;
        String cancelCode, cancelReason;
        final Map<String, JsonObject> forms = new LinkedHashMap<>();
        final List<Account> accounts = new ArrayList<>();
        String defaultAccount;
        final Map<String, String> productAccount = new HashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        /** active, cancelling (within the cooling-off days after a cancel request) or cancelled. */
        String status() {
            if ("cancelling".equals(status) && cancelTime.plusDays(CANCEL_COOLING_DAYS).isBefore(LocalDateTime.now())) {
                status = "cancelled";
            }
            return status;
        }

        /** The first onboarding step not yet submitted, else "productList". */
        String nextPage() {
            for (String s : STEPS) if (!forms.containsKey(s)) return s;
            return "productList";
        }

        Order openOrder(Product p) {
            for (Order o : orders) if (o.product == p && !"settled".equals(o.status)) return o;
            return null;
        }

        boolean hasOpenLoan() {
            for (Order o : orders) if (!"settled".equals(o.status)) return true;
            return false;
        }

        Account account(String id) {
            for (Account a : accounts) if (a.id.equals(id)) return a;
            return null;
        }

        /** The withdrawal account of a product: the one chosen for it, else the default one. */
        Account accountFor(Product p) {
            Account a = p == null ? null : account(productAccount.getOrDefault(p.id, ""));
            return a != null ? a : account(defaultAccount == null ? "" : defaultAccount);
        }

        Coupon availableCoupon(Product p) {
            for (Coupon c : coupons) if (c.productId.equals(p.id) && "available".equals(c.status())) return c;
            return null;
        }

        int availableCoupons() {
            int n = 0;
            for (Coupon c : coupons) if ("available".equals(c.status())) n++;
            return n;
        }
    }

    static final class Account {
        final String id, bankCode, bankName, cardNo, cardType, firstName, middleName, lastName;

        Account(String id, String bankCode, String bankName, String cardNo, String cardType,
                String firstName, String middleName, String lastName) {
            this.id = id;
            this.bankCode = bankCode;
            this.bankName = bankName;
            this.cardNo = cardNo;
            this.cardType = cardType;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
        }
    }

    static final class Coupon {
        final String name, value, type, productId;
        final LocalDate validUntil;
        String usedBy;

        Coupon(String name, String value, String type, String productId, LocalDate validUntil) {
            this.name = name;
            this.value = value;
            this.type = type;
            this.productId = productId;
            this.validUntil = validUntil;
        }

        /** available, used or expired. */
        String status() {
            if (usedBy != null) return "used";
            return validUntil.isBefore(LocalDate.now()) ? "expired" : "available";
        }
    }

    /**
     * One loan: under review after apply, then disbursed (status "repay") with a due date, then settled. A term's
     * charges are the interest, the repay processing fee and the overdue fee; an extension pays them (and the
     * extension fee) and starts a new term.
     */
    static final class Order {
        final String id, accountId;
        final Product product;
        final LocalDateTime applyTime = LocalDateTime.now();
        final BigDecimal appliedAmount;
        String status = "review";
        BigDecimal principal, interest, interestBeforeCoupon, repaid = BigDecimal.ZERO;
        BigDecimal paidTotal = BigDecimal.ZERO, chargedInterest = BigDecimal.ZERO, chargedFees = BigDecimal.ZERO,
                chargedOverdue = BigDecimal.ZERO;
        String couponName;
        BigDecimal couponPercent;
        LocalDate loanDate, dueDate, settledDate;
        /** The principal disbursed: part repayments beyond a term's charges lower the principal, not this. */
        BigDecimal loanAmount;
        int extensions;

        Order(String id, Product product, BigDecimal amount, String accountId, Coupon coupon) {
            this.id = id;
            this.product = product;
            this.accountId = accountId;
            this.appliedAmount = amount;
            if (coupon != null) {
                couponName = coupon.name;
                couponPercent = amount(coupon.value);
                coupon.usedBy = id;
            }
            setPrincipal(amount);
        }

        void setPrincipal(BigDecimal amount) {
            principal = money(amount);
            interestBeforeCoupon = product.interest(principal);
            interest = discounted(interestBeforeCoupon);
        }

        BigDecimal discounted(BigDecimal fullInterest) {
            if (couponPercent == null) return fullInterest;
            BigDecimal off = fullInterest.multiply(couponPercent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            return money(fullInterest.subtract(off));
        }

        BigDecimal loanFee() {
            return money(principal.multiply(product.loanFeeRate));
        }

        BigDecimal repayFee() {
            return money(principal.multiply(product.repayFeeRate));
        }

        void disburse() {
            status = "repay";
            loanAmount = principal;
            loanDate = LocalDate.now();
            dueDate = loanDate.plusDays(product.days);
        }

        long overdueDays() {
            return dueDate == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(dueDate, LocalDate.now()));
        }

        long repayDays() {
            return dueDate == null ? product.days : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), dueDate));
        }

        BigDecimal overdueFee() {
            return money(principal.multiply(product.overdueRate).multiply(BigDecimal.valueOf(overdueDays())));
        }

        /** What the current term costs in all: principal, interest, repay fee and overdue fee. */
        BigDecimal termTotal() {
            return principal.add(interest).add(repayFee()).add(overdueFee());
        }

        BigDecimal outstanding() {
            return money(termTotal().subtract(repaid).max(BigDecimal.ZERO));
        }

        BigDecimal extensionFee() {
            return money(principal.multiply(product.extensionRate));
        }

        /** The extension payment: the term's charges and the extension fee, less what was already paid. */
        BigDecimal extensionTotal() {
            BigDecimal charges = interest.add(repayFee()).add(overdueFee()).add(extensionFee());
            return money(charges.subtract(repaid).max(BigDecimal.ZERO));
        }

        LocalDate extendedDueDate() {
            LocalDate from = dueDate.isBefore(LocalDate.now()) ? LocalDate.now() : dueDate;
            return from.plusDays(product.days);
        }

        /** Takes a repayment (at most the outstanding amount); the loan is settled when nothing is left. */
        BigDecimal pay(BigDecimal amount) {
            BigDecimal paid = money(amount.min(outstanding()));
            repaid = repaid.add(paid);
            paidTotal = paidTotal.add(paid);
            if (outstanding().signum() == 0) {
                chargedInterest = chargedInterest.add(interest);
                chargedFees = chargedFees.add(repayFee());
                chargedOverdue = chargedOverdue.add(overdueFee());
                status = "settled";
                settledDate = LocalDate.now();
            }
            return paid;
        }

        /** Pays the extension: the term's charges are settled and a new term of the product's days starts (no coupon). */
        BigDecimal extend() {
            BigDecimal paid = extensionTotal();
            BigDecimal charges = interest.add(repayFee()).add(overdueFee()).add(extensionFee());
            chargedInterest = chargedInterest.add(interest);
            chargedFees = chargedFees.add(repayFee()).add(extensionFee());
            chargedOverdue = chargedOverdue.add(overdueFee());
            paidTotal = paidTotal.add(paid);
            dueDate = extendedDueDate();
            // a part repayment beyond the term's charges went to the principal
            principal = money(principal.subtract(repaid.subtract(charges).max(BigDecimal.ZERO)));
            couponPercent = null;
            setPrincipal(principal);
            repaid = BigDecimal.ZERO;
            extensions++;
            return paid;
        }
    }

    /** A payment page handed out by a repay request: completing it repays the order (whole or part) or extends it. */
    static final class Payment {
        final String id, orderId, callbackUrl;
        final BigDecimal partAmount;
        String outcome;

        Payment(String id, String orderId, String callbackUrl, BigDecimal partAmount) {
            this.id = id;
            this.orderId = orderId;
            this.callbackUrl = callbackUrl;
            this.partAmount = partAmount;
        }
    }
}
