package com.belbera.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog that shows a layout chosen by the caller and hands the inflated view to the caller, which
 * fills it (lists to pick from) in onFragmentcreated.
 */
public class MyFragment extends DialogFragment {

    private static final String ARG_LAYOUT_ID = "layout_id";

    private onMyfragmentListener listener;

    /**
     * Receives the dialog's view right after it is inflated.
     */
    public interface onMyfragmentListener {
        void onFragmentcreated(View view);
    }

    public static MyFragment getInstance(onMyfragmentListener listener, int layoutId) {
        MyFragment fragment = new MyFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(requireArguments().getInt(ARG_LAYOUT_ID), container, false);
        if (listener != null) {
            listener.onFragmentcreated(view);
        }
        return view;
    }
}
