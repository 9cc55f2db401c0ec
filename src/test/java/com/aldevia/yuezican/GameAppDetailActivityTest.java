/*
 * Drives GameAppDetailActivity under Robolectric with offers built in memory. offer() puts an
 * AppDetail in WelcomeActivity.currentApp, start() builds the screen and drains the main looper,
 * and each test then reads views or clicks. Image loading and downloads finish later, so those
 * checks go through await, which keeps running main-looper tasks until a condition holds. png
 * writes solid-colour images to temporary files and returns their file: URIs as image addresses,
 * and color reads a pixel back. This lets a test tell which image landed in which view.
 */
package com.aldevia.yuezican;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.offer.sdk.download.apps.AppDetail;
import ads.offer.sdk.download.apps.AppExtra;
import ads.offer.sdk.download.apps.AppItem;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.aldevia.yuezican.activity.GameAppDetailActivity;
import com.aldevia.yuezican.activity.WelcomeActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameAppDetailActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * start() sends an intent with no extras, so the screen gets the offer only through
     * WelcomeActivity.currentApp. loadDetail in this build hands an AppDetail back unchanged, so
     * later changes to the returned object still reach the open screen. Id 7 also names the
     * download file, 7.apk in the cache dir.
     */
    private static AppDetail offer(int status, String pkg) {
        AppDetail d = new AppDetail();
        d.setId(7);
        d.setStatus(status);
        d.setPackageName(pkg);
        WelcomeActivity.currentApp = d;
        return d;
    }

    private static Activity start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GameAppDetailActivity.class);
        Activity a = Robolectric.buildActivity(GameAppDetailActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Polls for up to 5000 ms of wall-clock time. Between checks it runs one pending main-looper
     * task, or sleeps 10 ms when none is queued so a worker thread can post. On timeout it returns
     * false instead of throwing, so the caller's assertTrue fails rather than the test hanging.
     */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) return false;
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        return true;
    }

    private String png(int rgb) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // p covers the 64 pixels of the 8x8 image as column p % 8 and row p / 8; for example, p =
        // 9 fills (1, 1).
        for (int p = 0; p < 64; p++) img.setRGB(p % 8, p / 8, rgb);
        File f = tmp.newFile();
        ImageIO.write(img, "png", f);
        return f.toURI().toString();
    }

    private static int color(Drawable d) {
        // The mask drops the alpha byte, so an opaque green pixel 0xff00ff00 compares as 0x00ff00.
        return ((BitmapDrawable) d).getBitmap().getPixel(0, 0) & 0xffffff;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailThenIconAndScreenshotsInTheirSlots() throws Exception {
        AppDetail d = offer(1, "none.pkg");
        d.setTitle("T");
        d.setName("N");
        d.setVersionName("1.2");
        d.setSize("3 MB");
        d.setContent("D");
        d.setIconUrl(png(0x00ff00));
        d.setScreenshotUrls(png(0xff0000), png(0x0000ff));
        Activity a = start();
        // Joining the five texts with spaces checks every field set above in one assertion.
        assertEquals("T N 1.2 3 MB D", text(a, R.id.tv_game_detail_titile) + " " + text(a, R.id.tv_detailpage_appname) + " "
                + text(a, R.id.tv_detailpage_apppvn) + " " + text(a, R.id.tv_detailpage_appsize) + " " + text(a, R.id.tv_detailpage_appdesc));
        ImageView icon = a.findViewById(R.id.iv_detailpage_appicon);
        GridView grid = a.findViewById(R.id.detailpage_gridView);
        // The icon and screenshots load asynchronously, so the check is retried through await.
        // Asking the adapter for positions 0 and 1 shows that the screenshots keep their order,
        // red then blue.
        assertTrue(await(() -> color(icon.getDrawable()) == 0x00ff00
                && color(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable()) == 0xff0000
                && color(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable()) == 0x0000ff));
    }

    @Test
    public void buttonLabelFollowsStatusAndInstallState() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "installed.pkg";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        // Each row holds the status, the package, the first AppExtra argument and the expected
        // label. installed.pkg is registered with the package manager above; none.pkg is not. With
        // status 4 the label depends on both: installed with extra 1 gives 体验, installed with 0
        // gives 等待, and not installed gives 下载 even with 1.
        Object[][] cases = {{1, "none.pkg", 0, "下载"}, {1, "installed.pkg", 0, "打开"}, {3, "none.pkg", 0, "打开"},
                {4, "installed.pkg", 1, "体验"}, {4, "installed.pkg", 0, "等待"}, {4, "none.pkg", 1, "下载"}};
        for (Object[] c : cases) {
            // offer() builds a fresh AppDetail on every pass, so each case starts with exactly one
            // extra.
            offer((Integer) c[0], (String) c[1]).getExtras().add(new AppExtra((Integer) c[2], "e", "c"));
            assertEquals(c[3], text(start(), R.id.btn_detailpage_open_or_install));
        }
    }

    @Test
    public void tapWithLinkOpensLink() {
        // With a link set, a tap starts an ACTION_VIEW intent for it instead of the download
        // checked in the next test.
        offer(1, "none.pkg").setLink("http://127.0.0.1/offer");
        Activity a = start();
        a.findViewById(R.id.btn_detailpage_open_or_install).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://127.0.0.1/offer", next.getDataString());
    }

    @Test
    public void tapWithoutLinkDownloadsWithProgressThenInstallOrDownloadAgain() throws Exception {
        File apk = tmp.newFile();
        // 20000 bytes read in 8192-byte chunks give three progress events: 8192, 16384 and 20000
        // bytes, that is 40, 81 and 100 percent. So the last event reports exactly 100.
        Files.write(apk.toPath(), new byte[20000]);
        AppDetail d = offer(1, "none.pkg");
        d.setUrl(apk.toURI().toString());
        Activity a = start();
        View button = a.findViewById(R.id.btn_detailpage_open_or_install);
        ProgressBar bar = a.findViewById(R.id.pb_download);
        // none.pkg has no launch intent, so downloadOrOpen starts a download thread. Its events
        // reach the screen through the main looper, which is why the checks await.
        button.performClick();
        assertTrue(await(() -> bar.getVisibility() == View.VISIBLE && bar.getProgress() == 100));
        assertTrue(await(() -> text(a, R.id.btn_detailpage_open_or_install).equals("安装")));
        assertEquals(View.GONE, bar.getVisibility());
        // The screen keeps the same AppDetail, so the next tap uses this URL. Opening the missing
        // file throws an IOException, which is reported as a failed download, and the label
        // returns to 下载.
        d.setUrl(new File(tmp.getRoot(), "missing").toURI().toString());
        button.performClick();
        assertTrue(await(() -> text(a, R.id.btn_detailpage_open_or_install).equals("下载")));
    }

    @Test
    public void detailWithoutScreenshotsShowsAndHidesTheGrid() {
        // The cast passes null as the varargs array itself, not a one-element array holding null.
        offer(1, "none.pkg").setScreenshotUrls((String[]) null);
        Activity a = start();
        assertEquals("下载", text(a, R.id.btn_detailpage_open_or_install));
        assertEquals(View.GONE, a.findViewById(R.id.detailpage_gridView).getVisibility());
    }

    @Test
    public void itemWithoutDetailShowsErrorToast() {
        // A plain AppItem is not an AppDetail, so loadDetail fails with the message no detail, and
        // the toast shows it after its prefix.
        WelcomeActivity.currentApp = new AppItem();
        start();
        assertEquals("加载详情失败：no detail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnFinishes() {
        offer(1, "none.pkg");
        Activity a = start();
        a.findViewById(R.id.btn_game_detail_return).performClick();
        assertTrue(a.isFinishing());
    }
}
