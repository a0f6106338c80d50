package com.ibm.eNetwork.beans.HOD.colormap;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.WarningDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;
import com.ibm.eNetwork.beans.HOD.ColorRemap;
import com.ibm.eNetwork.beans.HOD.ColorRemapAttribute;
import com.ibm.eNetwork.beans.HOD.ColorRemapCategory;
import com.ibm.eNetwork.beans.HOD.ColorRemapData;
import com.ibm.eNetwork.beans.HOD.ColorRemapMapping;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel3270;
import com.ibm.eNetwork.beans.HOD.ColorRemapModelVT;
import com.ibm.eNetwork.beans.HOD.ColorRemapWorkIntf;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The colour remap editor that ColorRemap loads by name. It lists the categories of the
 * session's ColorRemapModel and their attributes; the colour chooser sets the foreground or the
 * background of the selected attribute, and a click on the screen selects the attribute of the
 * clicked character (or the operator information area).
 * <p>
 * Colours are kept in ColorRemap's properties by attribute property name, packed as
 * ColorRemapModel.toRGB does (foreground low, background high); an attribute without a property
 * has its default colour. Changes wait in a pending table, shown on the screen at once
 * (MAPPED_COLOR); accept writes them to the properties and fires MAPPED_IGNORE_COLOR so the
 * session saves them, cancel shows the saved colours again (MAPPED_CANCEL_COLOR). Undo steps back
 * through the changes, reset changes every attribute back to its default.
 */
public class ColorRemapWork implements ColorRemapWorkIntf, ItemListener, ChangeListener
{
    static final long FG_MASK = 0x0000000000FFFFFFL;
    static final long BG_MASK = 0x00FFFFFF00000000L;

    // Which colours of an attribute the user may choose
    static final int FG_AND_BG = 0;
    static final int FG_ONLY = 1;
    static final int BG_ONLY = 2;

    private ColorRemap colorRemap;
    private ColorRemapModel model;
    private Environment env;
    private HDialog dialog;
    private Vector listeners = new Vector();
    private long mappedType = ColorRemapModel.MAPPED_INIT_COLOR;

    // property name -> ColorRemapAttribute, and -> {category, attribute}
    private Hashtable attributes;
    private Hashtable positions;

    // property name -> Long, the changes not accepted yet; the active field highlight is kept
    // under ColorRemap.ACTIVE_FIELD_PROP as 1 or 0
    Hashtable pending = new Hashtable();
    // the pending tables before each change
    Vector undoList = new Vector();

    // the panel
    private boolean built = false;
    private boolean updating = false;
    HChoice categoryChoice;
    HList attributeList;
    HLabel sample;
    HRadioButton foregroundButton;
    HRadioButton backgroundButton;
    JColorChooser chooser;
    HCheckbox hiliteBox;

    public ColorRemapWork(ColorRemap colorRemap, Properties properties, ColorRemapModel model)
    {
        this.colorRemap = colorRemap;
        this.env = Environment.createEnvironment();
        setModel(model);
    }

    private void setModel(ColorRemapModel newModel)
    {
        model = newModel;
        model.setColorRemapObject(colorRemap);
        attributes = new Hashtable();
        positions = new Hashtable();
        ColorRemapCategory[] categories = model.getCategories();
        for (int c = 0; c < categories.length; c++)
        {
            ColorRemapAttribute[] attrs = categories[c].getAttributes();
            for (int a = 0; a < attrs.length; a++)
            {
                attributes.put(attrs[a].getPropertyName(), attrs[a]);
                positions.put(attrs[a].getPropertyName(), new int[] { c, a });
            }
        }
    }

    /** Shows the saved colours on the screen. */
    public void myInit()
    {
        remapAll(ColorRemapModel.MAPPED_INIT_COLOR);
    }

    /** The dialog shows over the frame setDialog gives it; this one is not kept. */
    public void setFrame(Frame f)
    {
    }

    public void setDialog(HDialog d)
    {
        dialog = d;
    }

    public void addColorRemapListener(ColorRemapListener listener)
    {
        listeners.addElement(listener);
        model.addColorRemapListener(listener);
    }

    public void removeColorRemapListener(ColorRemapListener listener)
    {
        listeners.removeElement(listener);
        model.removeColorRemapListener(listener);
    }

