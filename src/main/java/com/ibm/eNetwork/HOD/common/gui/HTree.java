/*
 * Shows a single-selection JTree with an icon-free named root and passes each non-null selection
 * to one HTreeListener. Nodes are attached straight onto tree nodes, so callers add them and then
 * call done, which reloads the DefaultTreeModel so the view shows them. The lookup methods take a
 * Hashtable from HTreeNode keys to String names, find a match by name, and select or scroll to it
 * through the path the model builds from the root.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class HTree extends JTree implements TreeSelectionListener
{
   private DefaultTreeModel       model         = null;
   private HTreeNode              root          = null;
   private HTreeListener          listener      = null;
   /**
    * Set only while null, so it holds the first node added since creation or the last clear.
    */
   private HTreeNode              lastNode      = null;
   /**
    * Counts addNode calls since the last clear; removeNode leaves it unchanged.
    */
   private int                    nodeCount     = 0;

   public HTree(HTreeListener l, String rootName)
   {
      listener = l;
      root = new HTreeNode(rootName);
      model = new DefaultTreeModel(root);
      setModel(model);
      setEditable(false);

      // Only show tree lines
      DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
      renderer.setOpenIcon(null);
      renderer.setClosedIcon(null);
      renderer.setLeafIcon(null);
      setCellRenderer(renderer);
      putClientProperty("JTree.lineStyle", "Angled");
      setRootVisible(true);

      // Only allow single item selection
      getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      addTreeSelectionListener(this);
   }

   // Add a new node under parent, or under the root if parent is null
   public HTreeNode addNode(HTreeNode parent, String nodeName)
   {
      HTreeNode child = new HTreeNode(nodeName);

      // Appended without model insert events, so the node shows only after done or another reload.
      if (parent == null)
         root.add(child);
      else
         parent.add(child);

      if (null == lastNode)
         lastNode = child;

      nodeCount++;
      return child;
   }

   public void addNode(HTreeNode parent, HTreeNode child)
   {
      if (parent == null)
         root.add(child);
      else
         parent.add(child);

      if (null == lastNode)
         lastNode = child;

      nodeCount++;
   }

   // The tree is built: let the model show the nodes added under it since it was created
   public void done()
   {
      model.reload();
   }

   public void clear()
   {
      root.removeAllChildren();
      lastNode = null;
      nodeCount = 0;
      model.reload();
   }

   // Remove child node
   public void removeNode(HTreeNode parent, HTreeNode child)
   {
      // remove throws IllegalArgumentException for a node that is not under that parent; it is
      // caught and ignored, and the model is not reloaded.
      try
      {
         if (child != null)
         {
            if (parent == null)
               root.remove(child);
            else
               parent.remove(child);
         }
      }
      catch (Exception ex)
      {
      }
   }

   public void expand()
   {
      // Needs a node added since the last clear: with lastNode null, getPathToRoot returns null
      // and the TreePath constructor throws.
      expandPath(new TreePath(model.getPathToRoot(lastNode)));
   }

   public void expandNode(HTreeNode node)
   {
      expandPath(new TreePath(model.getPathToRoot(node)));
   }

   public void showNode(HTreeNode node)
   {
      makeVisible(new TreePath(model.getPathToRoot(node)));
   }

   public void expandAll()
   {
      // Each expansion inserts rows below it, so later indices can reach revealed children; with a
      // visible root, two children and nodeCount 2, rows 0 (the root) and 1 (the first child) are
      // expanded.
      for (int i = 0; i < nodeCount; i++)
         expandRow(i);
   }

   public void showLastNode()
   {
      showNode(lastNode);
   }

   public void setDefaultNode(Hashtable nodeTable, String nodeName)
   {
      Enumeration nodes = nodeTable.keys();
      HTreeNode node = null;

      // There is no early exit, so among nodes sharing nodeName the last one in enumeration order
      // wins.
      while (nodes.hasMoreElements())
      {
         HTreeNode n = (HTreeNode)nodes.nextElement();
         String str = (String)nodeTable.get(n);

         if (str.equals(nodeName))
            node = n;
      }

      if (node != null)
      {
         setSelectionPath(new TreePath(model.getPathToRoot(node)));
         return;
      }

      int rowIndex = getModel().getIndexOfChild(root, node);
      if (isRootVisible() == true)
         setSelectionRow(rowIndex + 1);
      else
         setSelectionRow(rowIndex);
   }

   public void setSelectedNode(Hashtable nodeTable, String nodeName)
   {
      // No match leaves the selection unchanged.
      HTreeNode foundNode = getNode(nodeTable, nodeName);

      if (foundNode != null)
      {
         TreePath path = new TreePath(model.getPathToRoot(foundNode));
         setSelectionPath(path);
         scrollPathToVisible(path);
      }
   }

   // Select node by node name and its parent
   public void setSelectedNode(Hashtable nodeTable, String nodeName, String parent)
   {
      Enumeration nodes = nodeTable.keys();
      HTreeNode foundNode = null;
      // The parent is also found by name; if none matches, no node is selected.
      HTreeNode parentNode = getNode(nodeTable, parent);

      while (nodes.hasMoreElements() && foundNode == null)
      {
         HTreeNode node = (HTreeNode)nodes.nextElement();
         String str = (String)nodeTable.get(node);

         // A name match counts only under that parent node, so equal names under different parents
         // are told apart.
         if (str.equals(nodeName))
         {
            HTreeNode sourceParent = (HTreeNode)node.getParent();

            if (parentNode != null && sourceParent.equals(parentNode))
               foundNode = node;
         }
      }

      if (foundNode != null)
      {
         TreePath path = new TreePath(model.getPathToRoot(foundNode));
         setSelectionPath(path);
         scrollPathToVisible(path);
      }
   }
   public HTreeNode getNode(Hashtable nodeTable, String nodeName)
   {
      Enumeration nodes = nodeTable.keys();
      HTreeNode foundNode = null;

      // Returns the first key whose name equals nodeName in enumeration order, or null.
      while (nodes.hasMoreElements() && foundNode == null)
      {
         HTreeNode node = (HTreeNode)nodes.nextElement();
         String str = (String)nodeTable.get(node);

         if (str.equals(nodeName))
            foundNode = node;
      }
      return foundNode;
   }

   // ----- BEGIN INTERFACE IMPLEMENTATION : TreeSelectionListener
   public void valueChanged(TreeSelectionEvent e)
   {
      // A cleared selection gives null and is not forwarded.
      HTreeNode node = (HTreeNode)getLastSelectedPathComponent();

      if (node == null)
         return;

      listener.nodeSelected(node);
   }
}
