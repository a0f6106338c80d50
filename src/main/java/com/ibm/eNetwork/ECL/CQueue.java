package com.ibm.eNetwork.ECL;

/**
        A circular indexed queue
 */
public class CQueue 
{
    int max=0;
    int first=0, last =0;
    int total=0;

 int allocSize;
 Job[] requests;


 CQueue( int anInt)
 {
     allocSize = anInt;
     requests = new Job[allocSize]; 
 }


 private void alloc() 
 {
     if ((last % requests.length == first) && (total == requests.length))
     {
	 // Allocate memory and store the objs in first
	 Job[] tmp = new Job[ requests.length *2 ];
	  
	 // insert the existing ones
	 int index=first;
	 int i=0;

	 while ( i < total)
	 {
	     tmp[i++] = requests[index];
	     index = (index +1) % requests.length;
	 }

	 // switch to the new array
	 requests=tmp;

	 // Reset params
	 first=0;
	 last=total;
     }

     else
     {
	 System.out.println("CQueue-illegal to alloc when there are still elements ("
	     +first+","+last+","+requests.length+","+total+")");
     }
 }
 
 public void addElement( Job aJob )
 {
     if ( total == requests.length ) alloc(); 
     requests[last]=aJob;

     total++;
     last=(last+1) % requests.length;
 }

 public void addFirst( Job aJob )
 {
     if ( total == requests.length ) alloc();
     if ( first == 0)
	 first = requests.length -1;
     else
	 first--;

     requests[ first ] = aJob;    
     total++;
 }

 public int size()
 {
     return total;
 }

 public Job removeFirst()
 {
     if( total == 0)
     {
	 if ( first != last)
	     System.out.println("CQueue: IMPOSSIBLE total == 0 but "
		 +"first != last ("+first+","+last+")");
	 return null;
     }

     // first is the first in the line to go
     Job aJob = requests[first];
     requests[first]=null;

     // walk the line
     first = (first+1) % requests.length;
     total--;
     return aJob;
 }
}
