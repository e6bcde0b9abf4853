// Stand-in for Icepick (frankiesardo:icepick, not on Maven Central): saves and restores @State fields through the generated Class$$Icepick classes.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {

	private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

	public static <T> void saveInstanceState(T target, Bundle state) {
		injector(target.getClass()).save(target, state);
	}

	/** A null state (first start) leaves the fields as they are. */
	public static <T> void restoreInstanceState(T target, Bundle state) {
		if (state != null) injector(target.getClass()).restore(target, state);
	}

	/** The $$Icepick class of cls, or of its nearest superclass that has one; else one that does nothing. */
	@SuppressWarnings("unchecked")
	private static Injector.Object<Object> injector(Class<?> cls) {
		Injector.Object<Object> injector = INJECTORS.get(cls);
		if (injector != null) return injector;
		try {
			injector = (Injector.Object<Object>) Class.forName(cls.getName() + "$$Icepick", true, cls.getClassLoader()).newInstance();
		} catch (ClassNotFoundException e) {
			Class<?> parent = cls.getSuperclass();
			injector = parent == null || parent.getName().startsWith("android.") || parent.getName().startsWith("androidx.")
					? new Injector.Object<>() : injector(parent);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Unable to create the state saver of " + cls.getName(), e);
		}
		INJECTORS.put(cls, injector);
		return injector;
	}
}
