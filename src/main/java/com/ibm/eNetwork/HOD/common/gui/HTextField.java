/*
 * A single-line Swing text field that reports every document insert, removal and attribute change
 * to registered AWT TextListeners as TEXT_VALUE_CHANGED TextEvents whose source is the field
 * itself. Each constructor tags its document with a "name" property, attaches an inner
 * DocumentListener adapter and then sets listenersEnabled. Each adapter callback checks that flag,
 * then the listener count, then the tag, before passing the event to listeners in registration
 * order.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 *
 * HTextField is a component for entering a single line of text.
 *
 */
public class HTextField extends JTextField
{
   /**
    * Starts false and is set true at the end of each constructor; no shown code sets it back to
    * false.
    */
   private boolean listenersEnabled = false;
   private TextListenerAdapter textListenerAdapter;
   
   /**
    * Class constructor.
    */
   public HTextField()
   {
      this("");
   }
   
   /**
    * Class constructor.
    */
   public HTextField(String str)
   {
      super(str);
	  // Each adapter callback compares this tag and forwards events only for a document carrying
	  // the value "HTextField".
	  super.getDocument().putProperty("name","HTextField");
	  textListenerAdapter = new TextListenerAdapter();
      // The adapter is attached after super(str) has already placed the initial text, so that text
      // never produces a TextEvent.
      super.getDocument().addDocumentListener(textListenerAdapter);
      listenersEnabled = true;
   }
   
   /**
    * Class constructor.
    */
   public HTextField(int columns)
   {
      this("",columns);
   }
   
   /**
    * Class constructor.
    */
   public HTextField(String text, int columns)
   {
      super(text,columns);
	  super.getDocument().putProperty("name","HTextField");
      textListenerAdapter = new TextListenerAdapter();
      super.getDocument().addDocumentListener(textListenerAdapter);      
      listenersEnabled = true;
   }
     
   /**
    * Set the contents of the TextField to display the specified text.
    */
   public void setText(String str)
   {
      // When both the old and new text are non-empty, the document performs a removal and then an
      // insertion, so listeners can get two events for one call.
      super.setText(str);
   }
   
   /**
    * Add a text listener.
    */
   public void addTextListener(TextListener listener) 
   {
      textListenerAdapter.addTextListener(listener);
   }
   
   /**
    * Remove a text listener.
    */
   public void removeTextListener(TextListener listener)
   {
      textListenerAdapter.removeTextListener(listener);
   }
   
   /**
    * Set the Accessible Name for the bean.
    */
   public void setAccessName(String str) 
   {
      super.getAccessibleContext().setAccessibleName(str);
   }
   
    /**
    * Set the Accessible Description for the bean.
    */
   public void setAccessDesc(String str) 
   {
      super.getAccessibleContext().setAccessibleDescription(str);
   }      
   
   /*
    * Not supported; does nothing.
    */
   public void setFocusTraversable(boolean focusTraversable) {
   }   
   
   /**
    * Keeps its own listener list, separate from the Swing listener lists, and reads the enabling
    * flag of the enclosing field.
    */
   class TextListenerAdapter implements DocumentListener
   {
      Vector listeners = new Vector();
	  
      public void changedUpdate(DocumentEvent e)
      {
	      if(!listenersEnabled)
	         return;
         // Returns early when no listener is registered, before the document is read.
         if(listeners.size()==0) return;
		 Document d = e.getDocument();
		 
		 if(((String)d.getProperty("name")).equals("HTextField"))
		 {
			// A new event is built for each change, with the outer field as its source rather than
			// the document.
			TextEvent te = new TextEvent(HTextField.this,TextEvent.TEXT_VALUE_CHANGED);
			for (int i=0; i<listeners.size(); i++)
			   ((TextListener)listeners.elementAt(i)).textValueChanged(te);
      }
	   return;
   }
   
      public void insertUpdate(DocumentEvent e)
      {
	      if(!listenersEnabled)
	         return;
         if(listeners.size()==0) return;
		 Document d = e.getDocument();
		 
		 if(((String)d.getProperty("name")).equals("HTextField"))
		 {
			TextEvent te = new TextEvent(HTextField.this,TextEvent.TEXT_VALUE_CHANGED);
			for (int i=0; i<listeners.size(); i++)
			   ((TextListener)listeners.elementAt(i)).textValueChanged(te);
      }
	   return;
   }
   
      public void removeUpdate(DocumentEvent e)
      {
	      if(!listenersEnabled)
	         return;
         if(listeners.size()==0) return;
		 Document d = e.getDocument();
		 
		 if(((String)d.getProperty("name")).equals("HTextField"))
		 {
			TextEvent te = new TextEvent(HTextField.this,TextEvent.TEXT_VALUE_CHANGED);
			for (int i=0; i<listeners.size(); i++)
			   ((TextListener)listeners.elementAt(i)).textValueChanged(te);
      }
	   return;
   }
   
      public void addTextListener(TextListener listener) 
      {
         // Adds to the end of the list; the same listener added twice is notified twice.
         listeners.addElement(listener);
         return;
      }   
      
      public void removeTextListener(TextListener listener)
      {
          // Removes only the first equal entry; a listener that is not in the list is ignored.
          listeners.removeElement(listener);
          return;
      }
   }

} /*** end of HTextField class ***/
