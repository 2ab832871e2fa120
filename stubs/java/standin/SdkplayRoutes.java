/*
 * Stand-in for the game's server: the endpoints that the com.bradaria.sdkplay SDK calls, registered on a StandInServer.
 * The OAuth ones it shares with weak.networking (login/auth for device token, tourist and third-party login,
 * login/token, refresh/token, modify/userinfo, gettime) are NetworkingRoutes'; their token replies carry the "user"
 * profile of the core. Here: SMS codes, phone register, bind, reset and change of bound phone, orders (created unpaid;
 * only a test's own markPaid pays one), order list, real-name records and the holiday check; and WeChat's OAuth
 * (auth code → openid, codes from wechatCodes, as the WeChat app would hand them out). Replies are computed from
 * the requests and this state. A stale token on an authorised call answers code 100039, as the SDK expects.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.md5;
import static standin.StandInServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkplayRoutes {

    private final StandInServer server;
    private final NetworkingRoutes net;
    private final Random random = new Random();
    /** phone → the last verification code sent to it (what the user reads in the SMS). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> phones = new ConcurrentHashMap<>(); // bound phone → account name
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>(); // outtradeno → order
    private final Map<String, String> realnames = new ConcurrentHashMap<>(); // user id → id card number
    /** WeChat's side: auth code (what the WeChat app hands the game once the user agrees) → openid of that user. */
    public final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    /** The game's WeChat and QQ wallet app ids, which the server signs orders for. */
    public String wechatAppId = "wxstandin", qqAppId = "1100000000";

    public SdkplayRoutes(StandInServer server, NetworkingRoutes net) {
        this.server = server;
        this.net = net;
        server.route("/iceauthz/oauth/verification/send", authed(this::sendCode))
                .route("/iceauthz/oauth/register/phone", this::register)
                .route("/iceauthz/oauth/bind/phone", authed(this::bind))
                .route("/iceauthz/oauth/reset/password", authed(this::reset))
                .route("/iceauthz/oauth/modify/checkverificationcode",
                        req -> codeOk(req, req.param("phone")) ? ok(new JSONObject()) : wrongCode())
                .route("/iceauthz/oauth/modify/changebindphone", authed(this::changeBind))
                .route("/pay/alipay/order", authed(req -> order(req, "alipay")))
                .route("/pay/wechat/order", authed(req -> order(req, "wechat")))
                .route("/pay/qpay/order", authed(req -> order(req, "qpay")))
                .route("/pay/order/paid", authed(this::paid))
                .route("/pay/order/list", authed(this::list))
                .route("/maple/notoken/realname/auth", this::realnameAuth)
                .route("/maple/notoken/realname/auth/status", this::realnameStatus)
                .route("/sns/oauth2/access_token", this::wechatToken)
                .route("/maple/notoken/holiday/check", req -> {
                    LocalDate today = LocalDate.now();
                    DayOfWeek day = today.getDayOfWeek();
                    return ok(new JSONObject().put("date", today.toString()).put("holiday",
                            day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY));
                });
    }

    /** The token of a request (form access_token, else token: form or signed query); 100039 when not live. */
    private StandInServer.Handler authed(StandInServer.Handler h) {
        return req -> {
            String token = req.form.containsKey("access_token") ? req.param("access_token") : req.param("token");
            return server.userOf(token) == null ? fail("100039", "token expired") : h.handle(req);
        };
    }

    /** Marks an order paid, as the payment provider's notice would. */
    public void markPaid(String outTradeNo) throws Exception {
        orders.get(outTradeNo).put("paid", true);
    }

    /** Records a user as verified, as a real-name submit does. */
    public void realname(String userId, String idCard) {
        realnames.put(userId, idCard);
    }

    // ---- phone accounts

    /** The verification_code is the last one sent to phone; it is used up then. */
    private boolean codeOk(StandInServer.Request req, String phone) {
        String code = req.param("verification_code");
        return !code.isEmpty() && code.equals(codes.remove(phone));
    }

    private static StandInServer.Reply wrongCode() throws Exception {
        return fail("100045", "wrong verification code");
    }

    private StandInServer.Reply sendCode(StandInServer.Request req) throws Exception {
        String phone = req.param("credential");
        if (!phone.matches("1\\d{10}")) {
            return fail("100044", "bad phone number");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(new JSONObject());
    }

    private StandInServer.Reply register(StandInServer.Request req) throws Exception {
        String phone = req.param("phone");
        if (server.accounts.containsKey(phone)) {
            return fail("100001", "phone already used");
        }
        if (!codeOk(req, phone)) {
            return wrongCode();
        }
        server.accounts.put(phone, req.param("password"));
        server.user(phone).put("phone", phone);
        phones.put(phone, phone);
        return ok(new JSONObject());
    }

    /**
     * Binds phone to the account: it then logs in with the phone and the password whose MD5 the bind field is (the SDK
     * sends the bind password hashed); the hash is kept.
     */
    private StandInServer.Reply bind(StandInServer.Request req) throws Exception {
        String phone = req.param("phone"), user = req.param("user_id");
        if (phones.containsKey(phone)) {
            return fail("100020", "phone bound to another account");
        }
        if (!server.user(user).getString("phone").isEmpty()) {
            return fail("100050", "account already has a phone");
        }
        return codeOk(req, phone) ? movePhone(user, phone, req.param("password")) : wrongCode();
    }

    private StandInServer.Reply changeBind(StandInServer.Request req) throws Exception {
        String phone = req.param("phone"), user = req.param("user_id");
        if (phones.containsKey(phone)) {
            return fail("100020", "phone bound to another account");
        }
        return codeOk(req, phone) ? movePhone(user, phone, server.accounts.get(user)) : wrongCode();
    }

    /** The account's phone becomes phone (a login name with password); its old phone is dropped. */
    private StandInServer.Reply movePhone(String user, String phone, String password) throws Exception {
        JSONObject profile = server.user(user);
        String old = profile.getString("phone");
        if (!old.isEmpty()) {
            phones.remove(old);
            server.users.remove(old);
            server.accounts.remove(old);
        }
        profile.put("phone", phone);
        phones.put(phone, user);
        server.users.put(phone, profile);
        if (password != null) {
            server.accounts.put(phone, password);
        }
        return ok(profile);
    }

    private StandInServer.Reply reset(StandInServer.Request req) throws Exception {
        String phone = req.param("credential"), owner = phones.get(phone);
        if (owner == null) {
            return fail("100043", "no account with this phone");
        }
        if (!codeOk(req, phone)) {
            return wrongCode();
        }
        server.accounts.put(owner, req.param("password"));
        server.accounts.put(phone, req.param("password"));
        return ok(new JSONObject());
    }

    /** WeChat's OAuth: a code is good once; no envelope, errcode on failure. */
    private StandInServer.Reply wechatToken(StandInServer.Request req) throws Exception {
        String openId = wechatCodes.remove(req.param("code"));
        // Any non-empty appid and secret pass here, and only the code decides the reply, whereas
        // WeChat also checks the appid and secret against the registered app and rejects a
        // mismatch with its own errcode.
        if (openId == null || req.param("appid").isEmpty() || req.param("secret").isEmpty()) {
            return StandInServer.json(200, new JSONObject().put("errcode", 40029).put("errmsg", "invalid code"));
        }
        // WeChat's reply also carries a refresh_token (and, for some apps, a unionid); this one
        // has only access_token, expires_in, openid and scope, and the access token is a random
        // UUID.
        return StandInServer.json(200, new JSONObject().put("access_token", UUID.randomUUID().toString())
                .put("expires_in", 7200).put("openid", openId).put("scope", "snsapi_userinfo"));
    }

    // ---- orders

    private StandInServer.Reply order(StandInServer.Request req, String channel) throws Exception {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        JSONObject order = new JSONObject().put("outtradeno", id).put("channel", channel).put("paid", false);
        for (String key : new String[] {"client_id", "user_id", "prop_id", "cp_order_id", "notify_url", "channel"}) {
            order.put(key.equals("channel") ? "game_channel" : key, req.param(key));
        }
        orders.put(id, order);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis() / 1000;
        if (channel.equals("alipay")) {
            String info = "out_trade_no=" + id + "&subject=" + req.param("prop_id") + "&notify_url=" + req.param("notify_url");
            return ok(new JSONObject().put("orderInfo", info + "&sign=" + md5(info)).put("outtradeno", id));
        }
        String prepay = "prepay" + nonce.substring(0, 12);
        if (channel.equals("wechat")) {
            return ok(new JSONObject().put("appid", wechatAppId).put("partnerid", "1900000000").put("prepayid", prepay)
                    .put("noncestr", nonce).put("timestamp", "" + now).put("outtradeno", id)
                    .put("sign", md5(wechatAppId + prepay + nonce + now)));
        }
        return ok(new JSONObject().put("appid", qqAppId).put("partner_id", "1900000000").put("prepay_id", prepay)
                .put("nonce_str", nonce).put("timestamp", now).put("out_trade_no", id).put("sign_type", "HMAC-SHA1")
                .put("sign", md5(qqAppId + prepay + nonce + now)));
    }

    private StandInServer.Reply paid(StandInServer.Request req) throws Exception {
        JSONObject order = orders.get(req.param("outtradeno"));
        return order == null ? fail("300001", "no such order") : ok(order);
    }

    /** The paid orders of user_id (and client_id when sent); "orders" is null when there is none. */
    private StandInServer.Reply list(StandInServer.Request req) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.values()) {
            if (order.getBoolean("paid") && order.getString("user_id").equals(req.param("user_id"))
                    && order.getString("client_id").equals(req.param("client_id"))) {
                list.put(new JSONObject().put("id", order.getString("outtradeno")).put("prop_id", order.get("prop_id")));
            }
        }
        return ok(new JSONObject().put("orders", list.length() == 0 ? JSONObject.NULL : list));
    }

    // ---- real name (JSON bodies)

    private StandInServer.Reply realnameAuth(StandInServer.Request req) throws Exception {
        if (!net.knownClient(req.param("game_id"), req.param("game_secret"))) {
            return fail("212000", "unknown game");
        }
        String user = req.param("user_id"), idCard = req.param("idcard");
        if (user.isEmpty()) {
            return fail("112001", "no such user");
        } else if (req.param("idname").length() < 2) {
            return fail("112002", "bad name");
        } else if (!idCard.matches("\\d{17}[\\dX]") || age(idCard) < 0) {
            return fail("112003", "bad id card number");
        } else if (realnames.containsValue(idCard)) {
            return fail("112004", "id card number already used");
        } else if (realnames.containsKey(user)) {
            return fail("112005", "already verified");
        }
        realname(user, idCard);
        return ok(new JSONObject());
    }

    /** authed, age from the id card's birth date, forced (play time limited) unless verified and adult. */
    private StandInServer.Reply realnameStatus(StandInServer.Request req) throws Exception {
        if (!net.knownClient(req.param("game_id"), req.param("game_secret"))) {
            return fail("212000", "unknown game");
        }
        String idCard = realnames.get(req.param("user_id"));
        int age = idCard == null ? 0 : age(idCard);
        return ok(new JSONObject().put("authed", idCard != null).put("age", age).put("forced", idCard == null || age < 18));
    }

    private static int age(String idCard) {
        try {
            LocalDate birth = LocalDate.of(Integer.parseInt(idCard.substring(6, 10)),
                    Integer.parseInt(idCard.substring(10, 12)), Integer.parseInt(idCard.substring(12, 14)));
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
