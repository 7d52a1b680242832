package com.ibm.samples;

// Abstract parent of commands to be executed
public abstract class FTPDCommand
{
FTPDCommand(){
}
/**
 * Returning false stops reading further commands in this run call; true keeps the loop going.
 */
abstract boolean execute(String parameters, WMQI_FTPSession session)
	throws Exception;
}
