package com.dradenex.xinglai.ui.user.module;

/** Reply of an image upload: the stored path. */
public class ImgUploadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }
}
