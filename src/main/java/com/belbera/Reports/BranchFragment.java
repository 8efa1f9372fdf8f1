package com.belbera.Reports;

import android.os.Bundle;

import com.belbera.bean.BranchData;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Lists branches with a search box and checkboxes, and reports the checked state to the host
 * activity on every change.
 */
public class BranchFragment extends CheckListFragment<BranchFragment.OnBranchFragmentInteractionListener> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String strTag="BRANCH";

    public BranchFragment() {
        // Branch rows spell the id with a capital I.
        super(OnBranchFragmentInteractionListener.class, "Branch List", "Id", "name");
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BranchFragment.
     */
    public static BranchFragment newInstance(String param1, String param2) {
        BranchFragment fragment = new BranchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void prepare(Bundle args) {
        // Empties the shared branch id buffer before the new list loads.
        if(MainActivity.strBrnachId!=null){
            MainActivity.strBrnachId.setLength(0);
        }
    }

    @Override
    protected SoapObject listRequest() {
        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "Get_CommonList_From_EMP_COMMON_By_Tag");
        addProperty(request, "Tag", strTag);
        addProperty(request, "Type", "");
        addProperty(request, "constr", con_value);
        return request;
    }

    @Override
    protected void onChecked(OnBranchFragmentInteractionListener listener, ArrayList<BranchData> list) {
        listener.onBranchFragmentInteraction(list);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnBranchFragmentInteractionListener {
        void onBranchFragmentInteraction(ArrayList<BranchData> value);
    }
}
