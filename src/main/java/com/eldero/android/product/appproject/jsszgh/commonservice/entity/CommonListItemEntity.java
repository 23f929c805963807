package com.eldero.android.product.appproject.jsszgh.commonservice.entity;

import java.io.Serializable;

/**
 * One activity of the common-service list: vc_name is its title, field_118 its state (as a label),
 * field_119 its start time, field_121 its end time and field_122 its place; field_123 and
 * field_124 are shown on its detail page.
 */
public class CommonListItemEntity implements Serializable {

    private String title;
    private String state;
    private String field119;
    private String field121;
    private String field122;
    private String field123;
    private String field124;

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getState() {
        return state;
    }

    public void setStatus(String status) {
        this.state = status;
    }

    public String getStartTime() {
        return field119;
    }

    public String getEndTime() {
        return field121;
    }

    public String getArea() {
        return field122;
    }

    public String getField123() {
        return field123;
    }

    public String getField124() {
        return field124;
    }

    public void setField119(String field119) {
        this.field119 = field119;
    }

    public void setField121(String field121) {
        this.field121 = field121;
    }

    public void setField122(String field122) {
        this.field122 = field122;
    }

    public void setField123(String field123) {
        this.field123 = field123;
    }

    public void setField124(String field124) {
        this.field124 = field124;
    }
}
