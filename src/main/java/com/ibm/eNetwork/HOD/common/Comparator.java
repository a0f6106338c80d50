package com.ibm.eNetwork.HOD.common;

/**
 * Compares two objects for the sorters.
 */
public interface Comparator
{
    /**
     * @return a negative number, zero or a positive number as o1 sorts before, with or after o2.
     */
    public int compare(Object o1, Object o2);
}
