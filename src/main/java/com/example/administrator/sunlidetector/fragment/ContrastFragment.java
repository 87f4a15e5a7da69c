/*
 * Collects a product comparison form: name, department and description, plus three slots that each
 * hold a picked photo and a price, and uploads it through ArtisanClient with the stored user id
 * and token. Tapping a slot image opens a single-image picker whose request code names the slot,
 * and onActivityResult shows the picture and records its path and file name. The commit click
 * validates fields in a fixed order and, only when all are filled, shows the progress dialog and
 * starts getHttp. A status 200 reply clears the form, and the pending call is kept so
 * onDestroyView can cancel it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.administrator.sunlidetector.R;
import com.example.administrator.sunlidetector.SunliSharedPreferences;
import com.example.administrator.sunlidetector.network.ArtisanClient;
import com.example.administrator.sunlidetector.network.UICallBack;
import com.example.administrator.sunlidetector.util.MyDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ContrastFragment extends Fragment {

  private Unbinder bind;
  private MyDialog instance;
  /**
   * Request codes passed to the picker and matched in onActivityResult to decide which of the
   * three slots receives the image.
   */
  private static int IMAGE_PICKER_1 = 3001;
  private static int IMAGE_PICKER_2 = 3002;
  private static int IMAGE_PICKER_3 = 3003;
  //图片路径
  private String photoPath_1 = "";//图片路径
  /**
   * An empty path means the slot has no photo, which the commit check tests for; each name is the
   * last segment of the matching path.
   */
  private String photoName_1 = "";//图片名称
  private String photoPath_2 = "";//图片路径
  private String photoName_2 = "";//图片名称
  private String photoPath_3 = "";//图片路径
  private String photoName_3 = "";//图片名称
  @BindView(R.id.contrast_item_image_1)
  ImageView contrastItemImage1;
  @BindView(R.id.contrast_item_edit_1)
  EditText contrastItemEdit1;
  @BindView(R.id.contrast_item_image_2)
  ImageView contrastItemImage2;
  @BindView(R.id.contrast_item_edit_2)
  EditText contrastItemEdit2;
  @BindView(R.id.contrast_item_image_3)
  ImageView contrastItemImage3;
  @BindView(R.id.contrast_item_edit_3)
  EditText contrastItemEdit3;
  @BindView(R.id.con_pro_name)
  EditText conProName;
  @BindView(R.id.con_pro_desc)
  EditText conProDesc;
  @BindView(R.id.con_pro_section_name)
  EditText conProSectionName;
  /**
   * Held so onDestroyView can cancel an upload still in flight.
   */
  private Call conCall;


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_contrast, container, false);
    /*returns an Unbinder value that will unbind the views when
    clients are finished with them (typically in the fragment’s onDestroyView() )
    in order to prevent leaks*/
    bind = ButterKnife.bind(this, view);
    // Created once per view, shown just before the upload starts and dismissed by both callbacks.
    instance = MyDialog.getInstance(getContext(), "正在上传...");
    initView();
    return view;
  }

  /**
   * Registers a Glide-backed loader that the picker library calls to display images; it runs
   * before any slot tap can open the picker.
   */
  private void initView() {
    // ImageLoader 接口中只此一个方法，在方法体中实现加载图片的逻辑
    ISNav.getInstance().init(new ImageLoader() {
      @Override
      public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
      }
    });
  }

  private void getHttp() {
    // In each group slot 3's price, path and name are passed ahead of slot 2's, so keep this order
    // matched to upLoadingGoodsContrast's parameters when editing; user id and token default to an
    // empty string when not stored.
    conCall = ArtisanClient
            .getInstance()
            .upLoadingGoodsContrast(conProName.getText().toString(),
                    conProDesc.getText().toString(),
                    contrastItemEdit1.getText().toString(),
                    contrastItemEdit3.getText().toString(),
                    contrastItemEdit2.getText().toString(),
                    SunliSharedPreferences.get(getContext(), "user_id", "").toString(),
                    SunliSharedPreferences.get(getContext(), "token", "").toString(),
                    photoPath_1,
                    photoName_1,
                    photoPath_3,
                    photoName_3,
                    photoPath_2,
                    photoName_2,
                    conProSectionName.getText().toString());
    conCall.enqueue(new UICallBack() {
      @Override
      public void onFailureUI(Call call, IOException e) {
        instance.dismiss();
      }

      @Override
      public void onResponseUI(Call call, String response) {
        instance.dismiss();
        try {
          JSONObject jsonObject = new JSONObject(response);
          // A reply missing "status" or "msg" falls into the catch, which keeps the form and shows
          // the network message instead.
          int status = jsonObject.getInt("status");
          String msg = jsonObject.getString("msg");
          // Only status 200 clears pictures, paths and text, so the commit check then demands new
          // photos; any other status keeps the entries for a retry, and either way the server's
          // msg is shown.
          if (status == 200) {
            contrastItemImage1.setImageBitmap(null);
            contrastItemImage2.setImageBitmap(null);
            contrastItemImage3.setImageBitmap(null);
            photoPath_1 = photoPath_2 = photoPath_3 = "";
            contrastItemEdit1.setText("");
            contrastItemEdit2.setText("");
            contrastItemEdit3.setText("");
            conProSectionName.setText("");
            conProName.setText("");
            conProDesc.setText("");
          }
          Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
          e.printStackTrace();
          Toast.makeText(getContext(), "当前网络不稳定，请重新加载！", Toast.LENGTH_SHORT).show();
        }

      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker leaves the slot unchanged.
    if (resultCode == Activity.RESULT_OK && data != null) {
      // The picker returns its selection under "result"; with maxNum(1) only the first entry is
      // read.
      ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("result");
      String s = stringArrayListExtra.get(0);
      StringBuffer stringBuffer = new StringBuffer(s);
      if ('/' == stringBuffer.charAt(stringBuffer.length() - 1)) {//去掉末尾的斜杠，再获取图片名称
        stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
      }
      // For "/storage/DCIM/a.jpg" the name is "a.jpg"; because a trailing slash was stripped
      // above, "/storage/DCIM/x/" yields "x" rather than an empty name, and a path without any
      // slash gives the whole string.
      String fileName = stringBuffer.substring(stringBuffer.lastIndexOf("/") + 1, stringBuffer.length());
      if (requestCode == IMAGE_PICKER_1) {
        // decodeFile returns null when the file cannot be decoded, which leaves the image blank
        // while the path is still recorded.
        Bitmap bitmap = BitmapFactory.decodeFile(s);
        contrastItemImage1.setImageBitmap(bitmap);
        photoPath_1 = s;
        photoName_1 = fileName;
      } else if (requestCode == IMAGE_PICKER_2) {
        Bitmap bitmap = BitmapFactory.decodeFile(s);
        contrastItemImage2.setImageBitmap(bitmap);
        photoPath_2 = s;
        photoName_2 = fileName;
      } else if (requestCode == IMAGE_PICKER_3) {
        Bitmap bitmap = BitmapFactory.decodeFile(s);
        contrastItemImage3.setImageBitmap(bitmap);
        photoPath_3 = s;
        photoName_3 = fileName;
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views; cancelling then stops a pending upload whose success
    // handler would write into them.
    bind.unbind();
    if (conCall != null) {
      conCall.cancel();
    }
  }

  @OnClick({R.id.contrast_item_image_1, R.id.contrast_item_image_2, R.id.contrast_item_image_3, R.id.con_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.contrast_item_image_1:
        initImagePicker(IMAGE_PICKER_1);
        break;
      case R.id.contrast_item_image_2:
        initImagePicker(IMAGE_PICKER_2);
        break;
      case R.id.contrast_item_image_3:
        initImagePicker(IMAGE_PICKER_3);
        break;
      // Checks stop at the first empty entry: name, department, description, then photo and price
      // for slots 1, 2 and 3 in turn. Only exact empty strings fail, so text of spaces passes.
      case R.id.con_commit:
        if ("".equals(conProName.getText().toString())) {
          Toast.makeText(getContext(), "请填写对比商品名称！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(conProSectionName.getText().toString())) {
          Toast.makeText(getContext(), "请输入部门！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(conProDesc.getText().toString())) {
          Toast.makeText(getContext(), "请填写对比商品描述！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(photoPath_1)) {
          Toast.makeText(getContext(), "请选择神利对比商品图片！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(contrastItemEdit1.getText().toString())) {
          Toast.makeText(getContext(), "请填写神利对比商品价格！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(photoPath_2)) {
          Toast.makeText(getContext(), "请选择天猫对比商品图片！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(contrastItemEdit2.getText().toString())) {
          Toast.makeText(getContext(), "请填写天猫对比商品价格！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(photoPath_3)) {
          Toast.makeText(getContext(), "请选择京东对比商品图片！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(contrastItemEdit3.getText().toString())) {
          Toast.makeText(getContext(), "请填写京东对比商品价格！", Toast.LENGTH_SHORT).show();
        } else {
          instance.show();
          getHttp();
        }
        break;
    }
  }

  /**
   * Builds a fresh single-select configuration with a camera entry and no cropping on each tap,
   * and starts the picker from this fragment so the result returns to its onActivityResult with
   * the given request code.
   */
  private void initImagePicker(int requestCode) {
    ISListConfig config = new ISListConfig.Builder()
// 是否多选, 默认true
            .multiSelect(false)
// 是否记住上次选中记录, 仅当multiSelect为true的时候配置，默认为true
            .rememberSelected(false)
// “确定”和“取消”按钮的背景色
            .btnBgColor(Color.GRAY)
// “确定”和“取消”按钮的文字颜色
            .btnTextColor(Color.BLUE)
// 使用沉浸式状态栏
            .statusBarColor(Color.parseColor("#3F51B5"))
// 标题
            .title("图片")
// 标题文字颜色
            .titleColor(Color.WHITE)
// TitleBar背景色
            .titleBgColor(Color.parseColor("#3F51B5"))
            .needCrop(false)
// 第一个是否显示相机，默认true
            .needCamera(true)
// 最大选择图片数量，默认9
            .maxNum(1)
            .build();

// 跳转到图片选择器
    ISNav.getInstance().toListActivity(this, config, requestCode);

  }

  /**
   * Returns the given fragment when it is non-null, otherwise a new one, so callers can reuse an
   * existing instance.
   */
  public static Fragment newInstance(ContrastFragment contrastFragment) {
    return contrastFragment != null ? contrastFragment : new ContrastFragment();
  }
}
