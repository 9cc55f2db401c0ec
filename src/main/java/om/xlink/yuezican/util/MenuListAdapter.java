/*
 * Adapts a raw list of maps to item_menu_list rows, casting each map value to the type its view
 * expects.
 */
package om.xlink.yuezican.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.yuezican.R;

import java.util.List;
import java.util.Map;

/** Menu rows built from maps with the keys pic, name, desc and type. */
public class MenuListAdapter extends BaseAdapter {
	/**
	 * The raw list is held by reference; Tab2Fragment changes its contents and then calls
	 * notifyDataSetChanged.
	 */
	private List items;
	private Context context;
	
	public MenuListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the list is refilled.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when the list hands back no recycled row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_list, parent, false);
		}
		// pic must be present as an Integer resource id, because unboxing a missing value throws;
		// absent text keys just leave their TextViews blank.
		Map item = (Map) items.get(position);
		((ImageView) convertView.findViewById(R.id.iv_menu_list_pic)).setImageResource((Integer) item.get("pic"));
		((TextView) convertView.findViewById(R.id.tv_menu_list_name)).setText((String) item.get("name"));
		((TextView) convertView.findViewById(R.id.tv_menu_list_desc)).setText((String) item.get("desc"));
		((TextView) convertView.findViewById(R.id.tv_menu_list_type)).setText((String) item.get("type"));
		return convertView;
	}
}
