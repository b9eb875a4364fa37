/*
 * Before BaseFragment's onCreate runs, this puts the LogicBuilder singleton into the shared
 * builder slot when none is set yet, so the parent's isInit check passes; initLogics is left
 * empty.
 */
package elearning.qsxt.train.ui.basic;

import android.content.Context;
import android.os.Bundle;

import elearning.qsxt.train.framework.logic.BaseLogicBuilder;
import elearning.qsxt.train.framework.ui.BaseFragment;
import elearning.qsxt.train.ui.basic.logic.LogicBuilder;

/**
 * 这个类集成自BaseFragment
 * 初始化LogicBuilder
 */
public class BasicFragment extends BaseFragment {
	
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
