// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named thread factory, which
// names each thread it makes.
package ads_mobile_sdk;

import java.util.concurrent.ThreadFactory;

public final class vb3 implements ThreadFactory {
    private final String name;

    public vb3(Object unused, String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
