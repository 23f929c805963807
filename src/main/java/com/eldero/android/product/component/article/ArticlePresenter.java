/*
 * Loads an article, its comment count, a reading-credit exchange and the current user's favorite
 * state, and passes each result to the view or to a toast. Each public method builds a parameter
 * map through one of the models and calls GatewayClient.requestSign with a service name and an
 * action name. The JSON reply is then handled in that call's Callback. Results go to the view only
 * after a getView() null check, while credit and favorite messages go straight to ToastUtils. The
 * favorite calls need a current user with a uuid, and exchangeCredits needs a login name.
 */
package com.eldero.android.product.component.article;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.praise.PariseModel;
import com.eldero.android.product.component.praise.PariseNumBean;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePresenter extends BasePresenter<ArticleContract.View, FragmentEvent>
        implements ArticleContract.Presenter {
    private ArticleModel mArticleModel = new ArticleModel();
    private FavoriteModel mFavoriteModel = new FavoriteModel();
    private PariseModel mPariseModel = new PariseModel(); // 目前评论数是用的赞的接口数据
    private UserModel userModel = new UserModel();
    private GatewayClient jssdkModel = new GatewayClient();
    /**
     * Set once, when the presenter is created, and never reset. exchangeCredits sends it along
     * with the current time, so every exchange from this presenter measures from that same start.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public void loadArticle(InfoBean info) {
        // ArticleModel builds the request from the InfoBean, and ArticleParser turns the raw reply
        // into an ArticleEntity.
        Map<String, String> params = mArticleModel.buildRequestParams(info);
        jssdkModel.requestSign("jmportalnzjk", "infocontent", params, new GatewayClient.Callback() {
            @Override
            public void success(String t) {
                ArticleParser articleParser = new ArticleParser();
                ArticleEntity entity = articleParser.parseArticle(t);
                String content = entity.getContent();
                // A null or empty content means there is nothing to render, so the empty view is
                // shown along with the server's message.
                if (content == null || "".equals(content)) {
                    if (getView() != null) {
                        getView().showEmptyView();
                        getView().toastMessage(entity.getMessage());
                    }
                } else {
                    // The raw content and the entity are passed to buildContentHtml, and only that
                    // combined HTML reaches showArticle.
                    String contentStr = mArticleModel.buildContentHtml(content, entity);
                    if (getView() != null) {
                        getView().showArticle(entity, contentStr);
                    }
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadCommentNum(String infoid, String jgdm, int commentType) {
        // The integer commentType is sent as its decimal string, for example 3 becomes "3".
        Map<String, String> params = mPariseModel.buildPraiseParams(infoid, jgdm, String.valueOf(commentType));
        jssdkModel.requestSign("jmportalnzjk", "infocount", params, new GatewayClient.Callback() {
            @Override
            public void success(String t) {
                PariseNumBean infoCountBean = new com.google.gson.Gson().fromJson(t, PariseNumBean.class);
                String commentNum = infoCountBean.getCommentnum();
                // The count is shown only when it is non-empty and not "0". A reply of "0" or an
                // empty value calls nothing, so the view keeps whatever it showed before.
                if (!StringUtils.isEmpty(commentNum) && !"0".equals(commentNum)) {
                    if (getView() != null) {
                        getView().showCommentNum(commentNum);
                    }
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    public void exchangeCredits(InfoBean infoEntity) {
        UserInfoBean userInfo = userModel.getCurrentUser();
        // Without a current user or a login name, no request is made and the user sees no message.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getLoginname())) {
            long endTime = System.currentTimeMillis();
            Map<String, String> params = mArticleModel.buildPointParams(userInfo.getLoginname(), userInfo.getMobile(),
                    userInfo.getName(), infoEntity.getInfoId(), startTime, endTime);
            jssdkModel.requestSign("operationnzjk", "creditstextexchange", params, new GatewayClient.Callback() {
                @Override
                public void success(String t) {
                    try {
                        JSONObject result = new JSONObject(t);
                        // A toast appears only when "success" is true. A missing flag or false
                        // shows nothing, and a reply that cannot be parsed is only logged.
                        if (result.optBoolean("success", false)) {
                            String message = result.getString("message");
                            ToastUtils.showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    @Override
    public void collect(InfoBean articleInfo) {
        UserInfoBean userInfo = userModel.getCurrentUser();
        // A missing user or uuid sends the view to login instead of making a request.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUuid())) {
            // The login name is passed for two parameters. The type code "2" is the same one that
            // checkCollected and cancelCollect send.
            Map<String, String> params = mFavoriteModel.buildAddFavoriteParams(userInfo.getUuid(), userInfo.getLoginname(),
                    userInfo.getLoginname(), userInfo.getMobile(), articleInfo.getInfoId(), articleInfo.getInfotitle(), "2");

            jssdkModel.requestSign("jmportalnzjk", "collect", params, new GatewayClient.Callback() {
                @Override
                public void success(String t) {
                    try {
                        JSONObject result = new JSONObject(t);

                        // optString also turns a JSON boolean true into "true", so either form
                        // counts as success. A missing key falls back to "false".
                        String isSuccess = result.optString("result", "false");
                        String message = result.optString("message", "");

                        if ("true".equals(isSuccess)) {
                            // The word 添加 in the server message is replaced with 收藏 before it is
                            // shown.
                            ToastUtils.showToast(message.replace("添加", "收藏"));
                            if (getView() != null) {
                                getView().showCollectBtn(true);
                            }
                        } else {
                            // An empty server message is replaced by a fixed failure text, so the
                            // user always sees something.
                            message = StringUtils.isEmpty(message) ? "收藏失败" : message;
                            ToastUtils.showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed is treated as a failed favorite.
                        ToastUtils.showToast("收藏失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            if (getView() != null) {
                getView().intentLogin();
            }
        }
    }

    @Override
    public void checkCollected(String infoId) {
        UserInfoBean userInfo = userModel.getCurrentUser();
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUuid())) {
            Map<String, String> params = mFavoriteModel.buildDeleteFavoriteParams(userInfo.getUuid(), infoId, "2");
            jssdkModel.requestSign("jmportalnzjk", "isCollected", params, new GatewayClient.Callback() {
                @Override
                public void success(String t) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(t);
                        String isSuccess = jsonObject.optString("result", "false");
                        // Any result other than "true", including a missing key, sets the button
                        // to its not-collected state.
                        if ("true".equals(isSuccess)) {
                            if (getView() != null) {
                                getView().showCollectBtn(true);
                            }
                        } else {
                            if (getView() != null) {
                                getView().showCollectBtn(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                }
            });
        }
    }

    @Override
    public void cancelCollect(String infoId) {
        UserInfoBean userInfo = userModel.getCurrentUser();
        // Unlike collect, a missing user or uuid here does nothing and does not lead to login.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUuid())) {
            Map<String, String> params = mFavoriteModel.buildCollectParams(userInfo.getUuid(), infoId, "2");
            jssdkModel.requestSign("jmportalnzjk", "cancelCollect", params, new GatewayClient.Callback() {
                @Override
                public void success(String t) {
                    try {
                        JSONObject result = new JSONObject(t);

                        String isSuccess = result.optString("result", "false");
                        String message = result.optString("message", "");

                        if ("true".equals(isSuccess)) {
                            // Success shows a string resource rather than the server's message.
                            ToastUtils.showToast(R.string.favorite_cancle);
                            if (getView() != null) {
                                getView().showCollectBtn(false);
                            }
                        } else {
                            // An empty server message falls back to a fixed cancel-failure text.
                            message = StringUtils.isEmpty(message) ? "取消收藏失败" : message;
                            ToastUtils.showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast("取消收藏失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }
}
