/*
 * Inflates the fragment_eleven layout and returns it as the fragment's view, with no other
 * behaviour.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavia.yianshi.R;

public class elevenFragment extends Fragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the framework, not this call, attaches the view to its container.
        View view = inflater.inflate(R.layout.fragment_eleven, container, false);
        return view;
    }
}
