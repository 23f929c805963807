/*
 * Hosts the article screen by reading the article, its type, video URL, cover image and origin
 * from the Intent extras and showing them through one ArticleFragment placed in wrap_fl. Callers
 * fill those extras through the two intentArticle overloads. The origin string is kept in a field
 * so that onBackPressed can check it later.
 */
package com.eldero.android.product.component.article;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.infolist.InfoBean;

public class ArticleActivity extends BaseActivity {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    private String from;

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, - 1, true);
        // Hidden here; the hosted fragment binds a top_toolbar of its own.
        mTopToolBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("FROM");

        // When the shorter intentArticle overload was used, INFO_TYPE, VIDEO_URL and VIDEO_IMG
        // were never put, so getStringExtra passes null for them.
        ArticleFragment articleFragment = ArticleFragment.newInstance((InfoBean) getIntent().getParcelableExtra("INFO_ENTITY"),
                getIntent().getStringExtra("INFO_TYPE"),
                getIntent().getStringExtra("VIDEO_URL"),
                getIntent().getStringExtra("VIDEO_IMG"),
                from);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wrap_fl, articleFragment)
                .commit();
    }

    /**
     * No-op, like showEmptyView and toastMessage below: the activity keeps no presenter, empty
     * view or toast of its own.
     */
    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    public static void intentArticle(Context context, InfoBean infoBean, String from){
        Intent intent = new Intent();
        intent.putExtra("INFO_ENTITY", infoBean);
        intent.putExtra("FROM", from);
        intent.setClass(context, ArticleActivity.class);
        // A push origin adds NEW_TASK, which lets the start work from a context that is not an
        // Activity. It also adds CLEAR_TOP, which removes activities above an existing
        // ArticleActivity in the task.
        if("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the shorter overload, but it also passes the info type, video URL and cover image
     * through to the fragment.
     */
    public static void intentArticle(Context context, InfoBean infoBean, String infoType, String videoUrl, String videoImg, String from){
        Intent intent = new Intent();
        intent.putExtra("INFO_ENTITY", infoBean);
        intent.putExtra("INFO_TYPE", infoType);
        intent.putExtra("VIDEO_URL", videoUrl);
        intent.putExtra("VIDEO_IMG", videoImg);
        intent.putExtra("FROM", from);
        intent.setClass(context, ArticleActivity.class);
        if("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the video player has handled the key itself, for example by
        // leaving full screen; the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }

        //从推送打开时，返回前手动启动主界面
        if("push".equals(from)){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), AppConfig.homeActivityName));
            startActivity(intent);
        }

        super.onBackPressed();
    }

}
