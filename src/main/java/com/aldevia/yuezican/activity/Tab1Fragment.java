/*
 * Builds the 月子餐 list in code: it counts the days in the application's menu store, labels each
 * one, and opens MenuDetailActivity with the tapped position as the day.
 */
package com.aldevia.yuezican.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.aldevia.yuezican.data.MenuDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 月子餐 tab: lists the days of the menu store; a tap opens that day's meals.
 */
public class Tab1Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MenuDatabase store = ((YueZiCanApplication) requireActivity().getApplication()).menuStore;
        List<String> days = new ArrayList<>();
        // Days are counted by probing until getDayMenus returns null, so the store's day data must
        // be loaded before this view is made; with three days, the labels run from 第1天 to 第3天.
        for (int day = 0; store.getDayMenus(day) != null; day++) {
            days.add("第" + (day + 1) + "天");
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, days));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(getContext(), MenuDetailActivity.class).putExtra("day", position)));
        return listView;
    }
}
