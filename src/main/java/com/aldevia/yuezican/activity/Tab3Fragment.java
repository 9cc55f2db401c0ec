/*
 * Builds the 推荐 list in code from AppConstants.mRecommendAppList, using an inline ArrayAdapter
 * that inflates its own rows. A tap sends a market details link for that row's package to whatever
 * app handles such links.
 */
package com.aldevia.yuezican.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.aldevia.yuezican.AppConstants;
import com.aldevia.yuezican.R;
import com.aldevia.yuezican.model.RecommendAppInfo;

/**
 * The 推荐 tab: the recommended apps; a tap opens the app's market page.
 */
public class Tab3Fragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // The resource id 0 is never used, because getView inflates item_recommend_app itself; the
        // inflater passed to onCreateView serves every row.
        listView.setAdapter(new ArrayAdapter<RecommendAppInfo>(getContext(), 0, AppConstants.mRecommendAppList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Rows are recycled: a convertView handed back by the list is refilled instead of
                // inflated again.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_recommend_app, parent, false);
                }
                // getItem reads the same constant list that the click handler indexes, so the
                // shown row and the opened app always match.
                RecommendAppInfo info = getItem(position);
                ((ImageView) convertView.findViewById(R.id.iv_recommend_app_icon)).setImageResource(info.mAppIconResId);
                ((TextView) convertView.findViewById(R.id.tv_recommend_app_name)).setText(info.mAppName);
                ((TextView) convertView.findViewById(R.id.tv_recommend_app_desc)).setText(info.mDescription);
                return convertView;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Uri uri = Uri.parse("market://details?id="
                    + AppConstants.mRecommendAppList.get(position).mMarketPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the market page in its own task, separate from this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        return listView;
    }
}
