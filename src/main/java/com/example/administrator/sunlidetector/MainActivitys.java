/*
 * Hosts four tabs in a bottom bar and swaps the fragment in main_frame to match the tab that was
 * clicked. onCreate collects the tab views, makes this activity their click listener and then
 * calls onClick on the first tab itself, so the screen opens on the monitor fragment. Each
 * fragment type has its own field: the field is passed to newInstance and the result is stored
 * back, so the next click on that tab hands the earlier object in again.
 */
package com.example.administrator.sunlidetector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.administrator.sunlidetector.fragment.ContrastFragment;
import com.example.administrator.sunlidetector.fragment.FieldControlFragment;
import com.example.administrator.sunlidetector.fragment.MonitorFragment;
import com.example.administrator.sunlidetector.fragment.WorkforceFragment;

//主页：底部四个标签切换巡检、比价、现场、排班
public class MainActivitys extends FragmentActivity implements View.OnClickListener {
    //巡检页打开上传页的请求码
    public static final int HOME_START = 100;
    //上传页上传成功后的返回码
    public static final int HOME_FINSTART = 101;
    private MonitorFragment monitorFragment;
    private ContrastFragment contrastFragment;
    private FieldControlFragment fieldControlFragment;
    private WorkforceFragment workforceFragment;
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new View[]{findViewById(R.id.tab_monitor), findViewById(R.id.tab_contrast),
                findViewById(R.id.tab_field), findViewById(R.id.tab_work)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        onClick(tabs[0]);
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        // Any id not listed, tab_monitor included, falls to the default branch and shows the
        // monitor fragment.
        switch (view.getId()) {
            case R.id.tab_contrast:
                fragment = contrastFragment = (ContrastFragment) ContrastFragment.newInstance(contrastFragment);
                break;
            case R.id.tab_field:
                fragment = fieldControlFragment = (FieldControlFragment) FieldControlFragment.newInstance(fieldControlFragment);
                break;
            case R.id.tab_work:
                fragment = workforceFragment = (WorkforceFragment) WorkforceFragment.newInstance(workforceFragment);
                break;
            default:
                fragment = monitorFragment = (MonitorFragment) MonitorFragment.newInstance(monitorFragment);
                break;
        }
        // Marks only the clicked view as selected, compared by reference, and clears the other
        // three.
        for (View tab : tabs) {
            tab.setSelected(tab == view);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
    }
}
