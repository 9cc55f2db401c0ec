/*
 * Lists recipes and opens MenuDescActivity on a tap; menuIds picks which ids are listed and
 * canAddFavorite sets the flag sent to the recipe screen, and Tab4Fragment overrides both.
 * onCreateView makes the adapter over the items list, and onResume refills ids and items in place.
 * The fragment lifecycle runs onCreateView before onResume, so the adapter exists by the time the
 * rows are filled.
 */
package com.aldevia.yuezican.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.aldevia.yuezican.data.MenuItem;

import om.xlink.yuezican.util.MenuListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 食谱 tab: lists every recipe; a tap opens it. Rows reload each time the tab is shown.
 */
public class Tab2Fragment extends Fragment {
    /**
     * Runs parallel to items: ids.get(i) is the menu id of row i, and the click handler relies on
     * this.
     */
    private final List<Integer> ids = new ArrayList<>();
    /**
     * The adapter keeps this same list object, so the list is cleared and refilled, never
     * replaced.
     */
    private final List<Map<String, Object>> items = new ArrayList<>();
    private MenuListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new MenuListAdapter(items, getContext());
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), MenuDescActivity.class);
            intent.putExtra("MenuId", (int) ids.get(position));
            intent.putExtra("MenuName", (String) items.get(position).get("name"));
            // The extra key is spelt ShouAddToFavi, and the receiving screen must use exactly that
            // key.
            intent.putExtra("ShouAddToFavi", canAddFavorite());
            startActivity(intent);
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        YueZiCanApplication app = (YueZiCanApplication) requireActivity().getApplication();
        // Rows reload on every resume, so favourites added on other screens show when the tab
        // comes back.
        ids.clear();
        ids.addAll(menuIds(app));
        items.clear();
        for (int id : ids) {
            MenuItem menu = app.menuStore.getMenuItem(id);
            Map<String, Object> item = new HashMap<>();
            // The keys pic, name and desc are the ones MenuListAdapter reads; no type key is put,
            // so that row text stays blank.
            item.put("pic", menu.picRes);
            item.put("name", menu.name);
            item.put("desc", menu.characteristic);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    protected List<Integer> menuIds(YueZiCanApplication app) {
        List<Integer> all = new ArrayList<>();
        // Probes ids from 0 until getMenuItem returns null; with six recipes, the result is 0 to
        // 5.
        for (int id = 0; app.menuStore.getMenuItem(id) != null; id++) {
            all.add(id);
        }
        return all;
    }

    protected boolean canAddFavorite() {
        return true;
    }
}
