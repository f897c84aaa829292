package kz.lanvaro.util.lock;

/**
 * One record per locked ID. threadsCount covers the holder plus every waiting or joined caller;
 * time is only useful for elapsed intervals.
 */
public class LockObject {

	public Object objectID;

	public volatile int threadsCount = 0;

	public long time = 0;

	/**
	 * Releases made by finished and not yet taken by a waiter, guarded by this object's monitor.
	 */
	public int releases = 0;

}
