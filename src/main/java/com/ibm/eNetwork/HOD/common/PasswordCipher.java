package com.ibm.eNetwork.HOD.common;

import java.io.UnsupportedEncodingException;

/**
 * Hides stored passwords (session settings, proxy passwords) from casual reading.
 * <p>
 * The stored form is "{enc}" followed by the hex digits of the UTF-8 bytes of
 * the password, each mixed with a fixed key.  This keeps passwords out of plain
 * sight in saved files; it is not strong encryption.  null and "" are returned
 * as they are, and decrypt returns a value without the "{enc}" mark unchanged,
 * so a password written in plain text into a settings file still works.
 */
public class PasswordCipher
{
    private static final String MARK = "{enc}";
    private static final byte[] KEY = { 0x5A, 0x13, 0x6C, 0x27, 0x49, 0x71, 0x0E, 0x35 };
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private PasswordCipher()
    {
    }

    public static String encrypt(String password)
    {
        if (password == null || password.length() == 0)
            return password;

        byte[] b;
        try
        {
            b = password.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e)   // every Java has UTF8
        {
            return password;
        }
        StringBuffer sb = new StringBuffer(MARK.length() + 2 * b.length);
        sb.append(MARK);
        for (int i = 0; i < b.length; i++)
        {
            int v = (b[i] ^ KEY[i % KEY.length]) & 0xFF;
            sb.append(HEX[v >> 4]).append(HEX[v & 0x0F]);
        }
        return sb.toString();
    }

    public static String decrypt(String cipher)
    {
        if (cipher == null || !cipher.startsWith(MARK))
            return cipher;

        String hex = cipher.substring(MARK.length());
        if (hex.length() % 2 != 0)
            return cipher;
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
        {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
                return cipher;
            b[i] = (byte)(((hi << 4) | lo) ^ KEY[i % KEY.length]);
        }
        try
        {
            return new String(b, "UTF8");
        }
        catch (UnsupportedEncodingException e)
        {
            return cipher;
        }
    }
}
