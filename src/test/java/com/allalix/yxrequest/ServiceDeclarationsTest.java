/*
 * Finds the request layer's service interfaces by walking the compiled class directory that
 * ServiceCreator was loaded from. It keeps top-level interfaces annotated with BaseUrl. A Retrofit
 * with eager validation then creates each one, so every method declaration is parsed at create
 * time. collect recurses through subdirectories, building the package name from the directory
 * names.
 */
package com.allalix.yxrequest;

import static org.junit.Assert.assertTrue;

import com.allalix.network.BaseUrl;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every service interface of the request layer is a declaration Retrofit accepts: paths,
 * placeholders, bodies and parts fit their HTTP methods, and each return type has an adapter.
 */
public class ServiceDeclarationsTest {

    @Test
    public void everyServiceValidates() throws Exception {
        // The scan treats this code source location as a directory. If the location is not one,
        // listFiles returns null, nothing is collected and the count assertion fails.
        File root = new File(ServiceCreator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> services = new ArrayList<>();
        collect(new File(root, "com/allalix/yxrequest"), "com.allalix.yxrequest", services);
        // Requiring more than 40 services keeps a scan that finds few or no classes from passing
        // with nothing checked.
        assertTrue("services found: " + services.size(), services.size() > 40);

        // validateEagerly makes create parse every method's annotations and look up its adapter
        // and converter at once. Bad declarations therefore fail here rather than on first use.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .validateEagerly(true)
                .build();
        for (Class<?> service : services) {
            try {
                retrofit.create(service);
            } catch (RuntimeException e) {
                // The error is rethrown with the interface name so the failing service is named.
                throw new AssertionError(service.getName() + ": " + e.getMessage(), e);
            }
        }
    }

    private static void collect(File dir, String pkg, List<Class<?>> out) throws ClassNotFoundException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, pkg + "." + name, out);
            } else if (name.endsWith(".class") && !name.contains("$")) {
                // Six is the length of ".class". Passing false loads the class without running its
                // static initializers.
                Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6), false,
                        ServiceDeclarationsTest.class.getClassLoader());
                if (type.isInterface() && type.isAnnotationPresent(BaseUrl.class)) {
                    out.add(type);
                }
            }
        }
    }
}
