package cn.edu.pelderex.swift.test;

import java.util.Map;

import org.junit.Test;

/**
 * AllActionCase against the local Swift, on the test2 account, when there is no container or
 * object for it to pick: each step that fails prints false, and the run goes on to its end.
 */
public class AllActionCaseTest {

	@Test
	public void runsToTheEndWithNoContainerOrObjectToPick() {
		AllActionCase testCase = new AllActionCase();
		Map<String, String> context = testCase.getDefaultParameters();
		context.put("authUrl", "http://127.0.0.1:8080/auth/v1.0");
		context.put("userName", "test2:tester2");
		try {
			// a failed login: every call fails and no container is listed
			context.put("password", "wrong");
			// A failed step prints false and no exception is expected.
			testCase.runTest(context);
			// no pass of the container loop: no object is listed
			context.put("password", "testing2");
			// Zero passes of the container loop leave no object to pick.
			context.put("loopContainer", "0");
			testCase.runTest(context);
		} finally {
			// Closed even when a run throws.
			testCase.close();
		}
	}
}
