/*
 * Bottom-anchored, full-width input dialog for writing a comment. onCreate sets up the window and
 * keyboard, then wires the views; a TextWatcher rejects emoji by putting back the text from before
 * the change and keeps a remaining-characters counter. The send button hands the raw text to the
 * listener given to setListener and leaves closing the dialog to the caller.
 */
package com.eldero.android.product.component.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;

public class CommentDialog extends AppCompatDialog {
	
	private EditText contentEdit;
	private TextView change_text_num;
	
	/**
	 * isEmoji and tmp link the watcher callbacks: onTextChanged decides whether inserted text had
	 * emoji, beforeTextChanged saves the old text only while the last change was clean, and
	 * afterTextChanged restores it.
	 */
	private boolean isEmoji = false;
	private String tmp;
	
	// 拦截表情输入，并提示剩余可输入字数
	private TextWatcher coontentTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only pure insertions are checked, from the insert point to the end of the text;
			// replacements and deletions clear the flag.
			if(before == 0){
				CharSequence subSequence = s.subSequence(start, s.length());
				isEmoji = StringUtils.containsEmoji(subSequence.toString());
			} else {
				isEmoji = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if(!isEmoji){
				tmp = s.toString();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isEmoji) {
				// setText runs the watcher again; that change replaces existing text, so before is
				// not zero, isEmoji is reset and the counter is redrawn.
				contentEdit.setText(tmp);
				contentEdit.setSelection(tmp.length());
				contentEdit.invalidate();
				ToastUtils.showToast("不支持表情输入");
			} else {
				int length = s.length();
				// Above 140 characters the label is left as it was; e.g. 25 characters shows 115
				// remaining.
				if (length <= 140) {
					change_text_num.setText("还可以输入" + (140 - length) + "字");
					change_text_num.setTextColor(Color.BLACK);
				}
			}
		}
	};
	
	public CommentDialog(@NonNull Context context) {
		super(context);
		mContext = context;
	}
	
	private CommentDialog.OnClickListener mListener;
	private Context mContext;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);
		this.setCanceledOnTouchOutside(true);
		Window winDow = this.getWindow();
		if(winDow == null) return;
		winDow.setBackgroundDrawableResource(android.R.color.transparent);
		winDow.setGravity(Gravity.BOTTOM);
		winDow.setWindowAnimations(R.style.GeneralDialogAnimation);
		// Clearing this flag lets the dialog's EditText bring up the soft keyboard; the input mode
		// opens it and resizes the window so the bottom dialog stays above it.
		winDow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		winDow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		WindowManager windowManager = winDow.getWindowManager();
		WindowManager.LayoutParams lp = winDow.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Stretches the window to the full screen width in pixels.
		lp.width = metrics.widthPixels;
		winDow.setAttributes(lp);
		initViews();
    }

	private void initViews() {
		ImageView cancleImg = findViewById(R.id.cancle);
		ImageView summintImg = findViewById(R.id.submit);
		contentEdit = findViewById(R.id.comment_edit);
		change_text_num = findViewById(R.id.change_text_num);
		
		contentEdit.addTextChangedListener(coontentTextWatcher);
		
		cancleImg.setOnClickListener(this::onCancelClick);
		summintImg.setOnClickListener(this::onSubmitClick);
	}
	
	/**
	 * 点击取消
	 * 
	 */
	private void onCancelClick(View v) {
		dismiss();
	}
	
	/**
	 * 点击发送
	 * 
	 */
	private void onSubmitClick(View v) {
		// Without a listener a tap on send does nothing; the dialog stays open either way.
		if(mListener != null){
			mListener.onCommentSubmit(contentEdit.getText().toString());
		}
	}
	
	public void setListener(CommentDialog.OnClickListener listener) {
		mListener = listener;
	}
	
	public interface OnClickListener{
		void onCommentSubmit(String content);
	}
}
