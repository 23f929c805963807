/*
 * Shows a bottom dialog with a 取消 / 确定 bar over a list of the options, sized to offset rows above
 * and below the selected row. The selected index moves when a row is tapped, or when a scroll
 * comes to rest over the row at the list's middle. On show, an out-of-range index falls back to 0.
 * 确定 dismisses the dialog and then passes the selected option to the listener, unless there is no
 * listener or no options. 取消 only dismisses.
 */
package cn.qqtheme.framework.picker;

// Stand-in for AndroidPicker 1.1.x (cn.qqtheme.framework, not served by the registry): a bottom dialog
// with 取消 / 确定 and a scrolling column of the options (offset rows above and below the centred one);
// the centred option is the selection and 确定 hands it to the listener. Only the members the app calls.

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    private final Activity activity;
    private final String[] options;
    private int offset = 1;
    private int selectedIndex = 0;
    private int textSize = 16;
    private int textColor = 0xFF0288CE;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Colour of the selected option; the others are grey. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        final int rowHeight = (int) (textSize * 2.5f * density);
        int pad = (int) (12 * density);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setTextColor(textColor);
        submit.setPadding(pad, pad, pad, pad);
        topBar.addView(cancel);
        topBar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        topBar.addView(submit);
        root.addView(topBar);

        final ListView list = new ListView(activity);
        list.setDivider(null);
        list.setVerticalScrollBarEnabled(false);
        list.setClipToPadding(false);
        list.setPadding(0, offset * rowHeight, 0, offset * rowHeight);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return options.length;
            }

            @Override
            public Object getItem(int position) {
                return options[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(activity);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                row.setTextColor(position == selectedIndex ? textColor : 0xFF999999);
                row.setText(options[position]);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            adapter.notifyDataSetChanged();
            list.setSelectionFromTop(position, 0);
        });
        // When a fling or drag ends, the row in the middle becomes the selection and snaps there.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                int position = list.pointToPosition(list.getWidth() / 2, list.getHeight() / 2);
                if (position != AbsListView.INVALID_POSITION && position != selectedIndex) {
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                    list.setSelectionFromTop(position, 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        if (selectedIndex < 0 || selectedIndex >= options.length) {
            selectedIndex = 0;
        }
        list.setSelectionFromTop(selectedIndex, 0);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (2 * offset + 1) * rowHeight));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null && options.length > 0) {
                listener.onOptionPicked(options[selectedIndex]);
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
