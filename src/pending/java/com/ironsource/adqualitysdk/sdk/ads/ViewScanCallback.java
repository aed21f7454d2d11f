package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewScanCallback implements ViewCallback {
    public final ViewScanController controller;

    public ViewScanCallback(ViewScanController controller) {
        this.controller = controller;
    }

    @Override
    public final void onViewAttached(View view) {
    }

    @Override
    public final void onViewDetached(View view) {
        ScanGate gate = ScanGate.getInstance();
        boolean closed;
        synchronized (gate) {
            closed = gate.closed;
        }
        if (closed) {
            controller.stop();
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getContext() instanceof Activity) {
                Activity activity = (Activity) group.getContext();
                ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);

                if (root != null) {
                    ViewGroup current = root;
                    ViewGroup previous = root;

                    // walk up from the content view until the given view is the parent
                    while (current != null) {
                        ViewParent parent = current.getParent();
                        if (parent == group) {
                            if (previous != current) {
                                // use the view one level below the direct child
                                group = previous;
                            } else {
                                // the content view is a direct child, use it
                                group = current;
                            }
                            break;
                        }
                        if (parent instanceof ViewGroup) {
                            previous = current;
                            current = (ViewGroup) parent;
                        } else {
                            // reached the top of the hierarchy
                            group = current;
                            break;
                        }
                    }
                }
            }

            ViewScanController.scan(controller, group, new ScanAction(controller, group));
        }
    }
}
