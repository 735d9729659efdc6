/*
 * Plugs a local client factory into the module lifecycle: boot registers a LocalTaClientService
 * with the shared ServiceRegistrar, and release removes it by the same class key, so boot is
 * expected to run before release. The descriptor only reports fixed identity values.
 */
package com.qualara.ae.localtaclient;

import com.qualara.ae.module.ModuleDescriptor;
import com.qualara.ae.module.ReleasableModule;
import com.qualara.ae.security.User;
import com.qualara.ae.taclient.local.LocalTaClient;
import com.qualara.ae.taclient.service.LocalTaClientService;
import com.qualara.utilities.services.ServiceRegistrar;

import java.util.Locale;

public class LocalTaClientModule implements ReleasableModule
{
    public void boot()
    {
        ServiceRegistrar.get().registerService(LocalTaClientService.class, new LocalTaClientService()
        {
            public LocalTaClient getClient(User user, Locale locale)
            {
                // Each call builds a fresh client for the given user and locale; nothing is cached
                // between calls.
                return new LocalTaClient(user, locale);
            }
        });
    }
        
    public ModuleDescriptor getModuleDescriptor()
    {
        // A new anonymous descriptor is created on each call, and all of its values are constants.
        return new ModuleDescriptor()
        {
            public String getModuleName() { return "localTaClient"; }
            public String getVendor() { return "ExampleCorp"; }
            public String getVersion() { return "3.5.0.0"; }
            public String getBuild() { return "101"; }
            public String getCopyright() { return "(c) Copyright ExampleCorp 2011, 2012"; }
        };
    }
    
    public void release()
    {
        // Removal is keyed by the service interface class, the same key boot registered under.
        ServiceRegistrar.get().removeService(LocalTaClientService.class);
    }
}
