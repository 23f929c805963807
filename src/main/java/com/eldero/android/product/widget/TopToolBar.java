package com.eldero.android.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * @className: TopToolBar
 * @description: 自定义Titlebar控件
 */
public class TopToolBar extends RelativeLayout {

    /** 上下文 */
    private Context context;
    /** 左图片 */
    private ImageView leftImage;
    /** 右图片 */
    private ImageView rightImage;
    /** 标题 */
    private TextView titleView;
    /** 底部线 */
    private View lineView;
    /** 左监听器 */
    private ClickListener leftListener;
    /** 右监听器 */
    private ClickListener rightListener;

    /**
     * @description 构造器
     * @param context
     *            上下文
     */
    public TopToolBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * @param context
     *            上下文
     * @param attrs
     *            属性
     * @description 构造器
     */
    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        applyAttributes(context, attrs);
    }

    /**
     * @param context
     *            上下文
     * @param attrs
     *            属性
     * @param defStyle
     *            主题风格
     * @description 构造器
     */
    public TopToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        applyAttributes(context, attrs);
    }

    /**
     * @param context
     *            上下文
     * @param attrs
     *            属性
     * @description 属性数据
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.TopToolBar);
        CharSequence titleText = ta.getText(R.styleable.TopToolBar_tbTitleText);
        int titleColor = ta.getColor(R.styleable.TopToolBar_tbTitleColor, -1);
        // A default of -1 for either image id makes the setters below hide that image.
        int leftResId = ta.getResourceId(R.styleable.TopToolBar_tbLeftImg, -1);
        int rightResId = ta.getResourceId(R.styleable.TopToolBar_tbRightImg, -1);
        int padding = ta.getDimensionPixelSize(R.styleable.TopToolBar_tbImgPadding, 0);
        int paddingLeft = ta.getDimensionPixelSize(R.styleable.TopToolBar_tbLeftPadding, 0);
        int paddingRight = ta.getDimensionPixelSize(R.styleable.TopToolBar_tbRightPadding, 0);
        int lineColor = ta.getColor(R.styleable.TopToolBar_tbLineColor, -1);
        boolean isDark = ta.getBoolean(R.styleable.TopToolBar_tbDark, false);

        setTitle(titleText);
        if (ta.hasValue(R.styleable.TopToolBar_tbTitleColor)) {
            titleView.setTextColor(titleColor);
        }
        setLeftImageResource(leftResId);
        setRightImageResource(rightResId);
        // A non-zero shared padding wins over both per-side paddings. Those are applied only when
        // the shared value is 0.
        if (padding != 0) {
            setPadding(padding);
        } else {
            setLeftImagePadding(paddingLeft);
            setRightImagePadding(paddingRight);
        }
        // The line and title colors are applied only when their attribute is present. An unset
        // one leaves the layout's own color in place.
        if (ta.hasValue(R.styleable.TopToolBar_tbLineColor)) {
            lineView.setBackgroundColor(lineColor);
        }
        setTheme(isDark);
        // Recycled only after every value has been read. The TypedArray must not be touched after
        // this line.
        ta.recycle();
    }

    /** 初始化控件 */
    private void initViews() {
        // Inflating with this view as the root attaches the layout's children directly to the
        // toolbar. This must run before any setter, because every view field is assigned here.
        // Both constructors that take attributes rely on it running before applyAttributes. The
        // Context-only constructor skips attributes, so the images keep their layout defaults.
        inflate(getContext(), R.layout.top_toolbar, this);
        titleView = findViewById(R.id.top_title_tv);
        leftImage = findViewById(R.id.top_left_iv);
        rightImage = findViewById(R.id.top_right_iv);
        lineView =  findViewById(R.id.top_line_view);
        // Taps on the images are always taken here. They are forwarded only while a listener is
        // set, so passing null disables a side without removing the click handling.
        leftImage.setOnClickListener(this::onLeftClick);
        rightImage.setOnClickListener(this::onRightClick);
    }

    /**
     * @param view
     *            被点击的View
     * @description 左监听器点击效果
     */
    private void onLeftClick(View view) {
        if (leftListener != null) {
            leftListener.onClick();
        }
    }

    /**
     * @param view
     *            被点击的View
     * @description 右监听器点击效果
     */
    private void onRightClick(View view) {
        if (rightListener != null) {
            rightListener.onClick();
        }
    }

    /**
     * @param padding
     *            内边距
     * @description 左边图片内边距
     */
    public void setLeftImagePadding(int padding) {
        leftImage.setPadding(padding, padding, padding, padding);
    }

    /**
     * @param resId
     *            左边图片的资源id
     * @description 左边图片的标识
     */
    public void setLeftImageResource(int resId) {
        // Any non-negative id shows the image. A negative id such as -1 hides it with GONE, so it
        // takes no space.
        if (resId >= 0) {
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setImageResource(resId);
        } else {
            leftImage.setVisibility(View.GONE);
        }
    }

    /**
     * @param color
     *            颜色
     * @description 底部线的颜色
     */
    public void setLineColor(int color) {
        // -1 means "not set". The line keeps its current background.
        if (color == -1) {
            return;
        }
        lineView.setBackgroundColor(color);
    }

    /**
     * @param colorRes
     *            颜色
     * @description 底部线的颜色
     */
    public void setLineColorResource(@ColorRes int colorRes) {
        // Unlike setLineColor, this has no sentinel. Every value is applied as a resource id.
        lineView.setBackgroundResource(colorRes);
    }

    /**
     * @param listener
     *            左监听器
     * @description 左图标
     */
    public void setOnLeftClickListener(ClickListener listener) {
        leftListener = listener;
    }

    /**
     * @param listener
     *            右监听器
     * @description 右图标
     */
    public void setOnRightClickListener(ClickListener listener) {
        rightListener = listener;
    }

    /**
     * @param padding
     *            内边距
     * @description 内边距
     */
    public void setPadding(int padding) {
        // This overload pads only the two images, with the same value on all four sides. It does
        // not change the toolbar's own padding.
        leftImage.setPadding(padding, padding, padding, padding);
        rightImage.setPadding(padding, padding, padding, padding);
    }

    /**
     * @param padding
     *            内边距
     * @description 右边图片内边距
     */
    public void setRightImagePadding(int padding) {
        rightImage.setPadding(padding, padding, padding, padding);
    }

    /**
     * @param resId
     *            右边图片的资源id
     * @description 右边图片的标识
     */
    public void setRightImageResource(int resId) {
        if (resId >= 0) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(resId);
        } else {
            rightImage.setVisibility(View.GONE);
        }
    }

    /**
     * @param isDark
     *            是否为暗色
     * @description 顶部主题
     */
    public void setTheme(boolean isDark) {
        // Only the left image's background follows the theme. The right image is left unchanged.
        if (isDark) {
            leftImage.setBackgroundResource(R.drawable.general_topbtn_dark_selector);
        } else {
            leftImage.setBackgroundResource(R.drawable.general_topbtn_selector);
        }
    }

    /**
     * @param titleRes
     *            标题strId
     * @description 标题
     */
    public void setTitle(@StringRes int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * @param title
     *            标题文本
     * @description 标题
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * @param titleColor
     *            标题颜色
     * @description 标题颜色
     */
    public void setTitleColor(int titleColor) {
        // -1 means "not set". The title keeps its layout color.
        if (titleColor == -1) {
            return;
        }
        titleView.setTextColor(titleColor);
    }

    /**
     * @description 监听事件
     */
    public interface ClickListener {
        void onClick();
    }

}
