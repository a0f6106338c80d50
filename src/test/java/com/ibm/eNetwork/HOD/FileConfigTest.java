package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileConfigTest {

  @TempDir
  File dir;

  @Test
  void savedSectionsAndKeysLoadBackTheSame() {
    String file = new File(dir, "cfg0.cf").getPath();
    FileConfig saved = new FileConfig(file);
    saved.putProperty("Icon", "name", " host = A ");
    saved.putProperty("Terminal", "a=b", "tab\tline\nback\\slash");
    saved.putProperty("Terminal", "[k]", "");
    saved.putProperty("#x", "//y", "\u20ac");
    saved.get("Empty");
    assertTrue(saved.save());

    FileConfig loaded = new FileConfig(file);
    assertTrue(loaded.load());
    assertEquals(4, count(loaded.keys()));
    Enumeration sections = saved.keys();
    while (sections.hasMoreElements()) {
      String s = (String) sections.nextElement();
      assertEquals(saved.getNoCreate(s), loaded.getNoCreate(s), s);
    }
    assertFalse(new FileConfig(new File(dir, "none.cf").getPath()).load());
  }

  @Test
  void handWrittenFileIsRead() throws Exception {
    File f = new File(dir, "hand.cf");
    FileOutputStream out = new FileOutputStream(f);
    out.write("# a session\nstray=1\n\n[Icon]\n  name = My host \r\n[Terminal]\nhost=127.0.0.1\nport\n".getBytes("UTF8"));
    out.close();

    FileConfig c = new FileConfig(f.toURI().toURL());
    assertTrue(c.load());
    assertEquals(2, count(c.keys()));
    assertEquals("My host", c.getNoCreateProperty("Icon", "name"));
    Properties t = c.getNoCreate("Terminal");
    assertEquals("127.0.0.1", t.getProperty("host"));
    assertEquals("", t.getProperty("port"));
  }

  static int count(Enumeration e) {
    int n = 0;
    for (; e.hasMoreElements(); e.nextElement()) {
      n++;
    }
    return n;
  }
}
