package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;

/**
 *
 * HTextArea is a component for entering multiple lines of text.
 *
 */
public class HTextArea extends JScrollPane
{
   /**
    * Scroll bar option: vertical scroll bar only.
    */
   public static int SCROLLBARS_VERTICAL_ONLY = 1;

   /**
    * Scroll bar option: horizontal scroll bar only.
    */
   public static int SCROLLBARS_HORIZONTAL_ONLY = 2;

   /**
    * Scroll bar option: no scroll bars.
    */
   public static int SCROLLBARS_NONE = 3;

   /**
    * Scroll bar option: both scroll bars.
    */
   public static int SCROLLBARS_BOTH = 0;

   private boolean documentListenerEnabled = false;
   private TextListenerAdapter textListenerAdapter;
   private JTextArea textArea;

    /**
     * Class constructor.
     */
    public HTextArea()
    {
       this("");
    }
    
    /**
     * Class constructor.
     */
    public HTextArea(String text)
    {
       textArea = new JTextArea(text);
       textListenerAdapter = new TextListenerAdapter();
	   textArea.getDocument().putProperty("name","HTextArea");
	   textArea.getDocument().addDocumentListener(textListenerAdapter);       
       super.getViewport().setView(textArea);
       super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
       documentListenerEnabled = true;
    }
    
    /**
     * Class constructor.
     */
    public HTextArea(int rows, int columns)
    {
       this("",rows,columns);
    }
    
