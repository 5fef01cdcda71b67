package com.qualario.watchmembers.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.ExtensionService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the watch host for the tests and the example: its intents go out as broadcasts to
 * ReceiverExtends, whatever that forwards is delivered to ServiceExtends, and replies() gives
 * what the extension broadcast back to the host since the last call.
 */
public class WatchHost {

	private final Application app = RuntimeEnvironment.getApplication();
	private final String host;
	private ServiceController<ServiceExtends> service;
	private int read;
	private int startId;

	public WatchHost(String host) {
		this.host = host;
	}

	/** Sends one host intent; extras are name, value pairs of ints. */
	public void send(String action, Object... extras) {
		Intent intent = new Intent(action);
		intent.putExtra(Control.Intents.EXTRA_AHA_PACKAGE_NAME, host);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
		}
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		Intent forwarded;
		while ((forwarded = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(ServiceExtends.class, forwarded).create();
			}
			service.withIntent(forwarded).startCommand(0, ++startId);
		}
	}

	public void register(int width, int height, int controlApi) {
		send(ExtensionService.REGISTER_REQUEST, ExtensionService.EXTRA_DISPLAY_WIDTH, width,
				ExtensionService.EXTRA_DISPLAY_HEIGHT, height, ExtensionService.EXTRA_CONTROL_API_VERSION, controlApi);
	}

	public List<Intent> replies() {
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		List<Intent> replies = new ArrayList<Intent>();
		for (Intent intent : all.subList(read, all.size())) {
			if (host.equals(intent.getPackage())) {
				replies.add(intent);
			}
		}
		read = all.size();
		return replies;
	}

	public ServiceExtends service() {
		return service.get();
	}
}
