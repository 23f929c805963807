/*
 * Blocks unwanted characters in an EditText by undoing the edit that brought them in. For each
 * change, beforeTextChanged saves the current text as lastText while no flag is set. onTextChanged
 * then sets hasEmoji, hasSpace and hasChinese from the changed part of the text. afterTextChanged
 * restores lastText, moves the cursor to its end and shows a toast when a flag that the filter
 * type checks is set. This relies on TextWatcher calling before, on and after in that order, with
 * the flags carried between the calls.
 */
package com.eldero.android.product.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;

public class TextFilterWatcher implements TextWatcher {

    /**
     * Values accepted by create. Because these constants are private, callers pass 1, 2 or 3
     * directly, and any other value makes every callback do nothing.
     */
    private static final int FILTER_TYPE_EMOJI = 1;
    private static final int FILTER_TYPE_EMOJI_AND_EMPTY = 2;
    private static final int FILTER_TYPE_EMOJI_AND_EMPTY_AND_CHINESE = 3;
    
    private int filterType = 0;
    private EditText editText;
    // 是否包含表情(emoji)
    private boolean hasEmoji = false;
    // 是否包含中文
    private boolean hasChinese = false;
    // 是否包含空格
    private boolean hasSpace = false;

    //不拦截的操作，将上一次的字符记录下
    private String lastText;

    private TextFilterWatcher(int filterType, EditText editText) {
        this.filterType = filterType;
        this.editText = editText;
    }

    /**
     * The watcher still has to be added to the same EditText, because afterTextChanged writes to
     * editText rather than to the Editable it receives.
     */
    public static TextWatcher create(int filterType, EditText editText) {
        return new TextFilterWatcher(filterType, editText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        JLog.p("x_log","XWatcherUtils afterTextChanged filterType = "+filterType);
        switch (filterType){
            case FILTER_TYPE_EMOJI:
                // Example: with "ab" shown and an emoji typed at the end, beforeTextChanged saved
                // "ab" and onTextChanged found the emoji in the text from index 2. So here "ab" is
                // put back with the cursor at index 2.
                if (hasEmoji) {
                    // setText runs this watcher again. The restored text equals lastText, which
                    // clears the flags, so the nested afterTextChanged does nothing.
                    editText.setText(lastText);
                    editText.setSelection(lastText.length());
                    editText.invalidate();
                    ToastUtils.showMessageRes(R.string.textwatcher_input_emoji_error);
                }
                break;
            case FILTER_TYPE_EMOJI_AND_EMPTY:
                // Either flag alone is enough to roll back the whole edit, not only the offending
                // characters.
                if (hasEmoji||hasSpace) {
                    editText.setText(lastText);
                    editText.setSelection(lastText.length());
                    editText.invalidate();
                    ToastUtils.showMessageRes(R.string.textwatcher_input_emojispace_error);
                }
                break;
            case FILTER_TYPE_EMOJI_AND_EMPTY_AND_CHINESE:
                if (hasEmoji||hasSpace||hasChinese) {
                    editText.setText(lastText);
                    editText.setSelection(lastText.length());
                    editText.invalidate();
                    ToastUtils.showMessageRes(R.string.textwatcher_input_emjspcchines_error);
                }
                break;
                default:
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        JLog.p("x_log","XWatcherUtils beforeTextChanged filterType= "+filterType);
        switch (filterType){
            case FILTER_TYPE_EMOJI:
                //hasEmoji记录的是一次操作后的结果，所以每次beforeTextChanged，只需看hasEmoji的真假决定是否需要更新lastText.
                if(!hasEmoji){
                    // lastText only moves forward while the text is acceptable, so during the
                    // nested call caused by a restore it keeps the value being restored.
                    lastText = s.toString();
                }
                break;
            case FILTER_TYPE_EMOJI_AND_EMPTY:
                // Only the flags this filter type sets are checked here; hasChinese stays false
                // because only the third type sets it.
                if(!hasEmoji&&!hasSpace){
                    lastText = s.toString();
                }
                break;
            case FILTER_TYPE_EMOJI_AND_EMPTY_AND_CHINESE:
                if(!hasEmoji&&!hasChinese&&!hasSpace){
                    lastText = s.toString();
                }
                break;
                default:
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        JLog.p("x_log","XWatcherUtils onTextChanged filterType ="+filterType);
        switch (filterType){
            case FILTER_TYPE_EMOJI:
                // A pure insertion is checked from start to the end of the text, so existing
                // characters after the cursor are included. A replacement checks the inserted
                // characters, except the restore of lastText, which clears the flags.
                if (before == 0) {
                    // Example: typing "x" at index 1 of "abc" gives start 1, so the checked text
                    // is "xbc".
                    CharSequence input = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(input.toString());
                } else if (!s.toString().equals(lastText)) {
                    // Only the count inserted characters are checked, so a replacement, such as
                    // pasting over a selection, is judged by what was pasted.
                    CharSequence input = s.subSequence(start, start + count);
                    hasEmoji = StringUtils.containsEmoji(input.toString());
                } else {
                    hasEmoji = false;
                }
                break;
            case FILTER_TYPE_EMOJI_AND_EMPTY:
                if (before == 0) {//操作添加
                    CharSequence input = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(input.toString());
                    hasSpace = StringUtils.containsSpace(input.toString());
                }else if (!s.toString().equals(lastText)) {
                    CharSequence input = s.subSequence(start, start + count);
                    hasEmoji = StringUtils.containsEmoji(input.toString());
                    hasSpace = StringUtils.containsSpace(input.toString());
                }else{
                    hasEmoji = false;
                    hasSpace = false;
                }
                break;
            case FILTER_TYPE_EMOJI_AND_EMPTY_AND_CHINESE:
                if (before == 0) {
                    // The Chinese, space and emoji checks all run on the same slice, so one paste
                    // that contains any of them rolls back the whole paste.
                    CharSequence input = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(input.toString());
                    hasChinese = StringUtils.containsChinese(input.toString());
                    hasSpace = StringUtils.containsSpace(input.toString());
                }else if (!s.toString().equals(lastText)) {
                    CharSequence input = s.subSequence(start, start + count);
                    hasEmoji = StringUtils.containsEmoji(input.toString());
                    hasChinese = StringUtils.containsChinese(input.toString());
                    hasSpace = StringUtils.containsSpace(input.toString());
                }else{
                    hasEmoji = false;
                    hasChinese = false;
                    hasSpace = false;
                }
                break;
            default:

        }
    }
}
