/*
 * Sends message requests through MessageModel and turns their JSON replies into MessageView calls
 * or an RxBus event. loadMessageList parses a page into MessageBeans and answers with showMessage,
 * passing an empty list on transport failure, bad JSON or a non-zero code. deleteMessage calls the
 * view's deleteMessage only for one specific reply. markAsRead posts the msgIsRead tag, with no
 * payload, when the server reports success. Each view call is guarded by getView() != null, so a
 * reply that arrives with no view attached is dropped.
 */
package com.eldero.android.product.appproject.message;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.message.MessageModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter extends BasePresenter<MessageView, ActivityEvent> {
    private final MessageModel model = new MessageModel();

    public MessagePresenter() {
    }

    /**
     * @param pageNum           第几页
     */
    public void loadMessageList(String userId, int pageNum) {
        // pageNum is passed through unchanged; MineMessageActivity decides paging and starts at 1.
        model.getMessagePage(userId, pageNum).execute(new ResultCallback<String>() {
            @Override
            public void onFail(int status, String message) {
                if (getView() != null) {
                    // A transport failure still answers with an empty list, so the screen can end
                    // its refresh or load-more state.
                    getView().showMessage(new ArrayList<>());
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.optString("resultCode");
                    // Only a resultCode of "0" delivers parsed messages. Any other code delivers
                    // an empty list, like a failure.
                    if (resultCode.equals("0")) {
                        JSONArray optJSONArray = jsonObject.optJSONArray("resultData");
                        List<MessageBean> messageList = new ArrayList<>();
                        // An empty resultData array produces the same empty list as a failure.
                        if (optJSONArray.length() > 0) {
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                MessageBean messageItem = new MessageBean();
                                JSONObject itemJsonObject = optJSONArray.optJSONObject(i);

                                // Every key is read with a "" fallback, so a missing key leaves an
                                // empty string in the bean rather than null; MessageAdapter relies
                                // on this when it calls equals on isRead.
                                messageItem.setId(itemJsonObject.optString("id", ""));// 消息ID
                                messageItem.setTicker(itemJsonObject.optString("ticker", ""));
                                messageItem.setText(itemJsonObject.optString("text", ""));// 文本内容
                                messageItem.setTitle(itemJsonObject.optString("title", ""));// 标题
                                messageItem.setGroupId(itemJsonObject.optString("groupId", ""));// 消息群组ID
                                messageItem.setGroupName(itemJsonObject.optString("groupName", ""));// 消息群组名称
                                messageItem.setIsRead(itemJsonObject.optString("isRead", ""));// 是否已读，0，否。1，是。
                                messageItem.setAndroidResult(itemJsonObject.optString("androidResult", ""));// 安卓推送结果
                                messageItem.setAppId(itemJsonObject.optString("appId", ""));// 应用id
                                messageItem.setAppName(itemJsonObject.optString("appName", ""));// 应用名称
                                messageItem.setCheckStatus(itemJsonObject.optString("checkStatus", ""));// 审核状态
                                messageItem.setCreateTime(itemJsonObject.optString("createTime", ""));// 创建时间
                                messageItem.setDealStatus(itemJsonObject.optString("dealStatus", ""));// 处理状态
                                messageItem.setIosResult(itemJsonObject.optString("iosResult", ""));// IOS推送结果
                                messageItem.setMsgType(itemJsonObject.optString("msgType", ""));// 消息类型
                                messageItem.setFileType(itemJsonObject.optString("fileType", ""));// 文件类型
                                messageItem.setUrl(itemJsonObject.optString("url", ""));
                                messageList.add(messageItem);
                            }
                            if (getView() != null) {
                                getView().showMessage(messageList);
                            }
                        } else {
                            if (getView() != null) {
                                getView().showMessage(new ArrayList<>());
                            }
                        }
                    } else if (getView() != null) {
                        getView().showMessage(new ArrayList<>());
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and reported as an empty page.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showMessage(new ArrayList<>());
                    }
                }
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteMessage(String userId, String messageId, final int adapterPosition) {
        // A failed request is ignored and the row stays in the list.
        model.deleteMessage(userId, messageId).execute(new ResultCallback<String>() {
            @Override
            public void onFail(int status, String message) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // resultCode is read as an int here, defaulting to -1, while the other two
                    // methods compare it as a string; optInt also accepts a numeric string such as
                    // "0".
                    int resultCode = jsonObject.optInt("resultCode", -1);
                    boolean resultStatus = jsonObject.optBoolean("resultStatus", true);

                    // The row is removed only for resultCode 0 with resultStatus false.
                    // {"resultCode":0,"resultStatus":false} removes it, while {"resultCode":0}
                    // keeps it because resultStatus defaults to true.
                    if (resultCode == 0) {
                        if (!resultStatus) {
                            if (getView() != null) {
                                // adapterPosition is the index captured when the swipe item was
                                // tapped, so the list must not be reloaded or reordered while this
                                // request is pending.
                                getView().deleteMessage(adapterPosition);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 标记消息为已读，成功后发送已读事件
     */
    public void markAsRead(String uuid, String id) {
        model.markAsRead(uuid,
                id
        ).execute(new ResultCallback<String>() {
            @Override
            public void onFail(int status, String message) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.optString("resultCode", "");

                    if (resultCode.equals("0")) {
                        // The event carries no message id; MineMessageActivity finds the row
                        // through its own selectedMsgId.
                        RxBus.getInstance().postEventByTag("msgIsRead", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
