/*
 * Creates an object of type T by reflection from either a Class or a class-name string. Call
 * activateInstance before getInstance, which returns null until then.
 */
package testAutomation.mobile.infrastructureLayer.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class InstanceActivator<T> {
	private Class<?> type;
	private T instance;
	private String classPath;
	
	public InstanceActivator(String path) {
		classPath = path;
	}
	public InstanceActivator(Class<?> type) {
		this.type = type;
	}
	
	@SuppressWarnings("unchecked")
	public void activateInstance() throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {		
		// A supplied Class wins over the path. Stripping "class " lets the output of
		// Class.toString(), such as "class a.b.C", be used as the path.
		Class<?> testClass = type != null ? type : Class.forName(classPath.replace("class ",""));
		
		// The target class must declare a public no-argument constructor, otherwise
		// NoSuchMethodException is thrown.
		Constructor<?> constructor = testClass.getConstructor();
		instance = (T) constructor.newInstance(); 	
	}
	
	public T getInstance() {
		return instance;
	}
}
