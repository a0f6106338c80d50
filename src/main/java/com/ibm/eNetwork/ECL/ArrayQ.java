/*
 * Implements a growable circular buffer that can be used as a FIFO queue or a deque. curr is the
 * head slot, next is the slot after the tail, and noElements is the count; because curr equals
 * next both when the queue is empty and when it is full, the count tells the two apart. When the
 * array is full, addElement and addFirst call grow, which enlarges it by growthRate plus one slot
 * and lays the contents out from index 0 (or from index 1 for a front insert). When get leaves
 * more than threshold elements and a tighter size would be smaller than the array, shrink compacts
 * the array.
 */
package com.ibm.eNetwork.ECL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
        A queue for objects. Optimized for "bursty" traffic
 */
public class ArrayQ
{
	/**
	 * Circular backing array; a slot is null when it is empty or has been handed out by get.
	 */
	Object[] elems=null;

	// first non-filled entry
	int next;

	// first entry in q
	int curr;

	/**
	 * Live element count, needed because curr == next does not distinguish empty from full.
	 */
	int noElements=0;

	// threshold for shrinking.
	int threshold;

	// growth rate for the q
	double growthRate;

	public ArrayQ()
	{
		this( 10,10 );
	}

	/**
	 * Initial capacity equals threshold, and growthRate is a percentage stored as a fraction; for
	 * example, (10, 10) gives a 10-slot array and growthRate 0.1.
	 */
	public ArrayQ( int threshold, int growthRate /* % */ )
	{
		elems = new Object[threshold ];
		this.threshold = threshold;
		next=0;
		curr=0;
		this.growthRate = growthRate * .01;
	}

	public int size()
	{
		return noElements;
	}

	public boolean isEmpty()
	{
		return (noElements==0) ? true : false;
	}

	public void removeAllElements()
	{
		// Resets to a fresh array of threshold capacity, so any earlier growth is discarded.
		elems = new Object[threshold];
		next=curr=0;
		noElements = 0;
	}

	public Object elementAt( int i)
	{
		if ( i >= noElements)
			throw new ArrayIndexOutOfBoundsException( i + ">=" + noElements);
		// The index is relative to the head: with curr 8, a length of 10 and i 3, the slot read is
		// (8+3)%10 = 1.
		return elems[ (curr+i)%( elems.length)];
	}

	public Object lastElement()
	{
		// The tail is the slot just before next; when next is 0, that slot wraps to the last index
		// of the array.
		int last = (next>0) ? next -1 : elems.length -1;
		return elems[ last% elems.length ];
	}

	/**
	   Add to the beg of queue
	 */
	public  void addFirst(Object aVal)
	{
		if ( noElements == elems.length )
			grow(true);

		// Steps the head back one slot and wraps from 0 to the end of the array; grow(true) may
		// already have left a free slot at index 0 for this step.
		if ( curr > 0 )
			curr--;
		else
			curr=elems.length -1;

		elems[curr] = aVal;

		noElements++;
	}

	/**
	   return an object of the queue.
	 */
	public  Object get()
	{
		// empty q
		if ( noElements == 0)
			return null;

		Object retVal = elems[ curr];
		elems[ curr]=null;
		curr = (curr+1) % elems.length;
		noElements--;

		// shrink if we have to
		if ( noElements > threshold )
		{
			// New size is the count plus growthRate of it plus one; for example, 20 elements at
			// 0.1 give 20+2+1 = 23, and the array shrinks only if it is currently longer than 23.
			int newSize = (int)( noElements + (noElements * growthRate )+1 );
			if ( newSize< elems.length)
				shrink( newSize);
		}
		return retVal;
	}

	/**
	   Add to the back of the queue 
	 */
	public  void addElement(Object aVal)
	{
		if ( noElements == elems.length )
			grow(false);

		elems[ next]=aVal;
		next = (next+1)%elems.length;
		noElements++;
	}

