/*
 * Shows today's date and a list of floors fetched from the server; each floor either shows its
 * submitted readings or offers an upload button. Three containers take turns: LinLoad while
 * loading, LinLoad1 as a tap-to-retry panel, and LinLayout holding the list, and getHttp and its
 * callbacks switch between them. The upload button opens UploadDataActivity for a result, and
 * onActivityResult reloads the list when that activity returns HOME_FINSTART.
 */
package com.example.administrator.sunlidetector.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.sunlidetector.MainActivitys;
import com.example.administrator.sunlidetector.R;
import com.example.administrator.sunlidetector.SunliSharedPreferences;
import com.example.administrator.sunlidetector.activity.UploadDataActivity;
import com.example.administrator.sunlidetector.network.ArtisanClient;
import com.example.administrator.sunlidetector.network.UICallBack;
import com.example.administrator.sunlidetector.network.data.MonitorData;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorFragment extends Fragment {
    /**
     * Handle from ButterKnife.bind, released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.calendar_text)
    TextView calendarText;
    @BindView(R.id.my_ListView)
    ListView myListView;
    @BindView(R.id.Lin_load)
    LinearLayout LinLoad;
    @BindView(R.id.Lin_load1)
    PercentLinearLayout LinLoad1;
    @BindView(R.id.Lin_layout)
    LinearLayout LinLayout;
    /**
     * The latest list request, cancelled in onDestroyView.
     */
    private Call homeCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_monitor, container, false);
        // Views are bound before getHttp runs, so its callbacks can switch the panels.
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        getHttp();
        return inflate;
    }

    private void initView() {
        // The pattern gives year-month-day followed by the short weekday name in the default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E");
        final String date = format.format(new Date());
        calendarText.setText("日期：" + date);
        // Tapping the retry panel shows the loading panel, hides the retry panel and requests the
        // list again.
        LinLoad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LinLoad.setVisibility(LinearLayout.VISIBLE);
                LinLoad1.setVisibility(LinearLayout.GONE);
                getHttp();
            }
        });
    }
    //网络请求
    private void getHttp() {

        // Both credentials are read from shared preferences and default to empty when missing.
        String tokens = SunliSharedPreferences.get(getContext(), "token", "").toString();
        String user_id = SunliSharedPreferences.get(getContext(), "user_id", "").toString();
        homeCall = ArtisanClient.getInstance().homeFloor(tokens, user_id);
        homeCall.enqueue(new UICallBack() {
            @Override
            public void onFailureUI(Call call, IOException e) {
                // A network failure hides both the list and the loading panel, leaving only the
                // retry panel.
                LinLayout.setVisibility(LinearLayout.GONE);
                LinLoad.setVisibility(LinearLayout.GONE);
                LinLoad1.setVisibility(LinearLayout.VISIBLE);
                Toast.makeText(getContext(), "当前网络不稳定，请重新加载！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseUI(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // On 200 the whole reply is parsed again with Gson into MonitorData, a new
                    // adapter is built over its floors, and only then is the list shown.
                    if (status == 200) {
                        Gson gson = new Gson();
                        MonitorData monitorData = gson.fromJson(response, MonitorData.class);
                        List<MonitorData.getReply.FloorData> floor_data = monitorData.getResult().getFloor_data();
                        MonitorAdapter monitorAdapter = new MonitorAdapter(floor_data);
                        myListView.setAdapter(monitorAdapter);


                        LinLayout.setVisibility(LinearLayout.VISIBLE);
                        LinLoad.setVisibility(LinearLayout.GONE);
                        LinLoad1.setVisibility(LinearLayout.GONE);
                    } else {
                        // Any other status shows the retry panel and toasts the server's message.
                        LinLayout.setVisibility(LinearLayout.GONE);
                        LinLoad1.setVisibility(LinearLayout.VISIBLE);
                        LinLoad.setVisibility(LinearLayout.GONE);
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not the expected JSON is handled as a failed request.
                    onFailureUI(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and cancels a request still pending when the view goes away.
        unbinder.unbind();
        if (homeCall != null)
            homeCall.cancel();

    }

    /**
     * Returns the given fragment when there is one and otherwise a new one.
     */
    public static Fragment newInstance(MonitorFragment monitorFragment) {
        if (monitorFragment != null)
            return monitorFragment;
        return new MonitorFragment();
    }

    /**
     * Holds the floor list it was built with; a reload replaces the whole adapter instead of
     * changing this list.
     */
    private class MonitorAdapter extends BaseAdapter {
        private List<MonitorData.getReply.FloorData> myList;

        public MonitorAdapter(List<MonitorData.getReply.FloorData> myList) {
            this.myList = myList;
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int i) {
            return myList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHoder viewHoder;
            if (convertView == null) {
                viewHoder = new ViewHoder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.monitor_item, null);
                viewHoder.monitor_linear = (LinearLayout) convertView.findViewById(R.id.monitor_linear);
                viewHoder.id = (TextView) convertView.findViewById(R.id.monitor_item_id);
                viewHoder.id_text = (TextView) convertView.findViewById(R.id.monitor_item_id_text);
                viewHoder.button = (TextView) convertView.findViewById(R.id.monitor_item_button);
                viewHoder.button2 = (TextView) convertView.findViewById(R.id.monitor_item_button2);
                viewHoder.hint_text = (TextView) convertView.findViewById(R.id.monitor_item_hint);

                viewHoder.item_noi = (TextView) convertView.findViewById(R.id.monitor_item_noi);
                viewHoder.item_tem = (TextView) convertView.findViewById(R.id.monitor_item_tem);
                viewHoder.item_hum = (TextView) convertView.findViewById(R.id.monitor_item_hum);
                viewHoder.item_ill = (TextView) convertView.findViewById(R.id.monitor_item_ill);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (ViewHoder) convertView.getTag();
            }
            // The row number is position plus one, so the first floor reads 1.
            viewHoder.id.setText(position + 1 + "");
            viewHoder.id_text.setText(myList.get(position).getFloor_name().toString());
            // Submitted floors (status 1) show the four readings with their units and the done
            // button; any other status shows the upload button and the hint and hides the
            // readings. Both branches set all four views, so a recycled row keeps nothing from its
            // last use.
            if (myList.get(position).getSubmit_status()==1) {
                viewHoder.item_noi.setText("噪音 " + myList.get(position).getNoise().toString() + "DB");
                viewHoder.item_tem.setText("温度 " + myList.get(position).getTemperature().toString() + "℃");
                viewHoder.item_hum.setText("湿度 " + myList.get(position).getHumidy().toString() + "%");
                viewHoder.item_ill.setText("光照 " + myList.get(position).getIllumination().toString() + "Lux");
                viewHoder.button.setVisibility(View.GONE);
                viewHoder.button2.setVisibility(View.VISIBLE);
                viewHoder.hint_text.setVisibility(View.GONE);
                viewHoder.monitor_linear.setVisibility(View.VISIBLE);
            } else {
                viewHoder.button.setVisibility(View.VISIBLE);
                viewHoder.button2.setVisibility(View.GONE);
                viewHoder.hint_text.setVisibility(View.VISIBLE);
                viewHoder.monitor_linear.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind with the current position. The floor name and
            // id go to UploadDataActivity, and the result returns to this fragment because the
            // fragment starts the activity itself.
            viewHoder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), UploadDataActivity.class);
                    intent.putExtra("floorName", myList.get(position).getFloor_name().toString());
                    intent.putExtra("floorId", myList.get(position).getId());
                    MonitorFragment.this.startActivityForResult(intent, MainActivitys.HOME_START);
                }
            });
            // The done button only tells the user that this floor's data was already uploaded
            // today.
            viewHoder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getContext(), "本层数据今日已上传~", Toast.LENGTH_SHORT).show();
                }
            });


            return convertView;
        }

        /**
         * Views of one floor row, looked up once per inflated view.
         */
        private class ViewHoder {
            TextView id;
            TextView id_text;
            TextView button;
            TextView button2;
            LinearLayout monitor_linear;
            TextView hint_text;
            TextView item_noi;
            TextView item_tem;
            TextView item_hum;
            TextView item_ill;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the upload screen finishes with HOME_FINSTART is the list reloaded, with the
        // loading panel shown in the meantime.
        if (requestCode == MainActivitys.HOME_START && resultCode == MainActivitys.HOME_FINSTART) {
            LinLayout.setVisibility(LinearLayout.GONE);
            LinLoad.setVisibility(LinearLayout.VISIBLE);
            LinLoad1.setVisibility(LinearLayout.GONE);
            getHttp();
        }
    }
}
