package com.ibm.eNetwork.beans.HOD.keyremap;

import com.ibm.eNetwork.beans.HOD.HODPanelBean;

import java.awt.event.KeyEvent;

/** This class has debug functionality to display a message in the
    HODPanelBean's TraceTextArea.   */
public class DebugFilter extends KeyFilter
{
  private HODPanelBean panelBean;
  private String tag;

  /** Constructs a DebugFilter with a tag for identification
      used in each line of output.
      @param tag the tag used for identifying tracing output in the
                 tracing TextArea. */
  public DebugFilter(String tag, HODPanelBean panelBean)
  {
    this.tag = tag;
    this.panelBean = panelBean;
  }

  public void processKeyEvent(KeyEvent e)
  {
    if (e == null)
      panelBean.traceMessage(" " + tag + " " + e);
    else
    {
      String keyCodeStr = Data.hashKey(e);
      String keyText = new String();
      try
      {
        if (keyCodeStr != null)
          keyText = KeyText.getKeyText(
          Data.getKeyCode(keyCodeStr));
      }
      catch (Exception excpt) { }
      if (keyText.length() > 0)
        panelBean.traceMessage(" " + tag + " " + e + " key=" + keyText);
      else
        panelBean.traceMessage(" " + tag + " " + e);
    }
    fireKeyEvent(e);
  }
}
