/*
 * Thrown for a failed command so that FTPDNode.run returns 104.
 */
package com.ibm.samples;

public class FTPDNodeException extends Exception {
public FTPDNodeException ( ){
super ();
}

public FTPDNodeException( String msg ){
super( msg );
}
}
