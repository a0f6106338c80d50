package com.ibm.eNetwork.ECL;

/**
 * A link of a TMList. A link holds its element for as long as it lives, and the thread
 * manager moves it from one list to another.
 */
class TMLink
{
   TMLink prev;
   TMLink next;
   Object element;

   TMLink(Object element)
   {
      this.element = element;
   }
}
