package com.eldero.android.product.component.infolist;

import java.util.List;

/**
 * One resource of an infolist reply: the reply's flag (a version mark the presenters store under
 * "infolist_"+ids) and the infos of that resource.
 */
public class InfoListEntity {

    private String flag;
    private List<InfoBean> info;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }
}
