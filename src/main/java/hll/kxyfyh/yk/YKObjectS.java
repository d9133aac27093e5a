/*
 * Holds child objects and queues changes: addObject and remove only record them, and commit
 * applies them after each logic pass, so the list never changes while it is iterated.
 */
package hll.kxyfyh.yk;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 对象容器：最多 capacity 个子对象，新增和移除在 commit 时生效
 */
public class YKObjectS extends YKObject {
	private final int capacity;
	private final ArrayList<YKObject> objects = new ArrayList<YKObject>();
	private final ArrayList<YKObject> adds = new ArrayList<YKObject>();
	final ArrayList<YKObject> removes = new ArrayList<YKObject>();
	private static final Comparator<YKObject> BY_LAYER = new Comparator<YKObject>() {
		public int compare(YKObject a, YKObject b) {
			return Float.compare(a.layer, b.layer);
		}
	};

	public YKObjectS(int capacity) {
		this.capacity = capacity;
	}

	public void addObject(YKObject o) {
		o.parent = this;
		adds.add(o);
	}

	public void commit() {
		objects.removeAll(removes);
		removes.clear();
		for (YKObject o : adds) {
			// With capacity 3, two children and two adds, only the first add is kept; the other is
			// dropped even though its parent is set.
			if (objects.size() < capacity) {
				objects.add(o);
			}
		}
		adds.clear();
		Collections.sort(objects, BY_LAYER);
	}

	@Override
	public void draw(Canvas g) {
		for (YKObject o : objects) {
			o.draw(g);
		}
	}

	@Override
	public void logic(long ms) {
		for (YKObject o : objects) {
			o.logic(ms);
		}
		commit();
	}
}
