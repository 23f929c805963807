/*
 * Plain holder for the splash config: a list of Pic entries, each with one picture address read
 * through getPic.
 */
package com.eldero.android.product.component.splash;

import java.util.List;

/**
 * The gateway's splash config: {"pics":[{"pic":"http://.../name.jpg"}]}, in display order.
 */
public class SplashEntity {

    /**
     * Null until set.
     */
    private List<Pic> pics;

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public static class Pic {
        //图片地址
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
