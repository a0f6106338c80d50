package com.ibm.eNetwork.HOD.common;

/**
 * Base class for sorting algorithms.
 */
public abstract class Sorter
{

    /** Sort in ascending (lexical) order */
    public final static int ASCENDING       =  0;
    /** Sort in descending (reversed lexical) order */
    public final static int DESCENDING      =  1;
    /** Ascending order is the default order */
    public final static int DEFAULT_ORDER   = ASCENDING;

    /** 
     * Default comparator comparing the string forms of objects.
     **/
    public static final Comparator DEFAULT_COMPARATOR = new StringComparator();

    /** What order to sort by; ascending (0), descending (1) */
    private int sortOrder = DEFAULT_ORDER;

    /** The comparator to use when sorting */
    private Comparator comparator = DEFAULT_COMPARATOR;

    /**
     * Sorts the given objects and returns the resulting order as an
     * array of indexes into the original array.
     * 
     * @param  strings  The array of objects to sort.
     * @return int[]    The sorted order as indexes into the original array.
     */
    public abstract int [] sort(Object [] strings);

    /**
     * Sets the sort order.  By default, the sorter sorts in 
     * ascending order.  Any value other than ASCENDING selects
     * DESCENDING.
     * 
     * @param anOrder                   The new order of the sort.
     * @return Sorter                   This, for chaining.
     */
    public Sorter setSortOrder(int anOrder) {
        if (anOrder == ASCENDING) {
            sortOrder = anOrder;
        } else {
            sortOrder = DESCENDING;
        }
        return this;
    }

    /**
     * Gets the order that the sort works on.
     * 
     * @return int              The sort order.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Sets the comparator to be used when comparing objects.
     * 
     * @param aComparator               The new comparator.
     * @return Sorter                   This, for chaining.
     */
    public Sorter setComparator(Comparator aComparator) {
        comparator = aComparator;
        return this;
    }

    /**
     * Gets the comparator used when sorting.  By default, this is
     * the DEFAULT_COMPARATOR.
     * 
     * @return Comparator               The comparator used when sorting.
     */
    public Comparator getComparator() {
        return comparator;
    }

    /**
     * Returns the string representation of this object.
     * 
     * @return String           This object as a string.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer(getClass().getName());

        buff.append("[");

        buff.append("order=");
        switch(sortOrder) {
			case Sorter.ASCENDING:
                buff.append("ASCENDING");
                break;
			case Sorter.DESCENDING:
                buff.append("DESCENDING");
				break;
            default:
                buff.append("unknown");
                break;
        }

        buff.append(",comparator=" + comparator);

        buff.append("]");

        return( buff.toString() );
    }
}
