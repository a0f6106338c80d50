package com.ibm.xml.b2b.hod;

/*
 * Stand-in for outside code: the small XML parser base class that the
 * product's XML readers (ECLScreenDesc's XmlDocParser) extend.  It is written
 * here on the JDK's SAX parser with only what those readers use: parse a
 * string and report each element's start (name and attributes) and end, and
 * any problems, with the line number.  Secure processing is on and no
 * DOCTYPE is allowed.  The text may be a fragment of several elements and
 * may start with an XML declaration; character data is not reported.
 */

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class B2BNanoParserBase implements Serializable
{
	// encloses the text, so that a fragment parses; never reported
	private static final String ROOT = "b2bnanoparserroot";

	private transient Locator locator;

	public B2BNanoParserBase()
	{
	}

	/**
	 * Parses the text; problems go to warning, error and fatalError.
	 */
	public void parse(String doc)
	{
		// drop an XML declaration, keeping its line breaks so that line numbers stay right
		String text = doc;
		int start = text.indexOf("<?xml");
		if (start != -1 && text.substring(0, start).trim().length() == 0
			&& text.length() > start + 5 && Character.isWhitespace(text.charAt(start + 5)))
		{
			int end = text.indexOf("?>", start);
			if (end != -1)
				text = text.substring(0, start) + text.substring(start, end + 2).replaceAll("[^\r\n]", "")
					+ text.substring(end + 2);
		}

		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(false);
			factory.setValidating(false);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(new StringReader("<" + ROOT + ">" + text + "</" + ROOT + ">")), new Handler());
		}
		catch (SAXParseException e)
		{
			// already reported to fatalError
		}
		catch (SAXException e)
		{
			fatalError(e.getMessage());
		}
		catch (ParserConfigurationException e)
		{
			fatalError(e.getMessage());
		}
		catch (IOException e)
		{
			fatalError(e.getMessage());
		}
		finally
		{
			locator = null;
		}
	}

	/**
	 * Called for each element with its attributes by name.
	 */
	public void startElement(String name, Hashtable attributes)
	{
	}

	protected void endElement(String name)
	{
	}

	protected void warning(String message)
	{
	}

	protected void error(String message)
	{
	}

	protected void fatalError(String message)
	{
	}

	/**
	 * The line being parsed, from 1; -1 outside parse.
	 */
	public int getLineNumber()
	{
		return locator == null ? -1 : locator.getLineNumber();
	}

	private class Handler extends DefaultHandler
	{
		private int depth = 0;

		public void setDocumentLocator(Locator loc)
		{
			locator = loc;
		}

		public void startElement(String uri, String localName, String qName, Attributes attrs)
		{
			if (depth++ == 0)
				return;
			Hashtable table = new Hashtable();
			for (int i = 0; i < attrs.getLength(); i++)
				table.put(attrs.getQName(i), attrs.getValue(i));
			B2BNanoParserBase.this.startElement(qName, table);
		}

		public void endElement(String uri, String localName, String qName)
		{
			if (--depth == 0)
				return;
			B2BNanoParserBase.this.endElement(qName);
		}

		public void warning(SAXParseException e)
		{
			B2BNanoParserBase.this.warning(e.getMessage());
		}

		public void error(SAXParseException e)
		{
			B2BNanoParserBase.this.error(e.getMessage());
		}

		public void fatalError(SAXParseException e) throws SAXException
		{
			B2BNanoParserBase.this.fatalError(e.getMessage());
			throw e;
		}
	}
}
