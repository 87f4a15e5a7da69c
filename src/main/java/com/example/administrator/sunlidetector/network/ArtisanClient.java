/*
 * Wraps one OkHttpClient with basic request logging and turns each backend operation into a POST
 * to BASE_URL plus an endpoint path from HttpURL. Simple lookups send form-encoded token and
 * user_id pairs, while uploads build multipart forms pairing image files with text fields. Every
 * method only builds and returns an unexecuted Call, so callers must enqueue or execute it and may
 * cancel it. getInstance creates the one shared wrapper on first use.
 */
package com.example.administrator.sunlidetector.network;

import java.io.File;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

//用来二次封装OkHttp客户端
public class ArtisanClient {
    //用来声明使用OkHttp客户端
    private final OkHttpClient okHttpClient;
    /**
     * Content type for every image part; the wildcard subtype is sent as given whatever the actual
     * file format.
     */
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    private static ArtisanClient artisanClient;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so all requests
     * share one OkHttpClient and its logging interceptor.
     */
    public static ArtisanClient getInstance()
    {
        if(artisanClient ==null)
        {
            artisanClient =new ArtisanClient();
        }
        return artisanClient;
    }
    //在构造方法中对OkHttp客户端进入初始化
    private ArtisanClient()
    {
        //实例化拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //设置打印内容级别（不打印请求体，避免密码和token进入日志）
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //创建OkHttp客户端
        okHttpClient = new OkHttpClient.Builder()
                                    .addInterceptor(httpLoggingInterceptor)
                                                    .build();
    }

    //登录接口的接入
    public Call login(String phone, String password)
    {
        //实例化Form并添加数据键值对
        FormBody formBody = new FormBody.Builder()
                                    .add("phone",phone)
                                    .add("password",password)
                                    .build();
        //实例化请求并添加url
        Request request = new Request.Builder()
                                    .post(formBody)
                                    .url(HttpURL.BASE_URL+HttpURL.LOGIN_URL)
                                    .build();
        // newCall only prepares the request; nothing is sent until the caller executes or enqueues
        // the Call.
        return okHttpClient.newCall(request);
    }

    //首页楼层信息的接入
    public Call homeFloor(String token,String userId)
    {
        //请求体对象
        FormBody formBody = new FormBody.Builder()
                                     .add("token",token)
                                     .add("user_id",userId)
                                     .build();
        //实例化请求并添加基础Url
        Request request = new Request.Builder()
                                    .post(formBody)
                                    .url(HttpURL.BASE_URL+HttpURL.FLOOR_URL)
                                    .build();
        //实例化call
        return okHttpClient.newCall(request);
    }

    //上传页面数据到服务器
    public Call upLoadingGoodsContrast(String name,String desc,
                                       String sunliPrice,String jdPrice,
                                       String suningPrice,String userId,String token,
                                       String path1,String fileName1,String path2,String fileName2,
                                       String path3,String fileName3,String depName)
    {
        //实例化生成请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                                      .setType(MultipartBody.FORM);
        //生成图片文件路径
        File file1 = new File(path1);
        // Files are only wrapped here, not opened; RequestBody.create reads each file when the
        // body is written, so a missing path surfaces through the Call's failure path rather than
        // in this method.
        File file2 = new File(path2);
        File file3 = new File(path3);
        //生成图片请求数据
        builder.addFormDataPart("sunli",fileName1,
                                        RequestBody.create(MEDIA_TYPE_IMAGE,file1));
        // The three image parts go under the keys sunli, jd and suning, in that order, each named
        // by its caller-supplied file name rather than its path.
        builder.addFormDataPart("jd",fileName2,
                                         RequestBody.create(MEDIA_TYPE_IMAGE,file2));
        builder.addFormDataPart("suning",fileName3,
                                     RequestBody.create(MEDIA_TYPE_IMAGE,file3));
        //生成其他请求数据
        builder.addFormDataPart("pro_name",name);
        builder.addFormDataPart("pro_desc",desc);
        builder.addFormDataPart("sunli_price",sunliPrice);
        builder.addFormDataPart("jd_price",jdPrice);
        builder.addFormDataPart("suning_price",suningPrice);
        builder.addFormDataPart("user_id",userId);
        builder.addFormDataPart("token",token);
        builder.addFormDataPart("pro_depname",depName);
        //生成实体
        MultipartBody multipartBody = builder.build();
        //设置请求
        Request request = new Request.Builder()
                                    .post(multipartBody)
                                    .url(HttpURL.BASE_URL+HttpURL.PRICE_URL)
                                    .build();
        //实例化call
        return okHttpClient.newCall(request);
    }

    //下载排班表
    public Call downloadSchedule(String token,String userId)
    {
        // Posts the same two fields as homeFloor, to the schedule path; WorkforceFragment enqueues
        // the result and parses its status, msg and reply list.
        FormBody formBody = new FormBody.Builder()
                                      .add("user_id",userId)
                                      .add("token",token)
                                      .build();
        Request request = new Request.Builder()
                                    .post(formBody)
                                    .url(HttpURL.BASE_URL+HttpURL.PWORK_URL)
                                    .build();
        return okHttpClient.newCall(request);
    }

