/*
 * Holds fixed recipe and day tables in arrays built by the two load methods. Lookups return null
 * past the end, and callers use that null to stop counting days and recipes. Both loads must run
 * before any lookup, since each lookup reads its array's length.
 */
package com.aldevia.yuezican.data;

import com.aldevia.yuezican.R;

/** In-memory menu store: recipes indexed by menu id and the meals of each day. */
public class MenuDatabase {
	private MenuItem[] menuItems;
	private DayMenu[][] dayMenus;
	
	/**
	 * Each row is one day, and each entry names a recipe by its index in menuItems; recipes may
	 * repeat, for example menu 0 is breakfast on both the first and the third day.
	 */
	public void loadDayMenus() {
		dayMenus = new DayMenu[][] {
			{ new DayMenu(0, "早餐"), new DayMenu(2, "午餐"), new DayMenu(3, "晚餐") },
			{ new DayMenu(1, "早餐"), new DayMenu(4, "午餐"), new DayMenu(2, "晚餐") },
			{ new DayMenu(0, "早餐"), new DayMenu(5, "午餐"), new DayMenu(4, "晚餐") },
		};
	}
	
	public void loadMenuItems() {
		menuItems = new MenuItem[] {
			new MenuItem("小米粥", R.drawable.menu_pic_0,
					"健脾和胃，补益虚损，易消化，适合产后第一周。",
					"小米100克，红糖适量。",
					"小米淘洗干净，加清水大火煮沸，转小火熬至粥稠，食用时加红糖调匀。"),
			new MenuItem("红枣桂圆粥", R.drawable.menu_pic_1,
					"补血安神，改善产后气血不足、睡眠不佳。",
					"大米100克，红枣6颗，桂圆肉15克，红糖适量。",
					"大米淘净，红枣去核，与桂圆肉一同加水煮沸，转小火煮40分钟至粥稠，加红糖调匀。"),
			new MenuItem("鲫鱼汤", R.drawable.menu_pic_2,
					"汤白味鲜，补充蛋白质，通乳下奶。",
					"鲫鱼1条，姜3片，葱段、盐适量。",
					"鲫鱼去鳞去内脏洗净，少量油两面煎黄，加姜片和开水大火煮20分钟至汤色奶白，加葱段和少许盐。"),
			new MenuItem("麻油鸡", R.drawable.menu_pic_3,
					"温补驱寒，帮助恶露排出，适合产后第二周起食用。",
					"鸡腿2只，老姜50克，黑麻油30毫升，米酒适量。",
					"鸡腿切块；黑麻油小火煸香姜片至微卷，放入鸡块炒至变色，加米酒没过鸡块，煮沸后转小火炖30分钟。"),
			new MenuItem("猪蹄黄豆汤", R.drawable.menu_pic_4,
					"富含胶原蛋白，补血通乳。",
					"猪蹄1只，黄豆100克，姜片、葱段、盐适量。",
					"黄豆提前浸泡4小时；猪蹄斩块焯水，与黄豆、姜片、葱段加清水大火煮沸，转小火炖2小时，加少许盐。"),
			new MenuItem("当归生姜羊肉汤", R.drawable.menu_pic_5,
					"温中补血，祛寒止痛，适合产后体虚怕冷、腹部冷痛。",
					"羊肉500克，当归20克，生姜30克，盐适量。",
					"羊肉切块焯水，与当归、生姜片一同放入砂锅，加清水大火煮沸后转小火炖1个半小时，加盐调味。"),
		};
	}
	
	public MenuItem getMenuItem(int menuId) {
		// Only the upper bound is checked: with six recipes, id 5 gives 当归生姜羊肉汤 and id 6 gives
		// null.
		return menuId < menuItems.length ? menuItems[menuId] : null;
	}
	
	public DayMenu[] getDayMenus(int day) {
		// Three days are built, so day 2 is the last and day 3 returns null.
		return day < dayMenus.length ? dayMenus[day] : null;
	}
}
