/*
 * Example: what a game does with the com.dalvatra.boom SDK's headless calls (BoomManager), printing each result. It
 * runs under Robolectric against the stand-in game server (stubs/java/standin) on this machine: mvn -B -q test -Pexample
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;

import com.dalvatra.boom.BoomManager;
import com.dalvatra.boom.callback.CommonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.function.Consumer;

import standin.BoomRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BoomExample {

    @Test
    public void game() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stand-in accepts only this package with this signing certificate (Robolectric's app has none: give it one)
        byte[] cert = {0x0a, 0x0b, 0x0c};
        // Robolectric returns this same mutable PackageInfo on later lookups of the package, so
        // later reads, such as the SDK's, see the one certificate set here.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(cert)};
        StandInServer server = new StandInServer().start();
        // The certificate is registered as MD5 hex: BigInteger(1, digest) reads the bytes as a
        // positive number and %032x pads to 32 lowercase digits, so a digest beginning with 0x0f
        // prints as "0f…", not "f…".
        BoomRoutes boom = new BoomRoutes(server, app.getPackageName(),
                String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert))));
        // Registers the goods id gem60 that checkGoodsId and purchase ask for below.
        boom.addGoods("gem60", "60 gems", 1, 600);
        // the SDK reads its server from assets/boom-config.properties on the class path: point it at the stand-in
        File dir = new File(BoomExample.class.getResource("/robolectric.properties").toURI()).getParentFile();
        new File(dir, "assets").mkdirs();
        // Written anew each run, so it names this run's server.url() rather than a port from an
        // earlier run.
        Files.write(new File(dir, "assets/boom-config.properties").toPath(), ("boom.domain=" + server.url() + "/\n").getBytes());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get(); // init waits for the game's activity
        BoomManager sdk = BoomManager.getInstance();
        // Each step waits for its listener, or about five seconds, before the next starts, so the
        // steps run strictly in this order and see what earlier ones left on the server.
        run("init", l -> sdk.init(app, "app1001", "key1001", false, l));
        run("guest login", sdk::guestLogin);
        run("user info", sdk::getUserInfo);
        run("login with the cached token", sdk::login);
        run("SMS code", l -> sdk.getVerificationCode("13800138000", l));
        // boom.smsCode is evaluated only when this lambda runs, after the SMS code step has
        // finished or timed out.
        run("bind the phone", l -> sdk.guestPhoneBound("13800138000", boom.smsCode("13800138000"), l));
        run("real-name status", l -> {
            // identityStatus throws a checked exception, which a Consumer cannot; it is rethrown
            // unchecked, ending the example with that cause.
            try {
                sdk.identityStatus(l);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        run("play time left", sdk::antiAddictionRemainTime);
        run("goods", l -> sdk.checkGoodsId("gem60", l));
        run("real-name verify", l -> sdk.identityVerify("110105199003071239", "Li Lei", l));
        run("buy 2 x 60 gems, scan pay", l -> sdk.purchase("gem60", 2, "120 gems", "cp-1", "", 6, l)); // order + QR code
        run("order paid?", l -> sdk.rechargeOrderQuery("cp-1", l)); // result false: nobody has paid it
        run("one-key phone info", sdk::getPhoneInfo); // fails: this phone has no one-key login service
        System.out.println("channel: " + sdk.getChannel());
        // logout takes no listener and is not waited for; the next step shows how login answers
        // afterwards.
        sdk.logout();
        run("login after logout", sdk::login);
        activity.finish();
        server.stop();
    }

    /** Runs a call and prints what its listener got: the result JSON, the code and the message. */
    private static void run(String what, Consumer<CommonListener<String>> request) throws InterruptedException {
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must flag completion.
        boolean[] done = {false};
        request.accept((json, code, message) -> {
            System.out.println(what + ": " + code + " " + message + " " + json);
            done[0] = true;
        });
        // At most 500 rounds of 10 ms, about five seconds; on timeout run returns silently and the
        // step prints nothing.
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper(); // the SDK's callbacks run on the main looper
            Thread.sleep(10);
        }
    }
}
