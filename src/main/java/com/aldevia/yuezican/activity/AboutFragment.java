/*
 * Inflates the about layout and fills its version line from the package manager's record of this
 * app's own package.
 */
package com.aldevia.yuezican.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.aldevia.yuezican.R;

/**
 * The 关于 tab: the app's icon, name and version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Flags 0 fetch only the basic package info, which is enough for versionName; the lookup
        // runs at each view creation, so the text follows the package that is installed.
        try {
            String versionName = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.tv_about_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always known; the version line stays empty otherwise.
        }
        // The view is returned whether or not the lookup succeeded.
        return view;
    }
}
