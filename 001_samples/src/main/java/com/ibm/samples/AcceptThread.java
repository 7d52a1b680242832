package com.ibm.samples;

import java.io.ByteArrayOutputStream;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Stack;

// This class will listen to  socket, accept connections and issue a getSession
public class  AcceptThread extends Thread{
		private ServerSocket server = null; 
		Stack sessionStack = new Stack();
			
		/**
		 * Marked daemon before start() so the listener never keeps the JVM alive; setDaemon must
		 * come before start or it throws.
		 */
		public AcceptThread(){
			System.out.println("\rStarting thread ...");
			try{
			setDaemon(true);
			} catch (Exception e){
			System.out.println("Contructor errors ");
			e.printStackTrace();
			}
			start();
		}
		public void run(){
			
			 if ( server == null) try {
				// The port is read from the static string once, when the socket opens. A
				// non-numeric value ends the thread, after printing the trace, without listening.
				server = new ServerSocket(java.lang.Integer.parseInt(FTPDNode._FTPPortNumber,10));
				server.setSoTimeout(1000);
				Socket commandSocket = null;
				while(true){
					try{
						// Dont sit here acceptng. We dont get a closed indication from the command
						// socket otherwise
						
						commandSocket = server.accept();
						if ( commandSocket != null ){
							createSession(commandSocket);
						}
					}catch (Exception e){
						// normal to timeout and throw exception
						java.lang.Thread.sleep(1000);	
					}
				
				}
			}catch (Throwable t){
				System.out.println("\rSocket Exception  ...");
				t.printStackTrace();
				try{
					if ( server != null ) server.close();
					java.lang.Thread.sleep(1000);
				}catch (Exception ee){}
				
			}
	
	} 
	// End of run
	
	synchronized void  createSession(Socket commandSocket){
		WMQI_FTPSession session = new WMQI_FTPSession();
		session.setCommandSocket(commandSocket);
		session.setQuit(false);
		session.setReply(null);
		session.setIn(null);
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		session.setByteStream(byteStream);
		sessionStack.push(session);
		notify(); 
	}
	// runs in the CmdSocketThread context , called when a message
	// arrives
	synchronized WMQI_FTPSession  getSession() throws Exception{		
		WMQI_FTPSession session=null;
		try{ 
			wait(100); 
			session = (WMQI_FTPSession) sessionStack.pop();
			return session; 
		}catch(Exception es){
			throw new java.io.InterruptedIOException();
		}   
	}
	protected void finalize(){
		System.out.println(getName() + " Finalize called");
	}
}
