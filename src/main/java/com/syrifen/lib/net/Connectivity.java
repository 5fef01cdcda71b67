package com.syrifen.lib.net;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network state found without a Context: looks at this device's own network interfaces and
 * contacts no address.
 */
public class Connectivity {

	/**
	 * True when an interface other than loopback is up and has an address.
	 */
	public static boolean isOnline() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (ni.isUp() && !ni.isLoopback() && ni.getInetAddresses().hasMoreElements()) {
					return true;
				}
			}
		} catch (SocketException e) {
			return false;
		}
		return false;
	}
}
