/*
 * The mode selects what happens in QRCreatedActivity. Mode 0 finishes or goes home, mode 1 returns
 * the app configuration, mode 2 opens this app's system settings page, and any other mode calls
 * closeWithAd. Mode 1 returns the config or null; the others return Unit.
 */
package app.create;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.analytics.Analytics;

import app.home.HomeNavigation;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QRCreatedAction implements Function0<Object> {
    public final int mode;
    public final QRCreatedActivity activity;

    public QRCreatedAction(QRCreatedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        QRCreatedActivity activity = this.activity;
        switch (mode) {
            case 0:
                // When Analytics.isNewCreation is set the activity only finishes; otherwise it opens the
                // home screen.
                if (Analytics.isNewCreation) {
                    activity.finish();
                } else {
                    HomeNavigation.startHomeActivity(activity);
                }
                return Unit.INSTANCE;
            case 1:
                Context applicationContext = activity.getApplicationContext();
                AppDelegate delegate = null;
                // If the application context is not an AppDelegate, mode 1 returns null instead of
                // failing on a cast.
                if (applicationContext instanceof AppDelegate) {
                    delegate = (AppDelegate) applicationContext;
                }
                return delegate != null ? delegate.getConfig() : null;
            case 2:
                // Clears the permission-requested setting before building the settings intent.
                Analytics.setPermissionRequested(activity, false);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package URI naming this app makes the settings screen open on its own details;
                // the intent is then handed to permissionLauncher.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.permissionLauncher.a(intent);
                return Unit.INSTANCE;
            default:
                QRCreatedActivity.closeWithAd(activity);
                return Unit.INSTANCE;
        }
    }
}
