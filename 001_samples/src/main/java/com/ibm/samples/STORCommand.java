package com.ibm.samples;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbInputNode;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbOutputTerminal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class STORCommand extends FTPDCommand
{

	STORCommand(){
	}

	/**
	 * Receives one file over a new connection to the PORT address and propagates it to "out",
	 * whole or as records. Returns false after success, which ends the command loop for this run
	 * call. Returns true after a transfer error.
	 */
	boolean execute(String parameters, WMQI_FTPSession session)
		throws Exception
	{
		PrintWriter reply = session.getReply();
		boolean storOK = true;  // Return code indicates the path
		// Create and propagate output asembly for each split
		MbMessageAssembly outputAssembly=null;
		MbMessage sentMessage = null;
		
		// Get the output terminal for FTP- catch not needed as an exception results
		MbOutputTerminal outTerminal = session.getNode().getOutputTerminal("out");
			if (outTerminal == null )
			{
				reply.println("425 Data connection refused WMQI cannot acces output terminal.");
				return false;
			}
		// Set up the data connection using the address and port given by PORT
		Socket dataSocket = null;
		 
			try{
				// Uses the address and port stored by PORT.
				dataSocket = new Socket(session.getDataAddress(),session.getDataport());
			}catch(Exception e){
				dataSocket = null;
				reply.println("425 Data socket exception");
				return false;
			}
		
		if(dataSocket != null)
		{
			// Propagate either a whole document to WMQI (like XML document)
			// Or a sequence of records (as in a DOS file of records)
			// of records split seperated by CRLF
			ByteArrayOutputStream byteStream = session.getByteStream();
			int splitlen = session.getSplit();
			if(session.getType() == WMQI_FTPSession.TYPE_BINARY && splitlen != WMQI_FTPSession.SPLIT_CRLF)
			{
				DataInputStream dataStream = null;
				try
				{
				
					
					dataStream =  new DataInputStream(dataSocket.getInputStream());
					reply.println(new StringBuffer("150 Opening data connection in binary mode. ").append(splitlen).toString());
					
					/*
					 *  First try to get the message that the file should be split in 
					 *  fixed record sizes by looking at the command attributes. The 
					 *  default is to send the record as a whole. The individual parts will be 
					 * sent as a byte array.
					 * 
					 */
					
					int bufferlength=4096; // The default 
					byte[] dataBuffer = new byte[bufferlength];
					int numBytes = 0;
					int totalBytes = 0;
					// In record mode numBytes stays 0, so the loop ends only through the null from
					// readRecord.
					while (numBytes != -1){
									
						// Make sure we read enough for a record
						if ( splitlen > 0 ) {
							// Each record becomes its own message and a short final record is sent
							// as is. For example, 10000 bytes with split 4096 give 4096, 4096 and
							// 1808.
							byte[] recordBuffer = readRecord(dataStream, splitlen);
							if (recordBuffer == null) break;
							outputAssembly = 
								new MbMessageAssembly(session.getAssembly(), session.getNode().createMessage(recordBuffer));
							addMessageInfo(outputAssembly, session);
							addUserPassword(outputAssembly, session);
							sentMessage = outputAssembly.getMessage();
							outTerminal.propagate(outputAssembly);
						}
						else {
							numBytes = dataStream.read( dataBuffer );
							// Whole-file mode gathers the data in the session byte stream until
							// the end of stream.
							if ( numBytes > 0) session.getByteStream().write( dataBuffer, 0, numBytes);
						}
							
							 
					}
					if ( splitlen <= 0 ){
						// Create an assembly for the whole file
						outputAssembly = new MbMessageAssembly(session.getAssembly(), session.getNode().createMessage(byteStream.toByteArray()));
						addMessageInfo(outputAssembly, session);
						addUserPassword(outputAssembly, session);
						sentMessage = outputAssembly.getMessage();
						outTerminal.propagate(outputAssembly);
						// Cleared so the next STOR on this session starts empty.
						byteStream.reset();
					}	
 
				 }catch (Exception e)
				{
					storOK = false;
					// A null stream means getInputStream failed before any data was read.
					if (dataStream == null)
						reply.println("425 Data connection refused.");
					else
						reply.println(new StringBuffer("226 Transfer error ").append(e.toString()).toString());
				} 
			} // End of if type=1 and slitlen !=0
			else if(session.getType() == WMQI_FTPSession.TYPE_ASCII)
			{
				BufferedReader dataStream = null;
				try
				{
					dataStream = new BufferedReader(new InputStreamReader(new DataInputStream(dataSocket.getInputStream()) ));
					reply.println("150 Opening data connection in ASCII mode.");
					String record;
					// Handle string file
					BufferedWriter byteStreamWriter = new BufferedWriter(new OutputStreamWriter(byteStream));
					record = dataStream.readLine();
					while(record != null)
					{
						byteStreamWriter.write(record);
						// Reading ahead lets the separator go only between records, never after
						// the last.
						record = dataStream.readLine();
						// Create an assembly for each record
						if ( splitlen == WMQI_FTPSession.SPLIT_CRLF ) {
								// Both writer layers buffer, so flush before toByteArray or the
								// bytes are missing.
								byteStreamWriter.flush();	
								outputAssembly = new MbMessageAssembly(session.getAssembly(), session.getNode().createMessage(byteStream.toByteArray()));
								addMessageInfo(outputAssembly, session);
								addUserPassword(outputAssembly, session);
								sentMessage = outputAssembly.getMessage();
								outTerminal.propagate(outputAssembly);
								// Reset so each record message holds only its own line. An empty
								// line yields an empty message.
								byteStream.reset();
							} else
						{
							if(record != null){
								byteStreamWriter.newLine();
							}
						}
					}
					// Create an assembly for all records 
					if ( splitlen != WMQI_FTPSession.SPLIT_CRLF ) { 
						byteStreamWriter.flush();	
						outputAssembly = new MbMessageAssembly(session.getAssembly(), session.getNode().createMessage(byteStream.toByteArray()));
						addMessageInfo(outputAssembly, session);
						addUserPassword(outputAssembly, session);
						sentMessage = outputAssembly.getMessage();
						outTerminal.propagate(outputAssembly);
						byteStream.reset();
					}
				}catch (Exception e)
				{
					storOK = false;
					if(dataStream == null)
						reply.println("425 Data connection refused.");
					else
					if(sentMessage != null) 	
						reply.println(new StringBuffer("226 Transfer error ").append(e.toString()).append("\n message=").append(new String(sentMessage.getBuffer())).toString());
						else
						reply.println(new StringBuffer("226 Transfer error no message").append(e.toString()).append("\n").toString());
				}
			}
			// Closed on both the success and the error path before the final reply.
			dataSocket.close();
			if(storOK)
			{
				reply.println("");
				return false;
			}
		} else
		{
			reply.println("425 Data connection refused.");
		}
		return true;
	}
	// Read one record of the given length, growing the buffer as data arrives; shorter where
	// the data ends within it, null where the data ends before the record begins
	private static byte[] readRecord(DataInputStream in, int length) throws IOException {
		ByteArrayOutputStream record = new ByteArrayOutputStream(Math.min(length, 4096));
		byte[] chunk = new byte[4096];
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) return remaining == length ? null : record.toByteArray();
			record.write(chunk, 0, n);
			remaining -= n;
		}
		return record.toByteArray();
	}
	// Add password and userid to properties if specified via USER and PASS
	void addUserPassword(MbMessageAssembly outputAssembly, WMQI_FTPSession session)  {
		PrintWriter reply = session.getReply();
		try{
			MbMessage message = outputAssembly.getMessage();
			MbElement root = message.getRootElement();
			MbElement properties = root.getFirstElementByPath("Properties");
			if ( properties == null )
				properties = root.createElementAsLastChild(MbElement.TYPE_NAME, "Properties",null);
			// Add session properties so other nodes can use the information
			properties.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "userid", session.getUser());
			properties.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "password", session.getPassword());
		}catch(Exception e){
		  	reply.println(new StringBuffer("220 Exception storing userid/password ").append(e.toString()).toString());
		}
	}
	// Add message domain, set, type and format to properties as set via CWD
	void addMessageInfo(MbMessageAssembly outputAssembly, WMQI_FTPSession session)  {
		PrintWriter reply =session.getReply();
		try{
			MbMessage message = outputAssembly.getMessage();
			MbElement root = message.getRootElement();
			MbElement properties = root.getFirstElementByPath("Properties");
			if ( properties == null )
				properties = root.createElementAsLastChild(MbElement.TYPE_NAME, "Properties",null);
			// Add session properties so other nodes can use the information
			properties.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "MessageDomain",session.getMessageDomain());
			properties.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "MessageType",session.getMessageType());
			properties.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "MessageFormat",session.getMessageFormat());
			properties.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "MessageSet",session.getMessageSet());
		}catch(Exception e){
		  	reply.println(new StringBuffer("220 Exception storing userid/password ").append(e.toString()).toString());
		}
	}	
}
