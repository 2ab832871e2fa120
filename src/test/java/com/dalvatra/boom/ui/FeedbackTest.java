/*
 * Walks the feedback screens opened by BoomUiManager.feedBack as a player would. A player picks a
 * type and time, writes the issue, adds screenshots from a fake gallery and submits, pages through
 * history and opens a reply, or quits. Device pictures come from the Gallery provider plus input
 * streams of known sizes, so the test server's upload records can be matched back to the pictures.
 * Dialog content is reached through each dialog's view binding or by id name. This class's tap and
 * tapItem idle the looper many times so list layout and replies settle. Skin settings are checked
 * on later dialogs, and an After step clears them.
 */
package com.dalvatra.boom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BlendModeColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatra.boom.BoomUiManager;
import com.dalvatra.boom.R;
import com.dalvatra.boom.adapter.FeedAddPicAdapter;
import com.dalvatra.boom.databinding.FeedDetailBinding;
import com.dalvatra.boom.databinding.FeedbackViewBinding;
import com.dalvatra.boom.dialog.BaseDialog;
import com.dalvatra.boom.enums.DefaultBoomSkin;
import com.dalvatra.boom.library.BoomSkinConfig;
import com.dalvatra.boom.library.BoomRuntimeConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;


/** U9: the player's feedback screens, driven from BoomUiManager.feedBack as a player taps through them. */
public class FeedbackTest extends BoomUiTestBase {

