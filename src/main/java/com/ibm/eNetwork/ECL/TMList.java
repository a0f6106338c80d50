package com.ibm.eNetwork.ECL;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Circular doubly linked list of the thread manager. The sentinel link head holds no
 * element: head.next is the first link and head.prev the last. The list does no locking;
 * its users do.
 */
class TMList
{
   TMLink head;
   private int size;

   TMList()
   {
      head = new TMLink(null);
      head.next = head;
      head.prev = head;
   }

   /** Adds the object at the end and returns its link. */
   TMLink addElement(Object o)
   {
      TMLink link = new TMLink(o);
      addLinkToLast(link);
      return link;
   }

   /** Adds the object at the front and returns its link. */
   TMLink addFirst(Object o)
   {
      TMLink link = new TMLink(o);
      addLinkToFirst(link);
      return link;
   }

   void addLinkToLast(TMLink link)
   {
      link.prev = head.prev;
      link.next = head;
      head.prev.next = link;
      head.prev = link;
      size++;
   }

   void addLinkToFirst(TMLink link)
   {
      link.next = head.next;
      link.prev = head;
      head.next.prev = link;
      head.next = link;
      size++;
   }

   /** Takes the link out of this list; the link keeps its element. */
   void removeLink(TMLink link)
   {
      link.prev.next = link.next;
      link.next.prev = link.prev;
      size--;
   }

   /** Returns the first element, or null when the list is empty. */
   Object firstElement()
   {
      return head.next.element;
   }

   int size()
   {
      return size;
   }

   Enumeration elements()
   {
      return new Enumeration() {
         TMLink link = head.next;

         public boolean hasMoreElements()
         {
            return link != head;
         }

         public Object nextElement()
         {
            if (link == head)
               throw new NoSuchElementException();
            Object o = link.element;
            link = link.next;
            return o;
         }
      };
   }
}
