/*
 * Drives the subscription screen along two paths: the fetch methods send HTTP requests and write
 * the replies into local tables through DaoManager, and the load methods read those tables through
 * SubscribeModel and pass the lists to the handle methods, which call the view. Server flags saved
 * in SpUtils decide whether the cached resource and category tables are replaced. toggleSubscribe
 * sends one subscribe or unsubscribe request and mirrors a success in the local table before
 * telling the view to refresh or reset the item. Every call to the view first checks that
 * getView() is not null, and every stream and request is bound to the activity's DESTROY event.
 */
package com.eldero.android.product.component.subscribe;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyEntity;
import com.eldero.android.product.component.subscribe.bean.SubscribeEntity;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeMyEntity;
import com.eldero.android.product.common.DaoManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>逻辑实现</p>
 */
public class SubscribePresenter extends BasePresenter<SubscribeContract.View, ActivityEvent> implements SubscribeContract.Presenter {
    /**
     * The model keeps no fields of its own; all data lives in the DaoManager tables and SpUtils.
     */
    private SubscribeModel mSubscribeModel = new SubscribeModel();

    /**
     * Shows cached resources for one category; handleResourceList sets each item's subscription
     * state before the view receives the list.
     */
    @SuppressLint("CheckResult")
    public void loadResourceList(String classId) {
        mSubscribeModel.loadResourceList(classId)
                .compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::handleResourceList);
    }

    /**
     * Called again after fetchMySubscribeList stores server rows, so the view receives the merged
     * and re-sorted local list.
     */
    @SuppressLint("CheckResult")
    public void loadMySubscribeList() {
        mSubscribeModel.loadMySubscribeList()
                .compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::handleMySubscribeList);
    }

    /**
     * Shows cached categories only; fresh categories come from fetchClassifyList.
     */
    @SuppressLint("CheckResult")
    public void loadClassifyList() {
        mSubscribeModel.loadClassifyList()
                .compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::handleClassList);
    }

    /**
     * The table is replaced only when the returned flag is non-null and differs from the stored
     * one. For example, stored "-1" and returned "abc" replaces the rows and stores "abc"; a later
     * reply with "abc" does nothing, so the view gets nothing from this call.
     */
    public void fetchResourceList(String classid) {
        GetRequest request = mSubscribeModel.buildClassListRequest();
        request
                .executeWithLifecycle(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        SubscribeEntity entity = new Gson().fromJson(data, SubscribeEntity.class);
                        String local = SpUtils.getInstance().getString("bookcates", "-1");
                        String flag = entity.getFlag();
                        if (flag != null && !flag.equals(local)) {
                            // The new flag is saved before the table is rewritten, and the next
                            // request sends it.
                            SpUtils.getInstance().put("bookcates", flag);
                            //清空数据库的号源内容列表
                            DaoManager.getInstance().getSubscribeInfoProvider().deleteAll();
                            //保存号源内容列表
                            DaoManager.getInstance().getSubscribeInfoProvider().insertAll(entity.getResource());
                            //请求接口后处理列表数据
                            if (classid != null && !"".equals(classid)) {
                                // With a category id, the view is fed from the database through
                                // loadResourceList, so it gets only that category with
                                // subscription state set. With a null or empty id, the full server
                                // list is shown as received, and no isSubscribed lookup runs on
                                // it.
                                loadResourceList(classid);
                            } else {
                                if (getView() != null) {
                                    getView().showResourceList(entity.getResource());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorType, String message) {
                        if (getView() != null) {
                            getView().showErrorMessage(message);
                        }
                    }
                });
    }

    /**
     * A "success" result writes the server rows with insertOrReplaceAll and then reloads from the
     * database. Nothing here clears the table first. Any other result, or a network failure, shows
     * the error view and the message.
     */
    public void fetchMySubscribeList(String userId) {
        GetRequest request = mSubscribeModel.buildMySubscribeListRequest(userId);
        request
                .executeWithLifecycle(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        SubscribeMyEntity entity = new Gson().fromJson(data, SubscribeMyEntity.class);
                        //保存我的号源内容列表
                        if ("success".equals(entity.getResult())) {
                            DaoManager.getInstance().getMySubscribeProvider().insertOrReplaceAll(entity.getResource());
                            loadMySubscribeList();
                        } else {
                            if (getView() != null) {
                                getView().showErrorView();
                                getView().showErrorMessage(entity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorType, String message) {
                        if (getView() != null) {
                            getView().showErrorView();
                            getView().showErrorMessage(message);
                        }
                    }
                });
    }

    /**
     * Uses the same flag comparison as fetchResourceList, under the key "subclassify"; when the
     * flag changes, the category table is replaced and the new categories are shown directly.
     */
    public void fetchClassifyList() {
        GetRequest request = mSubscribeModel.buildClassifyRequest();
        request
                .executeWithLifecycle(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        SubscribeClassifyEntity entity = new Gson().fromJson(data, SubscribeClassifyEntity.class);
                        String local = SpUtils.getInstance().getString("subclassify", "-1");
                        String flag = entity.getFlag();
                        if (flag != null && !flag.equals(local)) {
                            SpUtils.getInstance().put("subclassify", flag);
                            //清空数据库的号源分类列表
                            DaoManager.getInstance().getSubscribeClassifyProvider().deleteAll();
                            //保存最新的号源分类内容列表
                            DaoManager.getInstance().getSubscribeClassifyProvider().insertAll(entity.getClasses());
                            //请求接口后处理分类列表数据
                            if (getView() != null) {
                                getView().showClassList(entity.getClasses());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorType, String message) {
                        if (getView() != null) {
                            getView().showErrorView();
                        }
                        if (getView() != null) {
                            getView().showErrorMessage(message);
                        }
                    }
                });
    }

    /**
     * The position is not used in the request; it is only passed back to refreshItem or resetItem
     * so the view knows which row to update.
     */
    public void toggleSubscribe(String resourceid, String loginid, int type, int position) {
        GetRequest request = mSubscribeModel.buildSubscribeRequest(resourceid, loginid, String.valueOf(type));
        request
                .executeWithLifecycle(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            // optString returns "" for a missing field, so a reply with no result
                            // counts as a failure, and a missing message shows as empty text.
                            String result = object.optString("result", "");
                            String message = object.optString("message", "");
                            if ("success".equals(result)) {
                                // 添加到已订内容
                                if (type == 1) {
                                    // The new row gets the resource id and the current time in
                                    // milliseconds as oprtime, with no topid set here;
                                    // loadMySubscribeList uses oprtime to order rows with equal
                                    // topid.
                                    MySubscribeBean bean = new MySubscribeBean();
                                    bean.setResourceid(resourceid);
                                    bean.setOprtime(String.valueOf(System.currentTimeMillis()));
                                    DaoManager.getInstance().getMySubscribeProvider().insert(bean);
                                    //取消订阅，数据库也要删除
                                } else if (type == 2) {
                                    // After the server confirms an unsubscribe, the local row is
                                    // removed, so isSubscribed later reports false for this
                                    // resource.
                                    DaoManager.getInstance().getMySubscribeProvider().delete(resourceid);
                                }
                                if (getView() != null) {
                                    getView().refreshItem(position, type);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().resetItem(position, type);
                                    getView().showErrorMessage(message);
                                }
                            }
                        } catch (Exception e) {
                            // This catch handles a malformed JSON reply and any exception from the
                            // database calls above in the same way as a rejected request.
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().resetItem(position, type);
                                getView().showErrorMessage(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorType, String message) {
                        if (getView() != null) {
                            getView().resetItem(position, type);
                            getView().showErrorMessage(message);
                        }
                    }
                });
    }

    /**
     * Delegates directly to the model, which runs a synchronous update on the calling thread.
     */
    public void updateSubscribe(String resourceid, boolean isSubscribe) {
        mSubscribeModel.updateSubscribe(resourceid, isSubscribe);
    }

    /**
     * Calls the database once per bean. The beans are changed in place, so the list passed to the
     * view carries the subscription state. For a null or empty list, the view is not called and
     * keeps its previous content.
     */
    private void handleResourceList(List list) throws Exception {
        List<SubscribeInfoBean> newResources = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (SubscribeInfoBean bean : (List<SubscribeInfoBean>) list) {
                boolean isSubscribed = mSubscribeModel.isSubscribed(bean.getResourceid());
                bean.setSubscribed(isSubscribed);
                newResources.add(bean);
            }
            if (getView() != null) {
                getView().showResourceList(list);
            }
        }
    }

    /**
     * A null or empty result becomes a new empty list, so the view always receives a non-null list
     * and can clear its display.
     */
    private void handleMySubscribeList(List list) throws Exception {
        if (list != null && list.size() > 0) {
            if (getView() != null) {
                getView().showMyList(list);
            }
        } else {
            if (getView() != null) {
                getView().showMyList(new ArrayList<>());
            }
        }
    }

    /**
     * Passes the list through unchanged, even when it is empty.
     */
    private void handleClassList(List list) throws Exception {
        if (getView() != null) {
            getView().showClassList(list);
        }
    }

}
