/*
 * Calls a named method on an object through reflection and ignores every failure.
 */
package com.talrario.screen.recorder.utils;

import java.lang.reflect.Method;

class ReflectionUtils {
    public static void invokeMethod(Object target, String methodName, MethodArgument... args) {
        if (target != null) {
            try {
                int i;
                Class[] typeArray;
                Object[] valueArray;
                // A null varargs array means a method with no arguments.
                if (args == null) {
                    typeArray = new Class[0];
                } else {
                    typeArray = new Class[args.length];
                }
                if (args == null) {
                    valueArray = new Object[0];
                } else {
                    valueArray = new Object[args.length];
                }
                if (args != null) {
                    int N = typeArray.length;
                    for (i = 0; i < N; i++) {
                        typeArray[i] = args[i].getType();
                        valueArray[i] = args[i].getValue();
                    }
                }
                // getDeclaredMethod finds only methods declared on the runtime class itself, not
                // inherited ones, and the parameter types must match exactly.
                Method method = target.getClass().getDeclaredMethod(methodName, typeArray);
                method.setAccessible(true);
                // Lookup failures, access errors and exceptions thrown by the method are all
                // swallowed, and any return value is discarded.
                method.invoke(target, valueArray);
            } catch (Throwable th) {
            }
        }
    }
}
