package com.eldero.android.product.component.mine;

/**
 * One medal the user wears, as the user detail reply lists it ({"medalpic": url}); the user
 * header shows its picture.
 */
public class WearingMedalBean {

    private String medalpic;

    public String getMedalpic() {
        return medalpic;
    }

    public void setMedalpic(String medalpic) {
        this.medalpic = medalpic;
    }
}
