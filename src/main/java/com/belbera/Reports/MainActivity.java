/*
 * Drives a report filter screen. A left-hand list swaps four selection fragments (branch,
 * department, designation, employee) inside one container. Each fragment reports its checked items
 * back through a listener callback, and the callback rebuilds a static comma-terminated id string
 * for that category. The action buttons check those strings, replace any empty category with "0,"
 * and start the matching report activity with the ids as intent extras. The "report_type" extra
 * received in onCreate decides which action button stays visible.
 */
package com.belbera.Reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.belbera.bean.BranchData;
import com.belbera.ontime.R;

import java.util.ArrayList;

/**
 * Implements one listener interface for each of the four selection fragments, so each fragment can
 * push its checked list back here.
 */
public class MainActivity extends FragmentActivity implements
		BranchFragment.OnBranchFragmentInteractionListener,
		DepatmentFragment.OnDepatmentFragmentInteractionListener,
		DesignationFragment.OnDesignationFragmentInteractionListener,
		EmployeeFragment.OnEmployeeFragmentListener {
	// Menu Items used to display in the Left drawer
	private ListView llList;
	/**
	 * These hold the fragments looked up by tag. The tags "Branch", "Designation", "Deparment" and
	 * "employee" must be spelled exactly the same wherever they are added and found, or a lookup
	 * returns null and a duplicate fragment gets added.
	 */
	private Fragment brabchFragment, designationFragment, departmentFragment,
			employeeFragment;
	private FrameLayout framLayout;
	private Button btnReport, btnMonthPunch, btnSale, btnPunch, btnMeeting;
	/**
	 * Comma-terminated id lists, for example "3,5,", that the interaction callbacks rebuild. An
	 * empty builder means nothing is selected for that category. Because they are static they
	 * outlive the instance, and onCreate resets them.
	 */
	public static StringBuilder strBrnachId, strDesignationId, strDepartmentId,
			strEmployeeId;
	/**
	 * The id strings actually sent to the next screen. A callback sets them from its builder, and
	 * the click handlers set them to "0," whenever the matching builder is empty.
	 */
	public String branchid, departmentid, desigid, employeeid;
	private String strReportType;
	/**
	 * The array order fixes the positions 0 to 3 that the item click handler switches on.
	 */
	String menuItems[] = { "Branch", "Department", "Designation", "Employees" };
	FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.report_main);
		llList = (ListView) findViewById(R.id.llList);

		btnPunch = (Button) findViewById(R.id.btnPunch);
		btnReport = (Button) findViewById(R.id.btnReport);
		btnMonthPunch = (Button) findViewById(R.id.btnMonthPunch);
		btnSale = (Button) findViewById(R.id.btnSale);
		btnMeeting = (Button) findViewById(R.id.btnMeeting);

		// The starting intent must carry a string extra "report_type". If the code matches none of
		// the four below, all five buttons keep their layout text and stay visible. The
		// month-punch button is hidden in every recognised case.
		strReportType = getIntent().getExtras().getString("report_type");

		// Only the button of the requested report type stays visible (PA/ PU/ ME/ SA)

		if (strReportType.equalsIgnoreCase("PA")) {
			btnPunch.setVisibility(View.GONE);
			btnMeeting.setVisibility(View.GONE);
			btnMonthPunch.setVisibility(View.GONE);
			btnSale.setVisibility(View.GONE);
			btnReport.setText("Apply");
		} else if (strReportType.equalsIgnoreCase("PU")) {
			btnReport.setVisibility(View.GONE);
			btnMeeting.setVisibility(View.GONE);
			btnMonthPunch.setVisibility(View.GONE);
			btnSale.setVisibility(View.GONE);
			btnPunch.setText("Apply");
		} else if (strReportType.equalsIgnoreCase("ME")) {
			btnReport.setVisibility(View.GONE);
			btnPunch.setVisibility(View.GONE);
			btnMonthPunch.setVisibility(View.GONE);
			btnSale.setVisibility(View.GONE);
			btnMeeting.setText("Apply");
		} else if (strReportType.equalsIgnoreCase("SA")) {
			btnReport.setVisibility(View.GONE);
			btnMeeting.setVisibility(View.GONE);
			btnMonthPunch.setVisibility(View.GONE);
			btnPunch.setVisibility(View.GONE);
			btnSale.setText("Apply");
		}

		// Fresh builders on every creation wipe any selection left in the static fields by an
		// earlier instance.
		strBrnachId = new StringBuilder();
		strDesignationId = new StringBuilder();
		strDepartmentId = new StringBuilder();
		strEmployeeId = new StringBuilder();

		// One transaction opens the screen on the branch list.
		transaction = getSupportFragmentManager().beginTransaction();
		brabchFragment = getSupportFragmentManager().findFragmentByTag(
				"Branch");
		designationFragment = getSupportFragmentManager().findFragmentByTag(
				"Designation");
		departmentFragment = getSupportFragmentManager().findFragmentByTag(
				"Deparment");
		employeeFragment = getSupportFragmentManager().findFragmentByTag(
				"employee");
		// On a first start no tagged fragment exists, so the branch fragment is added. After
		// recreation the fragment manager has restored the tagged fragments, so the else path only
		// hides the others and shows branch.
		if (brabchFragment == null) {
			brabchFragment = BranchFragment.newInstance("1", "2");

			transaction.add(R.id.frmLauoyt, brabchFragment, "Branch");

			if (designationFragment != null) {
				transaction.hide(designationFragment);
			}
			if (departmentFragment != null) {
				transaction.hide(departmentFragment);
			}
			if (employeeFragment != null) {
				// The employee fragment is removed, not hidden, so it is rebuilt later from the
				// current filter ids.
				transaction.remove(employeeFragment);
			}
			// This form of commit still runs after the state has been saved, but the change can be
			// lost if the activity is later restored.
			transaction.commitAllowingStateLoss();
		} else {
			brabchFragment = getSupportFragmentManager().findFragmentByTag(
					"Branch");
			if (designationFragment != null) {
				designationFragment = getSupportFragmentManager()
						.findFragmentByTag("Designation");
				transaction.hide(designationFragment);
			}
			if (departmentFragment != null) {
				departmentFragment = getSupportFragmentManager()
						.findFragmentByTag("Deparment");
				transaction.hide(departmentFragment);
			}
			if (employeeFragment != null) {
				transaction.remove(employeeFragment);
			}
			// Both calls go into the same transaction, and the show comes last, so the branch
			// fragment ends up visible.
			transaction.hide(brabchFragment);
			transaction.show(brabchFragment);

			transaction.commitAllowingStateLoss();
		}

		llList.setAdapter(new ArrayAdapter(this, R.layout.left_list_row,
				R.id.tvType, menuItems));
		llList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each click needs a new transaction, because a committed one cannot be reused.
				// The fragments are looked up again by tag because the fields may be out of date.
				transaction = getSupportFragmentManager().beginTransaction();
				brabchFragment = getSupportFragmentManager().findFragmentByTag(
						"Branch");
				designationFragment = getSupportFragmentManager()
						.findFragmentByTag("Designation");
				departmentFragment = getSupportFragmentManager()
						.findFragmentByTag("Deparment");
				employeeFragment = getSupportFragmentManager()
						.findFragmentByTag("employee");
				// Position 0 repeats the branch logic from onCreate.
				if (position == 0) {
					if (brabchFragment == null) {
						brabchFragment = BranchFragment.newInstance("1", "2");

						transaction.add(R.id.frmLauoyt, brabchFragment,
								"Branch");

						if (designationFragment != null) {
							transaction.hide(designationFragment);
						}
						if (departmentFragment != null) {
							transaction.hide(departmentFragment);
						}
						if (employeeFragment != null) {
							transaction.remove(employeeFragment);
						}
						transaction.commitAllowingStateLoss();
					} else {
						brabchFragment = getSupportFragmentManager()
								.findFragmentByTag("Branch");
						if (designationFragment != null) {
							designationFragment = getSupportFragmentManager()
									.findFragmentByTag("Designation");
							transaction.hide(designationFragment);
						}
						if (departmentFragment != null) {
							departmentFragment = getSupportFragmentManager()
									.findFragmentByTag("Deparment");
							transaction.hide(departmentFragment);
						}
						if (employeeFragment != null) {
							transaction.remove(employeeFragment);
						}
						transaction.hide(brabchFragment);
						transaction.show(brabchFragment);

						transaction.commitAllowingStateLoss();
					}
				} else if (position == 1) {

					// Position 1 adds or reveals the department list and hides the branch and
					// designation lists.
					if (departmentFragment == null) {
						departmentFragment = DepatmentFragment.newInstance("1",
								"2");

						transaction.add(R.id.frmLauoyt, departmentFragment,
								"Deparment");

						if (brabchFragment != null) {
							transaction.hide(brabchFragment);
						}
						if (designationFragment != null) {
							transaction.hide(designationFragment);
						}
						if (employeeFragment != null) {
							transaction.remove(employeeFragment);
						}

						transaction.commitAllowingStateLoss();

					} else {
						if (brabchFragment != null) {
							brabchFragment = getSupportFragmentManager()
									.findFragmentByTag("Branch");
							transaction.hide(brabchFragment);
						}
						if (designationFragment != null) {
							transaction.hide(designationFragment);
						}
						if (employeeFragment != null) {
							transaction.remove(employeeFragment);
						}
						transaction.hide(departmentFragment);
						transaction.show(departmentFragment);
						transaction.commitAllowingStateLoss();

					}

				} else if (position == 2) {
					// Position 2 does the same for the designation list.
					if (designationFragment == null) {
						designationFragment = DesignationFragment.newInstance(
								"1", "2");

						transaction.add(R.id.frmLauoyt, designationFragment,
								"Designation");
						if (brabchFragment != null) {
							transaction.hide(brabchFragment);
						}
						if (departmentFragment != null) {
							transaction.hide(departmentFragment);
						}
						if (employeeFragment != null) {
							transaction.remove(employeeFragment);
						}

						transaction.commitAllowingStateLoss();

					} else {
						if (brabchFragment != null) {
							transaction.hide(brabchFragment);
						}
						if (departmentFragment != null) {
							transaction.hide(departmentFragment);
						}
						if (employeeFragment != null) {
							transaction.remove(employeeFragment);
						}
						transaction.hide(designationFragment);
						transaction.show(designationFragment);
						transaction.commitAllowingStateLoss();

					}
				} else if (position == 3) {
					// The employee list depends on the other filters, so at least one of branch,
					// department or designation must be selected first. The employee selection
					// itself is not checked here.
					if (strBrnachId.length() == 0
							&& strDepartmentId.length() == 0
							&& strDesignationId.length() == 0) {
						Toast.makeText(
								MainActivity.this,
								"please select at least one  branch/department/designation",
								Toast.LENGTH_SHORT).show();
					} else {
						// A category with nothing selected is sent as "0,", the same value a
						// callback stores when every item is checked. For example, with branches 3
						// and 5 checked and no department or designation, this calls
						// newInstance("3,5,", "0,", "0,").
						if (strDepartmentId.length() == 0) {
							departmentid = "0,";
						}
						if (strDesignationId.length() == 0) {
							desigid = "0,";
						}
						if (strBrnachId.length() == 0) {
							branchid = "0,";
						}

						if (employeeFragment == null) {
							employeeFragment = EmployeeFragment
									.newInstance(branchid, departmentid,
											desigid);

							transaction.add(R.id.frmLauoyt, employeeFragment,
									"employee");

							if (brabchFragment != null) {
								transaction.hide(brabchFragment);
							}
							if (departmentFragment != null) {
								transaction.hide(departmentFragment);
							}
							if (designationFragment != null) {
								transaction.hide(designationFragment);
							}

							transaction.commitAllowingStateLoss();

						} else {
							if (brabchFragment != null) {
								transaction.hide(brabchFragment);
							}
							if (departmentFragment != null) {
								transaction.hide(departmentFragment);
							}
							if (designationFragment != null) {
								transaction.hide(designationFragment);
							}

							// The existing employee fragment is removed and a new one is created
							// with the current ids, so its list matches the latest filters instead
							// of the ones it was built with.
							transaction.remove(employeeFragment);
							employeeFragment = EmployeeFragment
									.newInstance(branchid, departmentid,
											desigid);

							transaction.add(R.id.frmLauoyt, employeeFragment,
									"employee");

							transaction.commitAllowingStateLoss();
						}

					}

				}

			}
		});
		btnPunch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// At least one of the four categories must hold a selection. Each empty one is
				// then sent as "0,".
				if (strBrnachId.length() == 0 && strDepartmentId.length() == 0
						&& strDesignationId.length() == 0
						&& strEmployeeId.length() == 0) {
					Toast.makeText(
							MainActivity.this,
							"please select at least one  branch/department/designation",
							Toast.LENGTH_SHORT).show();
				} else {
					if (strBrnachId.length() == 0) {
						branchid = "0,";
					}
					if (strDepartmentId.length() == 0) {
						departmentid = "0,";
					}
					if (strDesignationId.length() == 0) {
						desigid = "0,";
					}
					if (strEmployeeId.length() == 0) {
						employeeid = "0,";
					}
					// The target activity reads the extras under the keys brId, depId, desId and
					// empid.
					Intent intent = new Intent(MainActivity.this,
							PunchActivity.class);

					intent.putExtra("brId", branchid);
					intent.putExtra("depId", departmentid);
					intent.putExtra("desId", desigid);
					intent.putExtra("empid", employeeid);

					startActivity(intent);
				}
			}
		});
		btnMonthPunch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Month punch needs all three of branch, department and designation, and checks
				// them in that order, toasting the first one missing. It sends the builder
				// contents directly and passes no employee id.
				if (strBrnachId.length() == 0) {
					Toast.makeText(MainActivity.this,
							"please select at least one branch",
							Toast.LENGTH_SHORT).show();
				} else if (strDepartmentId.length() == 0) {
					Toast.makeText(MainActivity.this,
							"please select at least one department",
							Toast.LENGTH_SHORT).show();
				} else if (strDesignationId.length() == 0) {
					Toast.makeText(MainActivity.this,
							"please select at least one designation",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(MainActivity.this,
							EmployeeActivity.class);
					intent.putExtra("brId", strBrnachId.toString());
					intent.putExtra("depId", strDepartmentId.toString());
					intent.putExtra("desId", strDesignationId.toString());
					startActivity(intent);
				}

			}
		});
		// Runs the same validation and "0," fill as the punch button, then opens the report
		// screen.
		btnReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (strBrnachId.length() == 0 && strDepartmentId.length() == 0
						&& strDesignationId.length() == 0
						&& strEmployeeId.length() == 0) {
					Toast.makeText(MainActivity.this,
							"please select at least one branch",
							Toast.LENGTH_SHORT).show();
				} else {
					if (strBrnachId.length() == 0) {
						branchid = "0,";
					}
					if (strDepartmentId.length() == 0) {
						departmentid = "0,";
					}
					if (strDesignationId.length() == 0) {
						desigid = "0,";
					}
					if (strEmployeeId.length() == 0) {
						employeeid = "0,";
					}

					Intent intent = new Intent(MainActivity.this,
							ReportActivity.class);
					intent.putExtra("brId", branchid);
					intent.putExtra("depId", departmentid);
					intent.putExtra("desId", desigid);
					intent.putExtra("empid", employeeid);
					startActivity(intent);
				}

			}
		});
		// Runs the same checks as the report button and also sends the extra tag = "team".
		btnSale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (strBrnachId.length() == 0 && strDepartmentId.length() == 0
						&& strDesignationId.length() == 0
						&& strEmployeeId.length() == 0) {
					Toast.makeText(MainActivity.this,
							"please select at least one branch",
							Toast.LENGTH_SHORT).show();
				} else {
					if (strBrnachId.length() == 0) {
						branchid = "0,";
					}
					if (strDepartmentId.length() == 0) {
						departmentid = "0,";
					}
					if (strDesignationId.length() == 0) {
						desigid = "0,";
					}
					if (strEmployeeId.length() == 0) {
						employeeid = "0,";
					}

					Intent intent = new Intent(MainActivity.this,
							SaleReport.class);
					intent.putExtra("brId", branchid);
					intent.putExtra("depId", departmentid);
					intent.putExtra("desId", desigid);
					intent.putExtra("empid", employeeid);
					intent.putExtra("tag", "team");
					startActivity(intent);
				}
			}
		});
		// Same as the sale button, but the target is the meeting report.
		btnMeeting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (strBrnachId.length() == 0 && strDepartmentId.length() == 0
						&& strDesignationId.length() == 0
						&& strEmployeeId.length() == 0) {
					Toast.makeText(MainActivity.this,
							"please select at least one branch",
							Toast.LENGTH_SHORT).show();
				} else {
					if (strBrnachId.length() == 0) {
						branchid = "0,";
					}
					if (strDepartmentId.length() == 0) {
						departmentid = "0,";
					}
					if (strDesignationId.length() == 0) {
						desigid = "0,";
					}
					if (strEmployeeId.length() == 0) {
						employeeid = "0,";
					}

					Intent intent = new Intent(MainActivity.this,
							MeetingReport.class);
					intent.putExtra("brId", branchid);
					intent.putExtra("depId", departmentid);
					intent.putExtra("desId", desigid);
					intent.putExtra("empid", employeeid);
					intent.putExtra("tag", "team");
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * Rebuilds the branch id list from the checked items. With ids 4, 7 and 9 where 4 and 9 are
	 * checked, the builder becomes "4,9,". With all three checked it collapses to "0,". With none
	 * checked it stays empty and branchid keeps its previous value.
	 */
	@Override
	public void onBranchFragmentInteraction(ArrayList<BranchData> list) {
		// A null or empty list returns without touching the builder, so the previous selection is
		// kept.
		if (list != null && list.size() > 0) {

			strBrnachId.setLength(0);
			int chk = 0;
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).isCheck()) {
					strBrnachId.append(list.get(i).getId());
					strBrnachId.append(",");
					chk++;
				}
			}
			// chk equals the size only when every item is checked, and that case is sent as the
			// "0," value.
			if (chk == list.size()) {
				strBrnachId.setLength(0);
				strBrnachId.append(0);
				strBrnachId.append(",");
			}
			// Stops an empty builder, where nothing is checked, from overwriting branchid with an
			// empty string.
			if (strBrnachId.length() > 0) {
				branchid = strBrnachId.toString();

			}
		}
	}

	/**
	 * Same scheme as the branch callback, writing strDepartmentId and departmentid.
	 */
	@Override
	public void onDepatmentFragmentInteraction(ArrayList<BranchData> list) {
		if (list != null && list.size() > 0) {

			strDepartmentId.setLength(0);
			int chk = 0;
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).isCheck()) {
					strDepartmentId.append(list.get(i).getId());
					strDepartmentId.append(",");
					chk++;
				}
			}
			// When every department is checked, the list collapses to "0,", the same value the
			// buttons use for an empty category.
			if (chk == list.size()) {
				strDepartmentId.setLength(0);
				strDepartmentId.append(0);
				strDepartmentId.append(",");
			}
			if (strDepartmentId.length() > 0) {
				departmentid = strDepartmentId.toString();
			}
		}
	}

	/**
	 * Same scheme as the branch callback, writing strDesignationId and desigid.
	 */
	@Override
	public void onDesignationFragmentInteraction(ArrayList<BranchData> list) {
		if (list != null && list.size() > 0) {

			strDesignationId.setLength(0);
			int chk = 0;
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).isCheck()) {
					strDesignationId.append(list.get(i).getId());
					strDesignationId.append(",");
					chk++;
				}
			}
			// When every designation is checked, the list collapses to "0,".
			if (chk == list.size()) {
				strDesignationId.setLength(0);
				strDesignationId.append(0);
				strDesignationId.append(",");
			}
			if (strDesignationId.length() > 0) {
				desigid = strDesignationId.toString();
			}
		}
	}

	/**
	 * Same scheme again for the employees. The result is stored in employeeid, which the punch,
	 * report, sale and meeting buttons send as empid.
	 */
	@Override
	public void onEmployeeFragmentInteraction(ArrayList<BranchData> list) {
		if (list != null && list.size() > 0) {

			strEmployeeId.setLength(0);
			int chk = 0;
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).isCheck()) {
					strEmployeeId.append(list.get(i).getId());
					strEmployeeId.append(",");
					chk++;
				}
			}
			// When every listed employee is checked, the list collapses to "0,".
			if (chk == list.size()) {
				strEmployeeId.setLength(0);
				strEmployeeId.append(0);
				strEmployeeId.append(",");
			}
			if (strEmployeeId.length() > 0) {

				employeeid = strEmployeeId.toString();
			}
		}

	}

}
