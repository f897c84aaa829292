/*
 * Serializes work per key. The first execute call for an object ID proceeds at once, and later
 * callers with an equal ID block until an earlier holder calls finished. A shared list of
 * LockObject records, guarded by the list's monitor, counts the threads holding or waiting for
 * each ID. finished decrements that count and drops the record when it reaches zero; otherwise it
 * hands one release to a waiter through the record's own monitor.
 */
package kz.lanvaro.util.lock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LockManager {
	private static final Logger LOGGER = LoggerFactory.getLogger(LockManager.class);

	String name = "";

	public LockManager(String name) {
		this.name = name;
	}

	public LockManager() {
		Exception e = new Exception();
		// Frame 0 of a fresh exception is this constructor, so frame 1 names the class that
		// created the manager.
		name = e.getStackTrace()[1].getClassName();
	}

	private final List<LockObject> objects = new ArrayList<LockObject>();

	public void execute(Object newObjectID) {
		execute(newObjectID, false);

	}

	public boolean execute(Object newObjectID, boolean join) {
		assert newObjectID != null : "Object cannot be null!";
		boolean needWait = false;
		LockObject object = null;
		synchronized (objects) {
			for (LockObject lockObject : objects) {
				if (lockObject != null && lockObject.objectID.equals(newObjectID)) {
					++lockObject.threadsCount;
					needWait = true;
					object = lockObject;
					break;
				}
			}

			// A joining caller returns true without waiting, but its count stays in the record, so
			// it must later call finished with joined set.
			if (needWait && join) {
				return true;
			}

			if (!needWait) {
				LockObject lockObject = new LockObject();
				lockObject.objectID = newObjectID;
				lockObject.threadsCount = 1;
				lockObject.time = System.nanoTime();
				objects.add(lockObject);
			}
		}

		// Waits outside the list monitor so that finished can still take it. A release made before
		// this thread reaches wait is kept in the record, and an interrupt does not end the wait.
		if (needWait) {
			boolean interrupted = false;
			synchronized (object) {
				while (object.releases == 0) {
					try {
						object.wait();
					} catch (InterruptedException exc) {
						LOGGER.error(exc.getMessage(), exc);
						interrupted = true;
					}
				}
				object.releases--;
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	public boolean isLocked(Object newObjectID) {
		synchronized (objects) {
			Iterator<LockObject> iterator = objects.iterator();
			while (iterator.hasNext()) {
				LockObject object = iterator.next();
				if (object.objectID.equals(newObjectID)) {
					return true;
				}
			}
		}
		return false;
	}

	public void finished(Object objectID) {
		finished(objectID, false);
	}

	public void finished(Object... objectIDs) {
		for (Object objectID : objectIDs) {
			if (objectID != null) {
				finished(objectID);
			}
		}
	}

	public void finished(Object objectID, boolean joined) {
		assert objectID != null : "Object cannot be null!";
		LockObject object = null;
		synchronized (objects) {
			for (int i = 0; i < objects.size(); ++i) {
				if (objects.get(i).objectID != null && objects.get(i).objectID.equals(objectID)) {
					objects.get(i).threadsCount--;
					// Example: A creates the record (count 1) and B waits (count 2). A's finished
					// leaves 1, adds a release and wakes B. B's finished reaches 0 and removes the
					// record.
					if (objects.get(i).threadsCount == 0) {
						objects.remove(i);
						break;
					}
					object = objects.get(i);
				}
			}
		}

		if (object != null && !joined) {
			synchronized (object) {
				object.releases++;
				object.notify();
			}
		}
	}
}
