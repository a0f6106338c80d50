/*
 * A DefaultMutableTreeNode whose user object, shown as its label, is the given name string.
 */
package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.tree.DefaultMutableTreeNode;

public class HTreeNode extends DefaultMutableTreeNode
{
   public HTreeNode(String name)
   {
      super(name);
   }
}
