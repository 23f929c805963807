/*
 * Plain data holder for one city entry, filled by Gson from site.json. @Keep stops shrinking from
 * renaming the fields, so they keep matching the JSON keys.
 */
package com.eldero.android.product.appproject.jsszgh.site;

import android.support.annotation.Keep;

@Keep
public class SiteBean {
    /**
     * Saved to preferences as cityId when this city is chosen.
     */
    private String id;

    private String name;

    private String sitename;

    private String spec;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSitename() {
        return sitename;
    }

    public String getSpec() {
        return spec;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
