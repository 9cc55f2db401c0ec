/*
 * Exercises MainActivity and the screens it opens under Robolectric. It covers the tabs, the
 * signature-check toast, the agreement dialog and its links, the drawer, the back key with its
 * exit dialog, two pager pages and the swipe back on the web page. Started activities are read
 * from the shadow's next-started intent, and nextStarted reduces each to a class name or a market
 * URI.
 */
package com.aldevia.yuezican;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.aldevia.yuezican.activity.FaviListActivity;
import com.aldevia.yuezican.activity.MainActivity;
import com.aldevia.yuezican.activity.RedWebViewActivity;
import com.aldevia.yuezican.adapter.TabFragmentAdapter;
import com.aldevia.yuezican.model.RecommendAppInfo;
import com.aldevia.yuezican.widget.CustomAlertDialog;
import com.google.android.material.tabs.TabLayout;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The signature check fails here, so onCreate finishes; tests of a later finish reset that first. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String AGREEMENT_URL = "http://docs.example/agreement_yuezibaodian.html";
    private static final String MARKET = "market://details?id=";
    /**
     * Index 1 needs at least two recommended apps. The exit dialog and the recommend tab are both
     * checked against this entry.
     */
    private static final RecommendAppInfo SECOND_APP = AppConstants.mRecommendAppList.get(1);

    /**
     * setup takes the activity through create, start, resume and visible; idle then runs whatever
     * those steps posted to the main looper.
     */
    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give their class name and implicit ones their data, here a market URI
        // built from MARKET and a package name.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static void pressBack(MainActivity main) {
        // onKeyDown is called directly, and the looper then advances one second. Work the key
        // posts, delayed by up to that second, therefore runs.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsFiveTabsWithTitlesAndIconsAndTheFirstSelected() {
        TabLayout tabs = startMain().findViewById(R.id.tablayout);
        String[] titles = {"月子餐", "食谱", "收藏", "推荐", "关于"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
            ImageView icon = tab.findViewById(R.id.iv_img);
            // getCreatedFromResId gives the resource the drawable came from, so each icon is
            // matched to AppConstants.mTabs by resource id.
            assertEquals(AppConstants.mTabs[i].mIconResId, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Only the first tab's custom view is selected.
            assertEquals(i == 0, tab.isSelected());
        }
    }

    @Test
    public void failedSignatureCheckShowsTheFingerprintAndFinishes() throws Exception {
        assertTrue(startMain().isFinishing());
        // With no signatures installed, the fingerprint part of the toast is null.
        assertEquals("请安装官方版本软件:null", ShadowToast.getTextOfLatestToast());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // Reinstalling the package info with one three-byte signature gives the check a
        // fingerprint to show, expected as colon-separated hex pairs.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(pm).installPackage(info);
        assertTrue(startMain().isFinishing());
        assertEquals("请安装官方版本软件:70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreeingStoresTheChoiceAndLoadsTheBannerAndDisagreeingFinishes() {
        MainActivity main = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agreement_dlg_agree).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The default true for a missing key would fail this check, so false proves the agree
        // click stored the choice.
        assertFalse(main.getSharedPreferences("APP_SETTING", 0).getBoolean("NEED_SHOW_AGREEMENT", true));
        ViewGroup banner = main.findViewById(R.id.layout_banner_container);
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        // A banner view is in place while its container stays hidden; the test expects no ad to be
        // shown.
        assertEquals(View.GONE, banner.getVisibility());

        // Clearing APP_SETTING brings the agreement dialog back on the next start.
        main.getSharedPreferences("APP_SETTING", 0).edit().clear().commit();
        main = startMain();
        // onCreate already finished on the signature check, so the flag is reset here. Without
        // this, the disagree assertion below would pass even if the click did nothing.
        shadowOf(main).resetIsFinishing();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agreement_dlg_disagree).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPagesInTheWebView() throws Exception {
        MainActivity main = startMain();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_dlg_content2);
        Spanned spanned = (Spanned) text.getText();
        Map<String, String> opened = new HashMap<>();
        // URLSpan entries are skipped; only the other clickable spans are expected to open the
        // in-app web page. Each one is recorded as toolbar title to loaded URL. Comparing whole
        // maps also proves there are exactly two such spans, with different titles.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (span instanceof URLSpan) {
                continue;
            }
            span.onClick(text);
            // The started intent is built into a real activity so that its toolbar and WebView can
            // be read.
            Activity page = Launch.start(shadowOf(main).getNextStartedActivity());
            String title = ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString();
            opened.put(title, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("用户服务协议", AGREEMENT_URL);
        expected.put("隐私声明", "http://docs.example/privacy_yuezibaodian.html");
        assertEquals(expected, opened);
    }

    @Test
    public void drawerOpensFavouritesAndTheMarketPage() {
        MainActivity main = startMain();
        ListView drawer = main.findViewById(R.id.lv_drawer_list);
        // A null view is passed, and items are told apart by position: 0 opens the favourites and
        // 1 opens this app's market page.
        drawer.performItemClick(null, 0, drawer.getAdapter().getItemId(0));
        assertEquals(FaviListActivity.class.getName(), nextStarted(main));
        drawer.performItemClick(null, 1, drawer.getAdapter().getItemId(1));
        assertEquals(MARKET + AppConstants.REAL_PACKAGE_NAME, nextStarted(main));
    }

    @Test
    public void backClosesTheDrawerElseTheExitDialogRecommendsAppsAndExits() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // Passing false opens the drawer without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.LEFT, false);
        pressBack(main);
        // The closing slide settles when a frame is drawn, which Robolectric does not do.
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // The latest dialog is still the agreement dialog, so the first back only closed the
        // drawer.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);

        pressBack(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof CustomAlertDialog && exit.isShowing());
        assertEquals(AppConstants.RECOMMEND_APP_MSG,
                ((TextView) exit.findViewById(R.id.tv_recommend_app_msg)).getText().toString());
        GridView grid = exit.findViewById(R.id.gv_recommend_app_list);
        assertEquals(AppConstants.mRecommendAppList.size(), grid.getCount());
        // Position 1 gives SECOND_APP, so the grid is expected in mRecommendAppList order.
        grid.performItemClick(null, 1, 1);
        assertEquals(MARKET + SECOND_APP.mMarketPackageName, nextStarted(main));
        // The positive button both opens this app's market page and dismisses the dialog.
        exit.findViewById(R.id.btn_custom_dialog_positive).performClick();
        assertEquals(MARKET + AppConstants.REAL_PACKAGE_NAME, nextStarted(main));
        assertFalse(exit.isShowing());

        // The finishing flag is still set from onCreate's signature check, so it is cleared before
        // the negative button's finish is tested.
        shadowOf(main).resetIsFinishing();
        pressBack(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_negative).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recommendAndAboutTabsShowTheirRows() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // With the default offscreen limit of one page, selecting page 4 and idling makes the
        // pager create pages 3 and 4. Both fragments then have views to read.
        pager.setCurrentItem(4);
        shadowOf(getMainLooper()).idle();
        TabFragmentAdapter tabs = (TabFragmentAdapter) pager.getAdapter();
        ListView recommended = (ListView) tabs.getItem(3).getView();
        View row = recommended.getAdapter().getView(1, null, recommended);
        assertEquals(SECOND_APP.mDescription, ((TextView) row.findViewById(R.id.tv_recommend_app_desc)).getText().toString());
        // Position 1 with id 1 again gives SECOND_APP.
        recommended.performItemClick(row, 1, 1);
        assertEquals(MARKET + SECOND_APP.mMarketPackageName, nextStarted(main));
        assertEquals("版本 1.0",
                ((TextView) tabs.getItem(4).getView().findViewById(R.id.tv_about_version)).getText().toString());
    }

    private static void drag(Activity activity, float fromX, float toX) {
        // All three events share time 0 and y = 100, so the gestures below differ only in start x
        // and travel.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void edgeSwipeFinishesTheWebPageButATapOrShortSwipeDoesNot() {
        Intent intent = new Intent().putExtra("URL", AGREEMENT_URL);
        RedWebViewActivity page = Robolectric.buildActivity(RedWebViewActivity.class, intent).setup().get();
        // The decor width is read after setup has laid out the window.
        int width = page.getWindow().getDecorView().getWidth();
        // A tap in the middle, and a drag from x = 2 to a quarter of the width, keep the page
        // open; a drag from x = 2 to half the width finishes it. For a 480-pixel window that is 2
        // to 120 against 2 to 240, so the threshold lies between those two travels.
        drag(page, width / 2f, width / 2f);
        drag(page, 2, width / 4f);
        assertFalse(page.isFinishing());
        drag(page, 2, width / 2f);
        assertTrue(page.isFinishing());
    }
}
