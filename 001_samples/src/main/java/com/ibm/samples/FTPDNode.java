package com.ibm.samples;

import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbInputNode;
import com.ibm.broker.plugin.MbInputNodeInterface;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class FTPDNode extends MbInputNode implements MbInputNodeInterface
{

// Global port number
public static String _FTPPortNumber = "21";
int FAILURE;
static AcceptThread acceptThread = null;
/**
 * Each calling thread keeps its own session across run calls, so one connection is served by the
 * same thread until it is cleared.
 */
private static ThreadLocal localsession =         
	new ThreadLocal() {
		protected synchronized Object initialValue()
			{
				return null;
			}
	};
private Hashtable commands = new Hashtable();

public FTPDNode()
	throws MbException
{
	createOutputTerminal("catch");
	createOutputTerminal("out");
	createOutputTerminal("failure");
	commands.put(STOR_COMMAND, new STORCommand());
	commands.put(QUIT_COMMAND, new QUITCommand());
	commands.put(CWD_COMMAND, new CWDCommand());
	commands.put(TYPE_COMMAND, new TYPECommand());
	commands.put(USER_COMMAND, new USERCommand());
	commands.put(PASS_COMMAND, new PASSCommand());
	commands.put(PORT_COMMAND, new PORTCommand());
}
public static String getNodeName()
{
	return "FTPDNode";
}
// method to get property port number
public String getFtpPortNumber()
{
return _FTPPortNumber;
}
public void setFtpPortNumber(String PortNumber)
{
	_FTPPortNumber = PortNumber;
}
//
// Node called to run code. A socket is used to receive
// commands, which are then processed in input nodes.
//
public int run(MbMessageAssembly assembly)
	throws MbException
{
	try
	{
		runCommandSocket(assembly);
		return 101;
	} catch( InterruptedIOException e)
	{
		// getSession raises this when no connection is queued, so an idle poll maps to 100.
		return 100;
	} catch (FTPDNodeException ftpe){
		System.out.println("Failure ");
		return 104;
	} catch(Exception e)
	{
		logMessage("run", "4E", e.getMessage());
		System.out.println("\n------------\nOther Failure ");
		e.printStackTrace();
		try{
		 // Delays the next call after an unexpected failure.
		 Thread.sleep(5000); // Sleep for 5 seconds
		} catch (InterruptedException ie ){}
		return 102;
	}
}
// We use a socket to respond to the commands. This is that socket and commands
private void runCommandSocket(MbMessageAssembly assembly) throws Exception
{
	boolean close = false;
	WMQI_FTPSession session = (WMQI_FTPSession)localsession.get();
	if(session == null)
	{
		// The first call only starts the shared listener and returns. Connections are taken up on
		// later calls, by any node instance.
		if ( this.acceptThread == null ) {
			 this.acceptThread = new AcceptThread();
			 return;
		} 
		session= this.acceptThread.getSession(); 
		session.setAssembly(assembly);
		localsession.set(session);
		session.setNode(this);
		dispatchThread();
	}
	Socket commandSocket=session.getCommandSocket();
	//  We are reusing the socket between messages so we dont create
	// these streams
	PrintWriter reply = session.getReply();
	// The writer autoflushes and is kept in the session, so the welcome is sent once per
	// connection.
	if(reply == null)
	{
		reply = new PrintWriter(new OutputStreamWriter(commandSocket.getOutputStream()), true);
		session.setReply(reply);
		reply.println("220 Welcome to WMQI FTP Server \nSupported commands are USER PWD CDWD and STOR");
		reply.flush();
	}
	BufferedReader in = session.getIn();
	if (in == null) {
		in = new BufferedReader( new InputStreamReader(commandSocket.getInputStream()));
		session.setIn(in);
	}
	String commandLine;
	try
	{
		while ((commandLine = in.readLine()) != null)
		{
			StringTokenizer st = new StringTokenizer(commandLine);
			if(st.hasMoreTokens())
			{
				String command = st.nextToken().toUpperCase();
				int toklen = command.length();
				FTPDCommand executor = (FTPDCommand)commands.get(command);
				if(executor != null)
				{
					// Padding keeps substring(toklen + 1) in range when a command has no argument.
					// For "QUIT" (length 4), substring(5) would throw; padded, it yields spaces
					// that trim to "".
					commandLine += "          "; 
					if(!executor.execute(commandLine.substring(toklen + 1).trim(),  session))
						break;
				} else
				{
					reply.println(new StringBuffer("500 '").append(command).append("' not supported").toString());
				}
			}
		}
	}catch(java.net.SocketException s){
		 // Dont think we can get here now as timout happens with "InterruptedIOException"
		System.out.println("\rSocket exception connection closed. \n");
		localsession.set(null);
		commandSocket.close();
		throw (s);		
	}catch(Exception e)
	{
		// Reported to the client, then rethrown so run returns 104. The session stays in the
		// thread-local.
		reply.println(new StringBuffer("500  Exception ").append(e.toString()).toString());
		throw  new FTPDNodeException();
	}
	// QUIT, or the client has closed the connection
	if(session.getQuit() || commandLine == null)
	{
		localsession.set(null);
		commandSocket.close();
		System.out.println("\rConnection closed. Message created. \n");
	}
}

// Joining node to stop threads 
public void onDelete(){
	try{
	System.out.println("Cleaning resources");
	WMQI_FTPSession session = (WMQI_FTPSession)localsession.get();
	if ( session != null){
		Socket commandSocket=session.getCommandSocket();
		commandSocket.close();
	}
	localsession.set(null);
	if (this.acceptThread != null ) {
		this.acceptThread.interrupt();
		this.acceptThread = null;
	}
 }catch(Exception e){}
	System.gc();
}
///** Get the WMQ domain **/
String _messageDomain = "XML";
String getDomain(){
return _messageDomain;
}
///** Sets the WMQ  domain **/
void   setDomain(String Domain){
_messageDomain = Domain;
}
///** Get the Message set for tagged/delimited messages **/
String  _messageSet = "";
String getSet(){
return _messageSet;
}
///** Sets the Message Set for tagged /delimited messages **/
void   setSet(String Set){
_messageSet = Set;
}
///** Get the WMQ Type **/
String  _messageType = "";
String getType(){
return _messageType;
}

///** Sets the WMQT MessageType **/
void   setType( String aType){
_messageType = aType;
}
///** Get the WMQ  Message Format **/
String  _messageFormat = "";
String getFormat(){
return _messageFormat;
}
///** Sets the WMQT MessageFormat  **/
void   setFormat( String aFormat){
_messageFormat = aFormat;
}
///** Used in constructor to name commands **/
static final String STOR_COMMAND = "STOR";
static final int STORE = 0;
static final String QUIT_COMMAND = "QUIT";
static final int QUIT = 1;
static final String CWD_COMMAND = "CWD";
static final int CWD = 2;
static final String TYPE_COMMAND = "TYPE";
static final int TYPE = 3;
static final String USER_COMMAND = "USER";
static final int USER = 4;
static final String PASS_COMMAND = "PASS";
static final int PASS = 5;
static final String PORT_COMMAND = "PORT";
static final int PORT = 6;

///** Method to log messages from resource bundles **/
void logMessage(String method, String MessageId, String text)
	throws MbException
{
	MbService ms = new MbService();
	
	if ( MessageId.endsWith("W"))
		ms.logWarning(this, method, "com.ibm.samples.FTPDNodeMessages", MessageId, text, new Object[0]);
		else
		if ( MessageId.endsWith("I"))
			ms.logInformation(this, method, "com.ibm.samples.FTPDNodeMessages", MessageId, text, new Object[0]);
			else
			ms.logError(this, method, "com.ibm.samples.FTPDNodeMessages", MessageId, text, new Object[0]);
}
}
