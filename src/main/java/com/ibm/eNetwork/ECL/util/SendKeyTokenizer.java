package com.ibm.eNetwork.ECL.util;

/**
 * Splits a send-keys string into its keys. A token is either one character or a key
 * mnemonic in brackets such as "[enter]", returned with its brackets and case as written.
 * "[[" stands for the character '[' and "]]" for ']'; a '[' without a closing ']' is a
 * character.
 */
public class SendKeyTokenizer
{
   private String keys = "";
   private int pos = 0;

   public void setSendKeyString(String keys)
   {
      this.keys = keys;
      pos = 0;
   }

   public boolean hasMoreTokens()
   {
      return pos < keys.length();
   }

   /**
    * Returns the next key, or null when there is none.
    */
   public String nextToken()
   {
      if (pos >= keys.length())
         return null;
      char c = keys.charAt(pos);
      if ((c == '[' || c == ']') && pos + 1 < keys.length() && keys.charAt(pos + 1) == c) {
         pos += 2;
         return String.valueOf(c);
      }
      if (c == '[') {
         int close = keys.indexOf(']', pos + 1);
         if (close > pos + 1) {
            String token = keys.substring(pos, close + 1);
            pos = close + 1;
            return token;
         }
      }
      pos++;
      return String.valueOf(c);
   }

   /**
    * Returns the next character, or null when there is none: mnemonics are not recognised,
    * so "[enter]" is sent as the seven characters it is written with.
    */
   public String nextTokenNoAid()
   {
      if (pos >= keys.length())
         return null;
      return String.valueOf(keys.charAt(pos++));
   }

   /**
    * Returns the part of the string not yet tokenised; "" at the end.
    */
   public String remainder()
   {
      if (pos >= keys.length())
         return "";
      return keys.substring(pos);
   }
}
