package com.ibm.eNetwork.HOD.common;

/**
 * Sorts with the quicksort algorithm.  The array handed in is sorted in place,
 * in the comparator's order (reversed for DESCENDING).
 */
public class QuickSorter extends Sorter
{
    /**
     * Sorts the given objects in place.
     *
     * @param  strings  The array of objects to sort.
     * @return int[]    The sorted order as indexes into the original array.
     */
    public int [] sort(Object [] strings)
    {
        if (strings == null)
            return new int[0];

        int [] order = new int[strings.length];
        for (int i = 0; i < order.length; i++)
            order[i] = i;

        quickSort(strings, order, 0, strings.length - 1);
        return order;
    }

    private int compare(Object o1, Object o2)
    {
        int rc = getComparator().compare(o1, o2);
        return (getSortOrder() == DESCENDING) ? -rc : rc;
    }

    private void quickSort(Object [] a, int [] order, int lo, int hi)
    {
        while (lo < hi)
        {
            Object pivot = a[(lo + hi) >>> 1];
            int i = lo;
            int j = hi;
            while (i <= j)
            {
                while (compare(a[i], pivot) < 0)
                    i++;
                while (compare(a[j], pivot) > 0)
                    j--;
                if (i <= j)
                {
                    swap(a, order, i, j);
                    i++;
                    j--;
                }
            }
            // Recurse into the smaller part, loop on the larger one
            if (j - lo < hi - i)
            {
                quickSort(a, order, lo, j);
                lo = i;
            }
            else
            {
                quickSort(a, order, i, hi);
                hi = j;
            }
        }
    }

    private static void swap(Object [] a, int [] order, int i, int j)
    {
        Object o = a[i];
        a[i] = a[j];
        a[j] = o;
        int k = order[i];
        order[i] = order[j];
        order[j] = k;
    }
}
