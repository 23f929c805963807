/*
 * Holds one option for the common-service pickers, parsed with Gson from either of two JSON
 * shapes. The alternate names let the same fields take "id" or "i_id" and "name" or "vc_cataname".
 * The picker shows an entry's name through getPickerViewText.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.entity;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice of the common-service filters: an area (with its cities) from the area interface, or
 * an activity type or state from assets/commontype.json and commonstate.json.
 */
public class CommonEntity implements IPickerViewData {

    /**
     * Gson fills this field from "id" or, failing that, from "i_id", so both sources parse into
     * the same field.
     */
    @SerializedName(value = "id", alternate = {"i_id"})
    private String id;
    @SerializedName(value = "name", alternate = {"vc_cataname"})
    private String name;
    /**
     * Not taken from JSON; it records UI selection and defaults to false.
     */
    private boolean selected;
    /**
     * Starts as an empty list, so an entity created here has no cities rather than a null list.
     */
    private List<CityEntity> cityList = new ArrayList<>();

    public CommonEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

    /**
     * The picker's label is the name, and a null name shows as null text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city of an area ("sonArea" of the area interface).
     */
    public static class CityEntity implements IPickerViewData {
        /**
         * Takes "id" or "i_id", the same as the outer entity's id.
         */
        @SerializedName(value = "id", alternate = {"i_id"})
        private String id;
        @SerializedName(value = "name", alternate = {"vc_cataname"})
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The city picker shows the city's name.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
