/*
 * Plain holder for five independent String slots, firstValue through fifthValue, each with a
 * getter and setter and no logic; a slot that was never set reads back as null.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.entity;

public class ValueBean {

    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private String fifthValue;

    public String getFourthValue() {
        return fourthValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getFifthValue() {
        return fifthValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public void setFifthValue(String fifthValue) {
        this.fifthValue = fifthValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

}
