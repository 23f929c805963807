/*
 * Binds CommentBean rows to the comment_list_item layout for the comment list. The activity
 * replaces the data with setList on refresh and adds pages with appendList; each call redraws the
 * list. Each row shows name, formatted time, address, praise count, text, client label and avatar,
 * and its praise button reports the comment id, row position and praised state to the
 * OnPariseListener. After a praise is accepted, addParise bumps that row's count and marks it
 * praised without a reload.
 */
package com.eldero.android.product.component.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DateUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.common.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<CommentBean> list = new ArrayList<>();
	private OnPariseListener mListener;
	
	@SuppressLint("HandlerLeak")
	public CommentListAdapter(Context context) {
		mContext = context;
	}
    
    public List<CommentBean> getList(){
    	return list;
    }
    
    public void appendList(List<CommentBean> list){
    	this.list.addAll(list);
    	notifyDataSetChanged();
    }
    
    public void setList(List<CommentBean> mList){
    	// Keeps the given list object itself, so later appendList calls add into that same object.
    	list = mList;
    	notifyDataSetChanged();
    }
    
    public void setListener(OnPariseListener listener){
    	mListener = listener;
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not comment ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field below is set on both branches, so no text
		// from the previous comment stays.
		View view = convertView;
		final CommentBean comment = list.get(position);
		String commentId = comment.getCommentid();
		String nameimage = comment.getNameimage();
		String name = comment.getName();
		String infotime = comment.getInfotime();
		String address = comment.getAddress();
		String goodnum = comment.getGoodnum();
		String context = comment.getContext();
		String clienttype = comment.getClienttype();
		String isgood = comment.getIsgood();//true:是 false:否
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
		}
		
		ImageView itemHead = (ImageView) ViewFinder.findViewCached(view, R.id.comment_item_head);//头像
		TextView itemName = (TextView) ViewFinder.findViewCached(view, R.id.comment_item_name); //用户昵称
		TextView itemTime = (TextView) ViewFinder.findViewCached(view, R.id.comment_item_time); //评论时间
		TextView itemAddress = (TextView) ViewFinder.findViewCached(view, R.id.comment_item_address);//评论地址
		TextView itemParisenum = (TextView) ViewFinder.findViewCached(view, R.id.comment_item_parisenum);//点赞数量
		LinearLayout itemParise = (LinearLayout) ViewFinder.findViewCached(view, R.id.comment_item_parise);//点赞按钮
		TextView itemContent = (TextView) ViewFinder.findViewCached(view, R.id.comment_item_content);//评论内容
		TextView itemClienttype = (TextView) ViewFinder.findViewCached(view, R.id.comment_item_clienttype);//客户端类型
		ImageView item_praiseImg = (ImageView) ViewFinder.findViewCached(view, R.id.comment_item_pariseimg);
		
		// Null or empty names show the comment_visitor string.
		if (name == null || "".equals(name)) {
			itemName.setText(R.string.comment_visitor);
		} else {
			itemName.setText(name);
		}
		if (infotime != null && !"".equals(infotime)) {
			// infotime must be decimal digits, else Long.parseLong throws; the number goes to
			// DateUtils.formatTime.
			itemTime.setText(DateUtils.formatTime(Long.parseLong(infotime)));
		} else {
			itemTime.setText("");
		}
		
		itemAddress.setText(address);
	
		if (goodnum == null || "".equals(goodnum)) {
			itemParisenum.setText("0");
		} else {
			itemParisenum.setText(goodnum);
		}
		
		itemContent.setText(context);
		
		// Codes match the bean: 2 is iOS, 3 is Android, 4 is iPad. Other values show an empty label.
		if ("2".equals(clienttype)) {
			itemClienttype.setText(R.string.comment_ios_client);
		} else if ("3".equals(clienttype)) {
			itemClienttype.setText(R.string.comment_android_client);
		} else if ("4".equals(clienttype)) {
			itemClienttype.setText(R.string.comment_ipad_client);
		} else {
			itemClienttype.setText("");
		}
		
		// Only the exact text "true" counts as praised; a praised row gets the done icon and a
		// disabled button.
		if ("true".equals(isgood)) {
			item_praiseImg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
			itemParise.setEnabled(false);
		} else {
			item_praiseImg.setBackgroundResource(R.drawable.comment_item_parise_support);
			itemParise.setEnabled(true);
		}
		
		loadAvatar(nameimage, itemHead);

		// The listener is set again on every bind, so a recycled view reports the position and
		// praised state captured for its current row.
		itemParise.setOnClickListener(v->{
			onPariseClicked(isgood, commentId, position, v);
		});
		
		return view;
	}
	/**
	 * 点赞
	 * 
	 */
	private void onPariseClicked(String isgood, String commentId, int position, View v) {
		// Nothing happens without a listener; the flag is true only for the exact text "true".
		if(mListener != null){
			if("true".equals(isgood)){
				mListener.onParise(commentId, position, true);
			} else {
				mListener.onParise(commentId, position, false);
			}
		}
	}
	
	private void loadAvatar(String imageUrl, ImageView image) {
		ImageLoader.Builder builder = new ImageLoader.Builder();
		// Circle-cropped; the default avatar shows while loading and when loading fails.
		builder.setImageView(image).setUrl(imageUrl).setCircle(true)
				.setPlaceholder(R.drawable.mine_user_avatar)
				.setErrorImage(R.drawable.mine_user_avatar)
				.show();
	}
	
	public void addParise(int position){
		int num;
		String goodnum = list.get(position).getGoodnum();
		
		// A missing count becomes 1; otherwise it is parsed and incremented, e.g. "7" becomes "8".
		// Setting isgood to "true" makes the next bind show the done icon and disable the button.
		if(goodnum == null || "".equals(goodnum)){
			num = 1;
		} else {
			num = Integer.parseInt(goodnum);
			num++;
		}
		
		list.get(position).setGoodnum(""+num);
		list.get(position).setIsgood("true");
		notifyDataSetChanged();
	}
	
	/**
	 * 
	 * 点赞监听接口
	 * 
	 */
	public interface OnPariseListener {
		
		/**
		 * 点击点赞
		 * 
		 * @param commentId
		 */
		void onParise(String commentId, int position, boolean issingle);
	}
}