    //上传巡检数据
    public Call upLoadingMonitor(String token,String userId,String illumination,String noise,
                                             String temperature, String humidity,String path,String floorId)
    {
        File file = new File(path);
        MultipartBody.Builder multiPart = new MultipartBody.Builder()
                                            .setType(MultipartBody.FORM);
        // The single image part uses the full path as its file name, unlike upLoadingGoodsContrast
        // which takes a separate name.
        multiPart.addFormDataPart("img",path,RequestBody.create(MEDIA_TYPE_IMAGE,file));
        multiPart.addFormDataPart("token",token);
        multiPart.addFormDataPart("user_id",userId);
        multiPart.addFormDataPart("illumination",illumination);
        multiPart.addFormDataPart("noise",noise);
        multiPart.addFormDataPart("temperature",temperature);
        // The humidity reading is sent under the key humidy exactly as spelled here.
        multiPart.addFormDataPart("humidy",humidity);
        multiPart.addFormDataPart("floor_id",floorId);
        MultipartBody multipartBody = multiPart.build();
        Request request = new Request.Builder()
                                    .post(multipartBody)
                                    .url(HttpURL.BASE_URL+HttpURL.DETEC_URL)
                                    .build();
        return okHttpClient.newCall(request);
    }

    //上传现场数据
    public Call upLoadingSite(String token,String userId,int proStatus,int workStatus,
                              int sanitStatus,int goodsStatus,int broadStatus,String proImgPath,
                              String workImgPath,String sanitImgPath,String goodsImgPath,
                              String broadImgPath,String sanitMsg,String goodsMsg,String proMsg,
                              String broadMsg,String workMsg)
    {
        MultipartBody.Builder multiPart = new MultipartBody.Builder()
                                                     .setType(MultipartBody.FORM);
        //添加货品码
        if(!"".equals(goodsImgPath))
        {
            // Each image part is added only when its path is not the empty string, so a skipped
            // photo sends no part at all; a null path is not skipped, and new File(null) throws
            // NullPointerException.
            File goodsFile = new File(goodsImgPath);
            multiPart.addFormDataPart("goods_img",goodsImgPath,
                                                   RequestBody.create(MEDIA_TYPE_IMAGE,goodsFile));
        }
        //添加产品
        if(!"".equals(proImgPath))
        {
            File proFile = new File(proImgPath);
            multiPart.addFormDataPart("pro_img",proImgPath,
                                                    RequestBody.create(MEDIA_TYPE_IMAGE,proFile));
        }
        //添加工牌
        if(!"".equals(workImgPath))
        {
            File workFile = new File(workImgPath);
            multiPart.addFormDataPart("work_img",workImgPath,
                                                    RequestBody.create(MEDIA_TYPE_IMAGE,workFile));
        }
        //添加环境
        if(!"".equals(sanitImgPath))
        {
            File sanitFile = new File(sanitImgPath);
            multiPart.addFormDataPart("sanit_img",sanitImgPath,
                                                    RequestBody.create(MEDIA_TYPE_IMAGE,sanitFile));
        }
        //添加广播
        if(!"".equals(broadImgPath))
        {
            File broadFile = new File(broadImgPath);
            multiPart.addFormDataPart("broad_img",broadImgPath,
                                                    RequestBody.create(MEDIA_TYPE_IMAGE,broadFile));
        }
        //添加其他数据
        multiPart.addFormDataPart("token",token);
        multiPart.addFormDataPart("user_id",userId);
        //多状态一个字段
        multiPart.addFormDataPart("pro_status",String.valueOf(proStatus));
        multiPart.addFormDataPart("work_status",String.valueOf(workStatus));
        multiPart.addFormDataPart("sanit_status",String.valueOf(sanitStatus));
        multiPart.addFormDataPart("goods_status",String.valueOf(goodsStatus));
        multiPart.addFormDataPart("broad_status",String.valueOf(broadStatus));
        //五个信息字段
        multiPart.addFormDataPart("msg0",sanitMsg);
        multiPart.addFormDataPart("msg1",goodsMsg);
        multiPart.addFormDataPart("msg2",proMsg);
        multiPart.addFormDataPart("msg3",broadMsg);
        multiPart.addFormDataPart("msg4",workMsg);
        MultipartBody multipartBody = multiPart.build();
        Request request = new Request.Builder()
                                    .post(multipartBody)
                                    .url(HttpURL.BASE_URL+HttpURL.SITE_URL)
                                    .build();
        return okHttpClient.newCall(request);
    }

    //下载平面图列表
    public Call downloadFloorList(String token,String userId)
    {
        // Same token and user_id form as downloadSchedule, posted to the floor-list path instead.
        FormBody formBody = new FormBody.Builder()
                                        .add("user_id",userId)
                                        .add("token",token)
                                        .build();
        Request request = new Request.Builder()
                                    .post(formBody)
                                    .url(HttpURL.BASE_URL+HttpURL.FLIST_URL)
                                    .build();
        return okHttpClient.newCall(request);
    }
}
