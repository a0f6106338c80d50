package com.ibm.eNetwork.ECL;

/**
 * A TMList with a current position that stays between calls, so the thread manager can
 * go round a queue and resume where it stopped. curr starts at the head of the list; when it
 * comes back to the head the user calls reset().
 */
class TMListEnumerator
{
   TMList list;
   TMLink curr;

   TMListEnumerator(TMList list)
   {
      this.list = list;
      curr = list.head;
   }

   /** Moves to the first link. */
   void reset()
   {
      curr = list.head.next;
   }

   /** Returns the current element without moving. */
   Object peekElement()
   {
      return curr.element;
   }

   /** Returns the current element and moves to the next link. */
   Object nextElement()
   {
      Object o = curr.element;
      curr = curr.next;
      return o;
   }

   /** Takes the current link out of the list and moves to the next one. */
   TMLink removeCurrent()
   {
      TMLink link = curr;
      curr = link.next;
      list.removeLink(link);
      return link;
   }

   int size()
   {
      return list.size();
   }

   void addLinkToLast(TMLink link)
   {
      list.addLinkToLast(link);
   }

   TMLink addFirst(Object o)
   {
      return list.addFirst(o);
   }

   /** Takes the link out of the list; if it is the current one, moves past it. */
   void removeLink(TMLink link)
   {
      if (link == curr)
         curr = link.next;
      list.removeLink(link);
   }
}
