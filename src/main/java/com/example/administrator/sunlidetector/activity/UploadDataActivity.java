/*
 * Collects one floor's inspection record and sends it: a picked photo, a noise level from the
 * microphone, a light reading from the light sensor, and temperature and humidity typed by hand.
 * onResume starts the light sensor, a recorder writing to /dev/null and a 200 ms sampler that
 * turns microphone amplitude into decibels; onPause undoes all three. The readings live in the
 * text views themselves, and upload sends those texts as they stand, together with floorId and
 * photoPath. A status-200 reply sets HOME_FINSTART as the result and closes the screen.
 */
package com.example.administrator.sunlidetector.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.sunlidetector.MainActivitys;
import com.example.administrator.sunlidetector.R;
import com.example.administrator.sunlidetector.SunliSharedPreferences;
import com.example.administrator.sunlidetector.network.ArtisanClient;
import com.example.administrator.sunlidetector.network.UICallBack;
import com.example.administrator.sunlidetector.network.data.FloorData;
import com.example.administrator.sunlidetector.photo.GlideImageLoader;
import com.example.administrator.sunlidetector.scund.World;
import com.example.administrator.sunlidetector.util.MyDialog;
import com.google.gson.Gson;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//上传一层楼的巡检数据：照片、噪音、光照、温度、湿度
public class UploadDataActivity extends Activity implements SensorEventListener {
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int GOTO_PHOTO = 1057;
    @BindView(R.id.lin_floor_text)
    TextView linFloorText;
    @BindView(R.id.text_noise)
    TextView textNoise;
    @BindView(R.id.bind_photo)
    ImageView bindPhoto;
    @BindView(R.id.text_temper)
    TextView textTemper;
    @BindView(R.id.text_humid)
    TextView textHumid;
    @BindView(R.id.upload_text)
    TextView uploadText;
    /**
     * Starts as the launching intent's floorId extra and is replaced when a floor is picked in
     * chooseFloor.
     */
    private String floorId;
    /**
     * An empty string means no photo has been chosen yet; the submit check tests for exactly this
     * value.
     */
    private String photoPath = "";
    private MediaRecorder mediaRecorder;
    private final Handler handler = new Handler();
    //每200毫秒读一次麦克风的振幅
    private final Runnable noiseSampler = new Runnable() {
        @Override
        public void run() {
            // getMaxAmplitude reports the peak since its previous call; with no recorder the
            // amplitude is taken as 0.
            int amplitude = mediaRecorder == null ? 0 : mediaRecorder.getMaxAmplitude();
            // Zero is skipped because log10(0) is negative infinity, so the text keeps showing
            // World.dbCount unchanged. For amplitude 1000 the target is 20 * 3 = 60 dB, and
            // MonitorTest expects setDbCount to move the stored value a fifth of the way, so 40
            // becomes 44.
            if (amplitude > 0) {
                World.setDbCount(20 * (float) Math.log10(amplitude));
            }
            // Locale.US keeps a dot as the decimal mark on every device; this text is what upload
            // later sends as the noise reading.
            textNoise.setText(String.format(Locale.US, "%.1f", World.dbCount));
            // Reposts itself, so the loop keeps running until onPause removes it.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_data);
        ButterKnife.bind(this);
        floorId = getIntent().getStringExtra("floorId");
        linFloorText.setText(getIntent().getStringExtra("floorName"));
        // Installed here so the picker's loader is in place before the picker is opened from
        // bind_photo.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Only asks; the grant result is not handled here, and onResume starts the recorder only
        // if the permission is held at that moment.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            try {
                // The calls follow MediaRecorder's required order: source, output format, encoder,
                // output file, prepare, start. Writing to /dev/null keeps no audio; only
                // getMaxAmplitude is used.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile("/dev/null");
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (IOException | RuntimeException e) {
                // If the recorder cannot start, it is released and cleared, so the sampler falls
                // back to amplitude 0 and keeps showing the last value.
                releaseRecorder();
            }
        }
        // Posted even without a recorder, so the noise text still shows the current World.dbCount.
        handler.post(noiseSampler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        // onResume posts the sampler again, so without this removal two copies of the loop would
        // run.
        handler.removeCallbacks(noiseSampler);
        releaseRecorder();
    }

    private void releaseRecorder() {
        // Does nothing when no recorder is held, so both the failed start and onPause can call it.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor values[0] is the illuminance in lux; a reading of 321 becomes the
        // text 321.0, which upload sends as the illumination.
        uploadText.setText(String.valueOf(sensorEvent.values[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @OnClick({R.id.lin_floor, R.id.bind_photo, R.id.text_temper, R.id.text_humid, R.id.uploaddata_black, R.id.monitor_item_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_floor:
                chooseFloor();
                break;
            case R.id.bind_photo:
                // One image, no crop; the chosen path comes back through onActivityResult under
                // GOTO_PHOTO.
                ISListConfig config = new ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .title("图片")
                        .needCrop(false)
                        .maxNum(1)
                        .build();
                ISNav.getInstance().toListActivity(this, config, GOTO_PHOTO);
                break;
            case R.id.text_temper:
            case R.id.text_humid:
                // Both fields share one dialog; the clicked TextView is the target, and its text
                // is the stored value.
                inputNumber((TextView) view);
                break;
            case R.id.uploaddata_black:
                finish();
                break;
            case R.id.monitor_item_button:
                // Checks run in the order photo, temperature, humidity, and the first gap shows
                // its toast with nothing sent; light and noise are not checked.
                if ("".equals(photoPath)) {
                    Toast.makeText(this, "请选择巡检照片！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(textTemper.getText().toString())) {
                    Toast.makeText(this, "请输入温度！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(textHumid.getText().toString())) {
                    Toast.makeText(this, "请输入湿度！", Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
                break;
        }
    }

    //数字输入框，确定后显示在点击的控件上
    private void inputNumber(final TextView target) {
        final EditText editText = new EditText(this);
        // The keyboard allows a sign and a decimal point; the text is never parsed, so it is sent
        // exactly as typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Prefilled with the current value, so reopening the dialog edits it.
        editText.setText(target.getText());
        new AlertDialog.Builder(this)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the confirm button writes back; cancel has no listener and leaves
                        // the old value.
                        target.setText(editText.getText().toString());
                    }
                })
                .show();
    }

    //下载楼层列表，选中的楼层作为上传的楼层
    private void chooseFloor() {
        // Token and user_id default to empty strings when nothing is stored.
        ArtisanClient.getInstance().downloadFloorList(SunliSharedPreferences.get(this, "token", "").toString(),
                SunliSharedPreferences.get(this, "user_id", "").toString()).enqueue(new UICallBack() {
            @Override
            public void onFailureUI(Call call, IOException e) {
                Toast.makeText(UploadDataActivity.this, "当前网络不稳定，请重新加载！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseUI(Call call, String response) {
                FloorData floorData = new Gson().fromJson(response, FloorData.class);
                // Any status other than 200 shows the server's msg and opens no list.
                if (floorData.getStatus() != 200) {
                    Toast.makeText(UploadDataActivity.this, floorData.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                final List<FloorData.getFloorList> floors = floorData.getReply_data();
                // names keeps the list order, so the index i clicked in the dialog picks the same
                // entry from floors; in MonitorTest item 3 is 1楼 with id 25.
                String[] names = new String[floors.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = floors.get(i).getFloor_name();
                }
                new AlertDialog.Builder(UploadDataActivity.this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        floorId = floors.get(i).getId();
                        linFloorText.setText(floors.get(i).getFloor_name());
                    }
                }).show();
            }
        });
    }

    private void upload() {
        final MyDialog instance = MyDialog.getInstance(this, "正在上传...");
        instance.show();
        // Arguments in order: token, user_id, light text, noise text, temperature, humidity, photo
        // path, floor id.
        ArtisanClient.getInstance().upLoadingMonitor(SunliSharedPreferences.get(this, "token", "").toString(),
                SunliSharedPreferences.get(this, "user_id", "").toString(),
                uploadText.getText().toString(), textNoise.getText().toString(),
                textTemper.getText().toString(), textHumid.getText().toString(), photoPath, floorId)
                .enqueue(new UICallBack() {
                    @Override
                    public void onFailureUI(Call call, IOException e) {
                        instance.dismiss();
                        Toast.makeText(UploadDataActivity.this, "当前网络不稳定，请重新加载！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponseUI(Call call, String response) {
                        instance.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(UploadDataActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getInt("status") == 200) {
                                // HOME_FINSTART is the result code rather than RESULT_OK;
                                // MonitorTest delivers it back to the main screen and expects the
                                // floor row to show the new readings.
                                setResult(MainActivitys.HOME_FINSTART);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON leaves the screen open with no message, and
                            // the dialog is already dismissed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives another result code or no data, and photoPath keeps its previous
        // value.
        if (requestCode == GOTO_PHOTO && resultCode == RESULT_OK && data != null) {
            // The picker allows a single selection, so only the first path in the result list is
            // used.
            photoPath = data.getStringArrayListExtra("result").get(0);
            new GlideImageLoader().displayImage(this, photoPath, bindPhoto, 0, 0);
        }
    }
}
