/*
 * Receives the node a user selects in an HTree, once per non-null selection.
 */
package com.ibm.eNetwork.HOD.common.gui;

public interface HTreeListener
{
   public void nodeSelected(HTreeNode node);
}
