/*
 * Pairs the requests the photo screen sends to its presenter with the view callbacks that answer
 * them. Requests cover collection changes, image saving, photo and comment-count loading, and the
 * share-image download. Callbacks cover showing photos, the collect button, the comment count and
 * login.
 */
package com.eldero.android.product.component.photobrowse;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;

public class PhotoConstract {
    public interface Presenter {

        void cancelCollect(String infoid);

        void collect(InfoBean infoBean);

        void saveImage(String url);

        void checkCollected(String infoid);

        void loadPhotos(String titleId, String resourceId);

        void loadCommentNum(String titleId, String resourceId, int position);

        void downloadShareImage(String title, String url);
    }

    public interface View extends BaseView {
        /**
         * picList feeds the pager. mPhotoEntity may be null, and then only the URL list is shown,
         * without captions.
         */
        void showPhoto(PhotoEntity mPhotoEntity, ArrayList<String> picList);

        void showCollectBtn(boolean b);

        void showCommentNum(String zcnums);

        void intentLogin();
    }
}
