package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.GenericHODException;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CurrentFileTest {

  @TempDir
  File dir;

  private static Properties toolbar(String themes) {
    Properties p = new Properties();
    p.put("themeList", themes);
    p.put("textList", "Print = screen ,Send\\, file ,");
    return p;
  }

  @Test
  void toolbarSavedToAFileIsTheCurrentOneOfTheNextSession() throws Exception {
    Config config = new Config();
    String file = new File(dir, "my.bar").getPath();
    Properties saved = toolbar("12,40,");
    new ToolbarCurrentFile(config).saveContext(file, saved);

    CurrentFile.Context next = new ToolbarCurrentFile(config).getCurrentContext();
    assertEquals(file, next.getFileName());
    assertEquals(saved, next.getProperties());
    assertTrue(config.get(Config.TOOLBAR).isEmpty());
  }

  @Test
  void emptyFileNameMeansTheConfig() throws Exception {
    Config config = new Config();
    ToolbarCurrentFile current = new ToolbarCurrentFile(config);
    current.saveContext(new File(dir, "a.bar").getPath(), toolbar("1,"));
    current.saveContext("", toolbar("2,"));
    assertEquals("2,", config.getProperty(Config.TOOLBAR, "themeList"));

    current.loadContext(new File(dir, "a.bar").getPath());
    current.loadContext("");
    assertEquals("", current.getCurrentContext().getFileName());
    assertSame(config.get(Config.TOOLBAR), new ToolbarCurrentFile(config).getCurrentContext().getProperties());
  }

  @Test
  void fileErrorsRaiseAndKeepTheCurrentFile() throws Exception {
    Config config = new Config();
    ToolbarCurrentFile current = new ToolbarCurrentFile(config);
    current.saveContext("", toolbar("3,"));
    try {
      current.loadContext(new File(dir, "none.bar").getPath());
      fail("loaded a missing file");
    } catch (GenericHODException e) {
    }
    try {
      current.saveContext(new File(dir, "no/such/dir.bar").getPath(), toolbar("4,"));
      fail("saved into a missing directory");
    } catch (GenericHODException e) {
    }
    assertEquals("", current.getCurrentContext().getFileName());
    assertEquals("3,", current.getCurrentContext().getProperties().getProperty("themeList"));
  }
}
