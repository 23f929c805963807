/*
 * Groups the two interfaces of the article screen. The Presenter loads the article, its comment
 * count, credits and favourite state. The View receives those results and includes a call that
 * sends the user to login.
 */
package com.eldero.android.product.component.article;

import com.eldero.android.complat.base.BaseView;
import com.eldero.android.product.component.infolist.InfoBean;

public class ArticleContract {

    public interface View extends BaseView {

        void showArticle(ArticleEntity newEntity, String weixinImg);

        void showCommentNum(String commentnum);

        void showCollectBtn(boolean isCollect);

        void intentLogin();

    }

    public interface Presenter {

        void loadArticle(InfoBean info);

        void loadCommentNum(String infoid, String jgdm, int commentType);

        void exchangeCredits(InfoBean infoEntity);

        void collect(InfoBean articleInfo);

        void checkCollected(String infoId);

        void cancelCollect(String infoId);
    }
}
