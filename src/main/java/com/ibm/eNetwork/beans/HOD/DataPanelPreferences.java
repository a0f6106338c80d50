/*
 * Wraps a DataPanelPreferencesPane in a BorderLayout panel and puts the pane in the center. Each
 * public constructor builds the pane from its own arguments and hands it to the private
 * constructor. Property reads and writes go straight through to that pane.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.BorderLayout;
import java.util.Properties;

public class DataPanelPreferences extends DataPanel {

   DataPanelPreferencesPane dppp;

   public DataPanelPreferences(String type, Environment env , Config config, DataPanel panel){
      this(type, env, new DataPanelPreferencesPane(type, env, config, panel));
   }

   public DataPanelPreferences(String type, Environment env) {
      this(type, env, new DataPanelPreferencesPane(type, env));
   }

   public DataPanelPreferences(String type, Environment env, Config config, DataPanel panel, boolean state){
      this(type, env, new DataPanelPreferencesPane(type, env, config, panel ,state));
   }

   private DataPanelPreferences(String type, Environment env, DataPanelPreferencesPane dppp) {
      super(env);
      this.dppp = dppp;
      setLayout(new BorderLayout());
      add("Center", dppp);
   }

   /**
    * This panel keeps no properties of its own, so whatever the pane holds is returned unchanged.
    */
   public Properties getProperties() { return dppp.getProperties(); }

   public void setProperties(Properties p) { dppp.setProperties(p); }
}
