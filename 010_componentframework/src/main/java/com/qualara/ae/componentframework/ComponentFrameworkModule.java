package com.qualara.ae.componentframework;

import com.qualara.ae.module.Module;
import com.qualara.ae.module.ModuleDescriptor;

public class ComponentFrameworkModule implements Module {

	@Override
	public void boot() {
	}

	@Override
	public ModuleDescriptor getModuleDescriptor() {
		// A new descriptor object is built on each call, but its values never differ between
		// calls.
		return new ModuleDescriptor() {

			@Override
			public String getModuleName() {
				return "componentframework";
			}

			@Override
			public String getVendor() {
				return "Example Vendor";
			}

			@Override
			public String getVersion() {
				return "3.1.2.0";
			}

			@Override
			public String getBuild() {
				return "88";
			}

			@Override
			public String getCopyright() {
				return "(c) Copyright Example Vendor Corp. 2011, 2012";
			}

		};
	}

}
