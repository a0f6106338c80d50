package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Dialog that asks for the name of a CMS text file to print on the PC.
 */
public class CMSPrintPanel extends HDialog
    implements ActionListener, KeyListener, UserApplIntf, WindowListener
{
	private HTextField hostFileField = null;
	private HPanel contentPanel = null;
	private HLabel hostFileLabel = null;
  	private HFrame frame = null; // used to center apps . . .     

	public HDialog tempDialog = null;
	public String hostFileName = null;
	public Environment env = null;
	public boolean doFileDownload = false;


    /**
     * Constructor
     * 
     * @param frame The frame to "center" to . . . 
     */
    public CMSPrintPanel(HFrame frame)
    {
         
         super(frame, true);
 	
	   env = Environment.createEnvironment();
	   this.frame = frame;
	   tempDialog = new HDialog(this, true);
	   tempDialog.addWindowListener(this);
	   tempDialog.setLayout(new GridBagLayout());

	   HPanel mainPanel = new HPanel();
	   HPanel localPanel = new HPanel();
		mainPanel.setLayout(new GridBagLayout());
	   GridBagConstraints gbc = new GridBagConstraints();

	   if(!"KEY_ENTER_CMS_FILE".equals(env.nls("KEY_ENTER_CMS_FILE")))
	       hostFileLabel = new HLabel(env.nls("KEY_ENTER_CMS_FILE"));
	   else
	       hostFileLabel = new HLabel("Enter CMS Filename");
	    hostFileLabel.setAccessDesc("Host File Name");
	   hostFileField = new HTextField(30);
	    hostFileLabel.createAssociation(hostFileField);
	   hostFileField.addKeyListener(this);
	   HButton clipboardBut;
	   if(!"KEY_PASTE_FILE_FROM_CLIPBOARD".equals(env.nls("KEY_PASTE_FILE_FROM_CLIPBOARD")))
	       clipboardBut = new HButton(env.nls("KEY_PASTE_FILE_FROM_CLIPBOARD"));
	   else
	       clipboardBut = new HButton("Paste file name from clipboard");
	   clipboardBut.setActionCommand("CLIPBOARD");
	   clipboardBut.addActionListener(this);
 	   
	   HButton printBut = new HButton(env.nls("KEY_PRINT"));
	   printBut.setActionCommand("OK");
	   printBut.addActionListener(this);

	   HButton cancelBut = new HButton(env.nls("CANCEL"));
	   cancelBut.setActionCommand("cancel");
	   cancelBut.addActionListener(this);
	   
   	   Insets insets = new Insets(3,3,3,3);
          gbc.insets = insets;

	   gbc.anchor = GridBagConstraints.WEST;
	   gbc.gridx = 0;
	   gbc.gridy = 0;
	   gbc.anchor = GridBagConstraints.WEST;
	   localPanel.add(printBut);
	   gbc.gridx = 1;
	   gbc.gridy = 0;
	   gbc.anchor = GridBagConstraints.EAST;
	   localPanel.add(cancelBut);

	   gbc.gridx = 0; 
	   gbc.gridy = 0;
	   gbc.anchor = GridBagConstraints.WEST;
	   mainPanel.add(hostFileLabel,gbc);
	   gbc.gridx = 0;
	   gbc.gridy = 1;
	   mainPanel.add(hostFileField,gbc);
	   gbc.gridx = 0;
	   gbc.gridy = 2;
	   gbc.anchor = GridBagConstraints.CENTER;
	   mainPanel.add(clipboardBut,gbc);
	   gbc.gridx = 0;
	   gbc.gridy = 3;
	   gbc.anchor = GridBagConstraints.CENTER;
	   mainPanel.add(localPanel,gbc);

	   tempDialog.setBackground(HSystemColor.control);
 	 	 
	   tempDialog.add(mainPanel);
	   if(!"KEY_CMS_ZIPPRINT_TITLE".equals(env.nls("KEY_CMS_ZIPPRINT_TITLE")))
	       tempDialog.setTitle(env.nls("KEY_CMS_ZIPPRINT_TITLE"));
	   else
	       tempDialog.setTitle("PC Print a CMS Text File");
	   tempDialog.setResizable(false);
	   tempDialog.pack();
	   AWTUtil.center(tempDialog);
	   tempDialog.show();
    }

   /**
     *  This returns the name of the host file entered by the user.
     * @return The host file name used
     */
    public String getHostFileName()
    {
	  return hostFileName;
    }

    /**
     * This handles the actions from the various buttons available (key
     * events are handled in a different way).
     */
    public void actionPerformed(ActionEvent e)
    {

        hostFileName = hostFileField.getText();
    	 if(e.getActionCommand().equals("OK"))
	 {   
      	     if(!hostFileField.getText().equals(""))
            {
    	           doFileDownload = true;
                 tempDialog.dispose();
      	     }
            else
            {
               	if(!"KEY_HOST_FILE_BLANK".equals(env.nls("KEY_HOST_FILE_BLANK")))
               	    throwPopUp(env.nls("KEY_HOST_FILE_BLANK"));
               	else
                    throwPopUp("Host File Name Blank");
            }	   	   
	 }
	 if(e.getActionCommand().equals("CLIPBOARD"))
	 {
	     hostFileField.setText(clipboardText());
	     return;
	 }
        if(e.getActionCommand().equals("cancel"))
	 {   
            doFileDownload = false;
            tempDialog.dispose();
	 }
    }

    private String clipboardText()
    {
      if (Environment.getUseSecurityManager().equals("IE")) {
        return ieClipboardText();
      }
      else {
        return nsClipboardText();
      }
    }

    private String ieClipboardText()
    {
      try {
        PolicyEngine.assertPermission(PermissionID.UI);
      }
      catch (Exception e) {}
      return readSystemClipboard();
    }

    private String nsClipboardText()
    {
      try {
        if (Environment.getUseSecurityManager().equals("NS")) {
          Class c = Class.forName("netscape.security.PrivilegeManager");
          Method method = c.getMethod( "enablePrivilege", new Class[] {"".getClass()} );
          method.invoke(c, new Object[] {"UniversalSystemClipboardAccess"});
      }
      }
      catch(Exception e) {
      //do nothing
      }

      return readSystemClipboard();
    }

    private String readSystemClipboard()
    {
        Object requestor = new Object();
        Transferable trans = getToolkit().getSystemClipboard().getContents(requestor);
        try {
            return (String)trans.getTransferData(DataFlavor.stringFlavor);
        }
        catch (NullPointerException e) {}
        catch (UnsupportedFlavorException e) {}
        catch (IOException e) {}
        return "";
    }

    /**
     * Shows an error dialog with the given message.
     *
     * @param e message to show
     */
    public void throwPopUp(String e)
    {
   	  HODDialog dlg = new HODDialog(e,this) ;
   	  dlg.setTitle(env.nls("Error"));
   	  dlg.addButton(new HButton(env.nls("KEY_OK")));
         dlg.pack() ;
   	  AWTUtil.center(dlg,frame);
   	  dlg.show();
        return;
    }


    /**
     * init() from the UserApplIntf. Does nothing.
     */
    public void init(WindowAdapter listener) 
    {
    }	

    /**
     * dispose() removes the given listener and hides this dialog
     */
    public void dispose(WindowAdapter listener) 
    {
       	  removeWindowListener(listener);
       	  setVisible(false);
    }

    /**
     * getFrame() returns the frame
     */	
    public HFrame getFrame() 
    {
         return this.frame;
    }
    
    /** We override setVisible() of java.awt.Window */
    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);

        if(!visible)
            hostFileField.selectAll();
    }

    /**
     * Help listeners are not supported. Does nothing.
     * @param listener listener for interface
     */	
    public void addHelpListener(HelpListener listener) 
    {
    }
    
    /**
     * Help listeners are not supported. Does nothing.
     * @param listener listener for interface
     */	
    public void removeHelpListener(HelpListener listener) 
    {
    }
    /**
     * Help events are not supported. Does nothing.
     */		
    public void fireHelpEvent( ) 
    {
    }       

    /**
     * windowClosing() for WindowListener
     * @param e The event that happened.
     */
    public void windowClosing(WindowEvent e) 
    {
        tempDialog.dispose();
    }

    /** windowOpened() for WindowListener
     * @param e The event that happened.
     */
    public void windowOpened(WindowEvent e) 
    {
    	   
    }

     /**
     * windowClosed() for WindowListener
     * @param e The event that happened.
     */
     public void windowClosed(WindowEvent e) 
    {
    	   
    }

    /**
     * windowIconified() for WindowListener
     * @param e The event that happened.
     */
    public void windowIconified(WindowEvent e) 
    {
    	   
    }

    /**
     * windowDeiconified() for WindowListener
     * @param e The event that happened.
     */
    public void windowDeiconified(WindowEvent e) 
    {
    	   
    }
	 
    /**
     * windowActivated() for WindowListener
     * @param e The event that happened.
     */
    public void windowActivated(WindowEvent e) 
    {
    	    
    }	
    /**
     * windowDeactivated() for WindowListener
     * @param e The event that happened.
     */
    public void windowDeactivated(WindowEvent e) 
    {
    	   
    }	

	 
     /**
     * keyPressed() for KeyListener
     * @param e The event that happened.
     */
    public void keyPressed(KeyEvent e)
    {
        int key = e.getKeyCode() ;
	   if( key == KeyEvent.VK_ESCAPE)
            actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,"cancel"));
       else if(key == KeyEvent.VK_ENTER)
            actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,"OK"));
    }

    /**
     * keyReleased() for KeyListener
     * @param e The event that happened.
     */
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * keyTyped() for KeyListener
     * @param e The event that happened.
     */
    public void keyTyped(KeyEvent e)
    {
    }

}
