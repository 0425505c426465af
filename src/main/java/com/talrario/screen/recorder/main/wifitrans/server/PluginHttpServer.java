package com.talrario.screen.recorder.main.wifitrans.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.a.a.a.c.c_2;
import org.a.a.a.d_2;

public class PluginHttpServer extends d_2 {

	private List<RequestPlugin> plugins;
	
	public PluginHttpServer(String hostname, int port) {
		super(hostname, port);
	}

	@Override
	public c_2 a(org.a.a.a.c_2 session) {
		c_2 res = null;
		Map<String, String> header = session.b();
		Map<String, String> parms = session.d();
		String uri = session.f();
		
		// Plugins run in the order they were added, and the first non-null response wins. If none
		// answers, null is returned.
		for(RequestPlugin plugin : plugins){
			res = plugin.serve(header, parms, session, uri);
			if(res != null){
				break;
			}
		}

		return res;
	}
	
	public void addPlugin(RequestPlugin plugin) {
		if (plugin != null) {
			// The list is created on the first add.
			if (plugins == null)
				plugins = new ArrayList<RequestPlugin>();

			plugins.add(plugin);
		}
	}

}