	/**
	   Shrink this queue to a smaller size
	 */
	void shrink( int newSize)
	{
		// create a trimmed down array.
		Object[] newElems = new Object[newSize];

		// When the head is before the tail, the elements are one contiguous run; otherwise they
		// wrap, and the run from curr to the end is copied before the run from 0 to next.
		if ( curr < next )
			System.arraycopy( elems, curr, newElems, 0, (next -curr));

		// two chunks
		else
		{
			int firstChunkSize = elems.length - curr;
			System.arraycopy( elems, curr, newElems, 0, elems.length - curr );

			if ( next > 0 )
				System.arraycopy( elems, 0, newElems, firstChunkSize, next);
		}
		curr=0;
		next=noElements;  
		elems=newElems;    
	}

	void grow( boolean toFront )
	{
		// create a new array based on the growth rate
		Object [] newElems = new Object[ elems.length + (int)(elems.length * growthRate) +1 ];

		// right chunk
		int rightChunkSize=elems.length - curr;
		// A front insert leaves index 0 empty, so the following curr-- in addFirst lands on slot 0
		// without wrapping.
		int offset = (toFront) ? 1 : 0;
		System.arraycopy( elems, curr, newElems, offset , rightChunkSize );

		// The left chunk
		if ( curr > 0 )
			System.arraycopy( elems, 0, newElems, rightChunkSize +offset , curr );

		curr = offset;
		// The tail follows directly after the copied elements, shifted by one when space was
		// reserved at the front.
		next = (noElements + offset) % newElems.length;
		elems= newElems;    
	}

	/*
	  Displays the contents of the queue. For debugging
	*/
	void print()
	{
		if ( noElements==0)
			return;

		System.out.println("[Elems.length:"+elems.length +",curr:" +curr +",next:" +next+"]");
		int start=curr;
		do
		{
			System.out.print( (elems[start] == null) ? "*" : elems[start]);
			System.out.print(" ");
			start=(start+1) % elems.length;
		}
		while ( start !=next );
		System.out.println("");
	}

	/**
	 * Interactive console driver: the first line gives threshold and growth rate separated by one
	 * space, and commands then add, add to the front, remove, index, print or quit.
	 */
	public static void main( String[] params) throws IOException
	{
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in ));

		int threshold;
		int growthRate;

		System.out.print("Give q params(threshold, growth rate):");
		String args = in.readLine();

		threshold = Integer.parseInt( args.substring(0, args.indexOf(' ')) );
		growthRate= Integer.parseInt( args.substring(args.indexOf(' ')+1 ) );
		ArrayQ aQ = new ArrayQ( threshold, growthRate );

		while ( true )
		{
			System.out.print("a,A,r,q,e,p:" );
			args=in.readLine();

			if ( args.equals("a") )
			{
				System.out.print( "no to add:" );
				args =in.readLine();
				try
				{
					aQ.addElement( new Integer( Integer.parseInt( args )) );
				}
				catch ( Exception e)
				{
					System.out.println("Invalid no");
				}
			}
			if ( args.equals("A") )
			{
				System.out.print("no to add to first:" );
				String data = in.readLine();
				try
				{
					aQ.addFirst( new Integer( Integer.parseInt( data)));
				}
				catch ( Exception e)
				{
					System.out.println("Invalid no");
				}
			}

			else if ( args.equals("r") )
			{
				Integer aVal = (Integer)aQ.get();
				if ( aVal== null)
					System.out.println("empty");
				else
					System.out.println(aVal);
			}

			else if ( args.equals("e") )
			{
				System.out.print("index:");
				String index = in.readLine();
				int anInt;
				try
				{
					anInt =Integer.parseInt( index);
				}
				catch ( Exception e)
				{
					System.out.println( "Bad index");
					continue;
				}

				try
				{
					Integer aVal = (Integer)aQ.elementAt( anInt);
					System.out.println(aVal );
				}
				catch ( ArrayIndexOutOfBoundsException e)
				{
					System.out.println("AIOB");
				}
			}

			else if ( args.equals("p") )
			{
				aQ.print();
			}
			else if ( args.equals("q") )
				break;
		}
	}
}
