/*
 * Adapts Glide to the image picker's ImageLoader interface and loads local file paths into
 * ImageViews, both for the picker grid and for the preview screen.
 */
package com.example.administrator.sunlidetector.photo;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.sunlidetector.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {               //显示图片
        // The path is turned into a file URI, so it must be a local filesystem path;
        // DiskCacheStrategy.ALL caches both the source image and the resized result on disk.
        Glide.with(activity).load(Uri.fromFile(new File(path))).error(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {     //显示图片，用于预览
        Glide.with(activity).load(Uri.fromFile(new File(path))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void clearMemoryCache() {        //不清理缓存
    }
}
