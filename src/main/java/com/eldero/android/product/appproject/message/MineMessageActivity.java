/*
 * Lists the current user's messages with pull-to-refresh, load-more, swipe-to-delete and
 * tap-to-open. Refresh and load-more set the refreshing and loadingMore flags, and loadMessages
 * turns them into a page number. MessagePresenter fetches that page, and showMessage either
 * replaces or extends messages before handing the list to MessageAdapter. Tapping a row records
 * selectedMsgId and requests mark-read. The msgIsRead event that follows on success flips that
 * row's isRead and rebinds the list. Swipe-to-delete is installed only when a user is logged in.
 */
package com.eldero.android.product.appproject.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.push.MineWebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MineMessageActivity extends BaseActivity<MessagePresenter> implements MessageView {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    @BindView(R.id.recyclerview_msg)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * loadMessages advances this page number before the request is sent, whatever the reply turns
     * out to be.
     */
    private int pageNum = 1;
    private boolean refreshing = false;
    /**
     * Stays true after a load-more until the next pull-to-refresh, and tells showMessage to append
     * rather than replace. The initial load has both flags false.
     */
    private boolean loadingMore = false;
    /**
     * Id of the last tapped row, used by markCurrentAsRead because the msgIsRead event carries no
     * id.
     */
    private String selectedMsgId = "";

    private List<MessageBean> fetchedMessages = new ArrayList<>();
    /**
     * After a replace this is the same list the presenter built and the adapter holds, so
     * removeItem's deletions also happen here.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;
    //当前登录用户信息
    private UserInfoBean userInfo;

//删除消息

    private void onDeleteMenuClick(SwipeMenuBridge menuBridge, final int adapterPosition) {
        menuBridge.closeMenu();
        // userInfo is non-null here because the swipe menu is installed only for a logged-in user.
        presenter.deleteMessage(userInfo.getUuid(), messageAdapter.getMessageId(adapterPosition), adapterPosition);

    }

//刷新或加载下一页的消息

    private void loadMessages() {
        // Worked example: the first load asks for page 1, two load-mores ask for pages 2 and 3,
        // and a refresh resets to page 1.
        if (refreshing) {
            pageNum = 1;
        } else if (loadingMore) {
            pageNum += 1;
        }
        if (userInfo != null) {
            presenter.loadMessageList(userInfo.getUuid(), pageNum);
        } else {
            presenter.loadMessageList("", pageNum);
        }
    }

//消息已读事件回调

    private void markCurrentAsRead(Event event) throws Exception {
        // 将当前点击的消息标记为已读
        for (int i = 0; i < messages.size(); i++) {
            // Every row with the selected id is set to "1", then the whole list is rebound.
            if (messages.get(i).getId().equals(selectedMsgId)) {
                messages.get(i).setIsRead("1");
            }
        }
        messageAdapter.setMessages(messages);
    }

//滑动删除的布局

    private void createSwipeMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        int width = DensityUtils.dp2px(90.0F);

        SwipeMenuItem deleteItem = new SwipeMenuItem(MineMessageActivity.this);
        deleteItem.setBackgroundColor(Color.parseColor("#D32F2F"));
        deleteItem.setImage(R.drawable.message_delete_icon);
        deleteItem.setWidth(width);
        deleteItem.setHeight(-1);
        // Only the right-side menu gets an item, and viewType is not consulted.
        swipeRightMenu.addMenuItem(deleteItem);

    }

    @Override
    public void deleteMessage(int adapterPosition) {
        // Called by the presenter after a confirmed delete, with the position tapped in the swipe
        // menu.
        messageAdapter.removeItem(adapterPosition);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
//初始化数据
        loadMessages();

//监听消息已读事件
        RxBus.getInstance().observeTag("msgIsRead")
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    // Runs for each msgIsRead post, including the one MessageDetailsActivity sends
                    // after it opens, which marks the same row again. bindToLifecycle ends the
                    // subscription at the matching lifecycle event of this activity.
                    markCurrentAsRead(event);
                });

//下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both flags are set before loadMessages, so it resets to page 1 and showMessage
                // replaces the list.
                refreshing = true;
                loadingMore = false;
                loadMessages();
            }
        });

//上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                refreshing = false;
                // loadingMore makes loadMessages advance the page and showMessage append the
                // result.
                loadingMore = true;
                loadMessages();
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), true);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        messageAdapter = new MessageAdapter(new com.alibaba.android.vlayout.layout.LinearLayoutHelper(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LoginModel loginModel = new LoginModel();
        // Must be read before the swipe menu setup below, which depends on it.
        userInfo = loginModel.getCurrentUser();

        // 设置边框间距
        recyclerView.addItemDecoration(new com.yanzhenjie.recyclerview.widget.DefaultItemDecoration(0, 4, DensityUtils.dp2px(12.0F)));

        if (userInfo != null) {
            // 设置滑动菜单侧滑和点击监听
            recyclerView.setSwipeMenuCreator( (swipeLeftMenu, swipeRightMenu, viewType) -> {
                createSwipeMenu(swipeLeftMenu, swipeRightMenu, viewType);
            });
            recyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
                onDeleteMenuClick(menuBridge, adapterPosition);
            });


        }

//点击消息后标记已读，并跳转详情页面或网页
        messageAdapter.setOnMessageClickListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(MessageBean message) {
                // Recorded before the request, so it is in place when the msgIsRead event comes
                // back.
                selectedMsgId = message.getId();
                if (userInfo !=null) {
                    presenter.markAsRead(userInfo.getUuid(), message.getId());
                }

                // fileType "0" opens the details screen with the message's title, text and id. Any
                // other value, including "", opens url in MineWebviewActivity, and nothing opens
                // when url is blank.
                if (message.getFileType().equals("0")) {
                    Intent intent = new Intent(MineMessageActivity.this, MessageDetailsActivity.class);
                    intent.putExtra("msgTitle", message.getTitle());
                    intent.putExtra("msgText", message.getText());
                    intent.putExtra("msgId", message.getId());
                    intent.putExtra("from", "messageList");
                    startActivity(intent);

                } else {
                    if (!StringUtils.isBlank(message.getUrl())) {
                        MineWebviewActivity.intentActivity(
                                MineMessageActivity.this,
                                message.getUrl(),
                                message.getTitle(),
                                "",
                                ""
                        );
                    }
                }
            }
        });
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void setPresenter() {
        presenter = new MessagePresenter();
    }

    @Override
    public void showMessage(List<MessageBean> messageList) {
        // Both animations are finished whichever one is running, since this one callback serves
        // refresh, load-more and the initial load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        fetchedMessages = messageList;
            if(loadingMore) {
                // On load-more the new page is appended to the current list; otherwise the new
                // list replaces it.
                messages.addAll(messageList);
            } else {
                messages = messageList;
            }

            // An empty page shows the empty view and clears the rows the adapter held.
            if (messages != null && messages.size() > 0) {
                rl_empty.setVisibility(View.GONE);
                messageAdapter.setMessages(messages);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
                messageAdapter.setMessages(new ArrayList<>());
            }
        }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_message;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

}
