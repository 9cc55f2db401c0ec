/*
 * Builds the app's main screen: a toolbar with a left navigation drawer, a tab strip bound to a
 * ViewPager whose pages come from the enabled slots of AppConstants.mTabs, and a banner ad
 * container. onCreate first checks the signing certificate through SignCheck. It then builds the
 * tabs, the drawer menu and the recommended-app list, and finally either shows the one-time
 * agreement dialog or loads the banner at once. The NEED_SHOW_AGREEMENT flag in the APP_SETTING
 * preferences is shared with SplashActivity and decides which path runs. Back presses are
 * intercepted to close the drawer or to show an exit dialog with recommended apps and a rating
 * link.
 */
package com.aldevia.yuezican.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.aldevia.yuezican.AppConstants;
import com.aldevia.yuezican.R;
import com.aldevia.yuezican.adapter.DrawerListAdapter;
import com.aldevia.yuezican.adapter.TabFragmentAdapter;
import com.aldevia.yuezican.model.DrawerListItemInfo;
import com.aldevia.yuezican.model.RecommendAppInfo;
import com.aldevia.yuezican.util.SignCheck;
import com.aldevia.yuezican.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    /**
     * Filled by getDrawerMenuList before DrawerListAdapter is created; the adapter receives this
     * same list object.
     */
    private List<DrawerListItemInfo> mDrawerMenuList = new ArrayList<>();
    /**
     * Copies of AppConstants.mRecommendAppList. RecommendAppAdapter holds this same list, so a
     * grid position in the exit dialog indexes both alike.
     */
    private List<RecommendAppInfo> mRecommendAppList = new ArrayList<>();
    private DrawerListAdapter mDrawerListAdapter;
    private RecommendAppAdapter mRecommendAppAdapter;
    private TabLayout mTabLayout;
    /**
     * Pages in slot order of the enabled tabs; the titles and icon lists built beside it in
     * onCreate stay index-aligned with it.
     */
    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    private TabFragmentAdapter adapter;
    private Toolbar mToolbar;
    private SignCheck mSignCheck;
    /**
     * Created only by loadAd when ads are enabled, so it stays null otherwise; onDestroy checks
     * for that.
     */
    private UnifiedBannerView mBannerAd;
    private RelativeLayout mLayoutBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerList = findViewById(R.id.lv_drawer_list);
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tablayout);
        mLayoutBannerContainer = findViewById(R.id.layout_banner_container);

        mToolbar.setTitle(R.string.app_name);
        setSupportActionBar(mToolbar);

        // Shows the home button, which the drawer toggle below draws as its icon and uses to open
        // the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout = findViewById(R.id.drawer);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);

        // syncState matches the toggle icon to the drawer's current state, and registering it as a
        // listener keeps the icon following the drawer as it slides.
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // 签名校验
        mSignCheck = new SignCheck(this, "D7:0D:B2:00:10:43:F9:2E:22:DF:4F:B3:12:B9:D0:7C:BE:5C:FA:A1");
        // SignCheck is given the expected certificate fingerprint; when check() reports false, a
        // toast shows the fingerprint it found and the activity is asked to finish.
        boolean sign = mSignCheck.check();
        if (!sign) {
            Toast.makeText(this, "请安装官方版本软件:" + mSignCheck.getCertificateSHA1Fingerprint(), Toast.LENGTH_LONG)
                    .show();
            finish();
        }

        List<String> titles = new ArrayList<>();
        List<Integer> iconResIds = new ArrayList<>();
        mFragments = new ArrayList<>();

        // Each enabled slot appends a fragment, a title and an icon in the same order, so the
        // three lists share indices. Slot 2 maps to Tab4Fragment and slot 3 to Tab3Fragment.
        // Example: with slot 1 disabled, slot 2's entries land at index 1.
        if (AppConstants.mTabs[0].mEnable) {
            mFragments.add(new Tab1Fragment());
            titles.add(AppConstants.mTabs[0].mTitle);
            iconResIds.add(AppConstants.mTabs[0].mIconResId);
        }
        if (AppConstants.mTabs[1].mEnable) {
            mFragments.add(new Tab2Fragment());
            titles.add(AppConstants.mTabs[1].mTitle);
            iconResIds.add(AppConstants.mTabs[1].mIconResId);
        }
        if (AppConstants.mTabs[2].mEnable) {
            mFragments.add(new Tab4Fragment());
            titles.add(AppConstants.mTabs[2].mTitle);
            iconResIds.add(AppConstants.mTabs[2].mIconResId);
        }

        if (AppConstants.mTabs[3].mEnable) {
            mFragments.add(new Tab3Fragment());
            titles.add(AppConstants.mTabs[3].mTitle);
            iconResIds.add(AppConstants.mTabs[3].mIconResId);
        }

        if (AppConstants.mTabs[4].mEnable) {
            mFragments.add(new AboutFragment());
            titles.add(AppConstants.mTabs[4].mTitle);
            iconResIds.add(AppConstants.mTabs[4].mIconResId);
        }

        // setupWithViewPager creates one tab per adapter page, so the tab count equals the number
        // of enabled slots.
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A zero height hides the default underline; the custom tab views carry the selected look
        // instead.
        mTabLayout.setSelectedTabIndicatorHeight(0);

        // Loops over every slot, not just the enabled ones; getTabAt returns null past the last
        // tab, so those indices are skipped. Example: 5 slots with 3 enabled gives tabs 0 to 2,
        // and indices 3 and 4 return null. Index i here matches titles and iconResIds because both
        // follow page order.
        for (int i = 0; i < AppConstants.mTabs.length; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.item_tab);
                TextView nameTextView = tabAt.getCustomView().findViewById(R.id.tv_name);
                nameTextView.setText(titles.get(i));
                ImageView iconImageView = tabAt.getCustomView().findViewById(R.id.iv_img);
                iconImageView.setImageResource(iconResIds.get(i));
            }
        }
        // Marks the first tab as selected at start. This needs at least one enabled slot,
        // otherwise getTabAt(0) returns null.
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);

        getDrawerMenuList();
        mDrawerListAdapter = new DrawerListAdapter(this, mDrawerMenuList);
        mDrawerList.setAdapter(mDrawerListAdapter);
        mDrawerList.setOnItemClickListener(mDrawerMenuClickListener);

        // The adapter is built once here but attached to a grid only when the exit dialog opens in
        // onKeyDown.
        getRecommendAppList();
        mRecommendAppAdapter=new RecommendAppAdapter(this, mRecommendAppList);

        // The flag defaults to true, so a fresh install shows the dialog; it turns false only when
        // the agree button is pressed.
        SharedPreferences appSettingSp = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
        boolean needShowAgreement = appSettingSp.getBoolean("NEED_SHOW_AGREEMENT", true);
        if (needShowAgreement) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View agreementDlgView = inflater.inflate(R.layout.layout_agreement_dlg, null);
            TextView contentS1 = agreementDlgView.findViewById(R.id.tv_agreement_dlg_content1);
            TextView contentS2 = agreementDlgView.findViewById(R.id.tv_agreement_dlg_content2);
            Button agreement = agreementDlgView.findViewById(R.id.btn_agreement_dlg_agree);
            TextView disagreement = agreementDlgView.findViewById(R.id.btn_agreement_dlg_disagree);
            contentS1.setText("感谢你下载并使用月子餐!");
            // Html anchors become URLSpans, and getClickableHtml reroutes both links to in-app
            // pages.
            contentS2.setText(getClickableHtml("请在使用我们的服务前，仔细阅读并了解<a " +
                    "href='http://docs.example/agreement_yuezibaodian.html'>《用户协议》</a>  " +
                    "<a href='http://docs.example/privacy_yuezibaodian.html'>《隐私声明</a>》，同意并接受全部条款后开始使用我们提供的产品和服务。如果你不同意本协议内容，将导致我们无法为你提供完整的服务。"));

            // Without a movement method, the spans in this TextView would not receive taps.
            contentS2.setMovementMethod(LinkMovementMethod.getInstance());

            AlertDialog.Builder agreementDlgBuilder = new AlertDialog.Builder(this);
            // Not cancelable, so back or an outside tap cannot close it; only the two buttons do.
            agreementDlgBuilder.setCancelable(false);
            agreementDlgBuilder.setView(agreementDlgView);
            final AlertDialog agreementDlg = agreementDlgBuilder.create();

            // 同意
            agreement.setOnClickListener((view) -> {
                // The flag is saved before dismissing, so later launches, including
                // SplashActivity, skip the dialog. apply writes to disk asynchronously.
                SharedPreferences.Editor editor = appSettingSp.edit();
                editor.putBoolean("NEED_SHOW_AGREEMENT", false);
                editor.apply();
                agreementDlg.dismiss();

                // 初始化广告SDK
                if (!YueZiCanApplication.mHasGDTInited){
                    GDTAdSdk.init(getApplicationContext(), AppConstants.GDT_APP_ID);
                    YueZiCanApplication.mHasGDTInited=true;
                }

                // On first run, the banner loads only after consent.
                loadAd();
            });

            // 不同意
            disagreement.setOnClickListener((view) -> {
                // Declining leaves the flag true, so the dialog appears again on the next launch.
                agreementDlg.dismiss();
                finish();
            });
            agreementDlg.show();
        } else {
            // Consent was given on an earlier run, so the banner loads right away.
            loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; mBannerAd is null when ads are
        // disabled or consent is still pending.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        super.onDestroy();
    }

    // 加载广告
    private void loadAd() {
        // With ads disabled, nothing is created and the container's visibility is left as it is.
        if (AppConstants.ENABLE_AD) {
            mBannerAd = new UnifiedBannerView(this, AppConstants.GDT_BANNER_ID, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // A failed load is only logged; the container is not made visible.
                    Log.e("xiao", "no banner ad:" + adError.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    // The container is revealed only when an ad arrives or is shown; both
                    // callbacks set it to visible.
                    mLayoutBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADExposure() {
                    mLayoutBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }

                @Override
                public void onADClosed() {

                }
            });

            // The view is added as the container's first child after the load request; the
            // listener above reveals the container once an ad arrives.
            mBannerAd.loadAD();
            mLayoutBannerContainer.addView(mBannerAd, 0);
        }
    }

    // 将HTML中的链接替换为可在应用内处理点击的链接
    private CharSequence getClickableHtml(String html) {
        // fromHtml turns each anchor into a URLSpan over the link text.
        Spanned spannedHtml = Html.fromHtml(html);
        // A SpannableStringBuilder is needed because Spanned cannot take new spans. Each URLSpan
        // found gets an extra ClickableSpan laid over the same range.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // Start, end and flags are read from the URLSpan so the new span covers exactly the same
        // text with the same span behaviour.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableLinks = new ClickableSpan() {
            public void onClick(View view) {
                Log.i("xiao", "URL-click:" + urlSpan.getURL());
                // URLs are matched as exact strings: the agreement link and the privacy link each
                // open RedWebViewActivity with their own TITLE and URL extras. Any other URL does
                // nothing in this handler.
                if (urlSpan.getURL().equals("http://docs.example/agreement_yuezibaodian.html")) {
                    Intent intent = new Intent(MainActivity.this, RedWebViewActivity.class);
                    intent.putExtra("TITLE", "用户服务协议");
                    intent.putExtra("URL", "http://docs.example/agreement_yuezibaodian.html");
                    startActivity(intent);
                } else if (urlSpan.getURL().equals("http://docs.example/privacy_yuezibaodian.html")) {
                    Intent intent = new Intent(MainActivity.this, RedWebViewActivity.class);
                    intent.putExtra("TITLE", "隐私声明");
                    intent.putExtra("URL", "http://docs.example/privacy_yuezibaodian.html");
                    startActivity(intent);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableLinks, start, end, flags);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled. Returning true below consumes it in both branches,
        // so the default back behaviour never finishes the activity; leaving goes through the exit
        // dialog's negative button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An open drawer is closed first; the exit dialog appears only on a back press with
            // the drawer closed.
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                // The dialog and its layout are inflated again on each press, while the grid
                // reuses the single mRecommendAppAdapter.
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View recommendApplayout = inflater.inflate(R.layout.recommend_app_layout, null);
                GridView recommendAppGridView = recommendApplayout.findViewById(R.id.gv_recommend_app_list);

                TextView messageView = recommendApplayout.findViewById(R.id.tv_recommend_app_msg);
                messageView.setText(AppConstants.RECOMMEND_APP_MSG);

                recommendAppGridView.setAdapter(mRecommendAppAdapter);
                // The position indexes mRecommendAppList, the same list the adapter shows, so the
                // tapped icon maps to its package name.
                recommendAppGridView.setOnItemClickListener((parent, view, position, id) -> {
                    // 打开推荐应用的市场页面
                    Uri uri = Uri.parse("market://details?id=" + mRecommendAppList.get(position).mMarketPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });

                builder.setTitle("退出");
                builder.setContentView(recommendApplayout);
                // Opens the app store page of REAL_PACKAGE_NAME; NEW_TASK launches it in its own
                // task.
                builder.setPositiveButton("去给好评", (dialog, which) -> {
                    dialog.dismiss();
                    // 去应用市场评分
                    Uri uri = Uri.parse("market://details?id=" + AppConstants.REAL_PACKAGE_NAME);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
                builder.setNegativeButton("直接退出", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
                builder.create().show();
            }
            return true;
        } else {
            // Keys other than back go to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The id comes from DrawerListAdapter.getItemId. Id 3 opens the store rating page, 2 opens
     * FaviListActivity, and 4 and 5 only close the drawer. Any other id does nothing and leaves
     * the drawer open.
     */
    private AdapterView.OnItemClickListener mDrawerMenuClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (id == 3) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // 去应用市场评分
                Uri uri = Uri.parse("market://details?id=" + AppConstants.REAL_PACKAGE_NAME);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (id == 2) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);

                Intent intent = new Intent(MainActivity.this, FaviListActivity.class);
                startActivity(intent);
            } else if (id == 4) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else if (id == 5) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
    };

    /**
     * Adds two entries whose first arguments, 2 and 3, match branches of mDrawerMenuClickListener.
     */
    private void getDrawerMenuList() {
        mDrawerMenuList.add(new DrawerListItemInfo(2, this.getResources().getDrawable(R.drawable.ic_favorite),
                "我的收藏夹"));
        mDrawerMenuList.add(new DrawerListItemInfo(3, this.getResources().getDrawable(R.drawable.ic_score),
                "去市场评分"));
    }

    /**
     * Builds a new RecommendAppInfo from each constant entry's four fields, so this list does not
     * hold the constant objects themselves.
     */
    private void getRecommendAppList() {
        for (RecommendAppInfo info : AppConstants.mRecommendAppList) {
            mRecommendAppList.add(new RecommendAppInfo(info.mAppIconResId,
                    info.mAppName,
                    info.mMarketPackageName,
                    info.mDescription));
        }
    }

    /**
     * Grid adapter for the exit dialog: one cell per app, showing its icon and name, with the list
     * shared with the activity.
     */
    private static class RecommendAppAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<RecommendAppInfo> mRecommendAppList;

        public RecommendAppAdapter(Context context, List<RecommendAppInfo> recommendAppList) {
            mContext = context;
            mRecommendAppList = recommendAppList;
        }

        @Override
        public int getCount() {
            return mRecommendAppList.size();
        }

        @Override
        public Object getItem(int position) {
            return mRecommendAppList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; the grid click handler uses position, not id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell is inflated only when no recycled view is offered. The ViewHolder stored
            // in the tag saves repeated findViewById calls when a cell is reused.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.recommend_app_grid_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.mAppIcon = convertView.findViewById(R.id.iv_recommend_app_list_icon);
                viewHolder.mAppName = convertView.findViewById(R.id.tv_recommend_app_list_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.mAppIcon.setImageResource(mRecommendAppList.get(position).mAppIconResId);
            viewHolder.mAppName.setText(mRecommendAppList.get(position).mAppName);
            return convertView;
        }

        private static final class ViewHolder {
            public ImageView mAppIcon;
            public TextView mAppName;
        }

    }
}
