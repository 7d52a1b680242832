package com.ibm.samples;

import java.awt.Toolkit;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.StringTokenizer;

public class PORTCommand extends FTPDCommand
	{

	PORTCommand(){
	}

	boolean execute(String parameters, WMQI_FTPSession session)
		throws Exception
	{
		PrintWriter reply = session.getReply();
		
			/* decode and create dataport adresss
			*  parameters is comma separated set of 6 bytes
			*  b0.b1.b2.b3  p0p1 are ip address and internet port (2 bytes)
			*
			*/
			StringTokenizer st = new StringTokenizer(parameters, ",");
			// Values not supplied stay 0 when fewer than six are given.
			int[] tokens = new int[6]; 
			reply.flush();
			try{
			Toolkit.getDefaultToolkit().beep();
			for ( int step=0; step < 6; step++){
				if(st.hasMoreTokens()){
					String token = st.nextToken().trim();
					tokens[step] = Integer.parseInt(token);
					// Only the four address bytes are range-checked.
					if (( step < 4 ) && ((tokens[step] < 0) || (tokens[step] > 255) )) 
							throw new Exception(new StringBuffer("Port step ").append(step).append(" error").toString());
				}
			}
				// The high byte is shifted 8 bits. For example "192,168,1,5,4,1" gives port
				// 4*256+1 = 1025 at 192.168.1.5.
				int port = (tokens[4]<<8) + tokens[5];
				String address = new StringBuffer(String.valueOf(tokens[0])).append(".").append(tokens[1]).append(".").append(tokens[2]).append(".").append(tokens[3]).toString();
				// the data connection goes back to the client's own address only
				if (!InetAddress.getByName(address).equals(session.getCommandSocket().getInetAddress()))
					throw new Exception("Port address is not the client's");
				session.setDataport(port);
				session.setDataAddress(address);
				reply.println(new StringBuffer("200 PORT command successful ").append(parameters).toString());
				return true;
			}catch(Exception e){
				reply.println(new StringBuffer("500 PORT command failed: ").append(parameters).toString());
				// A failed PORT still returns true, so the client can retry in the same loop.
				return true;
			} 
		
	} // end execute method
}
