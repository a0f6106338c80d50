/*
 * Draws a tab's label near the bottom-left with a 3-pixel margin and a dotted box while it has
 * focus. The preferred size is the text width and font height plus the margin on each side; for a
 * 40-pixel text width and 13-pixel font height, that is 46 by 19. When selected, the text is drawn
 * 3 pixels higher: at height 20, the baseline moves from 17 to 14, minus the descent.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

class TabText extends HCanvas {
  private boolean focused;
  private boolean selected;
  /**
   * Used when no font is set or inherited.
   */
  private static final Font DEFAULT_FONT = new Font("dialog", 0, 10);
  private String text;
  private static final Dimension MARGIN = new Dimension(3, 3);

  TabText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  protected void myPaint(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;

    g.setColor(HSystemColor.textText);

    if (selected) {
      h -= MARGIN.height;
    }
    int y = h - MARGIN.height;

    g.drawString(text, MARGIN.width, y - g.getFontMetrics().getDescent());
    if (focused) {
      // The box spans from the origin down to just above y, so it shrinks along with the text area
      // when the tab is selected.
      BorderPanel.drawDottedBox(g, new Rectangle(0, 0, w - 1, y - 1));
    }
  }

  public void setSelected(boolean value) {
    selected = value;
    repaint();
  }

  public Dimension getPreferredSize() {
    FontMetrics metrics = getFontMetrics(getFont());
    int w = MARGIN.width + metrics.stringWidth(text) + MARGIN.width;
    int h = MARGIN.height + metrics.getHeight() + MARGIN.height;

    return new Dimension(w, h);
  }

  public Font getFont() {
    Font font = super.getFont();

    if (font == null) {
      font = DEFAULT_FONT;
    }
    return font;
  }

  public void focusGained(FocusEvent event) {
    focused = true;
    repaint();
  }

  public void focusLost(FocusEvent event) {
    focused = false;
    repaint();
  }
}
