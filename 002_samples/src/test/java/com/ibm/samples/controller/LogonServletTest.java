package com.ibm.samples.controller;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ibm.db.beans.DBConnectionSpec;
import com.ibm.samples.SampleDatabase;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

public class LogonServletTest {
	@BeforeClass
	public static void createDatabase() throws Exception {
		SampleDatabase.create("logon");
	}

	private static HttpSession logon(String password) throws Exception {
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpSession session = mock(HttpSession.class);
		RequestDispatcher controller = mock(RequestDispatcher.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		when(request.getParameter("userID")).thenReturn(SampleDatabase.USER);
		when(request.getParameter("password")).thenReturn(password);
		when(request.getParameter("driver")).thenReturn("org.h2.Driver");
		when(request.getParameter("url")).thenReturn(SampleDatabase.url("logon"));
		when(request.getSession(true)).thenReturn(session);
		when(request.getRequestDispatcher("/Controllers/SampleController")).thenReturn(controller);
		new LogonServlet().doPost(request, response);
		verify(controller).forward(request, response);
		return session;
	}

	@Test
	public void theRightPasswordKeepsTheConnectionInTheSession() throws Exception {
		HttpSession session = logon(SampleDatabase.PASSWORD);
		verify(session).setAttribute(org.mockito.ArgumentMatchers.eq("connectionJSPServletDBbean"), any(DBConnectionSpec.class));
		verify(session, never()).setAttribute("error_message", "Incorrect Login/Password");
	}

	@Test
	public void aWrongPasswordIsAnIncorrectLogin() throws Exception {
		HttpSession session = logon("wrong");
		verify(session).setAttribute("error_message", "Incorrect Login/Password");
		verify(session, never()).setAttribute(org.mockito.ArgumentMatchers.eq("connectionJSPServletDBbean"), any());
	}
}
