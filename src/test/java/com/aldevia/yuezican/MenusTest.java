/*
 * Walks the menu screens in Robolectric. It goes from MainActivity's day and recipe tabs to
 * MenuDetailActivity and MenuDescActivity, and covers the favourites tab, FaviListActivity and the
 * favourites kept in shared preferences. A click on a list row is turned into the intent it
 * started, which start then builds into a real activity, so each hop is checked on the next
 * screen's views. Expected texts come from app.menuStore, so the tests follow the store's data.
 */
package com.aldevia.yuezican;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldevia.yuezican.activity.FaviListActivity;
import com.aldevia.yuezican.activity.MainActivity;
import com.aldevia.yuezican.activity.MenuDescActivity;
import com.aldevia.yuezican.activity.MenuDetailActivity;
import com.aldevia.yuezican.activity.YueZiCanApplication;
import com.aldevia.yuezican.data.MenuItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * The application's menuStore, favoriteIds and addFavorite are the shared state that the
     * screens read and write.
     */
    private final YueZiCanApplication app = (YueZiCanApplication) RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent click(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // Robolectric records started activities in one place for the run, so the application's
        // shadow returns the intent whichever activity or fragment started it.
        return shadowOf(app).getNextStartedActivity();
    }

    private static ListView tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Selecting the page and idling lets the pager create its fragment; the cast expects every
        // page's view to be a ListView.
        pager.setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void dayTabOpensMealsThenRecipeAndReturnCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 of the day tab opens day index 1, titled 第2天, so rows count from zero and titles
        // from one.
        MenuDetailActivity detail = start(MenuDetailActivity.class, click(tab(main, 0), 1));
        assertEquals("第2天", text(detail, R.id.tv_detail_menu_list_titile));
        ListView meals = detail.findViewById(R.id.lv_detail_menu_list);
        assertEquals(3, meals.getCount());
        // The first meal of day index 1 is looked up in the store, which gives the texts and
        // picture the description screen should show.
        MenuItem item = app.menuStore.getMenuItem(app.menuStore.getDayMenus(1)[0].menuId);
        MenuDescActivity desc = start(MenuDescActivity.class, click(meals, 0));
        assertEquals(item.name, text(desc, R.id.tv_menu_desc_list_titile));
        // The three fields are compared joined, in the order characteristic, material, zuofa.
        assertEquals(item.characteristic + item.material + item.zuofa, text(desc, R.id.tv_menu_desc_characteristic)
                + text(desc, R.id.tv_menu_desc_material) + text(desc, R.id.tv_menu_desc_zuofa));
        ImageView pic = desc.findViewById(R.id.iv_menu_desc_pic);
        assertEquals(item.picRes, shadowOf(pic.getDrawable()).getCreatedFromResId());
        desc.findViewById(R.id.btn_menu_desc_return).performClick();
        detail.findViewById(R.id.btn_detail_menu_return).performClick();
        assertTrue(desc.isFinishing() && detail.isFinishing());
    }

    @Test
    public void dayBeyondStoreLeavesListEmpty() {
        // Day 3 is past the days the store holds, and the list is expected to be empty rather than
        // fail.
        MenuDetailActivity detail = start(MenuDetailActivity.class, new Intent(app, MenuDetailActivity.class).putExtra("day", 3));
        assertEquals(0, ((ListView) detail.findViewById(R.id.lv_detail_menu_list)).getCount());
    }

    @Test
    public void favouriteIsStoredOnceAndReadBackOnStart() {
        MenuDescActivity desc = start(MenuDescActivity.class,
                new Intent(app, MenuDescActivity.class).putExtra("MenuId", 4).putExtra("MenuName", "猪蹄黄豆汤"));
        View favourite = desc.findViewById(R.id.tv_menu_desc_add_favi);
        // The second tap must not add a duplicate: the stored JSON below holds menuId 4 only once.
        favourite.performClick();
        favourite.performClick();
        assertEquals("已添加到收藏夹", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"myFavi\":[{\"menuId\":4}]}",
                app.getSharedPreferences("YUEZICAN_SP", 0).getString("MY_FAVI", ""));
        app.favoriteIds.clear();
        // Clearing the in-memory list and rerunning onCreate shows that the favourites are
        // reloaded from YUEZICAN_SP.
        app.onCreate();
        assertEquals(Arrays.asList(4), app.favoriteIds);
    }

    @Test
    public void recipesTabOpensAnyRecipe() {
        ListView recipes = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        // There are six recipes; row 5, the last, is opened.
        assertEquals(6, recipes.getCount());
        assertEquals("当归生姜羊肉汤", text(start(MenuDescActivity.class, click(recipes, 5)), R.id.tv_menu_desc_list_titile));
    }

    @Test
    public void favouritesTabAndListShowFreshFavouritesWithoutFavouriteButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, tab(main, 2).getCount());
        // Menu 2 is added while page 2 already exists; moving to page 1 and back is how the
        // favourites list is expected to come to show it.
        app.addFavorite(2);
        tab(main, 1);
        MenuDescActivity desc = start(MenuDescActivity.class, click(tab(main, 2), 0));
        assertEquals("鲫鱼汤", text(desc, R.id.tv_menu_desc_list_titile));
        // When opened from the favourites, the description screen hides its add button.
        assertEquals(View.GONE, desc.findViewById(R.id.tv_menu_desc_add_favi).getVisibility());

        FaviListActivity favi = Robolectric.buildActivity(FaviListActivity.class).setup().get();
        assertEquals("我的收藏夹", ((Toolbar) favi.findViewById(R.id.toolbar_favi)).getTitle().toString());
        // Here the list lives in a fragment declared in the layout and found by its id.
        ListView list = (ListView) favi.getSupportFragmentManager().findFragmentById(R.id.fragment_favi_list).getView();
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, start(MenuDescActivity.class, click(list, 0)).findViewById(R.id.tv_menu_desc_add_favi).getVisibility());
    }
}
