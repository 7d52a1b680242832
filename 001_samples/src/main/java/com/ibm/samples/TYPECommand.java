/*
 * Handles TYPE. A first letter of A selects ASCII and anything else selects binary. An optional
 * second token sets the record split that STORCommand uses: CRLF works only with ASCII, and a
 * positive byte length works only with binary.
 */
package com.ibm.samples;

import java.io.PrintWriter;
import java.util.StringTokenizer;

public class TYPECommand extends FTPDCommand
{



TYPECommand(){
}



boolean execute(String parameters, WMQI_FTPSession session)
	throws Exception
{
	PrintWriter reply = session.getReply();
	int xfertype = session.getType();
	StringTokenizer st = new StringTokenizer(parameters);
	if(st.hasMoreTokens())
	{
		String type = st.nextToken().toUpperCase().substring(0, 1);
		if(type.equals("A"))
		{
			reply.print("200 Type set to ASCII");
			xfertype = WMQI_FTPSession.TYPE_ASCII;
			session.setType(xfertype);
		} else
		{
			reply.print("200 Type set to BINARY");
			xfertype = WMQI_FTPSession.TYPE_BINARY;
			session.setType(xfertype);
		}
		// Every TYPE resets the split first, so a split from an earlier TYPE never carries over.
		session.setSplit(WMQI_FTPSession.SPLIT_NONE);
		// Extract record split information
		if(st.hasMoreTokens())
		{
			String split = st.nextToken().toUpperCase();
			if(split.equals("CRLF"))
			{
				if(xfertype == WMQI_FTPSession.TYPE_ASCII)
				{
					reply.print(" Record split set to CRLF");
					session.setSplit(WMQI_FTPSession.SPLIT_CRLF);
				} else
				{
					reply.print(" CRLF split is only supported with ASCII mode");
				}
			} else
				try {
					// Zero or negative lengths keep SPLIT_NONE. For example, TYPE I 80 splits
					// binary data into 80-byte records, while TYPE A 80 keeps the whole file.
					int length = java.lang.Integer.parseInt(split,10);
					if ( length > 0){
						if(xfertype == WMQI_FTPSession.TYPE_BINARY){
						session.setSplit(length);
						reply.print(new StringBuffer(" Record split set to ").append(length).toString());
						}
						else {
						reply.print("Record length split is only supported with BINARY mode");
						}
					}else{
						reply.print(" No record split, file processed globally");
					}
				}catch(java.lang.NumberFormatException th){
						session.setSplit(WMQI_FTPSession.SPLIT_NONE);
						// Do nothing so we dont append a record split message to the reply
				}  
		}
		
	}
	// Ends the reply line built with print; returning true keeps commands being read.
	reply.println("");
	return true;
}
}
