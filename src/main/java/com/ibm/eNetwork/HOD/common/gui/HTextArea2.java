package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 *
 * HTextArea2 is a component for entering multiple lines of text.
 *
 */
public class HTextArea2 extends javax.swing.JScrollPane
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

	private boolean listenersEnabled = false;
	private TextListenerAdapter listenerAdapter;
	private HTextPane textPane;
  private DefaultStyledDocument document;

  private StyleContext styleContext = new StyleContext();
  private Style defaultStyle;

  /*******************************************************************************/
  /* Attributes for the StyledDocument                                           */
  /*******************************************************************************/

  /** Attribute name for font bold */
  public static final Object BOLD = StyleConstants.Bold;
  /** Attribute name for font italic */
  public static final Object ITALIC = StyleConstants.Italic;
  /** Attribute name for font strike-through */
  public static final Object STRIKE_THROUGH = StyleConstants.StrikeThrough;
  /** Attribute name for font subscript */
  public static final Object SUBSCRIPT = StyleConstants.Subscript;
  /** Attribute name for font superscript */
  public static final Object SUPERSCRIPT = StyleConstants.Superscript;
  /** Attribute name for font underline */
  public static final Object UNDERLINE = StyleConstants.Underline;
  
  
  /**
    * Class default constructor.
    */
   public HTextArea2()
   {
      this("");
      listenersEnabled = true;
   }
   
   /**
    * Class constructor.
    */
   public HTextArea2(String text)
   {
      super();
      document = new DefaultStyledDocument(styleContext);
      textPane = new HTextPane(document);
      
      defaultStyle = styleContext.getStyle(StyleContext.DEFAULT_STYLE);
      setCaretPosition(0);
      
      try
      {
         document.insertString(0,text,null);
         document.setParagraphAttributes(0,text.length(),defaultStyle,true);
      }
      catch (BadLocationException ble)
      {
         System.out.println(ble.getMessage());
      }
      
      listenerAdapter = new TextListenerAdapter();
      textPane.getDocument().putProperty("name","HTextArea");
      textPane.getDocument().addDocumentListener(listenerAdapter);       
      
      super.getViewport().setView(textPane);
      super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      
      // HTextPane (defined below) is used instead of a plain JTextPane so the text wraps
      listenersEnabled = true;
   }
   
   
   /**
    * Class constructor.
    */
   public HTextArea2(int rows, int columns)
   {
      this("");
      listenersEnabled = true;
   }
   
   /**
    * Class constructor.
    */
   public HTextArea2(String text, int rows, int columns)
   {
      this(text);
      listenersEnabled = true;
   }
   
   
   /**
    * Class constructor.
    */
   public HTextArea2(String text, int rows, int columns, int scrollbars)
   {
      this(text);

      if(scrollbars == SCROLLBARS_VERTICAL_ONLY || scrollbars == SCROLLBARS_BOTH)
         super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      if(scrollbars == SCROLLBARS_HORIZONTAL_ONLY || scrollbars == SCROLLBARS_BOTH)
         super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      if(scrollbars == SCROLLBARS_VERTICAL_ONLY)
         super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      if(scrollbars == SCROLLBARS_HORIZONTAL_ONLY)
         super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
      if(scrollbars == SCROLLBARS_NONE)
      {
         super.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
         super.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      }
      listenersEnabled = true;
   }
   

   /**
    * Add a text listener.
    */
   public void addTextListener(TextListener listener) 
   {
      listenerAdapter.addTextListener(listener);
   }
   
   /**
    * Remove a text listener.
    */
   public void removeTextListener(TextListener listener)
   {
      listenerAdapter.removeTextListener(listener);
   }   
   
   /**
    * Adds the specified focus listener to receive focus events from this component. 
    */
   public void addFocusListener(FocusListener listener)
   {
      if(textPane != null)
         textPane.addFocusListener(listener);
   }
   
   /**
    * Removes the specified focus listener so that it no longer receives focus events from this component. 
    */
   public void removeFocusListener(FocusListener listener)
   {
      if(textPane != null)
         textPane.removeFocusListener(listener);
   }
   
      /* Appends a string to the end of this component's text block. */
   public void appendText(String str)
   {
      listenersEnabled = false;
      setCaretPosition(document.getLength());
      try
      {
         int oldLen = document.getLength();
         document.insertString(document.getLength(),str,null);
         document.setParagraphAttributes(oldLen,str.length(),defaultStyle,true);
      }
      catch (BadLocationException ble)
      {
         System.out.println(ble.getMessage());
      }
      listenersEnabled = true;
   }
   
   /* Not supported; does nothing. */
   public void replaceText(String str, int startPosition, int endPosition)
   {
   }   
   
      // sets this component's text.
   public void setText(String text)
   {
      listenersEnabled = false;
      textPane.setText(text);
      listenersEnabled = true;
   }
   
      // gets this component's text.
   public String getText()
   {
      return textPane.getText();
   }
   
      /* Appends the given text to the end of the document. */
   public void append(String str)
   {
      listenersEnabled = false;
      setCaretPosition(document.getLength());
      try
      {
         int oldLen = document.getLength();
         document.insertString(document.getLength(),str,null);
         document.setParagraphAttributes(oldLen,str.length(),defaultStyle,true);
      }
      catch (BadLocationException ble)
      {
         System.out.println(ble.getMessage());
      }
      listenersEnabled = true;
   }
   
      /* Inserts the specified text at a specified position. */
   public void insert(String str, int pos)
   {
      listenersEnabled = false;
      setCaretPosition(pos);
      try
      {
        document.insertString(pos,str,null);
        document.setParagraphAttributes(pos,str.length(),defaultStyle,true);
      }
      catch (BadLocationException ble)
      {
         System.out.println(ble.getMessage());
      }
      listenersEnabled = true;
   }
   
      /* Sets this component to be editable or noneditable. */
   public void setEditable(boolean b)
   {
      textPane.setEditable(b);
   }
   
      /* Not supported; does nothing. */
   public void replaceRange(String str, int s, int e)
   {
   }
   
      /* Not supported; does nothing. */
   public void setRows(int rows) { }
   
   /* Gets the selected begin-index. */
   public int getSelectionStart()
   {
      return textPane.getSelectionStart();
   }
   
   public void setCaretPosition(int i)
   {
      textPane.setCaretPosition(i);
   }
   
   public void select(int i1, int i2)
   {
      textPane.select(i1,i2);         
   }

   /**
    * Set the Accessible Name for the bean.
    */
   public void setAccessName(String str) 
   {
      textPane.getAccessibleContext().setAccessibleName(str);
   }   
   
    /**
    * Set the Accessible Description for the bean.
    */
   public void setAccessDesc(String str) 
   {
      textPane.getAccessibleContext().setAccessibleDescription(str);
   }      
   
   /* method used to set a Substring's color
    * @param  c specifies the color to set it to
    * @param s specifies the starting index for the string
    * @param e specifies the ending index for the string
    */
   public void setSubStrColor(Color c, int s, int e)
   {
       Style aStyle =  styleContext.addStyle("Color",null);
       aStyle.addAttribute(StyleConstants.Foreground,c);
       document.setCharacterAttributes(s,e-s+1,aStyle,false);
       styleContext.removeStyle("Color");
   }        

   /* method used to set a Substring's Size
    * @param  sz specifies the size to set it to
    * @param s specifies the starting index for the string
    * @param e specifies the ending index for the string
    */
   public void setSubStrSize(int sz, int s, int e)
   {
       Style aStyle =  styleContext.addStyle("Size",null);
       aStyle.addAttribute(StyleConstants.FontSize,new Integer(sz));
       document.setCharacterAttributes(s,e-s+1,aStyle,false);
       styleContext.removeStyle("Size");
   }  
   
   /* method used to set a Substring's Font Family
    * @param  ff specifies the family to set it to
    * @param s specifies the starting index for the string
    * @param e specifies the ending index for the string
    */
   public void setSubStrFontFamily(String ff, int s, int e)
   {
       Style aStyle =  styleContext.addStyle("FontFamily",null);
       aStyle.addAttribute(StyleConstants.FontFamily,ff);
       document.setCharacterAttributes(s,e-s+1,aStyle,false);
       styleContext.removeStyle("FontFamily");
   }  
   
   /* method used to set a Substring's Font Style
    * @param style specifies the style to set it to.  Possible values: BOLD,ITALIC,UNDERLINE,STRIKE_THROUGH,SUPERSCRIPT,SUBSCRIPT
    * @param s specifies the starting index for the string
    * @param e specifies the ending index for the string
    */
   public void setSubStrFontStyle(Object style, int s, int e)
   {
       Style aStyle =  styleContext.addStyle("Font",null);
       aStyle.addAttribute(style,new Boolean(true));
       document.setCharacterAttributes(s,e-s+1,aStyle,false);
       styleContext.removeStyle("Font");
   }  
   
   /* This inner-class is needed to override the getScrollableTracksViewportWidth()
    * method which allows for a textpane that wraps.
    *
    */
   private class HTextPane extends JTextPane
   {
      public HTextPane() { super(); }
      public HTextPane(StyledDocument doc) { super(doc); }      
      public boolean getScrollableTracksViewportWidth()
      {
         Component parent = getParent();
         ComponentUI ui = getUI();
         return parent != null ? (ui.getPreferredSize(this).width
            <= parent.getSize().width) : true;
      }
   }//end of inner-class  
   
   class TextListenerAdapter implements DocumentListener
   {
      Vector listeners = new Vector();
      
      public void changedUpdate(DocumentEvent e)
      {
	      if(!listenersEnabled)
	         return;
         if(listeners.size()==0) return;
		 Document d = e.getDocument();
		 
		 if(((String)d.getProperty("name")).equals("HTextArea"))
		 {
			TextEvent te = new TextEvent(textPane,TextEvent.TEXT_VALUE_CHANGED);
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
		 
		 if(((String)d.getProperty("name")).equals("HTextArea"))
		 {
			TextEvent te = new TextEvent(textPane,TextEvent.TEXT_VALUE_CHANGED);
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
		 
		 if(((String)d.getProperty("name")).equals("HTextArea"))
		 {
			TextEvent te = new TextEvent(textPane,TextEvent.TEXT_VALUE_CHANGED);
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
} /*** end of HTextArea2 class ***/
