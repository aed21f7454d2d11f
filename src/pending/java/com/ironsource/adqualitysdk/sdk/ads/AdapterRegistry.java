package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Groups of class probes keyed by name, and the check that loads a probe's class.
 */
public abstract class AdapterRegistry {

    public static final String DEFAULT_TAG = StringFog.decrypt("", "");

    public static final List PROBE_NAMES = Arrays.asList(
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""));

    // Group key -> probes registered under it; each register call stores the
    // given probes under the current key and returns the next key.
    public static final Map REGISTRY;

    static {
        final LinkedHashMap phases = new LinkedHashMap();
        String key = StringFog.decrypt("", "");
        key = ProbeChain.register(new ClassProbe[]{new ActivityProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new AdsConsentManager(), new CompactPlanView()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new FragmentProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new ViewProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new ServiceProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new ReceiverProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new ProviderProbe(), new WebProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new LoaderProbe()}, phases, key, "", "");
        phases.put(ProbeChain.register(new ClassProbe[]{new BridgeProbe()}, phases, key, "", ""),
                Arrays.asList(new ClassProbe[]{new ConfigProbe(), new SessionProbe()}));

        key = StringFog.decrypt("", "");
        key = ProbeChain.register(new ClassProbe[]{new DebugProbe(), new TrackProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new NetProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new StorageProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new ClockProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new LocaleProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new SensorProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new BatteryProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new NetworkProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new DisplayProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new AudioProbe()}, phases, key, "", "");
        phases.put(ProbeChain.register(new ClassProbe[]{new InputProbe()}, phases, key, "", ""),
                Arrays.asList(new ClassProbe[]{new ModemProbe(), new RadioProbe()}));

        key = StringFog.decrypt("", "");
        key = ProbeChain.register(new ClassProbe[]{new CameraProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new MotionProbe()}, phases, key, "", "");
        key = ProbeChain.register(new ClassProbe[]{new ThermalProbe()}, phases, key, "", "");
        phases.put(ProbeChain.register(new ClassProbe[]{new PowerProbe()}, phases, key, "", ""),
                Arrays.asList(new ClassProbe[]{new AppProbe()}));
        REGISTRY = Collections.unmodifiableMap(phases);
    }

    // Returns whether the probe succeeds, i.e. its class can be loaded.
    public static boolean tryLoad(ClassProbe probe) {
        try {
            if (!Prode.class.getName().equals("com.ironsource.adqualitysdk.sdk.i.Prode")) {
                probe.probe();
            } else {
                final String className = probe.className();
                final ConfigHolder holder = (ConfigHolder) ConfigProvider.get();
                final JSONObject config;
                synchronized (holder) {
                    config = holder.config;
                }
                if (config != null && config.optBoolean(holder.debugKey, false)) {
                    Class.forName(className, false, AdapterRegistry.class.getClassLoader());
                } else {
                    Class.forName(className);
                }
            }

            return true;
        } catch (Throwable e) {
            return false;
        }
    }

}
