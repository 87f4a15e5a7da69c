/*
 * Reads the phone and password fields, rejects an empty one at once, and otherwise sends a login
 * request while a non-cancelable progress dialog is shown. The reply arrives on the main thread
 * through UICallBack. Status 200 stores reply_data's token and user_id and replaces this screen
 * with MainActivitys; any other status shows the server's msg.
 */
package com.example.administrator.sunlidetector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.sunlidetector.MainActivitys;
import com.example.administrator.sunlidetector.R;
import com.example.administrator.sunlidetector.SunliSharedPreferences;
import com.example.administrator.sunlidetector.network.ArtisanClient;
import com.example.administrator.sunlidetector.network.UICallBack;
import com.example.administrator.sunlidetector.util.MyDialog;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//登录页：手机号和密码，成功后保存token和user_id并进入主页
public class LoginActivity extends Activity {
    private EditText loginPhone;
    private EditText loginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginPhone = (EditText) findViewById(R.id.login_phone);
        loginPassword = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        String phone = loginPhone.getText().toString();
        String password = loginPassword.getText().toString();
        // An empty field stops here with a toast, before any dialog or request; LoginAndTabsTest
        // checks that no dialog exists afterwards.
        if ("".equals(phone) || "".equals(password)) {
            Toast.makeText(this, "请输入手机号和密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user cannot dismiss this dialog, so both callback branches dismiss it themselves.
        final MyDialog instance = MyDialog.getInstance(this, "正在登录...");
        instance.show();
        ArtisanClient.getInstance().login(phone, password).enqueue(new UICallBack() {
            @Override
            public void onFailureUI(Call call, IOException e) {
                instance.dismiss();
                Toast.makeText(LoginActivity.this, "当前网络不稳定，请重新加载！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseUI(Call call, String response) {
                instance.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        JSONObject replyData = jsonObject.getJSONObject("reply_data");
                        SunliSharedPreferences.put(LoginActivity.this, "token", replyData.getString("token"));
                        SunliSharedPreferences.put(LoginActivity.this, "user_id", replyData.getString("user_id"));
                        startActivity(new Intent(LoginActivity.this, MainActivitys.class));
                        // finish removes the login screen, so Back from the main screen does not
                        // return to it.
                        finish();
                    } else {
                        // A wrong password takes this branch: nothing is stored, no activity
                        // starts, and the text shown is whatever msg the server sent.
                        Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON only prints a stack trace; the dialog
                    // is already gone and the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
