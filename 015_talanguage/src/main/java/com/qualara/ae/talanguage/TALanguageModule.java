package com.qualara.ae.talanguage;

import com.qualara.ae.asl.compiler.FunctionHolder;
import com.qualara.ae.module.ModuleDescriptor;
import com.qualara.ae.module.ReleasableModule;
import com.qualara.ae.talanguage.asl.DetectLanguage;
import com.qualara.utilities.services.ServiceRegistrar;

public class TALanguageModule implements ReleasableModule {

    @Override
    public void boot() {

        // The function is added inside the available callback rather than directly in boot, so
        // registration happens when the FunctionHolder service is reported and boot itself needs
        // no holder yet.
        ServiceRegistrar.get().onService(FunctionHolder.class, new ServiceRegistrar.ServiceListener() {

            @Override
            public void available() {
                FunctionHolder fh = ServiceRegistrar.get().getService(FunctionHolder.class);
                fh.addFunction(new DetectLanguage());
            }
        });
    }

    @Override
    public void release() {
    }

    @Override
    public ModuleDescriptor getModuleDescriptor() {

        return new ModuleDescriptor() {

            @Override
            public String getModuleName() {
                return "talanguage";
            }

            @Override
            public String getVendor() {
                return "ExampleVendor";
            }

            @Override
            public String getVersion() {
                return "3.5.0.0";
            }

            @Override
            public String getBuild() {
                return "101";
            }

            @Override
            public String getCopyright() {
                return "(c) Copyright ExampleVendor 2014";
            }
        };
    }
}
