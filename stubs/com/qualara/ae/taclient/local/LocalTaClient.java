// Stands in for the text-analytics client that runs inside the analytic server (com.qualara.ae.taclient.local): the server is not rebuilt; each API hands its calls on to the engine stand-ins.
package com.qualara.ae.taclient.local;

import com.ibm.spss.textanalytics.catbuilder.CategoryBuilder;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterBuilder;
import com.ibm.spss.textanalytics.datadisplay.DataDisplay;
import com.ibm.spss.textanalytics.scoring.InteractiveScorer;
import com.qualara.ae.security.User;
import com.qualara.ae.taclient.ApiStub;
import com.qualara.ae.taclient.CategoryBuilderClientApi;
import com.qualara.ae.taclient.ClusterBuilderClientApi;
import com.qualara.ae.taclient.DataDisplayClientApi;
import com.qualara.ae.taclient.InteractiveScoringClientApi;
import com.qualara.ae.taclient.TaClientApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

/**
 * The client of one user and locale. The category builder, cluster builder, scoring and data
 * display APIs are the engine's, called in process: each call goes to the engine's method of the
 * same name and parameters. A client-only call that the engine has no method for is refused.
 */
public class LocalTaClient implements ApiStub {
    private final User user;
    private final Locale locale;

    public LocalTaClient(User user, Locale locale) {
        this.user = user;
        this.locale = locale;
    }

    @Override
    public Collection<String> login() {
        return Collections.emptyList();
    }

    @Override
    public void logout() {
    }

    @Override
    public TaClientApi getTaClientApi() {
        return new LocalTaClientApi();
    }

    @Override
    public CategoryBuilderClientApi getCatBuilderApi() {
        return handOn(CategoryBuilderClientApi.class, new CategoryBuilder());
    }

    @Override
    public ClusterBuilderClientApi getClusterBuilderApi() {
        return handOn(ClusterBuilderClientApi.class, new ClusterBuilder());
    }

    @Override
    public InteractiveScoringClientApi getInteractiveScoringApi() {
        return handOn(InteractiveScoringClientApi.class, new InteractiveScorer());
    }

    @Override
    public DataDisplayClientApi getDataDisplayApi() {
        return handOn(DataDisplayClientApi.class, new DataDisplay());
    }

    private static <T> T handOn(Class<T> api, Object engine) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] {api}, (proxy, method, args) -> {
            Method target;
            try {
                target = engine.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                throw new UnsupportedOperationException(method.getName() + " is not served in process");
            }
            try {
                return target.invoke(engine, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }
}
