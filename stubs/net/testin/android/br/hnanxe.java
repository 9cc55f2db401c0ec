// Stand-in for the banner ad SDK's banner view; it shows no ad.
package net.testin.android.br;

import android.content.Context;
import android.view.View;

public class hnanxe extends View {
	
	public hnanxe(Context context, hnakxe size) {
		super(context);
	}
}
