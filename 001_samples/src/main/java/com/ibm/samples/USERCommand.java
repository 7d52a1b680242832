package com.ibm.samples;

//  Class to extract user information and set it in the message properties for Propagation
public class USERCommand extends FTPDCommand
{

USERCommand(){
}
	// Stores the userid given with the USER command
	boolean execute(String parameters, WMQI_FTPSession session)
		throws Exception{
		session.getReply().println(
			new StringBuffer("331 Enter password for '").append(parameters).
			append("' to set userid/password attributes in message localenvironment.").
			toString());
		session.getReply().flush(); 
		// Store userid, password will come later
		session.setUser(parameters);
		return true;
	}
}
