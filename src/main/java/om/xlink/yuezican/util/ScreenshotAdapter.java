/*
 * Shows a raw list of bitmaps as bare ImageViews; setItems swaps the list, and a null list counts
 * as empty.
 */
package om.xlink.yuezican.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** One ImageView per screenshot bitmap. */
public class ScreenshotAdapter extends BaseAdapter
{
	private final Context context;

	private ArrayList items;

	public ScreenshotAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList items)
	{
		// Swapping the list does not notify; the caller must call notifyDataSetChanged for the
		// view to follow.
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled views are reused as they are; new ones are built in code with default layout
		// params.
		ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
		view.setImageBitmap((Bitmap) items.get(position));
		return view;
	}
}
