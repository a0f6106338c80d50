/*
 * Checks HImageButton in two roles: as a member of an ImageButtonGroup, where turning one button's
 * toggle state on turns the previous one off, and as a labelled toolbar button whose command, font
 * and tooltip must not depend on its wrap flag. The second test also sets a longer label after
 * construction, expects the same minimum size as a button built with that label, and then paints a
 * button whose label was set to null.
 */
package com.ibm.eNetwork.HOD.awt;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.gui.HImageButton;
import com.ibm.eNetwork.HostSessions;

import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ImageButtonGroupTest {

  @Test
  void selectingAButtonLetsThePreviousOneUp() {
    // Blank 16 by 16 images are enough, since only toggle states are checked.
    Image up = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    Image down = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    ImageButtonGroup group = new ImageButtonGroup();
    // The third argument is each button's starting state: first starts down and second up.
    HImageButton first = new HImageButton(up, down, true, group);
    HImageButton second = new HImageButton(up, down, false, group);

    assertTrue(first.getToggleState());
    assertFalse(second.getToggleState());

    // Setting the state through the setter, not by a click, is enough for the group to let first
    // up.
    second.setToggleState(true);
    assertFalse(first.getToggleState());
    assertTrue(second.getToggleState());
  }

  @Test
  void aWrapTextButtonFiresItsCommandWithItsFontAndHelpAndSplitsANewLabel() throws Exception {
    Image image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    Font font = new Font("Dialog", Font.BOLD, 20);
    final Vector commands = new Vector();
    ActionListener heard = new ActionListener() {
      public void actionPerformed(ActionEvent e) { commands.addElement(e.getActionCommand()); }
    };
    // the toolbar makes a split button with wrap true, any other with wrap false
    boolean[] wrap = { false, true };
    // Commands are cleared on each pass, so each click must add exactly one entry for that wrap
    // value.
    for (int i = 0; i < wrap.length; i++) {
      HImageButton b = new HImageButton(image, "Play", wrap[i], "play", "Play a macro", font, HImageButton.SHOWTEXT);
      b.addActionListener(heard);
      commands.clear();
      // The listener receives the command string play, not the label Play.
      HostSessions.mouseClick(b, 2, 2);
      assertEquals("[play]", commands.toString(), "wrap " + wrap[i]);
      assertEquals(font, b.getFont(), "wrap " + wrap[i]);
      assertEquals("Play a macro", b.getToolTipText(), "wrap " + wrap[i]);
    }
    // A null label comes back as an empty label, not as null.
    assertEquals("", new HImageButton(image, null, true, "none", null, font, HImageButton.SHOWTEXT).getLabel());

    // a new long label is split again: the button is as wide as one made with it
    String longer = "Play the macro named Logon Sequence Now";
    HImageButton b = new HImageButton(image, "Play the macro named Logon", true, "play", null, font, HImageButton.SHOWTEXT);
    b.setLabel(longer);
    // Equal minimum sizes show that setLabel split the longer text the same way the constructor
    // does.
    assertEquals(new HImageButton(image, longer, true, "play", null, font, HImageButton.SHOWTEXT).getMinimumSize(), b.getMinimumSize());
    b.setLabel(null);
    // After a null label the button is sized to its minimum and painted onto a 100 by 100 image;
    // the test passes when painting throws nothing.
    b.setSize(b.getMinimumSize());
    b.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB).getGraphics());
  }
}
