/*
 * Shows a full-screen ZXing barcode scanner and passes each decoded text to
 * Guard_Patroling_Attendance. The camera runs only between onResume and onPause, and the result
 * handler is set again on each resume before the camera starts. On a result, a new
 * Guard_Patroling_Attendance replaces this fragment's container with the text under "chk" and
 * "strmode" set to "QrCode", and the swap goes on the back stack.
 */
package com.belbera.ontime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.Attendance.Guard_Patroling_Attendance;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        mScannerView.setResultHandler(this);
        return mScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScannerView != null) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView != null) {
            // Stopping here releases the camera whenever the fragment leaves the foreground.
            mScannerView.stopCamera();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        String result = rawResult.getText();

        Fragment fragment = new Guard_Patroling_Attendance();
        Bundle bundle = new Bundle();
        bundle.putString("chk", result);
        bundle.putString("strmode", "QrCode");
        fragment.setArguments(bundle);
        MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(),
                fragment).addToBackStack(null).commitAllowingStateLoss();
    }
}
