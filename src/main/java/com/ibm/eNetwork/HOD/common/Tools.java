package com.ibm.eNetwork.HOD.common;

/**
 * Some common methods & tools 
 */
public class Tools {

    /**
     * returns true if the given Object is instance of the given type.
     * the specified type may be supperclass to, interface implemented by,
     * or exact type of the object.
     *
     * @param o   object that may be instance of the type
     * @param type   string specifying the class name.
     *
     * @return true if the object is instance of the specified type.
     */
    public static final boolean isInstanceOf(Object o, String type)
    {
        if ( o == null ) {
            return(false);			// null object is instance of nothing
        }

        Class c = o.getClass();		// get objects class
        return( matchesType(c, type) );
    }

    private static final boolean matchesType(Class c, String type)
    {
        if ( (c == null) || (type == null)) {
            return(false);		// required parameters not specified
        }

        if ( type.compareTo( c.getName() ) == 0 ) {
            return(true);		// yes the type matches
        }

        // if any of the implemented interfaces matches
        Class interfaces[] = c.getInterfaces();
        for ( int i = 0; i<interfaces.length; ++i )
        {
            if ( matchesType(interfaces[i], type) ) {
                return(true);
            }
        }

        // if any of the parent classes matches
        return( matchesType(c.getSuperclass(), type) );
    }

    /**
     * Fills the array with val, doubling the filled part with each copy.
     */
    public static void fill(char arr[], char val) {
        if (arr == null) return;

        int len = arr.length;

        if (len > 0) {
            arr[0] = val;
        }
        for (int i=1; i < len; i += i) {
            System.arraycopy( arr, 0, arr, i, ((len-i) < i) ? (len-i) : i );
        }
    }
}
