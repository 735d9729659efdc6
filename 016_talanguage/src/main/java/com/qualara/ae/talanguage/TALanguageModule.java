/*
 * Plugs a language-detection function into the host's function registry. On boot it registers a
 * listener for the FunctionHolder service. When that service becomes available, it adds a
 * DetectLanguage instance to it. Release does nothing, and the descriptor reports fixed identity
 * strings.
 */
package com.qualara.ae.talanguage;

import com.qualara.ae.asl.compiler.FunctionHolder;
import com.qualara.ae.module.ModuleDescriptor;
import com.qualara.ae.module.ReleasableModule;
import com.qualara.ae.talanguage.asl.DetectLanguage;
import com.qualara.utilities.services.ServiceRegistrar;

public class TALanguageModule implements ReleasableModule {

    /**
     * Nothing is undone here, so the DetectLanguage function added in boot stays registered.
     */
    @Override
    public void release() {
        
    }

    @Override
    public void boot() {
        // The lookup is deferred to this listener instead of being done directly, so the function
        // is added only once the registry reports FunctionHolder available.
        ServiceRegistrar.get().onService(FunctionHolder.class, new ServiceRegistrar.ServiceListener(){

            @Override
            public void available() {
                FunctionHolder fh = (FunctionHolder) ServiceRegistrar.get().getService(FunctionHolder.class);
                fh.addFunction(new DetectLanguage());
            }   
        });
    }

    @Override
    public ModuleDescriptor getModuleDescriptor() {
        // Each call builds a new anonymous descriptor whose getters return constant strings.
        return new ModuleDescriptor(){

            @Override
            public String getModuleName() {
                return "talanguage";
            }

            @Override
            public String getVendor() {
                return "Example Corp";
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
                return "(c) Copyright Example Corp. 2014";
            }
        };
    }

}
