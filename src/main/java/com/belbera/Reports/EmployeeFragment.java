package com.belbera.Reports;

import android.os.Bundle;

import com.belbera.bean.BranchData;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Lists the employees of the chosen branches, departments and designations with a search box and
 * checkboxes, and reports the checked state to the host activity on every change.
 */
public class EmployeeFragment extends CheckListFragment<EmployeeFragment.OnEmployeeFragmentListener> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private StringBuilder strBranchId, strDepartMentId, strDesignationId;

    public EmployeeFragment() {
        super(OnEmployeeFragmentListener.class, "Employee List", "employee_id", "EMP_NAME");
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Branch ids, comma-terminated ("4,12," or "0," for all).
     * @param param2 Department ids, in the same form.
     * @param param3 Designation ids, in the same form.
     * @return A new instance of fragment EmployeeFragment.
     */
    public static EmployeeFragment newInstance(String param1, String param2, String param3) {
        EmployeeFragment fragment = new EmployeeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void prepare(Bundle args) {
        // Drop the trailing separator of each id list, as EmployeeActivity does.
        strBranchId = new StringBuilder(args.getString(ARG_PARAM1));
        strDepartMentId = new StringBuilder(args.getString(ARG_PARAM2));
        strDesignationId = new StringBuilder(args.getString(ARG_PARAM3));
        strBranchId.setLength(strBranchId.length() - 1);
        strDepartMentId.setLength(strDepartMentId.length() - 1);
        strDesignationId.setLength(strDesignationId.length() - 1);
        // Empties the shared employee id buffer before the new list loads.
        if(MainActivity.strEmployeeId!=null){
            MainActivity.strEmployeeId.setLength(0);
        }
    }

    @Override
    protected SoapObject listRequest() {
        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "DownLoad_Employee_List_API");
        addProperty(request, "Page", "0");
        addProperty(request, "PageSize", "0");
        // Each filter is sent as a label property followed by its id list.
        addProperty(request, "Designation", "Designation");
        addProperty(request, "Desig_Type", strDesignationId.toString());
        addProperty(request, "Department", "Department");
        addProperty(request, "Dept_Type", strDepartMentId.toString());
        addProperty(request, "Loaction", "Location");
        addProperty(request, "Location_Type", strBranchId.toString());
        addProperty(request, "constr", con_value);
        return request;
    }

    @Override
    protected void onChecked(OnEmployeeFragmentListener listener, ArrayList<BranchData> list) {
        listener.onEmployeeFragmentInteraction(list);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnEmployeeFragmentListener {
        void onEmployeeFragmentInteraction(ArrayList<BranchData> value);
    }
}
