package com.ibm.eNetwork.ECL;

/**
 * A 3270 host file transfer, as handed to DataStream.setHostTransferState.
 *
 * While a transfer is set, the 3270 data stream hands it each file transfer structured field
 * (id 0xD0) of the host's Write Structured Field records; the transfer answers them itself.
 */
public interface Xfer3270Intf
{
    /** DataStream.setHostTransferState: no transfer. */
    public static final int XFER_IDLE = 0;
    /** DataStream.setHostTransferState: a transfer was asked for and takes the host's fields. */
    public static final int XFER_ACTIVE = 1;

    /**
     * One file transfer structured field of the host, called on the session's receive thread.
     *
     * @param sf     the record's bytes
     * @param offset where the field starts (its two length bytes)
     * @param length the field's length, the length bytes included
     */
    public void receiveStructuredField(byte[] sf, int offset, int length);
}
