package com.ibm.eNetwork.ECL;

/**
 * This interface receives notification of OIA state changes.
 *
 * In addition to all of the methods of ECLOIANotify, this interface includes a
 * NotifyEvent method that signals state changes using long masks, along with
 * data about these state changes.
 *
 * @see         ECLOIANotify
 *
 */

public interface ECLOIANotifyEx extends ECLOIANotify {

  /**
   * NotifyEvent is called whenever a state change occurs in the OIA.
   *
   * @param   source            The OIA object that is changed.
   * @param   changedMask       The active mode that has changed.
   * @param   newState          The new state of the mode.
   * @param   data              The data returned, if any.
   *
   */
  public void NotifyEvent(ECLOIA source, long changedMask, long newState, String data);

}
