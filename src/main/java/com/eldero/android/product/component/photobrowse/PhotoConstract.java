package com.eldero.android.product.component.photobrowse;

import com.eldero.android.complat.base.BaseView;

import java.util.ArrayList;

public class PhotoConstract {
    public interface Presenter {
    }

    /**
     * Callbacks from PhotoPresenter, implemented by PhotoBrowseActivity.
     */
    public interface View extends BaseView {
        /**
         * picList supplies the pager URLs. mPhotoEntity, which may be null, supplies captions and
         * share data.
         */
        void showPhoto(PhotoEntity mPhotoEntity, ArrayList<String> picList);

        void showCollectBtn(boolean b);

        void showCommentNum(String zcnums);

        void intentLogin();
    }
}
