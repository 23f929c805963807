/*
 * Renders InfoBean rows for one vlayout DelegateAdapter section in fourteen view types and plays
 * audio for voice rows. getItemViewType turns each bean's listType, plus the image URL for types
 * "4" and "5", into a type constant; onCreateViewHolder maps it to a layout and one of eleven
 * holder classes; onBindViewHolder casts the holder, calls its bind and sets the row click. Voice
 * rows share one MediaPlayer and one Timer: togglePlayback creates, replaces, pauses or resumes
 * the player, its callbacks update playstate, time, num and the beans' isVideoShow flags, and
 * VoiceHolder.bind reads that state to choose its icon and restart ticking.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.common.VerticalImageSpan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InfoListNewAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, read by position in getItemCount, getItemViewType, every bind and the
     * click dispatch; setItems swaps in the caller's list object itself and appendItems adds into
     * whichever list is current.
     */
    private List<InfoBean> mInfos = new ArrayList<>();
    /**
     * Returned unchanged by onCreateLayoutHelper, so the vlayout manager lays this section out
     * with the helper given at construction.
     */
    private LayoutHelper mLayoutHelper;
    /**
     * Context for the MediaPlayer data source and the title icons, and the activity whose UI
     * thread receives each timer tick.
     */
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener = null ;
    /**
     * togglePlayback compares this with the tapped position to decide between toggling the current
     * track and loading a new one, then stores the tapped position.
     */
    private int curPlaypos = -1 ;  // 当前正在播放的item位置
    /**
     * One player shared by every voice row; null until the first tap, then released and replaced
     * whenever a different row is tapped or the last track ended or failed.
     */
    private MediaPlayer player;
    /**
     * Whole seconds, from getDuration() / 1000 in the prepared callbacks; for 95,500 ms it is 95.
     * It is the total shown by formatProgress and the limit the timer compares num against.
     */
    private int time; // 播放时长
    /**
     * Set to 1 only once a track is prepared or resumed; 0, set on error or completion, makes the
     * next tap rebuild the player even on the same row.
     */
    private int playstate = 0; //播放状态 0-重置  1-播放  2-暂停
    /**
     * Both null whenever nothing ticks; stopTimer cancels and drops them and startTimer builds new
     * ones, since a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer; // 计时器
    private TimerTask task;
    /**
     * Label the running task writes into; VoiceHolder.bind compares its own label with it to stop
     * ticking when a recycled row now shows another item.
     */
    private TextView progressView; // 计时器正在刷新的进度文本
    /**
     * Last known playback position in seconds, refreshed by each tick and reset to 0 whenever a
     * track starts, fails or ends; a paused row prints it together with time.
     */
    private int num = 0;
    private boolean issaveflowopen;

    /**
     * These values double as RecyclerView view types: getItemViewType produces them and
     * getLayoutResId and createHolderForType consume them, so a new type needs a branch in all
     * three.
     */
    private final int ONLY_TITLE_TYPE = 0;          //仅仅标题（无图，无来源，无时间）
    private final int TIME_TYPE = 1;                //标题、时间、来源，无图
    private final int SUBTEXT_TYPE = 2;             //标题、副文本、时间，无图，无来源
    private final int LEFT_PIC_TYPE = 3;            //标题、时间、来源、左图右文本
    private final int RIGHT_PIC_TYPE = 4;           //标题、时间、来源、右图左文本
    private final int THREE_PIC_TYPE = 5;           //标题、时间、来源、3张图
    private final int BIG_PIC_TYPE = 6;             //标题、时间、来源、1张大图
    private final int LEFT_ONE_PIC_TYPE = 7;        //标题、时间、来源、左1右2图
    private final int RIGHT_ONE_PIC_TYPE = 8;       //标题、时间、来源、左2右1图
    private final int COMMENT_NUM_TYPE = 9;         //标题、评论数、来源、1张图
    private final int BIG_VIDEO_TYPE = 10;          //标题、时间、来源、大视频
    private final int LEFT_VIDEO_TYPE = 11;         //标题、时间、来源、1张图
    private final int TAG_TYPE = 12;                //标题、时间、标签、1张图
    private final int VOICE_TYPE = 13;                //左图右音频，标题、时间
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public InfoListNewAdapter(LayoutHelper layoutHelper, Activity activity) {
        mLayoutHelper = layoutHelper;
        mActivity = activity;
        // Read once here from SpUtils under key issetting_saveflowopen, default false; a later
        // change of the setting does not reach this adapter until a new one is built.
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        InfoBean infoBean = mInfos.get(position);
        String imageurl = infoBean.getImageurl();
        String listType = infoBean.getListType();
        if ("1".equals(listType)) {
            return ONLY_TITLE_TYPE;
        } else if ("2".equals(listType)) {
            return TIME_TYPE;
        } else if ("3".equals(listType)) {
            return SUBTEXT_TYPE;
        } else if ("4".equals(listType)) {
            // Example: listType "4" with imageurl null or "" becomes TIME_TYPE and renders as
            // title, time and source with no picture slot.
            if(imageurl!=null && !"".equals(imageurl)){
                return LEFT_PIC_TYPE;
            }else {
                return TIME_TYPE;
            }
        } else if ("5".equals(listType)) {
            if(imageurl!=null && !"".equals(imageurl)){
                return RIGHT_PIC_TYPE;
            }else {
                return TIME_TYPE;
            }
        } else if ("6".equals(listType)) {
            return THREE_PIC_TYPE;
        } else if ("7".equals(listType)) {
            return BIG_PIC_TYPE;
        } else if ("8".equals(listType)) {
            return LEFT_ONE_PIC_TYPE;
        } else if ("9".equals(listType)) {
            return RIGHT_ONE_PIC_TYPE;
        } else if ("10".equals(listType)) {
            return COMMENT_NUM_TYPE;
        }  else if("11".equals(listType)){
            return BIG_VIDEO_TYPE;
        } else if ("12".equals(listType)) {
            return LEFT_VIDEO_TYPE;
        } else if ("13".equals(listType)) {
            return TAG_TYPE;
        }
        else if("14".equals(listType)){
            return VOICE_TYPE;
        }else {
            return ONLY_TITLE_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnlyTitleHolder) {
            ((OnlyTitleHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof TimeHolder) {
            ((TimeHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof SubtextHolder) {
            ((SubtextHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof OnePicHolder) {
            ((OnePicHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof ThreePicHolder) {
            ((ThreePicHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof BigPicHolder) {
            ((BigPicHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof OneAndTwoPicHolder) {
            ((OneAndTwoPicHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof BigVideoHolder) {
            ((BigVideoHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof LeftVideoHolder) {
            ((LeftVideoHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof TagHolder) {
            ((TagHolder) holder).bind(mInfos.get(position), position);
        } else if (holder instanceof VoiceHolder) {
            ((VoiceHolder) holder).bind(mInfos.get(position), position);
        }
        // Set again on every bind so the lambda carries the position this row now shows; a
        // recycled row therefore reports its current item.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflated against the parent with attachToRoot false: the parent supplies layout params
        // for the XML, and RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(getLayoutResId(type), viewGroup, false);
        return createHolderForType(view, type);
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that edits it changes what is shown
     * without any notify.
     */
    public List<InfoBean> getItems() {
        return mInfos;
    }

    public void appendItems(List<InfoBean> items) {
        // Appends after the existing rows and redraws all of them, which also rebinds the voice
        // rows and their timer label.
        mInfos.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<InfoBean> items) {
        // Adopts the caller's list object; later appendItems calls add into that same list.
        mInfos = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void pausePlayback(){
        // Acts only while audio is playing: state 2 lets the next tap on the same row resume, and
        // the redraw makes VoiceHolder.bind show the paused icon and the frozen num/time progress.
        if(player!=null&&player.isPlaying()){
            player.pause();
            playstate = 2;
            stopTimer();
            notifyDataSetChanged();
        }
    }

    //返回R.layout资源文件
    private int getLayoutResId(int viewType) {
        // LEFT_PIC_TYPE and COMMENT_NUM_TYPE share the left-picture layout; any unknown type falls
        // back to the title-only layout, matching createHolderForType.
        if (viewType == ONLY_TITLE_TYPE) {
            return R.layout.infolist_item_onlytitle;
        } else if (viewType == TIME_TYPE) {
            return R.layout.infolist_item_titletime;
        } else if (viewType == SUBTEXT_TYPE) {
            return R.layout.infolist_item_nopic;
        } else if (viewType == LEFT_PIC_TYPE || viewType == COMMENT_NUM_TYPE) {
            return R.layout.infolist_item_leftpic;
        } else if (viewType == RIGHT_PIC_TYPE) {
            return R.layout.infolist_item_rightpic;
        } else if (viewType == THREE_PIC_TYPE) {
            return R.layout.infolist_item_threepic;
        } else if (viewType == BIG_PIC_TYPE) {
            return R.layout.infolist_item_bigpic;
        } else if (viewType == LEFT_ONE_PIC_TYPE) {
            return R.layout.infolist_item_leftonerighttwo;
        } else if (viewType == RIGHT_ONE_PIC_TYPE) {
            return R.layout.infolist_item_lefttworightone;
        }else if(viewType == BIG_VIDEO_TYPE){
            return R.layout.infolist_item_bigvideo;
        }else if(viewType == LEFT_VIDEO_TYPE){
            return R.layout.infolist_item_leftvideo;
        }else if(viewType == TAG_TYPE){
            return R.layout.infolist_item_tag;
        }else if(viewType == VOICE_TYPE){
            return R.layout.infolist_item_leftpic_audio;
        } else {
            return R.layout.infolist_item_onlytitle;
        }
    }

    //根据类型创建viewholder
    private RecyclerView.ViewHolder createHolderForType(View view, int viewType) {
        // Must agree with getLayoutResId: each holder's ButterKnife binding throws if its layout
        // lacks a bound id, so the left- and right-picture layouts used by OnePicHolder must both
        // carry title, time, source and image ids.
        if (viewType == ONLY_TITLE_TYPE) {
            return new OnlyTitleHolder(view);
        } else if (viewType == TIME_TYPE) {
            return new TimeHolder(view);
        } else if (viewType == SUBTEXT_TYPE) {
            return new SubtextHolder(view);
        } else if (viewType == LEFT_PIC_TYPE || viewType == RIGHT_PIC_TYPE || viewType == COMMENT_NUM_TYPE) {
            return new OnePicHolder(view);
        } else if (viewType == THREE_PIC_TYPE) {
            return new ThreePicHolder(view);
        } else if (viewType == BIG_PIC_TYPE) {
            return new BigPicHolder(view);
        } else if (viewType == LEFT_ONE_PIC_TYPE || viewType == RIGHT_ONE_PIC_TYPE) {
            return new OneAndTwoPicHolder(view);
        } else if (viewType == BIG_VIDEO_TYPE) {
            return new BigVideoHolder(view);
        }else if(viewType == LEFT_VIDEO_TYPE){
            return new LeftVideoHolder(view);
        }else if(viewType == TAG_TYPE){
            return new TagHolder(view);
        }else if(viewType == VOICE_TYPE){
            return new VoiceHolder(view);
        }else {
            return new OnlyTitleHolder(view);
        }
    }

    //item点击事件
    private void dispatchItemClick(int position, View v) {
        // Does nothing without a listener or with an empty list; the position is the one captured
        // when the row was last bound.
        if (mOnItemClickListener != null && mInfos.size() > 0) {
            mOnItemClickListener.onItemClick(mInfos.get(position), position);
        }
    }

    //省流量开关控制
    private void loadThumbnail(ImageView imageView, String url) {
        // Used by BigPicHolder and BigVideoHolder; when issaveflowopen is true no request is made
        // and the general_default_imagebg2_1 drawable stands in, which is also the placeholder and
        // error image of a real load.
        if (!issaveflowopen) {
            new ImageLoader.Builder().into(imageView).url(url)
                    .build().placeholder(R.drawable.general_default_imagebg2_1).error(R.drawable.general_default_imagebg2_1).load();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }

    //省流量开关控制
    private void loadCoverImage(ImageView imageView, String url) {
        // Same as loadThumbnail but with the general_default_imagebg3_2 drawable; every
        // image-loading holder other than BigPicHolder and BigVideoHolder goes through here.
        if (!issaveflowopen) {
            new ImageLoader.Builder().into(imageView).url(url)
                    .build().placeholder(R.drawable.general_default_imagebg3_2).error(R.drawable.general_default_imagebg3_2).load();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }

    /**
     * Three cases. With no player yet, one is created and prepared. For a different row, or the
     * same row after a reset (0), the old track is stopped if it is playing, released, and a new
     * player is made. Otherwise, for the same row, playback
     * toggles between playing (1) and paused (2). Preparation is asynchronous, so the first two
     * cases start playback and set state only in the prepared callbacks.
     */
    private void togglePlayback(String audiourl, int position, ImageView audioimg, TextView timeview) {
        Uri uri = Uri.parse(audiourl);
        if(player==null){
            player = new MediaPlayer();
            try {
                player.setDataSource(mActivity, uri);
            } catch (IOException e) {
                e.printStackTrace();
                // setDataSource failing leaves no track: onAudioPlayFailed resets the new player,
                // clears every flag, redraws and shows a toast, and the return keeps curPlaypos
                // unchanged.
                onAudioPlayFailed(player, 0, 0);
                return;
            }

            player.prepareAsync();
            // Unlike the replacement branch, this callback updates the tapped row's icon and label
            // directly and starts the timer without redrawing the list.
            player.setOnPreparedListener(mediaPlayer -> onFirstPrepared(timeview, audioimg, position, mediaPlayer));
            player.setOnCompletionListener(mediaPlayer -> onPlaybackCompleted(mediaPlayer));
            // Error listeners return false, which per MediaPlayer.OnErrorListener also triggers
            // the completion listener, so onPlaybackCompleted runs after them and stops the timer.
            player.setOnErrorListener((mediaPlayer, what, extra) -> onAudioPlayFailed(mediaPlayer, what, extra));
        }else {
            // Example: row 3 playing, tap row 5, and this branch releases the old player and
            // prepares row 5; tap row 5 again while playing and the else branch pauses. A same-row
            // tap after an error or completion (playstate 0) also lands here.
            if(position!=curPlaypos || playstate==0){
                // stop is attempted only while playing; release below frees the old player
                // whatever its state.
                if(player.isPlaying()){
                    player.stop();
                }
                player.release();
                // Stopping the timer here keeps the old track's ticks from writing into the old
                // row's label after the player is replaced.
                stopTimer();
                player = new MediaPlayer();
                try {
                    player.setDataSource(mActivity, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Same recovery as the first-player case but without the toast.
                    onPlayerError(player, 0, 0);
                    return;
                }

                player.prepareAsync();
                // onNewTrackPrepared only moves the isVideoShow flag and redraws; the timer
                // restarts when VoiceHolder.bind sees the flagged row with a playing player.
                player.setOnPreparedListener(mediaPlayer -> onNewTrackPrepared(position, mediaPlayer));
                player.setOnCompletionListener(mediaPlayer -> onPlaybackCompleted(mediaPlayer));
                player.setOnErrorListener((mediaPlayer, what, extra) -> onPlayerError(mediaPlayer, what, extra));

            }else {
                // 同一条目：暂停或继续播放
                if(playstate==1){
                    player.pause();
                    playstate = 2;
                    audioimg.setImageResource(R.drawable.audio_state_initial);
                    stopTimer();
                }else {
                    // Reached with playstate 2 after a pause, including one made by pausePlayback;
                    // start resumes from the paused position and ticking restarts on this row's
                    // label.
                    player.start();
                    playstate = 1;
                    audioimg.setImageResource(R.drawable.audio_state_stop);
                    startTimer(timeview);
                }
            }
        }
        // Stored whether or not preparation has finished; the IOException paths return earlier and
        // keep the previous value.
        curPlaypos = position;
    }

    /**
     * Runs once the first player is ready: a 95,500 ms track sets time 95 and num 0, the label
     * starts ticking from "00:00/01:35" and the icon flips. Marking the bean lets later binds keep
     * this row active, with the size check covering a list that shrank meanwhile.
     */
    private void onFirstPrepared(TextView timeview, ImageView audioimg, int position, MediaPlayer mediaPlayer1) {
        player.start();
        time = player.getDuration() / 1000;
        playstate = 1;
        num = 0;
        startTimer(timeview);
        audioimg.setImageResource(R.drawable.audio_state_stop);
        // 更新ui
        if(position < mInfos.size()){
            mInfos.get(position).isVideoShow = true;
        }
    }

    /**
     * After reset the player is idle but kept, and playstate 0 sends the next tap, on any row,
     * into the replacement branch that releases it.
     */
    private boolean onAudioPlayFailed(MediaPlayer mediaPlayer2, int what2, int extra2) {
        player.reset();
        playstate = 0;
        for(InfoBean info : mInfos){
            info.isVideoShow = false;
        }
        num = 0;
        notifyDataSetChanged();
        ToastUtils.showShort("音频播放失败");
        return false;
    }

    /**
     * Moves the active flag to the tapped row: with row 3 flagged and row 5 tapped, row 3 becomes
     * false and row 5 true, and the redraw lets row 5's bind start the timer on its label while
     * row 3 reverts to its idle icon.
     */
    private void onNewTrackPrepared(int position, MediaPlayer mediaPlayer1) {
        player.start();
        time = player.getDuration() / 1000;
        playstate = 1;
        // 更新ui
        for (InfoBean info : mInfos) {
            info.isVideoShow = false;
        }
        if (position < mInfos.size()) {
            mInfos.get(position).isVideoShow = true;
        }
        num = 0;
        notifyDataSetChanged();
    }

    /**
     * Same reset as onAudioPlayFailed, without a toast, for the players created by the replacement
     * branch.
     */
    private boolean onPlayerError(MediaPlayer mediaPlayer2, int what2, int extra2) {
        player.reset();
        playstate = 0;
        for (InfoBean info : mInfos) {
            info.isVideoShow = false;
        }
        num = 0;
        notifyDataSetChanged();
        return false;
    }

    /**
     * Also reached after either error listener, since they return false; playstate 0 makes the
     * next tap on the same row reload the track from the start.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer3) {
        playstate = 0;
        for (InfoBean info : mInfos) {
            info.isVideoShow = false;
        }
        stopTimer();
        num = 0;
        notifyDataSetChanged();
    }

    //每秒刷新播放进度
    public void startTimer(final TextView textView){
        if(timer== null){
            timer = new Timer();
        }
        if(task == null){
            progressView = textView;
            task = new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the Timer thread, while view writes, mInfos changes and
                    // notifyDataSetChanged belong on the UI thread, hence the hop.
                    mActivity.runOnUiThread(() -> {
                        if(player!=null){
                            // The position is re-read from the player each tick; if player is null
                            // the last num is kept.
                            num = player.getCurrentPosition()/1000;
                        }
                        String timetext = formatProgress(num, time);
                        // A finished track ends in onPlaybackCompleted; a position past the track
                        // length does the same here: flags cleared, ticking stopped, list redrawn.
                        if (num <= time) {
                            // Example: 65 s into a 95 s track prints "01:05/01:35".
                            textView.setText(timetext);
                        } else {
                            for (InfoBean info : mInfos) {
                                info.isVideoShow = false;
                            }
                            stopTimer();
                            num = 0;
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            timer.schedule(task,0,1000);
        }
    }

    //停止计时器
    private void stopTimer(){
        // Does nothing when idle; both fields end null so the next startTimer builds a fresh Timer
        // and task.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(task!=null){
            task.cancel();
            task = null;
        }
    }

    //格式化时间显示
    private String formatProgress(int progress, int total) {
        String minueTimeText;
        String secondTimeText;
        String curMinuteTimeText;
        String curSecondTimeText;

        String minueString = String.valueOf(progress / 60);
        if(minueString.length()==1){
            minueTimeText = "0"+minueString;
        }else {
            minueTimeText = minueString;
        }
        String secondString = String.valueOf(progress % 60);
        if(secondString.length()==1){
            secondTimeText = "0"+secondString;
        }else {
            secondTimeText = secondString;
        }

        String curMinuteString = String.valueOf(total / 60);
        if(curMinuteString.length()==1){
            curMinuteTimeText = "0"+curMinuteString;
        }else {
            curMinuteTimeText = curMinuteString;
        }
        String curSecondString = String.valueOf(total % 60);
        if(curSecondString.length()==1){
            curSecondTimeText = "0"+curSecondString;
        }else {
            curSecondTimeText = curSecondString;
        }
        return minueTimeText+":"+secondTimeText+"/"+curMinuteTimeText + ":" + curSecondTimeText;
    }

    //标题内容加图标
    private void setTitleWithIcon(String type, String poitype, String title, TextView titletv) {
        // Titles get an icon only for info types "5" to "9" (type "7" picks the street icon when
        // poitype is "3"), drawn over the first of two prepended spaces so the second separates
        // icon and text; other types get the plain title without spaces.
        SpannableString ss = new SpannableString("  " + title);
        Drawable drawable = null;
        if ("5".equals(type)) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.info_link_icon);
        } else if ("6".equals(type)) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.info_video_icon);
        } else if ("7".equals(type)) {
            if ("3".equals(poitype)) {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.info_lbsstreet_icon);
            } else {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.info_lbsmap_icon);
            }
        } else if ("8".equals(type) || "9".equals(type)) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.info_topic_icon);
        } else {
            titletv.setText(title);
        }
        if (drawable != null) {
            // An ImageSpan draws its drawable within the drawable's bounds, so the intrinsic size
            // is set first; a drawable without bounds would draw nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan span = new VerticalImageSpan(drawable, -100);
            ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titletv.setText(ss);
        }
    }

    //自定义viewholder
    class OnlyTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.infolist_item_title)
        TextView titleTv;

        OnlyTitleHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching ViewBinding class by this holder's name and
            // fills every @BindView field, throwing if the inflated layout lacks one of the ids.
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            // Plain title with no icon span, unlike the holders that call setTitleWithIcon.
            titleTv.setText(infoBean.getInfotitle());
        }
    }

    class TimeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;

        TimeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            setTitleWithIcon(infoBean.getInfoType(), infoBean.getPoitype(), infoBean.getInfotitle(), titleTv);
            // Source is hidden when empty but its text is still set, so the view never keeps a
            // previous row's source.
            if (StringUtils.isEmpty(infoBean.getSource())) {
                sourceTv.setVisibility(View.GONE);
            } else {
                sourceTv.setVisibility(View.VISIBLE);
            }
            sourceTv.setText(infoBean.getSource());
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                // getTime must be a decimal long; Long.parseLong throws NumberFormatException
                // otherwise, which aborts the bind.
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
        }
    }

    class SubtextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_content)
        TextView contentTv;

        SubtextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @SuppressLint("SetTextI18n")
        public void bind(InfoBean infoBean, int position) {
            String infotitle = infoBean.getInfotitle();
            // Titles over 25 characters are cut before the icon is added: a 30-character title
            // shows its first 25 plus an ellipsis.
            if(infotitle.length()>25){
                infotitle = infotitle.subSequence(0,25)+"…";
            }
            contentTv.setText(infoBean.getTitleSubtext());
            setTitleWithIcon(infoBean.getInfoType(), infoBean.getPoitype(), infotitle, titleTv);
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
        }
    }

    class OnePicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        OnePicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            setTitleWithIcon(infoBean.getInfoType(), infoBean.getPoitype(), infoBean.getInfotitle(), titleTv);
            if (StringUtils.isEmpty(infoBean.getSource())) {
                sourceTv.setVisibility(View.GONE);
            } else {
                sourceTv.setVisibility(View.VISIBLE);
            }
            sourceTv.setText(infoBean.getSource());
            // COMMENT_NUM_TYPE rows reuse this holder and put the comment count in the time slot:
            // 12 shows "12评", 0 shows nothing.
            if ("10".equals(infoBean.getListType())) {
                timeTv.setText(infoBean.getCommentcount() > 0 ? infoBean.getCommentcount() + "评" : "");
            } else {
                if (!StringUtils.isEmpty(infoBean.getTime())) {
                    String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                    timeTv.setText(time);
                }
            }
            String imageurl = infoBean.getImageurl();
            String picurl = "";
            // Only the first of comma-separated URLs is shown, so "a.jpg,b.jpg" loads a.jpg.
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    String[] split = imageurl.split(",");
                    picurl = split[0];
                } else {
                    picurl = imageurl;
                }
            }
            //默认加载小图
            loadCoverImage(mImageView, picurl);
        }
    }

    class ThreePicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.imageView1)
        ImageView mImageView1;
        @BindView(R.id.imageView2)
        ImageView mImageView2;
        @BindView(R.id.imageView3)
        ImageView mImageView3;

        ThreePicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            setTitleWithIcon(infoBean.getInfoType(), infoBean.getPoitype(), infoBean.getInfotitle(), titleTv);
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
            if (StringUtils.isEmpty(infoBean.getSource())) {
                sourceTv.setVisibility(View.GONE);
            } else {
                sourceTv.setVisibility(View.VISIBLE);
            }
            sourceTv.setText(infoBean.getSource());
            // Each image is a third of the screen width less 44 dp, at a 3:2 width-to-height
            // ratio; with integer steps, a 1080 px screen where dp2px(44) is 132 gives 948 / 3 =
            // 316, then 316 * 2 / 3 = 210 px.
            int height = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(44)) / 3 * 2 / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            mImageView1.setLayoutParams(params);
            mImageView2.setLayoutParams(params);
            mImageView3.setLayoutParams(params);
            String imageurl = infoBean.getImageurl();
            String url1 = imageurl;
            String url2 = "";
            String url3 = "";
            // Two URLs fill the first two slots and three or more fill all three, ignoring the
            // rest; a string without a comma goes whole to the first slot and the other two get
            // empty URLs.
            if (!StringUtils.isEmpty(imageurl) && imageurl.contains(",")) {
                String[] split = imageurl.split(",");
                if (split.length == 2) {
                    url1 = split[0];
                    url2 = split[1];
                } else if (split.length > 2) {
                    url1 = split[0];
                    url2 = split[1];
                    url3 = split[2];
                } else {
                    url1 = "";
                }
            }
            loadCoverImage(mImageView1, url1);
            loadCoverImage(mImageView2, url2);
            loadCoverImage(mImageView3, url3);
        }
    }

    class BigPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        BigPicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            titleTv.setText(infoBean.getInfotitle());
            if (StringUtils.isEmpty(infoBean.getSource())) {
                sourceTv.setVisibility(View.GONE);
            } else {
                sourceTv.setVisibility(View.VISIBLE);
            }
            sourceTv.setText(infoBean.getSource());
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
            String imageurl = infoBean.getImageurl();
            String picurl = "";
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    String[] split = imageurl.split(",");
                    // replaceAll swaps every "_middle" for "_big" in the first URL, e.g.
                    // "x_middle.jpg" becomes "x_big.jpg"; the pattern has no regex metacharacters.
                    picurl = split[0].replaceAll("_middle", "_big");
                } else {
                    picurl = imageurl.replaceAll("_middle", "_big");
                }
            }
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            // Image height is half the screen width (540 px on a 1080 px screen), set on the
            // view's existing params object.
            params.height = ScreenUtils.getScreenWidth() / 2;
            loadThumbnail(mImageView, picurl);
        }
    }

    class BigVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_video)
        JZVideoPlayerStandard mVideo;

        BigVideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            titleTv.setText(infoBean.getInfotitle());
            if (StringUtils.isEmpty(infoBean.getSource())) {
                sourceTv.setVisibility(View.GONE);
            } else {
                sourceTv.setVisibility(View.VISIBLE);
            }
            sourceTv.setText(infoBean.getSource());
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
            String imageurl = infoBean.getImageurl();
            String url = "";
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    String[] split = imageurl.split(",");
                    url = split[0].replaceAll("_middle", "_big");
                } else {
                    url = imageurl.replaceAll("_middle", "_big");
                }
            }
            ViewGroup.LayoutParams params2 = mVideo.getLayoutParams();
            // The player is the screen width less 24 dp wide and half that tall: 1080 px with
            // dp2px(24) at 72 gives 1008, so 504 px.
            int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(24);
            params2.height = width / 2;
            // FULLSCREEN_ORIENTATION is static on JZVideoPlayer, so this bind sets
            // sensor-landscape fullscreen for every player in the app.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            mVideo.setUp(infoBean.getUrl(), 1, "");
            // The cover goes into the player's own thumbImageView, center-cropped, through the
            // same issaveflowopen check as big pictures.
            mVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadThumbnail(mVideo.thumbImageView, url);
        }
    }

    class OneAndTwoPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.bigimage)
        ImageView bigImageView;
        @BindView(R.id.small1)
        ImageView smallOneIv;
        @BindView(R.id.small2)
        ImageView smallTwoIv;

        OneAndTwoPicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            setTitleWithIcon(infoBean.getInfoType(), infoBean.getPoitype(), infoBean.getInfotitle(), titleTv);
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
            if (StringUtils.isEmpty(infoBean.getSource())) {
                sourceTv.setVisibility(View.GONE);
            } else {
                sourceTv.setVisibility(View.VISIBLE);
            }
            sourceTv.setText(infoBean.getSource());
            // The big image takes two thirds of the screen width less 34 dp at 3:2, each small
            // image half its width and half its height less 10 dp: on 1080 px with dp2px(34) = 102
            // and dp2px(10) = 30, width 978 gives big 652x434 and small 326x202.
            int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34);
            int bigWidth = width * 2/3;
            int bigHeight = bigWidth * 2/3;
            int smallWidth = bigWidth/2;
            int smallHeight = (bigHeight - DensityUtils.dp2px(10)) / 2;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(bigWidth,bigHeight);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(smallWidth,smallHeight);
            bigImageView.setLayoutParams(params1);
            smallOneIv.setLayoutParams(params2);
            smallTwoIv.setLayoutParams(params2);
            String imageurl = infoBean.getImageurl();
            String bigurl = imageurl;
            String smallOneurl = "";
            String smallTwourl = "";
            // URLs are split as in ThreePicHolder: the first to the big image, the second and
            // third to the small ones.
            if (!StringUtils.isEmpty(imageurl) && imageurl.contains(",")) {
                String[] split = imageurl.split(",");
                if (split.length == 2) {
                    bigurl = split[0];
                    smallOneurl = split[1];
                } else if (split.length > 2) {
                    bigurl = split[0];
                    smallOneurl = split[1];
                    smallTwourl = split[2];
                } else {
                    bigurl = "";
                }
            }
            loadCoverImage(bigImageView, bigurl);
            loadCoverImage(smallOneIv,smallOneurl);
            loadCoverImage(smallTwoIv,smallTwourl);
        }
    }

    class LeftVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_source)
        TextView sourceTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        LeftVideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            // The title stays plain and no video is set up here: the row shows only the first
            // URL's cover.
            titleTv.setText(infoBean.getInfotitle());
            if (StringUtils.isEmpty(infoBean.getSource())) {
                sourceTv.setVisibility(View.GONE);
            } else {
                sourceTv.setVisibility(View.VISIBLE);
            }
            sourceTv.setText(infoBean.getSource());
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
            String imageurl = infoBean.getImageurl();
            String picurl = "";
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    String[] split = imageurl.split(",");
                    picurl = split[0];
                } else {
                    picurl = imageurl;
                }
            }
            //默认加载小图
            loadCoverImage(mImageView, picurl);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.item_tag)
        TextView tagTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;

        TagHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            titleTv.setText(infoBean.getInfotitle());
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
            String tagcolor=infoBean.getTagcolor();
            String tagname=infoBean.getTagname();
            // A non-empty tag name requires tagcolor to be a color Color.parseColor accepts, such
            // as "#RRGGBB"; otherwise it throws IllegalArgumentException.
            if (tagname!=null&&!tagname.equals("")){
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText(tagname);
                tagTv.setTextColor(Color.parseColor(tagcolor));
            }else {
                tagTv.setVisibility(View.GONE);
            }
            String imageurl = infoBean.getImageurl();
            String picurl = "";
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    String[] split = imageurl.split(",");
                    picurl = split[0];
                } else {
                    picurl = imageurl;
                }
            }
            //默认加载小图
            loadCoverImage(mImageView, picurl);
        }
    }

    class VoiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_iv_audio)
        RelativeLayout rl_iv_audio;
        @BindView(R.id.iv_audio)
        ImageView iv_audio;
        @BindView(R.id.infolist_item_time)
        TextView timeTv;
        @BindView(R.id.infolist_item_title)
        TextView titleTv;
        @BindView(R.id.infolist_item_image)
        ImageView mImageView;
        @BindView(R.id.audio_longtime)
        TextView longtime;

        VoiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InfoBean infoBean, int position) {
            titleTv.setText(infoBean.getInfotitle());
            if (!StringUtils.isEmpty(infoBean.getTime())) {
                String time = TimeUtils.formatTime(Long.parseLong(infoBean.getTime()));
                timeTv.setText(time);
            }
            String imageurl = infoBean.getImageurl();
            String picurl = "";
            if (!StringUtils.isEmpty(imageurl)) {
                if (imageurl.contains(",")) {
                    String[] split = imageurl.split(",");
                    picurl = split[0];
                } else {
                    picurl = imageurl;
                }
            }
            //默认加载小图
            loadCoverImage(mImageView, picurl);

            // Shows the stored duration text; for the active row the branch below replaces it with
            // progress.
            longtime.setText(infoBean.getAudiotime());

            // The listener is rebuilt per bind so a tap uses this bind's bean, position and views.
            rl_iv_audio.setOnClickListener(v -> onAudioClick(infoBean, position, v));
            // isVideoShow marks the row whose track is loaded; this relies on player being
            // non-null, which holds when the flag came from the prepared callbacks. The local
            // playstate shadows the int field and holds isPlaying().
            if(infoBean.isVideoShow){
                boolean playstate = player.isPlaying();
                if (playstate) {
                    iv_audio.setImageResource(R.drawable.audio_state_stop);
                    // Stop before start because startTimer ignores calls while a task exists; this
                    // moves ticking to this row's label, which may be a different view after
                    // recycling.
                    stopTimer();
                    startTimer(longtime);
                } else {
                    iv_audio.setImageResource(R.drawable.audio_state_initial);
                    // Paused or idle: shows the frozen position, e.g. num 30 and time 95 give
                    // "00:30/01:35".
                    String progress = formatProgress(num, time);
                    longtime.setText(progress);
                    stopTimer();
                }
            }else {
                iv_audio.setImageResource(R.drawable.audio_state_playing);
                // A recycled label may still be the timer's target; stopping here keeps ticks from
                // overwriting this row's duration text.
                if (longtime == progressView) {
                    stopTimer();
                }
            }
        }

        private void onAudioClick(InfoBean infoBean, int position, View v) {
            // Checks the network, then that an audio URL exists, before handing this row's icon
            // and label to togglePlayback, which updates them directly on the first play and on
            // pause or resume.
            if (NetworkUtils.isNetworkAvailable()) {
                if(StringUtils.isEmpty(infoBean.getAudiourl())){
                    ToastUtils.showShort("音频文件不存在");
                }else {
                    togglePlayback(infoBean.getAudiourl(), position, iv_audio,longtime);
                }
            } else {
                ToastUtils.showShort("当前网络不给力");
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the bean and adapter position from dispatchItemClick when a row is tapped.
         */
        void onItemClick(InfoBean infoBean, int position);
    }
}
