// Stands in for the analytic server's module framework (com.qualara.ae.module): what a module says about itself.
package com.qualara.ae.module;

public interface ModuleDescriptor {
    String getModuleName();

    String getVendor();

    String getVersion();

    String getBuild();

    String getCopyright();
}
