/*
 * Reflection helpers for beans: they check identifier strings, merge Properties, and set or check
 * a property from a string value. For setting and checking, the method name is built as a prefix
 * plus the capitalized field, so "port" becomes "setPort" or "isValidPort". The method is looked
 * up in a name-keyed table, either one the caller supplies or one built from the class's public
 * methods. The string is converted when the single parameter is an int or boolean, and the method
 * is then invoked. A check that returns false or cannot convert its value becomes a
 * PropertyVetoException.
 */
package com.ibm.eNetwork.ECL;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ECLBeanUtil
{
    private static String SET = "set";
    private static String CHECK = "isValid";

    public static final String UPPERCASE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    public static final String NUMBERS = "0123456789";
    public static final String LETTERS = UPPERCASE_LETTERS + LOWERCASE_LETTERS;
    public static final String STANDARD_STARTING = UPPERCASE_LETTERS + "$@#";
    public static final String STANDARD_CHARS = UPPERCASE_LETTERS + "$@#" + NUMBERS;
    /**
     * Characters accepted in a scope name, including the space and several punctuation marks.
     */
    public static final String SLPSCOPE_CHARS =
    LETTERS + NUMBERS + "*=+;\"|?\\<>[]#_-{}()!$@%&?.`~^' ";

 /**
  * A null name or a maxLength of zero or less fails; a name that is empty after trimming returns
  * blankOK. Otherwise the first character must be in startingChars and each later character in
  * nameChars. For example, "A1" passes with STANDARD_STARTING and STANDARD_CHARS, while "1A" fails
  * on its first character.
  */
 public static boolean isValidName(String name, String startingChars, String nameChars, int maxLength, boolean blankOK)
    {
	boolean valid = true;
	if (null != name && maxLength > 0)
	{
	    if (name.trim().length() == 0 )
		return blankOK;
	    if (name.length() > maxLength) return false;
	    if (startingChars.indexOf(name.charAt(0)) < 0) return false;
	    for (int i = 1; i < name.length(); i++)
	    {
		if (nameChars.indexOf(name.charAt(i)) < 0) return false;
	    }
	}
	else
	    valid = false;
	return valid;
    }

 /**
  * Copies every entry of a2 into a1, overwriting keys that both share, and returns the changed a1
  * rather than a new object.
  */
 public static Properties combine(Properties a1, Properties a2)
    {
	String key;
	String val;
	for (Enumeration e = a2.keys(); e.hasMoreElements();)
	{
	    key = (String)e.nextElement();
	    val = a2.getProperty(key);
	    a1.put(key, val);
	}
	return a1;
    }

    private static String capitalize(String string)
    {
	// An empty string is returned as is, because substring(0, 1) would throw on it.
	if (string.length() == 0) return string;
	String retVal = string.substring(0, 1);
	retVal = retVal.toUpperCase();
	retVal += string.substring(1);
	return retVal;
    }

    public static Method[] getAllMethods(Class beanClass)
    {
	return beanClass.getMethods();
    }

    public static Hashtable getAllSetMethods(Class beanClass)
    {
	return getAllMethods(SET, beanClass);
    }

    public static Hashtable getAllSetMethods(Class beanClass, Method[] methods)
    {
	return getAllMethods(SET, beanClass, methods);
    }

    public static Hashtable getAllCheckMethods(Class beanClass)
    {
	return getAllMethods(CHECK, beanClass);
    }

    public static Hashtable getAllCheckMethods(Class beanClass, Method[] methods)
    {
	return getAllMethods(CHECK, beanClass, methods);
    }

    protected static Hashtable getAllMethods(String prefix, Class beanClass)
    {
	Method[] methods = beanClass.getMethods();
	return getAllMethods(prefix, beanClass, methods);
    }

    /**
     * The table is keyed by method name only, so a later overload in the array replaces an earlier
     * one that has the same name.
     */
    protected static Hashtable getAllMethods(String prefix, Class beanClass, Method[] methods)
    {
	Hashtable retVal = new Hashtable();
	for (int i = 0; i < methods.length; i++)
	{
	    if (methods[i].getName().startsWith(prefix))
	    {
		retVal.put(methods[i].getName(), methods[i]);
	    }
	}
	return retVal;
    }

    private static Method getMethod(String name, Hashtable methodInfo) throws NoSuchMethodException
    {
	Method method = (Method)methodInfo.get(name);
	if (method != null)
	    return method;
	else
	    throw new NoSuchMethodException();
    }

    public static void invokeSetMethod(String fieldName, String newValue,
				       String oldValue, Object o, Hashtable methodInfo) throws NoSuchMethodException, InvocationTargetException
    {
	invokeMethod(SET, fieldName, newValue, oldValue, o, methodInfo);
    }

 public static void invokeCheckMethod(String fieldName, String newValue,
				  String oldValue, Object o, Hashtable limitedCheckMethodsInfo, Object source) throws PropertyVetoException
    {
	// A missing isValid method leaves throwVeto false, so properties that have no check are
	// accepted.
	boolean throwVeto = false;

	try
	{
	    if (((Boolean)invokeMethod(CHECK, fieldName, newValue, oldValue, o, limitedCheckMethodsInfo)).booleanValue() == false)
		throwVeto = true;
	}
	catch (NoSuchMethodException e)
	{
	}
	catch (InvocationTargetException e)
	{
	    // Conversion failures in invokeMethod arrive here wrapped in InvocationTargetException and
	    // are turned into a veto.
	    throwVeto = true;
	}

	if (throwVeto == true)
	    throw new PropertyVetoException("", new PropertyChangeEvent(source, fieldName, oldValue, newValue));
    }

    private static Object invokeMethod(String prefix, String fieldName, String newValue,
			   String oldValue, Object o, Hashtable methodInfo) throws NoSuchMethodException, InvocationTargetException
    {

	Class[] params = new Class[1];
	Object[] args = new Object[1];

	Class beanClass = o.getClass();

	Method method;
	// Without a cached table, all prefixed methods of the object's class are collected on each
	// call.
	if (methodInfo == null)
	    method = getMethod(prefix+capitalize(fieldName), getAllMethods(prefix, beanClass));
	else
	    method = getMethod(prefix+capitalize(fieldName), methodInfo);

	// Only the first parameter type is used to choose how newValue is converted.
	Class classType = method.getParameterTypes()[0];
	params[0] = classType;
	args[0] = newValue;

	// Only converting Strings, ints, and booleans.
	if (classType == int.class)
	{
	    try
	    {
		// For example, "23" becomes Integer 23, while "2x" fails and is reported as a veto for
		// this field.
		args[0] = Integer.valueOf((String)newValue);
	    }
	    catch (NumberFormatException e)
	    {
		throw new InvocationTargetException(
					    new PropertyVetoException(o + " Veto " + fieldName + ":" + newValue,
								      new PropertyChangeEvent(o, fieldName,oldValue, newValue)));
	    }
	}

	if (classType == boolean.class)
	{
	    // Only "true" or "false" in any letter case is accepted, so a value such as "yes" is
	    // vetoed instead of becoming false.
	    if (((String)args[0]).equalsIgnoreCase("TRUE") ||
		((String)args[0]).equalsIgnoreCase("FALSE"))
	    {
		args[0] = Boolean.valueOf((String)newValue);
	    }
	    else
	    {        	
		throw new InvocationTargetException(
					    new PropertyVetoException(o + " Veto " + fieldName + ":" + newValue,
								      new PropertyChangeEvent(o, fieldName,oldValue, newValue)));
	    }
	}

	try
	{
	    return method.invoke(o, args);
	}
	catch (IllegalAccessException e)
	{
            // An inaccessible method gives null instead of an exception.
            return null;
	}
    }

 /**
  * Loads the named class, finds the public constructor whose parameter types match params, and
  * calls it with args. Any failure is printed, including the cause of an exception thrown inside
  * the constructor, and null is returned.
  */
 public static Object createInstance(String className, Object[] args, Class[] params)
    {
	Object instance = null;
	Constructor constructor = null;
	try
	{
	    Class c = Class.forName(className.toString());
	    constructor = c.getConstructor(params);
	    instance = constructor.newInstance(args);
	}
	catch (Exception e)
	{
	    System.out.println("Fatal error in createInstance :" + e.getMessage());
	    System.out.println("Error loading " + className);
	    if (e instanceof InvocationTargetException)
		((InvocationTargetException)e).getTargetException().printStackTrace();
	    else
		e.printStackTrace();
	}
	return instance;
    }
}
