/*
 * Builds an admin client on port 6010 of the host given by the swift.host system property, with a
 * fixed default. It prints the results of a series of queries, then closes the client. The
 * auditor, replication and updater queries are repeated for each server type name passed to them.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftAdmin;

public class JtangSwiftAdminTest {

	public static void main(String[] args) {
		JtangSwiftAdmin admin = new JtangSwiftAdmin("http://" + System.getProperty("swift.host", "192.168.3.51") + ":6010/");
		
		System.out.println(admin.getLoad());
		System.out.println(admin.getAsync());
		
		System.out.println(admin.getDevices());
		System.out.println(admin.getDiskUsage());
		System.out.println(admin.getMem());
		System.out.println(admin.getMounted());
		System.out.println(admin.getQuarantined());
		System.out.println(admin.getReplication());
		System.out.println(admin.getRingMD5());
		System.out.println(admin.getSocketStat());
		System.out.println(admin.getUnmounted());

		System.out.println(admin.getAuditor("account"));
		System.out.println(admin.getAuditor("container"));
		System.out.println(admin.getAuditor("object"));
		
		// Here getReplication takes a server type argument, unlike the no-argument call above.
		System.out.println(admin.getReplication("account"));
		System.out.println(admin.getReplication("container"));
		System.out.println(admin.getReplication("object"));
		
		System.out.println(admin.getUpdater("container"));
		System.out.println(admin.getUpdater("object"));

		admin.close();
	}

}
