/*
 * Tests realnameAuth. The SDK starts RealnameAuthActivity from the game activity only after a
 * server round trip, so awaitScreen polls for the started Intent before building the screen. Every
 * AuthCallback method appends a string to events, so tests compare the full sequence. In it,
 * onAuth with the submitted name and ID comes before the final success or cancel.
 */
package com.bradaria.sdkplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bradaria.sdkplay.open.IceLoginPayHelper;
import com.bradaria.sdkplay.open.callback.AuthCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** realnameAuth for a user not yet verified: the real-name screen checks, submits and reports. */
@RunWith(RobolectricTestRunner.class)
public class RealnameAuthActivityTest extends ScreenTestBase {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AuthCallback auth = new AuthCallback() {
        public void onSucc(boolean forced, int age) {
            events.add("succ " + forced + " " + age);
        }

        public void onFail(String code, String msg) {
            events.add("fail " + code);
        }

        public void onAuth(String realName, String idCard) {
            events.add("auth " + realName + " " + idCard);
        }

        public void onCancel(String code, String msg) {
            events.add("cancel " + code);
        }
    };

    private RealnameAuthActivity awaitScreen() throws Exception {
        // The screen is started asynchronously, so calling next at once would find nothing.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        return next(game);
    }

    @Test
    public void checksNameAndIdThenSubmitsAndReportsAgeAndForced() throws Exception {
        login("reader01");
        IceLoginPayHelper.realnameAuth(game, auth);
        RealnameAuthActivity screen = awaitScreen();
        // A one-character name and then a 17-digit ID are each refused locally with a toast,
        // before anything is submitted.
        type(screen, "bradaria_realname", "张");
        type(screen, "bradaria_idnumber", "110101199001011234");
        tap(screen, "btn_addiction_ensure");
        assertEquals("姓名至少为两位", ShadowToast.getTextOfLatestToast());
        type(screen, "bradaria_realname", "张三");
        type(screen, "bradaria_idnumber", "11010119900101123");
        tap(screen, "btn_addiction_ensure");
        assertEquals("身份证号必须为18位", ShadowToast.getTextOfLatestToast());

        type(screen, "bradaria_idnumber", "110101199001011234");
        tap(screen, "btn_addiction_ensure");
        waitFor(() -> events.size() == 2);
        // The birth date in the ID is 19900101, so the expected age is years since 1 January 1990
        // and changes with today's date.
        int age = Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears();
        // forced is false, and onAuth fires first with the values that were submitted.
        assertEquals("[auth 张三 110101199001011234, succ false " + age + "]", events.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forAGivenUserAUsedIdIsRefusedAndCloseCancels() throws Exception {
        init();
        // The ID is registered for another user first, so submitting it for player77 is refused.
        routes.realname("someone-else", "110101200001011234");
        IceLoginPayHelper.realnameAuth(game, "player77", auth);
        RealnameAuthActivity screen = awaitScreen();
        type(screen, "bradaria_realname", "李四");
        type(screen, "bradaria_idnumber", "110101200001011234");
        tap(screen, "btn_addiction_ensure");
        // The refusal arrives only as a toast after the server replies, so the test polls for it;
        // the screen stays open until close, which reports canceled.
        waitFor(() -> "身份证号码已被使用！".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen, "close");
        assertEquals("[auth 李四 110101200001011234, cancel canceled]", events.toString());
        assertTrue(screen.isFinishing());
    }
}
