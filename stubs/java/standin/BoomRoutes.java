/*
 * Stand-in for the game's server (not rebuilt): the endpoints that the com.dalvatra.boom SDK calls under boom/, and
 * the form upload of the Qiniu SDK, registered on a StandInServer. Replies are in the SDK's
 * {code, message, result, messageStyle} envelope and computed from the request and the state kept here: the
 * app's package and signing certificate, its settings (init/config), accounts with their login tokens, SMS codes,
 * real-name data and play time, goods, orders, uploaded events, feedback and uploads. Nothing is paid, verified
 * by a carrier or answered by support unless a test says so (markPaid, carrierNumber, reply).
 */
package standin;

import static standin.StandInServer.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BoomRoutes {

    /** One account of the game. registerType: 1 guest, 0 phone. */
    public static final class Account {
        public final String openId = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        public String uniqueId = "";
        public String phone = "";
        public int registerType;
        public String realName = "";
        public String idCard = "";
        /** Play time the heartbeats reported, in seconds. */
        public long playedSeconds;
    }

    private static final String P = "/boom/client/";
    private static final DateTimeFormatter BIRTH = DateTimeFormatter.BASIC_ISO_DATE;

    private final StandInServer server;
    private final String packageName;
    private final String signature;
    private final Random random = new Random();
    private final AtomicLong ids = new AtomicLong(1000);

    /** The result of init/config; a test may change any field before the SDK's init. */
    public final JSONObject config = new JSONObject();
    public String privacyPolicyVersion = "1";
    /** Daily play time of a verified player under 18, in minutes. */
    public int minorLimitMinutes = 60;

    public final Map<String, Account> accounts = new ConcurrentHashMap<>(); // openId → account
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // login token → openId
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>(); // phone → last code sent
    private final Map<String, String> carrierTokens = new ConcurrentHashMap<>(); // one-key token → phone
    /** goodsId → {goodsId, goodsName, goodsType, priceFen}. */
    public final Map<String, JSONObject> goods = new ConcurrentHashMap<>();
    /** cpOrderNo → order, as order/create/v3 answers it. */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** The events client/data received. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** Every feedback submitted, oldest first, with its openId. */
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>(); // upload token → file key
    /** file key → length of the file part the upload host received (as text). */
    public final Map<String, Integer> uploads = new ConcurrentHashMap<>();
    public final List<String> channelsActivated = new CopyOnWriteArrayList<>();
    /** Endpoints (as the SDK names them, e.g. "client/init/config", or "upload") a test has taken down: they answer 503. */
    public final Set<String> unavailable = ConcurrentHashMap.newKeySet();

    /** The server of the app with this package name and signing certificate (as the SDK sends it). */
    public BoomRoutes(StandInServer server, String packageName, String signature) throws Exception {
        this.server = server;
        this.packageName = packageName;
        this.signature = signature;
        config.put("antiAddictionGuestLimitMinute", 60).put("antiAddictionInterval", 30)
                .put("antiAddictionSwitch", 1).put("guestIdentity", 1).put("loginRealNameVerify", 0)
                .put("payRealNameVerify", 0).put("realNameRechargeLimit", 0).put("sandboxMark", 0)
                .put("codeLength", 4).put("loginSwitchTime", 3)
                .put("loginStyle", new JSONArray().put("phone").put("guest"))
                .put("purchaseChannel", new JSONArray().put("ali_app").put("wx_app").put("wx_h5").put("wx_sc").put("ali_sc"))
                .put("purchaseNotice", "Purchases are credited within a minute.")
                .put("serviceMail", "support@game.test").put("serviceTel", "400-000-0000")
                .put("antiAddictionWarmPrompt", "Play in moderation.").put("yidunMode", 1).put("logoMark", 1);
        on("/boom/open/privacyPolicy", this::privacyPolicy);
        on(P + "init/android", this::initAndroid);
        on(P + "init/config", req -> ok(config));
        on(P + "security/activate", req -> {
            channelsActivated.add(req.param("channel"));
            return ok(true);
        });
        on(P + "security/guest/check", req -> ok(guest(req.param("uniqueId")) != null));
        on(P + "security/guest/login", this::guestLogin);
        on(P + "security/verificationCode", this::verificationCode);
        on(P + "security/phone/login", this::phoneLogin);
        on(P + "security/chuanglan/login", this::oneKeyLogin);
        on(P + "security/login", this::tokenLogin);
        on(P + "security/guest/bound", this::guestBound);
        on(P + "security/guest/bound/chuanglan", this::guestBoundOneKey);
        on(P + "security/userInfo", this::userInfo);
        on(P + "security/logout", this::closeAccount);
        on(P + "security/phone/change/verify", this::phoneChangeVerify);
        on(P + "identity/status", req -> user(req, a -> ok(!a.idCard.isEmpty())));
        on(P + "identity/verify", this::identityVerify);
        on(P + "antiAddiction/remain", req -> user(req, a -> antiAddiction(a, false)));
        on(P + "antiAddiction/active", this::antiAddictionActive);
        on(P + "recharge/check", this::rechargeCheck);
        on(P + "recharge/goods/check", this::goodsCheck);
        on(P + "recharge/order/create/v3", this::createOrder);
        on(P + "recharge/order/query", this::queryOrder);
        on(P + "data", this::data);
        on(P + "data/feedback", this::submitFeedback);
        on(P + "data/feedback/history", this::feedbackHistory);
        on(P + "data/feedback/details", this::feedbackDetails);
        on(P + "qiniu/token", this::uploadToken);
        server.route("/", this::upload);
    }

    /** Registers an endpoint that answers HTTP 503 while its name (e.g. "client/init/config") is in unavailable. */
    private void on(String path, StandInServer.Handler h) {
        String name = path.substring("/boom/".length());
        server.route(path, req -> unavailable.contains(name)
                ? json(503, new JSONObject().put("error", name + " is unavailable")) : h.handle(req));
    }

    // ---- what only a test (or the world outside the server) decides

    /** Adds a product to the game's catalogue; goodsType 0 is bought one at a time. */
    public BoomRoutes addGoods(String goodsId, String goodsName, int goodsType, int priceFen) throws Exception {
        goods.put(goodsId, new JSONObject().put("goodsId", goodsId).put("goodsName", goodsName)
                .put("goodsType", goodsType).put("priceFen", priceFen));
        return this;
    }

    /** The payment provider reports the order paid. False when no such order. */
    public boolean markPaid(String cpOrderNo) throws Exception {
        JSONObject order = orders.get(cpOrderNo);
        if (order == null) {
            return false;
        }
        order.put("orderStatus", 1).put("payTime", System.currentTimeMillis());
        return true;
    }

    /** The SMS code last sent to the phone (what its owner reads); null when none is pending. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The carrier vouches that a one-key login token belongs to this phone number. */
    public void carrierNumber(String oneKeyToken, String phone) {
        carrierTokens.put(oneKeyToken, phone);
    }

    /** Support answers a feedback. False when no such feedback. */
    public boolean reply(long feedbackId, String name, String text) throws Exception {
        for (JSONObject f : feedback) {
            if (f.getLong("feedbackId") == feedbackId) {
                f.put("replyStatus", 1).put("replyRes", new JSONObject().put("describe", "Reply to your feedback")
                        .put("name", name).put("reply", text).put("replyTime", System.currentTimeMillis()));
                return true;
            }
        }
        return false;
    }

    /** The account a login token belongs to; null when none. */
    public Account accountOf(String token) {
        String openId = tokens.get(token == null ? "" : token);
        return openId == null ? null : accounts.get(openId);
    }

    // ---- envelope

    private interface UserHandler {
        StandInServer.Reply handle(Account a) throws Exception;
    }

    static StandInServer.Reply ok(Object result) throws Exception {
        return json(200, new JSONObject().put("code", 0).put("message", "ok").put("result", result)
                .put("messageStyle", JSONObject.NULL));
    }

    /** A business error; messageType 0 shows the message as a toast, 4 as a prompt with this title and button. */
    static StandInServer.Reply fail(int code, String message, int messageType, String title, String button)
            throws Exception {
        return json(200, new JSONObject().put("code", code).put("message", message).put("result", JSONObject.NULL)
                .put("messageStyle", new JSONObject().put("messageType", messageType).put("buttonName", button)
                        .put("messageTitle", title).put("page", "")));
    }

    static StandInServer.Reply fail(int code, String message) throws Exception {
        return fail(code, message, 0, "", "");
    }

    /** Runs h for the account of the request's login token; an error when the token is unknown. */
    private StandInServer.Reply user(StandInServer.Request req, UserHandler h) throws Exception {
        Account a = accountOf(req.header("boom-client-token"));
        return a == null ? fail(30001, "Not logged in or the login has expired") : h.handle(a);
    }

    private StandInServer.Reply login(Account a, boolean register, int loginType) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.openId);
        return ok(new JSONObject().put("token", token).put("openId", a.openId).put("register", register)
                .put("loginType", loginType));
    }

    private Account guest(String uniqueId) {
        for (Account a : accounts.values()) {
            if (!uniqueId.isEmpty() && uniqueId.equals(a.uniqueId)) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** Takes the code sent to the phone if it matches; each code logs in once. */
    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && smsCodes.remove(phone, code);
    }

    private static String masked(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---- start

    private StandInServer.Reply privacyPolicy(StandInServer.Request req) throws Exception {
        String base = server.url() + "/boom/open/";
        String app = req.param("appId");
        return ok(new JSONObject().put("privacyPolicyVersion", privacyPolicyVersion).put("privacyPolicy",
                "<p>Before you play, read the <a href=\"" + base + "agreement?appId=" + app + "\">User Agreement</a>"
                        + " and the <a href=\"" + base + "privacy?appId=" + app + "&v=" + privacyPolicyVersion
                        + "\">Privacy Policy</a> (version " + privacyPolicyVersion + ").</p>"));
    }

    private StandInServer.Reply initAndroid(StandInServer.Request req) throws Exception {
        if (packageName.equals(req.param("packageName")) && signature.equals(req.param("signature"))) {
            return ok(true);
        }
        return fail(10001, "Package name or signature does not match the app");
    }

    // ---- accounts

    private StandInServer.Reply guestLogin(StandInServer.Request req) throws Exception {
        String uniqueId = req.param("uniqueId");
        if (uniqueId.isEmpty()) {
            return fail(30002, "Missing device id");
        }
        Account a = guest(uniqueId);
        boolean register = a == null;
        if (register) {
            a = new Account();
            a.uniqueId = uniqueId;
            a.registerType = 1;
            accounts.put(a.openId, a);
        }
        return login(a, register, 2);
    }

    private StandInServer.Reply verificationCode(StandInServer.Request req) throws Exception {
        String phone = req.param("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            return fail(30010, "Enter a valid phone number");
        }
        StringBuilder code = new StringBuilder();
        for (int i = config.optInt("codeLength", 4); i > 0; i--) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        return ok(true);
    }

    private StandInServer.Reply phoneLogin(StandInServer.Request req) throws Exception {
        String phone = req.param("phoneNumber");
        if (!codeMatches(phone, req.param("verificationCode"))) {
            return fail(30011, "Wrong verification code");
        }
        Account a = byPhone(phone);
        boolean register = a == null;
        if (register) {
            a = new Account();
            a.phone = phone;
            accounts.put(a.openId, a);
        }
        return login(a, register, 0);
    }

    private StandInServer.Reply oneKeyLogin(StandInServer.Request req) throws Exception {
        String phone = carrierTokens.remove(req.param("token"));
        if (phone == null) {
            return fail(30012, "One-key login failed, try another way");
        }
        Account a = byPhone(phone);
        boolean register = a == null;
        if (register) {
            a = new Account();
            a.phone = phone;
            accounts.put(a.openId, a);
        }
        return login(a, register, 1);
    }

    private StandInServer.Reply tokenLogin(StandInServer.Request req) throws Exception {
        return user(req, a -> ok(new JSONObject().put("token", req.header("boom-client-token"))
                .put("openId", a.openId).put("register", false).put("loginType", 3)));
    }

    /** Binds a phone to the logged-in guest (or, without a login, to the guest of uniqueId). */
    private Account boundGuest(StandInServer.Request req) {
        Account a = accountOf(req.header("boom-client-token"));
        return a != null ? a : guest(req.param("uniqueId"));
    }

    private StandInServer.Reply bind(Account a, String phone) throws Exception {
        if (a == null) {
            return fail(30001, "Not logged in or the login has expired");
        }
        if (!a.phone.isEmpty()) {
            return fail(30023, "This account already has a phone number");
        }
        if (byPhone(phone) != null) {
            return fail(30023, "This phone number belongs to another account");
        }
        a.phone = phone;
        a.registerType = 0;
        return ok(masked(phone));
    }

    private StandInServer.Reply guestBound(StandInServer.Request req) throws Exception {
        String phone = req.param("phoneNumber");
        if (!codeMatches(phone, req.param("verificationCode"))) {
            return fail(30011, "Wrong verification code");
        }
        return bind(boundGuest(req), phone);
    }

    private StandInServer.Reply guestBoundOneKey(StandInServer.Request req) throws Exception {
        String phone = carrierTokens.remove(req.param("token"));
        return phone == null ? fail(30012, "One-key binding failed, try another way") : bind(boundGuest(req), phone);
    }

    private StandInServer.Reply userInfo(StandInServer.Request req) throws Exception {
        return user(req, a -> ok(new JSONObject().put("openId", a.openId).put("registerType", a.registerType)
                .put("nickName", a.phone.isEmpty() ? "Guest " + a.openId.substring(1, 7) : masked(a.phone))));
    }

    /** Closes the account: it and its logins are gone; the answer is the text the player is shown. */
    private StandInServer.Reply closeAccount(StandInServer.Request req) throws Exception {
        return user(req, a -> {
            accounts.remove(a.openId);
            tokens.values().removeIf(a.openId::equals);
            return ok("Account " + (a.phone.isEmpty() ? a.openId : masked(a.phone)) + " has been closed.");
        });
    }

    private StandInServer.Reply phoneChangeVerify(StandInServer.Request req) throws Exception {
        return user(req, a -> a.phone.isEmpty() ? fail(30024, "Bind a phone number first") : ok(true));
    }

    // ---- real name and play time

    /** Age in years of a valid 18-character resident id (check digit ISO 7064 MOD 11-2); -1 when invalid. */
    static int age(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return -1;
        }
        try {
            return Period.between(LocalDate.parse(id.substring(6, 14), BIRTH), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private StandInServer.Reply identityVerify(StandInServer.Request req) throws Exception {
        String name = req.param("realName").trim();
        String id = req.param("idCardNumber").trim();
        return user(req, a -> {
            if (!a.idCard.isEmpty()) {
                return fail(30028, "This account is already verified");
            }
            if (name.length() < 2 || age(id) < 0) {
                return fail(30027, "The name or id number is not valid");
            }
            a.realName = name;
            a.idCard = id;
            return ok(name.charAt(0) + "*".repeat(name.length() - 1));
        });
    }

    /** The anti-addiction state of an account: 0 for an adult, else the reminder or end code with its prompt. */
    private StandInServer.Reply antiAddiction(Account a, boolean inGame) throws Exception {
        int age = a.idCard.isEmpty() ? -1 : age(a.idCard);
        if (age >= 18) {
            return ok(true);
        }
        long left = (age < 0 ? config.optInt("antiAddictionGuestLimitMinute") : minorLimitMinutes) * 60L
                - a.playedSeconds;
        if (left > 0) {
            return inGame ? ok(true) : fail(age < 0 ? 40001 : 40004, (age < 0 ? "Unverified players" : "Players under 18")
                    + " have " + (left + 59) / 60 + " minutes of play left today", 4, "Play time", "OK");
        }
        int code = age >= 0 ? 40016 : inGame ? 40003 : 40002;
        return fail(code, "No play time left today" + (age < 0 ? "; verify your real name to play on" : ""), 4,
                "Play time", "OK");
    }

    private StandInServer.Reply antiAddictionActive(StandInServer.Request req) throws Exception {
        return user(req, a -> {
            a.playedSeconds += Math.max(0, Integer.parseInt("0" + req.param("interval").replaceAll("\\D", "")));
            return antiAddiction(a, true);
        });
    }

    // ---- purchase

    private StandInServer.Reply rechargeCheck(StandInServer.Request req) throws Exception {
        int amount = Integer.parseInt("0" + req.param("amount").replaceAll("\\D", ""));
        return user(req, a -> {
            int age = a.idCard.isEmpty() ? -1 : age(a.idCard);
            int max = age >= 18 ? Integer.MAX_VALUE : age >= 16 ? 10000 : age >= 8 ? 5000 : 0;
            boolean pass = amount <= max;
            return ok(new JSONObject().put("limitSwitch", config.optInt("realNameRechargeLimit")).put("pass", pass)
                    .put("title", pass ? "" : age < 0 ? "Verify your real name" : "Recharge limit")
                    .put("toast", pass ? "" : age < 0 ? "Unverified players cannot recharge"
                            : "Players of your age may spend at most " + max / 100 + " yuan at a time"));
        });
    }

    private StandInServer.Reply goodsCheck(StandInServer.Request req) throws Exception {
        JSONObject g = goods.get(req.param("goodsId"));
        return g == null ? fail(50001, "No such product") : ok(g);
    }

    private StandInServer.Reply createOrder(StandInServer.Request req) throws Exception {
        return user(req, a -> {
            JSONObject body = req.json;
            String cpOrderNo = body.optString("cpOrderNo");
            int amount = body.optInt("amount");
            int channel = body.optInt("purchaseChannel");
            JSONObject g = goods.get(body.optString("goodsId"));
            if (cpOrderNo.isEmpty() || amount <= 0) {
                return fail(50002, "Order number and amount are required");
            }
            if (orders.containsKey(cpOrderNo)) {
                return fail(50003, "Order number already used");
            }
            if (body.has("goodsId") && (g == null || g.getInt("priceFen") * body.optInt("goodsCount", 1) != amount)) {
                return fail(50004, "Amount does not match the product");
            }
            String orderNo = "B" + ids.incrementAndGet();
            JSONObject order = new JSONObject().put("amount", amount).put("body", body.optString("body"))
                    .put("cpOrderNo", cpOrderNo).put("createTime", System.currentTimeMillis()).put("openId", a.openId)
                    .put("orderNo", orderNo).put("orderStatus", 0).put("payTime", 0).put("purchaseChannel", channel)
                    .put("subject", body.optString("subject"));
            JSONObject credential = new JSONObject();
            String pay = server.url() + "/boom/pay?orderNo=" + orderNo;
            String channels = config.optJSONArray("purchaseChannel") == null ? "" : config.getJSONArray("purchaseChannel").toString();
            switch (channel) {
                case 1:
                    // Built with no sign or sign_type and with out_trade_no, total_amount and
                    // subject at top level, while an Alipay app-pay order string is signed by the
                    // merchant and keeps those fields inside biz_content; amount 1999 fen gives
                    // total_amount=19.99.
                    credential.put("orderString", "app_id=" + req.header("boom-app-id") + "&out_trade_no=" + orderNo
                            + "&total_amount=" + String.format("%.2f", amount / 100.0) + "&subject="
                            + java.net.URLEncoder.encode(body.optString("subject"), "UTF-8"));
                    break;
                case 2:
                    // Here sign is the hex of orderNo's String.hashCode and prepayid is derived
                    // from the order number, unlike WeChat Pay, where WeChat issues the prepayid
                    // and sign is an MD5 or HMAC-SHA256 digest of the request fields under the
                    // merchant's API key.
                    credential.put("wxAppId", "wxstandin").put("partnerid", "standin").put("prepayid", "wx" + orderNo)
                            .put("nonceStr", UUID.randomUUID().toString().replace("-", ""))
                            .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                            .put("iPackage", "Sign=WXPay").put("sign", Integer.toHexString(orderNo.hashCode()));
                    break;
                case 4:
                    credential.put("mwebUrl", pay + "&way=h5").put("redirectUrl", server.url() + "/");
                    break;
                case 5:
                case 6:
                    boolean mock = channels.contains(channel == 5 ? "\"wx_sc_mock\"" : "\"ali_sc_mock\"");
                    credential.put("codeUrl", pay + "&way=scan").put("qrCode", pay + "&way=scan").put("mockScPay", mock);
                    break;
                default:
                    return fail(50005, "Unsupported payment channel");
            }
            orders.put(cpOrderNo, order);
            return ok(new JSONObject().put("credential", credential).put("order", order));
        });
    }

    private StandInServer.Reply queryOrder(StandInServer.Request req) throws Exception {
        JSONObject order = orders.get(req.param("cpOrderNo"));
        return order == null ? fail(50006, "No such order") : ok(order.getInt("orderStatus") == 1);
    }

    // ---- events, feedback, uploads

    private StandInServer.Reply data(StandInServer.Request req) throws Exception {
        JSONArray data = req.json.optJSONArray("data");
        if (data == null) {
            return fail(60001, "No events");
        }
        for (int i = 0; i < data.length(); i++) {
            events.add(data.getJSONObject(i));
        }
        return ok(data.length());
    }

    private StandInServer.Reply submitFeedback(StandInServer.Request req) throws Exception {
        return user(req, a -> {
            JSONObject f = new JSONObject(req.json.toString());
            int type = f.optInt("issueType");
            if (f.optString("issue").trim().isEmpty() || type < 1 || type > 6) {
                return fail(60002, "Describe the issue and choose its type");
            }
            long id = ids.incrementAndGet();
            feedback.add(f.put("feedbackId", id).put("openId", a.openId).put("createdOn", System.currentTimeMillis())
                    .put("replyStatus", 0).put("replyRes", JSONObject.NULL));
            return ok(id);
        });
    }

    private StandInServer.Reply feedbackHistory(StandInServer.Request req) throws Exception {
        int size = Integer.parseInt("0" + req.param("size").replaceAll("\\D", ""));
        String cursor = req.param("feedbackId");
        long before = cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
        return user(req, a -> {
            JSONArray page = new JSONArray();
            for (int i = feedback.size() - 1; i >= 0 && page.length() < (size > 0 ? size : 20); i--) {
                JSONObject f = feedback.get(i);
                if (a.openId.equals(f.getString("openId")) && f.getLong("feedbackId") < before) {
                    String issue = f.getString("issue");
                    page.put(new JSONObject().put("feedbackId", f.getLong("feedbackId"))
                            .put("issueTime", f.optLong("issueTime")).put("createdOn", f.getLong("createdOn"))
                            .put("issueTitle", issue.length() > 20 ? issue.substring(0, 20) : issue)
                            .put("issueType", f.getInt("issueType")).put("replyStatus", f.getInt("replyStatus")));
                }
            }
            return ok(page);
        });
    }

    private StandInServer.Reply feedbackDetails(StandInServer.Request req) throws Exception {
        String id = req.param("feedbackId");
        return user(req, a -> {
            for (JSONObject f : feedback) {
                if (String.valueOf(f.getLong("feedbackId")).equals(id) && a.openId.equals(f.getString("openId"))) {
                    return ok(new JSONObject().put("createdOn", f.getLong("createdOn")).put("issue", f.getString("issue"))
                            .put("issueTime", f.optLong("issueTime")).put("issueType", f.getInt("issueType"))
                            .put("replyStatus", f.getInt("replyStatus")).put("replyRes", f.get("replyRes"))
                            .put("screenshots", f.optJSONArray("screenshots") == null ? new JSONArray()
                                    : f.getJSONArray("screenshots")));
                }
            }
            return fail(60003, "No such feedback");
        });
    }

    /** An upload token in the Qiniu form (accessKey:sign:urlsafe-base64 policy) for one file key. */
    private StandInServer.Reply uploadToken(StandInServer.Request req) throws Exception {
        String fileName = req.param("fileName");
        if (fileName.isEmpty()) {
            return fail(60004, "Missing file name");
        }
        Account a = accountOf(req.header("boom-client-token"));
        String key = "feedback/" + ("2".equals(req.param("sceneType")) ? "log/" : "screenshot/")
                + (a == null ? "anonymous" : a.openId) + "/" + UUID.randomUUID() + "-" + fileName;
        // The deadline is one hour ahead, but upload never reads it, while Qiniu refuses a token
        // whose deadline has passed.
        String policy = new JSONObject().put("scope", "boom-feedback:" + key)
                .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        // The middle part is a random id, not the HMAC-SHA1 signature of the encoded policy under
        // the account's secret key that Qiniu checks; upload only looks the whole token up in
        // uploadTokens.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, key);
        return ok(new JSONObject().put("fileKey", key).put("uploadToken", token));
    }

    private static final Pattern PART =
            Pattern.compile("name=\"([^\"]*)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);

    /** The Qiniu form upload (multipart: token, key, file, crc32) to the upload host, which is this server. */
    private StandInServer.Reply upload(StandInServer.Request req) throws Exception {
        if (!req.header("content-type").startsWith("multipart/form-data")) {
            return null;
        }
        Map<String, String> parts = new ConcurrentHashMap<>();
        Matcher m = PART.matcher(req.body);
        while (m.find()) {
            parts.put(m.group(1), m.group(2));
        }
        String key = uploadTokens.get(parts.getOrDefault("token", ""));
        StandInServer.Reply reply;
        if (unavailable.contains("upload")) {
            reply = json(503, new JSONObject().put("error", "upload is unavailable"));
        } else if (key == null || !key.equals(parts.get("key")) || !parts.containsKey("file")) {
            reply = json(401, new JSONObject().put("error", "bad token or key"));
        } else {
            String file = parts.get("file");
            // This counts chars of the body text, while Qiniu reports a file's size in bytes, so a
            // multi-byte or binary file gives a different number.
            uploads.put(key, file.length());
            // The hash is the hex of String.hashCode of the part's text, not the content hash
            // (etag) that Qiniu returns for a file.
            reply = json(200, new JSONObject().put("key", key).put("hash", Integer.toHexString(file.hashCode())));
        }
        reply.headers.put("X-Reqid", UUID.randomUUID().toString());
        return reply;
    }
}
