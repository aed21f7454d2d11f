/*
 * Firebase component factory that collects the registered DetectorComponent set. It returns a new
 * PreloadFailureListener only when that set is empty. If the set has any element, it throws the
 * error that ComponentErrors builds from the iterator.
 */
package mlkit.vision;

import util.ComponentErrors;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class DetectorComponentFactory implements ComponentFactory {
    public static final DetectorComponentFactory INSTANCE = new DetectorComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        Set set = componentContainer.setOf(DetectorComponent.class);
        PreloadFailureListener preloadFailureListener = new PreloadFailureListener();
        new HashMap();
        new HashMap();
        Iterator it = set.iterator();
        if (it.hasNext()) {
            throw ComponentErrors.fromIterator(it);
        }
        return preloadFailureListener;
    }
}
