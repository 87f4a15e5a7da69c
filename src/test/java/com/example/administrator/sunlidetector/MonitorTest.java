/*
 * Tests the monitor tab's floor list and the upload screen it opens, end to end against the local
 * API server, plus World's noise smoothing. floors builds the main screen and waits for its list.
 * openUpload starts UploadDataActivity from a row's button with microphone permission and a light
 * sensor, and submit picks a photo, types temperature and humidity and presses upload. The server
 * records each upload in its uploads list, which the tests read back.
 */
package com.example.administrator.sunlidetector;

import android.Manifest;
import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sunlidetector.activity.UploadDataActivity;
import com.example.administrator.sunlidetector.scund.World;
import com.example.administrator.sunlidetector.util.MyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MonitorTest extends Harness {
    private MainActivitys main;

    private ListView floors() throws Exception {
        main = Robolectric.buildActivity(MainActivitys.class).setup().get();
        ListView list = main.findViewById(R.id.my_ListView);
        // Ends on either outcome: a filled list when logged in, or a toast when the request is
        // refused.
        waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the upload screen from a floor's button; the microphone is granted and a light sensor is there to read. */
    private UploadDataActivity openUpload(View row) {
        // Granted before the activity starts, so onResume finds the permission and starts the
        // recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        row.findViewById(R.id.monitor_item_button).performClick();
        // Builds the upload screen from the intent the row button started, so it gets that row's
        // extras.
        ActivityController<UploadDataActivity> controller =
                Robolectric.buildActivity(UploadDataActivity.class, shadowOf(main).getNextStartedActivity());
        // The sensor must exist before setup runs onResume, which looks up the default light
        // sensor.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        return controller.setup().get();
    }

    private static void enter(UploadDataActivity upload, int id, String value) {
        upload.findViewById(id).performClick();
        // The number dialog is the latest AlertDialog, and its custom view is the EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, Object> submit(UploadDataActivity upload) throws Exception {
        upload.findViewById(R.id.bind_photo).performClick();
        // A 777-byte file lets the server echo its size back as img, which ties the sent file to
        // this pick.
        pick(upload, 777);
        enter(upload, R.id.text_temper, "23.5");
        enter(upload, R.id.text_humid, "61");
        upload.findViewById(R.id.monitor_item_button).performClick();
        // finish is called only on a status-200 reply, so this waits for a successful upload.
        waitFor(upload::isFinishing);
        Map<String, Object> sent = server.uploads.get(0);
        assertEquals(777, sent.get("img"));
        return sent;
    }

    @Test
    public void tabListsSeededFloorsWithUploadButtons() throws Exception {
        login();
        ListView list = floors();
        String[] names = {"二楼A区", "三楼A区", "四楼A区", "1楼"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], text(row, R.id.monitor_item_id_text));
            // Before any upload, each row shows the upload button and hides monitor_item_button2.
            assertEquals(View.VISIBLE, row.findViewById(R.id.monitor_item_button).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.monitor_item_button2).getVisibility());
        }
    }

    @Test
    public void uploadReachesServerAndFloorShowsReadings() throws Exception {
        login();
        ListView list = floors();
        UploadDataActivity upload = openUpload(list.getAdapter().getView(1, null, list));
        assertEquals("三楼A区", text(upload.getWindow().getDecorView(), R.id.lin_floor_text));
        Sensor light = upload.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_LIGHT);
        // Feeds one reading of 321 lux to the registered listener, which writes it to uploadText.
        shadowOf(upload.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{321f}).setTimestamp(1).build());
        // Read before submitting, to compare with what the server received.
        String noise = text(upload.getWindow().getDecorView(), R.id.text_noise);
        Map<String, Object> sent = submit(upload);
        assertEquals("21", sent.get("floor_id"));
        assertEquals("23.5", sent.get("temperature"));
        assertEquals("61", sent.get("humidy"));
        // The float 321f was sent as the text 321.0.
        assertEquals("321.0", sent.get("illumination"));
        assertEquals(String.format(Locale.US, "%.1f", World.dbCount), noise);
        assertEquals(noise, sent.get("noise"));
        assertEquals(MainActivitys.HOME_FINSTART, shadowOf(upload).getResultCode());

        // Hands that result to the main screen as if the upload screen had returned.
        shadowOf(main).receiveResult(upload.getIntent(), MainActivitys.HOME_FINSTART, null);
        // The row refreshes asynchronously; its temperature text matching the sent 23.5 marks the
        // refresh as done.
        waitFor(() -> text(list.getAdapter().getView(1, null, list), R.id.monitor_item_tem).equals("温度 23.5℃"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("光照 321.0Lux", text(row, R.id.monitor_item_ill));
        assertEquals(View.VISIBLE, row.findViewById(R.id.monitor_item_button2).getVisibility());
    }

    @Test
    public void floorChosenFromListIsSent() throws Exception {
        login();
        ListView list = floors();
        UploadDataActivity upload = openUpload(list.getAdapter().getView(0, null, list));
        upload.findViewById(R.id.lin_floor).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 3 of the floor dialog is the fourth seeded floor, 1楼.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("1楼", text(upload.getWindow().getDecorView(), R.id.lin_floor_text));
        // The picked floor's id 25 replaces the one from row 0's intent.
        assertEquals("25", submit(upload).get("floor_id"));
    }

    @Test
    public void missingPhotoSendsNothing() throws Exception {
        login();
        ListView list = floors();
        UploadDataActivity upload = openUpload(list.getAdapter().getView(0, null, list));
        enter(upload, R.id.text_temper, "23.5");
        enter(upload, R.id.text_humid, "61");
        // The photo is checked first, so its toast appears even though temperature and humidity
        // are set.
        upload.findViewById(R.id.monitor_item_button).performClick();
        assertEquals("请选择巡检照片！", ShadowToast.getTextOfLatestToast());
        // No progress dialog and an empty uploads list both show that nothing was sent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
        assertTrue(server.uploads.isEmpty());
    }

    @Test
    public void rejectedTokenOrUnreadableReplyLeavesRetryViewWithMessage() throws Exception {
        // There is no login here, so an empty token is sent and the server refuses it.
        floors();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The view with id Lin_load1 is shown and the other two are hidden; clicking it retries
        // the request.
        assertEquals(View.VISIBLE, main.findViewById(R.id.Lin_load1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Lin_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Lin_load).getVisibility());

        // From now on every request gets an HTML 502 page instead of JSON.
        gatewayErrorPage();
        main.findViewById(R.id.Lin_load1).performClick();
        waitFor(() -> main.findViewById(R.id.Lin_load1).getVisibility() == View.VISIBLE);
        // A reply that cannot be read as JSON is reported with the network-error text.
        assertEquals("当前网络不稳定，请重新加载！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.Lin_load).getVisibility());
    }

    @Test
    public void noiseMovesAFifthOfTheStepAndAtLeastATenth() {
        // Measured from the current value, since dbCount is static and other tests may have
        // changed it.
        float start = World.dbCount;
        World.setDbCount(start + 10);
        // A step of 10 moves one fifth of it, 2.
        assertEquals(start + 2, World.dbCount, 1e-4);
        World.setDbCount(World.dbCount + 0.2f);
        // A fifth of 0.2 would be 0.04, which is raised to the 0.1 minimum.
        assertEquals(start + 2.1f, World.dbCount, 1e-4);
        World.setDbCount(World.dbCount);
        // Passing the current value still moves it by 0.1, here down from start + 2.1 to start +
        // 2.
        assertEquals(start + 2, World.dbCount, 1e-4);
        World.setDbCount(start - 8);
        // From start + 2 the step to start - 8 is -10, and a fifth of that brings the value back
        // to start.
        assertEquals(start, World.dbCount, 1e-4);
    }
}
