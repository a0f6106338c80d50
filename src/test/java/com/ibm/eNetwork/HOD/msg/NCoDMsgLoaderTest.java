package com.ibm.eNetwork.HOD.msg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.eNetwork.beans.HOD.keyremap.Functions3270;
import com.ibm.eNetwork.beans.HOD.keyremap.Functions5250;
import com.ibm.eNetwork.beans.HOD.keyremap.FunctionsCICS;
import com.ibm.eNetwork.beans.HOD.keyremap.FunctionsVT;

class NCoDMsgLoaderTest {

  @Test
  void fillsInsertsAndNumbersRasMessages() {
    NCoDMsgLoader hod = new NCoDMsgLoader("hod");
    assertEquals("Unable to connect to host h1 on port 23.", hod.get("ECL0101", new String[] { "h1", "23" }));
    assertEquals("ECL0101 Unable to connect to host h1 on port 23.", hod.getRASMsg("ECL0101", "h1", "23"));
  }

  @Test
  void unknownKeyComesBackAsItself() {
    NCoDMsgLoader hod = new NCoDMsgLoader("hod");
    assertEquals("KEY_NOT_THERE", hod.get("KEY_NOT_THERE"));
    assertEquals("KEY_NOT_THERE", hod.get("KEY_NOT_THERE", new String[] { "x" }));
    assertEquals("ECL9999 a b", hod.getRASMsg("ECL9999", "a", "b"));
    assertEquals("KEY_OK", new NCoDMsgLoader("nosuchbundle").get("KEY_OK"));
  }

  @Test
  void oneMessageOfEachBundleResolves() {
    String[][] samples = { { "hod", "KEY_OK" }, { "ftp", "MI_BINARY" }, { "clrmp", "KEY_CLRMAP_3270_RD" },
        { "filex", "KEY_DEFAULTS_DIALOG" }, { "hodversion", "HODV_OK" }, { "jniload", "JNI_FILE_NOT_FOUND_ERROR" },
        { "policy", "KEY_FUDOMA_TITLE" }, { "keyremap", "KEY_EURO" }, { "keysandmodifiers", "C" } };
    for (int i = 0; i < samples.length; i++) {
      String text = new NCoDMsgLoader(samples[i][0]).get(samples[i][1]);
      assertNotEquals(samples[i][1], text, samples[i][0]);
      assertFalse(text.length() == 0, samples[i][0]);
    }
  }

  @Test
  void codeBaseBundleIsReadFirstThenTheClasspath(@TempDir Path dir) throws Exception {
    File file = dir.resolve(NCoDMsgLoader.BUNDLE_PATH + "hod.properties").toFile();
    file.getParentFile().mkdirs();
    FileOutputStream out = new FileOutputStream(file);
    out.write("KEY_OK=Fine\n".getBytes("ISO-8859-1"));
    out.close();
    assertEquals("Fine", new NCoDMsgLoader(dir.toUri().toURL(), "hod").get("KEY_OK"));
    assertEquals("OK", new NCoDMsgLoader(new URL(dir.toUri().toURL(), "empty/"), "hod").get("KEY_OK"));
    assertEquals("OK", new NCoDMsgLoader(null, "hod").get("KEY_OK"));
  }

  @Test
  void everyFunctionOfTheKeyRemapTablesHasAName() {
    // "flags|group|message key"; no key names the function by itself, a single character is its own name
    NCoDMsgLoader keyremap = new NCoDMsgLoader("keyremap");
    Hashtable[] tables = { Functions3270.list, Functions5250.list, FunctionsVT.list, FunctionsCICS.list };
    for (int i = 0; i < tables.length; i++) {
      Enumeration e = tables[i].keys();
      while (e.hasMoreElements()) {
        String function = (String) e.nextElement();
        String[] parts = ((String) tables[i].get(function)).split("\\|", -1);
        String key = (parts.length > 2 && parts[2].length() > 0) ? parts[2] : function;
        if (key.length() > 1)
          assertNotEquals(key, keyremap.get(key), function);
      }
    }
  }
}
