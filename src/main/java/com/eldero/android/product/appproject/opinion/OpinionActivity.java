/*
 * Feedback screen that lists earlier opinions, with pull-to-refresh and automatic load-more, and
 * takes a new opinion and a contact in two text fields. Both fields share one emoji-filter state,
 * ignoreChange and lastText, so an insertion containing an emoji is undone by restoring the text
 * saved just before it. The right toolbar button validates the input and submits it through the
 * presenter. The OpinionView callbacks end loading states and update the adapter, and after a
 * successful submit they clear the form and refresh.
 */
package com.eldero.android.product.appproject.opinion;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.KeyboardUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

public class OpinionActivity extends BaseActivity<FeedbackPresenter> implements OpinionView {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.infolist)
    SingleLayoutListView opinionlistview;
    @BindView(R.id.et_opinion)
    EditText et_opinion;
    @BindView(R.id.et_contact)
    EditText et_number;
    @BindView(R.id.tv_opinionsize)
    TextView tv_opinionsize;
    private OpinionAdapter adapter;
    /**
     * Set by onTextChanged when an insertion contains an emoji and read by afterTextChanged. While
     * it is true, beforeTextChanged stops saving lastText, so the pre-emoji text survives the
     * restore.
     */
    private boolean ignoreChange = false;
    /**
     * Text of whichever field changed last, captured just before the change; both watchers write
     * it.
     */
    private String lastText;
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private ProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.product_opinion;
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    protected void initData() {
        presenter.refresh();
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        mTopToolBar.setOnRightClickListener(()->{
            submitOpinion();
        } );
        et_opinion.addTextChangedListener(contentWatcher);
        et_number.addTextChangedListener(contactWatcher);

        opinionlistview.setCanLoadMore(true);
        opinionlistview.setAutoLoadMore(true);
        opinionlistview.setCanRefresh(true);
        opinionlistview.setOnLoadListener(() -> loadMoreOpinions());
        opinionlistview.setOnRefreshListener(() -> refreshOpinions());
        adapter = new OpinionAdapter(this);
        opinionlistview.setAdapter(adapter);
    }

    @Override
    public void setPresenter() {
        presenter = new FeedbackPresenter();
    }

    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!ignoreChange)
                lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // before == 0 means characters were only inserted. The scan runs from the insertion
            // point to the end, so text after the cursor is checked too. Replacements and
            // deletions clear the flag.
            if (before == 0) {
                CharSequence cs = s.subSequence(start, s.length());
                ignoreChange = StringUtils.containsEmoji(cs.toString());
            } else {
                ignoreChange = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignoreChange) {
                // setText re-enters this watcher with before equal to the old length, which is not
                // zero. That nested pass resets ignoreChange to false and updates the counter, and
                // then the cursor moves to the end.
                et_opinion.setText(lastText);
                et_opinion.setSelection(lastText.length());
                et_opinion.invalidate();
                ToastUtils.showToast(R.string.opinion_content_input_error);
            } else {
                int length = s.length();
                // Above 140 characters the label is not touched and keeps its last value. For
                // example, 100 characters shows 40 remaining.
                if (length <= 140) {
                    tv_opinionsize.setText("还可以输入" + (140 - length) + "字");
                    tv_opinionsize.setTextColor(Color.BLACK);
                }
            }
        }
    };

    /**
     * Same emoji filter as contentWatcher, applied to the contact field, without a character
     * counter.
     */
    private TextWatcher contactWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!ignoreChange)
                lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (before == 0) {
                CharSequence cs = s.subSequence(start, s.length());
                ignoreChange = StringUtils.containsEmoji(cs.toString());
            } else {
                ignoreChange = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignoreChange) {
                et_number.setText(lastText);
                et_number.setSelection(lastText.length());
                et_number.invalidate();
                ToastUtils.showToast(R.string.opinion_contact_input_error);
            }
        }
    };

    @Override
    public void showMore(List<OpinionItem> items) {
        // The failure mark left by showMoreError is cleared before load-more ends, and the new
        // items are appended.
        opinionlistview.setLoadFailed(false);
        opinionlistview.onLoadMoreComplete();
        adapter.addItems(items);
    }

    @Override
    public void showMoreError() {
        opinionlistview.setLoadFailed(true);
        opinionlistview.onLoadMoreComplete();
    }

    @Override
    public void showRefresh(List<OpinionItem> items) {
        opinionlistview.onRefreshComplete();
        adapter.setItems(items);
    }

    @Override
    public void showRefreshError() {
        opinionlistview.onRefreshComplete();
    }

    @Override
    public void toastFailed(String error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(error);
    }

    @Override
    public void toastSuccessed(String message) {
        // Clearing the opinion field runs contentWatcher, and with length 0 the counter resets to
        // 140 remaining.
        et_opinion.setText("");
        et_number.setText("");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(message);
        presenter.refresh();
    }

    private void submitOpinion() {
        String content = et_opinion.getText().toString().trim();
        String contact = et_number.getText().toString().trim();
        // Both values are trimmed, then checked in order: empty opinion, empty contact, invalid
        // contact. The first failure stops the submit with its own toast.
        if ("".equals(content)) {
            ToastUtils.showToast(R.string.opinion_contont_error);
            return;
        } else if ("".equals(contact)) {
            ToastUtils.showToast(R.string.opinion_contact_none);
            return;
        } else if (!StringUtils.isValidContact(contact)) {
            ToastUtils.showToast(R.string.opinion_contact_error);
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        // The wait dialog appears only when the window has focus, and a touch outside dismisses
        // it. The upload is sent either way, and toastFailed or toastSuccessed dismiss the dialog
        // if one exists.
        if (hasWindowFocus()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait_opinion));
            progressDialog.setCanceledOnTouchOutside(true);
        }
        presenter.uploadFeedback(content, contact);
    }

    private void loadMoreOpinions() {
        // Load-more pages by the ctime of the last item shown. With no items there is nothing to
        // page from, so load-more is ended at once.
        if (adapter.getItems().size() > 0) {
            OpinionItem item = adapter.getItems().get(adapter.getCount() - 1);
            presenter.loadMore(item.getCtime());
        } else {
            opinionlistview.onLoadMoreComplete();
        }
    }

    private void refreshOpinions() {
        presenter.refresh();
    }
}
