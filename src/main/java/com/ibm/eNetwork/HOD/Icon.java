/*
 * One configured session: its Config (the "Icon" section names it, the "Terminal" section says
 * which host it reaches) and the Environment it runs in. open() shows the session in a
 * SessionFrame that knows this Icon (SessionFrame.getIcon), so the quick connect bar can point
 * the session and its configuration at another host.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

public class Icon
{
   protected Config config;
   protected Environment env;
   protected SessionFrame frame;

   public Icon(Config config, Environment env)
   {
      this.config = config;
      this.env = env;
   }

   public Config getConfig()
   {
      return config;
   }

   /**
    * Opens the session window of this Icon, or returns the one already open.
    */
   public SessionFrame open() throws Exception
   {
      if (frame == null || frame.isDisposed)
      {
         frame = new SessionFrame(config, env);
         frame.setIcon(this);
         frame.pack();
         frame.setVisible(true);
      }
      return frame;
   }

   /**
    * The window open() showed, or null before it.
    */
   public SessionFrame getSessionFrame()
   {
      return frame;
   }
}
