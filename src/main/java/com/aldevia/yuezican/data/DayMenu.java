/*
 * A plain mutable pair in which menuId indexes MenuDatabase's recipe array.
 */
package com.aldevia.yuezican.data;

/** One meal of a day: the recipe id and the meal type, e.g. 早餐. */
public class DayMenu {
	public int menuId;
	public String type;
	
	public DayMenu(int menuId, String type) {
		this.menuId = menuId;
		this.type = type;
	}
}
