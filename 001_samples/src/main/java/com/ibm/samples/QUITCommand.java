/*
 * Replies 221 and flags quit; returning false makes FTPDNode stop reading and close the socket.
 */
package com.ibm.samples;

public class QUITCommand extends FTPDCommand
{

QUITCommand(){
}

boolean execute(String parameters, WMQI_FTPSession session)
	throws Exception{
	session.getReply().println("221 Leaving WMQI FTP Server");
	session.getReply().flush();
	session.setQuit(true);
	return false;
}
}
