/*
 * Collects a new task's name, project, start and end dates, note and an added name from a form,
 * and on submit checks the five text fields in screen order, stopping at the first blank one with
 * a toast and moving focus to it. The project spinner is not checked. Cancel closes the screen.
 */
package com.brabedex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.brabedex.helper.Helper;

/**
 * Class can be used to add task.
 */
public class AddTask extends Activity implements View.OnClickListener {

	private static final String TAG = "[AddTask] : ";

	/**
	 * Bound in onCreate from task_layout, so addTask and onClick rely on onCreate having run
	 * first.
	 */
	private EditText et_task;
	private Spinner sp_project_name;
	private EditText et_start_date;
	private EditText et_end_date;
	private EditText et_note;
	private EditText et_add_name;

	private Button btn_submit;
	private Button btn_cancle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.task_layout);

		et_task = (EditText) findViewById(R.id.et_task);
		sp_project_name = (Spinner) findViewById(R.id.sp_project_name);
		et_start_date = (EditText) findViewById(R.id.et_start_date);
		et_end_date = (EditText) findViewById(R.id.et_end_date);
		et_note = (EditText) findViewById(R.id.et_note);
		et_add_name = (EditText) findViewById(R.id.et_add_name);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(this);

	}


	/**
	 * Method can be used to add perform all validations before further operation
	 * for adding task.
	 */
	private void addTask() {

		// Only the first blank field is reported. Trimming makes a field holding just spaces count
		// as empty, e.g. "   " trims to "" and shows the task-name toast.
		if ((et_task.getText() == null) || (et_task.getText().toString().trim().equals(""))) {
				
			Helper.showCustomToast(
					getResources().getString(R.string.enter_task_name),
					getResources().getDrawable(R.drawable.information), this);

			// Focus goes to the field that failed, so the user can type into it at once.
			et_task.requestFocus();
		}
		else if ((et_start_date.getText() == null || et_start_date.getText().toString().trim().equals(""))) {

			Helper.showCustomToast(
					getResources().getString(R.string.enter_start_date),
					getResources().getDrawable(R.drawable.information), this);

			et_start_date.requestFocus();
		}
		else if (et_end_date.getText() == null || et_end_date.getText().toString().trim().equals("")) {

			Helper.showCustomToast(
					getResources().getString(R.string.enter_start_date),
					getResources().getDrawable(R.drawable.information), this);

			et_end_date.requestFocus();
		}
		else if (et_note.getText() == null || et_note.getText().toString().trim().equals("")) {

			Helper.showCustomToast(
					getResources().getString(R.string.enter_note),
					getResources().getDrawable(R.drawable.information), this);

			et_note.requestFocus();
		}
		else if (et_add_name.getText() == null || et_add_name.getText().toString().trim().equals("")) {

			Helper.showCustomToast(
					getResources().getString(R.string.enter_add_name),
					getResources().getDrawable(R.drawable.information), this);

			et_add_name.requestFocus();
		}

	}

	@Override
	public void onClick(View v) {

		// This activity is the single click listener for both buttons, so the view id picks the
		// action; any other id is ignored.
		switch (v.getId()) {

		case R.id.btn_submit:
			addTask();
			break;

		case R.id.btn_cancle:
			finish();
			break;

		default:
			break;
		}

	}

}
