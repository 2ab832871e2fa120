/*
 * Example: what a game does with the com.bradaria.weak.networking SDK, printing each result. It runs under
 * Robolectric against the stand-in game server (stubs/java/standin) on this machine: mvn -B -q test -Pexample
 */
package example;

import com.bradaria.weak.networking.App;
import com.bradaria.weak.networking.api.AccountCallback;
import com.bradaria.weak.networking.api.DataRequestCallback;
import com.bradaria.weak.networking.api.GameRequests;
import com.bradaria.weak.networking.api.GiftCodeCallback;
import com.bradaria.weak.networking.api.LoginApi;
import com.bradaria.weak.networking.api.SessionApi;
import com.bradaria.weak.networking.auth.TokenManager;
import com.bradaria.weak.networking.constants.GameConfig;
import com.bradaria.weak.networking.open.Callback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import standin.NetworkingRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkingExample {

    @Test
    public void game() throws Exception {
        StandInServer server = new StandInServer().start();
        // Registers game 1001 and its secret on the local server; the same two values go into
        // GameConfig below.
        new NetworkingRoutes(server).game("1001", "s3cret");

        // The Application and the GameConfig fields are static settings made before the first SDK
        // call, so every request below sees them.
        App.setApplication(RuntimeEnvironment.getApplication());
        GameConfig.gameId = "1001";
        GameConfig.clientSecret = "s3cret";
        GameConfig.baseUrl = server.url(); // unset, the SDK's own hosts are used

        // checkToken returns before a token arrives; the loop idles the main looper until
        // getAccessToken is non-empty or 500 rounds pass, and the token is printed either way.
        TokenManager.checkToken();
        for (int i = 0; i < 500 && TokenManager.getAccessToken().isEmpty(); i++) {
            idle();
        }
        System.out.println("client token: " + TokenManager.getAccessToken());
        run("device login", cb -> AccountCallback.loginByDevice(null, cb));
        run("server time", AccountCallback::fetchConfig);
        run("bulletin", cb -> LoginApi.fetchLoginConfig(false, cb));
        run("malls", SessionApi::fetchGameToken);
        run("goods of m1", cb -> SessionApi.fetchUserToken("m1", cb));
        run("submit score", cb -> GameRequests.submitScore("player1", "stage1", 1200f, cb));
        run("rank list", cb -> GameRequests.fetchRankingForUser("stage1", 0, 9, "false", cb));
        run("save archive", cb -> DataRequestCallback.submitCompressedData("player1", "{\"level\":3}", cb));
        run("load archive", cb -> DataRequestCallback.fetchUserInfo("player1", cb));
        run("gift code", cb -> GiftCodeCallback.redeemGiftCode("player1", "WELCOME", cb));
        // Repeats the previous call exactly, so its printed answer can be set beside the first one
        // for the same player and code.
        run("gift code again", cb -> GiftCodeCallback.redeemGiftCode("player1", "WELCOME", cb));
        server.stop();
    }

    private static void run(String what, Consumer<Callback> request) throws InterruptedException {
        // A one-element array: the anonymous Callback may only capture effectively final locals
        // but must flag completion.
        boolean[] done = {false};
        // succeed and failed each end the wait; whichever the SDK calls first is printed, and a
        // later call would still print.
        request.accept(new Callback() {
            @Override
            public void succeed(JSONObject object) {
                System.out.println(what + ": " + object);
                done[0] = true;
            }

            @Override
            public void failed(String code, String message) {
                System.out.println(what + " failed: " + code + " " + message);
                done[0] = true;
            }
        });
        // Gives up after 500 idle rounds, about five seconds, without printing anything for the
        // step.
        for (int i = 0; i < 500 && !done[0]; i++) {
            idle();
        }
    }

    // the SDK's callbacks run on the main looper
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // The sleep lets work off the main thread, such as network replies, post results before
        // the next idle.
        Thread.sleep(10);
    }
}