    @Test
    public void feedbackWithTypeTimeAndScreenshotsIsUploadedAndSubmitted() throws Exception {
        loginUi();
        // The pictures are put on the device before the form opens its picker.
        devicePictures();
        Result r = new Result();
        BoomUiManager.getInstance().feedBack(r);

        tap("FeedbackView", "feed_category_group");
        // In the type list, position p gives issue type p+1, going by this case and the type-6
        // case in the next test.
        tapItem(view("FeedTypeView", "feed_type_list"), 1); // "产品BUG", type 2
        tap("FeedbackView", "feed_time_group");
        ((RecyclerView) view("FeedTimePickerDialog", "date_picker")).smoothScrollToPosition(2);
        // Scrolling a picker is what selects its value; the idle rounds let the smooth scroll
        // settle before the next picker moves.
        idle();
        ((RecyclerView) view("FeedTimePickerDialog", "minute_picker")).smoothScrollToPosition(10);
        idle();
        tap("FeedTimePickerDialog", "confirm");
        FeedbackViewBinding form = binding("FeedbackView");
        assertTrue(texts(form.getRoot()).contains("产品BUG"));
        String time = texts(view("FeedbackView", "feed_time_group"));
        // The time text is the failure message. The chosen day must not carry the today label, and
        // the time must end at 10:00.
        assertTrue(time, time.endsWith(" 10:00") && !time.contains("今天"));
        // Written straight into the binding's fields. The issue is longer than the ten-character
        // minimum that the last test shows being enforced.
        form.contentInput.setText("The game freezes on the map screen");
        form.contactInput.setText("player@example.com");

        // the device holds 7 pictures; picking all 7 keeps the last 6 (at most 6)
        assertTrue(this.<RecyclerView>view("FeedbackView", "pics_list").getChildAt(0).findViewById(R.id.add_pic).performClick());
        // While nothing is picked, the add slot is the list's first child, and its click opens the
        // image picker.
        RecyclerView grid = view("ImagePickerView", "recycler_view");
        // Waits for the grid to list all 7 pictures the Gallery provider returns.
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 7; i++) {
            tapItem(grid, i);
        }
        // The confirm button's text shows the count, which the cap holds at 6.
        assertTrue(texts(view("ImagePickerView", "pick_confirm")).contains("6"));
        tap("ImagePickerView", "pick_confirm");
        RecyclerView pics = view("FeedbackView", "pics_list");
        assertEquals(6, pics.getAdapter().getItemCount()); // no "add" slot left
        // Deleting position 0 drops one picked picture. The add slot then comes back as the last
        // entry, the one with an empty file path.
        assertTrue(pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_pic).performClick());
        idle();
        assertEquals(6, pics.getAdapter().getItemCount()); // 5 pictures and the "add" slot again
        assertEquals("", ((FeedAddPicAdapter) pics.getAdapter()).getData().get(5).getFilePath());

        // Submitting should leave the test server with an upload for each remaining screenshot and
        // for the log file, then the feedback record itself.
        tap("FeedbackView", "feed_commit");
        waitFor(() -> r.done);
        assertEquals(r.message, 0, r.code);
        JSONObject result = r.obj().getJSONObject("result");
        // The listener's result echoes type 2 and the issue text; the record the server received
        // is compared against it.
        assertEquals(2, result.getInt("issueType"));
        assertEquals("The game freezes on the map screen", result.getString("issue"));
        JSONObject sent = boom.feedback.get(boom.feedback.size() - 1);
        assertEquals("player@example.com", sent.getString("contact"));
        // The time picked on the form reaches the server unchanged.
        assertEquals(result.getLong("issueTime"), sent.getLong("issueTime"));
        // Seven picked, six kept and one deleted leaves 5 screenshots sent.
        assertEquals(5, sent.getJSONArray("screenshots").length());
        for (int i = 0; i < 5; i++) {
            // each screenshot really travelled: the upload host got the picture's bytes (picture n has 100·n bytes)
            Integer size = boom.uploads.get(sent.getJSONArray("screenshots").getString(i));
            // Picture n has 100·n bytes, so every upload must match one of pictures 3 to 7. A null
            // size means no upload stands behind that name.
            assertTrue(sent.toString(), size != null && size >= 300 && size <= 700);
        }
        // and so did the SDK's log file (uploads on by default)
        assertTrue(sent.toString(), boom.uploads.get(sent.getString("logFile").split(",")[0]) > 0);
        closed("FeedbackView");
    }

    @Test
    public void aScreenshotThatFailsToUploadIsLeftOutAndTheFeedbackStillGoes() throws Exception {
        loginUi();
        devicePictures();
        Result r = new Result();
        BoomUiManager.getInstance().feedBack(r);
        tap("FeedbackView", "feed_category_group");
        // Position 5 is expected to give issue type 6.
        tapItem(view("FeedTypeView", "feed_type_list"), 5);
        FeedbackViewBinding form = binding("FeedbackView");
        form.contentInput.setText("Something else went wrong");
        form.contactInput.setText("player@example.com");
        assertTrue(this.<RecyclerView>view("FeedbackView", "pics_list").getChildAt(0).findViewById(R.id.add_pic).performClick());
        RecyclerView grid = view("ImagePickerView", "recycler_view");
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
        // Only one picture is picked, so its upload is the only screenshot there is to lose.
        tapItem(grid, 0);
        tap("ImagePickerView", "pick_confirm");
        // Marking "upload" unavailable on the test server makes the screenshot upload fail for
        // this submit. finally restores it even if the wait times out.
        boom.unavailable.add("upload");
        try {
            tap("FeedbackView", "feed_commit");
            waitFor(() -> r.done);
        } finally {
            boom.unavailable.remove("upload");
        }
        // The feedback still succeeds and is sent with an empty screenshot list.
        assertEquals(r.message, 0, r.code);
        JSONObject sent = boom.feedback.get(boom.feedback.size() - 1);
        assertEquals(6, sent.getInt("issueType"));
        assertEquals(0, sent.getJSONArray("screenshots").length());
    }

    @Test
    public void historyPagesByFeedbackIdAndDetailShowsTheReply() throws Exception {
        loginUi();
        // History entries must carry this player's openId, read from the SDK's runtime config
        // after login.
        String openId = BoomRuntimeConfig.Companion.require$sdk().getOpenId();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 23; i++) { // what the player sent earlier, oldest first
            // Ids run from 5001 to 5023 and types cycle through 1 to 6 (entry 23 gets 1 + 23 % 6 =
            // 6). None of them is answered yet.
            boom.feedback.add(new JSONObject().put("feedbackId", 5000 + i).put("openId", openId).put("createdOn", now)
                    .put("issue", "Earlier issue " + i).put("issueTime", now).put("issueType", 1 + i % 6)
                    .put("replyStatus", 0).put("replyRes", JSONObject.NULL));
        }
        // Only the newest entry, 5023, gets a reply, which the detail screen must show.
        boom.reply(5023, "Support", "Fixed in the next update");
        BoomUiManager.getInstance().feedBack(new Result());
        tap("FeedbackView", "item_option");
        RecyclerView list = view("FeedHistoryDialog", "history");
        // The first page holds 20 of the 23 entries. Load more brings the last 3, after which its
        // button hides because nothing is left.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        tap("FeedHistoryDialog", "history_load_more_group");
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals(View.GONE, view("FeedHistoryDialog", "history_load_more_group").getVisibility());

        tapItem(list, 0); // the newest, answered
        FeedDetailBinding detail = binding("FeedDetailView");
        // The reply text arrives after the detail opens, so the test waits for it instead of
        // reading it once.
        waitFor(() -> "Fixed in the next update".contentEquals(detail.replyCard.replyText.getText()));
        assertEquals(View.VISIBLE, detail.replyCard.getRoot().getVisibility());
        assertTrue(texts(detail.getRoot()).contains("Earlier issue 23"));
    }

    @Test
    public void feedbackNeedsInitAnIssueOfTenCharactersAndQuittingIsConfirmed() throws Exception {
        Result r = new Result();
        // Before init the call opens no form and only shows a not-initialised toast.
        BoomUiManager.getInstance().feedBack(r);
        idle();
        assertNull(shown("FeedbackView"));
        assertTrue(toast().contains("未初始化"));

        loginUi();
        // Counts what the server already holds, so the later checks prove nothing more was sent.
        int sent = boom.feedback.size();
        BoomUiManager.getInstance().feedBack(r);
        tap("FeedbackView", "feed_category_group");
        tapItem(view("FeedTypeView", "feed_type_list"), 0);
        FeedbackViewBinding form = binding("FeedbackView");
        // Nine characters: the commit is refused with a toast about the ten-character minimum, and
        // nothing reaches the server.
        form.contentInput.setText("too short");
        form.contactInput.setText("player@example.com");
        tap("FeedbackView", "feed_commit");
        assertTrue(toast().contains("不低于10个字"));
        assertEquals(sent, boom.feedback.size());

        // Backing out asks for confirmation. Confirming closes the form and ends the call with
        // -6100 on the listener.
        tap("FeedbackView", "item_back");
        tap("CommonPromptDialog", "btn_confirm");
        waitFor(() -> r.done);
        assertEquals(-6100, r.code); // ABORT_FEED_BACK
        closed("FeedbackView");
        assertEquals(sent, boom.feedback.size());
    }

    /** U10: what the game sets in getBoomSkinConfig is kept and shows on the next dialog (read off its views). */
    @Test
    public void skinSettingsShowOnTheNextDialog() throws Exception {
        // Init alone is enough for the feedback form to open, unlike the uninitialised case above.
        initUi();
        BoomSkinConfig skin = BoomUiManager.getInstance().getBoomSkinConfig();
        // The colour setters take a resource id, a hex string or an int, and each returns the
        // config so calls chain.
        skin.setDialogMainColor(R.color.feed_type_purchase_font) // by resource id
                .setDialogCancelTextColor("#FF112233") // "#hex"
                .setDialogConfirmTextColorValue(0xFF445566) // value
                .setDialogCornerRadius(20f)
                .setDialogTitleFont(R.font.fzzchjw_1)
                .setDialogButtonFont(R.font.fzzchjw_1);
        BoomUiManager.getInstance().feedBack(new Result());
        TextView submit = view("FeedbackView", "feed_commit");
        // The main colour fills the submit button's shape and the confirm colour is its text. The
        // title font reaches both the button and the form's title.
        assertEquals(app.getColor(R.color.feed_type_purchase_font), fill(submit));
        assertEquals(20f, shape(submit).getCornerRadius(), 0f);
        assertEquals(0xFF445566, submit.getCurrentTextColor());
        Typeface font = ResourcesCompat.getFont(app, R.font.fzzchjw_1);
        assertEquals(font, submit.getTypeface());
        assertEquals(font, ((TextView) view("FeedbackView", "item_title")).getTypeface());
        tap("FeedbackView", "item_back");
        // The cancel colour shows on the quit prompt's cancel button.
        assertEquals(0xFF112233, ((TextView) view("CommonPromptDialog", "btn_cancel")).getCurrentTextColor());
        tap("CommonPromptDialog", "btn_confirm");

        // The skin JSON overrides the button fill and the confirm text colour, and leaves the
        // cancel colour set earlier.
        skin.setSkinJson("{\"JMBRNButtonBackgroundColor\":\"#FF0000FF\",\"JMBRNButtonConfirmTitleColor\":\"#FF00FF00\"}");
        BoomUiManager.getInstance().feedBack(new Result());
        submit = view("FeedbackView", "feed_commit");
        assertEquals(0xFF0000FF, fill(submit));
        assertEquals(0xFF00FF00, submit.getCurrentTextColor());
        tap("FeedbackView", "item_back");
        assertEquals(0xFF112233, ((TextView) view("CommonPromptDialog", "btn_cancel")).getCurrentTextColor()); // kept
        tap("CommonPromptDialog", "btn_confirm");

        // A default skin replaces everything set before it, the cancel colour included. The test
        // expects 0xFF111111 for cancel and 0xFF1BA8E8 for the fill.
        skin.setDefaultBoomSkin(DefaultBoomSkin.BLUE);
        BoomUiManager.getInstance().feedBack(new Result());
        assertEquals(0xFF1BA8E8, fill(view("FeedbackView", "feed_commit")));
        tap("FeedbackView", "item_back");
        assertEquals(0xFF111111, ((TextView) view("CommonPromptDialog", "btn_cancel")).getCurrentTextColor());
        tap("CommonPromptDialog", "btn_confirm");

        // The guest icon colour is read as a colour filter on its start drawable, and the checkbox
        // colour as the checked state's shape.
        skin.setDialogGuestIconColor("#FF123456").setDialogCheckBoxMainColorValue(0xFF654321);
        BoomUiManager.getInstance().login(true, new Result());
        TextView guest = view("PhoneLoginDialog", "tv_guest_icon");
        assertEquals(0xFF123456, ((BlendModeColorFilter) guest.getCompoundDrawablesRelative()[0].getColorFilter()).getColor());
        StateListDrawable box = (StateListDrawable) ((CompoundButton) view("PhoneLoginDialog", "cb_agreement")).getButtonDrawable();
        assertEquals(0xFF654321, ((GradientDrawable) box.getStateDrawable(1)).getColor().getDefaultColor()); // checked
    }

    /**
     * Reads the skin singleton's preferences field by reflection and commits a clear
     * synchronously, so the next test starts from the default skin.
     */
    @After
    public void forgetSkin() throws Exception { // the skin outlives the process (kept in preferences), not the test
        ((SharedPreferences) field(BoomSkinConfig.class, "universalSP").get(BoomSkinConfig.Companion.getInstance()))
                .edit().clear().commit();
    }

    /** The enabled look of a skinned button: its background shape. */
    static GradientDrawable shape(View v) {
        // Assumes the background is a StateListDrawable whose last state is a GradientDrawable.
        // Any other background fails with a ClassCastException.
        StateListDrawable states = (StateListDrawable) v.getBackground();
        return (GradientDrawable) states.getStateDrawable(states.getStateCount() - 1);
    }

    static int fill(View v) {
        // The default colour of that shape's colour list, which is what the tests compare with the
        // colours they set.
        return shape(v).getColor().getDefaultColor();
    }

    // ---- a player's taps

    /** The device's 7 pictures (the player allowed the storage permission earlier). */
    void devicePictures() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Gallery under "media", the MediaStore authority, so image queries reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        for (int i = 1; i <= 7; i++) {
            // Each picture gets its own array of 100·i bytes. It is served under the image content
            // URI with id i, matching Gallery's row ids.
            byte[] picture = new byte[100 * i];
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + i), () -> new ByteArrayInputStream(picture));
        }
    }

    static void idle() throws InterruptedException {
        // Twenty looper passes with short sleeps between them. Work that posts further work, and
        // answers from other threads, then run before the test goes on.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @SuppressWarnings("unchecked")
    <T> T binding(String tag) throws InterruptedException {
        // The binding type comes from the caller's variable; a mismatch fails with a
        // ClassCastException at that assignment.
        return (T) ((BaseDialog<?, ?>) dialog(tag)).getBinding();
    }

    @Override
    protected void tap(String tag, String idName) throws InterruptedException {
        // Every tap on these screens gets the extra idle rounds on top of the base tap's single
        // pass.
        super.tap(tag, idName);
        idle();
    }

    static void tapItem(RecyclerView rv, int position) throws InterruptedException {
        // Scrolling first makes the row's view holder exist. If the position is still not laid out
        // after idling, the lookup gives null and the click fails.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The device's picture gallery (MediaStore): 7 PNG pictures, picture n with 100·n bytes. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, so the query must ask for exactly the eight
            // values each row supplies, or addRow throws.
            MatrixCursor c = new MatrixCursor(projection);
            // Only a path ending in /media gets rows; any other URI gets an empty cursor with the
            // same columns.
            for (int i = 1; uri.getPath().endsWith("/media") && i <= 7; i++) {
                // Row i holds id i, a name, 100·i as size, a file path, 10 and 10, then 1000 − i
                // (999 for picture 1 down to 993 for picture 7), and the PNG type.
                c.addRow(new Object[] {i, "shot" + i, 100 * i, "/sdcard/Pictures/shot" + i + ".png", 10, 10, 1000 - i, "image/png"});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: an insert gives no URI, and delete or update touch 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
