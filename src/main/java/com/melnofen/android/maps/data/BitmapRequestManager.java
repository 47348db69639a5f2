/*
 * Limits background work to at most MAX_REQUESTS runnables at once, each started on its own
 * thread, with the rest waiting in a shared queue. Each runnable must call finishProcessingRequest
 * when it ends. That call frees its slot and starts the next waiting runnable; without it the slot
 * stays taken.
 */
package com.melnofen.android.maps.data;

import com.melnofen.shared.Logr;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BitmapRequestManager
{
	private static BitmapRequestManager _instance = null;
	private static final int MAX_REQUESTS = 10;
	private static final ConcurrentLinkedQueue<Runnable> _queue =
		new ConcurrentLinkedQueue<Runnable>();
	/**
	 * Changed only inside the lock on _queue.
	 */
	private static int _currentRequestCount = 0;

	/**
	 * Clears all pending requests from the queue; the requests already running still count until
	 * they call finishProcessingRequest
	 */
	public void clearRequests()
	{
		if(_queue != null)
		{
			_queue.clear();
		}
	}
	
	private BitmapRequestManager() {}

	public static BitmapRequestManager getBitmapRequestManager()
	{
		if(_instance == null)
			_instance = new BitmapRequestManager();

		return _instance;
	}

	public void enqueueRequest(Runnable r)
	{
		_queue.add(r);
		processRequest();
	}

	private static void processRequest()
	{
		Logr.debug("Processing from queue");
		synchronized(_queue)
		{
			if(readyToProcess())
			{
				// Each call starts at most one runnable: with 10 running, an eleventh enqueue only
				// waits in the queue until a finish frees a slot.
				_currentRequestCount++;
				final Runnable r = _queue.poll();

				new Thread(r).start();
			}
		}
	}

	public static void finishProcessingRequest()
	{
		synchronized(_queue)
		{
			_currentRequestCount--;
		}
		processRequest();
	}

	private static boolean readyToProcess()
	{
		return _currentRequestCount < MAX_REQUESTS
				&& _queue.size() > 0;

	}
}
