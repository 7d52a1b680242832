/*
 * Resource bundle of log texts keyed by message id. FTPDNode.logMessage names this bundle and logs
 * a warning for ids ending in W, information for I, and an error otherwise.
 */
package com.ibm.samples;

import java.util.ListResourceBundle;

public class FTPDNodeMessages extends ListResourceBundle {
	
	/**
	 * Each id's last letter selects the log level.
	 */
	private final static Object[][] contents = 
	{
	{"0E", "\r\nUnable to rename file.\r\n"},
	{"1E", "\r\nUnable to open port."},
	{"2E", "\r\nThe directory path specified is invalid.\r\nAborting read."},
	{"3E", "\r\nUnable to read from file.\r\n"},
	{"4E", "\r\nA general critial error occurred.\r\nThe stack trace is as follows:\r\n"},
	{"5E", "\r\nThe FTP port is\r\n"},
	{"0W", "\r\nThe data source specified is invalid.\r\nDefaulting to Socket mode, Port 3000.\r\n"},
	{"0I", "\r\n-The FTP port is \r\n"}
	};
	
	public Object[][] getContents() {
		return contents;
	}
}
