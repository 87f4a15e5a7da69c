/*
 * Holds one on-site check entry as a plain bean with a getter and setter for each field and no
 * checks. Its fields are a title, an int flag for normal or abnormal, a photo's name and path, and
 * a remark. Fields left unset stay null, and istrue stays 0.
 */
package com.example.administrator.sunlidetector.network.data;

//现场检查的一条：标题、是否正常(1正常，0异常)、异常图片和描述
public class PhotoData {
    private String title;
    private int istrue;
    private String photoName;
    private String photoPath;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIstrue() {
        return istrue;
    }

    public void setIstrue(int istrue) {
        this.istrue = istrue;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
