package com.ibm.eNetwork.HOD.awt;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.gui.HImageButton;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageButtonGroupTest {

  @Test
  void selectingAButtonLetsThePreviousOneUp() {
    Image up = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    Image down = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    ImageButtonGroup group = new ImageButtonGroup();
    HImageButton first = new HImageButton(up, down, true, group);
    HImageButton second = new HImageButton(up, down, false, group);

    assertTrue(first.getToggleState());
    assertFalse(second.getToggleState());

    second.setToggleState(true);
    assertFalse(first.getToggleState());
    assertTrue(second.getToggleState());
  }
}
