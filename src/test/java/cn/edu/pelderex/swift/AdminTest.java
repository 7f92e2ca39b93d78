/*
 * Queries the recon endpoint of a local Swift storage node through JtangSwiftAdmin and checks that
 * each statistic comes back as a JSON object or array with an expected key, count or device name.
 * A second test checks that a body which is not the expected JSON yields null, and the admin is
 * closed after every test.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class AdminTest {

	/**
	 * JUnit creates one instance per test method, so each test gets its own admin, and close()
	 * then releases it.
	 */
	private JtangSwiftAdmin admin = new JtangSwiftAdmin("http://127.0.0.1:6010");

	@After
	public void close() {
		admin.close();
	}

	@Test
	public void reconStatisticsComeBackAsJson() {
		JSONObject load = admin.getLoad();
		assertTrue(load.has("1m"));
		JSONObject devices = admin.getDevices();
		// The devices object is keyed by a name not fixed here, so the test reads the array under
		// whatever key comes first.
		assertEquals("sdb1", devices.getJSONArray(devices.keys().next()).getString(0));
		JSONArray mounted = admin.getMounted();
		assertTrue(mounted.length() > 0);
		JSONArray diskUsage = admin.getDiskUsage();
		assertEquals("sdb1", diskUsage.getJSONObject(0).getString("device"));
		assertEquals("sdb1", admin.getUnmounted().getJSONObject(0).getString("device"));
		assertTrue(admin.getMem().has("MemTotal"));
		// The node is expected to report three ring entries.
		assertEquals(3, admin.getRingMD5().length());
		assertTrue(admin.getQuarantined().has("objects"));
		assertTrue(admin.getSocketStat().has("tcp_in_use"));
		assertTrue(admin.getAsync().has("async_pending"));
		assertTrue(admin.getReplication().has("object_replication_time"));
		assertTrue(admin.getReplication("account").has("replication_time"));
		assertTrue(admin.getAuditor("object").has("object_auditor_stats_ALL"));
		assertTrue(admin.getUpdater("object").has("object_updater_sweep"));
		assertNotNull(admin.getUpdater("container"));
	}

	@Test
	public void aBodyThatIsNotTheAskedJsonGivesNull() {
		// an unknown type answers 404 with a plain text body
		assertNull(admin.getAuditor("nothing"));
	}
}