    /**
     * Class constructor.
     */
    public HTextArea(String text, int rows, int columns)
    {
       textArea = new JTextArea(text,rows,columns);
       textListenerAdapter = new TextListenerAdapter();
       textArea.getDocument().putProperty("name","HTextArea");
       textArea.getDocument().addDocumentListener(textListenerAdapter);          
       super.getViewport().setView(textArea);
       super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);       
       documentListenerEnabled = true;
    }
    
    /**
     * Class constructor.
     */
    public HTextArea(String text, int rows, int columns, int scrollbars)
    {
       textArea = new JTextArea(text,rows,columns);
       textListenerAdapter = new TextListenerAdapter();
       textArea.getDocument().putProperty("name","HTextArea");
       textArea.getDocument().addDocumentListener(textListenerAdapter);          
       super.getViewport().setView(textArea);
       if(scrollbars == SCROLLBARS_VERTICAL_ONLY || scrollbars == SCROLLBARS_BOTH)
          super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
       if(scrollbars == SCROLLBARS_VERTICAL_ONLY)
          super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
       if(scrollbars == SCROLLBARS_HORIZONTAL_ONLY || scrollbars == SCROLLBARS_BOTH)
          super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       if(scrollbars == SCROLLBARS_NONE)
       {
          super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
          super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);          
       }
       documentListenerEnabled = true;
    }
    
    
    /**
     * Class constructor.
     */
    public HTextArea(String text, int rows, int columns, int scrollbars, boolean wrapLines)
    {
       textArea = new JTextArea(text,rows,columns) {
        // a non-editable text area passes focus on instead of keeping it
        public void processFocusEvent(FocusEvent e)
          {
            if(e.getID() == FocusEvent.FOCUS_GAINED && !isEditable())
            {
               transferFocus();
            }
            else
            {
               super.processFocusEvent(e);
            }
          }
       };
       if(wrapLines)
       {
          textArea.setLineWrap(true);
          textArea.setWrapStyleWord(true);
       }
       textListenerAdapter = new TextListenerAdapter();
       textArea.getDocument().putProperty("name","HTextArea");
       textArea.getDocument().addDocumentListener(textListenerAdapter);          
       super.getViewport().setView(textArea);
       if(scrollbars == SCROLLBARS_VERTICAL_ONLY)
       {
          super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
          super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
       }
       if(scrollbars == SCROLLBARS_HORIZONTAL_ONLY)
       {
          super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
       }
       if(scrollbars == SCROLLBARS_BOTH)
       {
          super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
          super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       }
       if(scrollbars == SCROLLBARS_NONE)
       {
          super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
          super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);          
       }
       documentListenerEnabled = true;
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
    * Adds the specified focus listener to receive focus events from this component. 
    */
   public void addFocusListener(FocusListener listener)
   {
      if(textArea != null)
         textArea.addFocusListener(listener);
   }
   
   /**
    * Removes the specified focus listener so that it no longer receives focus events from this component. 
    */
   public void removeFocusListener(FocusListener listener)
   {
      if(textArea != null)
         textArea.removeFocusListener(listener);
   }
   
      /* Appends a string to the end of this component's text block. */
   public void appendText(String str)
   {
      documentListenerEnabled = false;
      textArea.append(str);
      documentListenerEnabled = true;
   }
   
   /* Inserts a string into this component's text block at the specified start position, replacing the characters from the start position to the end position. Positions in a text block begin at zero, and the text components add a newline character to the end of text at each line break. */
   public void replaceText(String str, int startPosition, int endPosition)
   {
      documentListenerEnabled = false;
      textArea.replaceRange(str, startPosition, endPosition);
      documentListenerEnabled = true;
   }   
   
      // sets this component's text.
   public void setText(String text)
   {
      documentListenerEnabled = false;
      textArea.setText(text);
      documentListenerEnabled = true;
   }
   
      // gets this component's text.
   public String getText()
   {
      return textArea.getText();
   }
   
      /* Appends the given text to the end of the document. */
   public void append(String str)
   {
      documentListenerEnabled = false;
      textArea.append(str);
      documentListenerEnabled = true;      
   }
   
      /* Inserts the specified text at a specified position. */
   public void insert(String str, int pos)
   {
      documentListenerEnabled = false;      
      textArea.insert(str,pos);
      documentListenerEnabled = true;
   }
   
      /* Sets this component to be editable or noneditable. */
   public void setEditable(boolean b)
   {
      textArea.setEditable(b);
   }
   
      /* Inserts a string into this component's text block at the specified start position, replacing the characters from the start position to the end position. */
   public void replaceRange(String str, int s, int e)
   {
      documentListenerEnabled = false;      
      textArea.replaceRange(str,s,e);
      documentListenerEnabled = true;
   }
   
      /* Sets the number of rows in this component's text block. */
   public void setRows(int rows)
   {
      textArea.setRows(rows);
   }
   
      /* Gets the selected begin-index. */
   public int getSelectionStart()
   {
      return textArea.getSelectionStart();
   }   
   
      public void setCaretPosition(int i)
      {
          textArea.setCaretPosition(i);
      }
      
      public DefaultCaret getCaret()
      {
         return (DefaultCaret) textArea.getCaret();         
      }


   
      public void select(int i1, int i2)
      {
         textArea.select(i1,i2);         
      }

   /**
    * Set the Accessible Name for the bean.
    */
   public void setAccessName(String str) 
   {
      textArea.getAccessibleContext().setAccessibleName(str);
   }   
   
    /**
    * Set the Accessible Description for the bean.
    */
   public void setAccessDesc(String str) 
   {
      textArea.getAccessibleContext().setAccessibleDescription(str);
   }      
   
   /** method to set the font for the text area
    * @param font specifies the font to use
    */
   public void setTextFont(Font font)
   {
	   textArea.setFont(font);
	   super.setFont(font);
   }

	/**
	 * Sets the line-wrapping policy of the text component. 
	 * If set to true the lines will be wrapped if they are too long to fit within the allocated width. 
	 * If set to false, the lines will always be unwrapped.
	 */
	public void setLineWrap(boolean wrap) {
		textArea.setLineWrap(wrap);
	}

	/**
	 * Sets whether lines are wrapped at word boundaries (whitespace) 
	 * if they are too long to fit within the allocated width. 
	 * If set to true, the lines will be wrapped at word boundaries 
	 * (whitespace) if they are too long to fit within the allocated width. 
	 * If set to false, the lines will be wrapped at character boundaries. 
	 * This is set to false by default.
	 */
	public void setWrapStyleWord(boolean word) {
		textArea.setWrapStyleWord(word);
	}


   class TextListenerAdapter implements DocumentListener
   {
      Vector listeners = new Vector();
      
      public void changedUpdate(DocumentEvent e)
      {
	      if(!documentListenerEnabled)
	         return;
         if(listeners.size()==0) return;
		 Document d = e.getDocument();
		 
		 if(((String)d.getProperty("name")).equals("HTextArea"))
		 {
			TextEvent te = new TextEvent(textArea,TextEvent.TEXT_VALUE_CHANGED);
			for (int i=0; i<listeners.size(); i++)
			   ((TextListener)listeners.elementAt(i)).textValueChanged(te);
      }
 	  return;
   }
   
      public void insertUpdate(DocumentEvent e)
      {
	      if(!documentListenerEnabled)
	         return;
         if(listeners.size()==0) return;
		 Document d = e.getDocument();
		 
		 if(((String)d.getProperty("name")).equals("HTextArea"))
		 {
			TextEvent te = new TextEvent(textArea,TextEvent.TEXT_VALUE_CHANGED);
			for (int i=0; i<listeners.size(); i++)
			   ((TextListener)listeners.elementAt(i)).textValueChanged(te);
      }
	   return;
   }
   
      public void removeUpdate(DocumentEvent e)
      {
	      if(!documentListenerEnabled)
	         return;
         if(listeners.size()==0) return;
		 Document d = e.getDocument();
		 
		 if(((String)d.getProperty("name")).equals("HTextArea"))
		 {
			TextEvent te = new TextEvent(textArea,TextEvent.TEXT_VALUE_CHANGED);
			for (int i=0; i<listeners.size(); i++)
			   ((TextListener)listeners.elementAt(i)).textValueChanged(te);
      }
	  return;
   }
   
      public void addTextListener(TextListener listener) 
      {
         listeners.addElement(listener);
         return;
      }   
      
      public void removeTextListener(TextListener listener)
      {
          listeners.removeElement(listener);
          return;
      }
   }   
} /*** end of HTextArea class ***/
