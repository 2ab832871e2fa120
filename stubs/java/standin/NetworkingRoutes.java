/*
 * Stand-in for the game's server: the endpoints that the com.bradaria.weak.networking SDK calls, registered on a
 * StandInServer. Replies are in the SDK's {code, msg, obj} envelope and computed from the request and the state kept
 * here: games and their client secrets, guest accounts, profiles, reward mails, scores, cloud archives, gift codes.
 * The shop, bulletin and gift-code catalogue below is the data such a server would hold for a game.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.md5;
import static standin.StandInServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkingRoutes {

    private static final String MALLS = "[{mall_id:'m1',name:'Gold shop'},{mall_id:'m2',name:'Gem shop'}]";
    private static final String GOODS = "[{goods_id:'g1',mall_id:'m1',name:'100 gold',price:100,props:{gold:100}},"
            + "{goods_id:'g2',mall_id:'m1',name:'1200 gold',price:1000,props:{gold:1200}},"
            + "{goods_id:'g3',mall_id:'m2',name:'10 gems',price:600,props:{gem:10}}]";
    private static final String BULLETINS = "[{id:1,title:'Welcome',content:'Season one is open',force:true},"
            + "{id:2,title:'Patch notes',content:'Faster loading',force:false}]";

    private final StandInServer server;
    private final Map<String, String> games = new ConcurrentHashMap<>(); // game id → client secret
    private final Map<String, JSONObject> profiles = new ConcurrentHashMap<>(); // user id → profile
    private final Map<String, Map<String, JSONObject>> mails = new ConcurrentHashMap<>(); // user → reward id → mail
    private final Map<String, Boolean> changeFlags = new ConcurrentHashMap<>(); // user/game → ischange
    private final Map<String, Map<String, Double>> scores = new ConcurrentHashMap<>(); // gtid+gid → uid → best
    private final Map<String, String> archives = new ConcurrentHashMap<>(); // user/game → data_packet
    /** gift code → reward; each code redeems once. */
    public final Map<String, String> giftCodes = new ConcurrentHashMap<>();
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();

    public NetworkingRoutes(StandInServer server) {
        this.server = server;
        giftCodes.put("WELCOME", "gold*500");
        giftCodes.put("SEASON1", "gem*20");
        server.route("/iceauthz/oauth/login/auth", this::loginAuth)
                .route("/iceauthz/oauth/login/token", this::loginToken)
                .route("/iceauthz/oauth/refresh/token", this::refreshToken)
                .route("/iceauthz/oauth/modify/userinfo", server.authed(this::modifyUserInfo))
                .route("/gettime", req -> ok(new JSONObject().put("time", System.currentTimeMillis())))
                .route("/v1/bulletin/get_bulletin", server.authed(this::bulletin))
                .route("/mail/reward/signin/confings", server.authed(this::signInConfig))
                .route("/mail/reward/almanac", server.authed(this::almanac))
                .route("/mail/reward/query", server.authed(this::mailQuery))
                .route("/mail/reward/gain", server.authed(this::mailGain))
                .route("/mail/reward/check", server.authed(this::mailCheck))
                .route("/mall/query", server.authed(this::malls))
                .route("/mall/goods/query", server.authed(this::goods))
                .route("/mall/goods/prop/query", server.authed(this::goodsProps))
                .route("/ranklist/rank", server.authed(this::rankList))
                .route("/ranklist/single_rank", server.authed(this::singleRank))
                .route("/ranklist/single_range_rank", server.authed(this::rangeRank))
                .route("/ranklist/submit_score", server.authed(this::submitScore))
                .route("/cloud_archive/create", server.authed(this::archiveCreate))
                .route("/cloud_archive/query", server.authed(this::archiveQuery))
                .route("/v1/gift/exchange", server.authed(this::giftExchange));
    }

    /** Registers a game and the client secret its SDK sends. */
    public NetworkingRoutes game(String gameId, String clientSecret) {
        games.put(gameId, clientSecret);
        return this;
    }

    boolean knownClient(String id, String secret) {
        return !secret.isEmpty() && secret.equals(games.get(id));
    }

    // ---- login host

    private StandInServer.Reply loginAuth(StandInServer.Request req) throws Exception {
        if ("client_credentials".equals(req.param("grant_type"))) {
            if (!knownClient(req.param("client_id"), req.param("client_secret"))) {
                return fail("1001", "unknown client");
            }
            return ok(server.issueToken(req.param("user_id")));
        }
        String device = req.param("device_id");
        if (req.param("login_type").isEmpty()) {
            return null; // another SDK's login
        }
        if (!games.containsKey(req.param("game_id")) || device.isEmpty()) {
            return fail("1002", "unknown game or device");
        }
        String user = "guest_" + device;
        server.accounts.putIfAbsent(user, UUID.randomUUID().toString().substring(0, 8));
        return ok(new JSONObject().put("username", user).put("password", server.accounts.get(user)));
    }

    private StandInServer.Reply loginToken(StandInServer.Request req) throws Exception {
        if (!"password".equals(req.param("grant_type"))) {
            return null;
        }
        if (!knownClient(req.param("game_id"), req.param("client_secret"))) {
            return fail("1001", "unknown client");
        }
        String user = req.param("username"), password = req.param("password"), kept = server.accounts.get(user);
        if (!password.equals(kept) && !md5(password).equals(kept)) {
            return fail("100034", "wrong username or password");
        }
        return ok(server.issueToken(user));
    }

    private StandInServer.Reply refreshToken(StandInServer.Request req) throws Exception {
        if (!knownClient(req.param("client_id"), req.param("client_secret"))) {
            return fail("1001", "unknown client");
        }
        JSONObject tokens = server.refresh(req.param("refresh_token"));
        return tokens == null ? fail("1004", "invalid refresh token") : ok(tokens);
    }

    private StandInServer.Reply modifyUserInfo(StandInServer.Request req) throws Exception {
        String user = req.param("user_id");
        JSONObject profile = profiles.computeIfAbsent(user, u -> new JSONObject());
        profile.put("user_id", user);
        for (String key : new String[] {"nickname", "description", "phone", "mail"}) {
            if (req.form.containsKey(key)) {
                profile.put(key, req.param(key));
            }
        }
        return ok(profile);
    }

    // ---- notice and mail hosts

    private StandInServer.Reply bulletin(StandInServer.Request req) throws Exception {
        if (!games.containsKey(req.param("game_id"))) {
            return fail("1002", "unknown game");
        }
        boolean forced = "1".equals(req.param("force_show"));
        JSONArray all = new JSONArray(BULLETINS), list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (!forced || all.getJSONObject(i).getBoolean("force")) {
                list.put(all.getJSONObject(i));
            }
        }
        return ok(new JSONObject().put("game_id", req.param("game_id")).put("list", list));
    }

    private StandInServer.Reply signInConfig(StandInServer.Request req) throws Exception {
        if (!games.containsKey(req.param("game_id"))) {
            return fail("1002", "unknown game");
        }
        JSONArray days = new JSONArray();
        for (int day = 1; day <= 7; day++) {
            days.put(new JSONObject().put("day", day).put("reward", day == 7 ? "gem*10" : "gold*" + day * 50));
        }
        return ok(new JSONObject().put("game_id", req.param("game_id")).put("days", days));
    }

    private StandInServer.Reply almanac(StandInServer.Request req) throws Exception {
        LocalDate date;
        try {
            date = LocalDate.parse(req.param("date"));
        } catch (Exception e) {
            return fail("2003", "bad date " + req.param("date"));
        }
        return ok(new JSONObject().put("game_id", req.param("game_id")).put("date", date.toString())
                .put("weekday", date.getDayOfWeek().toString()).put("day_of_year", date.getDayOfYear()));
    }

    private Map<String, JSONObject> mailsOf(String user) {
        return mails.computeIfAbsent(user, u -> {
            Map<String, JSONObject> m = new ConcurrentHashMap<>();
            try {
                m.put("welcome", new JSONObject().put("reward_id", "welcome").put("title", "Welcome gift")
                        .put("reward", "gold*100").put("claimed", false));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return m;
        });
    }

    private StandInServer.Reply mailQuery(StandInServer.Request req) throws Exception {
        String user = req.param("user_id"), game = req.param("game_id");
        return ok(new JSONObject().put("user_id", user).put("list", new JSONArray(mailsOf(user).values()))
                .put("ischange", changeFlags.getOrDefault(user + "/" + game, false)));
    }

    private StandInServer.Reply mailGain(StandInServer.Request req) throws Exception {
        JSONObject mail = mailsOf(req.param("user_id")).get(req.param("reward_id"));
        if (mail == null) {
            return fail("2001", "no such reward");
        }
        if (mail.getBoolean("claimed")) {
            return fail("2002", "reward already claimed");
        }
        mail.put("claimed", true);
        return ok(mail);
    }

    private StandInServer.Reply mailCheck(StandInServer.Request req) throws Exception {
        String user = req.param("user_id"), game = req.param("game_id");
        changeFlags.put(user + "/" + game, Boolean.parseBoolean(req.param("ischange")));
        return ok(new JSONObject().put("user_id", user).put("ischange", changeFlags.get(user + "/" + game)));
    }

    // ---- mall host

    private StandInServer.Reply malls(StandInServer.Request req) throws Exception {
        if (!games.containsKey(req.param("game_id"))) {
            return fail("1002", "unknown game");
        }
        return ok(new JSONObject().put("list", new JSONArray(MALLS)));
    }

    private StandInServer.Reply goods(StandInServer.Request req) throws Exception {
        JSONArray all = new JSONArray(GOODS), list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("mall_id").equals(req.param("mall_id"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return ok(new JSONObject().put("mall_id", req.param("mall_id")).put("list", list));
    }

    private StandInServer.Reply goodsProps(StandInServer.Request req) throws Exception {
        JSONArray all = new JSONArray(GOODS);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("goods_id").equals(req.param("goods_id"))) {
                return ok(new JSONObject().put("goods_id", req.param("goods_id"))
                        .put("props", all.getJSONObject(i).getJSONObject("props")));
            }
        }
        return fail("3002", "no such goods");
    }

    // ---- rank host: boards are keyed by gtid joined with the game id; ranks count from 1

    private List<Map.Entry<String, Double>> board(String gtid, String isReverse) {
        List<Map.Entry<String, Double>> list = new ArrayList<>(scores.getOrDefault(gtid, Map.of()).entrySet());
        boolean ascending = "true".equals(isReverse) || "1".equals(isReverse);
        list.sort((a, b) -> ascending ? Double.compare(a.getValue(), b.getValue())
                : Double.compare(b.getValue(), a.getValue()));
        return list;
    }

    private static JSONArray entries(List<Map.Entry<String, Double>> board, int from, int to) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, from); i <= to && i < board.size(); i++) {
            list.put(new JSONObject().put("rank", i + 1).put("uid", board.get(i).getKey())
                    .put("score", board.get(i).getValue()));
        }
        return list;
    }

    private static int indexOf(List<Map.Entry<String, Double>> board, String uid) {
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i).getKey().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    /** start and stop are 0-based positions, both included. */
    private StandInServer.Reply rankList(StandInServer.Request req) throws Exception {
        List<Map.Entry<String, Double>> board = board(req.param("gtid"), req.param("isreverse"));
        int start = Integer.parseInt(req.param("start")), stop = Integer.parseInt(req.param("stop"));
        return ok(new JSONObject().put("gtid", req.param("gtid")).put("total", board.size())
                .put("list", entries(board, start, stop)));
    }

    private StandInServer.Reply singleRank(StandInServer.Request req) throws Exception {
        List<Map.Entry<String, Double>> board = board(req.param("gtid"), req.param("isreverse"));
        int i = indexOf(board, req.param("uid"));
        return i < 0 ? fail("3001", "user not ranked") : ok(entries(board, i, i).getJSONObject(0));
    }

    private StandInServer.Reply rangeRank(StandInServer.Request req) throws Exception {
        List<Map.Entry<String, Double>> board = board(req.param("gtid"), req.param("isreverse"));
        int i = indexOf(board, req.param("uid"));
        if (i < 0) {
            return fail("3001", "user not ranked");
        }
        int before = Integer.parseInt(req.param("prerank")), after = Integer.parseInt(req.param("nextrank"));
        return ok(new JSONObject().put("rank", i + 1).put("list", entries(board, i - before, i + after)));
    }

    private StandInServer.Reply submitScore(StandInServer.Request req) throws Exception {
        String gtid = req.param("gtid") + req.param("gid"), uid = req.param("uid");
        double score;
        try {
            score = Double.parseDouble(req.param("score"));
        } catch (NumberFormatException e) {
            return fail("3003", "bad score " + req.param("score"));
        }
        double best = scores.computeIfAbsent(gtid, k -> new ConcurrentHashMap<>()).merge(uid, score, Math::max);
        return ok(new JSONObject().put("gtid", gtid).put("uid", uid).put("best", best)
                .put("rank", indexOf(board(gtid, "false"), uid) + 1));
    }

    // ---- cloud and gift code hosts

    private StandInServer.Reply archiveCreate(StandInServer.Request req) throws Exception {
        String packet = req.param("data_packet");
        if (!packet.startsWith("{")) {
            return fail("4002", "bad data packet");
        }
        archives.put(req.param("user_id") + "/" + req.param("game_id"), packet);
        return ok(new JSONObject().put("user_id", req.param("user_id")).put("size", packet.length()));
    }

    private StandInServer.Reply archiveQuery(StandInServer.Request req) throws Exception {
        String packet = archives.get(req.param("user_id") + "/" + req.param("game_id"));
        return packet == null ? fail("4001", "no archive") : ok(new JSONObject().put("user_id", req.param("user_id"))
                .put("data_packet", packet));
    }

    private StandInServer.Reply giftExchange(StandInServer.Request req) throws Exception {
        String code = req.param("gift_code");
        if (!games.containsKey(req.param("game_id")) || !giftCodes.containsKey(code)) {
            return fail("5001", "invalid gift code");
        }
        if (!redeemed.add(code)) {
            return fail("5002", "gift code already used");
        }
        return ok(new JSONObject().put("gift_code", code).put("reward", giftCodes.get(code))
                .put("user_id", req.param("user_id")));
    }
}
