/*
 * Opens a TCP connection to a SOCKS proxy and runs a SOCKS4 or SOCKS5 handshake on it, so that the
 * socket itself is relayed to a destination host and port. The constructor connects to the proxy
 * through the Socket superclass and takes this socket's streams. For version 4 it sends one
 * CONNECT request. For version 5 it first negotiates an authentication method, authenticates
 * through a protocol object from a factory, then sends the CONNECT request. Any other version
 * leaves a plain proxy connection with no handshake. The SOCKS5 request encodes the destination as
 * IPv4 bytes, IPv6 bytes or a domain name, using helpers that put addresses and ports into network
 * byte order.
 */
package com.ibm.eNetwork.proxy;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;

public class HODSocksSocket extends Socket
	implements HODSocketIntf
{
	/**
	 * Method byte values used in SOCKS5 method negotiation.
	 */
	public static final byte NO_AUTH_PROTOCOL = 0x00;
	public static final byte PLAIN_TEXT_AUTH_PROTOCOL = 0x02;
	public static final byte CHAP_AUTH_PROTOCOL = 0x03;
	/**
	 * Held as text ("4" or the version byte the server returned); read back for error messages, so
	 * before negotiation it is null.
	 */
	private String socksVersion;
	private String socksAuthMethod;
	private boolean authenticationSupported = false;
	/**
	 * Aliases this object, so the streams taken in the constructor belong to the proxy connection
	 * itself.
	 */
	private Socket socket = this;
	private InputStream input;
	private OutputStream output;
	private String destinationHost;
	private int destinationPort;
	private String proxyHost;
	private String proxyPort;
	private HODProxyIntf proxy = null;
	private Properties properties = null;
	private HODSocksAuthProtocolIntf authProtocol;
	/**
	 * Ordered like SOCKS5 reply codes 0 to 8.
	 */
	private static final String[] REPLY_MESSAGES = { "Succeeded",
							 "General SOCKS server failure",
							 "Connection not allowed by ruleset",
							 "Network unreachable",
							 "Host unreachable",
							 "Connection refused",
							 "TTL expired",
							 "Command not supported",
							 "Address type not supported" };

	/**
	 * Ordered like SOCKS4 reply codes 0x5a to 0x5d.
	 */
	private static final String[] AUTH_MESSAGES = {	"Request Granted",
							"Request Rejected or Failed",
							"Request Rejected: Socks Server Can Not Connect To identd On Client",
							"Request Rejected: Client Program and identd Report Different User ID" };

	public HODSocksSocket(HODProxyIntf proxy, String destinationHost, int destinationPort, 
		  String proxyHost, String proxyPort, int socksVersion)
		throws ECLErr, UnknownHostException, IOException
	{
		// The superclass connects to the proxy before any SOCKS bytes are sent; a non-numeric
		// proxyPort fails here with NumberFormatException.
		super(proxyHost, (new Integer(proxyPort)).intValue());

		this.proxy = proxy;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;

	    // Obtain the streams of the connection to the socks server
		try
		{
	    	input = socket.getInputStream();
	    	output = socket.getOutputStream();
		}
		catch (IOException ioe)
		{
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			// socksVersion is not yet set at this point, so the message carries null for the
			// version.
			throw new ECLErr(this.getClass().getName()+":HODSocksSocket():1",
				"ECL0301", getSocksVersion(), proxyHost, proxyPort);
		}

		this.destinationHost = destinationHost;
		this.destinationPort = destinationPort;

		// Read before the handshake because connectV4 and negotiateV5 both query the proxy
		// settings.
		this.properties = this.proxy.getProperties();

		switch (socksVersion)
		{
		case 4:
			connectV4(input, output);
			break;
		case 5:
			// negotiateV5 either returns true or throws, so connectV5 runs after every successful
			// negotiation.
			if (this.negotiateV5(proxyHost, proxyPort) == true)
				connectV5(input, output);
			break;
		default:
			break;
		}


		return;

		
	}

	public void close()
		throws IOException
	{
		super.close();
	}
	
	/**
	 * Sends the SOCKS5 greeting, checks the server's chosen method and version, and authenticates;
	 * it returns true or throws ECLErr after closing the socket.
	 */
	private boolean negotiateV5(String proxyHost, String proxyPort)
		throws ECLErr
	{
		final byte NO_AUTHENTICATION_REQUIRED = 0x00;
		final byte USERNAME_PASSWORD = 0x02;

		int PORT = (new Integer(proxyPort)).intValue();
		String authType = proxy.getProxyAuthenMethod();
		byte authMethodSupported = 0;

		// Maps the configured method to how many entries of methods are offered: none or empty
		// offers 1 (no auth), clear text offers 2 (no auth and username/password), and any other
		// value offers 0.
		if ((authType == null) ||
		    ((authType.equals("")) ||
		     (authType.equals("SESSION_PROXY_AUTHEN_NONE"))))
			authMethodSupported = 1;
		else if (authType.equals("SESSION_PROXY_AUTHEN_CLEAR_TEXT"))
			authMethodSupported = 2;
		
		byte[] methods = {
					NO_AUTHENTICATION_REQUIRED,
					USERNAME_PASSWORD
					};

		// Greeting is version, count, methods; with clear text it is 05 02 00 02, and with no auth
		// it is 05 01 00.
		byte[] negotiationOut = new byte[2 + authMethodSupported];
		negotiationOut[0] = 5;
		negotiationOut[1] = authMethodSupported;
		System.arraycopy(methods, 0, negotiationOut, 2, authMethodSupported);

		byte[] negotiationIn = new byte[2];


		// Send the method selection message and read the server's choice
		try
		{
			output.write(negotiationOut);
			output.flush();
			input.read(negotiationIn);
		}
		catch (IOException ioe)
		{
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			throw new ECLErr(this.getClass().getName() + ":setupSocksV5Socket():1", "ECL0301", getSocksVersion(), proxyHost, proxyPort);
    	}
		
		// 0xff in the method byte means the server accepted none of the offered methods.
		if (negotiationIn[1] == (byte)0xff)
		{
			// 0xff was returned by the server for authentication
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			throw new ECLErr(this.getClass().getName() + ":setupSocksV5Socket():1", "ECL0305", proxyHost);
			
		}
			
		String versionStr = Byte.toString(negotiationIn[0]);
		// The server's version byte, for example 5, becomes "5"; the proxy type text must contain
		// it or the connection is refused with ECL0307.
		this.setSocksVersion(Byte.toString(negotiationIn[0]));
		if (proxy.getProxyType().indexOf(this.getSocksVersion()) == -1)
		{
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			throw new ECLErr("HODSocksSocket.setupSocksV5Socket:1", "ECL0307");
		}
		
		
		// The server's chosen method byte selects the authentication exchange that runs on the
		// same streams.
		authProtocol = HODSocketAuthProtocolFactory.createAuthProtocol(proxy, negotiationIn[1]);
		try
		{
			if (authProtocol.authenticateWithSocksServer(input, output) == false)
			{
    			close();
    		
	    		throw new ECLErr(this.getClass().getName() + ":setupSocksV5Socket():1", "ECL0302", getSocksVersion(), proxyHost, proxyPort);
			}
		}
		catch (IOException ioe)
		{
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			throw new ECLErr(this.getClass().getName() + ":setupSocksV5Socket():1", "ECL0302", getSocksVersion(), proxyHost, proxyPort);
		}

		return true;
	}
	
	
	public String getSocksVersion()
	{
		return this.socksVersion;
	}

	void setSocksVersion(String socksVersion)
	{
		this.socksVersion = socksVersion;
	}

	String getSocksAuthMethod()
	{
		return socksAuthMethod;
	}

	boolean isAuthenticationSupported()
	{
		return authenticationSupported;
	}

	void setAuthenticationSupported(boolean value)
	{
		this.authenticationSupported = value;
	}


	private void connectV5(InputStream in, OutputStream out)
		throws ECLErr
	{
		final byte TCPIP_STREAM = 0x01;
		final int PORT = destinationPort;
		final byte IP_V4_ADDRESS = 1;
		final byte DOMAINNAME = 3;
		final byte IP_V6_ADDRESS = 4;
		
		// The version text stored by negotiateV5 is parsed back into the request's first byte.
		byte socksServerVersion = Byte.parseByte(this.getSocksVersion());
		int command = TCPIP_STREAM;
		byte reserved = 0x00;
		byte[] address = new byte[1];
		int destport = 0;
		int destinationType = 0;
		int destination;
		int destLength;
		int port;
		int aton;
		boolean domainname = false;
		
		byte[] replyBuffer = new byte[256];
		byte replyCode = (byte)-1;
		// A colon marks IPv6 text and a dot marks IPv4 text or a name; both together mean IPv6
		// with a trailing dotted IPv4 part.
		boolean hasIPv6 = destinationHost.indexOf(":") != -1;
		boolean hasIPv4 = destinationHost.indexOf(".") != -1;
		boolean IPv4AndIPv6 = (hasIPv4 && hasIPv6)?true:false;

		if (IPv4AndIPv6)
		{
			if (destinationHost.lastIndexOf(":") >= destinationHost.indexOf("."))
			{
				try
				{
					close();
				}
				catch (IOException ioe)
				{
				}
				
				throw new ECLErr(this.getClass().getName() + ":connectToFinalDestinationViaSocksv5:1", "ECL0303", getSocksVersion(), proxyHost);
			}
		}

		if ((!hasIPv6) && (hasIPv4))
		{
			try
			{
				destport = Integer.parseInt(destinationHost.substring(0, destinationHost.indexOf(".")));
				destination = ((reserved >> 6) & 0xffff);
				address = resolveAddress(destinationHost);
				destLength = address.length;
			}
			catch (NumberFormatException nfe)
			{
				// Not a numeric address, send it as a domain name
				destinationType = DOMAINNAME;
				domainname = true;
				destination = ((reserved >> 6) & 0xffff);
			}
			catch (UnknownHostException uhe)
			{
				// Not resolvable here, let the server resolve the name
				destinationType = DOMAINNAME;
				domainname = true;
			}
		}
		else if (!hasIPv6)
		{
			// A name without dots, send it as a domain name
			destinationType = DOMAINNAME;
			domainname = true;
		}
		else
		{
			destinationType = IP_V6_ADDRESS;
			// An IPv4 tail is flagged so that toIPv6Bytes counts it as two groups.
			address = toIPv6Bytes(destinationHost, IPv4AndIPv6);
		}
		
		try
		{
			// The request is version, CONNECT command, reserved byte, address type, address, then
			// a two-byte port.
			out.write(Byte.parseByte(this.getSocksVersion()));
			out.write(command);
			out.write(reserved);
			if (domainname)
			{
				int nameLength = destinationHost.length();
				out.write(DOMAINNAME);
				// A domain name is preceded by a single length byte.
				out.write(nameLength);
				out.write(destinationHost.getBytes());
			}
			else 
			{
				if (!hasIPv6)
					out.write(IP_V4_ADDRESS);
				else
					out.write(IP_V6_ADDRESS);

				out.write(address);
			}

			out.write(toPortBytes(PORT));
			out.flush();

			port = -1;

			// The reply is checked only when the read returns at least one byte; byte 1 is the
			// reply code and 0 means success.
			if ((aton = in.read(replyBuffer)) > 0)
			{
				replyCode = replyBuffer[1];
				byte addressType = replyBuffer[3];
				String localHost = new String(replyBuffer);
				String replyString = "";
				String versionStr = "";
			
				if (replyCode != 0)
				{ 
					try
					{
						close();
					}
					catch (IOException ioException)
					{
					}
					throw new ECLErr(this.getClass().getName() + ":connectToFinalDestinationViaSocksV5:4", "ECL0304", getSocksVersion(), proxyHost, Byte.toString(replyCode));
				}
			}
		}
		catch (IOException ioe)
		{
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			throw new ECLErr(this.getClass().getName() + ":connectToFinalDestinationViaSocksV5:3", "ECL0303", getSocksVersion(), proxyHost);
		}
	}

	/**
	 * Expands IPv6 text to 16 bytes. The gap for "::" is filled with zero groups: "fe80::1" has 1
	 * left and 1 right group, so 6 zero groups go between them, giving fe 80, twelve zero bytes,
	 * 00 01.
	 */
	private byte[] toIPv6Bytes(String host, boolean ipv4Shortened)
	{
		byte[] hostBytes = new byte[16];
		StringTokenizer doubleColons = new StringTokenizer(host, "::");
		int dcc = doubleColons.countTokens();
		byte[] expansion;
		byte[] leftBytes;
		byte[] rightBytes;

		int dc;
		
		if ((dc = host.indexOf("::")) == -1)
		{
			// No double colons.
			StringTokenizer colonsLeft = new StringTokenizer(host, ":");
			byte[] leftHalf = parseGroups(colonsLeft);
			System.arraycopy(leftHalf, 0, hostBytes, 0, leftHalf.length);
		}
		else
		{
			String left = host.substring(0, dc);
			StringTokenizer leftTokens = new StringTokenizer(left, ":");
			int leftGroups = leftTokens.countTokens();
			leftBytes = parseGroups(leftTokens);

			String right = host.substring(dc+2, host.length());
			StringTokenizer rightTokens = new StringTokenizer(right, ":");
			int rightGroups = rightTokens.countTokens();
			// An embedded IPv4 address takes the room of two groups
			int expansionLength = (ipv4Shortened) ? 8 - leftGroups - (rightGroups + 1) : 8 - leftGroups - rightGroups;
			expansion = new byte[expansionLength * 2];
			for (int i = 0; i < expansion.length; i++)
				expansion[i] = (byte)0;
			rightBytes = parseGroups(rightTokens);

			System.arraycopy(leftBytes, 0, hostBytes, 0, leftBytes.length);
			System.arraycopy(expansion, 0, hostBytes, leftBytes.length, expansion.length);
			System.arraycopy(rightBytes, 0, hostBytes, leftBytes.length + expansion.length, rightBytes.length);
		}
		
		return hostBytes;
	}

	/**
	 * Turns each hexadecimal group into two big-endian bytes, for example "ffff" to ff ff. A
	 * dotted token is resolved into 4 bytes and appended after the groups. The result is trimmed
	 * to the bytes filled.
	 */
	private byte[] parseGroups(StringTokenizer groups)
	{
		int i = 0;
		byte[] hostBytes = new byte[16];
		byte[] ipv4Bytes = new byte[4];
		int serverIPv6 = 0;
		boolean ipv4Present = false;
		String word;
		
		while (groups.hasMoreTokens())
		{
			word = groups.nextToken();
			
			if (word.indexOf('.') != -1)
			{
				ipv4Present = true;
				try
				{
					// If resolution fails, the dotted part stays as four zero bytes.
					ipv4Bytes = resolveAddress(word);
				}
				catch(UnknownHostException uhe) {}
			}
			else
			{
				// A hexadecimal IPv6 group
				serverIPv6 = (word != null)?Integer.parseInt(word, 16):0;
				hostBytes[i++] = (byte)((serverIPv6 & 0xff00) >> 8);
				hostBytes[i++] = (byte)(serverIPv6 & 0xff);
			}
		}

		if (ipv4Present)
		{
			byte[] hostBytesTmp = new byte[i + ipv4Bytes.length];
			System.arraycopy(hostBytes, 0, hostBytesTmp, 0, i);
			System.arraycopy(ipv4Bytes, 0, hostBytesTmp, i, ipv4Bytes.length);
			return hostBytesTmp;
		}
		else
		{
			byte[] shortVersion = new byte[i];
			System.arraycopy(hostBytes, 0, shortVersion, 0, i);
			return shortVersion;
		}
	}

	private byte[] resolveAddress(String host)
		throws UnknownHostException
	{
		InetAddress address = InetAddress.getByName(host);
		return address.getAddress();
	}

	/**
	 * Keeps the low 16 bits in big-endian order: 8080 (0x1F90) gives 1F 90.
	 */
	private byte[] toPortBytes(int port)
	{
		byte[] portBytes = new byte[2];
		int modPort = port & 0xffff;
		portBytes[0] = (byte)((modPort & 0xff00) >> 8);
		portBytes[1] = (byte)(modPort & 0xff);
		return portBytes;
	}
	
	/**
	 * Sends a SOCKS4 CONNECT and throws ECLErr unless the server grants it. The destination is
	 * resolved locally, and an UnknownHostException from that lookup leaves here without closing
	 * the socket.
	 */
	private void connectV4(InputStream in, OutputStream out)
		throws ECLErr, UnknownHostException
	{

		final int SOCKS4 = 4;
		final int TCPIP_STREAM = 1;
		
		setSocksVersion( new Byte((byte)SOCKS4).toString() );
		
		byte[] replyBuffer = new byte[16];
		int port = -1;
		int command = TCPIP_STREAM;
		byte[] address = null;
		
		InetAddress iAddress = InetAddress.getByName(destinationHost);
		address = iAddress.getAddress();

		// SOCKS4 carries only a 4-byte address, so a 16-byte IPv6 result is refused.
		if (address.length > 4)
		{
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			throw new ECLErr(this.getClass().getName() + ":connectToFinalDestinationViaSocksV4:1", "ECL0303", getSocksVersion(), proxyHost);
		}

		try
		{
	// 4         2  Port        4  IP Address       Variable  UserName       1      0x00
			int datagramLength = 3;
			byte[] ports = toPortBytes(destinationPort);
			datagramLength += ports.length;
			datagramLength += address.length;
			String userName = proxy.getSocksV4UserID();
			// The user ID falls back from the configured SOCKS4 ID to the environment user name,
			// then to "HOD".
			if ((userName == null) || (new String("")).equals(userName))
			{
				userName = localUserName();
				if ((userName == null) || (new String("")).equals(userName))
				{
					userName = "HOD";
				}
			}
			byte[] userNameByte = (new String(userName)).getBytes();
			datagramLength += userNameByte.length;
			byte[] datagram = new byte[datagramLength];

			int placeHolder = 2;
			datagram[0] = (byte)SOCKS4;
			datagram[1] = (byte)command;
			System.arraycopy(ports, 0, datagram, placeHolder, ports.length);
			placeHolder += ports.length;
			System.arraycopy(address, 0, datagram, placeHolder, address.length);
			placeHolder += address.length;
			System.arraycopy(userNameByte, 0, datagram, placeHolder, userNameByte.length);
			// The zero terminator fills the last byte, which the username copy leaves free.
			datagram[datagram.length-1] = (byte)0x00;


			out.write(datagram);
			out.flush();
	
			port = -1;
	
			int aton;
			if ((aton = in.read(replyBuffer)) > 0)
			{
				byte replyCode = replyBuffer[1];
				String localHost = new String(replyBuffer);
			
				// 0x5a is the SOCKS4 "request granted" code; any other code closes the socket and
				// is reported with ECL0304.
				if (replyCode != 0x5a)
				{ 
					try
					{
						close();
					}
					catch (IOException ioException)
					{
					}
					throw new ECLErr(this.getClass().getName() + ":connectToFinalDestinationViaSocksV4:2", "ECL0304", getSocksVersion(), proxyHost, Byte.toString(replyCode));
				}
			}
		}
		catch (IOException ioe)
		{
			try
			{
				close();
			}
			catch (IOException ioException)
			{
			}
			throw new ECLErr(this.getClass().getName() + ":connectToFinalDestinationViaSocksV4:3", "ECL0303", getSocksVersion(), proxyHost);
		}
	}

   private String localUserName()
   {
         return Environment.getUserNameProperty();
   }

}
