/*
 * Builds a five-row checklist in which each row is answered normal or abnormal, and an abnormal
 * row needs a photo and a remark before all rows go up in one request. photoDataList is the state
 * every part shares: initView fills it, the adapter reads it on each call, and the radio, text and
 * picker listeners write into it. Tapping a row's image stores that row in indexs and opens the
 * picker, and onActivityResult writes the chosen path into that row. The footer button checks the
 * rows in order and calls getHttp only when all of them pass; a 200 reply resets every row to
 * unanswered.
 */
package com.example.administrator.sunlidetector.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.administrator.sunlidetector.R;
import com.example.administrator.sunlidetector.SunliSharedPreferences;
import com.example.administrator.sunlidetector.network.ArtisanClient;
import com.example.administrator.sunlidetector.network.UICallBack;
import com.example.administrator.sunlidetector.network.data.PhotoData;
import com.example.administrator.sunlidetector.util.MyDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldControlFragment extends Fragment{
    @BindView(R.id.field_control_list)
    ListView fieldControlList;
    /**
     * Handle returned by ButterKnife.bind, released in onDestroyView.
     */
    private Unbinder bind;
    /**
     * One PhotoData per row, with the list index equal to the row position; istrue is 3 for
     * unanswered, 1 for normal and 0 for abnormal, as set by the radio listener. After a
     * successful upload it is replaced by a fresh list, which the adapter picks up because it
     * reads this field on every call.
     */
    private List<PhotoData> photoDataList;
    private FieldControlAdapter fieldControlAdapter;
    /**
     * Request code passed to the picker and matched again in onActivityResult.
     */
    private static int GOTO_PHOTO = 1056;
    /**
     * Row whose image was tapped last; it is set before the picker opens and read when the result
     * arrives, so a second tap before the result returns overwrites it.
     */
    private int indexs=0;
    /**
     * Progress dialog shown while the upload runs and dismissed in both upload callbacks.
     */
    private MyDialog instance;
    /**
     * The pending upload call, kept so onDestroyView can cancel it.
     */
    private Call fieldControl;
    /**
     * Titles of the five rows; the init loops and getHttp use indices 0 to 4, so the checklist
     * length is fixed at five.
     */
    private String [] issue={"1、产品功能卡正常",
                            "2、工装行为规范正常","3、个人卫生物品正常","4、物品堆放正常",
                            "5、宣传物料正常"};
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_field_control, container, false);
        bind = ButterKnife.bind(this, inflate);
        // Created here so the dialog exists before the footer button can start an upload.
        instance = MyDialog.getInstance(getContext(), "正在上传...");
        initView();
        return inflate;
    }


    private void initView() {
        //初始化图片加载器
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.field_control_footer, null);
        TextView field_control_commit = (TextView)inflate.findViewById(R.id.field_control_commit);
        field_control_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are checked in order, and the first failing row stops the loop with a
                // toast. Reaching the last index with that row passing means all five passed, and
                // only then is the dialog shown and the upload started. Example: answers 1,1,0,1,1
                // with row 3 missing its photo stop at i=2 with a toast naming row 3.
                for (int i = 0; i < photoDataList.size(); i++) {
                    if(photoDataList.get(i).getIstrue()==1){
                        if(i==photoDataList.size()-1){
                            instance.show();
                            getHttp();
                        }
                        continue;
                    }else{
                        if(photoDataList.get(i).getIstrue()==0){
                            // The remark checked here is the row's text as it stands now.
                            if(!"".equals(photoDataList.get(i).getPhotoPath())&&!"".equals(photoDataList.get(i).getRemark())){
                                if(i==photoDataList.size()-1){
                                    instance.show();
                                    getHttp();
                                }
                                continue;
                            }else{
                                Toast.makeText(getContext(), "请上传异常图片！第"+(i+1)+"条图片和异常描述信息", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else{
                            // istrue is still 3 here, so the row has no answer yet.
                            Toast.makeText(getContext(), "请做出完整的选择！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
        });
        // Added before setAdapter; on older Android releases a footer cannot be added once the
        // adapter is set.
        fieldControlList.addFooterView(inflate);
        //初始化数据
        photoDataList = new ArrayList<>();
        // Every row starts unanswered (3) with an empty photo name, path and remark, so the footer
        // check rejects it until a choice is made.
        for (int i = 0; i < 5; i++) {
            PhotoData photoData = new PhotoData();
            photoData.setTitle(issue[i]);
            photoData.setIstrue(3);
            photoData.setPhotoName("");
            photoData.setPhotoPath("");
            photoData.setRemark("");
            photoDataList.add(photoData);
        }
        fieldControlAdapter = new FieldControlAdapter();
        fieldControlList.setAdapter(fieldControlAdapter);
    }
    /**
     * Sends the token and user_id from shared preferences, then for rows 0 to 4 in order the
     * answers, then the photo paths, then the remarks. It relies on exactly five rows being
     * present, as initView builds them.
     */
    private void getHttp(){
        fieldControl = ArtisanClient.getInstance().upLoadingSite(
                SunliSharedPreferences.get(getContext(), "token", "").toString(),
                SunliSharedPreferences.get(getContext(), "user_id", "").toString(),photoDataList.get(0).getIstrue(),
                photoDataList.get(1).getIstrue(),photoDataList.get(2).getIstrue(),photoDataList.get(3).getIstrue(),
                photoDataList.get(4).getIstrue(),photoDataList.get(0).getPhotoPath(),photoDataList.get(1).getPhotoPath()
                ,photoDataList.get(2).getPhotoPath(),photoDataList.get(3).getPhotoPath(),
                photoDataList.get(4).getPhotoPath(),photoDataList.get(0).getRemark(),photoDataList.get(1).getRemark()
                ,photoDataList.get(2).getRemark(),photoDataList.get(3).getRemark(),
                photoDataList.get(4).getRemark());
        fieldControl.enqueue(new UICallBack() {
            @Override
            public void onFailureUI(Call call, IOException e) {
                instance.dismiss();
            }
            @Override
            public void onResponseUI(Call call, String response) {
                // The server's msg is toasted for any status, and only status 200 clears the form.
                instance.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if(status==200) {
                        // Rebuilds the five unanswered rows and sets the adapter again, so the
                        // ListView redraws every row from the new list and clears the old checks
                        // and remarks.
                        photoDataList = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            PhotoData photoData = new PhotoData();
                            photoData.setTitle(issue[i]);
                            photoData.setIstrue(3);
                            photoData.setPhotoName("");
                            photoData.setPhotoPath("");
                            photoData.setRemark("");
                            photoDataList.add(photoData);
                        }
                        fieldControlList.setAdapter(fieldControlAdapter);
                    }
                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "当前网络不稳定，请重新加载！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Returns the given fragment when there is one and otherwise a new one, so a caller can keep a
     * single instance.
     */
    public static Fragment newInstance(FieldControlFragment fieldControlFragment) {
        if (fieldControlFragment != null) {
            return fieldControlFragment;
        }
        return new FieldControlFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and cancels an upload still in flight once the view goes away.
        bind.unbind();
        if (fieldControl!=null)
        fieldControl.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for GOTO_PHOTO that carries data is handled; the first path in
        // the result list goes to row indexs.
        if (requestCode == GOTO_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            String path = pathList.get(0);
            StringBuffer stringBuffer = new StringBuffer(path);
            // One trailing slash is removed, then the name is the text after the last remaining
            // slash: "/sdcard/DCIM/a.jpg" gives start 13 and name "a.jpg". A path with no slash
            // gives start 0 and the whole string.
            if('/' == stringBuffer.charAt(stringBuffer.length() - 1)) {
                stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            int start = stringBuffer.lastIndexOf("/")+1;
            int last = stringBuffer.length();
            String PhotoName = stringBuffer.substring(start,last);
            // The untrimmed path is stored, and the refresh makes that row decode and show the
            // picture.
            photoDataList.get(indexs).setPhotoPath(path);
            photoDataList.get(indexs).setPhotoName(PhotoName);
            fieldControlAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Reads photoDataList on every call instead of keeping its own copy, so replacing the list in
     * the fragment is enough to change what it shows.
     */
    private class FieldControlAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photoDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return photoDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // One holder per inflated row view; its position field is updated on every bind, so
            // listeners created only once can find the row the view shows now.
            ViewHoder finalViewHoder;
            if(convertView==null){
                finalViewHoder = new ViewHoder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.field_control_item, null);
                finalViewHoder.title = (TextView) convertView.findViewById(R.id.field_item_title);
                finalViewHoder.group = (RadioGroup) convertView.findViewById(R.id.field_item_group);
                finalViewHoder.istrue = (RadioButton) convertView.findViewById(R.id.field_item_true);
                finalViewHoder.isfales = (RadioButton) convertView.findViewById(R.id.field_item_fales);
                finalViewHoder.image = (ImageView) convertView.findViewById(R.id.field_item_image);
                finalViewHoder.editText = (EditText)convertView.findViewById(R.id.field_item_person);
                finalViewHoder.linearLayout = (LinearLayout)convertView.findViewById(R.id.field_item_lingear);
                // Keeps the remark of the row this view shows up to date as it is typed.
                finalViewHoder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        photoDataList.get(finalViewHoder.position).setRemark(s.toString());
                    }
                });
            convertView.setTag(finalViewHoder);
            } else {
                finalViewHoder=  (ViewHoder) convertView.getTag();
            }
            // Set before the setText call below, so the watcher write that setText triggers lands
            // on this row and only rewrites its own remark.
            finalViewHoder.position = position;
            finalViewHoder.title.setText(photoDataList.get(position).getTitle());
            // An empty or unreadable path decodes to null, which clears any picture left over from
            // a recycled row.
            Bitmap bitmap = BitmapFactory.decodeFile(photoDataList.get(position).getPhotoPath());
            finalViewHoder.image.setImageBitmap(bitmap);
            // A recycled view shows this row's own answer and remark; the old listener is dropped
            // first so that restoring the answer writes nothing back.
            finalViewHoder.group.setOnCheckedChangeListener(null);
            if (photoDataList.get(position).getIstrue() == 1) {
                finalViewHoder.istrue.setChecked(true);
            } else if (photoDataList.get(position).getIstrue() == 0) {
                finalViewHoder.isfales.setChecked(true);
            } else {
                finalViewHoder.group.clearCheck();
            }
            // The abnormal-details area is shown only for rows answered 0.
            finalViewHoder.linearLayout.setVisibility(photoDataList.get(position).getIstrue() == 0 ? LinearLayout.VISIBLE : LinearLayout.GONE);
            finalViewHoder.editText.setText(photoDataList.get(position).getRemark());
            finalViewHoder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Finds the checked button by its place in the group: child 0 sets 1 (normal)
                    // and hides the details area, and any other child sets 0 (abnormal) and shows
                    // it. Every child of the group must be a RadioButton for the cast to hold.
                    for (int index = 0; index < radioGroup.getChildCount(); index++) {
                        RadioButton childAt = (RadioButton)radioGroup.getChildAt(index);
                        if(childAt.isChecked()){
                            if(index==0){
                                finalViewHoder.linearLayout.setVisibility(LinearLayout.GONE);
                                photoDataList.get(position).setIstrue(1);
                            } else {
                                photoDataList.get(position).setIstrue(0);
                                finalViewHoder.linearLayout.setVisibility(LinearLayout.VISIBLE);
                            }
                        }
                    }
                }
            });

            finalViewHoder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the row for onActivityResult and saves the current text as the
                    // remark before the picker opens.
                    indexs = position;
                    photoDataList.get(position).setRemark(finalViewHoder.editText.getText().toString());
                    Log.e("+++++++++++",finalViewHoder.editText.getText().toString());
                    // Single selection with the camera allowed and no cropping, so the result list
                    // holds at most one path.
                    ISListConfig config = new ISListConfig.Builder()
                            .multiSelect(false)
                            .rememberSelected(false)
                            .btnBgColor(Color.GRAY)
                            .btnTextColor(Color.BLUE)
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .title("图片")
                            .titleColor(Color.WHITE)
                            .titleBgColor(Color.parseColor("#3F51B5"))
                            .needCrop(false)
                            .needCamera(true)
                            .maxNum(1)
                            .build();
// 跳转到图片选择器
                    ISNav.getInstance().toListActivity(FieldControlFragment.this, config, GOTO_PHOTO);
                }
            });

            return convertView;
        }
        /**
         * Views of one row plus the list position the row shows now.
         */
        private class ViewHoder{
            int position;
            TextView title;
            RadioGroup group;
            RadioButton istrue;
            RadioButton isfales;
            ImageView image;
            EditText editText;
            LinearLayout linearLayout;
        }
    }

}
