/*
 * Shows the logged-in user's duty schedule. On view creation it binds views, sets up a scrollable
 * multi-select month calendar with a live year-month title, and posts the stored token and user_id
 * to the schedule endpoint. The response switches among three panels: the normal content
 * (LinLayout), the loading panel (LinLoad) and a tap-to-retry panel (LinLoad1). On success it also
 * marks each scheduled day on the calendar and lists it through WorkforceAdapter. Tapping the
 * retry panel repeats the request, the finish button opens a confirm dialog that clears
 * preferences and returns to LoginActivity, and onDestroyView releases the bindings and cancels
 * the pending request.
 */
package com.example.administrator.sunlidetector.fragment;

import android.app.AlertDialog;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.sunlidetector.R;
import com.example.administrator.sunlidetector.SunliSharedPreferences;
import com.example.administrator.sunlidetector.activity.LoginActivity;
import com.example.administrator.sunlidetector.network.ArtisanClient;
import com.example.administrator.sunlidetector.network.UICallBack;
import com.example.administrator.sunlidetector.network.data.WorkData;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkforceFragment extends Fragment {
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.text_month)
    TextView textMonth;
    @BindView(R.id.my_ListView)
    ListView myListView;
    @BindView(R.id.Lin_layout)
    LinearLayout LinLayout;
    @BindView(R.id.Lin_load)
    LinearLayout LinLoad;
    @BindView(R.id.Lin_load1)
    PercentLinearLayout LinLoad1;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls every
     * bound view field.
     */
    private Unbinder bind;
    /**
     * Most recent schedule request; each getHttp call replaces it, and onDestroyView cancels
     * whichever one is current.
     */
    private Call workCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, leaving attachment to the fragment manager; the
        // binding on the next line must come before any use of calendarView or textMonth, since
        // those fields are only filled by binding.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_workforce, container, false);
        bind = ButterKnife.bind(WorkforceFragment.this,view);
        calendarView.setMonthViewScrollable(true);
        calendarView.putMultiSelect();
        //设置月份标题
        textMonth.setText(calendarView.getCurYear()+"年"+calendarView.getCurMonth()+"月");
        //设置实时月份切换监听
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Rebuilds the title in the same year+年+month+月 form as the initial text whenever
                // the user pages to another month, so the header follows the visible month.
                textMonth.setText(year+"年"+month+"月");
            }
        });
        //请求Http
        getHttp();
        return view;
    }

    //请求Http
    private void getHttp() {
        // Reads token and user_id from SunliSharedPreferences with an empty-string default, so a
        // missing value is still posted as an empty field; the Call is stored before enqueueing so
        // onDestroyView can cancel it.
        workCall = ArtisanClient.getInstance()
                .downloadSchedule(SunliSharedPreferences.get(getContext(),"token","").toString(),
                                                           SunliSharedPreferences.get(getContext(),"user_id","").toString());
        workCall.enqueue(new UICallBack() {
            @Override
            public void onFailureUI(Call call, IOException e) {
                Toast.makeText(getContext(),"当前网络不稳定，请重新加载！",Toast.LENGTH_SHORT).show();
                LinLayout.setVisibility(View.GONE);
                LinLoad.setVisibility(View.GONE);
                LinLoad1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponseUI(Call call, String response) {
                try {
                    // Parses the body twice: once with org.json to read status and msg, and on
                    // status 200 again with Gson into WorkData for the reply list; a body lacking
                    // status or msg throws JSONException and is routed to onFailureUI.
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Status 200 fills the calendar and list; 304 only reveals the content panel
                    // and leaves whatever the calendar and list already show; any other status
                    // shows the retry panel and toasts the server's msg.
                    if(status==200)
                    {
                        Gson gson = new Gson();
                        WorkData workData = gson.fromJson(response,WorkData.class);
                        List<WorkData.getReply> replies = workData.getResult();
                        // Keyed by the string form of a scheme calendar for each reply date, with
                        // a second Calendar built from the same arguments as the value; replies
                        // giving equal keys end up as one entry because HashMap keeps only the
                        // last put.
                        Map<String ,  Calendar> map = new HashMap<>();
                        for(int i =0;i<replies.size();i++)
                        {
                            map.put(getSchemeCalendar(replies.get(i).getSche_date_y(),
                                                            replies.get(i).getSche_date_m(),
                                                            replies.get(i).getSche_date_d(),
                                                            0xFF40db25,
                                                            "班").toString(),
                           getSchemeCalendar(replies.get(i).getSche_date_y(),
                                                            replies.get(i).getSche_date_m(),
                                                            replies.get(i).getSche_date_d(),
                                                            0xFF40db25,
                                                            "班"));
                        }
                        //设置标记日期
                        calendarView.setSchemeDate(map);
                        //设置列表的item
                        WorkforceAdapter workforceAdapter = new WorkforceAdapter(replies);
                        // The adapter gets the same replies list the calendar loop walked, so list
                        // rows and calendar marks come from one response.
                        myListView.setAdapter(workforceAdapter);

                        //设置页面为正常页面
                        LinLayout.setVisibility(View.VISIBLE);
                        //关闭正在加载页面
                        LinLoad.setVisibility(View.GONE);
                        //关闭让用户重新加载页面
                        LinLoad1.setVisibility(View.GONE);
                    }
                    else if(status==304)
                    {
                        //设置页面为正常页面
                        LinLayout.setVisibility(View.VISIBLE);
                        //关闭正在加载页面
                        LinLoad.setVisibility(View.GONE);
                        //关闭让用户重新加载页面
                        LinLoad1.setVisibility(View.GONE);
                    }
                    else
                    {
                        //隐藏正常页面
                        LinLayout.setVisibility(View.GONE);
                        //关闭正在加载页面
                        LinLoad.setVisibility(View.GONE);
                        //显示让用户重新加载页面
                        LinLoad1.setVisibility(View.VISIBLE);

                        // msg was read before branching, so for unexpected statuses the user sees
                        // the server's own message.
                        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //回复不是预期的JSON时按请求失败处理
                    onFailureUI(call, new IOException(e));
                }
            }
        });
    }

    /**
     * Renders one row per schedule reply in the order the server returned them; the constructor
     * keeps a reference to the caller's list in place of the initial empty ArrayList, and
     * getItemId just echoes the position.
     */
    private class WorkforceAdapter extends BaseAdapter
    {

        private List<WorkData.getReply> lists = new ArrayList<>();

        public WorkforceAdapter(List<WorkData.getReply> replies) {
            lists = replies;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder viewHoder;
            // Inflates a row only when no recycled view is offered, and caches its TextView in a
            // ViewHoder tag so recycled rows skip findViewById.
            if(convertView==null)
            {
                viewHoder = new ViewHoder();
                // Inflated with a null parent, so the row root's layout params are not resolved
                // against the ListView.
                convertView = LayoutInflater.from(getContext())
                                      .inflate(R.layout.work_force_item,null);
                viewHoder.textView = (TextView) convertView.findViewById(R.id.work_force_item_text);
                convertView.setTag(viewHoder);
            }
            else
            {
                viewHoder = (ViewHoder)convertView.getTag();
            }
            // Row text is the month, 月, the day, 日, then a newline and the duty notice; the
            // reply's year is not shown.
            viewHoder.textView.setText(lists.get(position).getSche_date_m()+"月"
                    +lists.get(position).getSche_date_d()+"日\n　　有您的值班");
            return convertView;
        }

        private class ViewHoder
        {
            TextView textView;
        }
    }

    /**
     * Builds a calendar-library Calendar for one date carrying a scheme color and label;
     * onResponseUI calls it twice per reply, once for the map key's string and once for the stored
     * value.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views and removes their click listeners; a second call would
        // throw IllegalStateException, which is avoided because bind is reassigned on each
        // onCreateView.
        bind.unbind();
        if(workCall!=null)
        {
            // Cancels the latest schedule request, if one was made, so it does not keep running
            // after the view is gone.
            workCall.cancel();
        }
    }

    /**
     * Returns the given fragment when non-null and a fresh one otherwise, letting a caller keep
     * reusing a single instance.
     */
    public static Fragment newInstance(WorkforceFragment workforceFragment) {
        if(workforceFragment!=null)
        {
            return workforceFragment;
        }
        return new WorkforceFragment();
    }

    @OnClick({R.id.Lin_load1, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry shows the loading panel and hides the retry panel before re-requesting; the
            // content panel is left as it was, which after a failure is already hidden.
            case R.id.Lin_load1:
                //设置正在加载状态页面
                LinLoad.setVisibility(View.VISIBLE);
                //隐藏加载失败页面
                LinLoad1.setVisibility(View.GONE);
                getHttp();
                break;
            // Only opens the confirmation dialog; nothing is cleared until confirm is pressed.
            case R.id.finish:
                newDialog();
                break;
        }
    }


    //确定弹出框
    private void newDialog()
    {
        // Uses the custom select_quit layout whose confirm and cancel views get their own
        // listeners instead of dialog buttons; setCancelable(true) also lets the back key dismiss
        // it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.select_quit,null);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空本地所有数据！
                SunliSharedPreferences.clear(getContext());
                // Preferences, including the token and user_id getHttp reads, are cleared first;
                // dismissing before finishing the activity keeps the dialog from outliving its
                // window, and finishing means back does not return here.
                alertDialog.dismiss();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
