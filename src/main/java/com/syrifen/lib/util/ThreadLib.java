package com.syrifen.lib.util;

/**
 * Thread library
 */
public abstract class ThreadLib implements Runnable {
	
	/**
	 * STATE_INIT init state.
	 * STATE_STARTED thread started.
	 * STATE_SUSPENDED thread suspended.
	 * STATE_STOPPED thread stopped.
	 */
	public static final int STATE_INIT = 0x1;
	public static final int STATE_STARTED = 0x2;
	public static final int STATE_SUSPENDED = 0x4;
	public static final int STATE_STOPPED = 0x8;
	
	/**
	 * Private variables
	 */
	private Thread mThread;
	/**
	 * Volatile so the worker loop sees state changes made by start, suspend, resume and stop on
	 * other threads.
	 */
	private volatile int mState = STATE_INIT;
	private String mThreadName;
	
	/**
	 * Common variables
	 */
	private long mDuration = 0;
	private long mCurrent = 0;
	
	
	/**
	 * Abstract function
	 */
	protected abstract void doInBackground();

	
	/**
	 * Constructor
	 */
	public ThreadLib(String strName) {
		mThreadName = strName;
	}

	/**
	 * Process timer task
	 */
	public void run() {
		while (true) {
			/** If thread has been suspended, put it to sleep. */
			if (mState == STATE_SUSPENDED) {
				try {
					System.out.println("[handle] suspending...");

					// Suspension is a day-long sleep, repeated until resume or stop interrupts it.
					// After an interrupt the loop sleeps again if still suspended, otherwise it
					// falls through to the stop check.
					Thread.sleep(1000 * 60 * 60 * 24);
					continue;
				} catch (InterruptedException e) {
					if (mState == STATE_SUSPENDED) {
						continue;
					} else {
						System.out.println("[handle] resuming...");
					}
				}
			}
			
			/**
			 * If thread has been stopped, exit the method, which stops the
			 * thread.
			 */
			if (mState == STATE_STOPPED) {
				System.out.println("[handle] stopping...");
				break;
			}
			
			/** Process task. */
			processTask();
		}
	}	
	
	/**
	 * Get state
	 */
	public int getState() {
		return mState;
	}
	
	/**
	 * Start thread
	 */	
	public void start() {
		synchronized (this) {
			if (mState != STATE_INIT)
				throw new IllegalStateException("already started");
			mThread = new Thread(this);
			if (null != mThreadName) {
				mThread.setName(mThreadName);
			}
			// Daemon, so a running timer does not keep the process alive.
			mThread.setDaemon(true);
			mThread.start();
	
			// The worker may briefly see STATE_INIT, which it treats like started and processes
			// tasks.
			mState = STATE_STARTED;
		}
	}

	/**
	 * Resume thread
	 */
	public void resume() {
		synchronized (this) {
			if (mState == STATE_STARTED || mState == STATE_INIT) {
				// already started.
			} else if (mState == STATE_STOPPED) {
				// already stopped
				throw new IllegalStateException("already stopped");
			} else {
				mState = STATE_STARTED;
				mThread.interrupt();
			}
		}
	}

	/**
	 * Suspend thread
	 */
	public void suspend() {
		synchronized (this) {
			if (mState == STATE_SUSPENDED) {
				// already suspended
			} else if (mState == STATE_INIT) {
				// not start yet
				throw new IllegalStateException("not started yet");
			} else if (mState == STATE_STOPPED) {
				// already stopped
				throw new IllegalStateException("already stopped");
			} else {
				mState = STATE_SUSPENDED;
			}
		}
	}

	/**
	 * Stop thread
	 */
	public void stop() {
		synchronized (this) {
			if (mState == STATE_STOPPED)
				throw new IllegalStateException("already stopped");
			// The state is set before the interrupt wakes a suspended worker, so the worker reaches
			// the stop check and exits.
			mState = STATE_STOPPED;
			mThread.interrupt();
		}
	}	
	
	/**
	 * Reset duration
	 */
	public void reset(long lDuration) {
		// Refills the countdown and wakes a suspended thread. Throws if the thread is already
		// stopped.
		setDuration(lDuration);
		resume();
	}
	
	public void setDuration(long lDuration) {
		mCurrent = lDuration;
		mDuration = lDuration;
	}
	
	public void resetDuration() {
		mCurrent = mDuration;
		synchronized (this) {
			if (mState == STATE_STOPPED) {
				// already stopped
			} else
				suspend();
		}
	}
	
	/**
	 * Process timer task
	 */
	private void processTask() {
		try {
			Thread.sleep(10);
		} catch (Exception e) {
			
		}
		
		// Each pass takes about 10 ms, so with duration 1000 doInBackground runs on the 101st
		// pass, when mCurrent reaches -10.
		mCurrent -= 10;
		if (mCurrent < 0) {
			doInBackground();

			// Refills the countdown and suspends. resume or reset is needed before the task runs
			// again.
			resetDuration();
		}
	}

}
