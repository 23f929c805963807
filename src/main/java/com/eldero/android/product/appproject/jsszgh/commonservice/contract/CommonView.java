package com.eldero.android.product.appproject.jsszgh.commonservice.contract;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonEntity;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonListItemEntity;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.List;

/**
 * View of the common-service page, fed by CommonServicePresenter.
 */
public interface CommonView extends BaseView {

    /**
     * isChanged is true when the server's page flag differs from the stored one.
     */
    void showHomePage(List<ResourceBean> resources, boolean isChanged);

    /**
     * null when the activity search failed or found nothing.
     */
    void showListItems(List<CommonListItemEntity> items);

    /**
     * The service areas; null when they could not be loaded.
     */
    void showEntities(List<CommonEntity> entities);
}
