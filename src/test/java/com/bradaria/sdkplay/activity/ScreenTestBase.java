/*
 * Resets the SDK's static state before each test: callbacks, the auto-login flag, the loading
 * dialog, the tap throttle, saved logins and the token. It then inits the SDK as a game would and
 * creates a bare host activity only after a token has arrived. The helpers follow the intent an
 * activity started to the screen it opens, find views by resource name through CommonUtils, type
 * text, tap, and read strings. Robolectric only records started intents, so after a tap that opens
 * a screen, a test must call next() to get that screen running.
 */
package com.bradaria.sdkplay.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.SdkplayTestBase;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.open.callback.LoginCallback;
import com.bradaria.sdkplay.open.info.ThirdPart;
import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.ConfigUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.view.LoadingDialog;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Drives the SDK's screens as a user: the game starts them, the test types, taps and reads what shows. */
public abstract class ScreenTestBase extends SdkplayTestBase {
    /**
     * Plain host activity, built only once init has a token; SDK screens are started from it, so
     * next(game) picks up the first one.
     */
    protected Activity game;

    /** What a LoginCallback / BindCallback got: "succeed user", "failed code", "canceled code". */
    protected static final class Calls implements LoginCallback, com.bradaria.sdkplay.open.callback.BindCallback {
        /**
         * Written by the SDK's callback and polled by tests through waitFor; volatile so the poll
         * sees the write.
         */
        public volatile String result;
        public User user;

        public void succeed(String code, User u) {
            // Set before the volatile result, so a reader that has seen result also sees user.
            user = u;
            // Tests compare the whole string, for example "succeed " followed by the user name.
            result = "succeed " + u.getUserName();
        }

        public void failed(String code, String msg) {
            result = "failed " + code;
        }

        public void canceled(String code, String msg) {
            result = "canceled " + code;
        }
    }

    @Before
    public void newGame() throws Exception {
        // Clears the callbacks a former test left in static fields, so they cannot receive this
        // test's results.
        ICESDKRequest.mLoginCallback = null;
        ICESDKRequest.mBindCallback = null;
        IceConfig.isAutoLogin = false;
        IceConfig.wechatApiUrl = "https://api.weixin.qq.com";
        LoadingDialog.close();
        // each test's clock starts anew, so the SDK's last tap time of a former test lies ahead of it
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // -1000 lies before any time of the new clock, so the first tap of the test is not taken
        // as too soon after a former one.
        lastClick.setLong(null, -1000);
        // the SDK keeps its preferences in a static cache that outlives each test's application: forget saved logins
        PasswordUtils.saveLoginUser("", "");
        ThirdPart.saveThirdPartInfo(ThirdPart.Type.UNKNOWN, "", false);
        ConfigUtils.getConfig().setProperty("bradaria_users", "");
        TokenUtils.setToken("");
        // init as the game calls it, with a QQ app id so that QQ login is offered
        IceLoginPayHelper.init(RuntimeEnvironment.getApplication(), "2001", "play-secret", "wx-app", "wx-secret",
                "1100000000", "qq-key", true);
        // Init stores its token asynchronously; each test starts only once it is there.
        waitFor(() -> !TokenUtils.getToken().isEmpty());
        // setup() takes the activity through create, start and resume.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that from started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // Each call takes the next recorded intent off the queue, so a screen is handed out once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents with no component name no screen of the SDK and are passed over.
        while (intent != null && intent.getComponent() == null) { // e.g. the permission request
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        // The cast is unchecked, so a wrong T only fails where the caller uses the result.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The screen is built with the intent it was started with, so it sees that intent's
        // extras.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static int id(String name) {
        return CommonUtils.getResourceById(App.getAppContext(), name);
    }

    protected static <V extends View> V view(Activity a, String id) {
        return a.findViewById(id(id));
    }

    protected static String text(Activity a, String id) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) view(a, id)).getText().toString();
    }

    protected static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /** A tap a little after the last one (the SDK drops taps within half a second), then its work on the main thread. */
    protected static void tap(View v) {
        // Moving the virtual clock forward also runs anything posted with a delay that falls due
        // within those 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        // Runs what the click posted, so the caller sees its outcome on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity a, String id) {
        tap(view(a, id));
    }

    protected static String string(String name) {
        // Resolves the string's name to its resource id first, then reads the text in the app's
        // context.
        return App.getAppContext().getString(CommonUtils.getResourceByString(App.getAppContext(), name));
    }
}
