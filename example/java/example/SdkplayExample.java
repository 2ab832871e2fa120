/*
 * Example: what a game does with the com.bradaria.sdkplay SDK's headless calls, printing each result. It runs under
 * Robolectric against the stand-in game server (stubs/java/standin) on this machine: mvn -B -q test -Pexample
 */
package example;

import android.app.Activity;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.open.callback.AuthCallback;
import com.bradaria.sdkplay.open.callback.Callback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import standin.NetworkingRoutes;
import standin.SdkplayRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkplayExample {

    @Test
    public void game() throws Exception {
        StandInServer server = new StandInServer().start();
        // The object NetworkingRoutes.game returns is handed to SdkplayRoutes, tying both route
        // sets to client 2001 with the secret that init uses below.
        SdkplayRoutes routes = new SdkplayRoutes(server, new NetworkingRoutes(server).game("2001", "play-secret"));
        // Puts the account straight into the server's map, so login below needs no registration
        // step.
        server.accounts.put("player01", "secret99"); // an account registered earlier,
        routes.realname("player01", "110101199001011234"); // whose real name is verified

        // ApiUrls.getBaseUrl reads this on every request, so all four hosts (login, pay, real-name
        // and time) resolve to the local server.
        IceConfig.baseUrl = server.url(); // unset, the SDK's own hosts are used
        // Application, client id and secret, WeChat app id and secret, QQ app id and key ("" = no QQ), login required
        IceLoginPayHelper.init(RuntimeEnvironment.getApplication(), "2001", "play-secret", "wx-app-id", "wx-secret",
                "", "", true);
        // The steps run strictly in order, each waiting for its callback or about five seconds, so
        // each sees what earlier ones left on the server.
        run("tourist login", IceLoginPayHelper::uniqueTouristLogin);
        run("login", cb -> IceLoginPayHelper.login("player01", "secret99", cb));
        run("profile", cb -> IceLoginPayHelper.modifyUserInfo("player01", "Ace", null, null, null, cb));
        run("server time", IceLoginPayHelper::getServerTime);
        run("holiday check", IceLoginPayHelper::holidayCheck);
        run("orders", cb -> IceLoginPayHelper.queryOrders("player01", cb));
        // An order id the server was never given, so this prints the answer for an unknown order.
        run("order paid?", cb -> IceLoginPayHelper.queryPaid("no-such-order", cb));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Adapts AuthCallback to Callback: onSucc prints and succeeds with an empty JSONObject,
        // onFail and onCancel fail, and onAuth does nothing, so it alone does not end the wait.
        run("real name", cb -> IceLoginPayHelper.realnameAuth(activity, new AuthCallback() {
            public void onSucc(boolean forced, int age) {
                System.out.println("forced " + forced + ", age " + age); // the game limits play time when forced
                cb.succeed(new JSONObject());
            }

            public void onFail(String code, String msg) {
                cb.failed(code, msg);
            }

            public void onAuth(String realName, String idCard) {
            }

            public void onCancel(String code, String msg) {
                cb.failed(code, msg);
            }
        }));
        server.stop();
    }

    private static void run(String what, Consumer<Callback> request) throws InterruptedException {
        // A one-element array, so the anonymous Callback can flag completion while capturing only
        // effectively final locals.
        boolean[] done = {false};
        request.accept(new Callback() {
            @Override
            public void succeed(JSONObject json) {
                System.out.println(what + ": " + json);
                done[0] = true;
            }

            @Override
            public void failed(String code, String msg) {
                System.out.println(what + " failed: " + code + " " + msg);
                done[0] = true;
            }
        });
        // At most 500 rounds of 10 ms; on timeout nothing is printed and the next step starts.
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper(); // the SDK's callbacks run on the main looper
            Thread.sleep(10);
        }
    }
}
