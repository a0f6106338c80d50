/*
 * Adds three groups to a User out of order and expects getListOfGroups to return their names
 * sorted.
 */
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

    // Alpha, mid, zeta is the order whether case counts or not: A and a both come before m, and m
    // before z.
    assertArrayEquals(new String[] { "Alpha", "mid", "zeta" }, user.getListOfGroups());
  }
}
