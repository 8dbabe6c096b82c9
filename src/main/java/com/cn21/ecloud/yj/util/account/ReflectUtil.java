/*
 * Calls a public method by name through reflection and returns its result, or null when the lookup
 * or the call fails. The overload is picked from the runtime classes of the arguments.
 */
package com.cn21.ecloud.yj.util.account;

import java.lang.reflect.Method;

/*
 * 对Object利用反射进行操作
 */
public class ReflectUtil {

	/*
	 * 利用反射机制运行某一方法
	 * 
	 * 参数： obj要执行的对象 methodStr要执行的方法名称 args方法需要的参数
	 * 
	 * 返回值 执行methodStr后的返回值
	 */
	public static Object invokeMethod(Object obj, String methodStr, Object[] args) {
		Object rev = null;
		Class obj_class = obj.getClass();
		Class[] argsClass = null;
		if (args != null) {
			argsClass = new Class[args.length];
		}
		if (argsClass != null) {
			for (int i = 0, j = args.length; i < j; i++) {
				argsClass[i] = args[i].getClass();
			}
		}
		Method method;
		try {
			// Null args looks up a method with no parameters; otherwise the declared parameter
			// types must equal the arguments' runtime classes.
			method = obj_class.getMethod(methodStr, argsClass);
			rev = method.invoke(obj, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rev;
	}

}
