package com.qualara.ae.resttaapis;

import com.qualara.ae.module.Module;
import com.qualara.ae.module.ModuleDescriptor;
import com.qualara.ae.rest.AbstractRuleDispatcherRegistrationModule;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restcategorybuilderapi.RestCategoryBuilderApiExecutors;
import com.qualara.ae.restclusterbuilderapi.RestClusterBuilderApiExecutors;
import com.qualara.ae.restdatadisplayapi.RestDataDisplayApiExecutors;
import com.qualara.ae.restinteractivescoringapi.RestInteractiveScoringApiExecutors;
import com.qualara.ae.resttaapi.ResttaApiExecutors;

import java.util.ArrayList;
import java.util.List;

public class ResttaApiModule extends
        AbstractRuleDispatcherRegistrationModule implements Module {

    /**
     * Reassigned with a fresh list on every call to getRequestExecutors, so repeated calls don't
     * pile up duplicate executors.
     */
    private List<RequestExecutor> allExecutors;

    @Override
    public ModuleDescriptor getModuleDescriptor() {

        // A new anonymous descriptor is built on each call; every getter returns a constant.
        return new ModuleDescriptor() {

            @Override
            public String getModuleName() {
                return "resttaapi";
            }

            @Override
            public String getVendor() {
                return "IBM";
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
                return "(c) Copyright IBM Corp. 2011, 2012";
            }
        };
    }

    @Override
    public List<RequestExecutor> getRequestExecutors() {
        // The list keeps the order of the addAll calls: text analytics executors first, then
        // category builder, cluster builder, interactive scoring and data display.
        allExecutors = new ArrayList<RequestExecutor>();
        allExecutors.addAll(ResttaApiExecutors.getExecutors());
        allExecutors.addAll(RestCategoryBuilderApiExecutors.getExecutors());
        allExecutors.addAll(RestClusterBuilderApiExecutors.getExecutors());
        allExecutors
                .addAll(RestInteractiveScoringApiExecutors.getExecutors());
        allExecutors.addAll(RestDataDisplayApiExecutors.getExecutors());
        return allExecutors;
    }
}
