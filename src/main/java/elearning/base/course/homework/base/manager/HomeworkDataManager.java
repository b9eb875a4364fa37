/*
 * Process-wide singleton that queues AutoloadHomeworkView tasks and drains them in a WorkerTask
 * scheduled through ThreadProvider, calling autoload on each. The concurrent queue lets views be
 * added while a worker is polling.
 */
package elearning.base.course.homework.base.manager;

import elearning.base.course.homework.base.view.item.AutoloadHomeworkView;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 管理作业自动加载数据的异步任务
 */

public class HomeworkDataManager {

	private static HomeworkDataManager instance;

	private Queue<AutoloadHomeworkView> queue = new ConcurrentLinkedQueue<AutoloadHomeworkView>();
	public static HomeworkDataManager getInstance(){
		if (instance == null) {
			instance = new HomeworkDataManager();
		}
		return instance;
	}
	
	private HomeworkDataManager(){}
	
	public void addTask(AutoloadHomeworkView task){
		queue.offer(task);
		
		// Each added task schedules a drain job under this class's simple name. A job that finds
		// the queue already emptied does nothing.
		if (queue.size() != 0) {
			doTask();
		}
	}
	
	private void doTask(){
		ThreadProvider.getInstance().scheduleTask(HomeworkDataManager.class.getSimpleName(),
						new WorkerTask(){
						@Override
			public void run() {	
							AutoloadHomeworkView task;
							// Polls until the queue is empty, so one job may also run tasks added
							// after it started.
							while((task = queue.poll()) != null){
								
								task.autoload();
								
							}
						}
		});
	
	}
	
}
