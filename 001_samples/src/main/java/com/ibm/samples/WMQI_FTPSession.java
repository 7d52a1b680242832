/*
 * Holds the mutable state of one session as plain fields with matching getters and setters, and
 * has no logic of its own. It keeps the output byte buffer, node and message assembly, the command
 * socket with its reader and writer, the data port and address, credentials, current directory,
 * message attributes, transfer type, split mode and a quit flag. The fields are package-private,
 * so classes in this package can also read and write them directly, bypassing the accessors.
 */
package com.ibm.samples;

import com.ibm.broker.plugin.MbMessageAssembly;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class WMQI_FTPSession {
    
    /**
     * Starts null, as do node, assembly and the socket fields, so each getter returns null until
     * the matching setter has run.
     */
    ByteArrayOutputStream  byteStream;
    FTPDNode node;
    MbMessageAssembly assembly;

    // Begin: Session socket for request/reply
    Socket commandsocket;
    PrintWriter reply;
    BufferedReader _in;

    // End: Session socket for request/reply
   
    // Session details
    int dataport = -1;
    /**
     * The data port starts at -1 and this address as an empty string until setters store values;
     * nothing in this class checks either.
     */
    String dataAddress = "";

    String user="";
    String password="";
    /**
     * Unlike the other strings, the directory starts as "BLOB" rather than empty.
     */
    String CWD="BLOB";

    // Message attributes set via CWD
    String messageDomain = "XML";
    /**
     * The domain defaults to "XML" while set, type and format start empty.
     */
    String messageSet = "";
    String messageType = "";
    String messageFormat = "";

    // Stored transfer type
    int type = TYPE_ASCII;
    /**
     * The type starts as TYPE_ASCII (0), but setType accepts any int, not only these two
     * constants.
     */
    static final int TYPE_ASCII = 0;
    static final int TYPE_BINARY = 1;

    // Stored message split type
    int split = SPLIT_NONE;
    /**
     * The split mode defaults to SPLIT_NONE (-1), and setSplit does not check its argument.
     */
    static final int SPLIT_NONE = -1;
    static final int SPLIT_CRLF = 0;  

    // Stored Whether to quit or expect more commands
    boolean quit = false;

    /**
     * Each setter stores the given reference as is, so later changes to that object are seen
     * through the getter.
     */
    public void setByteStream(ByteArrayOutputStream byteStream){
	this.byteStream = byteStream;
    }

    public ByteArrayOutputStream getByteStream(){
	return byteStream;
    }

    public void setNode(FTPDNode node){
	this.node = node;
    }

    public FTPDNode getNode(){
	return node;
    }

    public void setAssembly(com.ibm.broker.plugin.MbMessageAssembly assembly){
	this.assembly = assembly;
    }

    public MbMessageAssembly getAssembly(){
	return assembly;
    }

    public void setCommandSocket(java.net.Socket commandsocket){
	this.commandsocket = commandsocket;
    }

    public Socket getCommandSocket(){
	return commandsocket;
    }

    public void setReply(PrintWriter reply){
	this.reply = reply;
    }

    public PrintWriter getReply(){
	return reply;
    }

    public void setIn(BufferedReader in){
	this._in = in;
    }

    public BufferedReader getIn(){
	return _in;
    }

    public void setDataport(int dataport){
	this.dataport = dataport;
    }

    public int getDataport(){
	return dataport;
    }

    public void setDataAddress(String dataAddress){
	this.dataAddress = dataAddress;
    }

    public String getDataAddress(){
	return dataAddress;
    }

    public void setUser(String user){
	this.user = user;
    }

    public String getUser(){
	return user;
    }
    public void setPassword(String password){
	this.password = password;
    }

    public String getPassword(){
	return password;
    }

    public void setCWD(String CWD){
	this.CWD = CWD;
    }

    public String getCWD(){
	return CWD;
    }

    public void setMessageDomain(String messageDomain){
	this.messageDomain = messageDomain;
    }

    public String getMessageDomain(){
	return messageDomain;
    }

    public void setMessageSet(String messageSet){
	this.messageSet = messageSet;
    }

    public String getMessageSet(){
	return messageSet;
    }

    public void setMessageType(String messageType){
	this.messageType = messageType;
    }

    public String getMessageType(){
	return messageType;
    }

    public void setMessageFormat(String messageFormat){
	this.messageFormat = messageFormat;
    }

    public String getMessageFormat(){
	return messageFormat;
    }

    public void setType(int type){
	this.type = type;
    }

    public int getType(){
	return type;
    }

    public void setSplit(int split){
	this.split = split;
    }

    public int getSplit(){
	return split;
    }

    /**
     * The quit flag starts false and changes only through this setter or direct field access.
     */
    public void setQuit(boolean quit){
	this.quit = quit;
    }

    public boolean getQuit(){
	return quit;
    }
}
