/*
 * Each test logs in, starts MainActivitys under Robolectric with native graphics, opens one bottom
 * tab, then acts on its views and checks toasts, dialogs, view visibility and what the harness
 * server recorded. openTab must run first in every test, because it sets the shared main field
 * that the click and type helpers read from. Clicks idle the main looper so work they post has run
 * before the test asserts. Uploads are read at index 0, so each test expects its own commit to be
 * the first one the server saw.
 */
package com.example.administrator.sunlidetector;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.sunlidetector.activity.LoginActivity;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Price comparison, site checklist, duty roster and log-out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherTabsTest extends Harness {
    /**
     * Set only by openTab; every helper and assertion reads views from it.
     */
    private MainActivitys main;

    private void openTab(int tab) throws Exception {
        // The harness login runs before the activity is built, so whatever it prepares is already
        // in place when setup() takes the activity through create, start and resume.
        login();
        main = Robolectric.buildActivity(MainActivitys.class).setup().get();
        click(main.findViewById(tab));
    }

    private static void click(View view) {
        view.performClick();
        // Robolectric's main looper does not run posted work by itself here; idling runs what the
        // click queued, such as a tab switch, before the caller looks at views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText replaces the whole field at once without key events, so the tab only sees the final
     * text.
     */
    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void comparisonSendsEachImageBesideItsOwnPriceAndClears() throws Exception {
        openTab(R.id.tab_contrast);
        type(R.id.con_pro_name, "洗衣液");
        type(R.id.con_pro_section_name, "日化");
        type(R.id.con_pro_desc, "2L装");
        // Slot i pairs images[i] with prices[i]: the loop picks image 100+i and types price "1"+i,
        // so slot 1 gets 100 and "10" and slot 3 gets 102 and "12".
        int[] images = {R.id.contrast_item_image_1, R.id.contrast_item_image_2, R.id.contrast_item_image_3};
        int[] prices = {R.id.contrast_item_edit_1, R.id.contrast_item_edit_2, R.id.contrast_item_edit_3};
        for (int i = 0; i < 3; i++) {
            click(main.findViewById(images[i]));
            pick(main, 100 + i);
            type(prices[i], "1" + i);
        }
        click(main.findViewById(R.id.con_commit));
        // The commit runs asynchronously; a toast is what marks that it has finished, and only
        // then is the first upload read.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Map<String, Object> sent = server.uploads.get(0);
        // 神利 is slot 1, 天猫 slot 2 (sent as suning), 京东 slot 3 (sent as jd).
        assertEquals(100, sent.get("sunli"));
        assertEquals("10", sent.get("sunli_price"));
        assertEquals(101, sent.get("suning"));
        assertEquals("11", sent.get("suning_price"));
        assertEquals(102, sent.get("jd"));
        assertEquals("12", sent.get("jd_price"));
        // An empty product name shows that the form was reset after a successful send.
        assertEquals("", ((EditText) main.findViewById(R.id.con_pro_name)).getText().toString());

        // The sent images were cleared, so the next comparison needs its own.
        type(R.id.con_pro_name, "洗洁精");
        type(R.id.con_pro_section_name, "日化");
        type(R.id.con_pro_desc, "1L装");
        click(main.findViewById(R.id.con_commit));
        // All three text fields are filled again, so the check that fails is the first image
        // check.
        assertEquals("请选择神利对比商品图片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstEmptyFieldIsReportedAndNothingSent() throws Exception {
        openTab(R.id.tab_contrast);
        type(R.id.con_pro_name, "洗衣液");
        type(R.id.con_pro_desc, "2L装");
        click(main.findViewById(R.id.con_commit));
        // Name and description are filled but department is left empty, so the toast names the
        // department field.
        assertEquals("请输入部门！", ShadowToast.getTextOfLatestToast());
        // No dialog appeared, which the test reads as no upload having been started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checklistSendsOnlyWhenEveryRowIsComplete() throws Exception {
        openTab(R.id.tab_field);
        ListView list = main.findViewById(R.id.field_control_list);
        View[] rows = new View[5];
        for (int i = 0; i < 5; i++) {
            // A null convertView makes a fresh row for each position; positions 0 to 4 are the
            // five checklist items.
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        // Position 5 is the commit row rather than a sixth item.
        View commit = list.getAdapter().getView(5, null, list);
        for (int i = 0; i < 4; i++) {
            ((RadioButton) rows[i].findViewById(R.id.field_item_true)).setChecked(true);
        }
        // Row 5 scrolled into row 1's recycled view shows its own, unanswered state.
        assertFalse(((RadioButton) list.getAdapter().getView(4, rows[0], list).findViewById(R.id.field_item_true)).isChecked());
        // Row 5 has no answer yet, so the completeness check fails before any image check runs.
        commit.performClick();
        assertEquals("请做出完整的选择！", ShadowToast.getTextOfLatestToast());

        ((RadioButton) rows[4].findViewById(R.id.field_item_fales)).setChecked(true);
        // Answering row 5 with the second button reveals its extra layout for a photo and a
        // remark.
        assertEquals(View.VISIBLE, rows[4].findViewById(R.id.field_item_lingear).getVisibility());
        commit.performClick();
        // The message names the row by its 1-based number, so index 4 appears as 第5条.
        assertEquals("请上传异常图片！第5条图片和异常描述信息", ShadowToast.getTextOfLatestToast());
        // The missing photo stops the commit before any dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) rows[4].findViewById(R.id.field_item_person)).setText("海报");
        rows[4].findViewById(R.id.field_item_image).performClick();
        // The number handed to pick is expected to come back unchanged as broad_img.
        pick(main, 55);
        // The remark as it stands at commit is sent, though it was edited after the photo was picked.
        ((EditText) rows[4].findViewById(R.id.field_item_person)).setText("海报破损");
        commit.performClick();
        waitFor(() -> !server.uploads.isEmpty());
        Map<String, Object> sent = server.uploads.get(0);
        // The four rows answered with the first button are each sent as "1"; row 5, answered with
        // the second button, is sent under broad as "0".
        for (String item : new String[]{"pro", "work", "sanit", "goods"}) {
            assertEquals("1", sent.get(item + "_status"));
        }
        assertEquals("0", sent.get("broad_status"));
        assertEquals(55, sent.get("broad_img"));
        assertEquals("海报破损", sent.get("msg4"));
    }

    @Test
    public void rosterMarksAndListsDutyDaysAndFollowsTheMonth() throws Exception {
        openTab(R.id.tab_work);
        ListView list = main.findViewById(R.id.my_ListView);
        // The list gets its adapter only once the duty days have arrived, so the test waits for
        // that instead of a fixed delay.
        waitFor(() -> list.getAdapter() != null);
        LocalDate today = LocalDate.now();
        // The harness server is expected to supply three duty days in the current month, the first
        // of them on the 5th.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(today.getMonthValue() + "月5日\n　　有您的值班", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        CalendarView calendar = main.findViewById(R.id.calendarView);
        // The calendar draws itself only in onDraw, so it is rendered into a bitmap to check its
        // colours.
        Bitmap bitmap = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // More than 100 pixels in exactly this colour means the duty days were drawn as coloured
        // marks, not just listed.
        assertTrue(java.util.Arrays.stream(pixels).filter(p -> p == 0xFF40db25).count() > 100);

        TextView title = main.findViewById(R.id.text_month);
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", title.getText().toString());
        // Down at 90% of the width and up at 10% moves 0.8 of the width to the left, which is more
        // than the one-fifth needed, so the calendar moves forward one month.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, calendar.getWidth() * 0.9f, 50, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, calendar.getWidth() * 0.1f, 50, 0));
        LocalDate next = today.plusMonths(1);
        // plusMonths rolls over the year, so a December start expects January of the next year in
        // the title.
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", title.getText().toString());
    }

    @Test
    public void noDutyDaysShowsEmptyPageAndUnreadableReplyOffersRetry() throws Exception {
        // Emptying the harness duty list leads to the tab expecting the page with no entries, with
        // no adapter set on the list.
        server.duty.clear();
        openTab(R.id.tab_work);
        // Lin_load hides once loading ends; Lin_layout is then shown and Lin_load1 stays hidden.
        waitFor(() -> main.findViewById(R.id.Lin_load).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Lin_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Lin_load1).getVisibility());
        assertNull(((ListView) main.findViewById(R.id.my_ListView)).getAdapter());

        // After the harness is switched to an error page, leaving the tab and coming back makes it
        // load again and get the unreadable reply.
        gatewayErrorPage();
        click(main.findViewById(R.id.tab_monitor));
        click(main.findViewById(R.id.tab_work));
        // Lin_load1 becoming visible is the retry state, and the other two panels must then be
        // hidden.
        waitFor(() -> main.findViewById(R.id.Lin_load1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.Lin_load).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Lin_layout).getVisibility());
    }

    @Test
    public void logoutAfterConfirmClearsDataAndOpensLogin() throws Exception {
        openTab(R.id.tab_work);
        click(main.findViewById(R.id.finish));
        // The finish click shows a confirmation dialog, and its confirm button does the log-out.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.confirm).performClick();
        // A token of "" after confirming means the stored token was cleared.
        assertEquals("", SunliSharedPreferences.get(main, "token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The activity finishes itself after starting the login screen, so it is not left in the
        // back stack.
        assertTrue(main.isFinishing());
    }
}
