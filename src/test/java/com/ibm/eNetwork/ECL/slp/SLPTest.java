package com.ibm.eNetwork.ECL.slp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;

import slpstandin.StandInSLPAgent;

import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/* Sessions that find their host through the stand-in SLP agent: no host is given. */
class SLPTest extends HostSessions {

  /* A session bean of the type with SLP on, asking the agent in the scope, without a host. */
  static Session slpSession(String type, int agentPort, String scope, boolean thisScopeOnly) throws Exception {
    Session bean = session(type, 23);
    bean.setHost("");
    bean.setSLPEnabled(true);
    bean.setSLPScope(scope);
    bean.setSLPThisScopeOnly(thisScopeOnly);
    bean.setSLPMaxWaitTime(2000);
    Properties p = new Properties();
    p.put("SLPDirectoryAgent", LOOPBACK);
    p.put("SLPPort", String.valueOf(agentPort));
    bean.setProperties(p);
    return bean;
  }

  /* The number of the session's first communication error (the code's message when the agent has no host for it); the session goes. */
  static int refusal(Session bean) throws Exception {
    int n = firstError(bean).GetMsgNumber();
    bean.dispose();
    return n;
  }

  @Test
  void sessionFindsHostThroughAgentAndShowsItsFormTryingTheNextHostWhenOneFails() throws Exception {
    int hostPort = startHost("3270");
    int deadPort = closedPort();
    StandInSLPAgent agent = new StandInSLPAgent("SALES", new String[] {
        "service:tn3270://" + LOOPBACK + ":" + deadPort,
        "service:tn3270://" + LOOPBACK + ":" + hostPort }, null);
    Session bean = slpSession("1", agent.start(0), "sales", true);
    try {
      ECLSession s = ecl(bean);
      LinkedBlockingQueue errors = commErrors(s);
      bean.startCommunication();
      assertTrue(s.GetPS().WaitForString("Stand-in host (TN3270)", 1, 2, 10000, true, true));
      assertEquals(hostPort, s.GetPort());
      ECLErr first = (ECLErr) errors.poll(1, TimeUnit.SECONDS);
      assertEquals(101, first.GetMsgNumber());
      assertTrue(first.GetMsgText().contains(String.valueOf(deadPort)), first.GetMsgText());
    } finally {
      bean.dispose();
      agent.stop();
    }
  }

  /* What the agent does not serve gives the code's message: another scope when the settings say
     "this scope only" (else DEFAULT is asked too), another 5250 system name. */
  @Test
  void scopeAndSystemNameNarrowTheAnswer() throws Exception {
    StandInSLPAgent agent = new StandInSLPAgent("DEFAULT", new String[] {
        "service:tn5250://" + LOOPBACK + ":" + startHost("5250") + ";system-name=NET.SYSB" }, null);
    int agentPort = agent.start(0);
    try {
      assertEquals(102, refusal(slpSession("2", agentPort, "SALES", true)));
      Session otherName = slpSession("2", agentPort, "SALES", false);
      otherName.setSLPAS400Name("NET.SYSA");
      assertEquals(102, refusal(otherName));

      Session sysb = slpSession("2", agentPort, "SALES", false);
      sysb.setSLPAS400Name("NET.SYSB");
      ECLSession s = ecl(sysb);
      sysb.startCommunication();
      assertTrue(s.GetPS().WaitForString("Stand-in host (TN5250)", 1, 2, 10000, true, true));
      sysb.dispose();
    } finally {
      agent.stop();
    }
  }

  /* An agent that leaves a scope it does not serve unanswered, as agents reached by multicast do: the
     session's scope takes the first half of the wait, and the search in DEFAULT the second. */
  @Test
  void defaultScopeIsAskedInTheSecondHalfOfTheWaitAfterAnUnansweredScope() throws Exception {
    int hostPort = startHost("3270");
    StandInSLPAgent agent = new StandInSLPAgent("DEFAULT", new String[] {
        "service:tn3270://" + LOOPBACK + ":" + hostPort }, null);
    agent.setQuietOutsideScopes(true);
    Session bean = slpSession("1", agent.start(0), "OTHER", false);
    try {
      ECLSession s = ecl(bean);
      bean.startCommunication();
      assertTrue(s.GetPS().WaitForString("Stand-in host (TN3270)", 1, 2, 10000, true, true));
      assertEquals(hostPort, s.GetPort());
    } finally {
      bean.dispose();
      agent.stop();
    }
  }
}
