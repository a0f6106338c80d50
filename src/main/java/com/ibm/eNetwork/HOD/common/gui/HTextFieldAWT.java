package com.ibm.eNetwork.HOD.common.gui;

import java.awt.TextField;
import java.util.Locale;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

/*******************************************************************************/
/* HTextFieldAWT is a TextField that handles the display of Bidi               */
/* (right-to-left) text by prefixing it with a left-to-right mark.             */
/*******************************************************************************/

public class HTextFieldAWT extends TextField {

    // Whether right-to-left text gets a leading left-to-right mark
    private boolean useBIDILRM = false;
    private final static String BIDILRM = "\u200e";

    // Tracks whether an echo char is set, so the accessible role
    // can be reported as PASSWORD_TEXT or TEXT.
    private boolean isPasswordField = false;

    // Saved accessibleContext instance, so the accessible role can be reset.
    private AccessibleContext accessibleContext;

    public HTextFieldAWT() {
        this("");
    }

    public HTextFieldAWT(String str){
        super(str);
        String lang = Locale.getDefault().getLanguage();

        if (-1 != lang.indexOf("ar") 
            || -1 != lang.indexOf("iw") 
            || -1 !=lang.indexOf("he"))

            useBIDILRM = true;
        else
            useBIDILRM = false;
    }

    public HTextFieldAWT(int columns) {
        this("",columns);
    }

    public HTextFieldAWT(String text, int columns) {
        super(text,columns);
        String lang = Locale.getDefault().getLanguage();

        if (-1 != lang.indexOf("ar") 
            || -1 != lang.indexOf("iw") 
            || -1 != lang.indexOf("he"))
            
            useBIDILRM = true;
        else
            useBIDILRM = false;
    }

    public void setAccessName(String str) {
        getAccessibleContext().setAccessibleName(str);
    }
    
    public void setAccessDesc(String str) {
        getAccessibleContext().setAccessibleDescription(str);
    }

    public void setText(String str) {
        String strFinal = str;
        if (useBIDILRM && isRTLString(str))
             strFinal = BIDILRM + str;
        super.setText(strFinal);
    }

    /**
     * Gets the text of this component. 
     */
    public String getText() {
        String str = super.getText();
        if (useBIDILRM && str != null && str.length()>1 && 
            str.charAt(0) == BIDILRM.charAt(0))
            str = str.substring(1);
        return str;
    }

    /**
     * Enables the BIDI display in TextField.
     */        
    public void setUseBIDILRM(boolean aflag) {
        useBIDILRM = aflag;
    }

    /**
     * Returns whether the LRM is active in TextField.
     */
     public boolean isUseBIDILRM() {
         return useBIDILRM;
     }

    /**
     * Checks whether the input String contains right-to-left characters.
     */
    private boolean isRTLString(String aInput) {
        boolean retValue = false;
        if (null == aInput) {
            return false;
        }
        char[] tmpStr = new char[aInput.length()];

        aInput.getChars(0,aInput.length(),tmpStr,0);

        for (int i=0;i<tmpStr.length;i++) {
            if ((tmpStr[i] >= (char)(0x0600) && 
                 tmpStr[i] <= (char)(0x067f)) ||

                (tmpStr[i] >= (char)(0xfe70) && 
                 tmpStr[i] <= (char)(0xfeff)) ||
                   
               (tmpStr[i] >= (char)(0x0590) && 
                tmpStr[i] <= (char)(0x05ff))) {

                retValue = true;
                break;
            } 
        }
        return retValue;
    }

    public AccessibleContext getAccessibleContext() {

        // Use the AccessibleHTextFieldAWT instance so its
        // accessible role can be changed.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleHTextFieldAWT();
        }
        return accessibleContext;
    }

    public void setEchoChar(char echoChar) {

        super.setEchoChar(echoChar);
        if (echoChar == (char)0) {
            isPasswordField = false;
        } // if
        else {
            isPasswordField = true;
        } // else
    }

    // Returns PASSWORD_TEXT or TEXT as the accessible role,
    // depending on whether an echo char is set
    protected class AccessibleHTextFieldAWT extends AccessibleAWTTextField {
        protected AccessibleHTextFieldAWT() {
            super();
        } // AccessibleHTextFieldAWT()

        public AccessibleRole getAccessibleRole() {
            if (isPasswordField) {
                return AccessibleRole.PASSWORD_TEXT;
            } // if
            else {
                return AccessibleRole.TEXT;
            } // else
        } // getAccessibleRole()
    } // AccessibleHTextFieldAWT
} /*** end of HTextFieldAWT class ***/
