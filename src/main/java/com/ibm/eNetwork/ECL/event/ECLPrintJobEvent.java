/*
 * Carries one host print job event: a reason code, a job id and a message, all fixed at
 * construction and read back through the getters.
 */
package com.ibm.eNetwork.ECL.event;

/**
 * Tells a print job listener what happened to a host print job.
 */
public class ECLPrintJobEvent extends ECLEvent
{
   private int reason;
   private int jobId;
   private String message;

   public ECLPrintJobEvent(Object source, int reason, int jobId, String message)
   {
      super(source);
      this.reason = reason;
      this.jobId = jobId;
      this.message = message;
   }

   public ECLPrintJobEvent(Object source, int reason)
   {
      // A reason alone leaves job id 0 and an empty message.
      this(source, reason, 0, "");
   }

   public int getReason()
   {
      return reason;
   }

   public int getJobId()
   {
      return jobId;
   }

   public String getMessage()
   {
      return message;
   }
}
