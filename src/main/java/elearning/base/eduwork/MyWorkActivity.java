package elearning.base.eduwork;

import android.os.Bundle;

import elearning.base.framework.ui.CustomActivity;

/**
 * 我的作业 (tab FLAG_MY_WORK): opens the school's work page, 201.
 */
public class MyWorkActivity extends CustomActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openNewPage(201);
	}
}
