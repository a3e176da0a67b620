package com.valvalio.tcm.user.common.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

/**
 * Shows SuperToasts one at a time on the main thread: each is added to its WindowManager, removed
 * after its duration (then its OnDismissListener is called), and the next queued one follows.
 * Showing the toast that is already on screen again restarts its time; one already queued is not
 * queued twice.
 */
public class ManagerSuperToast extends Handler {
	private static final int MSG_REMOVE = 1;
	private static ManagerSuperToast instance;
	private final LinkedList<SuperToast> queue = new LinkedList<SuperToast>();
	private SuperToast current;

	private ManagerSuperToast() {
		super(Looper.getMainLooper());
	}

	public static synchronized ManagerSuperToast getInstance() {
		if (instance == null) {
			instance = new ManagerSuperToast();
		}
		return instance;
	}

	public void add(SuperToast toast) {
		if (toast == current) {
			removeMessages(MSG_REMOVE, toast);
			current.getWindowManager().updateViewLayout(toast.getView(), toast.getWindowManagerParams());
			sendMessageDelayed(obtainMessage(MSG_REMOVE, toast), toast.getDuration());
		} else if (!queue.contains(toast)) {
			queue.add(toast);
			showNext();
		}
	}

	private void showNext() {
		while (current == null && !queue.isEmpty()) {
			SuperToast toast = queue.poll();
			try {
				toast.getWindowManager().addView(toast.getView(), toast.getWindowManagerParams());
			} catch (RuntimeException e) {
				// the system refused the toast window; drop it
				e.printStackTrace();
				continue;
			}
			current = toast;
			sendMessageDelayed(obtainMessage(MSG_REMOVE, toast), toast.getDuration());
		}
	}

	/** Takes the toast off the screen (calling its OnDismissListener) or out of the queue. */
	public void removeSuperToast(SuperToast toast) {
		if (toast != current) {
			queue.remove(toast);
			return;
		}
		removeMessages(MSG_REMOVE, toast);
		current = null;
		toast.getWindowManager().removeView(toast.getView());
		if (toast.getOnDismissListener() != null) {
			toast.getOnDismissListener().onDismiss(toast.getView());
		}
		showNext();
	}

	/** Removes the shown toast and empties the queue, without dismiss callbacks. */
	public void cancelAllSuperToasts() {
		removeMessages(MSG_REMOVE);
		queue.clear();
		if (current != null) {
			current.getWindowManager().removeView(current.getView());
			current = null;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_REMOVE) {
			removeSuperToast((SuperToast) msg.obj);
		}
	}
}
