// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named factory of the SDK
// component; initialisation completes at once.
package ads_mobile_sdk;

import android.app.Application;
import android.content.Context;
import kotlin.jvm.functions.Function0;

public final class ft0 implements Function0<Object> {
    private final Application application;

    public ft0(Context context, Application application, Object initializationConfig) {
        this.application = application;
    }

    @Override
    public Object invoke() {
        return new fb0(application);
    }
}
