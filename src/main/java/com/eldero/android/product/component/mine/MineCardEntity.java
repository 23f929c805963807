/*
 * Holds one card's data and builds the fixed list of cards the card screen shows. Every field
 * starts at a non-null default, and the setters and the full constructor store whatever they are
 * given. getCardList creates new entities on each call, so callers never share instances.
 */
package com.eldero.android.product.component.mine;

import com.eldero.android.product.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡包实体
 */
public class MineCardEntity implements Serializable {

    /**
     * Defaults are empty strings, 0 and an empty array, so an entity made with the no-arg
     * constructor can be read without null checks.
     */
    private String userId = "";
    private String cardDeptName = "";
    private String cardName = "";
    private String cardNum = "";
    /**
     * Drawable resource id for the card's icon; getCardList fills it from R.drawable, while the
     * default is 0.
     */
    private int cardImgId = 0;
    private String cardImgUrl = "";
    /**
     * Drawable resource id for the card's background, filled the same way as cardImgId.
     */
    private int cardBgImgId = 0;
    private String cardBgImgUrl = "";
    /**
     * Action labels for the card; for example, the housing fund card gets two and the social
     * security card gets one.
     */
    private String[] cardActs = new String[0];
    private String openUrl = "";
    private boolean isRele = false;

    public MineCardEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardDeptName() {
        return cardDeptName;
    }

    public void setCardDeptName(String cardDeptName) {
        this.cardDeptName = cardDeptName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getCardImgId() {
        return cardImgId;
    }

    public void setCardImgId(int cardImgId) {
        this.cardImgId = cardImgId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public int getCardBgImgId() {
        return cardBgImgId;
    }

    public void setCardBgImgId(int cardBgImgId) {
        this.cardBgImgId = cardBgImgId;
    }

    public String getCardBgImgUrl() {
        return cardBgImgUrl;
    }

    public void setCardBgImgUrl(String cardBgImgUrl) {
        this.cardBgImgUrl = cardBgImgUrl;
    }

    /**
     * Returns the stored array itself, so writing into it changes this entity.
     */
    public String[] getCardActs() {
        return cardActs;
    }

    public void setCardActs(String[] cardActs) {
        this.cardActs = cardActs;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public boolean isRele() {
        return isRele;
    }

    public void setRele(boolean rele) {
        isRele = rele;
    }

    /**
     * Assigns every field in parameter order; the cardActs array is kept by reference, not copied.
     */
    public MineCardEntity(String userId, String cardDeptName, String cardName, String cardNum, int cardImgId, String cardImgUrl, int cardBgImgId, String cardBgImgUrl, String[] cardActs, String openUrl, boolean isRele) {
        this.userId = userId;
        this.cardDeptName = cardDeptName;
        this.cardName = cardName;
        this.cardNum = cardNum;
        this.cardImgId = cardImgId;
        this.cardImgUrl = cardImgUrl;
        this.cardBgImgId = cardBgImgId;
        this.cardBgImgUrl = cardBgImgUrl;
        this.cardActs = cardActs;
        this.openUrl = openUrl;
        this.isRele = isRele;
    }

    /**
     * Each call returns a new list of six new entities. MineCardActivity calls it twice and relies
     * on the order staying the same between calls.
     */
    public static List<MineCardEntity> getCardList() {
        List<MineCardEntity> cardEntities = new ArrayList<>();
        cardEntities.clear();
        String[] gjijCardAct = {"缴存明细", "公积金提取"};
        // Housing fund card, index 0; every card here leaves userId and both image URLs empty and
        // has the same cardNum.
        MineCardEntity gjijCardEntity = new MineCardEntity("", "南京市住房公积金管理中心", "住房公积金", "888888888888888888",
                R.drawable.card_gongjijing, "", R.drawable.card_gongjijing_bg, "", gjijCardAct, "https://www.portal.example/jmas/jmportal/resources/lightapps/apps/accumulation_money/index.html", false);
        cardEntities.add(gjijCardEntity);

        String[] shebaoCardAct = {"社保查询"};
        // Social security card, index 1, with its own page URL.
        MineCardEntity shebaoCardEntity = new MineCardEntity("", "南京市人力资源和社会保障局", "社会保障卡", "888888888888888888",
                R.drawable.card_shebao, "", R.drawable.card_shebao_bg, "", shebaoCardAct, "https://www.portal.example/jmas/jmportal/resources/lightapps/apps/social_security/index.html", false);
        cardEntities.add(shebaoCardEntity);

        String[] jiaotongCardAct = {"余额查询", "乘车记录"};
        // Transport card, index 2; its openUrl is empty.
        MineCardEntity jiaotongCardEntity = new MineCardEntity("", "南京市公安局", "交通卡", "888888888888888888",
                R.drawable.card_transport, "", R.drawable.card_transport_bg, "", jiaotongCardAct, "", false);
        cardEntities.add(jiaotongCardEntity);

        String[] jiaxingCardAct = {"交通违法缴款", "自助移车"};
        // Driver's licence card, index 3, using an http page URL.
        MineCardEntity jiaxingCardEntity = new MineCardEntity("", "南京市公安局", "驾驶证", "888888888888888888",
                R.drawable.card_driver, "", R.drawable.card_driver_bg, "", jiaxingCardAct, "http://apps.example/jmopen/webapp/html5/whgatcc/index.html", false);
        cardEntities.add(jiaxingCardEntity);

        String[] guzhaoCardAct = {"出入境预约", "出入境办理进度查询"};
        // Passport card, index 4, and the marriage certificate card at index 5 also have empty
        // openUrl values.
        MineCardEntity guzhaoCardEntity = new MineCardEntity("", "南京市公安局", "护照", "888888888888888888",
                R.drawable.card_passport, "", R.drawable.card_passport_bg, "", guzhaoCardAct, "", false);
        cardEntities.add(guzhaoCardEntity);

        String[] jiehunCardAct = {"结婚登记预约", "领补婚姻证预约"};
        MineCardEntity jiehunCardEntity = new MineCardEntity("", "南京市民政局", "结婚证", "888888888888888888",
                R.drawable.card_marry, "", R.drawable.card_marry_bg, "", jiehunCardAct, "", false);
        cardEntities.add(jiehunCardEntity);
        // The list always holds six cards, all with isRele false.
        return cardEntities;
    }
}
