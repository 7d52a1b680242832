package com.ibm.samples;

import java.io.PrintWriter;

public class PASSCommand extends FTPDCommand
{
	PASSCommand(){}
	// Execute method used to set message properties
	boolean execute(String parameters, WMQI_FTPSession session)
		throws Exception
	{
		PrintWriter reply = session.getReply();
		session.setPassword(parameters);
		reply.println(new StringBuffer("230 user ").append(session.getUser()).append(" and password stored for message properties.").toString());
		reply.flush();
		return true;
	} // End of Execute method
	 
	
	 // End of PASSCommand Class
}
