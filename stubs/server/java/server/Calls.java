/*
 * The backend's replacement (the real server can't be had): tells the app's 35 calls apart by the field names
 * of the request body (every API path is hidden, so every call reaches the base URL) and computes each reply's
 * payload from the request and the state in Ledger. Paths in the comments are under
 * src/main/java/com/ng/nova/loan/nairamax/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import server.Ledger.Account;
import server.Ledger.Coupon;
import server.Ledger.Order;
import server.Ledger.Payment;
import server.Ledger.Product;
import server.Ledger.User;

final class Calls {
    /** A refusal: the envelope's code (never "", which is the app's success code) and a message the app toasts. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String REFUSED = "1";
    static final String ACCOUNT_CANCELLED = "2";
    static final String WRONG_CODE = "3";
    static final String NOT_LOGGED_IN = "4";
    static final String UNKNOWN_CALL = "5";
    /** Longer than 6 characters: viewmodel/MoreViewModel.kt shows its "cannot cancel" pop for such a code. */
    static final String LOAN_OPEN = "1000001";
    /**
     * The value of every status, page, result, flag and default code the app compares with its constants: those
     * are hidden, i.e. "", on the app's side. The server's own states (User.nextPage(), Order.status,
     * Coupon.status()) show in the user's state (LoanServer.user).
     */
    static final String APP_CODE = "";
    /** A code that is not the app's: an account that is not the default, an apply that failed. */
    static final String OTHER_CODE = "0";

    private final Ledger ledger;
    private final String baseUrl;

    Calls(Ledger ledger, String baseUrl) {
        this.ledger = ledger;
        this.baseUrl = baseUrl;
    }

    /*
     * The dispatch table: body keys -> call, checked in this order.
     *   batchList                                         -> events, batch (BatchBuriedPointParam)
     *   currentEventCode (+ source ...)                   -> event (BuriedPointParam)
     *   appToken (+ adid, gpsAdid, androidId)             -> Adjust report (ReportParam.AdjustParam)
     *   mobile, smsType (+ revokeCancelUser)              -> send one-time code (SendOtpParam: login screens
     *                                                        and CancelAccountViewModel.kt send the same body)
     *   mobile, code, cancelCode (+ cancelReason)         -> cancel account (CancelAccountParam)
     *   mobile, code                                      -> login (LoginParam)
     *   mobile                                            -> user cancel state (UserCancelStateParam)
     *   page                                              -> query user info (QueryUserParam; page is "" for all six)
     *   gender / birthDate ...                            -> basic info (BasicDataParam)
     *   contactList                                       -> contacts (ContactDataParam)
     *   employmentType ...                                -> work info (WorkDataParam)
     *   currentOnlineLoanCount ...                        -> questionnaire (ResearchDataParam)
     *   bvn, firstName, lastName (+ middleName)           -> BVN (BVNParam)
     *   level, countryAreaCode, parentCode                -> areas: states when parentCode is blank, else its towns
     *   bankAccountId (+ applyInfoArray | productId, applyAmount) -> apply (ApplyProductParam)
     *   cardType, productIdArray, bankAccount ...         -> add bank account (AddBankCardParam)
     *   productIdArray, id                                -> change withdrawal account (ChangeBankCardParam)
     *   productIdArray                                    -> bank accounts; also the withdrawal's product info (see below)
     *   orderId, repayType, payPurpose, callbackUrl (+ partRepayAmount) -> request repay (RequestRepayParam)
     *   productId, userId                                 -> offline repay account (RepayOfflineParam)
     *   productId, orderId, amount                        -> repayment trial (RepaymentTrialParam)
     *   orderId, productId (+ confirmResult, confirmAmount) -> confirm amount (AmountIncrementParam)
     *   productId                                         -> product detail, repay info, extension quote
     *   orderId                                           -> bill detail (BillDetailParam)
     *   type (+ opinion, contactInformation)              -> feedback (FeedbackParam)
     *   {} (no key)                                       -> init data, user process, settled orders,
     *                                                        coupons, logout; supported banks, FAQ, account list unserved
     *
     * Calls that cannot be told apart, and where the app then stops:
     * - {} : init data (viewmodel/SplashViewModel.kt), the user process (viewmodel/HomeViewModel.kt and each
     *   form's view model), settled orders (viewmodel/OrderHistoryViewModel.kt), coupons
     *   (viewmodel/CouponViewModel.kt), logout (viewmodel/MeViewModel.kt), supported banks
     *   (bean/request_param/SupportBankParam.java sends nothing), FAQ (viewmodel/FeedbackListViewModel.kt) and the
     *   account list (viewmodel/AccountListViewModel.kt: a ProductParam without ids). One object serves the
     *   object readers: the init data's fields, the user process's fields, validCouponList/invalidCouponList and
     *   the settled orders under "" (shared()). Logout is acknowledged and changes nothing (no token exists). The
     *   array readers cannot be served by it: their parse fails and they toast at
     *   viewmodel/FeedbackListViewModel.kt (the FAQ list stays empty, even of its "others" item),
     *   viewmodel/AccountAddViewModel.kt (no bank can be picked, so AccountAddViewModel.kt keeps Confirm
     *   off: no account can be added from the app) and viewmodel/BankListCallback.kt.
     * - {productIdArray}: bank accounts (viewmodel/ProductMultiViewModel.kt, viewmodel/ProductSingleViewModel.kt)
     *   and the withdrawal's product info (viewmodel/ProductMultiViewModel.kt, which reads a list of products;
     *   viewmodel/RequestProductListInfoTrackCallback.kt reads a ProductMultiResponseBean). Served as the bank
     *   accounts (an array): the single-product withdrawal then works whole. The multi-product screen gets no
     *   products from it (the callback's parse fails and it toasts; the list reader sees the accounts as products
     *   with no name and no loanApplyDetail, which add nothing to the total and ProductMultiViewModel.kt
     *   skips at apply) until an account is picked: the change-account reply carries the chosen products,
     *   selected (ProductMultiViewModel.kt).
     * - {productId}: product detail (viewmodel/ProductSingleViewModel.kt), repay info
     *   (viewmodel/RepayViewModel.kt) and extension quote (RepayViewModel.kt). One object: the product's
     *   loan detail (ApplyDetailBean) and, while a loan of that product is disbursed, its repay info and extension
     *   quote. totalAmount is the repay total, so the extension's own total (ExtendInfoBean.totalAmount) is shadowed:
     *   ui/ExtendActivity.kt finishes at once anyway, its two extras sharing one key.
     * - send code: the login screens' and the cancel-account screen's bodies are the same; one code per mobile.
     * - request repay: repay and extension send the same body (repayType and payPurpose are "" in
     *   viewmodel/RepayViewModel.kt and viewmodel/ExtendViewModel.kt): the payment page it hands out
     *   offers both, and the payer's choice there decides.
     */
    JsonElement answer(JsonObject body) {
        Set<String> k = body.keySet();
        if (k.contains("batchList")) return events(body.getAsJsonArray("batchList"));
        if (k.contains("currentEventCode")) return events(single(body));
        if (k.contains("appToken")) return record(ledger.adjustReports, body);
        if (k.contains("mobile") && (k.contains("smsType") || k.contains("revokeCancelUser"))) return sendCode(body);
        if (k.contains("mobile") && k.contains("cancelCode")) return cancelAccount(body);
        if (k.contains("mobile") && k.contains("code")) return login(body);
        if (k.contains("mobile")) return cancelState(body);
        if (k.contains("page")) return queryUser();
        if (k.contains("gender") || k.contains("birthDate")) return form("basic", body);
        if (k.contains("contactList")) return form("contact", body);
        if (k.contains("employmentType") || k.contains("monthlyIncome")) return form("work", body);
        if (k.contains("currentOnlineLoanCount") || k.contains("desiredCreditLimit")) return form("questionnaire", body);
        if (k.contains("bvn")) return form("bvn", body);
        if (k.contains("countryAreaCode") || k.contains("parentCode") || k.contains("level")) return areas(body);
        if (k.contains("bankAccountId")) return apply(body);
        if (k.contains("cardType")) return addAccount(body);
        if (k.contains("productIdArray")) return k.contains("id") ? changeAccount(body) : accounts(body);
        if (k.contains("repayType") || k.contains("payPurpose") || k.contains("callbackUrl")) return requestRepay(body);
        if (k.contains("productId") && k.contains("userId")) return offlineAccount(body);
        if (k.contains("amount")) return trial(body);
        if (k.contains("orderId") && (k.contains("productId") || k.contains("confirmResult") || k.contains("confirmAmount"))) {
            return confirmAmount(body);
        }
        if (k.contains("productId")) return productLoan(str(body, "productId"));
        if (k.contains("orderId")) return bill(str(body, "orderId"));
        if (k.contains("type")) return record(ledger.feedback, feedbackOf(body));
        if (k.isEmpty()) return shared();
        throw new Refusal(UNKNOWN_CALL, "Unknown request: " + k);
    }

    // ---- reports ----

    private JsonElement events(JsonArray list) {
        for (JsonElement e : list) ledger.events.add(e.getAsJsonObject().deepCopy());
        return null;
    }

    private static JsonArray single(JsonObject event) {
        JsonArray a = new JsonArray();
        a.add(event);
        return a;
    }

    private JsonElement record(List<JsonObject> into, JsonObject body) {
        JsonObject o = body.deepCopy();
        put(o, "receivedAt", LocalDateTime.now().format(Ledger.TIME));
        into.add(o);
        return null;
    }

    /**
     * The feedback with the user then logged in and, when it concerns an FAQ entry, that entry's question as its
     * topic: ui/FeedbackDetailActivity.kt puts the question and the answer under one key, so the answer may arrive
     * as the type. (The FAQ list itself is a {} call, unserved: see the dispatch.)
     */
    private JsonObject feedbackOf(JsonObject body) {
        JsonObject o = body.deepCopy();
        put(o, "mobile", ledger.current);
        String type = str(body, "type");
        for (JsonElement e : ledger.faq) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("type").getAsString().equals(type) || f.get("content").getAsString().equals(type)) put(o, "topic", f.get("type"));
        }
        return o;
    }

    // ---- sign-in and account ----

    private JsonElement sendCode(JsonObject body) {
        String mobile = required(body, "mobile", "Enter your mobile number.");
        // the cancel-account screen sends what the app keeps under its hidden mobile key, which a login overwrites
        // with the token (see userBy): the code goes to that user's mobile
        User owner = tokenOwner(mobile);
        if (owner != null) mobile = owner.mobile;
        User u = ledger.users.get(mobile);
        if (u != null && !"active".equals(u.status())) {
            // the app sends revokeCancelUser only from a pop that needs the code "" (LoginPhoneViewModel.kt,
            // LoginOTPViewModel.kt): a refusal's code is never "", so there the app toasts this message
            if (!body.has("revokeCancelUser") || !body.get("revokeCancelUser").getAsBoolean()) {
                throw new Refusal(ACCOUNT_CANCELLED, "cancelled".equals(u.status())
                        ? "This account has been cancelled." : "This account is being cancelled.");
            }
            if ("cancelling".equals(u.status())) {
                u.status = "active";
                u.cancelTime = null;
            } else {
                ledger.users.remove(mobile);
            }
        }
        ledger.newCode(mobile);
        return null;
    }

    private JsonElement login(JsonObject body) {
        String mobile = required(body, "mobile", "Enter your mobile number.");
        if (!ledger.takeCode(mobile, str(body, "code"))) {
            // LoginOTPViewModel.kt shows its code error only for the code "" (success): the app toasts this
            throw new Refusal(WRONG_CODE, "The code is wrong or has expired.");
        }
        User u = ledger.users.get(mobile);
        if (u != null && !"active".equals(u.status())) throw new Refusal(ACCOUNT_CANCELLED, "This account is cancelled.");
        if (u == null) u = ledger.register(mobile);
        u.token = UUID.randomUUID().toString().replace("-", "");
        ledger.current = mobile;
        JsonObject o = new JsonObject();
        // LoginOTPViewModel.kt reads the token under the hidden key, and goes on only when it is not blank;
        // :148 and :150 read customerAccount and safetyToken under the same key, so they get the token too
        put(o, "", u.token);
        put(o, "token", u.token);
        put(o, "userId", u.id);
        put(o, "customerAccount", u.id);
        put(o, "safetyToken", u.token);
        put(o, "mobile", u.mobile);
        return o;
    }

    /** The mobile the app sends (MoreViewModel.kt reads it under a hidden preference key) may be any stored value. */
    private User userBy(String mobileOrToken) {
        User u = mobileOrToken == null ? null : ledger.users.get(mobileOrToken);
        if (u == null && mobileOrToken != null) {
            for (User x : ledger.users.values()) if (mobileOrToken.equals(x.token)) u = x;
        }
        if (u == null) u = me();
        if (u == null || !"active".equals(u.status())) throw new Refusal(NOT_LOGGED_IN, "Please log in first.");
        return u;
    }

    private User tokenOwner(String token) {
        for (User x : ledger.users.values()) if (token.equals(x.token)) return x;
        return null;
    }

    private JsonElement cancelState(JsonObject body) {
        User u = userBy(str(body, "mobile"));
        if (u.hasOpenLoan()) throw new Refusal(LOAN_OPEN, "You have a loan in progress. Repay it before cancelling your account.");
        return null;
    }

    private JsonElement cancelAccount(JsonObject body) {
        User u = userBy(str(body, "mobile"));
        if (!ledger.takeCode(u.mobile, str(body, "code"))) throw new Refusal(WRONG_CODE, "The code is wrong or has expired.");
        if (u.hasOpenLoan()) throw new Refusal(LOAN_OPEN, "You have a loan in progress. Repay it before cancelling your account.");
        u.status = "cancelling";
        u.cancelTime = LocalDateTime.now();
        u.cancelCode = str(body, "cancelCode");
        u.cancelReason = str(body, "cancelReason");
        if (u.mobile.equals(ledger.current)) ledger.current = null;
        return null;
    }

    private User me() {
        User u = ledger.current == null ? null : ledger.users.get(ledger.current);
        return u != null && "active".equals(u.status()) ? u : null;
    }

    private User needMe() {
        User u = me();
        if (u == null) throw new Refusal(NOT_LOGGED_IN, "Please log in first.");
        return u;
    }

    // ---- onboarding ----

    private JsonElement form(String step, JsonObject body) {
        needMe().forms.put(step, body.deepCopy());
        return null;
    }

    /**
     * All that the forms sent, under their own names. Every reader (viewmodel/PersonalInformationViewModel.kt,
     * viewmodel/WorkUserInfoCallback.kt, viewmodel/BVNInformationViewModel.kt,
     * viewmodel/ResearchViewModel.kt, viewmodel/AccountAddViewModel.kt) reads each field under the
     * hidden key "", so one value would fill every field of a form: "" leaves each form blank for the user to fill
     * (the account form's names stay editable, ui/AccountAddActivity.kt). The contacts reader
     * (viewmodel/ContactUserInfoCallback.kt) wants every value to be a contact list: it gets none, and pre-fills nothing.
     */
    private JsonElement queryUser() {
        User u = needMe();
        JsonObject o = new JsonObject();
        for (JsonObject f : u.forms.values()) for (String key : f.keySet()) o.add(key, f.get(key).deepCopy());
        put(o, "", "");
        return o;
    }

    private JsonElement areas(JsonObject body) {
        String parent = str(body, "parentCode");
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonElement e : ledger.areas) {
            JsonObject s = e.getAsJsonObject();
            String code = s.get("areaCode").getAsString();
            if (parent == null || parent.isBlank()) {
                out.add(area(code, s.get("areaName").getAsString(), 1, ++order, ""));
            } else if (parent.equals(code) || parent.equals(s.get("areaName").getAsString())) {
                for (JsonElement t : s.getAsJsonArray("towns")) {
                    ++order;
                    out.add(area(code + "-" + String.format("%02d", order), t.getAsString(), 2, order, code));
                }
                return out;
            }
        }
        if (parent != null && !parent.isBlank()) throw new Refusal(REFUSED, "Unknown state: " + parent);
        return out;
    }

    private static JsonObject area(String code, String name, int level, int order, String parent) {
        JsonObject o = new JsonObject();
        put(o, "areaCode", code);
        put(o, "areaName", name);
        put(o, "areaLevel", level);
        put(o, "order", order);
        put(o, "parentCode", parent);
        put(o, "postCode", "");
        return o;
    }

    // ---- bank accounts ----

    private JsonElement accounts(JsonObject body) {
        User u = needMe();
        List<Product> ps = products(body.get("productIdArray"));
        Account def = u.accountFor(ps.isEmpty() ? null : ps.get(0));
        JsonArray out = new JsonArray();
        for (Account a : u.accounts) out.add(accountItem(a, a == def));
        return out;
    }

    private static JsonObject accountItem(Account a, boolean isDefault) {
        JsonObject o = new JsonObject();
        put(o, "id", a.id);
        // GetBankListTrackCallback.kt and ProductSingleViewModel.kt preselect the account whose isDef is ""
        put(o, "isDef", isDefault ? APP_CODE : OTHER_CODE);
        put(o, "bankName", a.bankName);
        put(o, "cardNo", a.cardNo);
        put(o, "cardType", a.cardType);
        return o;
    }

    private JsonElement addAccount(JsonObject body) {
        User u = needMe();
        String number = required(body, "bankAccount", "Enter the account number.");
        JsonObject bank = ledger.bank(str(body, "bankCode"), str(body, "bankName"));
        if (bank == null) throw new Refusal(REFUSED, "This bank is not supported.");
        for (Account a : u.accounts) {
            if (a.cardNo.equals(number) && a.bankCode.equals(bank.get("code").getAsString())) {
                throw new Refusal(REFUSED, "This account is already added.");
            }
        }
        Account a = new Account(ledger.nextId("B"), bank.get("code").getAsString(), bank.get("name").getAsString(), number,
                str(body, "cardType"), str(body, "firstName"), str(body, "middleName"), str(body, "lastName"));
        u.accounts.add(a);
        u.defaultAccount = a.id;
        for (Product p : products(body.get("productIdArray"))) u.productAccount.put(p.id, a.id);
        return accountItem(a, true);
    }

    /** The account becomes the products' withdrawal account; the reply's productList holds those products, selected. */
    private JsonElement changeAccount(JsonObject body) {
        User u = needMe();
        Account a = u.account(str(body, "id"));
        if (a == null) throw new Refusal(REFUSED, "Unknown bank account.");
        u.defaultAccount = a.id;
        JsonArray list = new JsonArray();
        for (Product p : products(body.get("productIdArray"))) {
            u.productAccount.put(p.id, a.id);
            if (u.openOrder(p) == null) {
                JsonObject item = productItem(u, p);
                put(item, "isSelect", true);
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("productList", list);
        return o;
    }

    private List<Product> products(JsonElement ids) {
        List<Product> out = new ArrayList<>();
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement e : ids.getAsJsonArray()) {
            Product p = e.isJsonNull() ? null : ledger.product(e.getAsString());
            if (p != null && !out.contains(p)) out.add(p);
        }
        return out;
    }

    // ---- products and loans ----

    /** Each item's result is "" when its order was created (ApplyResultActivity.kt), else "0" and a message. */
    private JsonElement apply(JsonObject body) {
        User u = needMe();
        Account a = u.account(str(body, "bankAccountId"));
        if (a == null) throw new Refusal(REFUSED, "Choose a withdrawal account.");
        List<String[]> items = new ArrayList<>();
        if (body.has("applyInfoArray") && body.get("applyInfoArray").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("applyInfoArray")) {
                JsonObject i = e.getAsJsonObject();
                items.add(new String[] {str(i, "productId"), str(i, "applyAmount")});
            }
        } else {
            items.add(new String[] {str(body, "productId"), str(body, "applyAmount")});
        }
        JsonArray results = new JsonArray();
        List<String> errors = new ArrayList<>();
        for (String[] item : items) {
            Product p = item[0] == null ? null : ledger.product(item[0]);
            BigDecimal amount = Ledger.amount(item[1]);
            String error = null;
            if (p == null) {
                error = "Unknown product: " + item[0];
            } else if (u.openOrder(p) != null) {
                error = "You already have a loan with " + p.name + ".";
            } else if (amount == null || amount.compareTo(p.min) < 0 || amount.compareTo(p.max) > 0) {
                error = p.name + ": the amount must be between " + Ledger.fmt(p.min) + " and " + Ledger.fmt(p.max) + ".";
            }
            JsonObject r = new JsonObject();
            put(r, "productId", item[0]);
            if (error == null) {
                Order o = new Order(ledger.nextId("O"), p, amount, a.id, u.availableCoupon(p));
                u.orders.add(o);
                u.productAccount.put(p.id, a.id);
                put(r, "productName", p.name);
                put(r, "orderId", o.id);
                put(r, "applyAmount", Ledger.fmt(amount));
                put(r, "result", APP_CODE);
            } else {
                errors.add(error);
                put(r, "productName", p == null ? null : p.name);
                put(r, "result", OTHER_CODE);
                put(r, "errorMessage", error);
            }
            results.add(r);
        }
        if (errors.size() == items.size()) throw new Refusal(REFUSED, String.join(" ", errors));
        JsonObject o = new JsonObject();
        o.add("resultArray", results);
        return o;
    }

    /** An order of the user by its id, else the open order of the product named by id or by name. */
    private Order order(User u, String value) {
        for (Order o : u.orders) if (o.id.equals(value)) return o;
        Product p = value == null ? null : ledger.product(value);
        return p == null ? null : u.openOrder(p);
    }

    private Order disbursed(User u, String value) {
        Order o = order(u, value);
        if (o == null || !"repay".equals(o.status)) throw new Refusal(REFUSED, "There is no loan to repay.");
        return o;
    }

    /**
     * Product detail, repay info and extension quote in one: the product is found by id or by name (ui/RepayActivity.kt puts its id and
     * name under one key, so the name arrives), or through an order id.
     */
    private JsonElement productLoan(String value) {
        User u = needMe();
        Order o = order(u, value);
        Product p = o != null ? o.product : ledger.product(value);
        if (p == null) throw new Refusal(REFUSED, "Unknown product.");
        if (o == null) return quote(p, p.max, u.availableCoupon(p));
        JsonObject out = detail(o);
        if ("repay".equals(o.status)) {
            merge(out, extendInfo(u, o));
            merge(out, repayInfo(u, o));
        }
        return out;
    }

    private JsonElement trial(JsonObject body) {
        User u = needMe();
        Order o = order(u, str(body, "orderId"));
        Product p = o != null ? o.product : ledger.product(str(body, "productId"));
        if (p == null) throw new Refusal(REFUSED, "Unknown product.");
        BigDecimal amount = Ledger.amount(str(body, "amount"));
        if (amount == null) amount = o != null ? o.principal : p.max;
        if (amount.compareTo(p.min) < 0 || amount.compareTo(p.max) > 0) {
            throw new Refusal(REFUSED, "The amount must be between " + Ledger.fmt(p.min) + " and " + Ledger.fmt(p.max) + ".");
        }
        Coupon used = null;
        if (o != null && o.couponPercent != null) for (Coupon c : u.coupons) if (o.id.equals(c.usedBy)) used = c;
        return quote(p, amount, o == null ? u.availableCoupon(p) : used);
    }

    /**
     * The user confirms the order's amount (confirmAmount, when sent): the order is approved and disbursed. The
     * agree/disagree code (confirmResult) is hidden on the app's side, so any confirmation is taken as consent.
     */
    private JsonElement confirmAmount(JsonObject body) {
        User u = needMe();
        Order o = order(u, str(body, "orderId"));
        if (o == null) o = order(u, str(body, "productId"));
        if (o == null || !"review".equals(o.status)) throw new Refusal(REFUSED, "This loan is not waiting for confirmation.");
        BigDecimal amount = Ledger.amount(str(body, "confirmAmount"));
        if (amount != null) {
            if (amount.compareTo(o.product.min) < 0 || amount.compareTo(o.product.max) > 0) {
                throw new Refusal(REFUSED, "The amount must be between " + Ledger.fmt(o.product.min) + " and " + Ledger.fmt(o.product.max) + ".");
            }
            o.setPrincipal(amount);
        }
        o.disburse();
        return null;
    }

    // ---- repayment ----

    /**
     * Hands out a payment page served by this server: its links repay the order whole or in part, or pay the
     * extension (LoanServer.payPage). RepayViewModel.kt and ExtendViewModel.kt read the URL under "".
     */
    private JsonElement requestRepay(JsonObject body) {
        User u = needMe();
        Order o = disbursed(u, str(body, "orderId"));
        BigDecimal part = Ledger.amount(str(body, "partRepayAmount"));
        if (part != null && (part.signum() <= 0 || part.compareTo(o.outstanding()) >= 0)) part = null;
        Payment pay = new Payment(ledger.nextId("R"), o.id, str(body, "callbackUrl"), part);
        ledger.payments.put(pay.id, pay);
        String url = baseUrl + "pay/" + pay.id;
        JsonObject out = new JsonObject();
        put(out, "", url);
        put(out, "payUrl", url);
        put(out, "orderId", o.id);
        put(out, "amount", Ledger.fmt(part != null ? part : o.outstanding()));
        return out;
    }

    private JsonElement offlineAccount(JsonObject body) {
        Order o = disbursed(needMe(), str(body, "productId"));
        JsonObject out = ledger.offlineAccount.deepCopy();
        put(out, "orderId", o.id);
        put(out, "amount", Ledger.fmt(o.outstanding()));
        return out;
    }

    private JsonElement bill(String value) {
        User u = needMe();
        Order found = null;
        for (Order o : u.orders) if (o.id.equals(value)) found = o;
        // ui/OrderDetailActivity.kt puts the order id and the product name under one key: the name arrives
        Product p = value == null ? null : ledger.product(value);
        if (found == null && p != null) {
            for (Order o : u.orders) if (o.product == p && (found == null || "settled".equals(o.status))) found = o;
        }
        if (found == null) throw new Refusal(REFUSED, "Unknown order.");
        return bill(found);
    }

    // ---- the shared reply to {} ----

    /**
     * Init data, user process, coupon lists and settled orders (under "", OrderHistoryViewModel.kt) in one
     * object. Orders under review are approved and disbursed here: this is the "later step" (Home asks the user
     * process on every resume), after which the loan can be repaid.
     */
    private JsonElement shared() {
        JsonObject o = ledger.init.deepCopy();
        User u = me();
        if (u == null) return o;
        for (Order x : u.orders) if ("review".equals(x.status)) x.disburse();
        merge(o, process(u));
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (Coupon c : u.coupons) ("available".equals(c.status()) ? valid : invalid).add(couponItem(c));
        o.add("validCouponList", valid);
        o.add("invalidCouponList", invalid);
        JsonArray settled = new JsonArray();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            if ("settled".equals(u.orders.get(i).status)) settled.add(bill(u.orders.get(i)));
        }
        o.add("", settled);
        return o;
    }

    /**
     * ProcessBean. A submitted step's flag is "", the app's code for it (bean/ProcessBeanKt.kt), and an open
     * step's is absent. nextPage is "": every page code of the app is "", so whatever the next step is
     * (User.nextPage()), Home shows its product list (HomeViewModel.kt) and, after a form,
     * ui/NextPageNavigationHelper.kt opens the personal form, its first branch; Home's "Apply now" (normal
     * mode, HomeFragment.kt/214) never shows. The products are listed at every step, and applying does not
     * wait for the forms: their address fields may never fill, widget/AreaRequestCallback.kt putting every
     * area reply in the state list (both levels are "").
     */
    private JsonObject process(User u) {
        JsonObject o = new JsonObject();
        for (String step : Ledger.STEPS) put(o, step, u.forms.containsKey(step) ? APP_CODE : null);
        put(o, "nextPage", APP_CODE);
        JsonArray list = new JsonArray();
        for (Product p : ledger.products) list.add(productItem(u, p));
        o.add("productList", list);
        boolean returning = false;
        for (Order x : u.orders) returning |= "settled".equals(x.status);
        // a returning customer (one settled loan or more): the forms ask for their stored values
        put(o, "processFlag", returning ? "1" : null);
        put(o, "availableCouponSize", u.availableCoupons());
        return o;
    }

    /**
     * ProductInfoBean. nextPage is "" whatever the product's state: HomeFragment.kt draws every product as
     * approved, a click (HomeFragment.kt) opens the repay screen, and "Get money" (HomeFragment.kt)
     * takes them all; the status, quota-confirm and single-product screens are not reached from Home.
     */
    private JsonObject productItem(User u, Product p) {
        Order o = u.openOrder(p);
        Account a = u.accountFor(p);
        JsonObject item = new JsonObject();
        put(item, "nextPage", APP_CODE);
        put(item, "productId", p.id);
        put(item, "productName", p.name);
        put(item, "periods", String.valueOf(p.periods));
        put(item, "days", p.days);
        put(item, "applyBaseAmount", Ledger.fmt(p.min));
        put(item, "loanAgreement", p.loanAgreement);
        put(item, "isSelect", false);
        if (a != null) {
            put(item, "bankName", a.bankName);
            put(item, "bankAccountNoShort", a.cardNo.substring(Math.max(0, a.cardNo.length() - 4)));
            put(item, "cardType", a.cardType);
        }
        if (o == null) {
            put(item, "listAmount", Ledger.fmt(p.max));
            put(item, "availableCredits", Ledger.fmt(p.max));
            item.add("loanApplyDetail", quote(p, p.max, u.availableCoupon(p)));
            return item;
        }
        put(item, "orderId", o.id);
        put(item, "applyAmount", Ledger.fmt(o.appliedAmount));
        put(item, "approvedAmount", Ledger.fmt(o.principal));
        put(item, "applyTime", o.applyTime.format(Ledger.TIME));
        put(item, "availableCredits", "0.00");
        put(item, "listAmount", Ledger.fmt("review".equals(o.status) ? o.principal : o.outstanding()));
        item.add("loanApplyDetail", detail(o));
        if ("repay".equals(o.status)) item.add("repayInfo", repayInfo(u, o));
        return item;
    }

    // ---- computed beans ----

    /** ApplyDetailBean of a loan not yet taken. */
    private static JsonObject quote(Product p, BigDecimal amount, Coupon coupon) {
        BigDecimal full = p.interest(amount);
        BigDecimal interest = full;
        if (coupon != null) {
            BigDecimal off = full.multiply(new BigDecimal(coupon.value)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            interest = Ledger.money(full.subtract(off));
        }
        return detail(p, Ledger.money(amount), interest, full, coupon == null ? null : coupon.name, LocalDate.now().plusDays(p.days));
    }

    /** ApplyDetailBean of an order. */
    private static JsonObject detail(Order o) {
        JsonObject d = detail(o.product, o.principal, o.interest, o.interestBeforeCoupon, o.couponName,
                o.dueDate != null ? o.dueDate : LocalDate.now().plusDays(o.product.days));
        put(d, "orderId", o.id);
        return d;
    }

    private static JsonObject detail(Product p, BigDecimal amount, BigDecimal interest, BigDecimal fullInterest,
                                     String couponName, LocalDate due) {
        BigDecimal loanFee = Ledger.money(amount.multiply(p.loanFeeRate));
        BigDecimal repayFee = Ledger.money(amount.multiply(p.repayFeeRate));
        JsonObject d = new JsonObject();
        put(d, "productId", p.id);
        put(d, "productName", p.name);
        put(d, "amount", Ledger.fmt(amount));
        put(d, "principal", Ledger.fmt(amount));
        put(d, "days", String.valueOf(p.days));
        put(d, "periods", p.periods);
        put(d, "emi", String.valueOf(p.periods));
        put(d, "interest", Ledger.fmt(interest));
        put(d, "interestRate", p.rate.toPlainString());
        put(d, "processingFee", Ledger.fmt(loanFee.add(repayFee)));
        put(d, "loanProcessingFee", Ledger.fmt(loanFee));
        put(d, "repayProcessingFee", Ledger.fmt(repayFee));
        put(d, "realAmount", Ledger.fmt(amount.subtract(loanFee)));
        put(d, "receiveAmount", Ledger.fmt(amount.subtract(loanFee)));
        put(d, "repayAmount", Ledger.fmt(amount.add(interest).add(repayFee)));
        put(d, "repayTime", due.toString());
        put(d, "repayDate", due.toString());
        put(d, "loanAgreement", p.loanAgreement);
        put(d, "customField1Desc", "Overdue fee per day");
        put(d, "customField1Val", percent(p.overdueRate));
        put(d, "customField2Desc", "Extension fee");
        put(d, "customField2Val", percent(p.extensionRate));
        if (couponName != null) {
            put(d, "couponName", couponName);
            put(d, "repayAmountOri", Ledger.fmt(amount.add(fullInterest).add(repayFee)));
        }
        return d;
    }

    private static String percent(BigDecimal rate) {
        return rate.multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%";
    }

    /** RepayInfoBean of a disbursed order. The loan fee was kept at disbursal, so none of it is left to repay. */
    private static JsonObject repayInfo(User u, Order o) {
        JsonObject r = new JsonObject();
        put(r, "orderId", o.id);
        put(r, "userId", u.id);
        put(r, "productId", o.product.id);
        put(r, "totalAmount", Ledger.fmt(o.outstanding()));
        put(r, "realRepayAmount", Ledger.fmt(o.repaid));
        put(r, "amount", Ledger.fmt(o.principal));
        put(r, "interest", Ledger.fmt(o.interest));
        put(r, "repayProcessFee", Ledger.fmt(o.repayFee()));
        put(r, "loanProcessFee", "0.00");
        put(r, "overdueAmount", Ledger.fmt(o.overdueFee()));
        put(r, "overdueDay", o.overdueDays());
        put(r, "repayTime", o.dueDate.toString());
        put(r, "repayDays", o.repayDays());
        return r;
    }

    /** ExtendInfoBean of a disbursed order. deferPartFee: what was repaid in this term, taken off the payment. */
    private static JsonObject extendInfo(User u, Order o) {
        Product p = o.product;
        BigDecimal charges = o.interest.add(o.repayFee()).add(o.overdueFee()).add(o.extensionFee());
        BigDecimal nextPrincipal = o.principal.subtract(o.repaid.subtract(charges).max(BigDecimal.ZERO));
        BigDecimal next = nextPrincipal.add(p.interest(nextPrincipal)).add(nextPrincipal.multiply(p.repayFeeRate));
        JsonObject e = new JsonObject();
        put(e, "orderId", o.id);
        put(e, "userId", u.id);
        put(e, "productId", p.id);
        put(e, "totalAmount", Ledger.fmt(o.extensionTotal()));
        put(e, "deferFee", Ledger.fmt(o.extensionFee()));
        put(e, "deferInterest", Ledger.fmt(o.interest));
        put(e, "repayProFee", Ledger.fmt(o.repayFee()));
        put(e, "deferOverdueFee", Ledger.fmt(o.overdueFee()));
        put(e, "deferPartFee", Ledger.fmt(o.repaid));
        put(e, "deferDays", String.valueOf(p.days));
        put(e, "repayTime", o.dueDate.toString());
        put(e, "deferDeadline", (o.dueDate.isBefore(LocalDate.now()) ? LocalDate.now() : o.dueDate).toString());
        put(e, "deferRepayTime", o.extendedDueDate().toString());
        put(e, "deferNextPayAmount", Ledger.fmt(next));
        e.add("deferUnusedArray", new JsonArray());
        return e;
    }

    /** SettleBillBean: a settled order's totals, or an open order's current figures. */
    private static JsonObject bill(Order o) {
        boolean settled = "settled".equals(o.status);
        JsonObject b = new JsonObject();
        put(b, "orderId", o.id);
        put(b, "productName", o.product.name);
        put(b, "amount", Ledger.fmt(o.loanAmount != null ? o.loanAmount : o.principal));
        put(b, "loanDate", o.loanDate == null ? "" : o.loanDate.toString());
        put(b, "days", String.valueOf(o.loanDate == null ? o.product.days
                : ChronoUnit.DAYS.between(o.loanDate, o.dueDate)));
        put(b, "repayAmount", Ledger.fmt(settled ? o.paidTotal : o.paidTotal.add(o.outstanding())));
        put(b, "interest", Ledger.fmt(settled ? o.chargedInterest : o.chargedInterest.add(o.interest)));
        put(b, "repayProcessingFee", Ledger.fmt(settled ? o.chargedFees : o.chargedFees.add(o.repayFee())));
        put(b, "overdueAmount", Ledger.fmt(settled ? o.chargedOverdue : o.chargedOverdue.add(o.loanDate == null ? BigDecimal.ZERO : o.overdueFee())));
        put(b, "realRepayDate", settled ? o.settledDate.toString() : "");
        return b;
    }

    /** CouponBean. Every status is "" (bean/CouponBean.kt): an available coupon's click works (CouponActivity.kt). */
    private JsonObject couponItem(Coupon c) {
        Product p = ledger.product(c.productId);
        JsonObject o = new JsonObject();
        put(o, "name", c.name);
        put(o, "value", c.value);
        put(o, "type", c.type);
        put(o, "validTime", c.validUntil.toString());
        put(o, "status", APP_CODE);
        put(o, "productId", c.productId);
        put(o, "productName", p == null ? null : p.name);
        return o;
    }

    // ---- the pay page's completions (LoanServer serves the page) ----

    /** Repays the payment's order: the amount given, else the part asked for at the request, else all of it. */
    String completeRepay(Payment pay, String amountText) {
        Order o = payable(pay);
        BigDecimal amount = Ledger.amount(amountText);
        if (amount == null) amount = pay.partAmount != null ? pay.partAmount : o.outstanding();
        if (amount.signum() <= 0) throw new Refusal(REFUSED, "Enter an amount above zero.");
        BigDecimal paid = o.pay(amount);
        pay.outcome = "repaid " + Ledger.fmt(paid);
        return "settled".equals(o.status) ? "Paid " + Ledger.fmt(paid) + ". The loan is settled."
                : "Paid " + Ledger.fmt(paid) + ". Still due: " + Ledger.fmt(o.outstanding()) + " by " + o.dueDate + ".";
    }

    String completeExtension(Payment pay) {
        Order o = payable(pay);
        BigDecimal paid = o.extend();
        pay.outcome = "extended, paid " + Ledger.fmt(paid);
        return "Paid " + Ledger.fmt(paid) + ". The new due date is " + o.dueDate + ".";
    }

    Order payable(Payment pay) {
        if (pay.outcome != null) throw new Refusal(REFUSED, "This payment is already completed (" + pay.outcome + ").");
        for (User u : ledger.users.values()) {
            for (Order o : u.orders) if (o.id.equals(pay.orderId) && "repay".equals(o.status)) return o;
        }
        throw new Refusal(REFUSED, "This loan is no longer open.");
    }

    /** A user's state for tests and people: the server's own codes, not the app's. */
    JsonObject snapshot(User u) {
        JsonObject s = new JsonObject();
        put(s, "mobile", u.mobile);
        put(s, "userId", u.id);
        put(s, "status", u.status());
        put(s, "current", u.mobile.equals(ledger.current));
        put(s, "nextPage", u.nextPage());
        JsonObject forms = new JsonObject();
        u.forms.forEach((k, v) -> forms.add(k, v.deepCopy()));
        s.add("forms", forms);
        JsonArray accounts = new JsonArray();
        for (Account a : u.accounts) {
            JsonObject o = accountItem(a, a.id.equals(u.defaultAccount));
            o.remove("isDef");
            put(o, "default", a.id.equals(u.defaultAccount));
            put(o, "bankCode", a.bankCode);
            put(o, "holder", String.join(" ", a.firstName == null ? "" : a.firstName,
                    a.middleName == null ? "" : a.middleName, a.lastName == null ? "" : a.lastName).replaceAll(" +", " ").trim());
            accounts.add(o);
        }
        s.add("accounts", accounts);
        JsonObject withdrawal = new JsonObject();
        u.productAccount.forEach((k, v) -> put(withdrawal, k, v));
        s.add("withdrawalAccounts", withdrawal);
        JsonArray orders = new JsonArray();
        for (Order o : u.orders) {
            JsonObject x = bill(o);
            put(x, "productId", o.product.id);
            put(x, "status", o.status);
            put(x, "accountId", o.accountId);
            put(x, "couponName", o.couponName);
            put(x, "extensions", o.extensions);
            put(x, "repaid", Ledger.fmt(o.repaid));
            if ("repay".equals(o.status)) {
                put(x, "outstanding", Ledger.fmt(o.outstanding()));
                put(x, "dueDate", o.dueDate.toString());
                put(x, "overdueDays", o.overdueDays());
            }
            orders.add(x);
        }
        s.add("orders", orders);
        JsonArray coupons = new JsonArray();
        for (Coupon c : u.coupons) {
            JsonObject o = couponItem(c);
            put(o, "status", c.status());
            coupons.add(o);
        }
        s.add("coupons", coupons);
        put(s, "cancelCode", u.cancelCode);
        put(s, "cancelReason", u.cancelReason);
        return s;
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject o, String key, String message) {
        String v = str(o, key);
        if (v == null || v.isBlank()) throw new Refusal(REFUSED, message);
        return v.trim();
    }

    static void put(JsonObject o, String key, Object value) {
        if (value == null) o.remove(key);
        else if (value instanceof JsonElement e) o.add(key, e);
        else if (value instanceof Number n) o.add(key, new JsonPrimitive(n));
        else if (value instanceof Boolean b) o.add(key, new JsonPrimitive(b));
        else o.add(key, new JsonPrimitive(value.toString()));
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (String key : from.keySet()) into.add(key, from.get(key));
    }
}
