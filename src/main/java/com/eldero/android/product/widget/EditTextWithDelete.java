/*
 * An edit text that shows a delete icon at its right edge only while it holds text, and clears
 * itself when that icon is tapped. init loads the icon once and adds a watcher, so every edit
 * re-runs the icon update, and focus changes show or hide it too. Touch handling checks whether a
 * finger release falls on the icon area, then clears the text and tells an optional listener.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.eldero.android.product.R;

public class EditTextWithDelete extends AppCompatEditText {
    /**
     * 删除按钮的引用
     */
    private Drawable deleteDrawable;
    /**
     * Kept from the constructor for init to load resources, so each constructor must set it before
     * calling init.
     */
    private Context context;
    /**
     * Optional; while null, tapping the icon still clears the text, just without a callback.
     */
    private OnDeleteListener deleteListener;

    public EditTextWithDelete(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        Resources resources = context.getResources();

        // Loaded once. Its bounds are set later by setCompoundDrawablesWithIntrinsicBounds, and
        // the touch handler reads them.
        deleteDrawable = resources.getDrawable(R.drawable.edittext_delete);

        // 添加TextChangedListener监听器
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the touch handler, which hides
                // the icon again.
                updateDeleteDrawable();
            }
        });

        // Covers text already present before the watcher was added, such as text set from XML
        // attributes.
        updateDeleteDrawable();
    }

    /**
     * Length zero removes every compound drawable; otherwise the icon goes on the right at its
     * intrinsic size, which also fixes the bounds used in onTouchEvent.
     */
    private void updateDeleteDrawable() {
        if (length() == 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, this.deleteDrawable, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // While focused the icon follows the text length; without focus it is always hidden.
        // setCompoundDrawables reuses the icon's existing bounds.
        if (hasFocus()) {
            if (this.getText().toString().length() == 0) {
                this.setCompoundDrawables(null, null, null, null);
            } else {
                this.setCompoundDrawables(null, null, deleteDrawable, null);
            }
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * 当ACTION_UP发生时，如果触点落在了Drawable，就清空内容并发出通知
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no icon there is nothing to hit-test, so the event goes straight to the normal
        // handling.
        if (deleteDrawable == null)
            return super.onTouchEvent(event);

        int action = event.getAction();

        // Only the release is tested, so a press that starts elsewhere but ends on the icon also
        // clears.
        if (action == MotionEvent.ACTION_UP) {
            int deleteHeight = deleteDrawable.getBounds().height();

            int eventX = (int) event.getX();
            int eventY = (int) event.getY();

            // The icon lies between the inner edge of the right padding and the start of the right
            // compound area. For example, width 300, paddingRight 10 and total right padding 50
            // accept x strictly inside 250..290.
            boolean isInnerWidth = (eventX > (getWidth() - getTotalPaddingRight())) &&
                    (eventX < (getWidth() - getPaddingRight()));

            // The icon is taken to be vertically centred: height 100 and icon height 40 give top
            // 30, so y must lie strictly inside 30..70.
            int deleteTop = (getHeight() - deleteHeight) / 2;

            boolean isInnerHeight = (eventY > deleteTop) &&
                    (eventY < deleteTop + deleteHeight);

            if (isInnerWidth && isInnerHeight) {
                setText("");
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        }

        // The event is still passed on, so cursor and selection handling keep working after a
        // clear.
        return super.onTouchEvent(event);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Called after the text has been cleared by an icon tap.
     */
    public interface OnDeleteListener {
        void onDelete();
    }
}
