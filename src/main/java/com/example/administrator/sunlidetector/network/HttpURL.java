package com.example.administrator.sunlidetector.network;

//Http接口地址
public class HttpURL {
    //Http请求总地址
    static final String BASE_URL = System.getProperty("sunli.base_url", "http://api.service-host.example/App/");
    //登录的请求地址
    static final String LOGIN_URL = "User/login.html";
    //楼层信息的请求地址
    static final String FLOOR_URL = "Index/index.html";
    //价格对比的请求地址
    static final String PRICE_URL = "Product/index.html";
    //排班表获取的请求地址
    static final String PWORK_URL="Schedule/index.html";
    //巡检数据上传的请求地址
    static final String DETEC_URL="Detec/index.html";
    //现场数据上传的请求地址
    static final String SITE_URL="Site/index.html";
    //获取平面图的请求地址
    static final String FLIST_URL="Index/floor.html";
}
