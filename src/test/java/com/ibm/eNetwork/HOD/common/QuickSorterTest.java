package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HODUtil.services.config.client.Group;
import com.ibm.eNetwork.HODUtil.services.config.client.User;

import org.junit.jupiter.api.Test;

class QuickSorterTest {

  @Test
  void usersGroupListComesBackSorted() {
    User user = new User("u1", "pw");
    user.addGroup(new Group("zeta", ""));
    user.addGroup(new Group("Alpha", ""));
    user.addGroup(new Group("mid", ""));

    assertArrayEquals(new String[] { "Alpha", "mid", "zeta" }, user.getListOfGroups());
  }

  @Test
  void sortsInPlaceInTheComparatorsOrderAndGivesTheOldIndexes() {
    StringComparator ignoreCase = new StringComparator();
    ignoreCase.setIgnoreCase(true);
    Object[] a = { "b", "D", "a", "c", "B" };
    int[] order = new QuickSorter().setComparator(ignoreCase).setSortOrder(Sorter.DESCENDING).sort(a);

    assertEquals("D", a[0]);
    assertEquals("c", a[1]);
    assertEquals("b", a[2].toString().toLowerCase());
    assertEquals("b", a[3].toString().toLowerCase());
    assertEquals("a", a[4]);
    String[] original = { "b", "D", "a", "c", "B" };
    for (int i = 0; i < a.length; i++)
      assertEquals(original[order[i]], a[i]);
  }
}
