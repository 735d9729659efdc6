// Stands in for the analytic server's module framework (com.qualara.ae.module): a module that the server boots.
package com.qualara.ae.module;

public interface Module {
    void boot();

    ModuleDescriptor getModuleDescriptor();
}
