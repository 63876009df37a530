package com.melvavex.android.data;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.server.RpcError;

import java.util.LinkedList;

/**
 * Runs download tasks one after another on a worker thread and broadcasts each task's state
 * (ACTION_STATUS, extra EXTRA_STATUS) to the screens listening. It uses the application rather
 * than its own context, so a plain instance works as well as a bound one.
 */
public class DataDownloadServiceBase extends Service {
	public static final String ACTION_STATUS = "com.melvavex.android.data.DOWNLOAD_STATUS";
	public static final String EXTRA_STATUS = "status";

	public class MyBinder extends Binder {
		public DataDownloadServiceBase getService() {
			return DataDownloadServiceBase.this;
		}
	}

	private final IBinder mBinder = new MyBinder();
	private final LinkedList<DTask> mQueue = new LinkedList<DTask>();
	private Thread mWorker;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public static DataDownloadStatus getStatus(Intent intent) {
		return (DataDownloadStatus) intent.getSerializableExtra(EXTRA_STATUS);
	}

	/** Queues the tasks not queued yet, before the waiting ones when atFront (callers pass notify true). */
	public void addTasks(DTasks tasks, boolean atFront, boolean notify) {
		synchronized (mQueue) {
			int at = 0;
			for (DTask task : tasks) {
				if (mQueue.contains(task))
					continue;
				if (atFront)
					mQueue.add(at++, task);
				else
					mQueue.add(task);
			}
			if (mWorker == null && !mQueue.isEmpty()) {
				mWorker = new Thread(new Runnable() {
					@Override
					public void run() {
						work();
					}
				}, "data-download");
				mWorker.start();
			}
		}
	}

	private void work() {
		while (true) {
			DTask task;
			synchronized (mQueue) {
				task = mQueue.peek();
				if (task == null) {
					mWorker = null;
					return;
				}
			}
			broadcast(task, DDStatus.STATUS_START);
			boolean ok;
			RpcError error = new RpcError();
			try {
				ok = task.execute(BaseClientApp.getClient(), error);
			} catch (RuntimeException e) {
				ok = false;
			}
			synchronized (mQueue) {
				mQueue.remove(task);
			}
			broadcast(task, ok ? DDStatus.STATUS_SUCCESS : DDStatus.STATUS_FAIL);
		}
	}

	private void broadcast(DTask task, DDStatus status) {
		Application app = BaseClientApp.getApplication();
		Intent intent = new Intent(ACTION_STATUS).setPackage(app.getPackageName());
		intent.putExtra(EXTRA_STATUS, new DataDownloadStatus(status, task));
		app.sendBroadcast(intent);
	}
}