    /** The session type changed: the new model's attributes are edited from now on. */
    public void changeModel(ColorRemapModel colorRemapModel)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            model.removeColorRemapListener((ColorRemapListener) listeners.elementAt(i));
            colorRemapModel.addColorRemapListener((ColorRemapListener) listeners.elementAt(i));
        }
        setModel(colorRemapModel);
        pending.clear();
        undoList.removeAllElements();
        if (built)
            showCategories();
        remapAll(ColorRemapModel.MAPPED_INIT_COLOR);
    }

    //--------------------------------------------------------------------
    // Colour values

    private Properties props()
    {
        return colorRemap.getCurProperties();
    }

    private long defaultValue(String name)
    {
        return ((ColorRemapAttribute) attributes.get(name)).getDefaultColor();
    }

    // The accepted colour: the property, or the default
    private long savedValue(String name)
    {
        String s = props().getProperty(name);
        if (s != null)
        {
            try
            {
                return Long.parseLong(s.trim());
            }
            catch (NumberFormatException e)
            {
            }
        }
        return defaultValue(name);
    }

    // The colour shown: the pending one, or the accepted one
    long value(String name)
    {
        Long l = (Long) pending.get(name);
        return (l != null) ? l.longValue() : savedValue(name);
    }

    boolean isHilite()
    {
        Long l = (Long) pending.get(ColorRemap.ACTIVE_FIELD_PROP);
        if (l != null)
            return l.longValue() != 0;
        return "true".equalsIgnoreCase(props().getProperty(ColorRemap.ACTIVE_FIELD_PROP));
    }

    private String nameAt(int category, int attribute)
    {
        return model.getCategories()[category].getAttributes()[attribute].getPropertyName();
    }

    public long getElementValue(int category, short attr)
    {
        return value(nameAt(category, attr));
    }

    public long getMappedType()
    {
        return mappedType;
    }

    int kind(String name)
    {
        int[] p = (int[]) positions.get(name);
        int oia = model.getOiaAttributeType(p[0], p[1]);
        if (name.equals(ColorRemap.BACKGROUND_COLOR) || oia == ColorRemapModel.OIA_BG_ATTRIBUTE)
            return BG_ONLY;
        if (name.equals(ColorRemap.CROSSHAIR_RULER_COLOR) || oia == ColorRemapModel.OIA_FG_ATTRIBUTE)
            return FG_ONLY;
        return FG_AND_BG;
    }

    // Text of this attribute is drawn on the screen background where its own is black
    private boolean onScreenBackground(String name)
    {
        return kind(name) == FG_AND_BG && !name.equals(ColorRemap.ACTIVE_FIELD);
    }

    // The background the attribute's text is seen on
    private int shownBackground(String name)
    {
        int bg = background(value(name));
        if (kind(name) == FG_ONLY)
        {
            String oiaBackground = oiaBackgroundName();
            if (!name.equals(ColorRemap.CROSSHAIR_RULER_COLOR) && oiaBackground != null)
                return background(value(oiaBackground));
            bg = 0;
        }
        if (bg == 0 && !name.equals(ColorRemap.ACTIVE_FIELD) && attributes.get(ColorRemap.BACKGROUND_COLOR) != null)
            bg = background(value(ColorRemap.BACKGROUND_COLOR));
        return bg;
    }

    private String oiaBackgroundName()
    {
        for (Enumeration e = positions.keys(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            int[] p = (int[]) positions.get(name);
            if (model.getOiaAttributeType(p[0], p[1]) == ColorRemapModel.OIA_BG_ATTRIBUTE)
                return name;
        }
        return null;
    }

    static int foreground(long v)
    {
        return (int) (v & FG_MASK);
    }

    static int background(long v)
    {
        return (int) ((v & BG_MASK) >> 32);
    }

    //--------------------------------------------------------------------
    // Showing colours on the screen

    // Remaps every attribute to the colour shown; the screen background goes first, so that the
    // text on it follows it
    private void remapAll(long type)
    {
        ColorRemapData data = new ColorRemapData(model, type);
        long screen = 0;
        int[] p = (int[]) positions.get(ColorRemap.BACKGROUND_COLOR);
        if (p != null)
        {
            screen = value(ColorRemap.BACKGROUND_COLOR) & BG_MASK;
            data.addMapping(p[0], p[1], value(ColorRemap.BACKGROUND_COLOR));
        }
        ColorRemapCategory[] categories = model.getCategories();
        for (int c = 0; c < categories.length; c++)
        {
            ColorRemapAttribute[] attrs = categories[c].getAttributes();
            for (int a = 0; a < attrs.length; a++)
            {
                String name = attrs[a].getPropertyName();
                if (name.equals(ColorRemap.BACKGROUND_COLOR))
                    continue;
                long v = value(name);
                if ((v & BG_MASK) == 0 && onScreenBackground(name))
                    v |= screen;
                data.addMapping(c, a, v);
            }
        }
        model.setHiliteEnabled(isHilite());
        fire(data);
    }

    private void fire(ColorRemapData data)
    {
        mappedType = data.getMappedType();
        model.remap(data);
    }

    //--------------------------------------------------------------------
    // Changes

    /** Sets the foreground or the background of an attribute, pending. */
    void setColor(String name, boolean fg, Color color)
    {
        long v = value(name);
        long nv;
        if (fg)
            nv = (v & ~FG_MASK) | ColorRemapModel.toRGB(true, color);
        else
            nv = (v & ~BG_MASK) | ColorRemapModel.toRGB(false, color);
        if (nv == v)
            return;
        change();
        pending.put(name, new Long(nv));
        remapAll(ColorRemapModel.MAPPED_COLOR);
        showSample();
    }

    private void setHilite(boolean on)
    {
        if (on == isHilite())
            return;
        change();
        pending.put(ColorRemap.ACTIVE_FIELD_PROP, new Long(on ? 1 : 0));
        remapAll(ColorRemapModel.MAPPED_COLOR);
    }

    // Remembers the pending table for undo
    private void change()
    {
        undoList.addElement(pending.clone());
    }

    public boolean isModified()
    {
        return undoList.size() > 0;
    }

    public boolean CheckcolorChanged()
    {
        return pending.size() > 0;
    }

    public void undo()
    {
        if (undoList.size() == 0)
            return;
        pending = (Hashtable) undoList.lastElement();
        undoList.removeElementAt(undoList.size() - 1);
        remapAll(ColorRemapModel.MAPPED_COLOR);
        showAttribute();
    }

    /** Every attribute back to its default colour, pending. */
    public void reset()
    {
        change();
        for (Enumeration e = attributes.keys(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            pending.put(name, new Long(defaultValue(name)));
        }
        pending.put(ColorRemap.ACTIVE_FIELD_PROP, new Long(0));
        remapAll(ColorRemapModel.MAPPED_COLOR);
        showAttribute();
    }

    /** The pending colours become the settings; the session saves them. */
    public void accept()
    {
        for (Enumeration e = pending.keys(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            long v = ((Long) pending.get(name)).longValue();
            try
            {
                if (name.equals(ColorRemap.ACTIVE_FIELD_PROP))
                    colorRemap.setProp(name, String.valueOf(v != 0));
                else if (v == defaultValue(name))
                    props().remove(name);
                else
                    colorRemap.setLongProperty(name, v);
            }
            catch (PropertyVetoException ex)
            {
                colorRemap.traceMessage("ColorRemapWork: " + ex);
            }
        }
        pending.clear();
        undoList.removeAllElements();
        remapAll(ColorRemapModel.MAPPED_COLOR);
        fire(new ColorRemapData(model, ColorRemapModel.MAPPED_IGNORE_COLOR));
    }

    /** Drops the pending colours and shows the settings again. */
    public void cancel()
    {
        boolean changed = pending.size() > 0;
        pending.clear();
        undoList.removeAllElements();
        if (changed)
            remapAll(ColorRemapModel.MAPPED_CANCEL_COLOR);
        showAttribute();
    }

    /** Before an import: the pending colours are dropped. */
    public void cancelimport()
    {
        cancel();
    }

    /**
     * The imported colours become the settings: each attribute takes the file's colour, or its
     * default when the file has none.
     */
    public void colorimport(Properties p)
    {
        if (p == null)
            return;
        pending.clear();
        undoList.removeAllElements();
        for (Enumeration e = attributes.keys(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            String s = p.getProperty(name);
            try
            {
                if (s == null)
                    props().remove(name);
                else
                    colorRemap.setLongProperty(name, Long.parseLong(s.trim()));
            }
            catch (NumberFormatException ex)
            {
                props().remove(name);
            }
            catch (PropertyVetoException ex)
            {
                colorRemap.traceMessage("ColorRemapWork: " + ex);
            }
        }
        String hilite = p.getProperty(ColorRemap.ACTIVE_FIELD_PROP);
        if (hilite == null)
            props().remove(ColorRemap.ACTIVE_FIELD_PROP);
        else
            props().put(ColorRemap.ACTIVE_FIELD_PROP, hilite);
        remapAll(ColorRemapModel.MAPPED_COLOR);
        showAttribute();
    }

    /** Every colour setting back to its default, at once. */
    public void resetColors()
    {
        pending.clear();
        undoList.removeAllElements();
        for (Enumeration e = attributes.keys(); e.hasMoreElements(); )
            props().remove(e.nextElement());
        props().remove(ColorRemap.ACTIVE_FIELD_PROP);
        remapAll(ColorRemapModel.MAPPED_COLOR);
        showAttribute();
    }

    /** Before an export: the colours shown become the settings that are written. */
    public void export()
    {
        accept();
    }

    /** The colours shown that differ from their defaults, by property name. */
    public Properties getChangedColors()
    {
        Properties p = new Properties();
        for (Enumeration e = attributes.keys(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            long v = value(name);
            if (v != defaultValue(name))
                p.put(name, String.valueOf(v));
        }
        if (isHilite())
            p.put(ColorRemap.ACTIVE_FIELD_PROP, "true");
        return p;
    }

    //--------------------------------------------------------------------
    // Conflicts

    /**
     * @return the names ("category: attribute") of the attributes whose text has the colour of
     *         the background it is seen on
     */
    Vector findConflicts()
    {
        Vector found = new Vector();
        ColorRemapCategory[] categories = model.getCategories();
        for (int c = 0; c < categories.length; c++)
        {
            // host graphics and the VT ANSI colours are colours, not text
            if (c == 2 && (model instanceof ColorRemapModel3270 || model instanceof ColorRemapModelVT))
                continue;
            ColorRemapAttribute[] attrs = categories[c].getAttributes();
            for (int a = 0; a < attrs.length; a++)
            {
                String name = attrs[a].getPropertyName();
                if (kind(name) != BG_ONLY && foreground(value(name)) == shownBackground(name))
                    found.addElement(categories[c].getName() + ": " + attrs[a].getName());
            }
        }
        return found;
    }

    /**
     * @return 0 without conflicts; else, after asking the user, 1 to keep the colours or 2 to
     *         go back and change them
     */
    public int checkColorConflict()
    {
        Vector conflicts = findConflicts();
        if (conflicts.size() == 0)
            return 0;
        if (dialog == null)
            return 1;
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < conflicts.size(); i++)
            names.append(i == 0 ? "" : ", ").append(conflicts.elementAt(i));
        WarningDialog warning = new WarningDialog(env, env.getMessage("hod", "KEY_COLOR_CONFLICT", names.toString()), dialog);
        warning.setVisible(true);
        return warning.isOK() ? 1 : 2;
    }

    //--------------------------------------------------------------------
    // The panel

    public void buildPanel()
    {
        if (built)
        {
            showAttribute();
            return;
        }
        built = true;
        colorRemap.setLayout(new BorderLayout(5, 5));

        HPanel left = new HPanel(new BorderLayout(5, 5));
        categoryChoice = new HChoice();
        categoryChoice.setAccessName(env.nls("KEY_CATEGORY"));
        categoryChoice.addItemListener(this);
        left.add(categoryChoice, BorderLayout.NORTH);
        attributeList = new HList(10);
        attributeList.addItemListener(this);
        left.add(attributeList, BorderLayout.CENTER);
        sample = new HLabel(" ", HLabel.CENTER, true);
        sample.setPreferredSize(new Dimension(180, 40));
        left.add(sample, BorderLayout.SOUTH);
        colorRemap.add(left, BorderLayout.WEST);

        HPanel right = new HPanel(new BorderLayout(5, 5));
        HPanel parts = new HPanel(new FlowLayout(FlowLayout.LEFT));
        HCheckboxGroup group = new HCheckboxGroup();
        foregroundButton = new HRadioButton(env.nls("KEY_FOREGROUND"), true, group);
        foregroundButton.addItemListener(this);
        parts.add(foregroundButton);
        backgroundButton = new HRadioButton(env.nls("KEY_BACKGROUND"), false, group);
        backgroundButton.addItemListener(this);
        parts.add(backgroundButton);
        hiliteBox = new HCheckbox(env.nls("KEY_ACTIVE_FIELD_HILITE"));
        hiliteBox.addItemListener(this);
        if (positions.get(ColorRemap.ACTIVE_FIELD) != null)
            parts.add(hiliteBox);
        right.add(parts, BorderLayout.NORTH);
        chooser = new JColorChooser();
        chooser.setPreviewPanel(new JPanel());
        chooser.getSelectionModel().addChangeListener(this);
        right.add(chooser, BorderLayout.CENTER);
        colorRemap.add(right, BorderLayout.CENTER);

        showCategories();
    }

    private void showCategories()
    {
        updating = true;
        categoryChoice.removeAll();
        ColorRemapCategory[] categories = model.getCategories();
        for (int c = 0; c < categories.length; c++)
            categoryChoice.addItem(categories[c].getName());
        categoryChoice.select(0);
        updating = false;
        showAttributes(0);
    }

    private void showAttributes(int attribute)
    {
        updating = true;
        attributeList.removeAll();
        int c = categoryChoice.getSelectedIndex();
        if (c >= 0)
        {
            ColorRemapAttribute[] attrs = model.getCategories()[c].getAttributes();
            for (int a = 0; a < attrs.length; a++)
                attributeList.add(attrs[a].getName());
            if (attrs.length > 0)
                attributeList.select(attribute);
        }
        updating = false;
        showAttribute();
    }

    String selectedName()
    {
        if (!built)
            return null;
        int c = categoryChoice.getSelectedIndex();
        int a = attributeList.getSelectedIndex();
        if (c < 0 || a < 0)
            return null;
        return nameAt(c, a);
    }

    /** Selects an attribute, as a click on the screen does. */
    void select(int category, int attribute)
    {
        updating = true;
        categoryChoice.select(category);
        updating = false;
        showAttributes(attribute);
    }

    // The radio buttons, the chooser and the sample follow the selected attribute
    private void showAttribute()
    {
        if (!built)
            return;
        updating = true;
        String name = selectedName();
        if (name != null)
        {
            int kind = kind(name);
            foregroundButton.setEnabled(kind != BG_ONLY);
            backgroundButton.setEnabled(kind != FG_ONLY);
            if (kind == BG_ONLY)
                backgroundButton.setSelected(true);
            else if (kind == FG_ONLY)
                foregroundButton.setSelected(true);
            long v = value(name);
            chooser.setColor(new Color(foregroundButton.isSelected() ? foreground(v) : background(v)));
        }
        hiliteBox.setSelected(isHilite());
        showSample();
        updating = false;
    }

    private void showSample()
    {
        if (!built)
            return;
        String name = selectedName();
        if (name == null)
        {
            sample.setText(" ");
            return;
        }
        long v = value(name);
        int[] p = (int[]) positions.get(name);
        sample.setText(model.getCategories()[p[0]].getAttributes()[p[1]].getName());
        sample.setForeground(new Color(kind(name) == BG_ONLY ? background(v) : foreground(v)));
        sample.setBackground(new Color(kind(name) == BG_ONLY ? background(v) : shownBackground(name)));
        sample.repaint();
    }

    public void resetFocus()
    {
        if (built)
            attributeList.requestFocus();
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (updating)
            return;
        Object source = e.getSource();
        if (source == categoryChoice)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
                showAttributes(0);
        }
        else if (source == hiliteBox)
            setHilite(hiliteBox.isSelected());
        else if (source == attributeList || e.getStateChange() == ItemEvent.SELECTED)
            showAttribute();
    }

    /** The chooser's colour goes to the chosen part of the selected attribute. */
    public void stateChanged(ChangeEvent e)
    {
        String name = selectedName();
        if (updating || name == null)
            return;
        setColor(name, foregroundButton.isSelected(), chooser.getColor());
    }

    /**
     * While the dialog is shown, a click on the screen selects the attribute of the character
     * clicked, a click on the operator information area the first of its attributes.
     */
    public void mouseEvent(ScreenMouseEvent sme)
    {
        if (!built || dialog == null || !dialog.isVisible())
            return;
        MouseEvent me = sme.getMouseEvent();
        if (me.getID() != MouseEvent.MOUSE_PRESSED)
            return;
        ColorRemapMapping mapping = null;
        if (sme.getComponent() == 4)
        {
            int index = model.getOIAStartIndex();
            ColorRemapCategory[] categories = model.getCategories();
            for (int c = 0; c < categories.length && mapping == null; c++)
            {
                if (index < categories[c].getAttributes().length)
                    mapping = new ColorRemapMapping(c, index, -1L);
                else
                    index -= categories[c].getAttributes().length;
            }
        }
        else
        {
            ECLPS ps = screenPS(me.getComponent());
            if (ps != null && sme.getRow() > 0 && sme.getCol() > 0)
                mapping = model.getDataAtScreenPosition(ps, ColorRemapModel.TEXT, sme.getRow(), sme.getCol());
        }
        if (mapping != null)
            select(mapping.getCategory(), mapping.getAttribute());
    }

    private static ECLPS screenPS(Component c)
    {
        if (c instanceof ScreenText)
            return ((ScreenText) c).ps;
        if (c instanceof Screen && ((Screen) c).getScreenText() != null)
            return ((Screen) c).getScreenText().ps;
        return null;
    }
}
