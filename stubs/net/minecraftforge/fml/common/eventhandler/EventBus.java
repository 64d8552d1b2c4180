// Stand-in for Forge's EventBus (stubs/, never in the mod jar): an object's @SubscribeEvent instance
// methods, or a class's static ones, called by event type in priority order.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final Map<Object, List<Method>> listeners = new LinkedHashMap<Object, List<Method>>();

    public synchronized void register(Object target) {
        boolean statics = target instanceof Class;
        List<Method> methods = new ArrayList<Method>();
        for (Method method : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                methods.add(method);
            }
        }
        listeners.put(target, methods);
    }

    public synchronized void unregister(Object target) {
        listeners.remove(target);
    }

    public boolean post(Event event) {
        List<Object[]> calls = new ArrayList<Object[]>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : listeners.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        calls.add(new Object[] {entry.getKey() instanceof Class ? null : entry.getKey(), method});
                    }
                }
            }
        }
        calls.sort(Comparator.comparing(call -> ((Method) call[1]).getAnnotation(SubscribeEvent.class).priority()));
        for (Object[] call : calls) {
            try {
                ((Method) call[1]).invoke(call[0], event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Always false here; Forge's post returns true when a cancelable event was canceled.
        return false;
    }
}
