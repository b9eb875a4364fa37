/*
 * Before the parent's onCreate runs, this sets the LogicBuilder singleton through setLogicBuilder
 * when isInit reports none, using the activity's application context; initLogics is left empty.
 */
package elearning.qsxt.train.ui.basic;

import android.content.Context;
import android.os.Bundle;

import elearning.qsxt.train.framework.logic.BaseLogicBuilder;
import elearning.qsxt.train.framework.ui.BaseListFragment;
import elearning.qsxt.train.ui.basic.logic.LogicBuilder;

public class BasicListFrag extends BaseListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState){

		if(!isInit()){
			setLogicBuilder(createLogicBuilder(getActivity().getApplicationContext()));
		}
		super.onCreate(savedInstanceState);
	}
	protected BaseLogicBuilder createLogicBuilder(Context context) {

		return LogicBuilder.getInstance(context);
	}

	@Override
	protected void initLogics() {}
}
