package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.Font;
import java.beans.PropertyChangeEvent;

public interface KeyPadWorkIntf
{
   /**
    * setSessionType sets the session type.
    * @param type The session type.
    */
   public void setSessionType(String type);
   public void setCodePage(String type);
   /**
    * setShape sets the shape of the keypad. Shapes are 2x11 or 11x2.
    */
   public void setShape(String s);
   /**
    * setPad sets the pad of the keypad. Values are 1 or 2.
    */
   public void setPad(String s);
   /**
    * Controls whether the radio buttons are visible.
    */
   public void setRadioButtonsVisible( boolean value ) ;

   /**
    * Property change listener
    */
   public void propertyChange(PropertyChangeEvent event) ;

   // ==========================================================================================
   // LISTENER FOR EVENT

   public void addSendKeyListener(SendKeyListener l) ;
   public void removeSendKeyListener(SendKeyListener l) ;

   public int getPreferredHeight(int width) ;
   public Font getLargeFont();
   public Font getMediumFont() ;

   public void resetFont() ;
   public void sizeToFont() ;
   public void setFont(int width, int height);
   public void setFont( Font f );


   public void removeButtons(String[] names) ;
}
