/*
 * Builds a bean customizer that lets the user pick one session type, coded "1" to "4", with a row
 * of radio buttons, and shows the matching DataPanelSession on a card layout. The fourth type's
 * button and card exist only when PkgCapability.hasSupport(4) is true. setObject binds a live
 * HostTerminal or Session bean, and setProperties binds a plain Properties set instead.
 * itemStateChanged then writes a newly chosen type to whichever is bound and flips the card.
 * setData and getProperties work only through the panel of the current type, so one of the two
 * binding calls must come first.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.LabelPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

/** 
A customizer class for the Session bean.<p>

The class extends <code>HODCustomizer</code>.<p>

@see com.ibm.eNetwork.beans.HOD.Session
@see com.ibm.eNetwork.beans.HOD.HODCustomizer
 */

public class SessionCustomizer extends HODCustomizer 
    implements ItemListener, KeyListener
{
    /**
     * Passed to every DataPanelSession built in the constructor; its nls lookups supply the button
     * and card labels.
     */
    protected Environment env = Environment.createEnvironment();

    /**
     * The names given to show must match the names the cards are added under: "3270", "5250", "VT"
     * and "CICS".
     */
    private CardLayout cardLayout = new CardLayout();

    protected HPanel dataPanel = new HPanel();
    protected HPanel checkboxPanel;
     
    /**
     * Every type button is constructed with this one group, so they act as a single choice.
     */
    private HCheckboxGroup types = new HCheckboxGroup();

    /**
     * Built at field initialisation, unlike the other buttons, which the constructor creates.
     */
    protected HRadioButton cb3270 = new HRadioButton(env.nls("KEY_3270"), types, false);
    protected HRadioButton cb5250; 
    protected HRadioButton cbvt; 
    /**
     * cbcics and dpcics stay null when capability 4 is absent; they are reached only through a "4"
     * type or behind the same capability or null check.
     */
    protected HRadioButton cbcics;

    protected DataPanelSession dp3270; 
    protected DataPanelSession dp5250; 
    protected DataPanelSession dpvt; 
    protected DataPanelSession dpcics; 
    
    /**
     * Code of the current type: "1" is 3270, "2" is 5250, "3" is VT and "4" is CICS, as the card
     * choices below show.
     */
    protected String sessionType;
    /**
     * Set to the current type on each bind and to the old type on each change.
     */
    private String previousSessionType;
    /**
     * Setter map for the bound bean's runtime class, which BeanUtil.invokeSetMethod uses to write
     * sessionType.
     */
    private Hashtable setMethods;
    /**
     * itemStateChanged and getProperties test object for null first, so properties is used only
     * when no bean is bound.
     */
    protected Object object;
    protected Properties properties;
  
  /**
      Constructs a session customizer
   */

    public SessionCustomizer()
    {
        // Each button and panel reports keys here so that keyPressed can re-fire Enter from the
        // customizer itself.
        cb3270.addKeyListener(this);
        cb5250 = new HRadioButton(env.nls("KEY_5250"), types, false);
        cb5250.addKeyListener(this);
        cbvt = new HRadioButton(env.nls("KEY_VT"), types, false);
        cbvt.addKeyListener(this);
        // Capability 4 enables the CICS session type
        if (PkgCapability.hasSupport(4))
        {
            cbcics = new HRadioButton(env.nls("KEY_CICS"), types, false);
            cbcics.addKeyListener(this);
        }

        // The second argument is the type code this panel serves, the same code setObject and
        // setData compare sessionType against.
        dp3270 = new DataPanelSession(env.nls("KEY_3270"), "1", env, null, true);
        dp3270.addKeyListener(this);
        dp5250 = new DataPanelSession(env.nls("KEY_5250"), "2", env, null, true);
        dp5250.addKeyListener(this);
        dpvt = new DataPanelSession(env.nls("KEY_VT"), "3", env, null, true);
        dpvt.addKeyListener(this);
        if (PkgCapability.hasSupport(4))
        {
            dpcics = new DataPanelSession(env.nls("KEY_CICS"), "4", env, null, true);
            dpcics.addKeyListener(this);
        }

        // One listener serves all buttons; itemStateChanged tells them apart by event source.
        cb3270.addItemListener(this);
        cb5250.addItemListener(this);
        cbvt.addItemListener(this); 
        if (PkgCapability.hasSupport(4))
        {
            cbcics.addItemListener(this); 
        }

        // The buttons sit above the cards (North), and the card panel fills the rest (Center).
        checkboxPanel = new HPanel(); 
        checkboxPanel.add(cb3270);
        checkboxPanel.add(cb5250);
        checkboxPanel.add(cbvt);
        if (PkgCapability.hasSupport(4))
        {
            checkboxPanel.add(cbcics);
        }

        // Until show is called, CardLayout displays the first card added, "3270".
        dataPanel.setLayout(cardLayout);
        dataPanel.add("3270", dp3270);
        dataPanel.add("5250", dp5250);
        dataPanel.add("VT", dpvt);
        if (PkgCapability.hasSupport(4))
        {
            dataPanel.add("CICS", dpcics);
        }

        setLayout(new BorderLayout(0,0));
        add("North", checkboxPanel);
        add("Center", dataPanel);
    }


  /**
      Sets the target object that is to be modified by this customizer.
      @param object		the object that is to be customized.
   */

    public void setObject(Object object)
    {
        // The setter map must be built before any selection event, because itemStateChanged passes
        // it to invokeSetMethod.
        this.object = object;  
        setMethods = BeanUtil.getAllSetMethods(object.getClass());  

        // A HostTerminal is tried first. On ClassCastException the object is treated as a Session,
        // and any other type throws from that second cast.
        try
        {
            ((HostTerminal) object).addPropertyChangeListener(this);
            sessionType = ((HostTerminal) object).getSessionType();
        }
        catch (ClassCastException e)
        {
            ((Session) object).addPropertyChangeListener(this);
            sessionType = ((Session) object).getSessionType();
        } 

        previousSessionType = sessionType;
        // Only the panel for the bound type receives the object. A code outside "1" to "4" selects
        // no button and leaves the card unchanged.
        if (sessionType.equals("1"))
        {
            dp3270.setObject(object);
            cb3270.setState(true);
            cardLayout.show(dataPanel, "3270"); 
        } 
        if (sessionType.equals("2"))
        {
            dp5250.setObject(object);
            cb5250.setState(true);
            cardLayout.show(dataPanel, "5250");
        } 
        if (sessionType.equals("3"))
        {
            dpvt.setObject(object);
            cbvt.setState(true);
            cardLayout.show(dataPanel, "VT");
        } 
        // cbcics and dpcics exist here only because a "4" type implies capability 4 was present at
        // construction.
        if (sessionType.equals("4"))
        {
            dpcics.setObject(object);
            cbcics.setState(true);
            cardLayout.show(dataPanel, "CICS");
        }
    }

    public void keyTyped (KeyEvent e)
    {
    }

    /**
     * Only Enter is handled. It is posted again as a new KEY_PRESSED with this customizer as
     * source and zero time and modifiers, so the customizer's own key listeners see it.
     */
    public void keyPressed (KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            processEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
        }
    }

    public void keyReleased (KeyEvent e)
    {
    }

  /**
      Invoked when an item has been selected or deselected. 
      The code written for this method performs the operations that need to occur when an item is selected (or deselected). 
      @param e		the item event.
      @see HODCustomizer
   */

    public void itemStateChanged(ItemEvent e)
    {
        // For the source button, a bound bean has the new code written through its setter, with
        // the current type as the old value, and is handed to that type's panel. Without a bean
        // only the "sessionType" property changes. For example, with type "1" and 5250 picked:
        // setter gets "2" with old "1", dp5250 gets the object, card "5250" shows, previous
        // becomes "1" and sessionType "2". If the setter throws, the rest of that branch is
        // skipped and the card and type keep their old values.
        try
        {
            if (e.getSource() == cb3270)
            {
                if (object != null)
                {
                    BeanUtil.invokeSetMethod("sessionType", "1", 
                        sessionType, object, setMethods);
                    dp3270.setObject(object);
                }
                else
                {
                    properties.put("sessionType", "1");
                }
                 cardLayout.show(dataPanel, "3270");
                // previousSessionType must take the old value before sessionType is overwritten.
                previousSessionType = sessionType;
                sessionType = "1";
            }

            if (e.getSource() == cb5250)
            {
                if (object != null)
                {
                    BeanUtil.invokeSetMethod("sessionType", "2", 
                        sessionType, object, setMethods);
                    dp5250.setObject(object);
                }
                else
                {
                    properties.put("sessionType", "2");
                }
             
                cardLayout.show(dataPanel, "5250");
                previousSessionType = sessionType;
                sessionType = "2";
            }

            if (e.getSource() == cbvt)
            {
                if (object != null)
                {
                    BeanUtil.invokeSetMethod("sessionType", "3", 
                        sessionType, object, setMethods);
                    dpvt.setObject(object);
               }
               else
               {
                    properties.put("sessionType", "3");
               }
               cardLayout.show(dataPanel, "VT");
               previousSessionType = sessionType;
               sessionType = "3";
           } 

            // Without capability 4, cbcics is null and this comparison is simply false.
            if (e.getSource() == cbcics)
            {
                if (object != null)
                {
                    BeanUtil.invokeSetMethod("sessionType", "4",
                        sessionType, object, setMethods);
                    dpcics.setObject(object);
                }
                else
                {
                    properties.put("sessionType", "4");
                }
                cardLayout.show(dataPanel, "CICS");
                previousSessionType = sessionType;
                sessionType = "4";
            } 
        }
        catch (NoSuchMethodException ex) { } 
        catch (InvocationTargetException ex) { } 
    }

    /**
     * Forwards to every type's panel, not only the current one; the CICS panel is included only
     * under capability 4.
     */
    void addScreen()
    {
        dp3270.addScreen();
        dp5250.addScreen();
        dpvt.addScreen();
        if (PkgCapability.hasSupport(4))
        {
            dpcics.addScreen();
        }
    }

    /**
     * Same fan-out as addScreen, for preferences.
     */
    void addPreferences()
    {
        dp3270.addPreferences();
        dp5250.addPreferences();
        dpvt.addPreferences();
        if (PkgCapability.hasSupport(4))
        {
            dpcics.addPreferences();
        }
    }

    /**
     * Only the panel of the current type commits its fields; a veto from it propagates to the
     * caller, and an unknown code commits nothing.
     */
    public void setData() throws PropertyVetoException 
    {
        if (sessionType.equals("1"))
        {
            dp3270.setData();
        }   
        if (sessionType.equals("2"))
        {
            dp5250.setData();
        }  
        if (sessionType.equals("3"))
        {
            dpvt.setData();
        }      
        if (sessionType.equals("4"))
        {
            dpcics.setData();
        }
    }

    /**
     * All panels share the same Properties object. The type and selected card are then read from
     * its "sessionType" entry, and a "4" entry needs cbcics to exist.
     */
    protected void setProperties(Properties p)
    {
        dp3270.setProperties(p);
        dp5250.setProperties(p);
        dpvt.setProperties(p);
        if (dpcics != null)
            dpcics.setProperties(p);
        // Kept so that itemStateChanged can write type changes here when no bean is bound.
        properties = p;
        sessionType = p.getProperty("sessionType");
        previousSessionType = sessionType;
        if (sessionType.equals("1"))
        {
            cb3270.setState(true);
            cardLayout.show(dataPanel, "3270");
        }
 
        if (sessionType.equals("2"))
        {
            cb5250.setState(true);
            cardLayout.show(dataPanel, "5250");
        }
        if (sessionType.equals("3"))
        {
            cbvt.setState(true);
            cardLayout.show(dataPanel, "VT");
        } 
        if (sessionType.equals("4"))
        {
            cbcics.setState(true);
            cardLayout.show(dataPanel, "CICS");
        } 
    }

    /**
     * Takes the Properties from the bound bean, checking HODPanelBean before HODBean, or else from
     * the stored set. It then calls getProperties on the current type's panel only, discards that
     * call's result, and returns p.
     */
    protected Properties getProperties()
    {
        Properties p = null;
        if (object != null)
        {  
            if (object instanceof HODPanelBean)
            {
               p = ((HODPanelBean) object).getProperties();
            }
            else if (object instanceof HODBean)
            {
                p = ((HODBean) object).getProperties();
            }
        }
        else
        {
            p = properties;
        }
        // A non-numeric type throws NumberFormatException; a number outside 1 to 4 falls to
        // default and p is returned without any panel call.
        switch( Integer.parseInt(p.getProperty("sessionType")) ) {
            case 1:
                dp3270.getProperties();
                break;
            case 2:
                dp5250.getProperties();
                break;
            case 3:
                dpvt.getProperties();
                break;
            case 4:
                dpcics.getProperties();
                break;
            default:
        }
        return p;
    }

    
   /**
    Returns the preferred size of the dialog.
   @return The dimension of the dialog box. 
   */

    public Dimension getPreferredSize()
    {
        // Width is kept from the superclass. Height grows by the vertical insets of two label
        // rows: one sized from dp3270's font height, one from checkboxPanel's font. For example,
        // super height 300 with each inset pair 10 top and 5 bottom gives 330.
        Dimension preferredSize = super.getPreferredSize(); 
        Insets topLabelInsets = LabelPanel.getInsets(dp3270.getFontMetrics(dp3270.getFont()).getHeight(), true, "text");
        Font tmpFont = checkboxPanel.getFont();
        // A panel without its own font is measured with a plain 9-point dialog font.
        if (tmpFont == null)
            tmpFont = new Font("dialog", Font.PLAIN, 9);
        FontMetrics fm = checkboxPanel.getFontMetrics(tmpFont);
        int lineHeight = fm.getHeight();
        Insets lpInsets = LabelPanel.getInsets(lineHeight, true, "text");

        // If either inset lookup yields null, the superclass size is used unchanged.
        if ( topLabelInsets != null && lpInsets != null )
            return new Dimension(preferredSize.width,
                                 preferredSize.height + topLabelInsets.top+topLabelInsets.bottom +
                                 lpInsets.top+lpInsets.bottom);

        return preferredSize;
    }
}
