/*
 * Screen showing the cache size, with entries to clear it, open the about and help pages, and
 * check for updates. It is the view for NavigationPresenter: initData asks for the size, and
 * showCacheSize writes it into sizeTv. Clearing follows a fixed chain. A confirm dialog leads to
 * confirmClearCache, which shows a progress dialog and asks the presenter to clear. The presenter
 * then reloads the size, and its arrival in showCacheSize dismisses that dialog.
 */
package com.eldero.android.product.appproject.navigation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.AboutUsActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.component.versionupdate.VersionUpdate;

import java.util.Objects;

public class NavigationFragment extends BaseFragment<NavigationPresenter> implements NavigationView, View.OnClickListener {

    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearRl;
    @BindView(R.id.cache_size_tv)
    TextView sizeTv;
    @BindView(R.id.navigation_aboutus)
    TextView aboutusTv;
    @BindView(R.id.navigation_guide)
    TextView guideTv;
    @BindView(R.id.navigation_updata)
    TextView updataTv;

    /**
     * Created only when a clear is confirmed. showCacheSize also runs for the first load, when no
     * dialog exists yet, hence its null check.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_navigation;
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showCacheSize(String size) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        sizeTv.setText(size);
    }

    @Override
    public void initData() {
        presenter.loadCacheSize();
    }

    @Override
    public void initView(View view) {
        clearRl.setOnClickListener(this);
        aboutusTv.setOnClickListener(this);
        guideTv.setOnClickListener(this);
        updataTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_rl:
                // An empty size label means there is nothing to clear, because formatSize yields
                // an empty string for zero bytes or an unmeasurable folder. The success toast
                // shows at once and no dialog opens.
                if (StringUtils.isEmpty(sizeTv.getText().toString())) {
                    ToastUtils.showToast(R.string.navigation_clearcache_success);
                    return;
                }

                // Returns before building the dialog when there is no activity or its window lacks
                // focus, so the tap is dropped.
                if (getActivity() == null || !getActivity().hasWindowFocus()) {
                    return;
                }

                new AlertDialog.Builder(getActivity())

                        .setTitle("提示")

                        .setMessage("确定清空缓存？")

                        .setPositiveButton("确定", (dialog, which) -> confirmClearCache(dialog, which))

                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
                break;
            case R.id.navigation_aboutus:
                // requireNonNull throws if the fragment is no longer attached to an activity.
                AboutUsActivity.intent(Objects.requireNonNull(getActivity()));
                break;
            case R.id.navigation_guide:
                HelpGuideActivity.intent(Objects.requireNonNull(getActivity()));
                break;
            case R.id.navigation_updata:
                // As in settings, "about" makes the check show a wait dialog and close it when the
                // reply comes. The dialog is skipped when the window lacks focus, but the update
                // check still runs.
                boolean focused = getActivity() != null && getActivity().hasWindowFocus();
                new VersionUpdate(this).checkUpdateFrom(focused ? "about" : null);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter() {
        presenter = new NavigationPresenter();
    }

    private void confirmClearCache(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog must exist before presenter.clearCache runs, because the reload that follows
        // clearing ends in showCacheSize, which dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.navigation_clearcache_loading));
        progressDialog.show();
        presenter.clearCache();
    }
}
