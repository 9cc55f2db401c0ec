/*
 * Plain mutable record of one recipe as built in MenuDatabase; picRes is the drawable resource id
 * that the recipe lists show.
 */
package com.aldevia.yuezican.data;

/** One recipe with its picture, 特点, 材料 and 做法. */
public class MenuItem {
	public String name;
	public int picRes;
	public String characteristic;
	public String material;
	public String zuofa;
	
	public MenuItem(String name, int picRes, String characteristic, String material, String zuofa) {
		this.name = name;
		this.picRes = picRes;
		this.characteristic = characteristic;
		this.material = material;
		this.zuofa = zuofa;
	}
}
