package com.eldero.android.product.component.article;

import com.eldero.android.complat.base.BaseView;

public class ArticleContract {

    public interface View extends BaseView {

        void showArticle(ArticleEntity newEntity, String weixinImg);

        void showCommentNum(String commentnum);

        void showCollectBtn(boolean isCollect);

        void intentLogin();

    }

    public interface Presenter {

    }
}
