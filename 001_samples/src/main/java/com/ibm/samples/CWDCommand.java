/*
 * Handles CWD by reading up to four backslash-separated fields into the session's message domain,
 * set, type and format, which STORCommand later copies into the Properties of each message it
 * propagates. It replies 250 or 550 and returns whether it succeeded.
 */
package com.ibm.samples;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

public class CWDCommand extends FTPDCommand
{
	CWDCommand(){
	}

	String command;
	ByteArrayOutputStream byteStream;


	// Abstract class execute method
	boolean execute(String parameters, WMQI_FTPSession session)
		throws Exception
	{
		StringBuffer outmsg;
		FTPDNode node = session.getNode();
		boolean success=false;
			
		if ( node != null){
			// Consecutive backslashes give no empty field, so the input A\\B sets Domain=A and
			// Set=B; input made only of backslashes gives no token and takes the 550 branch.
			StringTokenizer st = new StringTokenizer(parameters, "\\");
			if ( st.hasMoreTokens()){
				outmsg=new StringBuffer("250 CWD command changed message attributes to: ");
				success = true;
				// Domain and set are upper-cased, but type and format below keep their case;
				// fields not given leave the earlier session values as they were.
				String messageDomain = st.nextToken().toUpperCase().trim();
				
				session.setMessageDomain(messageDomain);
				outmsg.append(new StringBuffer(" Domain='").append(messageDomain).
					append("'").toString());
				if ( st.hasMoreTokens()){
					String messageSet = st.nextToken().toUpperCase().trim();
					session.setMessageSet(messageSet);
					outmsg.append(new StringBuffer(", Set=").append(messageSet).
					append("'").toString());
					if ( st.hasMoreTokens()){
						String messageType = st.nextToken().trim();
						session.setMessageType(messageType);
						outmsg.append(new StringBuffer(", Type=").append(messageType).
						append("'").toString());
						if ( st.hasMoreTokens()){
							String messageFormat = st.nextToken().trim();
							session.setMessageFormat(messageFormat);
							outmsg.append(new StringBuffer(", Format=").append(messageFormat).
							append("'").toString());
						}
					}
				}
			}else{
			outmsg=new StringBuffer("550 CWD command failed: no parameters. To clear attributes use the following command: CWD \\\\ ");
			}
		}else{
			outmsg = new StringBuffer("550 CWD command failed: no session established");
		}
		session.getReply().println(outmsg);
		// A false result makes the caller's read loop stop, so a failed CWD also ends command
		// reading for the current message.
		return success;
	} // End of execute method
 // End of Class
}
