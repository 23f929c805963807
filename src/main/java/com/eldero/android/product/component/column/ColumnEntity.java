/*
 * Holds one parsed column reply: the flag string that ColumnPresenter compares to spot changes,
 * and the resource list built from the reply. Either one may stay null.
 */
package com.eldero.android.product.component.column;

import java.util.List;

public class ColumnEntity {
    private String flag;
    private List<ResourceBean> resource;

    public String getFlag() {
        return flag;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }
}
