package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This panel draws a border and label around components added to it.
 */

public class LabelPanel extends HPanel
{

  // constants for horizontal placement of the label

  public static final int LEFT=0;
  public static final int CENTER=1;
  public static final int RIGHT=2;

  // other variables

  private int labelWidth,lineHeight;
  private String label;
  private boolean hasLabel;
  private int alignment;
  private boolean active = true;



  public LabelPanel()
  {
    this(null);
  }



  public LabelPanel(String label)
  {
    this(label,true);
  }



  public LabelPanel(String label,boolean drawGroup)
  {
    this(label,drawGroup,LEFT);
  }



  public LabelPanel(String label, boolean drawGroup, int labelAlignment)
  {
    this(label, drawGroup, labelAlignment, true);
  }

  public LabelPanel(String label, boolean drawGroup,
     int labelAlignment, boolean active)
  {
    super();

    this.label = label;
    hasLabel = drawGroup;
    alignment = labelAlignment;
    this.active = active;
  }



  protected void myPaint(Graphics g)
  {
    drawGroupLabel(g, new Rectangle(new Point(), getSize()),
         label, alignment, hasLabel, isActive());
  }



  public void addNotify()
  {
    super.addNotify();

    FontMetrics fm = getFontMetrics(getFont());
    lineHeight = fm.getHeight();
    if (label == null)
      labelWidth = 0;
    else
      labelWidth = fm.stringWidth(label);
  }



  public Insets getInsets()
  {
    return getInsets(lineHeight, hasLabel, label);
  }



  /**
   * Get a predetermined set of Insets for this LabelPanel
   * if it were to be sized to lineHeight.
   */
  public static Insets getInsets(int lineHeight, boolean hasLabel, String label)
  {
    int loosePadding = 6;

    if (hasLabel && label == null)
    {
      return new Insets(loosePadding, loosePadding, loosePadding, loosePadding);
    } else if (hasLabel && label != null)
    {
      return new Insets(lineHeight + loosePadding + 2, loosePadding, loosePadding, loosePadding);
    } else if (!hasLabel && label == null)
    {
      return new Insets(0, 0, 0, 0);
    } else if (!hasLabel && label != null)
    {
      return new Insets(lineHeight + loosePadding + 2, 0, 0, 0);
    }
    return null;
  }



  public Dimension getPreferredSize()
  {
    if (label == null)
      return super.getPreferredSize();

    /*
     * The preferred size is at least wide enough for the label and a few
     * "edge" pixels, and at least one line high.
     */

    Dimension s = super.getPreferredSize();
    Dimension minSize =
        new Dimension(10 + 3 + labelWidth + 3 + 10, lineHeight);
    Dimension prefSize = new Dimension();

    if (s.width > minSize.width)
    {
      prefSize.width = s.width;
    } else
    {
      prefSize.width = minSize.width;
    }

    if (s.height > minSize.height)
      prefSize.height = s.height;
    else
      prefSize.height = minSize.height;

    return prefSize;
  }



  public Dimension getMinimumSize()
  {
    if (label == null)
      return super.getMinimumSize();

    return getPreferredSize();
  }



  /**
   * Draw a etched group box with the label text nicely located over the
   * top border.
   */
  public static Insets drawGroupLabel(Graphics g, Rectangle area, String label,
       int alignment, boolean groupBox)
  {
    return drawGroupLabel(g, area, label, alignment, groupBox, true);
  }



  public static Insets drawGroupLabel(Graphics g, Rectangle area, String label,
       int alignment, boolean groupBox, boolean active)
  {
    FontMetrics fm = g.getFontMetrics();
    int labelWidth = 0, labelHeight = fm.getHeight();

    // draw the group box

    if (groupBox)
    {
      int offset = label == null ? 0: labelHeight / 2;

      /*
       * We will be drawing a beveled group box.  This is simulated by drawing the
       * top and left in one colour, and the bottom right in another.
       */

      if (active)
        g.setColor(HSystemColor.controlLtHighlight);
      else
        g.setColor(HSystemColor.controlHighlight);
      g.drawRect(area.x + 1, area.y + offset + 1, area.width - 2, area.height - offset - 2);
      g.drawLine(area.x, area.y + area.height - 1,
                 area.x + 1, area.y + area.height - 1);
      g.drawLine(area.width - 1, area.y + offset,
                 area.width - 1, area.y + offset + 1);
      g.setColor(HSystemColor.controlShadow);
      g.drawRect(area.x, area.y + offset, area.width - 2, area.height - offset - 2);
    }

    if (label != null)
    {
      labelWidth = fm.stringWidth(label);

      int start;
      switch (alignment)
      {
        case CENTER:
          start = (area.width / 2) - (labelWidth / 2);
          break;
        case RIGHT:
          start = area.width - 10 - labelWidth;
          break;
        default:
          start = 13;
      }

      g.clearRect(start - 3, area.y, 3 + labelWidth + 3, labelHeight);
      g.setColor(HSystemColor.control);
      g.fillRect(start - 3, area.y, 3 + labelWidth + 3, labelHeight);
      if (active)
        g.setColor(HSystemColor.textText);
      else
        g.setColor(HSystemColor.textInactiveText);
      g.drawString(label, start, area.y + labelHeight -
                                 fm.getDescent());
    }
    return getInsets(labelHeight, groupBox, label);
  }



  /**
   * Set the text for this label panel
   */
  public void setLabel(String label)
  {
    this.label = label;
    repaint();
  }



  /**
   * Set whether the title on this label panel is drawn in the active
   * text colour or the inactive text colour
   */
  public void setActive(boolean active)
  {
    this.active = active;
    repaint();
  }



  public boolean isActive()
  {
    return active;
  }



}
